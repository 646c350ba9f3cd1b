package melberen.gambrell.freegb;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

/**
 * Writes the browser picked on Spinner1 into item_extra4 of every selected row (item_extra15 "c")
 * of the list that customMode picks, with a progress dialog. "Default" is stored as "allDonkeys",
 * any other browser as its package.
 */
class LoadPackagesTask extends AsyncTask<Void, Void, String> {

	final BrowserSettingsFragment owner;
	private ProgressDialog progressDialog;

	LoadPackagesTask(BrowserSettingsFragment owner, BrowserSettingsFragment fragment) {
		this.owner = owner;
		progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(owner.context, R.style.AppCompatAlertDialogStyle));
	}

	@Override
	protected void onPreExecute() {
		DialogFactory.showProgress(progressDialog, owner.context, "Updating Browsers", "Wait while updating...");
	}

	@Override
	protected String doInBackground(Void... params) {
		int position = BrowserSettingsFragment.selectedPosition;
		String browser;
		if (BrowserSettingsFragment.browserNames[position].equals("Default")) {
			browser = "allDonkeys";
		} else {
			browser = BrowserSettingsFragment.browserPackages[position];
		}
		Cursor cursor;
		if (owner.customMode) {
			cursor = owner.bookmarkDatabase.getExtra15CItems();
		} else {
			cursor = owner.legacyDatabase.getExtra15CItems();
		}
		progressDialog.setMax(cursor.getCount());
		int done = 0;
		while (cursor.moveToNext()) {
			progressDialog.setProgress(done++);
			long id = cursor.getLong(cursor.getColumnIndex("_id"));
			if (owner.customMode) {
				owner.bookmarkDatabase.updateItem(id, null, null, null, null, null, null, null, null, null, null, browser, null, null, null, null, null, null, null, null, null, null, null);
			} else {
				owner.legacyDatabase.updateItem(id, null, null, null, null, null, null, null, null, null, null, browser, null, null, null, null, null, null, null, null, null, null, null);
			}
		}
		cursor.close();
		return "task complete";
	}

	@Override
	protected void onPostExecute(String result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
