/*
 * Writes every item's name and link, in the order getAllByPosition returns, to
 * Gambrell/BOOKMARKS_FREE/saved_bookmarks.txt on external storage, all inside onCreate on the main
 * thread. Unlike the fragment-based backup in this package, it writes every row and never rewrites
 * a link. It reports the result with a short toast, dismisses the progress dialog and navigates
 * through applyFontMode2.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class SaveBookmarksActivity extends Activity {
	Context context;
	private ItemDatabase database;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);   
		setContentView(R.layout.black);	
        ProgressDialog progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(this,R.style.AppCompatAlertDialogStyle));
        DialogFactory.showProgress(progressDialog, context, "Saving", "Wait while saving...");
        context = this;
	 	database= DatabaseFactory.getDatabase(database,context);	
		Cursor cursor = database.getAllByPosition();
		ArrayList<String> arrayOfList = new ArrayList<String>();
		ArrayList<String> arrayOfList2 = new ArrayList<String>();
		cursor.moveToFirst();
		while(cursor.isAfterLast() == false)
		{
			arrayOfList.add(cursor.getString(cursor.getColumnIndexOrThrow("item_name")));
			arrayOfList2.add(cursor.getString(cursor.getColumnIndexOrThrow("item_http")));
			cursor.moveToNext();
		}
		// The cursor is read fully into two index-aligned lists and closed before any file work
		// starts.
		cursor.close();
		final String[] namesArray = arrayOfList.toArray(new String[arrayOfList.size()]);
		final String[] linksArray = arrayOfList2.toArray(new String[arrayOfList2.size()]);
		File sdCard=new File(Environment.getExternalStorageDirectory(),"Gambrell");
		if(!sdCard.exists())
			sdCard.mkdirs();
		File dir=new File(Environment.getExternalStorageDirectory()+"/Gambrell","BOOKMARKS_FREE");
		if(!dir.exists())
			dir.mkdirs();
		// Deleting any old file first makes the append-mode writer produce only this run's
		// content.
		File fileName= new File(dir, "saved_bookmarks.txt");
		if(fileName.exists()){
		    fileName.delete();
		}
		try {
		    BufferedWriter out= new BufferedWriter(new FileWriter(fileName, true));
 	    // Each row becomes two lines, name then link, so three rows give six lines.
 	    for (int i=0; i<namesArray.length; i++) {	
	        out.write(namesArray[i]);
	        out.newLine();
	        out.write(linksArray[i]);
	        out.newLine();
	       }
	    out.flush();
	    out.close();
	    ToastHelper.showShortToast(context, "BACKUP COMPLETE");
		}
		catch (IOException e) {
		    ToastHelper.showShortToast(context, "BACKUP FAILED");
		}
	    // The dialog is dismissed only after the toast, and a failure to dismiss is ignored.
	    if (progressDialog != null && progressDialog.isShowing()) 
    	{
			try {
				progressDialog.dismiss();
			}
			catch(Exception e) {}
        }

		// Runs even if writing failed.
		ScreenNavigator.applyFontMode2(context);
	}
}
