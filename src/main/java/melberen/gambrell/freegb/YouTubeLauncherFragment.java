/*
 * Lets the user set the launcher used for YouTube entries. onCreateView reads the "FONT" flag to
 * choose the primary or secondary database, starts LoadSpinnerTask, and builds a video count label
 * from FR's last page. The reset button rewrites the launcher of each non-label entry whose link
 * matches "youtubeID=" to defaultLauncherTag, then rebuilds the spinner with "Default" selected.
 * Choosing a spinner item stores its position in the static selectedIndex and starts
 * UpdateLaunchersTask2.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class YouTubeLauncherFragment extends Fragment implements
		Spinner.OnItemSelectedListener{

	boolean useFirstDb;
	/**
	 * Static, and set before UpdateLaunchersTask2 starts in onItemSelected.
	 */
	static int selectedIndex;
	Context context;
	String appLabel;
	private String countLabel;
	String lastValue;
	static View rootView;
	String selectedLauncher;
	/**
	 * The same tag RestoreBookmarksFragment2 stores as the default launcher of restored child
	 * entries.
	 */
	String defaultLauncherTag = "allDonkeys";
	String defaultLauncherName = "Default";
	ItemDatabase primaryDb;
	ItemDatabase2 secondaryDb;
	static Object [] placeholders = null;
	/**
	 * Read by the reset handler, so it must be non-null by the time the button is pressed.
	 */
	static String [] launcherNames = null;
	static String [] launcherLabels = null; 
	static Drawable []  launcherIcons = null; 
	Spinner launcherSpinner;
	private TextView countText;
	int rowLimit = 999;
	int count;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.uoy, container, false);
		context = FR.getAppContext();
		FR.navigateTo("HJ");
		launcherSpinner = (Spinner) rootView
				.findViewById(R.id.Spinner1);
		String FONT = "FONT";
	    SharedPreferences prefs = context.getSharedPreferences(FONT, 0);
	    useFirstDb = prefs.getBoolean("a", true);
	    String YU = "YU";
	    SharedPreferences prefs3 = context.getSharedPreferences(YU, 0);
	    appLabel = prefs3.getString("FG", "YouTube App");
    	new LoadSpinnerTask(this, this).execute();
	    count = DialogFactory.computeFontSize(context);
	    ThemeApplier.apply(context, useFirstDb, 0);

		String countStr = FR.getLastPage();
		if (countStr != null) {
			 // The last page must hold a number here, or Integer.valueOf throws; "1" gives "1
			 // YouTube Video" and "3" gives "3 YouTube Videos".
			 int valueCount = Integer.valueOf(countStr);
			 countLabel = valueCount + " YouTube Video";
			 if (valueCount != 1) {
		   	countLabel += "s";
		   	}
		} else {
			 countLabel = "";
		}

		TextView text777 = (TextView) rootView
				.findViewById(R.id.textView7);		
		text777.setText("Set custom launcher for YouTube video: " + countLabel);
		Button press = (Button) rootView
				.findViewById(R.id.r);
		countText = (TextView) rootView
				.findViewById(R.id.textView6);
		countText.setText("\n" + countLabel);
		TextView defTxt = (TextView) rootView
				.findViewById(R.id.textView444);
		defTxt.setText("DEFAULT - WILL USE DEFAULT LAUNCHER FOR YOUTUBE VIDEOS");
		// Only the chosen database is opened; the other field stays null, and every later branch
		// tests useFirstDb the same way.
		if (useFirstDb == true) {
			primaryDb = DatabaseFactory.getDatabase(primaryDb, context);
		} else {
			secondaryDb = DatabaseFactory.getDatabase(secondaryDb, context);
		}

		press.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
				Cursor cursor1 = null;
				// Both databases are searched with the same "youtubeID=" text, through differently
				// named queries.
				if (useFirstDb == true) {
					cursor1 = primaryDb.queryByHttpOrLabel("youtubeID=");
				} else {
					cursor1 = secondaryDb.getItemsByHttp("youtubeID=");
				}

				// Reset every non-label YouTube entry to the default launcher
				while (cursor1.moveToNext()) {
					String tempItemLink111 = cursor1.getString(cursor1
							.getColumnIndexOrThrow("item_http"));
					// Rows whose item_http is exactly "label" are skipped.
					if (!tempItemLink111.equals("label")) {
						// _id is read as a string and parsed to a long for updateItem.
						long tempidx78 = Long.parseLong(cursor1.getString(
								cursor1.getColumnIndexOrThrow("_id")));
						if (useFirstDb == true) {
							// defaultLauncherTag is the only non-null value passed after the id.
							primaryDb.updateItem(tempidx78, null, null,
									null, null, null, null, null, null, null,
									null, defaultLauncherTag, null, null, null, 
									null, null, null, null, null, null, null, null);
						} else {
							secondaryDb.updateItem(tempidx78, null, null,
									null, null, null, null, null, null, null,
									null, defaultLauncherTag, null, null, null, 
									null, null, null, null, null, null, null, null);
						}
					}
				}
				cursor1.close();
				int selection = 0;
				// Picks the last index whose name is "Default", or 0 if none matches;
				// selectedLauncher is set to that name on each pass.
				for (int i = 0; i < launcherNames.length; i++) {
					selectedLauncher = defaultLauncherName;
					if (launcherNames[i].equals(selectedLauncher)) {
						selection = i;
					}
				}
	            launcherSpinner.setBackgroundResource(android.R.drawable.btn_dropdown); 
				// A new adapter replaces the spinner's list before the default position is
				// selected.
				launcherSpinner.setAdapter(new SpinnerAdapter(YouTubeLauncherFragment.this, context, R.layout.spinner_item, launcherNames));
				launcherSpinner.setSelection(selection);
				ToastHelper.showShortToast(context, "ALL CUSTOM YOUTUBE LAUNCHERS RESET TO DEFAULT");		
			}			
		});				
   	return rootView;
	 }

	@Override
	public void onDestroy() {

		super.onDestroy();
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Only Spinner1 is handled; other adapter views are ignored.
        switch (parent.getId()) {
        case R.id.Spinner1:
        	selectedIndex = parent.getSelectedItemPosition();
    		new UpdateLaunchersTask2(this, this).execute();
            break;
        }
		
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}
	
	@Override
	public void onPause() {
		ActivityTracker.pause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
        ActivityTracker.resume(context);
		super.onResume();
	}

}
