/*
 * Runs on a background thread to rewrite rows of one item database while a progress dialog counts
 * them. Every row whose item_http is neither "Application" nor "label" gets updateItem with "a" as
 * its third and fourth value arguments and null for all others. The task reads and writes its
 * owner fragment's lockerMode, database fields and counter. After the loop it stores "a" under
 * keys y and z in the "y" preferences, dismisses the dialog and calls
 * ScreenNavigator.applyFontMode2.
 */
package melberen.gambrell.freegb;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.view.ContextThemeWrapper;

class DeleteImagesTask extends AsyncTask<Void, Void, Void> {

    final ImageSettingsFragment owner;

    private ProgressDialog progressDialog;

        public DeleteImagesTask(final ImageSettingsFragment owning, ImageSettingsFragment other)
        {

            owner = owning;

            // The dialog is built with the owner's context when the task is created, before
            // onPreExecute shows it.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(owning.context, R.style.AppCompatAlertDialogStyle));

        }

        @Override
        protected void onPreExecute() {

            DialogFactory.showProgress(progressDialog, owner.context, "Deleting Images...", "Wait while updating...");

        }

        @Override
        protected Void doInBackground(Void... paramArrayOfParams) {

            String http_address;

            // In lockerMode, dataSource is opened and every row of it is read; otherwise every
            // row of lockerSource is read.
            if(owner.lockerMode) {
                owner.dataSource = DatabaseFactory.getDatabase(owner.dataSource, owner.context);
            }else{
                owner.lockerSource = DatabaseFactory.getDatabase(owner.lockerSource, owner.context);
            }

            Cursor cursor;

            if(owner.lockerMode) {
                cursor = owner.dataSource.getAllByPosition();
            }else{
                cursor = owner.lockerSource.getAllItems();
            }

            try {
            // The maximum is the row count. Progress is set from owner.counter before the counter
            // is incremented, so progress starts from whatever value the counter already holds.
            int max = cursor.getCount();
            progressDialog.setMax(max);

            // Position -1 lets the first moveToNext land on row 0.
            cursor.moveToPosition(-1);

            while (cursor.moveToNext()) {

                progressDialog.setProgress(owner.counter);
                owner.counter = owner.counter + 1;

                http_address = cursor.getString(cursor.getColumnIndex("item_http"));

                if(http_address.equals("Application")||http_address.equals("label")){

                }else {

                    int idx = cursor.getColumnIndexOrThrow("_id");
                    // _id is read as text and parsed; a non-numeric value throws
                    // NumberFormatException out of doInBackground.
                    long numero = Long.parseLong(cursor.getString(idx));

                    if (owner.lockerMode) {

                        owner.dataSource.updateItem(numero, null, null, "a", "a", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);

                    } else {

                        owner.lockerSource.updateItem(numero, null, null, "a", "a", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);

                    }

                }

            }

            } finally {
                // Closing in finally keeps the cursor from staying open when an update throws.
                cursor.close();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void unused) {

            SharedPreferences preferencez = owner.context.getSharedPreferences("y", 0);
            SharedPreferences.Editor editz = preferencez.edit();
            editz.putString("y", "a");
            editz.commit();

            SharedPreferences preferencezx = owner.context.getSharedPreferences("y", 0);
            SharedPreferences.Editor editzx = preferencezx.edit();
            editzx.putString("z", "a");
            editzx.commit();

            // Any exception from dismiss is swallowed so the navigation call below still runs.
            if(progressDialog != null){
                if(progressDialog.isShowing()) {
                    try{
                        progressDialog.dismiss();
                    }catch (Exception e){}

                }
            }
            ScreenNavigator.applyFontMode2(owner.context);
        }
    }
