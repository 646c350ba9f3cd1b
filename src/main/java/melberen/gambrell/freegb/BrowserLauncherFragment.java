/*
 * Shows which app handles plain web links and lets the user pick a browser to store for bookmarks.
 * onCreateView opens one of two bookmark databases according to FONT "a" and loads the saved
 * choice. It then starts BrowserLoadTask and resolves the system's handler for an http link to
 * show its name and icon. It also opens a cursor over entries matching "http", which the
 * multi-select button's listener checks. onItemSelected writes the picked label and package to the
 * Colors preferences under a key pair chosen by the same flag, and onDestroy closes the cursor.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class BrowserLauncherFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	
	public BrowserLauncherFragment(){
	}
	/**
	 * Static, so it refers to the view from the most recent onCreateView of any instance.
	 */
	static View layout;
	Spinner browserSpinner;
	/**
	 * Read from FONT "a" (default true); it picks the database and the dbg/dbgp or dbgx/dbgpx
	 * preference keys throughout the class.
	 */
	boolean fontFlag;
	int spinnerPosition;
	String selectedKey;
	Context context;
    private ItemDatabase2 dbHelper;
    private ItemDatabase bookmarkStore;
    Cursor bookmarkCursor;
    private ResolveInfo browserInfo;
    String browserLabel;
    private Drawable browserIcon;
    private final String defaultLabel = "Default";
    int defaultValue = 999;
    
	/**
	 * Shared by all instances and null until filled; onItemSelected indexes labelNames and
	 * packageNames in parallel, so both must cover every spinner position before a selection
	 * arrives.
	 */
	static String[] labelNames = null;
	static String[] packageNames = null;	
	static Drawable[] icons = null;
	static Object[] items = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
					        
		layout = inflater.inflate(R.layout.ebutb, container, false);
		context =  FR.getAppContext();
		
		FR.navigateTo("XU");
		 
    	fontFlag = context.getSharedPreferences("FONT", 0).getBoolean("a", true);

    	ThemeApplier.apply(context, fontFlag, 0);
    	

	    ButtonIcons.styleButtons(context, 0, 1, 1, layout);
    
    	// Only the database matching fontFlag is opened; the other field stays null, and later
    	// calls use the same flag to choose between them.
    	if(fontFlag) {
		  	  bookmarkStore = DatabaseFactory.getDatabase(bookmarkStore, context);	 	  
		}else{    	  
		 	  dbHelper = DatabaseFactory.getDatabase(dbHelper, context);
	 }
    	
		if(fontFlag) { selectedKey = context.getSharedPreferences("Colors", 0).getString("dbg", defaultLabel);
		}else{selectedKey = context.getSharedPreferences("Colors", 0).getString("dbgx", defaultLabel);
		}	
		
        new BrowserLoadTask(this, this).execute();


		spinnerPosition = DialogFactory.computeFontSize(context); 
				
		// An http URL with no host is enough to ask the package manager which activity handles web
		// links; MATCH_DEFAULT_ONLY limits the answer to activities that accept the default
		// category.
		Intent browserquery = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
		
		browserInfo = (context.getPackageManager()).resolveActivity(browserquery, PackageManager.MATCH_DEFAULT_ONLY);
		 		
		// With no handler, label and icon stay null, so the text view below gets no drawable and
		// no text.
		if (browserInfo != null) {
		browserLabel = browserInfo.activityInfo.loadLabel(context.getPackageManager()).toString();
		
		browserIcon = browserInfo.activityInfo.loadIcon(context.getPackageManager());
		}
		
		
	 	  
	 	 // onCreateView can run again on the same instance, so the previous cursor is closed
	 	 // before a new one replaces it.
	 	 if(bookmarkCursor != null) {
	 		 bookmarkCursor.close();
	 	 }
	 	 if(fontFlag) {
	   	 bookmarkCursor = bookmarkStore.searchByHttp("http");
	   	 }else{		   	 
	   	 bookmarkCursor = dbHelper.getItemsMatchingHttp("http");	
	 }
	 		
		 		SharedPreferences Colors = context.getSharedPreferences(
	   				 "Colors", Context.MODE_PRIVATE);
	   			if(fontFlag) {
	   		    	 selectedKey = Colors.getString("dbg", defaultLabel);
	   			}else{	   		    	
	   		    	selectedKey = Colors.getString("dbgx", defaultLabel);
	       	 }
	         
		
		final Button sk = (Button)layout.findViewById(R.id.sk);
		final Button sk2 = (Button)layout.findViewById(R.id.sk2);
		final View a = layout.findViewById(R.id.a);
		final View c = layout.findViewById(R.id.c);
		final TextView d =(TextView)layout.findViewById(R.id.yuT);
		
		d.setTextColor(Color.WHITE);
		d.setTextSize(30);
		d.setGravity(Gravity.CENTER_HORIZONTAL);
		// Adapts a shared layout to this screen: one button and one section are hidden, and the
		// title and the multi-select button are given this screen's text.
		sk.setVisibility(View.GONE);
		a.setVisibility(View.GONE);
		d.setText("Bookmark default browser");
		c.setVisibility(View.VISIBLE);
		sk2.setVisibility(View.VISIBLE);
		sk2.setText("Browser Launcher Multi Select");
		
		final TextView textView3 =(TextView)layout.findViewById(R.id.textView3);
		if (browserIcon != null) browserIcon.setBounds(0, 0, 20, textView3.getMeasuredHeight());
        textView3.setCompoundDrawablesWithIntrinsicBounds(browserIcon, null, null, null);
		textView3.setCompoundDrawablePadding(15);
		textView3.setText(browserLabel);
 		
	layout.findViewById(R.id.sk2).setOnClickListener(new BrowserFragmentClickListener(this));
	 
		return layout;
	
	}
	
	
	@Override
	public void onClick(View v) {
		
		
	}
	
	@Override
	public void onDestroy() {

   	  // Nulled after closing so the null check in onCreateView skips it instead of closing it a
   	  // second time.
   	  if(bookmarkCursor != null) {
   		  bookmarkCursor.close();
   		  bookmarkCursor = null;
   	  }
   	  super.onDestroy();
		
}

	 
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		
		int szTexture = parent.getSelectedItemPosition();
		
		String key = "";
		String value = "";
		// The "Default" entry stores "allDonkeys" as both key and value instead of a browser; for
		// example, picking it with fontFlag true writes "allDonkeys" to both dbg and dbgp.
		if(labelNames[szTexture].equals(defaultLabel)) {
			key = "allDonkeys";
			value = "allDonkeys";
		}else{
			key = labelNames[szTexture];	
			value = packageNames[szTexture];			
		}
		
		SharedPreferences prefs3 = context.getSharedPreferences(
				 "Colors", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor ed = prefs3.edit();	
			if(fontFlag) {
					ed.putString("dbg", key);	
					ed.putString("dbgp", value);		
			}else{
					ed.putString("dbgx", key);	
					ed.putString("dbgpx", value);			
		}
		// commit writes synchronously and returns only once the preferences are saved.
		ed.commit();
	}

		
	@Override
	public void onNothingSelected(AdapterView arg0) {
								
	}
	

	 @Override
	public void onPause() {
		 
		// Paired with ActivityTracker.resume in onResume; both receive the application context.
		ActivityTracker.pause(context);
		   
		super.onPause();
		
}

@Override
public void onResume() {
	  
	ActivityTracker.resume(context);
		  
	super.onResume();
}

}
