/*
 * Shows one checkbox and one label for each of six guidance pop-ups and keeps each pair in step
 * with a string flag in the shared preferences file "MyPrefsFile1". onCreateView inflates the
 * layout, reads all six flags once, sets each checkbox and its "(ON)"/"(OFF)" label text from
 * them, then attaches two click listeners per pop-up. Both listeners of a pair write the same key,
 * so the checkbox, the label text and the stored string always end up agreeing after any click.
 * The context captured at creation is reused by every listener and by the pause and resume hooks.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Turns the guidance pop-ups of the app on and off. Each pop-up has a
 * checkbox and a label; clicking either one toggles it:
 *   - gg1  / hh1  -> "Colors"
 *   - gg2  / hh2  -> "Browser Control Panel"
 *   - ggg2 / hhh2 -> "YouTube Control Panel"
 *   - gg4  / hh4  -> "List Builder"
 *   - gg5  / hh5  -> "Add Bookmark"
 *   - gmc  / gm   -> "Google Maps Control Panel"
 *
 * Preferences file: MyPrefsFile1
 * Keys: skipMessage, skipMessageBL, skipMessageYT, skipMessageAB,
 * skipMessageLB, skipMessageGT. Values: the string "checked" means
 * the pop-up is OFF; the string "NOT checked" means the pop-up is ON.
 */
public class GuidanceSettingsFragment extends Fragment {
	/**
	 * Inflated layout, kept so onCreateView can look up all twelve widgets from it and return it
	 * at the end.
	 */
	private View rootView;
	/**
	 * Copy of the boolean "a" from the "FONT" preferences, handed to ThemeApplier when the view is
	 * built.
	 */
	private boolean fontEnabled;
	/**
	 * Set in onCreateView and used later by every click listener, onPause and onResume, so those
	 * all rely on onCreateView having run first.
	 */
	Context context;
	/**
	 * One checkbox per pop-up; its checked state means the pop-up is ON.
	 */
	CheckBox bookmarkCheck, browserCheck, listBuilderCheck, colorsCheck, youtubeCheck, mapsCheck;
	/**
	 * Labels paired one to one with the checkboxes above; their text ends in "(ON)" or "(OFF)" and
	 * clicking one toggles its partner checkbox.
	 */
	TextView bookmarkLabel, listBuilderLabel, browserLabel, colorsLabel, youtubeLabel, mapsLabel;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view goes in a field and is returned at the end. attachToRoot is
		// false because the fragment manager adds the view to the container.
		rootView = (View) inflater.inflate(R.layout.guide, container, false);
		context = FR.getAppContext();
		SharedPreferences settings = context.getSharedPreferences("FONT", 0);
		// A missing key yields true, so font handling is on until something stores false.
		fontEnabled = settings.getBoolean("a", true);
		FR.navigateTo("GB");
		ScreenRouter.setActionBarTitle("Guidance Pop-Ups", context);
		// The third argument 0 and the font flag go to ThemeApplier unchanged; this runs before
		// any widget is looked up.
		ThemeApplier.applyTheme(context, fontEnabled, 0);
		colorsLabel = (TextView) rootView.findViewById(R.id.hh1);
		browserLabel  = (TextView)rootView.findViewById(R.id.hh2);
        youtubeLabel = (TextView)rootView.findViewById(R.id.hhh2);
        listBuilderLabel = (TextView)rootView.findViewById(R.id.hh4);
        bookmarkLabel = (TextView)rootView.findViewById(R.id.hh5);
		colorsCheck = (CheckBox) rootView.findViewById(R.id.gg1);
		browserCheck = (CheckBox) rootView.findViewById(R.id.gg2);
		youtubeCheck = (CheckBox) rootView.findViewById(R.id.ggg2);
        listBuilderCheck = (CheckBox) rootView.findViewById(R.id.gg4);
        bookmarkCheck = (CheckBox) rootView.findViewById(R.id.gg5);
        mapsLabel = (TextView) rootView.findViewById(R.id.gm);
        mapsCheck = (CheckBox) rootView.findViewById(R.id.gmc);

		// All six flags are read once here; the listeners never re-read them and instead use the
		// checkbox state. Defaults differ per key: for an unset key, browser, YouTube, bookmark
		// and list builder fall to "checkBoxResult", which is not "NOT checked", so they start
		// OFF.
		final String skip = context.getSharedPreferences("MyPrefsFile1",0).getString("skipMessage", "checkBoxResult");
        final String skipYT = context.getSharedPreferences("MyPrefsFile1", 0).getString("skipMessageYT", "checkBoxResult");
        final String skipBL = context.getSharedPreferences("MyPrefsFile1", 0).getString("skipMessageBL", "checkBoxResult");
        final String skipLB = context.getSharedPreferences("MyPrefsFile1", 0).getString("skipMessageLB", "checkBoxResult");
        final String skipAB = context.getSharedPreferences("MyPrefsFile1", 0).getString("skipMessageAB", "checkBoxResult");
        // This key defaults to "NOT checked", so Google Maps starts ON when nothing has been
        // stored yet.
        final String skipGT = context.getSharedPreferences("MyPrefsFile1", 0).getString("skipMessageGT", "NOT checked");
        // Only the exact string "NOT checked" counts as ON; any other stored value, including the
        // default, shows OFF.
        if (skipBL.equals("NOT checked")) {
        	browserCheck.setChecked(true);
    		browserLabel.setText("Browser Control Panel (ON)");
    	} else {
    		browserCheck.setChecked(false);
    		browserLabel.setText("Browser Control Panel (OFF)");
    	}
        // A checkbox click listener runs after the box has already toggled itself, so isChecked()
        // here reports the new state and the label and stored value follow it.
        browserCheck.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (browserCheck.isChecked()) {
		        	browserLabel.setText("Browser Control Panel (ON)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageBL", "NOT checked");
		    		// commit() writes the preference synchronously, so the new value is on disk
		    		// before the handler returns; its boolean result is not checked.
		    		editor.commit();
		    		browserCheck.setChecked(true);
				} else {
					browserLabel.setText("Browser Control Panel (OFF)");
					SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageBL", "checked");
		    		editor.commit();
				}
			}});
        // A label click does not toggle the checkbox, so this handler reads the current state,
        // flips it by hand, and stores the opposite value.
        browserLabel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (!browserCheck.isChecked()) {
		        	browserCheck.setChecked(true); 
		        	browserLabel.setText("Browser Control Panel (ON)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageBL", "NOT checked");
		    		editor.commit();
				} else {
					browserCheck.setChecked(false); 
					browserLabel.setText("Browser Control Panel (OFF)");
					SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageBL", "checked");
		    		editor.commit();
				}
			}});
        if (skipYT.equals("NOT checked")) {
        	youtubeCheck.setChecked(true);
    		youtubeLabel.setText("YouTube Control Panel (ON)");
    	} else {
    		youtubeCheck.setChecked(false);
    		youtubeLabel.setText("YouTube Control Panel (OFF)");
    	}
        // Same pattern as the browser pair: the new checked state decides the text and the
        // "skipMessageYT" value.
        youtubeCheck.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (youtubeCheck.isChecked()) {
		        	youtubeLabel.setText("YouTube Control Panel (ON)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageYT", "NOT checked");
		    		editor.commit();
		    		youtubeCheck.setChecked(true);
				} else {
					youtubeCheck.setChecked(false);
					youtubeLabel.setText("YouTube Control Panel (OFF)");
					SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageYT", "checked");
		    		editor.commit();
				}
			}});
        // Label side of the YouTube pair; it flips the checkbox itself, so an unchecked box
        // becomes checked and "NOT checked" is stored.
        youtubeLabel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (!youtubeCheck.isChecked()) {
					youtubeLabel.setText("YouTube Control Panel (ON)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageYT", "NOT checked");
		    		editor.commit();
		        	youtubeCheck.setChecked(true);
				} else {
					youtubeCheck.setChecked(false);
					youtubeLabel.setText("YouTube Control Panel (OFF)");
					SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageYT", "checked");
		    		editor.commit();
				}
			}});
        
        
        // Bookmark pair reads and writes "skipMessageAB" with the same ON/OFF strings as the
        // others.
        if (skipAB.equals("NOT checked")) {
    		bookmarkCheck.setChecked(true);
    		bookmarkLabel.setText("Add Bookmark (ON)");
    	} else {
    		bookmarkCheck.setChecked(false);
    		bookmarkLabel.setText("Add Bookmark (OFF)");
    	}
		bookmarkCheck.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
	        	// Perform action on clicks, depending on whether it's now checked
		        if (bookmarkCheck.isChecked()) {
		        	bookmarkCheck.setChecked(true); 
		        	bookmarkLabel.setText("Add Bookmark (ON)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageAB", "NOT checked");
		    		editor.commit();
		        } else {
		        	bookmarkCheck.setChecked(false); 
		        	bookmarkLabel.setText("Add Bookmark (OFF)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageAB", "checked");
		    		editor.commit();
		        } 
			}});
		// Clicking the bookmark label inverts the checkbox; for example, an OFF box becomes
		// checked, the text reads "Add Bookmark (ON)" and "NOT checked" is stored.
		bookmarkLabel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {            
				if (!bookmarkCheck.isChecked()) {
		        	bookmarkCheck.setChecked(true); 
		        	bookmarkLabel.setText("Add Bookmark (ON)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageAB", "NOT checked");
		    		editor.commit();
		        } else {
		        	bookmarkCheck.setChecked(false); 
		        	bookmarkLabel.setText("Add Bookmark (OFF)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageAB", "checked");
		    		editor.commit();
		        } 
			}});
        
        
        
        
        
        
        
        
        
		// Colors is decided the other way round: only "checked" gives OFF and anything else gives
		// ON. With the default "checkBoxResult" the Colors box therefore starts checked, unlike
		// the four pairs whose default is "checkBoxResult" too.
		if (skip.equals("checked")) {
			colorsCheck.setChecked(false);
			colorsLabel.setText("Colors (OFF)");
        } else{
        	colorsCheck.setChecked(true);
			colorsLabel.setText("Colors (ON)");
        }
		// Reads the state before flipping it: a checked box is turned OFF and "checked" is stored,
		// an unchecked box is turned ON and "NOT checked" is stored.
		colorsLabel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		        if (colorsCheck.isChecked()){
		        	colorsLabel.setText("Colors (OFF)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessage", "checked");
		    		editor.commit();
		    		colorsCheck.setChecked(false); 
		        } else {
		        	colorsLabel.setText("Colors (ON)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessage", "NOT checked");
		    		editor.commit();
		    		colorsCheck.setChecked(true); 
		        }
			}});
		
		// Checkbox side of Colors; the box has already toggled, so its new state picks the text
		// and the "skipMessage" value.
		colorsCheck.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
	        	// Perform action on clicks, depending on whether it's now checked
		        if (colorsCheck.isChecked()){
		        	colorsLabel.setText("Colors (ON)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessage", "NOT checked");
		    		editor.commit();
		        	colorsCheck.setChecked(true);
		        } else {
		        	colorsLabel.setText("Colors (OFF)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessage", "checked");
		    		editor.commit();
		        }
			}});
		
		
		
		
		
		
		// List builder flag "skipMessageLB" is ON only when it holds "NOT checked".
		if (skipLB.equals("NOT checked")) {
			listBuilderCheck.setChecked(true);
			listBuilderLabel.setText("List Builder (ON)");
        } else{
        	listBuilderCheck.setChecked(false);
			listBuilderLabel.setText("List Builder (OFF)");
        }
		// After the automatic toggle, the new state is written to "skipMessageLB" and echoed back
		// to the box.
		listBuilderCheck.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		        // Perform action on click, depending on whether it's now checked
		        if (listBuilderCheck.isChecked()) {
		        	listBuilderLabel.setText("List Builder (ON)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageLB", "NOT checked");
		    		editor.commit();
		        	listBuilderCheck.setChecked(true);
		        } else {
		        	listBuilderLabel.setText("List Builder (OFF)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageLB", "checked");
		    		editor.commit();
		    		listBuilderCheck.setChecked(false);
		        }
			}});
		
		// Label click flips the list builder box by hand and stores the matching string, mirroring
		// the checkbox handler.
		listBuilderLabel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		        if (!listBuilderCheck.isChecked()) {
		        	listBuilderLabel.setText("List Builder (ON)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageLB", "NOT checked");
		    		editor.commit();
		        	listBuilderCheck.setChecked(true);
		        } else {
		        	listBuilderLabel.setText("List Builder (OFF)");
		        	SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
		    		SharedPreferences.Editor editor = nSettings.edit();
		    		editor.putString("skipMessageLB", "checked");
		    		editor.commit();
		    		listBuilderCheck.setChecked(false);
		        }
			}});
		
		
		// ---------- GOOGLE MAPS GUIDE BUBBLE ----------
		if (skipGT.equals("NOT checked")) {
			mapsCheck.setChecked(true);
			mapsLabel.setText("Google Maps Control Panel (ON)");
		} else {
			mapsCheck.setChecked(false);
			mapsLabel.setText("Google Maps Control Panel (OFF)");
		}
		// Checkbox side of the maps pair; the already-toggled state is copied into the label text
		// and "skipMessageGT".
		mapsCheck.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (mapsCheck.isChecked()) {
					mapsLabel.setText("Google Maps Control Panel (ON)");
					SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
					SharedPreferences.Editor editor = nSettings.edit();
					editor.putString("skipMessageGT", "NOT checked");
					editor.commit();
					mapsCheck.setChecked(true);
				} else {
					mapsLabel.setText("Google Maps Control Panel (OFF)");
					SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
					SharedPreferences.Editor editor = nSettings.edit();
					editor.putString("skipMessageGT", "checked");
					editor.commit();
				}
			}});
		// Label side of the maps pair: an unchecked box becomes checked with "NOT checked" stored,
		// a checked one becomes unchecked with "checked" stored.
		mapsLabel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (!mapsCheck.isChecked()) {
					mapsCheck.setChecked(true);
					mapsLabel.setText("Google Maps Control Panel (ON)");
					SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
					SharedPreferences.Editor editor = nSettings.edit();
					editor.putString("skipMessageGT", "NOT checked");
					editor.commit();
				} else {
					mapsCheck.setChecked(false);
					mapsLabel.setText("Google Maps Control Panel (OFF)");
					SharedPreferences nSettings = context.getSharedPreferences("MyPrefsFile1", 0);
					SharedPreferences.Editor editor = nSettings.edit();
					editor.putString("skipMessageGT", "checked");
					editor.commit();
				}
			}});

		// The view is returned with every checkbox and label already set from the stored flags, so
		// the first frame shows the saved states.
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		// The tracker is told about the pause before the superclass runs, using the context saved
		// in onCreateView.
		ActivityTracker.pause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		// Mirrors onPause: the tracker sees the resume before the superclass handles it.
		ActivityTracker.resume(context);
		super.onResume();
	}
}
