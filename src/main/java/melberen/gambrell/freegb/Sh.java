/*
 * Fragment that decides where to go when it is shown. onCreateView writes "md" = "v" to a
 * preferences file and copies FONT "a" into a static field. It then either runs
 * DatabaseRestoreTask when FR.getLastPage returns a page, or opens the Sg screen directly.
 * onResume reopens the Sg screen once if pendingReload is set.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
 public class Sh extends Fragment {

    public Sh(){}
    
    	SecondaryItemDatabase youtubeStore;
	private Boolean pendingReload = false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	   // Set first because the preference calls below and onPause and onResume all use it.
    	   context =  FR.getAppContext(); 	    	    
    	   FR.navigateTo("RL");
    	   
           rootView = inflater.inflate(
                   R.layout.black, container, false);
           
       	SharedPreferences prefs = context.getSharedPreferences(
    			 "poop", Context.MODE_PRIVATE);	
        	SharedPreferences.Editor ed = prefs.edit();
        	ed.putString("md","v");
        	// commit is synchronous, so the value is saved before either branch below starts.
        	ed.commit(); 
        	
        	SharedPreferences prefsx;
        	prefsx = context.getSharedPreferences("FONT", 0);

    		fontFlag = prefsx.getBoolean("a", true); 	    		
        
        	// Restore the last page if there is one, otherwise open the start screen
        	currentUrl = FR.getLastPage();
        	if(currentUrl != null) {   
        			
        	        new DatabaseRestoreTask(this, context).execute();
        	 	 	
            }else{
                ScreenNavigator.openSgScreen(context);

       	 	}
        
           return rootView;           
    }
    
    
    
	private View rootView;
	static ItemDatabase2 itemStore;
	ItemDatabase bookmarkStore;
	Context context;
	int position = 0;
	Cursor historyCursor;
	String currentUrl;
 	String selectedName; 
    String selectedSource;	
	String labelKey = "label";
	Cursor favoriteCursor;
	int count;
	Cursor pageCursor;
	Cursor searchCursor;
	Cursor linkCursor;
	
	static String sourceName;
	
	/**
	 * Static, so every instance sees the value from the latest onCreateView.
	 */
	static boolean fontFlag;
    

    @Override
    public void onPause() {
    	
    	ActivityTracker.pause(context);
         	     	     	
    	 super.onPause();
	    	
	}


	@Override
	public void onResume() {
		// Cleared before navigating, so one setting of the flag causes only one reload.
		if(pendingReload) {
			pendingReload = false;
			ScreenNavigator.openSgScreen(context);
		}
		ActivityTracker.resume(context);
		  
		super.onResume();
	} 
	
}
