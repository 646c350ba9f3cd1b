package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class CCC extends Fragment {
    @SuppressLint("StaticFieldLeak")
    static Context appContext;
    ItemDatabase database;
    @SuppressWarnings("CanBeFinal")
    long lineCount;
    String lastLine;
    String lastLinkType = "b";
    String savedGroupNumber;
    int groupCounter;
    int progressCount = 0;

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
            char[] c = new char[1024];
            int l;
            BufferedReader bufferedReader = new BufferedReader(fin, 1024);
            try {
                // Counts newline characters in 1024-char chunks. justHadNewline ends true only
                // when the file's last character is a newline.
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
            // A last line without a trailing newline still counts. For example, "a\nb" gives 1 + 1
            // = 2, "a\nb\n" gives 2 and "a" gives 1. An empty file adds nothing to lineCount.
            if (!isEmpty) {
                if (lineCount == 0) {
                    lineCount = 1;
                } else if (!justHadNewline)
                    lineCount += 1;
            }
            // This becomes the progress maximum. The worker also bounds its loop by lineCount.
            int lc = (int) lineCount;
            ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(appContext, R.style.AppCompatAlertDialogStyle));
            DialogFactory.showProgress(progressDialog, appContext, "Loading HTML File...", "Updating Database");
            // Parsing and database inserts run on this thread. The dialog is shown first, and the
            // thread dismisses it.
            CCC$1 loadBookmarks = new CCC$1(this, lc, progressDialog, file);
            loadBookmarks.start();
        } else {
            ToastHelper.showLongToast(appContext, "Error Reading File");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.black, container, false);

        appContext = FR.getAppContext();
        FR.navigateTo("CCC");
        SharedPreferences sharedPrefs;
        // This is the next group number. The worker parses it as an int, advances it for each
        // inserted row and writes it back under this key.
        sharedPrefs = appContext.getSharedPreferences("namNum", Context.MODE_PRIVATE);
        savedGroupNumber = sharedPrefs.getString("namNum", "0");

        SharedPreferences.Editor p;
        sharedPrefs = appContext.getSharedPreferences("poop", Context.MODE_PRIVATE);
        p = sharedPrefs.edit();
        p.putString("md", "v");
        p.commit();


        // This must be set before loadBookmarks, because the worker reads owner.database.
        database = DatabaseFactory.getDatabase(database, appContext);

        loadBookmarks();

        return rootView;
    }

    @Override
    public void onDestroy() {
        SharedPreferences sharedPrefs;
        SharedPreferences.Editor p;
        sharedPrefs = appContext.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        String color1 = sharedPrefs.getString("aS", "A");

        // A missing "aS" key reads as "A", so "d99" is also written when the key was never stored.
        if (color1.equals("A")) {
            sharedPrefs = appContext.getSharedPreferences("y", Context.MODE_PRIVATE);
            p = sharedPrefs.edit();
            p.putString("d99", "3");
            p.commit();
        }
        super.onDestroy();
    }

}
