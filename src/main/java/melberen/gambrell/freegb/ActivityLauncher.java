package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * The About action of the main menu (AboutClickListener) and of FR's menu item "abb", and the
 * open/close calls for the colour screen's drawer. The drawer is ColorsFragment.drawerLayout and the view
 * passed in is its drawer list.
 */
class ActivityLauncher {

    /**
     * Shows the app's name and version.
     */
    static void launch(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        String name = activity.getApplicationInfo().loadLabel(pm).toString();
        String version = "";
        try {
            version = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        AlertDialog.Builder about = DialogFactory.createBuilder(activity);
        about.setTitle("About");
        about.setMessage(name + "\nVersion " + version);
        about.setPositiveButton("OK", null);
        about.show();
    }

    static boolean isMenuOpen(View drawer) {
        return ColorsFragment.drawerLayout.isDrawerOpen(drawer);
    }

    static void openMenu(View drawer) {
        ColorsFragment.drawerLayout.openDrawer(drawer);
    }

    static void closeMenu(View drawer) {
        ColorsFragment.drawerLayout.closeDrawer(drawer);
    }
}
