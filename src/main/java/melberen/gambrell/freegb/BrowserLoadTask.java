package melberen.gambrell.freegb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Loads the browser options for BrowserLauncherFragment, fills its spinner and selects the saved browser. BrowserLauncherFragment's
 * onItemSelected then writes the choice to "Colors" dbg/dbgp (dbgx/dbgpx in the locked list).
 */
class BrowserLoadTask extends AsyncTask<Void, Void, String> {

	final BrowserLauncherFragment owner;

	BrowserLoadTask(BrowserLauncherFragment owner, BrowserLauncherFragment fragment) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.browserSpinner = (Spinner) BrowserLauncherFragment.layout.findViewById(R.id.Spinner);
		owner.browserSpinner.setBackgroundResource(android.R.drawable.btn_dropdown);
	}

	@Override
	protected String doInBackground(Void... params) {
		// Slot 0 holds the labels, 1 the icons and 3 the packages.
		BrowserLauncherFragment.items = BrowserOptionStore.loadBrowserOptions(null, owner.context, false);
		BrowserLauncherFragment.labelNames = (String[]) BrowserLauncherFragment.items[0];
		BrowserLauncherFragment.icons = (Drawable[]) BrowserLauncherFragment.items[1];
		BrowserLauncherFragment.packageNames = (String[]) BrowserLauncherFragment.items[3];
		return "task complete";
	}

	@Override
	protected void onPostExecute(String result) {
		owner.browserSpinner.setAdapter(new IconAdapter(owner.context, BrowserLauncherFragment.labelNames, BrowserLauncherFragment.icons, owner.spinnerPosition));
		owner.defaultValue = findIndex(BrowserLauncherFragment.labelNames, owner.selectedKey);
		owner.browserSpinner.setSelection(owner.defaultValue, true);
		owner.browserSpinner.setOnItemSelectedListener(owner);
	}

	/**
	 * The last entry equal to name, else the "Default" entry (a saved "allDonkeys" means Default),
	 * else 0. 999 stands for "not found yet".
	 */
	static int findIndex(String[] names, String name) {
		int index = 999;
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				index = i;
			}
		}
		for (int i = 0; i < names.length; i++) {
			if (index == 999 && names[i].equals("Default")) {
				index = i;
			}
		}
		if (index == 999) {
			index = 0;
		}
		return index;
	}

	/**
	 * Label rows with the icon of the same position, drawn at iconSize / 2 pixels, on
	 * R.layout.spinner_item like the other launcher spinners.
	 */
	static class IconAdapter extends ArrayAdapter<String> {
		private final Drawable[] icons;
		private final int iconSize;

		IconAdapter(Context context, String[] names, Drawable[] icons, int iconSize) {
			super(context, R.layout.spinner_item, names);
			this.icons = icons;
			this.iconSize = iconSize;
		}

		private View createItemView(int position, ViewGroup parent) {
			View row = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, parent, false);
			TextView label = (TextView) row.findViewById(R.id.text);
			label.setGravity(Gravity.CENTER_VERTICAL);
			label.setText(getItem(position));
			if (icons != null && position < icons.length && icons[position] != null) {
				Drawable icon = icons[position];
				icon.setBounds(0, 0, iconSize / 2, iconSize / 2);
				label.setCompoundDrawables(icon, null, null, null);
				label.setCompoundDrawablePadding(15);
			}
			return row;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return createItemView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return createItemView(position, parent);
		}
	}
}
