package melberen.gambrell.freegb;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.Spinner;

/**
 * Loads the browser, YouTube and maps options for LauncherSettingsFragment and fills its three spinners: Spinner1 the
 * browser (Colors dbg/dbgx), Spinner2 YouTube (DefaultYouTubeLauncherFragment "FG") and Spinner3 maps (DefaultMapsLauncherFragment "FG"). Each starts on
 * its saved entry; LauncherSettingsFragment's onItemSelected writes the choices.
 */
class LoadTask extends AsyncTask<Void, Void, String> {

	final LauncherSettingsFragment owner;

	LoadTask(LauncherSettingsFragment owner, LauncherSettingsFragment fragment) {
		this.owner = owner;
	}

	@Override
	protected String doInBackground(Void... params) {
		// In each result slot 0 holds the labels, 1 the icons and 3 the packages.
		LauncherSettingsFragment.spareItems = BrowserOptionStore.loadBrowserOptions(null, LauncherSettingsFragment.appContext, false);
		LauncherSettingsFragment.colorNames = (String[]) LauncherSettingsFragment.spareItems[0];
		LauncherSettingsFragment.colorIcons = (Drawable[]) LauncherSettingsFragment.spareItems[1];
		LauncherSettingsFragment.colorValues = (String[]) LauncherSettingsFragment.spareItems[3];

		LauncherSettingsFragment.spareNames = BrowserOptionStore.loadYouTubeOptions(null, LauncherSettingsFragment.appContext, false);
		LauncherSettingsFragment.youtubeAppNames = (String[]) LauncherSettingsFragment.spareNames[0];
		LauncherSettingsFragment.youtubeAppIcons = (Drawable[]) LauncherSettingsFragment.spareNames[1];
		LauncherSettingsFragment.youtubeAppPackages = (String[]) LauncherSettingsFragment.spareNames[3];

		LauncherSettingsFragment.spareValues = BrowserOptionStore.loadMapsOptions(null, LauncherSettingsFragment.appContext, false);
		LauncherSettingsFragment.mapsAppNames = (String[]) LauncherSettingsFragment.spareValues[0];
		LauncherSettingsFragment.spareIcons = (Drawable[]) LauncherSettingsFragment.spareValues[1];
		LauncherSettingsFragment.mapsAppPackages = (String[]) LauncherSettingsFragment.spareValues[3];
		return "task complete";
	}

	@Override
	protected void onPostExecute(String result) {
		owner.colorSpinner = (Spinner) LauncherSettingsFragment.rootView.findViewById(R.id.Spinner1);
		owner.youtubeSpinner = (Spinner) LauncherSettingsFragment.rootView.findViewById(R.id.Spinner2);
		owner.mapsSpinner = (Spinner) LauncherSettingsFragment.rootView.findViewById(R.id.Spinner3);

		owner.colorPosition = BrowserLoadTask.findIndex(LauncherSettingsFragment.colorNames, owner.colorSetting);
		owner.youtubePosition = BrowserLoadTask.findIndex(LauncherSettingsFragment.youtubeAppNames, owner.youtubeAppName);
		owner.mapsPosition = BrowserLoadTask.findIndex(LauncherSettingsFragment.mapsAppNames, owner.mapsAppName);

		bind(owner.colorSpinner, LauncherSettingsFragment.colorNames, LauncherSettingsFragment.colorIcons, owner.colorPosition);
		bind(owner.youtubeSpinner, LauncherSettingsFragment.youtubeAppNames, LauncherSettingsFragment.youtubeAppIcons, owner.youtubePosition);
		bind(owner.mapsSpinner, LauncherSettingsFragment.mapsAppNames, LauncherSettingsFragment.spareIcons, owner.mapsPosition);
	}

	private void bind(Spinner spinner, String[] names, Drawable[] icons, int position) {
		spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
		spinner.setAdapter(new BrowserLoadTask.IconAdapter(LauncherSettingsFragment.appContext, names, icons, owner.screenClass));
		spinner.setSelection(position, true);
		spinner.setOnItemSelectedListener(owner);
	}
}
