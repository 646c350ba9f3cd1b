package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Copies each ItemDatabase row, in position order, into the browser bookmarks provider, then
 * navigates away. All the work happens in onCreateView.
 */
public class SBExporter extends Fragment {
    private Context context;
    private ItemDatabase bookmarkDb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.black, container, false);
        context = FR.getAppContext();
        bookmarkDb = DatabaseFactory.getDatabase(bookmarkDb, context);

        String location = "SBExporter";
        FR.navigateTo(location);

            Cursor newImports = bookmarkDb.getAllByPosition();
            newImports.moveToPosition(-1);
            while (newImports.moveToNext()) {
                String name_column = newImports.getString(newImports.getColumnIndexOrThrow("item_name"));
                //ContentValues - holds name/value pairs- or bundle of attributes
                String url_column = newImports.getString(newImports.getColumnIndexOrThrow("item_http"));
                ContentValues values = new ContentValues();
                values.put(android.provider.Browser.BookmarkColumns.TITLE, name_column);
                values.put(android.provider.Browser.BookmarkColumns.URL, url_column);
                // BOOKMARK is a flag; 1 marks the row as a bookmark.
                values.put(android.provider.Browser.BookmarkColumns.BOOKMARK, 1);
                //called for contentprovider, ContentResolver
                context.getContentResolver().insert(android.provider.Browser.BOOKMARKS_URI, values);
            }

            newImports.close();

            ToastHelper.showShortToast(context, "Exporting Complete");

            ScreenNavigator.applyFontMode2(context);


       return rootView;
        }
    }
