/*
 * Imports the checked bookmarks of a BrowserBookmarksFragment into its database on a background
 * thread. onPreExecute shows the progress dialog, and importBookmarks walks
 * owner.bookmarkAdapter.items. It skips any bookmark whose name or URL already matches a stored
 * row, rewrites YouTube links to "youtubeID=" plus the video ID and inserts the rest. The
 * background step returns "1" if any inserted URL was a map link and "0" otherwise; only "1" makes
 * onImportFinished start the AutoMaps service before closing the dialog. The fragment's
 * checkedItems, selectionMode and selectionState fields are overwritten as working state during
 * the run.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.view.ContextThemeWrapper;

class ImportBookmarksTask extends AsyncTask<Void, Integer, String> {
    private ProgressDialog progressDialog;
    final BrowserBookmarksFragment owner;
    /**
     * Builds the progress dialog up front with the app-compat alert theme; onPreExecute shows it
     * and onImportFinished dismisses it.
     */
    public ImportBookmarksTask(BrowserBookmarksFragment owner, BrowserBookmarksFragment owner1) {
        this.owner = owner;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(owner.context, R.style.AppCompatAlertDialogStyle));
    }

    protected String importBookmarks(Void... args) {
        SharedPreferences names = owner.context.getSharedPreferences("namNum", 0);
        // namNum is read before the loop and written back unchanged after it.
        String namNum = names.getString("namNum", "0");

        owner.checkedItems = owner.bookmarkAdapter.items;
        int progress = 0;
        int checkedCount = 0;

        // A first pass counts the checked items so the dialog's maximum equals the number of
        // bookmarks the second pass will process.
        for (int i = 0; i < owner.checkedItems.size(); i++) {
            if (((Bookmark) owner.checkedItems.get(i)).isChecked()) {
                checkedCount++;
            }
        }

        progressDialog.setMax(checkedCount);
        int mapCount = 0;

        for (int i = 0; i < owner.checkedItems.size(); i++) {
            Bookmark b = (Bookmark) owner.checkedItems.get(i);

            if (b.isChecked()) {
                progressDialog.setProgress(progress);

                // progress is bumped after setProgress, so fallback names are 1-based: the first
                // checked bookmark with a null or empty name becomes "No name 1".
                progress++;

                String http = b.getUrl();
                String name = b.getName();

                if (name == null)          name = "No name " + progress;
                if (name.length() == 0)    name = "No name " + progress;
                // A null or empty URL becomes a single space, so the later contains, equals and
                // replace calls always have a string.
                if ((http == null) || (http.length() == 0))    http = " ";

                // Check if bookmark already exists
                int countName = 0;
                int matches;
                Cursor cursor = null;
                Cursor cursorHttp = null;

                // Strip punctuation from the name used for the lookup
                String searchName = (name.contains("[") || name.contains("-") || name.contains(".") || name.contains("^")
                        || name.contains(":") || name.contains("'") || name.contains(",") || name.contains("]"))
                        ? name.replaceAll("[-+.^:',]", "") : name;

                // regular bookmarks -- by name and http
                try {
                    // The lookup uses the stripped name, where the regex removes -, +, ., ^, :, '
                    // and commas. For example, "Mr. Smith's" is searched as "Mr Smiths", while the
                    // inserted name keeps its punctuation.
                    cursor = owner.dbHelper.queryByName(searchName);
                    if ((cursor.moveToFirst()) && (cursor.getCount() != 0))
                        countName = 5;
                    cursor.close();
                    cursorHttp = owner.dbHelper.queryByHttpExact(http);
                    // matches becomes 5 when the exact URL is already stored. Otherwise it takes
                    // countName, which is 5 only when the name matched. Any positive value skips
                    // the bookmark.
                    if ((cursorHttp.moveToFirst()) && (cursorHttp.getCount() != 0) && (!cursorHttp.equals("label")))
                        matches = 5;
                    else
                        matches = countName;
                    cursorHttp.close();
                } catch (Exception exception) {
                    // If a query throws, both cursors are closed as far as possible and the
                    // bookmark counts as new, with matches set to 0.
                    try {
                        cursorHttp.close();
                        cursor.close();
                    } catch (Exception ignored) { }
                    matches = 0;
                }

                if ((matches <= 0) && (!http.equals("label"))) {
                    // Check for goo.gl
                    if (http.contains("goo.gl/maps")) {
                        // mapCount is only ever set to 1 after starting at 0, so one map link
                        // anywhere in the batch makes the task return "1".
                        mapCount = 1;
                    }
                    else if (http.contains("maps.google")) {
                        mapCount = 1;
                    }
                    else if (http.contains("google.com/maps")) {
                        mapCount = 1;
                    }


                    // Check for youTube
                    owner.selectionMode = "a";
                    owner.selectionState = "a";

                    if (http.contains("https://youtu.be/")) {
                        owner.selectionMode = (http.replace("https://youtu.be/", ""));
                        http = owner.selectionMode;
                        owner.selectionState = "youtubeID=";
                    }
                    if (http.contains("http://youtu.be/")) {
                        owner.selectionMode = (http.replace("http://youtu.be/", ""));
                        http = owner.selectionMode;
                    }
                    if (http.contains("https://www.youtu.be/")) {
                        owner.selectionMode = (http.replace("https://www.youtu.be/", ""));
                        http = owner.selectionMode;
                        owner.selectionState = "youtubeID=";
                    }
                    if (http.contains("http://www.youtu.be/")) {
                        owner.selectionMode = (http.replace("http://www.youtu.be/", ""));
                        http = owner.selectionMode;
                        owner.selectionState = "youtubeID=";
                    }
                    if (http.contains("https://www.youtube.com/watch?v=")) {
                        owner.selectionMode = (http.replace("https://www.youtube.com/watch?v=", ""));
                        http = owner.selectionMode;
                        owner.selectionState = "youtubeID=";
                    }
                    if (http.contains("http://www.youtube.com/watch?v=")) {
                        owner.selectionMode = (http.replace("http://www.youtube.com/watch?v=", ""));
                        http = owner.selectionMode;
                        owner.selectionState = "youtubeID=";
                    }

                    // Remove all bookmark info after youTube &
                    boolean state = !owner.selectionMode.equals("a");

                    if ((state) && (http.contains("&"))) {
                        String[] completeUrl = http.split("\\&");
                        http = completeUrl[0];
                    }

                    if (!owner.selectionState.equals("a"))
                        http = owner.selectionState + http;
                    // finally, done with imported bookmark -- save it to database!
                    owner.dbHelper.insertItem(name, http, "a", "a", "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys", null, null, null, null, null, null, null, null, null, null, null);
                }

            }
        }

        // The flags below are saved with commit, which writes synchronously, here still on the
        // background thread.
        SharedPreferences namNums = owner.context.getSharedPreferences("namNum", 0);
        SharedPreferences.Editor editNamNums = namNums.edit();
        editNamNums.putString("namNum", namNum);
        editNamNums.commit();

        SharedPreferences Sus = owner.context.getSharedPreferences("Su", 0);
        SharedPreferences.Editor editSus = Sus.edit();
        editSus.putString("Su", "l");
        editSus.commit();

        ScreenNavigator.applyFontMode2(owner.context);

        SharedPreferences st0 = owner.context.getSharedPreferences("y", 0);
        SharedPreferences.Editor se0 = st0.edit();
        se0.putString("y", "a");
        se0.commit();

        SharedPreferences st = owner.context.getSharedPreferences("y", 0);
        SharedPreferences.Editor se = st.edit();
        se.putString("z", "a");
        se.commit();

        // The flag travels as a String because that is the task's result type; onImportFinished
        // parses it back.
        String mapCounter = String.valueOf(mapCount);
        return mapCounter;

    }

    protected void onImportFinished(String mapCounter) {
        SharedPreferences st0 = owner.context.getSharedPreferences("y", 0);
        SharedPreferences.Editor se0 = st0.edit();
        se0.putString("y", "a");
        se0.commit();

        int mapCount2 = Integer.parseInt(mapCounter);

        // For a batch with a map link, "Zi" = "cI" and "AM" = 0 are stored in the "y" preferences
        // before AutoMaps starts. owner.context must be an Activity for the cast.
        if (mapCount2 == 1) {
            SharedPreferences st2 = owner.context.getSharedPreferences("y", 0);
            SharedPreferences.Editor se2 = st2.edit();
            se2.putString("Zi", "cI");
            se2.putInt("AM", 0);
            se2.commit();
            Intent intent = new Intent(owner.context, AutoMaps.class);
            ((Activity)owner.context).startService(intent);
        }

        // Dismisses only while the dialog is showing, and swallows any exception that dismiss
        // raises.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) { }
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return importBookmarks(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onImportFinished(result);
    }

    @Override
    protected void onPreExecute() {
        DialogFactory.showProgress(progressDialog, owner.context, "Loading Database", "Wait while updating...");
    }
}
