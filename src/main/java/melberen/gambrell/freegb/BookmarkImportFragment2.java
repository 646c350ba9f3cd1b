/*
 * Imports bookmarks from an HTML file whose path comes from FR.getLastPage. onCreateView inflates
 * the layout, navigates via FR, loads the saved group number and gets the database before calling
 * startImport, which needs all of these set first. startImport counts the file's lines, shows a
 * progress dialog and starts an ImportThread. That thread reads and writes the fields below
 * directly, off the UI thread, and reads the static context and database through this class.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class BookmarkImportFragment2 extends Fragment {

	 /**
	  * Static, so it holds the view inflated most recently by any instance.
	  */
	 private static View rootView;
	 private String filePath;
	 /**
	  * Newline-based line count set by startImport; ImportThread uses it to bound its reading
	  * loop.
	  */
	 long lineCount;
	 /**
	  * Int copy of lineCount that ImportThread uses as the progress dialog maximum.
	  */
	 static int totalLines;
	 /**
	  * Opened a second time by ImportThread for the actual import pass.
	  */
	 File file;
	 
	 /**
	  * Scratch value used to parse, increment and re-store groupNumber.
	  */
	 int groupCounter;
	 /**
	  * Next location number in decimal text, loaded from preferences and saved back by
	  * ImportThread; Integer.parseInt is applied to it.
	  */
	 String groupNumber;
	 /**
	  * "a" means no YouTube id has been extracted yet.
	  */
	 String youtubeId = "a";
	 /**
	  * Stored in place of a maps link's URL.
	  */
	 String mapsLabel = "Preparing";
	 /**
	  * Set to 1 by ImportThread when a maps link is imported, which makes it start the AutoMaps
	  * service afterwards.
	  */
	 int mapsFound = 0;
	 
	 String youtubeIdPrefix = "a";
	 /**
	  * Per-line URL slot for ImportThread, where "a" means no URL found.
	  */
	 String currentUrl = "b";
	 /**
	  * Progress value that ImportThread advances by two for each accepted line.
	  */
	 int progress = 0;
	 
	  static Context appContext;
	  static ItemDatabase database;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.black, container, false);
		appContext = FR.getAppContext();
		String wheretoGo = "IH";
			
		FR.navigateTo(wheretoGo);
	    filePath = "i";
	    // Falls back to "0" when no group number has been saved yet.
	    SharedPreferences prefs = appContext.getSharedPreferences("namNum", 0);
	    groupNumber = prefs.getString("namNum", "0");
	    // startImport does nothing if this path is still "i".
	    filePath = FR.getLastPage();
	    
	    SharedPreferences prefM = appContext.getSharedPreferences("poop", 0);
   		SharedPreferences.Editor edityM = prefM.edit();
   		edityM.putString("md", "v");
   		edityM.commit();
   		
		// Passes the current static database, so an existing instance can be handed back instead
		// of a new one.
		database = DatabaseFactory.getDatabase(database, appContext);
	    
	     startImport();
		return rootView;
	}
	
	@Override
	 public void onDestroy(){
		 // Writes "d99" only when the "aS" value is missing or equals "A".
		 SharedPreferences sA = appContext.getSharedPreferences("Colors", 0);
	     String aS = sA.getString("aS", "A");
	     if(aS.equals("A")){
	         SharedPreferences prefJ = appContext.getSharedPreferences("y", 0);
	          SharedPreferences.Editor editJ = prefJ.edit();
	          editJ.putString("d99", "3");
	          editJ.commit(); 
	     } 
		 super.onDestroy();
				
	 }
	 
	 private void startImport(){
		 // "i" is the unset path, so no import is started.
		 if(!filePath.equals("i")){
		  file = new File(filePath);
		    boolean exist = file.exists();
		    if(exist){
		    	
		    	FileInputStream is = null;
				try {
					is = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					// Opening failed, so the method returns before any dialog or thread is
					// created.
					ToastHelper.showLongToast(appContext, "Error Reading File");
					return;
				}
		    	 
			    InputStreamReader isReader = new InputStreamReader(is);
			    // The counting pass reads 1024 characters at a time and counts '\n' characters;
			    // wasNewline records whether the last character seen was a newline.
			    BufferedReader bReader = new BufferedReader(isReader, 1024);
			    char[] c = new char[1024];
			    int n;      
			    boolean wasNewline = false; 
			    //counting the lines
			    boolean isEmpty = true;
			    try {
					while((n = bReader.read(c)) != -1) {
					  isEmpty = false;
					  for(int i = 0; i < n; ++i) {
					    if (c[i] == '\n'){
					      ++lineCount;
					      wasNewline = true;
					    } 
					    else 
					    if (wasNewline) 
					      wasNewline = false;
					  }
					}
				} catch (IOException e) {
				} finally {
					try {
						bReader.close();
					} catch (IOException e) {}
				}
				
				  //making sure that the last line got counted
				  if (!isEmpty) {	     
				    if (lineCount == 0) {
				      lineCount = 1;
				    } else {
				      if (!wasNewline) ++lineCount;
				    }
				  }
			    totalLines = (int) lineCount;	   
			    // The wrapper applies the alert dialog style to the application context.
			    final ProgressDialog progressDialog = new ProgressDialog(new ContextThemeWrapper(appContext, R.style.AppCompatAlertDialogStyle));
			    DialogFactory.showProgress(progressDialog, appContext,  "Updating Database","Loading HTML File...");
			    // The thread gets this fragment and works on its fields directly.
			    Thread t = new ImportThread(this, progressDialog);
			    t.start();    
		    }
		    else{
		    	ToastHelper.showLongToast(appContext, "Error Reading File");
		    }	
		 }
	 }
}
