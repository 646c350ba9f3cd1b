/*
 * Runs one pass over the active bookmark database. The FONT flag picks ItemDatabase or
 * ItemDatabase2, and that choice fixes which browser-label key is read, which table is walked and
 * which one every update goes to. When a browser label has been chosen, it is matched against
 * installed app labels and then against the saved browser list, and the result is stored as mainb.
 * Each row is then checked: an Important label in the first row is marked, map links start
 * AutoMaps and get the pa string, and YouTube links are rewritten as youtubeID= data with the ebut
 * string.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import java.util.List;

// Updates the chosen browser and rewrites YouTube and Google Maps entries of the active database,
// starting the auto maps service for map entries.
class BookmarkUpdater {

	static void refreshBookmarks(Context context, ItemDatabase itemDatabase,
			ItemDatabase2 itemDatabase2, Boolean intangible) {
		String label;
		// The default is true, so the first database is used until the FONT flag a is stored as
		// false.
		Boolean db1 = context.getSharedPreferences("FONT", Context.MODE_PRIVATE).getBoolean("a", true);
		BrowserOptionStore.saveBrowserOptions(context);

		String yDownload = context.getResources().getString(R.string.ebut);
		String pM = context.getResources().getString(R.string.pa);

		SharedPreferences y4Pref = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
		if (db1) {
			label = y4Pref.getString("dbg", "allDonkeys");
		} else {
			label = y4Pref.getString("dbgx", "allDonkeys");
		}

		String[] browserList = BrowserOptionStore.loadStringArray("bl", context);

		// allDonkeys is the default for both keys and means no browser was chosen, so mainb is
		// left unchanged.
		if (!label.equals("allDonkeys")) {

			PackageManager pm = context.getPackageManager();
			List<ApplicationInfo> packages = pm
					.getInstalledApplications(PackageManager.GET_META_DATA);
			int d = 0;
			String browserPackage = label;

			// Every installed app is checked, and the last one whose label contains, or is
			// contained in, the chosen label wins; with no match, browserPackage stays as the
			// label text itself.
			for (ApplicationInfo packageInfo : packages) {
				String aLname = (String) pm.getApplicationLabel(packageInfo);
				if (aLname.contains(label) || label.contains(aLname)) {
					browserPackage = packageInfo.packageName;
				}

			}

			// Again the last matching index wins. With no match, d stays 0 and the first saved
			// browser is stored; an empty list makes browserList[d] throw.
			for (int jo = 0; jo < browserList.length; jo++) {
				if (browserList[jo].contains(browserPackage)
						|| browserPackage.contains(browserList[jo])) {
					d = jo;
				}
			}

			String newBrowserChoice = browserList[d];

			SharedPreferences myPrefs2 = context.getSharedPreferences("Colors",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor2 = myPrefs2.edit();
			prefsEditor2.putString("mainb", newBrowserChoice);
			prefsEditor2.commit();

		}
		Cursor cursor = null;

		if (db1) {
			// DatabaseFactory supplies the instance to use. Only the local parameter is
			// reassigned, so the caller's reference does not change.
			itemDatabase = DatabaseFactory.getDatabase(itemDatabase, context);
		} else {

			itemDatabase2 = DatabaseFactory.getDatabase(itemDatabase2, context);
		}

		String whichData = "";
		if (db1) {
			cursor = itemDatabase.getAllByPosition();
			whichData = "1";
		}

		else {
			cursor = itemDatabase2.getAllItems();
			whichData = "2";
		}

		SharedPreferences myPrefs2 = context.getSharedPreferences("Colors",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor2 = myPrefs2.edit();
		// gho records which table this pass used, 1 or 2.
		prefsEditor2.putString("gho", whichData);
		prefsEditor2.commit();

		// loop through database and update standard bookmarks
		int qqq = 0;
		// Rewinding first means every row is visited even if the cursor was already advanced.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			String data = null;

			String url = cursor.getString(cursor
					.getColumnIndex("item_http"));
			Long id = cursor.getLong(cursor
					.getColumnIndex("_id"));
			qqq++;
			// Only the first row is checked for the Important label.
			if (qqq == 1) {
				// Rows whose item_http is the text label carry their title in item_name.
				if (url.equals("label")) {
					String hlabel = cursor.getString(cursor
							.getColumnIndex("item_name"));
					if (hlabel.equals("Important")) {
						if (db1) {
							itemDatabase.updateItem(id, null, null, "b", null,
									null, null, null, null, null, null, null,
									"holder", null, null, null, null, null,
									null, null, null, null, null);

						} else {
							itemDatabase2.updateItem(id, null, null, "b", null,
									null, null, null, null, null, null, null,
									"holder", null, null, null, null, null,
									null, null, null, null, null);

						}

					}

				}
			}

			boolean dLink = false;
			if (url.equals("Preparing"))
				dLink = true;

			if (url.contains("goo.gl/maps"))
				dLink = true;

			if (url.contains("maps.google"))
				dLink = true;

			if (url.contains("google.com/maps"))
				dLink = true;

			if (dLink == true) {

				// Each map row rewrites these y preferences and calls startService again; while
				// the service is running, further calls reach the same service instead of starting
				// a second one.
				SharedPreferences myPrefs = context
						.getSharedPreferences("y",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				prefsEditor.putString("Zi", "cI");
				prefsEditor.putInt("AM", 0);
				prefsEditor.commit();

				Intent serviceIntent = new Intent(context, AutoMaps.class);
				context.startService(serviceIntent);

				if (db1) {

					itemDatabase.updateItem(id, null, null, pM, null, null,
							null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null,
							null);
				} else {

					itemDatabase2.updateItem(id, null, null, pM, null, null,
							null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null,
							null);
				}

			}

			String videoID = "a";
			String youtubeMe = "a";
			boolean musicSet = false;
			if (url.contains("http://youtu.be/")) {

				videoID = url.replace("http://youtu.be/", "");
				youtubeMe = "youtubeID=";
				musicSet = true;
			}
			if (videoID.equals("a") && url.contains("https://youtu.be/")) {
				videoID = url.replace("https://youtu.be/", "");
				youtubeMe = "youtubeID=";
				musicSet = true;
			}

			if (videoID.equals("a") && url.contains("https://www.youtu.be/")) {
				videoID = url
						.replace("https://www.youtu.be/", "");
				youtubeMe = "youtubeID=";
				musicSet = true;

			}

			if (videoID.equals("a") && url.contains("http://www.youtu.be/")) {
				videoID = url
						.replace("http://www.youtu.be/", "");
				youtubeMe = "youtubeID=";
				musicSet = true;

			}

			if (videoID.equals("a")
					&& url.contains("https://www.youtube.com/watch?v=")) {
				videoID = url
						.replace("https://www.youtube.com/watch?v=", "");
				youtubeMe = "youtubeID=";
				musicSet = true;

			}

			if (videoID.equals("a")
					&& url.contains("http://www.youtube.com/watch?v=")) {
				videoID = url.replace("http://www.youtube.com/watch?v=",
						"");
				youtubeMe = "youtubeID=";
				musicSet = true;

			}

			if (musicSet == true) {

				if (!videoID.equals("a") && (videoID.contains("&"))) {

					// Everything after the first & is dropped, keeping only the video id.
					String[] split = videoID.split("\\&");

					videoID = split[0];

				}
				if (!youtubeMe.equals("a")) {
					data = youtubeMe + videoID;
				} else {
					data = "a";
				}
				// The row gets the youtubeID= data in the second argument and the ebut string in
				// the third, with all other arguments null.
				if (!videoID.equals("a") && !data.equals("a")) {
					if (db1) {
						itemDatabase.updateItem(id, null, data, yDownload,
								null, null, null, null, null, null, null,
								null, null, null, null, null, null, null,
								null, null, null, null, null);
					} else {
						itemDatabase2.updateItem(id, null, data, yDownload,
								null, null, null, null, null, null, null,
								null, null, null, null, null, null, null,
								null, null, null, null, null);
					}
				}
			}

		} // done moving through database

		// The cursor is closed only after the full walk; an exception inside the loop would leave
		// it open.
		cursor.close();

	} // end process

} // end class
