package melberen.gambrell.freegb;

import android.content.Context;
import android.content.pm.ApplicationInfo;

// Checks whether a package, or one named like it plus "-" and one more character, is installed on the device.
class PackageChecker {

	static boolean isPackageInstalled(final String packagename,
			final Context context) {

		for (ApplicationInfo packageInfo : context.getPackageManager()
				.getInstalledApplications(0)) {
			if (packageInfo.packageName.equals(packagename)) {

				return true;
			}

			else if (packageInfo.packageName.contains(packagename + "-")) {
				// The name plus "-" must occur inside a package name exactly two characters
				// longer. Example: "com.x" matches "com.x-1" but not "com.x-12".
				if (packagename.length() + 2 == packageInfo.packageName
						.length()) {
					return true;
				}
			}
		}
		return false;
	}
}
