/*
 * Loads the maps launcher options off the UI thread, then fills MapsLauncherFragment's spinner
 * with them. onPreExecute finds Spinner1. doInBackground stores the names, labels and icons in the
 * fragment's static fields. onPostExecute builds a SpinnerItemAdapter over those fields, picks the
 * starting row and saves that launcher's name and id to the "GM" preferences.
 */
package melberen.gambrell.freegb;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.Spinner;

class LoadSpinnerDataTask extends AsyncTask<Void, Object, String> {
	
	final MapsLauncherFragment owner;
	
	public LoadSpinnerDataTask(MapsLauncherFragment owner, MapsLauncherFragment fragment) {
		this.owner = owner;
	}
	
	// Runs on the background thread
	protected String loadData(Void... param) {
		MapsLauncherFragment.itemObjects = null;
		MapsLauncherFragment.itemObjects = BrowserOptionStore.loadMapsOptions(null, owner.context, false);
		// Slots 0, 3 and 1 hold names, labels and icons. All three must share one order, because
		// rows and saved ids are read by the same position.
		MapsLauncherFragment.launcherNames = (String[])MapsLauncherFragment.itemObjects[0];
		MapsLauncherFragment.launcherLabels = (String[])MapsLauncherFragment.itemObjects[3];
		MapsLauncherFragment.launcherIcons = (Drawable[])MapsLauncherFragment.itemObjects[1];
		return "task complete";
	}
	
	// can use UI thread here
	protected void setupSpinner(final String result) {
		owner.spinner.setAdapter(new SpinnerItemAdapter(owner, owner.context, R.layout.spinner_item, MapsLauncherFragment.launcherNames));
		for(int i = 0; i < MapsLauncherFragment.launcherNames.length; ++i)
	   	{
	   		if(MapsLauncherFragment.launcherNames[i].equals(owner.googleMapsTitle))
	   		{
	   			owner.sentinelIndex = i;
	   		}
	   	}
	   	// 999 means no match yet. The first loop keeps the last name equal to googleMapsTitle.
	   	// This loop then takes the first name equal to nullLabel, so names [A, nullLabel,
	   	// nullLabel] with no title match give 1. If neither is found, row 0 is used.
	   	for(int j = 0; j < MapsLauncherFragment.launcherNames.length; ++j)
	   	{
	   		if(owner.sentinelIndex == 999)
	   		{
	   			if(MapsLauncherFragment.launcherNames[j].equals(owner.nullLabel))
	   			{
	   				owner.sentinelIndex = j;
	   			}
	   		}
	   	}
	   	if(owner.sentinelIndex == 999)
	   	{
	   		owner.sentinelIndex = 0;
	   	}
	   	
	   	owner.spinner.setSelection(owner.sentinelIndex, true);
	   	owner.spinner.setOnItemSelectedListener(owner);
	   	String newName = "allDonkeys";
		String newId = "allDonkeys";
		int pos = owner.sentinelIndex;
		// A "Default" row keeps both saved values as "allDonkeys". "Google Maps" gets its fixed
		// package name as its id, and any other row uses its label as its id.
		if(!MapsLauncherFragment.launcherNames[pos].equals("Default"))
		{
			newName = MapsLauncherFragment.launcherNames[pos];
			if(newName.equals("Google Maps"))
			{
				newId = "com.google.android.apps.maps";
			}
			else
			{
				newId = MapsLauncherFragment.launcherLabels[pos];
			}
		}
		SharedPreferences settings2 = owner.context.getSharedPreferences("GM", 0);
		SharedPreferences.Editor editor2 = settings2.edit();
		editor2.putString("FGH", newId);
		editor2.commit();         	
	    SharedPreferences settings4 = owner.context.getSharedPreferences("GM", 0);
		SharedPreferences.Editor editor4 = settings4.edit();
		editor4.putString("FG", newName);
		editor4.commit();
	}
	
	// This is executed in background thread
	@Override
	protected String doInBackground(Void... arg0) {
		return loadData(arg0);
	}
	
	// can use UI thread here
	protected void onPostExecute(final String result) {
		setupSpinner(result);
	}
	
	// This is executed in UI thread
	@Override
	protected void onPreExecute() {
		owner.spinner = (Spinner)MapsLauncherFragment.rootView.findViewById(R.id.Spinner1);
	    owner.spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
	}
	
}
