/*
 * Reloads the maps launcher options off the UI thread into DefaultMapsLauncherFragment's static
 * arrays, then rebuilds its spinner with an AltSpinnerItemAdapter. onPreExecute finds the Spinner
 * view. doInBackground fills launcherLabels, launcherIds and launcherIcons. onPostExecute picks
 * the starting row and saves that row's label and id under "FG" and "FGH" in the "GM" preferences.
 */
package melberen.gambrell.freegb;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.Spinner;

class ReloadSpinnerDataTask extends AsyncTask<Void, Object, String> {
	
	final DefaultMapsLauncherFragment owner;
	
	public ReloadSpinnerDataTask(DefaultMapsLauncherFragment owner, DefaultMapsLauncherFragment fragment) {
		this.owner = owner;
	}
	
	// Runs on the background thread
	protected String loadData(Void... param) {
		DefaultMapsLauncherFragment.unusedObjects = null;
		DefaultMapsLauncherFragment.unusedObjects = BrowserOptionStore.loadMapsOptions(null, owner.context, false);
		// Slots 0, 3 and 1 hold labels, ids and icons. They must share one order, because the
		// adapter and the saved id read them at the same position.
		DefaultMapsLauncherFragment.launcherLabels = (String[])DefaultMapsLauncherFragment.unusedObjects[0];
		DefaultMapsLauncherFragment.launcherIds = (String[])DefaultMapsLauncherFragment.unusedObjects[3];
		DefaultMapsLauncherFragment.launcherIcons = (Drawable[])DefaultMapsLauncherFragment.unusedObjects[1];
		return "task complete";
	}
	
	// can use UI thread here
	protected void setupSpinner(final String result) {
		owner.spinner.setAdapter(new AltSpinnerItemAdapter(owner, owner.context, R.layout.spinner_item, DefaultMapsLauncherFragment.launcherLabels));
		for(int i = 0; i < DefaultMapsLauncherFragment.launcherLabels.length; ++i)
	   	{
	   		if(DefaultMapsLauncherFragment.launcherLabels[i].equals(owner.googleMapsTitle))
	   		{
	   			owner.selectionIndex = i;
	   		}
	   	}
	   	// 999 means no match yet. The last label equal to googleMapsTitle wins over this loop,
	   	// which takes the first label equal to unusedTag. So labels [A, unusedTag, unusedTag] with
	   	// no title match give 1. If neither is found, row 0 is used.
	   	for(int j = 0; j < DefaultMapsLauncherFragment.launcherLabels.length; ++j)
	   	{
	   		if(owner.selectionIndex == 999)
	   		{
	   			if(DefaultMapsLauncherFragment.launcherLabels[j].equals(owner.unusedTag))
	   			{
	   				owner.selectionIndex = j;
	   			}
	   		}
	   	}
	   	if(owner.selectionIndex == 999)
	   	{
	   		owner.selectionIndex = 0;
	   	}
	   	
	   	owner.spinner.setSelection(owner.selectionIndex, true);
	   	owner.spinner.setOnItemSelectedListener(owner);
	   	int msa = owner.selectionIndex;
		// Unlike the first-load task, no label gets special handling: the saved name and id come
		// straight from the arrays at the chosen row.
		String newName = DefaultMapsLauncherFragment.launcherLabels[msa];
		String newId = DefaultMapsLauncherFragment.launcherIds[msa];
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
		owner.spinner = (Spinner)DefaultMapsLauncherFragment.rootView.findViewById(R.id.Spinner);
	    owner.spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
	}
	
}
