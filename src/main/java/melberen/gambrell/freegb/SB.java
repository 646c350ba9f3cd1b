package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes every ItemDatabase row, in position order, to Gambrell/BOOKMARKS_FREE/saved_bookmarks.txt on
 * external storage. Each bookmark takes two lines: the name, then the URL. All of this runs inside
 * onCreate.
 */
public class SB extends Activity {
    private Context context;
    private ItemDatabase dbHelper;

    @Override
    public void onCreate(Bundle bkup) {
        super.onCreate(bkup);
        this.setContentView(R.layout.black);
        android.support.v7.view.ContextThemeWrapper progress;
        progress = new android.support.v7.view.ContextThemeWrapper(this, R.style.AppCompatAlertDialogStyle);
        final ProgressDialog progressDialog = new ProgressDialog(progress);
        DialogFactory.showProgress(progressDialog, this, "Updating Database", "Wait while saving...");
        context = FR.getAppContext();

        dbHelper = DatabaseFactory.getDatabase(dbHelper, context);
        Cursor importurls = dbHelper.getAllByPosition();
        ArrayList<String> name = new ArrayList<String>();
        ArrayList<String> url = new ArrayList<String>();
        // name and url are filled from the same rows, so index i in the arrays below pairs a name
        // with its URL.
        importurls.moveToFirst();
        while (!importurls.isAfterLast()) {
            name.add(importurls.getString(importurls.getColumnIndexOrThrow("item_name")));
            String urli = importurls.getString(importurls.getColumnIndexOrThrow("item_http"));
            url.add(urli);
            importurls.moveToNext();
        }
        String[] item_nameArray = name.toArray(new String[name.size()]);
        String[] item_httpArray = url.toArray(new String[url.size()]);

        //Create a folder to save your .txt file.
        String state = Environment.getExternalStorageState();
        File folder;
        folder = new File(Environment.getExternalStorageDirectory() + "/" + "Gambrell/BOOKMARKS_FREE");
        if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } else {
            // Without mounted storage nothing is written and no navigation happens.
            return;
        }
        //Create a file object for the backup file.

        File saved_bookmarks = new File(folder, "saved_bookmarks.txt");
        if (saved_bookmarks.exists()) {
            //if file exists delete it and create so get correct description if bookmarks have changed
            saved_bookmarks.delete();
            ToastHelper.showShortToast(context, "file \"saved_bookmarks\" already exits, deleting and creating new one");
        }

        String result = "BACKUP COMPLETE";
        try {
            // FileWriter opens in append mode, so the delete above is what keeps old lines out of
            // the new file.
            BufferedWriter fos = new BufferedWriter(new FileWriter(saved_bookmarks, true));
                /* Write every row of the list in the right order */
            for (int i = 0; i < item_nameArray.length; i++) {
                fos.write(item_nameArray[i]);
                fos.newLine();
                fos.write(item_httpArray[i]);
                fos.newLine();
            }

            fos.flush();
            fos.close();
        } catch (IOException e) {
            result = "BACKUP FAILED";
        }

        ToastHelper.showShortToast(context, result);

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception justincase) {
                }
            }
        }
        ScreenNavigator.applyFontMode2(context);
    }
}
