package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Browser;

/**
 * Activity with no layout; it removes browser bookmarks as soon as it is created.
 */
public class D extends Activity {
	
	ContentResolver bookmarks;
	Cursor bookmarksCursor;
	
	private void clearBookmarks() {

		//get a reference to the Content Resolver Object
		bookmarks = getContentResolver();
		
		//Create and initialize the columns you want to return
		String[] columns = new String[] { "_id", "title", "url"};
		
		//Query the Bookmarks Content Provider
		bookmarksCursor = bookmarks.query(Browser.BOOKMARKS_URI, columns, "bookmark",null,null);
		// An empty result skips the loop entirely.
		if (bookmarksCursor.getCount() != 0) {
			//Move the Cursor to the first item in the list
				bookmarksCursor.moveToFirst();
				
				//Iterate through entire list until isAfterLast is true
				
				while (! bookmarksCursor.isAfterLast()){
					int _id = bookmarksCursor.getPosition();
					this.bookmarks.delete(Browser.BOOKMARKS_URI,"bookmark ==" + _id,null);
					
					
					//Move to the next row
					bookmarksCursor.moveToNext();
				}
		}
	}
	
	/** Called when the activity is first created. */
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    clearBookmarks();
	  }
}
