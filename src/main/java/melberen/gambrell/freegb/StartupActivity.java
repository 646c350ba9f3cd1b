/*
 * Runs at launch to reset and migrate stored preferences, then hands off to RouterActivity. It
 * overwrites the "SCROLL" values and sets "FONT"/"a" to true, the flag EditLabelFragment reads to
 * choose the primary database. It also records in "vSP", which RouterActivity reads, when both
 * storage permissions are granted. A "vars" value below 16 runs a one-time migration that finishes
 * by storing "16". After starting RouterActivity it runs ItemPositionSync.fixPositions and
 * finishes.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class StartupActivity extends Activity{
	private static Context appContext;
    private static Boolean vSP;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		
	    appContext=StartupActivity.this;
	    SharedPreferences Lay = getSharedPreferences("Colors", Context.MODE_PRIVATE);
	    // sipper runs when "hq" is 100 or unset, since 100 is the default.
	    int hq=Lay.getInt("hq", 100);
	    if (hq==100)
	    	MainActivity.sipper(appContext);
	    SharedPreferences.Editor editor3 = getSharedPreferences("SCROLL", Context.MODE_PRIVATE).edit();
        // These values are written on every launch, replacing whatever was saved before.
        editor3.putLong("a", 999999);
        editor3.putLong("b", 999999);
        editor3.putInt("c", 999999);
        editor3.putLong("Top", 0);
        editor3.commit();
        appContext=StartupActivity.this;
        SharedPreferences.Editor editor4 = appContext.getSharedPreferences("FONT", Context.MODE_PRIVATE).edit();
        editor4.putBoolean("a", true);
        editor4.putInt("DK", 2);
        editor4.commit();
        vSP=getSharedPreferences("vSP", Context.MODE_PRIVATE).getBoolean("vSP", false);
        // Once "vSP" is true it is never rechecked or cleared here. checkSelfPermission returns 0
        // for a granted permission, so both permissions must be granted before true is stored.
        if (!vSP) {
        	int permissionCheck = ActivityCompat.checkSelfPermission((Activity) appContext, "android.permission.WRITE_EXTERNAL_STORAGE");
        	int permissionCheck2 = ActivityCompat.checkSelfPermission((Activity) appContext, "android.permission.READ_EXTERNAL_STORAGE");
        	if (permissionCheck == 0 & permissionCheck2 == 0) {
        	 	SharedPreferences.Editor editorP = getSharedPreferences("vSP", Context.MODE_PRIVATE).edit();
        		editorP.putBoolean("vSP", true);
        		editorP.commit();
        	}
        	else
    			vSP=false;
    }
        String varsText = Lay.getString("vars","0");
        int testVars=1;
        try {
            // The default "0" marks a fresh install; text that is not a number leaves testVars at
            // 1 and is handled as an update.
            testVars= Integer.parseInt(varsText);
        }
        catch (Exception e) {
        }
        if (testVars < 16) {
        	String title;
        	if (testVars > 0)  {
        		Boolean siMBoolean = Lay.getBoolean("simp",false);
        		if (siMBoolean) {
    		        SharedPreferences.Editor editor = getSharedPreferences("FONT", Context.MODE_PRIVATE).edit();
    		        editor.putString("F", "T");
    		        editor.commit();
        	     }
        	}
        	if (testVars==0)	
        	   title="WELCOME";
        	else
         	   title="UPDATING DATABASE\nITEMS PER ROW";
            ToastHelper.showLongToast(appContext, title);
            MainActivity.sipper(appContext);     
            SharedPreferences Lay1 = appContext.getSharedPreferences("Colors", Context.MODE_PRIVATE);
            int g= Lay1.getInt("ni",99);
            // "ni" is set only when missing: to 1 if "gu" is "hide" or unset, and to 3 otherwise.
            if (g==99) {
            	String history=getSharedPreferences("Colors", Context.MODE_PRIVATE).getString("gu", "hide");
        		if (history.equals("hide")) 
     	       	   g=1;
     	       	else
     	       	   g=3;	
                SharedPreferences Lay2 = getSharedPreferences("Colors", Context.MODE_PRIVATE);
	       	    SharedPreferences.Editor editor = Lay2.edit();
	   	      	editor.putInt("ni", g);
	   	      	editor.commit();
            }
            // Only values below 15 get these writes. The same editor first puts false for "simp"
            // and "simpb", and for a fresh install the later puts override them, so "0" ends with
            // true while "10" ends with false.
            if (testVars < 15) {
            	SharedPreferences Lay2 = getSharedPreferences("Colors", Context.MODE_PRIVATE);
       	        SharedPreferences.Editor editor = Lay2.edit();
              	SharedPreferences Layout = getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorX = Layout.edit();
                editorX.putString("skipMessage", "checked");
                editorX.commit();
              	editor.putBoolean("simp", false);
           		editor.putBoolean("simpb", false);
            	if (testVars==0) {
                	editor.putBoolean("simp", true);
            		editor.putBoolean("simpb", true);
            		editor.putString("bx", "#b8b8b8");
            		editor.putString("bxx", "#b8b8b8");
            	}	
            	editor.commit();
             }
            SharedPreferences CV = getSharedPreferences("Colors", Context.MODE_PRIVATE);
    	    SharedPreferences.Editor editor = CV.edit();
   			// Storing "16" stops this block from running on later launches.
   			editor.putString("vars","16");
   			editor.commit();
        }          
        Intent intent=new Intent(appContext,RouterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);        
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	((Activity) appContext).startActivity(intent);
        ((Activity) appContext).overridePendingTransition(0, 0);
        // startActivity only queues the launch, so fixPositions runs before RouterActivity is
        // created. Any exception from it is ignored so that finish still runs.
        try {
		ItemPositionSync.fixPositions(appContext);
        }
        catch(Exception e) {}
        ((Activity) appContext).finish();	    
	}
}
