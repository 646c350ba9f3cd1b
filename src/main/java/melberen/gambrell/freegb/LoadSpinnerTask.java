/*
 * Fills the launcher spinner of a YouTubeLauncherFragment and saves the chosen launcher to
 * preferences. onPreExecute finds the spinner on the UI thread. The background step then loads
 * launcher names, labels and icons into static fields of YouTubeLauncherFragment. onPostExecute
 * builds the adapter, picks the row to select and writes the choice. The owner's rowLimit is
 * expected to hold 999 on entry, since that value marks "nothing matched yet".
 */
package melberen.gambrell.freegb;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.Spinner;

class LoadSpinnerTask extends AsyncTask {
	
	final YouTubeLauncherFragment owner;
	
	public LoadSpinnerTask(YouTubeLauncherFragment owner, YouTubeLauncherFragment activity) {
		this.owner = owner;
	}
		
	@Override
	protected void onPreExecute() {
		
		owner.launcherSpinner = (Spinner) YouTubeLauncherFragment.rootView.findViewById(R.id.Spinner1);
		owner.launcherSpinner.setBackgroundResource(android.R.drawable.btn_dropdown);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		return loadSpinnerData();
	}
	
	protected String loadSpinnerData(Void... params) {
		
		YouTubeLauncherFragment.placeholders = null;  // used to pass drawables value
		
		// Element 0 of the returned array holds the names, 1 the icons and 3 the labels; the
		// adapter and the save step below index all three with the same row number.
		YouTubeLauncherFragment.placeholders = BrowserOptionStore.loadYouTubeOptions(null, owner.context, false);
				
		YouTubeLauncherFragment.launcherNames = (String[]) YouTubeLauncherFragment.placeholders[0];
		YouTubeLauncherFragment.launcherLabels = (String[]) YouTubeLauncherFragment.placeholders[3];
		YouTubeLauncherFragment.launcherIcons = (Drawable[]) YouTubeLauncherFragment.placeholders[1];
		
		return "task complete";
	}

	@Override
	protected void onPostExecute(Object result) {

			applySpinnerSelection((String) result);  // task result
	}
	
	protected void applySpinnerSelection(String result) {
		
		owner.launcherSpinner.setAdapter(new SpinnerAdapter(owner, owner.context, R.layout.spinner_item, YouTubeLauncherFragment.launcherNames));  // use adapter to show icons
			
				// select the entry matching appLabel
				for (int i = 0; i < YouTubeLauncherFragment.launcherNames.length; i++) {
					
					// There is no break, so if several names equal appLabel the last one wins.
					if(YouTubeLauncherFragment.launcherNames[i].equals(owner.appLabel)) {

						owner.rowLimit = i;
					}
				}
				
				// otherwise select the entry matching lastValue
				for (int i = 0; i < YouTubeLauncherFragment.launcherNames.length; i++) {
					
					// Once a lastValue match sets rowLimit, this check fails for every later
					// entry, so here the first match wins.
					if(owner.rowLimit == 999) {
						
					if(YouTubeLauncherFragment.launcherNames[i].equals(owner.lastValue)) {

						owner.rowLimit = i;
						}
					}
				}
				
				// load spinner default
				if (owner.rowLimit == 999) {
					
					// Falls back to the first entry when neither appLabel nor lastValue is in the
					// list.
					owner.rowLimit = 0;
				}
				
				owner.launcherSpinner.setSelection(owner.rowLimit, true);
				owner.launcherSpinner.setOnItemSelectedListener(owner);
			
			// SAVE CHOICE
			String webBrowserValue;
			String webBrowserName;
			// The default launcher is saved as "allDonkeys" for both name and value. "YouTube App"
			// stores the package com.google.android.youtube as its value. Any other entry stores
			// its name plus the label at the same index.
			if(YouTubeLauncherFragment.launcherNames[owner.rowLimit].equals(owner.defaultLauncherName)) {

				webBrowserValue = "allDonkeys";
				webBrowserName = "allDonkeys";

				} else {
					
				webBrowserValue = YouTubeLauncherFragment.launcherNames[owner.rowLimit];
				webBrowserName = webBrowserValue;
					
				if(webBrowserValue.equals("YouTube App")) {
					
					webBrowserValue = "com.google.android.youtube";
					
				} else {
		
				webBrowserValue = YouTubeLauncherFragment.launcherLabels[owner.rowLimit];
				}
			}
			
			SharedPreferences.Editor valueEdit = null;
			SharedPreferences valueSettings = owner.context.getSharedPreferences("YU", 0);
			valueEdit = valueSettings.edit();
			// Value and name go to the same "YU" file under "FGH" and "FG", each committed on its
			// own and synchronously.
			valueEdit.putString("FGH", webBrowserValue);
			valueEdit.commit();
			
			SharedPreferences.Editor nameEdit = null;
			SharedPreferences nameSettings = owner.context.getSharedPreferences("YU", 0);
			nameEdit = nameSettings.edit();
			nameEdit.putString("FG", webBrowserName);
			nameEdit.commit();
	}
}
