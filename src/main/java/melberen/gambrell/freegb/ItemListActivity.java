/*
 * Copies the rows whose item_http is "label" from whichever primary item table the FONT preference
 * selects into the secondary table, then opens screen 56. The rows are read in the order set by
 * the saved sort preference. All the work happens in the static populateList, which keeps the
 * context and database handles in static fields. The secondary table is opened, emptied if it has
 * rows, and refilled before navigation, so the next screen sees the finished copy.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

public class ItemListActivity extends Activity {
	/**
	 * Only one of the two primary handles is assigned per call, chosen by useFirstFont; the other
	 * keeps whatever an earlier call left in it.
	 */
	private static ItemDatabase simpleDisplay;
	private static ItemDatabase2 fullDisplay;
	private static SecondaryItemDatabase database;
	private static boolean useFirstFont;
	private static Context appContext;

	public static void populateList(Context ctx) {
		appContext = ctx;

		SharedPreferences prefs = appContext.getSharedPreferences("FONT",
				Context.MODE_PRIVATE);
		// Key "a" of FONT defaults to true, so with no saved choice the ItemDatabase path is
		// taken.
		useFirstFont = prefs.getBoolean("a", true);

		database = SecondaryItemDatabase.getInstance(appContext);
		database.open();

		// DatabaseFactory receives the field's current value and its result replaces it, so a
		// handle from an earlier call is passed back in.
		if (useFirstFont) {
			simpleDisplay = DatabaseFactory.getDatabase(simpleDisplay,
					appContext);
		} else {
			fullDisplay = DatabaseFactory.getDatabase(fullDisplay, appContext);
		}

		// extra10 is cleared on the primary table before the query, so the rows read below already
		// carry the cleared value.
		if (useFirstFont) {
			simpleDisplay.clearExtra10Value();
		} else {
			fullDisplay.clearExtra10();
		}

		// Sort key "or": 0 sorts by position, 1 by name, and any other value, such as 2 or 7,
		// falls through to descending name order.
		int o = appContext.getSharedPreferences("FONT", Context.MODE_PRIVATE)
				.getInt("or", 0);
		Cursor cursor = null;

		if (useFirstFont) {
			if (o == 0)
				cursor = simpleDisplay.getAllByPosition();
			else if (o == 1)
				cursor = simpleDisplay.getAllByName();
			else
				cursor = simpleDisplay.getAllByNameDesc();
		} else {
			if (o == 0)
				cursor = fullDisplay.getAllItems();
			else if (o == 1)
				cursor = fullDisplay.getAllItemsByName();
			else
				cursor = fullDisplay.getAllItemsDescending();
		}

		// Clear existing secondary list before repopulating
		Cursor existing = database.getAllItems();
		// The count comes from a separate cursor that is closed before deleteAll runs, and an
		// empty table skips the delete.
		boolean hasRows = existing.getCount() != 0;
		existing.close();
		if (hasRows) {
			database.deleteAll();
		}

		// On an empty result isAfterLast is already true after moveToFirst, so the loop body never
		// runs.
		cursor.moveToFirst();
		String item_name, item_iname, item_ipath, item_rowcolor, item_textcolor, item_position;

		while (!cursor.isAfterLast()) {
			String item_http = cursor.getString(cursor
					.getColumnIndexOrThrow("item_http"));

			// Include only items whose item_http is "label"
			if (!item_http.equals("label")) {
				cursor.moveToNext();
				continue;
			}

			// The extras are fresh locals for each row, so no value carries over from the previous
			// row.
			String extra1 = null, extra2 = null, extra3 = null, extra4 = null;
			String extra5 = null, extra6 = null, extra7 = null, extra8 = null;
			String extra9 = null;
			String extra11 = null, extra12 = null, extra13 = null, extra14 = null;
			String extra15 = null;

			item_name = cursor.getString(cursor
					.getColumnIndexOrThrow("item_name"));
			item_iname = cursor.getString(cursor
					.getColumnIndexOrThrow("item_iname"));
			item_ipath = cursor.getString(cursor
					.getColumnIndexOrThrow("item_ipath"));
			item_rowcolor = cursor.getString(cursor
					.getColumnIndexOrThrow("item_rowcolor"));
			item_textcolor = cursor.getString(cursor
					.getColumnIndexOrThrow("item_textcolor"));
			extra1 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra1"));
			extra2 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra2"));
			extra3 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra3"));
			extra4 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra4"));
			extra5 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra5"));
			extra6 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra6"));
			extra7 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra7"));
			extra8 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra8"));
			extra9 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra9"));
			item_position = cursor.getString(cursor
					.getColumnIndexOrThrow("item_position"));
			extra11 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra11"));
			extra12 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra12"));
			extra13 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra13"));
			extra14 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra14"));
			extra15 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra15"));

			// Argument order must match insertItem's parameters: item_position sits between extra9
			// and extra11, and the null after item_textcolor is passed for every row.
			database.insertItem(item_name, item_http, item_iname, item_ipath,
					item_rowcolor, item_textcolor, null, extra1, extra2, extra3,
					extra4, extra5, extra6, extra7, extra8, extra9, item_position,
					extra11, extra12, extra13, extra14, extra15);
			// Both the skip branch and the insert branch advance the cursor; without that the loop
			// would repeat the same row forever.
			cursor.moveToNext();
		}
		// The cursor is closed before navigation, while the secondary database is left open.
		cursor.close();
		ScreenNavigator.openScreen56(appContext);
	}
}
