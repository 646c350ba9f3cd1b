package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Exports the stored bookmarks and labels, except application entries,
 * to the system browser and Chrome bookmark providers.
 */
public class BookmarkExportFragment extends Fragment {

	private static View rootView;
	private ItemDatabase database;
	private Context context;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.black, container, false);
		context = FR.getAppContext();
		FR.navigateTo("CB");
		database = DatabaseFactory.getDatabase(database, context);
		Cursor mCursor = database.getAllByPosition();
		// Rows are walked from last to first. An empty cursor counts as before-first, so nothing
		// is inserted. The "bookmark" column is a flag; 1 marks each row as a bookmark.
		mCursor.moveToLast();
		while (!mCursor.isBeforeFirst()) {
		    String name = mCursor.getString(mCursor.getColumnIndexOrThrow("item_name"));
			String http = mCursor.getString(mCursor.getColumnIndexOrThrow("item_http"));
			if (!http.equals("Application")) {
				if (http.equals("label")) {
					// Every label is exported with the URL "label0".
					http = "label" + 0;
				}
				ContentValues bookmarkValues = new ContentValues();
				bookmarkValues.put("title", name);
				bookmarkValues.put("url", http);
				bookmarkValues.put("bookmark", Integer.valueOf(1));
				bookmarkValues.put("date", Integer.valueOf(0));
				// Each row goes to both the system browser provider and the Chrome provider with
				// the same values.
				context.getContentResolver().insert(Browser.BOOKMARKS_URI, bookmarkValues);
				Uri kitKatChromeBrowserUri = Uri.parse("content://com.android.chrome.browser/bookmarks");
				context.getContentResolver().insert(kitKatChromeBrowserUri, bookmarkValues);
			}
			mCursor.moveToPrevious();
		}
		mCursor.close();
		ToastHelper.showLongToast(context, "Exporting Complete");
		ScreenNavigator.applyFontMode2(context);
		return rootView;
	}
}
