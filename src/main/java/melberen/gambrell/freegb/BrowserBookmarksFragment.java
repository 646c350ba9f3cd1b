package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Browser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the browser's bookmarks with checkboxes so a selection can be imported. onCheckedChanged
 * is empty, and selection changes go through the select-all controls.
 */
public class BrowserBookmarksFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

  ArrayList bookmarks;
  ArrayList checkedItems;
  Context context;
  CheckBoxAdapter bookmarkAdapter = null;
  String selectionMode = "a";
  String selectionState = "a";
  ItemDatabase dbHelper;
  CheckBox selectAllBox;
  TextView selectAllLabel;
  private View rootView;

  /**
   * Wires the import button. ImportBookmarksTask gets this fragment in both constructor arguments.
   */
  private void checkButtonClick() {

    Button findSelected = (Button) rootView.findViewById(R.id.findSelected);
    findSelected.setTextColor(Color.WHITE);
    findSelected.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        new ImportBookmarksTask(BrowserBookmarksFragment.this, BrowserBookmarksFragment.this).execute();

      }
    });
  }


  /**
   * Reads the title and URL of every bookmark from Browser.BOOKMARKS_URI, all of them unselected.
   * With a null or empty cursor only a toast is shown, and bookmarkAdapter, selectAllBox and
   * selectAllLabel stay unset.
   */
  private void displayListView() {

    String[] projection = new String[] {
        Browser.BookmarkColumns.TITLE,
        Browser.BookmarkColumns.URL
    };

    // query database Browser (via contentresolver)
    Cursor cimports = context.getContentResolver().query(
        Browser.BOOKMARKS_URI, projection, null,
        null, null);

    // declare bookmarks arraylist of object bookmarks
    bookmarks = new ArrayList();

    // start moving over each item in cursor
    if (cimports != null && cimports.getCount()>0) {
      // Positioning before the first row lets the first moveToNext land on row 0.
      cimports.moveToPosition(-1);
      while (cimports.moveToNext()) {

        // calls and sets variables
        String title = cimports.getString(cimports
            .getColumnIndex(Browser.BookmarkColumns.TITLE));
        String url = cimports.getString(cimports
            .getColumnIndex(Browser.BookmarkColumns.URL));

        // creates class and sets variables
        Bookmark bookmark = new Bookmark(title, url, false);
        // adds to bookmarks array list
        bookmarks.add(bookmark);
      }

      // create access to CheckBoxAdapter with same layout as
      // listview in xml
      bookmarkAdapter = new CheckBoxAdapter(this, context,
          R.layout.item_checkbox, bookmarks);
      // cast listview to xml listview
      final ListView listView = (ListView) rootView.findViewById(R.id.listView1);
      // sets adapter to listview
      listView.setAdapter(bookmarkAdapter);

      // press the checkbox to either deselect all or select all
      // keeps the state of the checkbox saved to the settings

      SharedPreferences.Editor yuk = context.getSharedPreferences("Colors", 0).edit();
      // "iw22" is forced to "B" here, so the check below always starts unchecked with "Select
      // All".
      yuk.putString("iw22", "B");
      yuk.commit();

      //casts established XML views to java variables using findViewById
      selectAllBox = (CheckBox) rootView.findViewById(R.id.gg);
      selectAllLabel = (TextView) rootView.findViewById(R.id.hh);

      if(context.getSharedPreferences("Colors", 0).getString("iw22", "B").equals("B")){
        selectAllBox.setChecked(false);
        selectAllLabel.setText("Select All");
      } else {

        selectAllBox.setChecked(true);
        selectAllLabel.setText("None");
      }

      //checks if checkbox was clicked to refresh for select all / none
      selectAllBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {//need to set all text fields same as checkbox
          // A click has already toggled the box, so unchecked here means the user just cleared it.
          if (!selectAllBox.isChecked()) {
            selectAllLabel.setText("Select All");
            selectAllBox.setChecked(false);
            SharedPreferences.Editor nuk = context.getSharedPreferences("Colors", 0).edit();
            nuk.putString("iw22", "A");
            nuk.commit();

            // This changes the Bookmark objects themselves. Setting the adapter again afterwards
            // redraws the rows.
            for (int lo = 0; lo < bookmarkAdapter.getCount(); lo++) {
              Bookmark bookmark = (Bookmark) bookmarks
                  .get(lo);
              bookmark.setSelected(false);
            }
            //refresh listview
            listView.setAdapter(bookmarkAdapter);
          } else {

            selectAllBox.setChecked(true);
            selectAllLabel.setText("Select None");
            SharedPreferences.Editor nuk = context.getSharedPreferences("Colors", 0).edit();
            nuk.putString("iw22", "B");
            nuk.commit();

            //sets all values to true when select none
            for (int hol = 0; hol < bookmarkAdapter.getCount(); hol++) {
              Bookmark bookmark = (Bookmark) bookmarks
                  .get(hol);
              bookmark.setSelected(true);
            }
            //refresh listview
            listView.setAdapter(bookmarkAdapter);
          }
        }
      });

      // the label text also toggles select all / select none

      selectAllLabel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {//need to set all text fields same as checkbox
          // Tapping the label does not toggle the box, so the state read here is the one before
          // the tap. That is why the branches are the reverse of the box's listener.
          if (!selectAllBox.isChecked()){
            selectAllLabel.setText("Select None");
            selectAllBox.setChecked(true);
            SharedPreferences.Editor nuk = context.getSharedPreferences("Colors", 0).edit();
            nuk.putString("iw22", "A");
            nuk.commit();

            //sets all values to true when select none
            for (int hol = 0; hol < bookmarkAdapter.getCount(); hol++) {
              Bookmark bookmark = (Bookmark) bookmarks
                  .get(hol);
              bookmark.setSelected(true);
            }
            //refresh listview
            listView.setAdapter(bookmarkAdapter);
          } else {
            selectAllBox.setChecked(false);
            selectAllLabel.setText("Select All");
            SharedPreferences.Editor nuk = context.getSharedPreferences("Colors", 0).edit();
            nuk.putString("iw22", "B");
            nuk.commit();

            for (int lo = 0; lo < bookmarkAdapter.getCount(); lo++) {
              Bookmark bookmark = (Bookmark) bookmarks
                  .get(lo);
              bookmark.setSelected(false);
            }
            //refresh listview
            listView.setAdapter(bookmarkAdapter);
          }

        }
      });

    } else {
      ToastHelper.showShortToast(context, "No Bookmarks Located");
    }
    if (cimports != null) {
      cimports.close();
    }

  }

  @Override
  public void onCheckedChanged(CompoundButton checktestcb, boolean isChecked) {

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

    super.onConfigurationChanged(newConfig);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // rootView holds the layout inflated for this fragment.
    rootView = inflater.inflate(R.layout.checkbox_main, container, false);
    context = FR.getAppContext();
    String type = "SA";
    FR.navigateTo(type);

    boolean fontEnabled = FR.isPrimaryActive();
    ViewVisibilityHelper.applyVisibility(context, rootView, fontEnabled);
    boolean locked = true;
    ThemeApplier.apply(context, locked, 0);
    // The database is opened before the list and button are set up.
    dbHelper = DatabaseFactory.getDatabase(dbHelper, context);
    displayListView();
    checkButtonClick();
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    ActivityTracker.pause(context);
    super.onPause();
  }

  @Override
  public void onResume() {
    ActivityTracker.resume(context);
    super.onResume();
  }

}
