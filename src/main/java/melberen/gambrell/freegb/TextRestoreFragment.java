/*
 * Starts a restore when its view is created: it picks the bookmarks or auto-save file from the
 * last page value, shows a progress dialog, counts the file's lines and hands the rest to
 * RestoreThread. The thread reads and writes this fragment's package-visible fields (dialog,
 * lineCount, context, database and counters), so context and database must be set before
 * restoreBackup runs, and lineCount before the thread starts.
 */
package melberen.gambrell.freegb;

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

public class TextRestoreFragment extends Fragment {
    private static View rootView;
    ProgressDialog progressDialog; //the progress dialog object
    long lineCount; //how many lines in the backup file
    Context context;
    String lastLine;
    int groupIndex;
    String nameNumber;
    String currentType = null;
    int progress = 0;
    ItemDatabase database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Held in a static field and cleared in onDestroy.
        rootView = inflater.inflate(R.layout.black, container, false);
        context = FR.getAppContext();
        FR.navigateTo("BBB");
        database = DatabaseFactory.getDatabase(database, context);

        String lastPage = FR.getLastPage();
        // Called last, after context and database are assigned, because the thread it starts uses
        // both.
        restoreBackup(lastPage);
        return rootView;
    }

    @Override
    public void onDestroy() {
        SharedPreferences settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        // A missing "aS" key reads as "A", so the flag is written unless "aS" holds some other
        // value.
        if (settings.getString("aS", "A").equals("A")) {
            SharedPreferences.Editor editor = context.getSharedPreferences("y", Context.MODE_PRIVATE).edit();
            editor.putString("d99", "3");
            editor.commit();
        }

        rootView = null;
        super.onDestroy();
    }

    /**
     * @param whichBackup String which backup file to restore from:
     *                    "m" for the saved bookmarks, anything else for the auto-save.
     */
    private void restoreBackup(String whichBackup) {
        progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(
                context, R.style.AppCompatAlertDialogStyle));
        DialogFactory.showProgress(progressDialog, context, "Restoring Database", "Wait while updating...");

        File BKfolder = new File(Environment.getExternalStorageDirectory() + "/Gambrell", "BOOKMARKS_FREE");
        String file_name;
        if (whichBackup.equals("m"))
            file_name = "saved_bookmarks.txt";
        else
            file_name = "auto_save.txt";

        File backupFile = new File(BKfolder, file_name);
        if (backupFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(backupFile);
            } catch (FileNotFoundException ignored) {
                progressDialog.dismiss();
                return;
            }
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr, 1024);
            char[] inputBuffer = new char[1024];
            // Tracks whether the last character read was a newline, which decides whether a final
            // unterminated line is counted.
            boolean lastNewline = false;
            int read;
            lineCount = 0;
            boolean isEmpty = true;
            try {
                // Counts '\n' characters in chunks of up to 1024 chars; any chunk read marks the
                // file as non-empty.
                while ((read = br.read(inputBuffer)) != -1) {
                    for (int i = 0; i < read; i++) {
                        if (inputBuffer[i] == '\n') {
                            lineCount++;
                            lastNewline = true;
                        } else {
                            if (lastNewline)
                                lastNewline = false;
                        }
                    }
                    isEmpty = false;
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            // A file with text but no newline counts as one line; otherwise an unterminated last
            // line adds one, so "a\nb" gives 2 and "a\nb\n" also gives 2, while an empty file
            // stays at 0.
            if (!isEmpty) {
                if (lineCount == 0)
                    lineCount = 1;
                else {
                    if (!lastNewline)
                        lineCount++;
                }
            }
            // Started only after lineCount is final, since the thread reads it at once to set the
            // dialog's maximum.
            new RestoreThread(this, backupFile).start();
        } else {
            // With no file, no thread starts; the dialog is closed and a toast reports it.
            if (progressDialog != null) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            ToastHelper.showLongToast(context, "No Backup Exists");
        }
    }
}
