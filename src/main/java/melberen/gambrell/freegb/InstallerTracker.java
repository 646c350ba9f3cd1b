/*
 * Runs DexHasher.computeDexDigest first, then asks the PackageManager for the installer of the
 * fixed package name. It stores y3 in Colors as 1 when there is no installer, 0 when the installer
 * is com.google.android.feedback, and leaves it unchanged otherwise. FreeGbApplication.getKey runs
 * only if that lookup does not throw. d99 in y is written on every call.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

// Records in "y3" whether the app has an installer package and sets the "d99" marker.
class InstallerTracker {

	static void recordInstallerSource(Context context) {
		final PackageManager manager = context.getPackageManager();
		final String appPackageName = context.getPackageName();
		String tameName = "melberen.gambrell.freegb";
		if (appPackageName != null) {
			appPackageName.equals(tameName);
		}
		DexHasher.computeDexDigest(context);
		try {
			if (manager.getInstallerPackageName(tameName) == null) {

				SharedPreferences Pref = context.getSharedPreferences(
						"Colors", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = Pref.edit();

				prefsEditor.putString("y3", "1");
				prefsEditor.commit();
			} else if (manager.getInstallerPackageName(tameName)
					.equals("com.google.android.feedback")) {

				SharedPreferences Prefv = context.getSharedPreferences(
						"Colors", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditorv = Prefv.edit();

				prefsEditorv.putString("y3", "0");
				prefsEditorv.commit();
			}
			FreeGbApplication.getKey();
		} catch (Exception ex) {

		}

		SharedPreferences Pref = context.getSharedPreferences("y",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = Pref.edit();

		prefsEditor.putString("d99", "99");
		prefsEditor.commit();

	}
}
