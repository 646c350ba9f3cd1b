package melberen.gambrell.freegb;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.Spinner;

class LoadSpinnerTask extends AsyncTask {
	
	final HJ owner;
	
	public LoadSpinnerTask(HJ owner, HJ activity) {
		this.owner = owner;
	}
		
	@Override
	protected void onPreExecute() {
		
		// View lookup happens in onPreExecute, which runs on the UI thread.
		owner.launcherSpinner = (Spinner) HJ.rootView.findViewById(R.id.Spinner1);
		owner.launcherSpinner.setBackgroundResource(android.R.drawable.btn_dropdown);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		return loadSpinnerData();
	}
	
	protected String loadSpinnerData(Void... params) {
		
		HJ.placeholders = null;  // used to pass drawables value
		
		// In the returned array, index 0 holds names, index 1 icons and index 3 labels.
		HJ.placeholders = BrowserOptionStore.loadYouTubeOptions(null, owner.context, false);
				
		HJ.launcherNames = (String[]) HJ.placeholders[0];
		HJ.launcherLabels = (String[]) HJ.placeholders[3];
		HJ.launcherIcons = (Drawable[]) HJ.placeholders[1];
		
		return "task complete";
	}

	@Override
	protected void onPostExecute(Object result) {

			applySpinnerSelection((String) result);  // task result
	}
	
	/**
	 * Precondition: owner.rowLimit must be 999 beforehand, since 999 is read as "nothing chosen".
	 * An appLabel match wins (the last match if there are several), then a lastValue match, then
	 * index 0.
	 */
	protected void applySpinnerSelection(String result) {
		
		owner.launcherSpinner.setAdapter(new SpinnerAdapter(owner, owner.context, R.layout.spinner_item, HJ.launcherNames));  // use adapter to show icons
			
				// select the entry matching appLabel
				for (int i = 0; i < HJ.launcherNames.length; i++) {
					
					if(HJ.launcherNames[i].equals(owner.appLabel)) {

						owner.rowLimit = i;
					}
				}
				
				// otherwise select the entry matching lastValue
				for (int i = 0; i < HJ.launcherNames.length; i++) {
					
					if(owner.rowLimit == 999) {
						
					if(HJ.launcherNames[i].equals(owner.lastValue)) {

						owner.rowLimit = i;
						}
					}
				}
				
				// load spinner default
				if (owner.rowLimit == 999) {
					
					owner.rowLimit = 0;
				}
				
				owner.launcherSpinner.setSelection(owner.rowLimit, true);
				owner.launcherSpinner.setOnItemSelectedListener(owner);
			
			// SAVE CHOICE
			String webBrowserValue;
			String webBrowserName;
			// The default launcher saves "allDonkeys" as both value and name. "YouTube App" saves
			// its package name as the value; any other entry saves its label. Both are written to
			// prefs "YU" under FGH (value) and FG (name).
			if(HJ.launcherNames[owner.rowLimit].equals(owner.defaultLauncherName)) {

				webBrowserValue = "allDonkeys";
				webBrowserName = "allDonkeys";

				} else {
					
				webBrowserValue = HJ.launcherNames[owner.rowLimit];
				webBrowserName = webBrowserValue;
					
				if(webBrowserValue.equals("YouTube App")) {
					
					webBrowserValue = "com.google.android.youtube";
					
				} else {
		
				webBrowserValue = HJ.launcherLabels[owner.rowLimit];
				}
			}
			
			SharedPreferences.Editor valueEdit = null;
			SharedPreferences valueSettings = owner.context.getSharedPreferences("YU", 0);
			valueEdit = valueSettings.edit();
			valueEdit.putString("FGH", webBrowserValue);
			valueEdit.commit();
			
			SharedPreferences.Editor nameEdit = null;
			SharedPreferences nameSettings = owner.context.getSharedPreferences("YU", 0);
			nameEdit = nameSettings.edit();
			nameEdit.putString("FG", webBrowserName);
			nameEdit.commit();
	}
}
