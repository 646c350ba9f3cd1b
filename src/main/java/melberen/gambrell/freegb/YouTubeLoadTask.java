package melberen.gambrell.freegb;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.Spinner;

/**
 * Loads the YouTube launcher options for YU, fills its spinner and selects the saved launcher
 * (YU "FG"). YU's onItemSelected then writes the choice to YU "FG" and "FGH".
 */
class YouTubeLoadTask extends AsyncTask<Void, Void, String> {

	final YU owner;

	YouTubeLoadTask(YU owner, YU fragment) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.spinner = (Spinner) YU.layout.findViewById(R.id.Spinner);
		owner.spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
	}

	@Override
	protected String doInBackground(Void... params) {
		// Slot 0 holds the labels, 1 the icons and 3 the values.
		YU.items = BrowserOptionStore.loadYouTubeOptions(null, owner.context, false);
		YU.labelNames = (String[]) YU.items[0];
		YU.icons = (Drawable[]) YU.items[1];
		YU.valueNames = (String[]) YU.items[3];
		return "task complete";
	}

	@Override
	protected void onPostExecute(String result) {
		owner.spinner.setAdapter(new BrowserLoadTask.IconAdapter(owner.context, YU.labelNames, YU.icons, owner.spinnerPosition));
		owner.defaultValue = BrowserLoadTask.findIndex(YU.labelNames, owner.selectedLabel);
		owner.spinner.setSelection(owner.defaultValue, true);
		owner.spinner.setOnItemSelectedListener(owner);
	}
}
