package melberen.gambrell.freegb;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.Spinner;

/**
 * Loads the browser, YouTube and maps options for APP and fills its three spinners: Spinner1 the
 * browser (Colors dbg/dbgx), Spinner2 YouTube (YU "FG") and Spinner3 maps (GM "FG"). Each starts on
 * its saved entry; APP's onItemSelected writes the choices.
 */
class LoadTask extends AsyncTask<Void, Void, String> {

	final APP owner;

	LoadTask(APP owner, APP fragment) {
		this.owner = owner;
	}

	@Override
	protected String doInBackground(Void... params) {
		// In each result slot 0 holds the labels, 1 the icons and 3 the packages.
		APP.spareItems = BrowserOptionStore.loadBrowserOptions(null, APP.appContext, false);
		APP.colorNames = (String[]) APP.spareItems[0];
		APP.colorIcons = (Drawable[]) APP.spareItems[1];
		APP.colorValues = (String[]) APP.spareItems[3];

		APP.spareNames = BrowserOptionStore.loadYouTubeOptions(null, APP.appContext, false);
		APP.youtubeAppNames = (String[]) APP.spareNames[0];
		APP.youtubeAppIcons = (Drawable[]) APP.spareNames[1];
		APP.youtubeAppPackages = (String[]) APP.spareNames[3];

		APP.spareValues = BrowserOptionStore.loadMapsOptions(null, APP.appContext, false);
		APP.mapsAppNames = (String[]) APP.spareValues[0];
		APP.spareIcons = (Drawable[]) APP.spareValues[1];
		APP.mapsAppPackages = (String[]) APP.spareValues[3];
		return "task complete";
	}

	@Override
	protected void onPostExecute(String result) {
		owner.colorSpinner = (Spinner) APP.rootView.findViewById(R.id.Spinner1);
		owner.youtubeSpinner = (Spinner) APP.rootView.findViewById(R.id.Spinner2);
		owner.mapsSpinner = (Spinner) APP.rootView.findViewById(R.id.Spinner3);

		owner.colorPosition = BrowserLoadTask.findIndex(APP.colorNames, owner.colorSetting);
		owner.youtubePosition = BrowserLoadTask.findIndex(APP.youtubeAppNames, owner.youtubeAppName);
		owner.mapsPosition = BrowserLoadTask.findIndex(APP.mapsAppNames, owner.mapsAppName);

		bind(owner.colorSpinner, APP.colorNames, APP.colorIcons, owner.colorPosition);
		bind(owner.youtubeSpinner, APP.youtubeAppNames, APP.youtubeAppIcons, owner.youtubePosition);
		bind(owner.mapsSpinner, APP.mapsAppNames, APP.spareIcons, owner.mapsPosition);
	}

	private void bind(Spinner spinner, String[] names, Drawable[] icons, int position) {
		spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
		spinner.setAdapter(new BrowserLoadTask.IconAdapter(APP.appContext, names, icons, owner.screenClass));
		spinner.setSelection(position, true);
		spinner.setOnItemSelectedListener(owner);
	}
}
