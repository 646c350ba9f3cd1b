/*
 * Shows the contents of one directory at a time in a list, starting at external storage, and lets
 * the user walk up and down the tree and pick a file whose name ends in "html". loadDirectory
 * rebuilds the entry list and adapter for a directory and rebinds the click listener. That
 * listener either reloads a parent or child directory or hands a file entry to selectEntry. A
 * chosen html path is written to the "vSP" preferences before ScreenNavigator.applyFontMode2 is
 * called. The static rootView and currentDir are set in onCreateView and loadDirectory and are
 * read by the click handler, so onCreateView must run first.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user browse the external storage and pick an HTML file.
 */
public class FileBrowserFragment extends Fragment {
    private Context context;
    File selectedDir;
    AppInfoAdapter adapter;

    private static View rootView;
    /**
     * Directory whose contents are shown; a click on the BACK row takes its parent from here, not
     * from the path stored in that row.
     */
    static File currentDir;
    private static List fileEntries;
    /**
     * Goes up by one on each folder descent and on each selectEntry call, and down by one on an
     * entry whose detail is "back"; only the "back" case of the click handler reads it.
     */
    int depth = 0;
    private ListView listView = null;

    /**
     * Counts clicks on an entry that has an empty name and the path "/".
     */
    int rootClicks = 0;


    /**
     * Replaces the list with f's children, sorted, plus a BACK row, then installs a new adapter
     * and click listener; listView and rootView must already be set.
     */
    private void loadDirectory(final File f) {

        currentDir = f;

        // listFiles returns null when f cannot be listed; dirs.length then throws inside the try,
        // the catch swallows it, and the list holds only the BACK row.
        final File[] dirs = f.listFiles();

        fileEntries = new ArrayList();
        File file;
        try {
            for (int ii = 0; ii < dirs.length; ii++) {
                file = dirs[ii];
                if (file.isDirectory()) {
                    String name = file.getName();
                    fileEntries.add(new AppInfo(name, "Folder", file.getAbsolutePath()));
                } else {
                    fileEntries.add(new AppInfo(file.getName(), "File Size: " + file.length(), file.getAbsolutePath()));
                }
            }
        } catch (Exception e) {
        }

        // The order comes from AppInfo's own comparison. The BACK row is inserted after sorting so
        // it always sits at position 0, which the click handler treats as going up; at the file
        // system root its stored path is null.
        Collections.sort(fileEntries);


        // add the entry that leads back to the parent directory
        fileEntries.add(0, new AppInfo(" <-- BACK", String.valueOf(f), getParentPath(f)));

        adapter = new AppInfoAdapter(context, R.layout.fvc, fileEntries);

        listView.setAdapter(adapter);

        bindItemClick();
    }

    /**
     * The extension is the text after the last dot anywhere in the full path, so
     * "/sdcard/my.dir/notes" gives "dir/notes" and "page.HTML" gives "HTML"; both fail the
     * case-sensitive "html" test and show the toast. The path is stored only when the extension is
     * exactly "html" and the name is not "..".
     */
    private void selectEntry(AppInfo appInfo) {
        String path = appInfo.getPath();
        String extension = null;
        depth = depth + 1;
        if ((path != null) && (path.contains("."))) {
            extension = path.substring(path.lastIndexOf(".") + 1);

        }


        if (!appInfo.getName().equals("..")) {

            boolean b = (extension == null);
            if (b == false) {
                b = !extension.equals("html");
            }

            if (b == true) {
                ToastHelper.showShortToast(context, "NOT AN HTML FILE");
            }
        }


        if (extension != null) {
            if (!appInfo.getName().equals("..")) {
                if (extension.equals("html")) {

                    // The int read from "vSPFiC" (0 when absent) is copied to "in" next to the
                    // path under "p"; commit writes synchronously, so both values are saved before
                    // applyFontMode2 runs.
                    SharedPreferences prefx = context.getSharedPreferences("vSP", 0);
                    int i = prefx.getInt("vSPFiC", 0);
                    SharedPreferences.Editor editor = context.getSharedPreferences("vSP", 0).edit();
                    editor.putString("p", path);
                    editor.putInt("in", i);
                    editor.commit();
                    ScreenNavigator.applyFontMode2(context);

                }
            }
        }
    }

    private String getParentPath(File f) {
        return f.getParent();
    }

    private void bindItemClick() {
        ListView list = (ListView) rootView.findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view,
                                    int position, long id) {

                // Position 0 is always the BACK row that loadDirectory inserts first.
                if (position == 0) {
                    String parentPath = currentDir.getParent();
                    // the file system root has no parent to go back to
                    if (parentPath != null) {
                        selectedDir = new File(parentPath);
                        loadDirectory(selectedDir);

                    }
                } else {

                    AppInfo appInfo = adapter.getAppInfo(position);

                    if ((appInfo.getName().equals("")) && ((appInfo.getPath().equals("/")))) {
                        rootClicks = rootClicks + 1;

                    }

                    // An entry whose detail is "Folder", in any case, is opened as a directory;
                    // any entry that matches neither this nor the "back" case goes to selectEntry.
                    if ((appInfo.getDetail().equalsIgnoreCase("folder")) || (appInfo.getDetail().equalsIgnoreCase("back") && (depth > 0))) {
                        {
                            if (appInfo.getDetail().equalsIgnoreCase("folder")) {
                                depth = depth + 1;

                            }
                            if (appInfo.getDetail().equalsIgnoreCase("back")) {
                                depth = depth - 1;
                            }

                            selectedDir = new File((appInfo.getPath()));
                            if (appInfo != null) {
                                loadDirectory(selectedDir);

                            }
                        }
                    } else {
                        selectEntry(appInfo);

                    }

                }

            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = FR.getAppContext();
        ScreenRouter.setActionBarTitle("HTML Selector", context);
        rootView = inflater.inflate(
                R.layout.advanced_main, container, false);
        // listView must be assigned before loadDirectory, which sets the adapter on it.
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setBackgroundColor(0xFF000000);

        File root = Environment.getExternalStorageDirectory();
        SharedPreferences prefs = context.getSharedPreferences("FONT", 0);
        // Defaults to true when the key is missing.
        boolean lockerMode = prefs.getBoolean("a", true);

        ViewVisibilityHelper.applyVisibility(context, rootView, lockerMode);

        loadDirectory(root);
        return rootView;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onPause() {
        ActivityTracker.pause(context);
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityTracker.resume(context);

        super.onResume();
    }


}
