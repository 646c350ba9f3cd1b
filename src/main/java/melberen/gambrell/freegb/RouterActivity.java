/*
 * Routes an app start to MainActivity or FR after updating stored preferences, and finishes itself
 * in every branch so it never stays on the back stack. A stored "mainbc" number below 32 takes the
 * first route: it is raised to 32, "y"/"d" is set to "2" and MainActivity starts. Otherwise
 * onCreate may reset color defaults and start dbCleaner. It then writes several fixed flags and
 * the SDK level and syncs files when the "vSP" flag is set. Finally it opens FR, in a new cleared
 * task only when "C"/"Cu" has been stored.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class RouterActivity extends Activity{
	private int pendingCount=0;
	private Context context;
	private boolean vSP;
	private ItemDatabase database;
	private SecondaryItemDatabase settings;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);	
	    context=getBaseContext();
		settings=SecondaryItemDatabase.getInstance(getBaseContext());
        settings.open();
        String mainbcText = getSharedPreferences("Colors", Context.MODE_PRIVATE).getString("mainbc", "3");
        int testInt=1;
        try {
            // The default "3" parses to 3, and text that is not a number leaves testInt at 1, so
            // both fall into the below-32 branch. "32" or more goes to the else branch.
            testInt= Integer.parseInt(mainbcText);
        }
        catch (Exception e) {
        }
        if (testInt < 32) {
        	 SharedPreferences.Editor editor3 = getSharedPreferences("Colors", Context.MODE_PRIVATE).edit();
             editor3.putString("mainbc", "32");
             editor3.commit();	          
             SharedPreferences.Editor	editorx = getSharedPreferences("y", Context.MODE_PRIVATE).edit();
       	     editorx.putString("d", "2");            	  	
        	 editorx.commit();
        	 Intent mainActivity=new Intent(this,MainActivity.class);
			 // NEW_TASK with NO_ANIMATION, plus overridePendingTransition(0, 0), make the hand-off
			 // to MainActivity show no transition.
			 mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
			 mainActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			 startActivity(mainActivity);
			 overridePendingTransition(0, 0);
			 finish();
        }
        else {  
        	String maindText = getSharedPreferences("Colors", Context.MODE_PRIVATE).getString("maind", "4");
        	// Runs once per "maind" value "3": the value is changed to "4" before the defaults are
        	// reset and dbCleaner is started. Because the default is "4", installs where it is
        	// unset skip this step.
        	if (maindText.equals("3")) {
	        	SharedPreferences.Editor editor3 = getSharedPreferences("Colors", Context.MODE_PRIVATE).edit();
	            editor3.putString("maind", "4");
	            editor3.commit();        	
	        	ColorDefaults.resetDefaults(context);
	        	startService(new Intent(this, dbCleaner.class));
	        }
	        SharedPreferences.Editor editor = getSharedPreferences("Colors", Context.MODE_PRIVATE).edit();
		    editor.putString("bmain", "B");
		    editor.commit(); 
		    database= ItemDatabase.getInstance(getBaseContext());
		    SharedPreferences.Editor editor2 = getSharedPreferences("ppp", Context.MODE_PRIVATE).edit();
	        editor2.putString("pp", "d");
	        editor2.commit();	          	    
	        SharedPreferences.Editor   editor1 = getSharedPreferences("Colors", Context.MODE_PRIVATE).edit();
	   		editor1.putString("Blue", "a");
	   		editor1.commit();
	   		if (getSharedPreferences("Colors", Context.MODE_PRIVATE).getString("y4", "1").equals("1"))
	   			if (pendingCount==0) {
	   				editor1 = getSharedPreferences("Colors", Context.MODE_PRIVATE).edit();
	   				editor1.putString("y4", "1");
	   				editor1.commit();					   
	   			}
	   		// The running SDK level is stored as "v" on every pass through this branch.
	   		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	   		SharedPreferences.Editor editorV = getSharedPreferences("Colors", Context.MODE_PRIVATE).edit();
  		    editorV.putInt("v", currentapiVersion);
  		    editorV.commit();
  		    vSP=getSharedPreferences("vSP", Context.MODE_PRIVATE).getBoolean("vSP", false);
  		    // StartupActivity stores true in "vSP" once both storage permissions are granted. With
  		    // that flag set, each existing system file index chooses a sync: index 3 leads to
  		    // syncSystemFiles with 2, index 2 to 1, and both can run in one start.
  		    if (vSP) {
  		    	if (SystemFileChecker.checkSystemFileExists(3)) {
  		    		SystemFileSync.syncSystemFiles(context, 2);
  		    	}
  		    	if (SystemFileChecker.checkSystemFileExists(2)) {
  		    		SystemFileSync.syncSystemFiles(context, 1);
  		    	}
  		    }
  		    SharedPreferences Theme1 = getSharedPreferences("C", Context.MODE_PRIVATE);
            String colorText1 = Theme1.getString("Cu","unknown");
            // With no stored "Cu", this flags "zaa" and opens FR without the task flags
            // used below.
            if (colorText1.equals("unknown")) {
                SharedPreferences.Editor editor4 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE).edit();
            	editor4.putBoolean("zaa", true);
            	editor4.commit();
      			Intent mainActivity=new Intent(context,FR.class);
         		mainActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      			startActivity(mainActivity);
      			finish();		
       	    }
            else {
            	FontCursorHolder.reloadFont(getApplicationContext());
                // remember the package of the default browser
                try {
                   // The default handler for a bare http URL is looked up and its package is saved
                   // as "mainb". If nothing resolves, resolveInfo is null, the exception is caught
                   // and the old value stays.
                   Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
                   ResolveInfo resolveInfo = this.getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
                   String packageName = resolveInfo.activityInfo.packageName;
                   SharedPreferences Layx = getSharedPreferences("Colors", Context.MODE_PRIVATE);
            	   editor = Layx.edit();
                   editor.putString("mainb", packageName);
            	   editor.commit();
                }
                catch (Exception e ) {
                }
      			Intent mainActivity=new Intent(this,FR.class);
         		// FR becomes the root of a fresh task, clearing whatever the task held before.
         		mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);        
         		mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         		mainActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      			startActivity(mainActivity);
      			overridePendingTransition(0, 0);
	    	    finish();
        	} 
        }           
	}
	@Override
    protected void onDestroy() {              
         super.onDestroy();
 	}
	@Override
	protected void onPause()
	{
		ActivityTracker.pause(context);
		super.onPause();
	}
	@Override()
	protected void onResume()
	{
		super.onResume();	
		ActivityTracker.resume(context);
	}
}
