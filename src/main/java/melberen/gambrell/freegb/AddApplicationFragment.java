/*
 * Shows a list of applications and lets the user add one to a list through a dialog. onCreateView
 * inflates the layout, stores the host context, root view and package manager in static fields,
 * styles the home button and starts an AppLoadTask with this fragment. The bind methods read the
 * arrays appLabels, icons, packageIds and packageNames, which must be filled before they run. The
 * click handlers index those arrays by list position, so every array must follow the order of the
 * adapter's rows. A tap encodes the chosen icon as Base64 PNG and opens AddToListDialog; a long
 * press shows the package name in a toast.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class AddApplicationFragment extends Fragment {

    /**
     * Hold the last tapped entry; being static, they are shared by all instances and stay readable
     * through getSelectedIconData without a fragment reference.
     */
    static String selectedIconData, selectedPackage, selectedLabel;
    final ArrayList appEntries = new ArrayList();
    final ArrayList appInfos = new ArrayList();
    final ArrayList packageNames = new ArrayList();
    int columns, itemCount = 0;
    boolean fontFlag;
    Drawable[] icons;
    static String[] appLabels = null;
    static View rootView;
    static Context hostContext;
    static PackageManager packageManager;
    ItemDatabase primaryAd;
    ItemDatabase2 secondaryAd;
    String[] packageIds;

    /**
     * Returns null until an item has been tapped.
     */
    public static String getSelectedIconData() {
        return selectedIconData;
    }

    /**
     * Must run after onCreateView has set rootView and hostContext and after appLabels and icons
     * are filled.
     */
    final void bindAdapter() {
        String[] labels = appLabels;
        Drawable[] icons = this.icons;
        ListView lst = (ListView) rootView.findViewById(R.id.list);
        lst.setAdapter(new BrowserLoadTask.IconAdapter(this.hostContext, labels, icons, this.columns));
    }

    final void bindItemClick() {
        ListView lst = (ListView) rootView.findViewById(R.id.list);
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View v, int position,
                                    long id) {
                Bitmap bmp = BitmapHelper2.toBitmap(icons[position]);

                SharedPreferences sharedPrefs = hostContext.getSharedPreferences(
                        "FONT", Context.MODE_PRIVATE);
                // The flag is read again on every tap, so a change made since the view was created
                // still picks the database; it defaults to true when unset.
                fontFlag = sharedPrefs.getBoolean("a", true);
                if (fontFlag) {
                    // Only the database matching the flag is obtained; the other field keeps
                    // whatever value it had, possibly null, and both go to the dialog.
                    primaryAd = DatabaseFactory.getDatabase(primaryAd, hostContext);
                } else {
                    secondaryAd = DatabaseFactory.getDatabase(secondaryAd, hostContext);
                }

                selectedLabel = appLabels[position];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality of 100 has no effect; Base64.DEFAULT wraps the
                // encoded text with line breaks.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                selectedIconData = Base64.encodeToString(b, Base64.DEFAULT);
                selectedPackage = packageIds[position];
                // For example, a label "Maps" gives the title "App - Maps".
                String title = "App - " + appLabels[position];
                int cols = ColumnCounter.count(hostContext);
                // The dialog is built only for its effect; "AA" is the same key that onCreateView
                // passes to FR.navigateTo.
                new AddToListDialog(hostContext, title, fontFlag, primaryAd,
                        secondaryAd, cols, 3, "Application", null, "AA",
                        selectedPackage, selectedLabel);

            }
        });
    }

    final void bindItemLongClick() {
        ListView lst = (ListView) rootView.findViewById(R.id.list);
        lst.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View v,
                                           int position, long id) {
                // Package names come from packageNames, a different list from the packageIds used
                // on a tap.
                final String packageName = (String) packageNames.get(position);
                String m = "Package Name:" + "\n" + "\n";
                String msg = m + packageName;
                ToastHelper.showLongToast(hostContext, msg);
                // Returning true consumes the long press, so onItemClick does not also fire for
                // it.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.app_main, container, false);
        // Everything in this fragment uses this context, not the inflater's, for preferences,
        // theming and dialogs.
        hostContext = FR.getAppContext();
        FR.navigateTo("AA");
        ScreenRouter.setActionBarTitle("Add Application", hostContext);
        packageManager = hostContext.getPackageManager();

        SharedPreferences sharedPrefs = hostContext.getSharedPreferences(
                "FONT", Context.MODE_PRIVATE);
        fontFlag = sharedPrefs.getBoolean("a", true);

        FloatingActionButton homeFab = (FloatingActionButton) rootView
                .findViewById(R.id.I1);
        ViewStyler2.styleButton(hostContext, homeFab, "home", 0, false, fontFlag);
        homeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenNavigator
                        .applyFontMode2(hostContext);
            }
        });

        ThemeApplier.apply(hostContext, fontFlag, 0);
        // Started only after rootView, hostContext and packageManager are set, because the bind
        // methods and handlers read these statics.
        AppLoadTask task = new AppLoadTask(this, this);
        task.execute();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Both pause and resume notify ActivityTracker before the superclass call.
        ActivityTracker.pause(hostContext);
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityTracker.resume(hostContext);
        super.onResume();
    }
}
