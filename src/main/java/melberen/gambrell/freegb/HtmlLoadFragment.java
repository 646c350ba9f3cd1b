/*
 * Imports bookmarks from an HTML file in external storage into the item database. onCreateView
 * reads the stored group number, opens the database and calls loadBookmarks. loadBookmarks counts
 * the file's lines on the calling thread, shows a progress dialog sized to that count and starts
 * LoadThread. The worker pulls a link or a heading from each line, skips items already stored by
 * name or link, and inserts the rest with group numbers from savedGroupNumber. It then saves the
 * advanced number and several preference flags. The worker reaches the fragment's fields through
 * its owner reference and the static appContext, so onCreateView must set both before the thread
 * starts.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlLoadFragment extends Fragment {
    /**
     * Static so the worker thread can use preferences and toasts through it; set in onCreateView.
     */
    @SuppressLint("StaticFieldLeak")
    static Context appContext;
    ItemDatabase database;
    @SuppressWarnings("CanBeFinal")
    long lineCount;
    String lastLine;
    /**
     * Per-line result of the worker's link search: "a" means nothing found, "label" a heading, and
     * anything else the extracted link.
     */
    String lastLinkType = "b";
    /**
     * Next group number as a decimal string, loaded from preferences at creation and saved back
     * when the import ends.
     */
    String savedGroupNumber;
    int groupCounter;
    /**
     * Progress bar position, advanced by 2 for each line that passes the link/heading test.
     */
    int progressCount = 0;

    /**
     * Creates the Gambrell/BOOKMARKS_FREE folders under external storage when absent, then imports
     * saved_bookmarks.html from there. A missing or unopenable file only shows an error toast.
     */
    private void loadBookmarks() {

        File folder = new File(Environment.getExternalStorageDirectory(), "Gambrell");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File folder2 = new File(Environment.getExternalStorageDirectory() + "/" + "Gambrell", "BOOKMARKS_FREE");
        if (!folder2.exists()) {
            folder2.mkdirs();
        }
        File file = new File(folder2, "saved_bookmarks.html");

        if (file.exists()) {
            FileInputStream istream = null;
            try {
                istream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                ToastHelper.showLongToast(appContext, "Error Reading File");
                return;
            }
            InputStreamReader fin = new InputStreamReader(istream);
            boolean isEmpty = true;
            boolean justHadNewline = false;
            // Counts '\n' characters in 1024-char chunks; justHadNewline ends true only when the
            // last character read was a newline.
            char[] c = new char[1024];
            int l;
            BufferedReader bufferedReader = new BufferedReader(fin, 1024);
            try {
                while ((l = bufferedReader.read(c)) != -1) {
                    for (int i = 0; i < l; i++) {
                        if (c[i] == '\n') {
                            lineCount++;
                            justHadNewline = true;
                        } else if (justHadNewline)
                            justHadNewline = false;
                    }
                    isEmpty = false;
                }
            } catch (IOException e) {
            } finally {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
            // A final line without a newline adds one: "a\nb" has one '\n' and counts 2, "a\nb\n"
            // counts 2, and "ab" counts 1. An empty file stays at 0.
            if (!isEmpty) {
                if (lineCount == 0) {
                    lineCount = 1;
                } else if (!justHadNewline)
                    lineCount += 1;
            }
            int lc = (int) lineCount;
            ProgressDialog progressDialog;
            // The worker receives this same dialog object, then sets its maximum, updates its
            // progress and dismisses it.
            progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(appContext, R.style.AppCompatAlertDialogStyle));
            DialogFactory.showProgress(progressDialog, appContext, "Loading HTML File...", "Updating Database");
            LoadThread loadBookmarks = new LoadThread(this, lc, progressDialog, file);
            loadBookmarks.start();
        } else {
            ToastHelper.showLongToast(appContext, "Error Reading File");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.black, container, false);

        // appContext must be set before loadBookmarks, because the toasts and the worker both use
        // it.
        appContext = FR.getAppContext();
        FR.navigateTo("CCC");
        SharedPreferences sharedPrefs;
        sharedPrefs = appContext.getSharedPreferences("namNum", Context.MODE_PRIVATE);
        // Group numbering resumes from the last saved value, starting at "0" on first use.
        savedGroupNumber = sharedPrefs.getString("namNum", "0");

        SharedPreferences.Editor p;
        sharedPrefs = appContext.getSharedPreferences("poop", Context.MODE_PRIVATE);
        p = sharedPrefs.edit();
        p.putString("md", "v");
        p.commit();


        database = DatabaseFactory.getDatabase(database, appContext);

        // Counts lines on this thread and returns once the worker has started; the import itself
        // continues in the background.
        loadBookmarks();

        return rootView;
    }

    @Override
    public void onDestroy() {
        SharedPreferences sharedPrefs;
        SharedPreferences.Editor p;
        sharedPrefs = appContext.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        String color1 = sharedPrefs.getString("aS", "A");

        if (color1.equals("A")) {
            sharedPrefs = appContext.getSharedPreferences("y", Context.MODE_PRIVATE);
            p = sharedPrefs.edit();
            p.putString("d99", "3");
            p.commit();
        }
        super.onDestroy();
    }

    /**
     * Static nested thread that holds an explicit reference to the fragment whose fields it reads
     * and updates.
     */
    static class LoadThread extends Thread {
        final HtmlLoadFragment owner;

        LoadThread(HtmlLoadFragment owner2, int lc, ProgressDialog progressDialog, File file1) {
            super();
            totalLines = lc;
            this.progressDialog = progressDialog;
            file = file1;
            owner = owner2;
        }


        private final int totalLines; @SuppressWarnings("CanBeFinal")
        private final ProgressDialog progressDialog; private final File file;

        @Override
        public void run() {

            // The maximum is the line count from loadBookmarks; progress later moves by 2 per
            // accepted line.
            progressDialog.setMax(totalLines);

            // Opens a second stream on the same file for the worker.
            FileInputStream inputStream = null; try { inputStream = new FileInputStream(file); } catch (FileNotFoundException e) { } InputStreamReader readerx = new InputStreamReader(inputStream); BufferedReader lineReader = new BufferedReader(readerx); try {

                // The first pass reads every line to the end, leaving owner.lastLine null. The
                // file position is then set back to 0 before the second pass reads through the
                // same reader.
                while ((owner.lastLine = lineReader.readLine()) != null) { }
            } catch (IOException e) { }
            try { inputStream.getChannel().position(0L); } catch (IOException e) { }
            try {
                // The second pass stops at end of input or after lineCount + 1 lines. Each line
                // starts with lastLinkType "a" and the optional item fields null, so nothing
                // carries over from the previous line.
                int lineNumber = 0; String lineText; while ( (lineText = lineReader.readLine()) != null && lineNumber <= owner.lineCount) { lineNumber++; String itemHttp; String itemLabel = null; String itemWebFilterText = null; String itemPrivateText = null; String itemGambFilterText = null; String isLabel = null; String isChild = null; owner.lastLinkType = "a";

                    // The line's visible text, with tags removed and entities decoded, becomes the
                    // item name.
                    String unescapedLine = Html.fromHtml(lineText).toString();
                    // Link patterns are tried in order, each only while nothing has been found.
                    // Within one pattern the last match on the line wins, because the loop
                    // overwrites lastLinkType.
                    Pattern pattern; Matcher matcher; pattern = Pattern.compile("<\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]>"); matcher = pattern.matcher(lineText); while (matcher.find()) { String matchedText3 = matcher.group(); owner.lastLinkType = matchedText3;
                    }
                    if ( owner.lastLinkType.equals("a")) { pattern = Pattern.compile("<^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]>"); matcher = pattern.matcher(lineText); while (matcher.find()) { String matchedText = matcher.group(); owner.lastLinkType = matchedText; }
                    }
                    if ( owner.lastLinkType.equals("a")) { pattern = Pattern.compile("\\(?\\b(http://|www[.])[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]"); matcher = pattern.matcher(lineText); while (matcher.find()) { String matchedText2 = matcher.group(); owner.lastLinkType = matchedText2; }
                    }
                    // Each quoted string is checked in turn. The first one containing http (the HREF)
                    // is kept without its quotes; if none does, the line stays "a".
                    if ( owner.lastLinkType.equals("a")) { pattern = Pattern.compile("\"([^\"]*)\""); matcher = pattern.matcher(lineText); while (matcher.find()) { String matchedText4 = matcher.group(); if ( owner.lastLinkType.equals("a") && matchedText4.contains("http")) { owner.lastLinkType = matchedText4.substring(1, matchedText4.length() - 1); }
                        }
                    }
                    // A line with no link that contains H3 is treated as a folder heading.
                    if (lineText.contains("H3") && owner.lastLinkType.equals("a")) { owner.lastLinkType = "label"; }
                    // Lines with nothing found, or whose visible text contains the fixed header
                    // phrase, are skipped. Every other line sets the bar to the old count and then
                    // advances the count by 2.
                    int isDupe = 0; if ( owner.lastLinkType.equals("a") || unescapedLine.contains("Larkspur Bookmarks")) { } else { itemHttp = owner.lastLinkType; String itemName = unescapedLine.trim(); itemHttp = itemHttp.trim(); progressDialog.setProgress( owner.progressCount); owner.progressCount++; owner.progressCount++;

                        for(int g = 0; g < itemName.length(); g++) { boolean notLetterOrDigit = (itemName.charAt(g) == '\''|| itemName.charAt(g) == '+' || itemName.charAt(g) == '.' || itemName.charAt(g) == '^' || itemName.charAt(g) == ':');
                            boolean notLetterOrDigit2 = (itemName.charAt(g) == ','); if (notLetterOrDigit || notLetterOrDigit2) { } else { if (!Character.isLetterOrDigit(itemName.charAt(g))) { } } }

                        // the stripped name is only used for the lookup; the trimmed name is compared and stored
                        String strippedName = itemName.replaceAll("[-+.^:',]",""); Cursor cursor = owner.database.queryByName(strippedName); if (cursor.moveToFirst() && cursor.getCount() != 0) { String dbItemName = cursor.getString(cursor.getColumnIndexOrThrow("item_name")); if (itemName.length() == dbItemName.length()) { isDupe++; } } cursor.close();

                        // Any row for the exact link counts as a duplicate, except when itemHttp
                        // is "label", so headings are deduplicated by name only. A new heading
                        // takes the current group number as its private text and the counter rises
                        // by 1; a link is stored as a child with fixed filter text.
                        cursor = owner.database.queryByHttpExact(itemHttp); if (cursor.moveToFirst() && cursor.getCount() != 0) { if (!itemHttp.equals("label")) { isDupe++; } }; cursor.close(); if (isDupe <= 0) { switch (itemHttp) { case "label1": isLabel = "group"; itemPrivateText = owner.savedGroupNumber; owner.groupCounter = Integer.parseInt(owner.savedGroupNumber); owner.groupCounter = owner.groupCounter + 1; owner.savedGroupNumber = String.valueOf(owner.groupCounter); break; case "label": itemLabel = "label"; isLabel = "group"; itemPrivateText = owner.savedGroupNumber; owner.groupCounter = Integer.parseInt(owner.savedGroupNumber); owner.groupCounter = owner.groupCounter + 1; owner.savedGroupNumber = String.valueOf(owner.groupCounter); break; default: itemLabel = "a"; isChild = "child"; itemWebFilterText = "allDonkeys"; itemGambFilterText = "a"; break; }
                        owner.database.insertItem(itemName, itemHttp, itemLabel, itemGambFilterText, "allDonkeys", "allDonkeys", null, isLabel, isChild, itemWebFilterText, itemWebFilterText, null, null, null, "x", null, itemPrivateText, null, null, null, null, null);

                            // Each inserted item advances the counter once more, so a heading
                            // moves it by 2 and a link by 1. From "5", a heading is stored with 5
                            // and leaves "7", and a following link leaves "8". Integer.parseInt
                            // throws on a non-numeric saved value, and the IOException handler
                            // does not catch that.
                            owner.groupCounter = Integer.parseInt(owner.savedGroupNumber); owner.groupCounter = owner.groupCounter + 1; owner.savedGroupNumber = String.valueOf( owner.groupCounter); }
                    }
                }
                // After the last line, steps the progress up one unit at a time to the maximum, so
                // the bar ends full.
                while ((progressDialog.getProgress() < progressDialog.getMax())) { try { owner.progressCount++; progressDialog.setProgress( owner.progressCount); } catch (Exception e) { } }
                if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); }

                SharedPreferences sharedPrefs = HtmlLoadFragment.appContext.getSharedPreferences("Colors", Context.MODE_PRIVATE); SharedPreferences.Editor p;
                p = sharedPrefs.edit(); p.putString("fart2", "l"); p.commit();

                sharedPrefs = HtmlLoadFragment.appContext.getSharedPreferences("y", Context.MODE_PRIVATE); p = sharedPrefs.edit(); p.putString("y", "a"); p.commit();

                sharedPrefs = HtmlLoadFragment.appContext.getSharedPreferences("y", Context.MODE_PRIVATE); p = sharedPrefs.edit(); p.putString("z", "a"); p.commit();

                // Saves the advanced group number so the next import continues from it.
                sharedPrefs = HtmlLoadFragment.appContext.getSharedPreferences("namNum", Context.MODE_PRIVATE); SharedPreferences.Editor d1; d1 = sharedPrefs.edit();  d1.putString("namNum", owner.savedGroupNumber);d1.commit();
                // Guarded by isShowing, so this has no effect once the earlier dismiss has closed
                // the dialog.
                if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();

                ScreenNavigator.applyFontMode2(HtmlLoadFragment.appContext);
            } catch (IOException e) {
                // A read failure dismisses the dialog and shows the error toast, then makes the
                // same closing call as the success path.
                if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();

                ToastHelper.showLongToast(HtmlLoadFragment.appContext, "Error Reading File");
                ScreenNavigator.applyFontMode2(HtmlLoadFragment.appContext);
            } finally {
                // The reader is closed on both paths; close errors are ignored.
                try { lineReader.close(); } catch (IOException e) { }
            }
        }
    }
}
