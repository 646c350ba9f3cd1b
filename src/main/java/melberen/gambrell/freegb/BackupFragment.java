/*
 * Exports every item as a two-line name and link record to saved_bookmarks.txt under
 * Gambrell/BOOKMARKS_FREE on external storage, starting as soon as the view is created.
 * onCreateView obtains the database and calls startBackup. startBackup reads the rows on the
 * calling thread into three parallel arrays. It then hands them to a worker thread that rewrites
 * link values, writes the file and drives the progress dialog. The fields progressDialog,
 * fileName, totalCount and progress are shared between startBackup and that thread.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class BackupFragment extends Fragment {
	private static View rootView;
	private Context context;
	private ItemDatabase database;
	ProgressDialog progressDialog;
	long totalCount = 0;
	File fileName;
	int progress=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){		
		rootView = inflater.inflate(R.layout.black, container, false);
		context=FR.getAppContext();
		FR.navigateTo("EM");
		 database= DatabaseFactory.getDatabase(database,context);	
        startBackup();
		return rootView;
    }
	
	private void startBackup() {
		progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(context, R.style.AppCompatAlertDialogStyle));
		DialogFactory.showProgress(progressDialog, context, "Backing Up Database", "Wait while updating...");
		Cursor cursor = database.getAllByPosition();
		// totalCount becomes the dialog's maximum in the worker, so it counts every row, including
		// rows that are later skipped.
		totalCount=cursor.getCount();
		ArrayList<String> arrayOfList = new ArrayList<String>();
		ArrayList<String> arrayOfList2 = new ArrayList<String>();
		ArrayList<String> arrayOfId = new ArrayList<String>();
		// The three lists stay index-aligned: each row adds one entry to each, so index i in every
		// array refers to the same row. With an empty result, moveToFirst fails, isAfterLast is
		// true and all arrays stay empty.
		cursor.moveToFirst();
		while(cursor.isAfterLast() == false)
		{
			arrayOfList.add(cursor.getString(cursor.getColumnIndexOrThrow("item_name")));
			arrayOfList2.add(cursor.getString(cursor.getColumnIndexOrThrow("item_http")));
			arrayOfId.add(cursor.getString(cursor.getColumnIndexOrThrow("item_extra5")));
			cursor.moveToNext();
		}
		final String[] namesArray = arrayOfList.toArray(new String[arrayOfList.size()]);
		final String[] linksArray = arrayOfList2.toArray(new String[arrayOfList2.size()]);
		final String[] idArray = arrayOfId.toArray(new String[arrayOfId.size()]);
		File sdCard=new File(Environment.getExternalStorageDirectory(),"Gambrell");
		if(!sdCard.exists())
			sdCard.mkdirs();
		File dir=new File(Environment.getExternalStorageDirectory()+"/Gambrell","BOOKMARKS_FREE");
		if(!dir.exists())
			dir.mkdirs();
		// Any earlier export is deleted so the append-mode writer below starts from an empty file
		// instead of adding to old content.
		fileName= new File(dir, "saved_bookmarks.txt");
		if(fileName.exists()){
		    fileName.delete();
		}
		Thread uiThread; 
		// Writing runs on a new thread. finishBackup() runs on the UI thread once the file is
		// closed, and a failed write is reported instead.
		uiThread = new Thread(){
		public void run(){
			int MAX = (int) totalCount;
			progressDialog.setMax(MAX);
			try {
		    BufferedWriter out= new BufferedWriter(new FileWriter(fileName, true));
	 	    for (int i=0; i<namesArray.length; i++) {	
	 	    	 // Rows whose link is exactly "Application" are skipped and produce no lines.
	 	    	 // "Preparing" is replaced by the row's item_extra5 value. A link containing
	 	    	 // "mapsID=" or equal to "youtubeID=" becomes that value twice joined by "////",
	 	    	 // so id "abc" gives "abc////abc". The replacement overwrites the array entry.
	 	    	 if (!linksArray[i].equals("Application")) {
	 	    		if (linksArray[i].equals("Preparing"))
	 	    			linksArray[i]=idArray[i];
	 	    		  if (linksArray[i].contains("mapsID=")) 
		     	        	linksArray[i]=idArray[i] +"////"+idArray[i];
	      	           if (linksArray[i].equals("youtubeID=")) 
		     	        	linksArray[i]=idArray[i] +"////"+idArray[i];
		     	        out.write(namesArray[i]);
		     	        out.newLine();
		     	        out.write(linksArray[i]);
		     	        out.newLine();
		     	        // progress counts every row already passed, skipped rows included, so
		     	        // while writing the third row it shows 2.
		     	        progressDialog.setProgress(progress);
	 	    	     }
	 	    	  progress++;
	 	     }
	 	       	    	 
	 	    if (progressDialog != null && progressDialog.isShowing())
	 	    {
				try {
					progressDialog.dismiss();
				}
				catch(Exception e) {
				}
             }
	 	    // An IOException from any write, flush or close skips the rest of this path and goes
	 	    // to the catch below.
	 	    out.flush();
		    out.close();
		    ((Activity) context).runOnUiThread(new Runnable() {
		    	public void run() {
		    		finishBackup();
		    	}
		    });
			}
			catch (IOException e) {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						ToastHelper.showLongToast(context, "Backup Failed");
						// Both outcomes end with applyFontMode2, so the screen change after a
						// backup is the same whether it succeeded or failed.
						ScreenNavigator.applyFontMode2(context);
					}
				});
			}
		}
		};
		uiThread.start();
	}
	
	private void finishBackup() {
        ToastHelper.showLongToast(context, "Backup Complete");
		ScreenNavigator.applyFontMode2(context);
	}
	
	@Override
    public void onDestroy() {
		super.onDestroy();
    }
	
	@Override
	public void onPause()
	{
		ActivityTracker.pause(context);
		super.onPause();
	}
	@Override
	public void onResume()
	{
		ActivityTracker.resume(context);
		super.onResume();
	}
}
