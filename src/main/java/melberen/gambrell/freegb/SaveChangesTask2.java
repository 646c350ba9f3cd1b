/*
 * Writes list edits back to the item repository in the background. It does so only when the
 * "Colors" preference "RE" differs from its default "s", as after LabelAdapter.drop sets "D".
 * saveLabels walks RL.itemCursor, maps each cursor position through RL.itemAdapter, and deletes or
 * repositions rows. onSaveFinished then navigates with FR.setLastPage and
 * ScreenNavigator.openScreen55 and closes the dialog held on owner.progressDialog.
 */
package melberen.gambrell.freegb;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.view.ContextThemeWrapper;

class SaveChangesTask2 extends AsyncTask<Void, Integer, String> {
    final RL owner;
    public SaveChangesTask2(RL owner, Context context) {
        this.owner = owner;
        owner.progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.AppCompatAlertDialogStyle));
    }

    protected String saveLabels(Void... args) {
        int count = 0;

        SharedPreferences prefs = RL.appContext.getSharedPreferences("Colors", 0);
        if ((prefs.getString("RE", "s")).equals("s")) {}
        else {
            Cursor cursor = RL.itemCursor;
            int countDb = cursor.getCount();
            owner.progressDialog.setMax(countDb);
            // Rewinding to -1 makes the first moveToNext land on row 0 wherever the shared cursor
            // was left.
            cursor.moveToPosition(-1);

            while (cursor.moveToNext()) {
                owner.viewMode++;
                owner.progressDialog.setProgress(owner.viewMode);
                int newPos = RL.itemAdapter.getListPosition(cursor.getPosition());
                // A list position of -1 marks a row removed from the list, so its item is deleted.
                // A row dragged from cursor position 2 to 0 gets updatePosition(id, 0).
                if (newPos == -1) {
                    RL.itemRepository.deleteItem(cursor.getInt(cursor.getColumnIndex("_id")));
                    count++;
                }
                else { if (newPos != cursor.getPosition()) {
                    count++;
                    RL.itemRepository.updatePosition(cursor.getInt(cursor.getColumnIndex("_id")), newPos);
                }
            }
            }
            owner.progressDialog.setProgress(countDb);
        }
        String displayCount = String.valueOf(count);
        return displayCount;
    }

    protected void onSaveFinished(String displayCount) {
        FR.setLastPage(owner.sortMode);
        ScreenNavigator.openScreen55();

        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return saveLabels(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onSaveFinished(result);
    }

    @Override
    protected void onPreExecute() {
        SharedPreferences prefs = RL.appContext.getSharedPreferences("Colors", 0);
        if ((prefs.getString("RE", "s")).equals("s")) {}
        else {
            DialogFactory.showProgress(owner.progressDialog, RL.appContext, "Saving Changes", "1/3 Wait while updating...");
        }
    }
}
