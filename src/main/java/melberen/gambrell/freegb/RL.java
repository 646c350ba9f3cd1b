/*
 * Hosts a reorder screen whose DragSortListView shows the item_name column of every
 * SecondaryItemDatabase row, plus a switch that picks a fast or slow drag-scroll speed stored as
 * "ss2" in the "Colors" preferences. onCreateView opens the repository, sets up the switch and
 * three tappable panels, then calls displayItemList to load the cursor and adapter. Menu actions,
 * the panels, checkAndSort and pud all follow one pattern: if the cursor is empty they call a
 * ScreenNavigator method directly, otherwise they set sortMode and start a SaveChangesTask2 that
 * is given this fragment. The repository, context, cursor, adapter and root view are static, so
 * every instance shares them.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.mobeta.android.dslv.DragSortListView;

public class RL extends Fragment {

  /**
   * Static, so it holds whatever the most recent onCreateView assigned; it is opened there before
   * any query runs.
   */
  static SecondaryItemDatabase itemRepository;
  static Context appContext;
  ProgressDialog progressDialog;

  /**
   * Set just before each SaveChangesTask2 is started; pud starts from "RE" and may switch it to
   * "FB".
   */
  String sortMode = "a";

  int viewMode = 0;
  int sortOrder = 0;

  /**
   * Shared static cursor. Every reload closes the previous one first. The empty checks in
   * onMenuAction, checkAndSort, pud and the panel handlers read its count, so displayItemList must
   * have run before them.
   */
  static Cursor itemCursor;
  static LabelAdapter itemAdapter;
  DragSortListView dragListView;
  /**
   * Static; onDestroyView clears it only while it is still this fragment's view, so getRootView
   * can return null afterwards.
   */
  private static View rootView;
  String scrollMode;
  String pendingUrl = null;
  String pendingAction = null;

  boolean fontEnabled;
  /**
   * Same view as dragListView, since both are found by R.id.item_list; this reference is used for
   * styling and for saving the scroll position.
   */
  private ListView scrollView = null;

  // drag scroll speed depends on the FAST / SLOW switch
  DragSortListView.DragScrollProfile scrollProfile = new DragSortListView.DragScrollProfile() {
    @Override
    public float getSpeed(float f, long routering) {

      // Reads "ss2" on every call, so a switch toggle takes effect on the next drag. With "A" the
      // speed is half of f, so f = 0.6 gives 0.3. With "B" it is ten times f up to 0.8, so 0.6
      // gives 6; above 0.8 it becomes the item count divided by 0.001, so 50 items give 50000.
      SharedPreferences settings = appContext.getSharedPreferences("Colors", 0);
      scrollMode = settings.getString("ss2", "A");
      if (scrollMode.equals("B")) {
        if (f > 0.8f) {
          return (itemAdapter.getCount() / 0.001f);
        }
        else {
          return 10 * f;
        }
      }
      return 0.5f * f;
    }
  };

  private void displayItemList() {
    // Closes the earlier static cursor before replacing it, because an earlier call or another
    // instance may have left it open.
    if (itemCursor != null) {
      itemCursor.close();
    }
    itemCursor = itemRepository.getAllItems();
    int[] to = new int[] {R.id.tv,};

    String[] from = new String[] {"item_name",};

    // Binds the item_name column to R.id.tv in each item_layout_reorder row.
    itemAdapter = new LabelAdapter(this, appContext, R.layout.item_layout_reorder, itemCursor, from, to, 0);

    dragListView = (DragSortListView) rootView.findViewById(R.id.item_list);
    // The switch listener sets this same profile again after each toggle.
    dragListView.setDragScrollProfile(scrollProfile);

    dragListView.setAdapter(itemAdapter);
  }

  static View getRootView() {
    return rootView;
  }

  public void onMenuAction(String dh)  {
    Log.v("", "RL dh == " + dh);
    // Keys that match no case do nothing. The pairs "so"/"re", "home"/"h1" and "Mu"/"cl" behave
    // the same.
    switch(dh) {

      case "h":
        if(itemCursor.getCount()== 0){
          ScreenNavigator.openNamedScreen30("rol");
        } else {
          sortMode = "Hfartrol";
          new SaveChangesTask2(this, appContext).execute();

        }
        break;

      case "home":
        if(itemCursor.getCount()==0){
          ScreenNavigator.applyFontMode2(appContext);
        } else {
          // sortMode is assigned after the task is built but before execute, which is the same
          // point the other cases reach.
          SaveChangesTask2 task = new SaveChangesTask2(this, appContext);
          sortMode = "FB";
          task.execute();
        }
        break;

      case "ad":
        if(itemCursor.getCount()==0){
          ScreenNavigator.openMainScreen(appContext);
        } else {
          sortMode = "AD";
          new SaveChangesTask2(this, appContext).execute();
        }
        break;

      case "ed":
        if(itemCursor.getCount()==0){
          ScreenNavigator.applyFontMode1(appContext);
        } else {
          sortMode = "EH";
          new SaveChangesTask2(this, appContext).execute();
        }
        break;

      case "aa":
        if(itemCursor.getCount()==0){
          ScreenNavigator.openScreen36();
        } else {
          SaveChangesTask2 task = new SaveChangesTask2(this, appContext);
          sortMode = "AA";
          task.execute();
        }
        break;

      case "al":
        if(itemCursor.getCount()==0){
          ScreenNavigator.openScreen35();
        } else {
          sortMode = "AL";
          new SaveChangesTask2(this, appContext).execute();
        }
        break;

      case "so":{
        if(itemCursor.getCount()==0){
          ScreenNavigator.openScreenByCount(appContext);
        } else {
          sortMode = "RE";
          new SaveChangesTask2(this, appContext).execute();
        }
      }
      break;

      case "re":
        if(itemCursor.getCount()==0){
          ScreenNavigator.openScreenByCount(appContext);
        } else {
          sortMode = "RE";
          new SaveChangesTask2(this, appContext).execute();
        }
        break;

      case "h1":
        if(itemCursor.getCount()==0){
          ScreenNavigator.applyFontMode2(appContext);
        } else {
          SaveChangesTask2 task = new SaveChangesTask2(this, appContext);
          sortMode = "FB";
          task.execute();
        }
        break;

      case "Mu":
        if(itemCursor.getCount()==0){
          ScreenNavigator.resetFontMode(appContext);
        } else {
          sortMode = "CC";
          new SaveChangesTask2(this, appContext).execute();
        }
        break;

      case "cl":
        if(itemCursor.getCount()==0){
          ScreenNavigator.resetFontMode(appContext);
        } else {
          sortMode = "CC";
          new SaveChangesTask2(this, appContext).execute();
        }
        break;

      case "ab":
        if(itemCursor.getCount()==0){
          ScreenNavigator.openScreen37();
        } else {
          sortMode = "AB";
          new SaveChangesTask2(this, appContext).execute();
        }
        break;

      default:
        break;

    }
  }
  /**
   * Same behaviour as onMenuAction("h").
   */
  void checkAndSort() {
    if (itemCursor.getCount() == 0) {
      ScreenNavigator.openNamedScreen30("rol");
    } else {
      sortMode = "Hfartrol";
      new SaveChangesTask2(this, appContext).execute();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    SharedPreferences.Editor shuk = appContext.getSharedPreferences("SCROLL", 0).edit();
    // Stores the current vertical scroll in the "SCROLL" preferences, then reads it back and
    // scrolls there for landscape or portrait. Any other orientation keeps the position as it is.
    shuk.putInt("ScrollView", scrollView.getScrollY());
    shuk.commit();

    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

      SharedPreferences prfs = appContext.getSharedPreferences("SCROLL", 0);
      int scrolly = prfs.getInt("ScrollView", 0);
      scrollView.scrollTo(0, scrolly);

    } else {

      if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        SharedPreferences prfs = appContext.getSharedPreferences("SCROLL", 0);
        int scrolly = prfs.getInt("ScrollView", 0);
        scrollView.scrollTo(0, scrolly);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    //this is the reorder page
    String primary = "RL";
    FR.navigateTo(primary);
    appContext = FR.getAppContext();
    ScreenRouter.setActionBarTitle("Sort by Group", appContext);
    ThemeApplier.apply(appContext, true, 0); //do before setting up contentview

    rootView = inflater.inflate(R.layout.reorder_main, container, false);

    fontEnabled = appContext.getSharedPreferences("FONT", 0).getBoolean("a", true);
    // Theme is applied a second time with the stored FONT "a" flag. That flag defaults to true,
    // and the first call always passes true.
    ThemeApplier.apply(appContext, fontEnabled, 0);

    sortOrder = ScreenRouter.getPaddingPx(appContext);
    itemRepository = SecondaryItemDatabase.getInstance(appContext);
    itemRepository.open();

    scrollMode = appContext.getSharedPreferences("Colors", 0).getString("ss2", "A");

    SharedPreferences.Editor isort = appContext.getSharedPreferences("Colors", 0).edit();
    // Resets "RE" to "s" every time the screen is created; the block below may overwrite it with
    // "D".
    isort.putString("RE", "s");
    isort.commit();

    scrollView = (ListView) rootView.findViewById(R.id.item_list);
    scrollView.setBackgroundColor(Color.BLACK);
    ViewVisibilityHelper.applyVisibility(appContext, rootView, fontEnabled);

    ConfigurationHandler.styleListView(null, appContext, scrollView, fontEnabled);

    scrollView.setVerticalScrollBarEnabled(false);

    // switches the drag scroll speed between fast and slow
    final Switch sswitch = (Switch) rootView.findViewById(R.id.S);
    final SharedPreferences settings = appContext.getSharedPreferences("Colors", 0);
    // The initial state is set before the listener is attached, so restoring it neither shows a
    // toast nor rewrites the preference.
    if (settings.getString("ss2", "A").equals("B")) {
      sswitch.setChecked(true);
    } else {
      sswitch.setChecked(false);

    }

    sswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          ToastHelper.showLongToast(appContext, "  FAST");
          SharedPreferences.Editor isort = appContext.getSharedPreferences("Colors", 0).edit();
          isort.putString("ss2", "B");
          isort.commit();
          // Setting the same profile again is enough, because getSpeed reads "ss2" itself.
          dragListView.setDragScrollProfile(scrollProfile);
        } else {
          ToastHelper.showLongToast(appContext, "  SLOW");
          SharedPreferences.Editor isort = appContext.getSharedPreferences("Colors", 0).edit();
          isort.putString("ss2", "A");
          isort.commit();
          dragListView.setDragScrollProfile(scrollProfile);

        }

      }
    });

    // A positive FONT "or" value causes a one-time reload. "or" is reset to 0, and "RE" becomes
    // "D" only if the reloaded cursor has rows. displayItemList then closes this cursor and loads
    // a new one.
    int labeled = appContext.getSharedPreferences("FONT", 0).getInt("or", 0);
    if (labeled > 0) {
      if (itemCursor != null) {
        itemCursor.close();
      }
      itemCursor = itemRepository.getAllItems();

      SharedPreferences.Editor ro = appContext.getSharedPreferences("FONT", 0).edit();
      int raw = 0;
      ro.putInt("or", raw);
      ro.commit();
      if (itemCursor.getCount() > 0) {
        SharedPreferences.Editor ish = appContext.getSharedPreferences("Colors", 0).edit();
        ish.putString("RE", "D");
        ish.commit();
      }

    }

    RelativeLayout pview = (RelativeLayout) rootView.findViewById(R.id.labelsview);
    pview.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Same behaviour as onMenuAction("cl").
        if (itemCursor.getCount() == 0) {
          ScreenNavigator.resetFontMode(appContext);
        } else {
          sortMode = "CC";
          // RL.this is needed because inside the listener, this refers to the listener itself.
          new SaveChangesTask2(RL.this, appContext).execute();
        }

      }
    });


    RelativeLayout homeviewb = (RelativeLayout) rootView.findViewById(R.id.noneview1);
    homeviewb.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Same behaviour as onMenuAction("re").
        if (itemCursor.getCount() == 0) {
          ScreenNavigator.openScreenByCount(appContext);
        } else {
          sortMode = "RE";
          new SaveChangesTask2(RL.this, appContext).execute();
        }

      }
    });


    RelativeLayout pview2 = (RelativeLayout) rootView.findViewById(R.id.homeview);
    pview2.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Same behaviour as onMenuAction("home").
        if (itemCursor.getCount() == 0) {
          ScreenNavigator.applyFontMode2(appContext);
        } else {
          SaveChangesTask2 task = new SaveChangesTask2(RL.this, appContext);
          sortMode = "FB";
          task.execute();
        }

      }
    });



    // Runs last, after the switch and panels are set up; it replaces any cursor opened in the
    // block above.
    displayItemList();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    // A newer instance may already have replaced the static view, so it is cleared only if it is
    // this fragment's own.
    if (rootView == getView()) {
      rootView = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {

    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        do {
          android.os.Handler asdf = new android.os.Handler();
          asdf.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
          }, 3000);
        }
        while (progressDialog != null && progressDialog.isShowing());
      }
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // The tracker calls run before the superclass calls and use the static context.
    ActivityTracker.pause(appContext);
    super.onPause();
  }

  @Override
  public void onResume() {
    ActivityTracker.resume(appContext);
    super.onResume();
  }

  // the first call (preference "dpa" still "a") uses the "FB" mode, later calls "RE"
  void pud() {
    sortMode = "RE";
    // With an empty list no task runs. The first call flips "dpa" to "b" and calls applyFontMode2;
    // later calls go to openSgScreen.
    if (itemCursor.getCount() == 0) {
      SharedPreferences dos = appContext.getSharedPreferences("d", 0);
      String onse = dos.getString("dpa", "a");
      if (onse.equals("a")) {
        SharedPreferences.Editor zuz = appContext.getSharedPreferences("d", 0).edit();
        zuz.putString("dpa", "b");
        zuz.commit();
        ScreenNavigator.applyFontMode2(appContext);
      } else {
        ScreenNavigator.openSgScreen(appContext);

      }
    } else {
      SharedPreferences dos = appContext.getSharedPreferences("d", 0);
      String onse = dos.getString("dpa", "a");

      if (onse.equals("a")) {
        SharedPreferences.Editor zuz = appContext.getSharedPreferences("d", 0).edit();
        zuz.putString("dpa", "b");
        zuz.commit();
        sortMode = "FB";

      }

      // Runs on every call with a non-empty list; only sortMode differs between the first and
      // later calls.
      new SaveChangesTask2(this, appContext).execute();
    }
  }



}
