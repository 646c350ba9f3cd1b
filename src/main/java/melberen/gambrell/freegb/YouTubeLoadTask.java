package melberen.gambrell.freegb;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.Spinner;

/**
 * Loads the YouTube launcher options for DefaultYouTubeLauncherFragment, fills its spinner and selects the saved launcher
 * (DefaultYouTubeLauncherFragment "FG"). DefaultYouTubeLauncherFragment's onItemSelected then writes the choice to DefaultYouTubeLauncherFragment "FG" and "FGH".
 */
class YouTubeLoadTask extends AsyncTask<Void, Void, String> {

	final DefaultYouTubeLauncherFragment owner;

	YouTubeLoadTask(DefaultYouTubeLauncherFragment owner, DefaultYouTubeLauncherFragment fragment) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.spinner = (Spinner) DefaultYouTubeLauncherFragment.layout.findViewById(R.id.Spinner);
		owner.spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
	}

	@Override
	protected String doInBackground(Void... params) {
		// Slot 0 holds the labels, 1 the icons and 3 the values.
		DefaultYouTubeLauncherFragment.items = BrowserOptionStore.loadYouTubeOptions(null, owner.context, false);
		DefaultYouTubeLauncherFragment.labelNames = (String[]) DefaultYouTubeLauncherFragment.items[0];
		DefaultYouTubeLauncherFragment.icons = (Drawable[]) DefaultYouTubeLauncherFragment.items[1];
		DefaultYouTubeLauncherFragment.valueNames = (String[]) DefaultYouTubeLauncherFragment.items[3];
		return "task complete";
	}

	@Override
	protected void onPostExecute(String result) {
		owner.spinner.setAdapter(new BrowserLoadTask.IconAdapter(owner.context, DefaultYouTubeLauncherFragment.labelNames, DefaultYouTubeLauncherFragment.icons, owner.spinnerPosition));
		owner.defaultValue = BrowserLoadTask.findIndex(DefaultYouTubeLauncherFragment.labelNames, owner.selectedLabel);
		owner.spinner.setSelection(owner.defaultValue, true);
		owner.spinner.setOnItemSelectedListener(owner);
	}
}
