/*
 * Saves a reordered list in the background and then moves to the next screen. onPreExecute copies
 * the pending flag ("RE" in the "Colors" preferences) into RE.sortQuery and shows the progress
 * dialog when that flag is not "s". savePositions, run by doInBackground, walks RE.listAdapter's
 * cursor and writes deletions or new positions to RE.database or RE.pageSettings. onSaveFinished,
 * run by onPostExecute, resets the flag, dismisses the dialog and picks a screen from RE.loadMode
 * and RE.actionType. The flag, RE's static fields and owner.scrollPosition link the three stages.
 */
package melberen.gambrell.freegb;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.view.ContextThemeWrapper;

class ColorSaveTask extends AsyncTask<Void, Void, String> {
    ProgressDialog progressDialog;

    final RE owner;

    /**
     * The dialog is themed over the static RE.appContext, so that context must already be set when
     * the task is constructed.
     */
    public ColorSaveTask(RE owner, RE parent) {
        super();


        progressDialog = new ProgressDialog(new ContextThemeWrapper(RE.appContext,
                R.style.AppCompatAlertDialogStyle));


        this.owner = owner;
    }

    protected String savePositions(Void... input) {

        // "s" is also the default when the key is absent, so with no pending flag the cursor is
        // not walked and fonts are not reloaded, but onSaveFinished still routes onward.
        if (RE.appContext.getSharedPreferences("Colors", 0).getString("RE", "s").equals("s")) {

            return "task complete";


        }


        final Cursor cur = RE.listAdapter.getCursor();
        int count = cur.getCount();
        progressDialog.setMax(count);
        // Rewinding to -1 makes the first moveToNext land on row 0 wherever the cursor was left.
        cur.moveToPosition(-1);
            while (cur.moveToNext()) {
                // Progress shows owner.scrollPosition rather than the cursor index; the loop adds
                // one per row and one more per moved row, against a maximum of count.
                ++owner.scrollPosition;

                progressDialog.setProgress(owner.scrollPosition);
                // getListPosition gives the row's new index, and -1 marks a removed row whose record
                // is deleted. singleSortEnabled picks RE.database or RE.pageSettings.
                int newPos = RE.listAdapter.getListPosition(cur.getPosition());
                if (newPos == -1) {
                    if (RE.singleSortEnabled)
                        RE.database.deleteItem(((long) (cur.getInt(cur.getColumnIndex("_id")))));
                    else RE.pageSettings.deleteItem(((long) (cur.getInt(cur.getColumnIndex("_id")))));
                    continue;
                }
                // Rows whose index is unchanged cost no write. Example: the row at cursor position
                // 2, now reported at 0, gets updatePosition(id, 0).
                if (newPos != cur.getPosition()) {
                    owner.scrollPosition++;
                    if (RE.singleSortEnabled)
                        RE.database.updatePosition(cur.getInt(cur.getColumnIndex("_id")), newPos);
                    else RE.pageSettings.updatePosition(cur.getInt(cur.getColumnIndex("_id")), newPos);
                }
            }


        FontCursorHolder.reloadFont(RE.appContext);
        progressDialog.setProgress((count));
        return "task complete";
    }

    protected void onSaveFinished(String result) {


        if (RE.optionsMenu != null) {



        }


        // Committing "s" makes the next run skip savePositions until ThemedCursorAdapter2.drop
        // sets the flag again.
        SharedPreferences.Editor editor = RE.appContext.getSharedPreferences("Colors", 0).edit();
        editor.putString("RE", "s");
        editor.commit();

        // When "aS" is absent or "A", "3" is stored under "d99" in the "y" preferences; any other
        // value leaves that key alone.
        String px = RE.appContext.getSharedPreferences("Colors", 0).getString("aS", "A");
        if (px.equals("A")) {
            SharedPreferences.Editor editor2 = RE.appContext.getSharedPreferences("y", 0).edit();
            editor2.putString("d99", "3");
            editor2.commit();
        }

        // RE.sortQuery was read in onPreExecute, so the dialog is dismissed in the same case in
        // which it was shown.
        if (!RE.sortQuery.equals("s")) if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();


        // loadMode 1 takes precedence; each actionType from 2 to 9 sets loadMode to 1 before
        // navigating, and any other value navigates nowhere.
        if (RE.loadMode == 1) {
            ScreenNavigator.applyFontMode2(RE.appContext);
        } else    if (RE.actionType == 2) {
            RE.loadMode = 1;
            ScreenNavigator.openSgScreen(RE.appContext);
        } else    if (RE.actionType == 3) {
            RE.loadMode = 1;
            ScreenNavigator.resetFontMode(RE.appContext);
        } else if (RE.actionType == 6) {
            RE.loadMode = 1;
            ScreenNavigator.openScreen36();
        } else if (RE.actionType == 7) {
            RE.loadMode = 1;
            ScreenNavigator.openMainScreen(RE.appContext);
        } else if (RE.actionType == 8) {

            RE.loadMode = 1;
            ScreenNavigator.applyFontMode1(RE.appContext);
        } else if (RE.actionType == 9) {

            RE.loadMode = 1;
            ScreenNavigator.openNamedScreen30("ro");
        } else    if (RE.actionType == 4) {
            RE.loadMode = 1;
            ScreenNavigator.openScreen35();
        } else    if (RE.actionType == 5) {
            RE.loadMode = 1;
            ScreenNavigator.openScreen37();
        }
    }


    @Override
    protected String doInBackground(Void... input) {
        return savePositions(input);
    }

    @Override
    protected void onPostExecute(String result) {
        // onPostExecute runs on the UI thread, where dismissing the dialog and opening screens
        // happen.
        onSaveFinished(result);
    }

    @Override
    protected void onPreExecute() {
        // Read before the background work and before onSaveFinished resets the flag, so it records
        // whether changes were pending when the task began.
        RE.sortQuery = RE.appContext.getSharedPreferences("Colors", 0).getString("RE", "s");

        if (!RE.sortQuery.equals("s"))
            DialogFactory.showProgress(progressDialog, RE.appContext, "Saving Changes", "Wait while updating...");
    }
}
