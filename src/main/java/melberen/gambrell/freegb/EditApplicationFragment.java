/*
 * Shows an edit screen for one stored application entry and lets the user rename it, leave it
 * unchanged, or delete it. onCreateView picks one of two databases from a boolean preference and
 * opens a cursor over all items. It moves to the row whose index comes from FR.getLastPage and
 * fills the text field with that row's name. The row's id and position are read once here and
 * captured by the three button handlers. Each handler ends the same way: it reads the "de" string
 * in preferences "d", resets it to "b" and calls applyFontMode2 when it was "a", and otherwise
 * calls applyFontMode1.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class EditApplicationFragment extends Fragment {
    /**
     * The _id of the row being edited, set in onCreateView and used by both the save and the
     * delete handler.
     */
    long itemId;
    Context context;
    /**
     * Static, so the value read by the most recent onCreateView is shared by every instance of
     * this fragment; true selects primaryDb and false selects secondaryDb in every branch below.
     */
    static boolean useFirstDb;
    ItemDatabase primaryDb;
    /**
     * Static like useFirstDb, so one handle is shared across instances; DatabaseFactory receives
     * the current value and returns the one to keep.
     */
    static  ItemDatabase2 secondaryDb;
    private static   View rootView ;
    private String positionArg;
    private Cursor cursor;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView =inflater .inflate(R.layout.edit_label, container, false);
        context = FR.getAppContext();
        // Defaults to true when the key has never been written, so the primary database is used
        // until something stores false.
        useFirstDb = context.getSharedPreferences("FONT", Context.MODE_PRIVATE).getBoolean("a", true);
        ScreenRouter.setActionBarTitle("Edit Application",context);
        FR.navigateTo("EA");
        ThemeApplier.applyTheme(context,useFirstDb, 0);

        if (useFirstDb) {
            // Only the selected database is fetched; the other field is left as it was and is not
            // touched in this pass.
            primaryDb = DatabaseFactory.getDatabase(primaryDb, context);
        } else {
            secondaryDb = DatabaseFactory.getDatabase(secondaryDb, context);
        }

        positionArg = FR.getLastPage();
        // The last page must be a numeric row index; a non-numeric string makes parseInt throw
        // NumberFormatException before the view is filled.
        int position = Integer.parseInt(positionArg);
        // Closes a cursor left by an earlier onCreateView on this same instance before the field
        // is replaced.
        if (cursor != null) {
            cursor.close();
        }
        if (useFirstDb) {
            cursor = primaryDb.getAllByPosition();
        } else {
            cursor = secondaryDb.getAllItems();
        }
        // The index is a row offset in the cursor's order, not the item_position column; the three
        // values read below all come from that row.
        cursor.moveToPosition(position);
        itemId = cursor.getLong(cursor.getColumnIndex("_id"));
        final String origLabel = cursor.getString(cursor.getColumnIndex("item_name"));
        final String itemPosition = cursor.getString(cursor.getColumnIndex("item_position"));
        FileCleaner.prepare(context);
        final EditText labelInput = (EditText) rootView.findViewById(R.id.inputLabel2);
        labelInput.setText(origLabel);
        // Puts the caret after the existing text so typing appends to the current name.
        labelInput.setSelection(labelInput.getText().length());

        Button okButton = (Button) rootView.findViewById(R.id.ok2);
        okButton.setOnClickListener(new View.OnClickListener() { //////OK BUTTON
            @Override
            public void onClick(View v) {
                String nLabel = labelInput.getText().toString();
                String addEdit3 = "Application";
                // An empty label only shows a toast; nothing is written and no screen switch
                // happens.
                if (labelInput.getText().toString().length() == 0) {
                    ToastHelper.showLongToast(context,"Please Name Application");
                } else {
                    if (useFirstDb) {
                        // Writes the new name, the fixed type "Application" and "child" for this
                        // item id; every other argument is passed as null.
                        primaryDb.updateItem(itemId,nLabel,addEdit3,null, null, null, null, null, null, "child", null, null, null, null,null, null, null, null, null, null, null, null, null);
                     } else {
                        secondaryDb.updateItem(itemId, nLabel,addEdit3,null, null, null, null, null, null, "child", null,null, null, null, null, null, null, null, null, null, null, null, null);
                    }
                    SharedPreferences preferences1 =context.getSharedPreferences("d", Context.MODE_PRIVATE);
                    String deFlag = preferences1.getString("de", "b");
                    // The flag is committed back to "b" before switching; any value other than
                    // "a", including the "b" default when the key is missing, takes the
                    // applyFontMode1 path.
                    if (deFlag.equals("a")) {
                        SharedPreferences prefs = context.getSharedPreferences("d", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ve = prefs.edit();
                        ve.putString("de", "b");
                        ve.commit();
                        ScreenNavigator.applyFontMode2(context);
                    } else {
                        ScreenNavigator.applyFontMode1(context);
                    }
                }
            }
        });

        Button yesButton =  (Button) rootView.findViewById(R.id.cancel2);
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel writes nothing to either database and only repeats the flag check and
                // screen switch used by OK.
                SharedPreferences preferences1 =context.getSharedPreferences("d", Context.MODE_PRIVATE);
                String deFlag = preferences1.getString("de", "b");

                if (deFlag.equals("a")) {
                    SharedPreferences prefs = context.getSharedPreferences("d", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ve = prefs.edit();
                    ve.putString("de", "b");
                    ve.commit();

                    ScreenNavigator.applyFontMode2(context);
                } else {
                    ScreenNavigator.applyFontMode1(context);
                }
            }
        });

        Button deleteButton =  (Button) rootView.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String s = itemPosition;
                if (useFirstDb) {
                    primaryDb.deleteItem(itemId);
                    // item_position is stored as text and parsed only after the delete has run, so
                    // a null or non-numeric value throws with the row already removed.
                    int s1 = Integer.valueOf(s);
                    // The max is read after the delete; if it reports the highest remaining
                    // position, then with positions 0 to 4, deleting 2 gives 2 < 4 and a shift
                    // from 2, while deleting 4 gives 4 < 3, false, and no shift.
                    int m = primaryDb.getMaxPosition();
                    if (s1 < m) {
                        primaryDb.shiftPositionsDownFrom(s1);

                    }

                } else {
                    secondaryDb.deleteItem(itemId);
                    int s1 = Integer.valueOf(s);
                    int m = secondaryDb.getMaxPosition();
                    if (s1 < m) {
                        // The second database uses shiftPositionsDown rather than
                        // shiftPositionsDownFrom, with the same argument and the same condition.
                        secondaryDb.shiftPositionsDown(s1);
                    }
                }

                SharedPreferences preferences1 =context.getSharedPreferences("d", Context.MODE_PRIVATE);
                String deFlag = preferences1.getString("de", "b");
                if (deFlag.equals("a")) {
                    SharedPreferences prefs = context.getSharedPreferences("d", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ve = prefs.edit();
                    ve.putString("de", "b");
                    ve.commit();
                    ScreenNavigator.applyFontMode2(context);
                } else {
                    ScreenNavigator.applyFontMode1(context);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The current cursor stays open until the view is recreated or the fragment is destroyed here.
        cursor.close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume are reported to ActivityTracker in matching pairs before the framework
        // calls.
        ActivityTracker.pause(context);
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityTracker.resume(context);
        super.onResume();
    }
}
