/*
 * Writes a plain-text backup of each bookmark's name and URL to auto_save.txt in the
 * Gambrell/BOOKMARKS_FREE folder of external storage, then records a "d99" flag in preferences.
 * exportBookmarks reads the rows on the calling thread into the static appNames and appUrls
 * arrays. A background thread started at the end then reads those arrays to write the file, so the
 * arrays must stay as they are until that thread finishes. On API 23 and above the export runs
 * only when the "vSP" preference is true; the "d99" flag is written either way.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

class BookmarkExporter {
	
	/**
	 * The "a" key of the "FONT" preferences picks which database is read, and its default of true
	 * means primaryDb. The chosen handle is replaced by what DatabaseFactory.getDatabase returns
	 * for it.
	 */
	static void exportBookmarks(Context context, Boolean usePrimaryDb, ItemDatabase primaryDb, ItemDatabase2 secondaryDb) {
		
		boolean exportBookmarks = true;
		
		// Below API 23 the flag stays true, so the export always runs there; from 23 on, a missing
		// preference counts as false and skips it.
		if(Build.VERSION.SDK_INT >= 23) {
			
		exportBookmarks = context.getSharedPreferences("vSP", 0).getBoolean("vSP", false);  // user option
			
		}
		
		if(exportBookmarks) {  // begin try to make file
		
		Boolean useFirstDb = context.getSharedPreferences("FONT", 0).getBoolean("a", true);
			
		if(useFirstDb) {
			
			primaryDb = DatabaseFactory.getDatabase(primaryDb, context);
			
		} else {
			
			secondaryDb = DatabaseFactory.getDatabase(secondaryDb, context);
		}
		
		Cursor allItemsCursor;
		
		if(useFirstDb) {
			
			allItemsCursor = primaryDb.getAllByPosition();
			
		} else {
			
			allItemsCursor = secondaryDb.getAllItems();
		}
		
		
		ArrayList<String> arrayListName = new ArrayList<String>();
		ArrayList<String> arrayListUrl = new ArrayList<String>();
		
		// On an empty cursor isAfterLast is already true, so both arrays end up empty and the
		// writer creates the file with no lines.
		allItemsCursor.moveToFirst();
		
		while(!allItemsCursor.isAfterLast()) {
			
			String name = allItemsCursor.getString(allItemsCursor.getColumnIndexOrThrow("item_name"));
			arrayListName.add(name);
			
					
			String url = allItemsCursor.getString(allItemsCursor.getColumnIndexOrThrow("item_http"));
			arrayListUrl.add(url);
					
			allItemsCursor.moveToNext();
		}
		
		allItemsCursor.close();
				
		appNames = arrayListName.toArray(new String[arrayListName.size()]);
		appUrls = arrayListUrl.toArray(new String[arrayListUrl.size()]);
		
		(new File(Environment.getExternalStorageDirectory(), "Gambrell")).mkdirs();  // prep folders
		(new File(Environment.getExternalStorageDirectory()+"/Gambrell", "BOOKMARKS_FREE")).mkdirs();
		
		final File autoSaveFile = new File(Environment.getExternalStorageDirectory()+"/Gambrell/BOOKMARKS_FREE", "auto_save" +".txt");
		
		// overwrite any existing file
		if(autoSaveFile.exists()) {
			// The writer below opens in append mode, so deleting first keeps old entries from
			// being repeated.
			autoSaveFile.delete();
		}
		
		// create new thread to dump complete backup
		Thread exportThread1 = new Thread() {
			
			public void run() {
				
				BufferedWriter writer = null;
				try {
					
					writer = new BufferedWriter(new FileWriter(autoSaveFile, true));

					for(int i = 0; i < appNames.length; i++) {
							
							// Rows whose URL is exactly "Application" are left out; every other
							// row becomes two lines, name then URL.
							if(!appUrls[i].equals("Application")) {
								
								writer.write(appNames[i]);
								writer.newLine();
								writer.write(appUrls[i]);
								writer.newLine();
							}
						}							
						writer.flush();
						writer.close();
					
						} catch (IOException e) {
							Log.e("BookmarkExporter", "Bookmark backup could not be written", e);
						} finally {
							// Also reached when a write throws, so the file is closed on both
							// paths; after a success, closing the already closed writer again has
							// no effect.
							if(writer != null) {
								try {
									writer.close();
								} catch (IOException e) {}
							}
						}
					}

		};
		
		exportThread1.start();
		}  // end check if user allow auto backup
		
		// Runs whether or not the export happened, and commit writes synchronously on the calling
		// thread.
		SharedPreferences.Editor editorD99 = null;
		SharedPreferences d99Settings = context.getSharedPreferences("y", 0);
		editorD99 = d99Settings.edit();
		editorD99.putString("d99", "99");
		editorD99.commit();
	}
	
	/**
	 * Filled by exportBookmarks and read by its writer thread; index i of both arrays belongs to
	 * the same row.
	 */
	static String[] appNames = null;
	static String[] appUrls = null;
}
