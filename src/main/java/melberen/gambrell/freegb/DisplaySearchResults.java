package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

/**
 * The body of the Help screen's "email data structure" mail: how many rows of each kind the main
 * list holds, and how many rows the locker holds (counts only). It is built when the button is
 * pressed, from FR's context.
 */
class DisplaySearchResults {

	private static ItemDatabase database;
	private static ItemDatabase2 lockerDatabase;

	static String getEmailMessage() {
		Context context = FR.getAppContext();
		database = DatabaseFactory.getDatabase(database, context);
		lockerDatabase = DatabaseFactory.getDatabase(lockerDatabase, context);

		int labels = 0, bookmarks = 0, applications = 0, maps = 0, videos = 0;
		Cursor cursor = database.getAllByPosition();
		while (cursor.moveToNext()) {
			String http = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
			if (http == null) http = "";
			if (http.equals("label")) labels++;
			else if (http.equals("Application")) applications++;
			else if (http.equals("Preparing") || http.contains("mapsID=")) maps++;
			else if (http.startsWith("youtubeID=")) videos++;
			else bookmarks++;
		}
		int rows = cursor.getCount();
		cursor.close();
		Cursor locker = lockerDatabase.getAllItems();
		int lockerRows = locker.getCount();
		locker.close();

		return "FreeGB data structure\n\n"
				+ "Main list: " + rows + " rows\n"
				+ "Labels: " + labels + "\n"
				+ "Bookmarks: " + bookmarks + "\n"
				+ "Applications: " + applications + "\n"
				+ "Maps: " + maps + "\n"
				+ "YouTube: " + videos + "\n\n"
				+ "Locker: " + lockerRows + " rows\n\n"
				+ "Android API: " + Build.VERSION.SDK_INT + "\n";
	}
}
