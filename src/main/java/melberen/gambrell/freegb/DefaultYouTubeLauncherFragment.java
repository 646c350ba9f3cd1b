/*
 * Shows the YouTube launcher settings and stores which app should play saved videos. onCreateView
 * reads the saved label, starts YouTubeLoadTask, and opens one of two databases according to FONT
 * "a". It keeps a cursor over entries matching "youtubeID=", which the multi-select button's
 * listener checks for emptiness. onItemSelected turns the chosen spinner row into a label and a
 * package name and saves both, and onDestroy closes the cursor.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * YouTube launcher screen. The label is kept in DefaultYouTubeLauncherFragment "FG" (default "YouTube App") and the package in
 * "FGH". fontFlag only picks which database is searched.
 */
public class DefaultYouTubeLauncherFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	
	public DefaultYouTubeLauncherFragment(){}
	
	int defaultValue = 999;
	/**
	 * Static, so it refers to the view from the most recent onCreateView of any instance.
	 */
	static View layout; 
	private boolean fontFlag;

	int spinnerPosition;
	String selectedLabel;
	String selectedValue;
	Context context;
    Cursor videoCursor;
    private ItemDatabase2 dbHelper;
    Spinner spinner;
    private ItemDatabase bookmarkStore;
	
	private final String defaultLabel = "Default";
	
	/**
	 * Shared arrays that start null; onItemSelected indexes labelNames and valueNames by spinner
	 * position, so both must have an entry for every row before any selection.
	 */
	static Object[] items = null;
	static String[] labelNames = null;
	static String[] valueNames = null;	
	static Drawable[] icons = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		layout = inflater.inflate(R.layout.ebut, container, false);
		context =  FR.getAppContext();
		
		ScreenRouter.setActionBarTitle("YouTube", context);
		
		FR.navigateTo("YU");
		

		fontFlag = context.getSharedPreferences("FONT", 0).getBoolean("a", true);
		
		selectedLabel = context.getSharedPreferences("YU", 0).getString("FG", "YouTube App");
	
		new YouTubeLoadTask(this, this).execute();

		spinnerPosition = DialogFactory.computeFontSize(context); 
		
		ThemeApplier.apply(context, fontFlag, 0);
    	  
		// Only the database matching fontFlag is opened; the other field stays null.
		if(fontFlag) {
			  	  bookmarkStore = DatabaseFactory.getDatabase(bookmarkStore, context);	 	  
		}else{    	  
			 	  dbHelper = DatabaseFactory.getDatabase(dbHelper, context);
		}
				
    ButtonIcons.styleButtons(context, 1, 0, 1, layout);

		// onCreateView can run again on the same instance, so the old cursor is closed before it
		// is replaced.
		if(videoCursor != null) {
			videoCursor.close();
		}

		if(fontFlag) { 
			videoCursor = bookmarkStore.searchByHttp("youtubeID=");
		}else{		   	 		  
		videoCursor = dbHelper.getItemsMatchingHttp("youtubeID=");	
		}
		
		final TextView d =(TextView)layout.findViewById(R.id.yuT);
		final TextView e =(TextView)layout.findViewById(R.id.yuTb);
		final Button sk = (Button)layout.findViewById(R.id.sk);
		final Button sk2 = (Button)layout.findViewById(R.id.sk2);
		
		sk.setVisibility(View.GONE);
		
		final View a = layout.findViewById(R.id.a);
		final View c = layout.findViewById(R.id.c);
		
		d.setTextColor(Color.WHITE);
		d.setTextSize(30);
		d.setGravity(Gravity.CENTER_HORIZONTAL);
		sk.setVisibility(View.GONE);
		a.setVisibility(View.GONE);
		e.setVisibility(View.GONE);
		d.setText("YouTube default launcher");
		c.setVisibility(View.VISIBLE);
		sk2.setVisibility(View.VISIBLE);
		sk2.setText("YouTube Launcher Multi Select");
	
	
	layout.findViewById(R.id.sk2).setOnClickListener(new YouTubeFragmentClickListener(this));
 	
	return layout;
	
	}

	
	
	@Override
	public void onClick(View v) {

	}

	
	@Override
	public void onDestroy() {
		// Nulled after closing so the null check in onCreateView does not close it twice.
		if(videoCursor != null) {
			videoCursor.close();
			videoCursor = null;
		}

   	  super.onDestroy();
		
}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		
		String value = "";
		String key = "";
		
		int szTexture = position;
		// There are three outcomes: "Default" stores "allDonkeys" for both values; the label
		// "YouTube App" maps to com.google.android.youtube whatever valueNames holds; any other
		// row uses its own valueNames entry. For example, the "YouTube App" row writes
		// "com.google.android.youtube" and "YouTube App".
		if(labelNames[szTexture].equals(defaultLabel)) {
			value = "allDonkeys";
			key  = "allDonkeys";
		}else{		
			key  = labelNames[szTexture];
			if(key.equals("YouTube App")) {
				value = "com.google.android.youtube";			
			}else{
				value =  valueNames[szTexture];
			}
		}
	     
	    SharedPreferences prefs3 = context.getSharedPreferences(
						 "YU", Context.MODE_PRIVATE);
				
	    SharedPreferences.Editor ed = prefs3.edit();		   
		ed.putString("FGH", value);	
		ed.commit();
		
		SharedPreferences prefsBg = context.getSharedPreferences(
				 "YU", Context.MODE_PRIVATE);
		
	   SharedPreferences.Editor edz = prefsBg.edit();

		   // onCreateView reads this key back as selectedLabel on the next visit.
		   edz.putString("FG", key);	
	
	   edz.commit();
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
