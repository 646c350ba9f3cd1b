package melberen.gambrell.freegb;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

/**
 * Loads the browser options for BrowserSettingsFragment and fills both of its spinners: Spinner1,
 * the browser for the selected bookmarks, and Spinner2, the default browser. Both start on the
 * saved browser (Colors dbg/dbgx).
 */
class LoadBrowsersTask extends AsyncTask<Void, Void, String> {

	final BrowserSettingsFragment owner;

	LoadBrowsersTask(BrowserSettingsFragment owner, BrowserSettingsFragment fragment) {
		this.owner = owner;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Slot 0 holds the labels, 1 the icons and 3 the packages.
		BrowserSettingsFragment.entries = BrowserOptionStore.loadBrowserOptions(null, owner.context, false);
		BrowserSettingsFragment.browserNames = (String[]) BrowserSettingsFragment.entries[0];
		BrowserSettingsFragment.browserIcons = (Drawable[]) BrowserSettingsFragment.entries[1];
		BrowserSettingsFragment.browserPackages = (String[]) BrowserSettingsFragment.entries[3];
		return "task complete";
	}

	@Override
	protected void onPostExecute(String result) {
		String[] names = BrowserSettingsFragment.browserNames;
		// The last entry equal to savedBrowser; 999 means none, and then position 0 is used.
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(owner.savedBrowser)) {
				owner.limit = i;
			}
		}
		if (owner.limit == 999) {
			owner.limit = 0;
		}
		owner.browserSpinner.setAdapter(new ImageSpinnerAdapter(owner, owner.context, R.layout.spinner_item, names));
		owner.packageSpinner.setAdapter(new ImageSpinnerAdapter(owner, owner.context, R.layout.spinner_item, names));
		owner.browserSpinner.setSelection(owner.limit, true);
		owner.packageSpinner.setSelection(owner.limit, true);
		owner.browserSpinner.setOnItemSelectedListener(owner);
		owner.packageSpinner.setOnItemSelectedListener(owner);
	}
}
