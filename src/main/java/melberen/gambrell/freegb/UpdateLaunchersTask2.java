/*
 * Writes the launcher chosen in YouTubeLauncherFragment into every row returned by
 * getExtra15CItems while a progress dialog is shown. The background step reads the static
 * launcherLabels and selectedIndex, so both must be set before execution. onPostExecute only
 * closes the dialog. The owner's useFirstDb flag picks which of its two databases is read and
 * updated.
 */
package melberen.gambrell.freegb;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

class UpdateLaunchersTask2 extends AsyncTask {
	
	final YouTubeLauncherFragment owner;
	
	private ProgressDialog progressDialog;
	
	UpdateLaunchersTask2(YouTubeLauncherFragment owner, YouTubeLauncherFragment activity) {
		this.owner = owner;
		
		// This dialog belongs to the task instance, unlike the shared static dialog that
		// SaveChangesTask uses.
		progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(owner.context, R.style.AppCompatAlertDialogStyle)); // style for progress dialogs
	}
	
	@Override
	protected void onPreExecute() {
		
		DialogFactory.showProgress(progressDialog, owner.context, "Updating Launchers", "Wait while updating...");
	}	
	
	@Override
	protected Object doInBackground(Object... params) {
		
		return updateLaunchers();
	}
	
	protected String updateLaunchers(Void... params) {
		
		Cursor cursor;
		
		if(owner.useFirstDb) {
			
			cursor = owner.primaryDb.getExtra15CItems();
			
		} else {
			
			cursor = owner.secondaryDb.getExtra15CItems();
		}
		
		int rowCount = cursor.getCount();
		int rowLimit = 0;
		
		progressDialog.setMax(rowCount);
		
		// Rows are walked from last to first; on an empty cursor isBeforeFirst is already true and
		// the loop does nothing.
		cursor.moveToLast();
		
		while(!cursor.isBeforeFirst()) {
			
			// Set before counting, so the bar runs from 0 up to rowCount minus 1.
			progressDialog.setProgress(rowLimit);
			
			rowLimit++;
			
			Long clickedId = cursor.getLong(cursor.getColumnIndex("_id"));
			
			String launchVal = null;
			
			// USE DEFAULT TAG FOR DEFAULT LABEL
			if(YouTubeLauncherFragment.launcherLabels[YouTubeLauncherFragment.selectedIndex].equals(owner.defaultLauncherName)) {
				
			launchVal = owner.defaultLauncherTag;
			
			if(owner.useFirstDb) {
				
				owner.primaryDb.updateItem(clickedId, null, null, null, null, null, null, null, null, null, null, launchVal, null, null, null, null, null, null, null, null, null, null, null);
			} else {
				
				owner.secondaryDb.updateItem(clickedId, null, null, null, null, null, null, null, null, null, null, launchVal, null, null, null, null, null, null, null, null, null, null, null);
			}
			
			} else {
				
			// USE LABEL FOR ALL OTHERS
			launchVal = YouTubeLauncherFragment.launcherLabels[YouTubeLauncherFragment.selectedIndex];
			}
			
			if(owner.useFirstDb) {
				
				// launchVal is the only non-null value, passed as the eleventh argument after the
				// row id.
				owner.primaryDb.updateItem(clickedId, null, null, null, null, null, null, null, null, null, null, launchVal, null, null, null, null, null, null, null, null, null, null, null);
			} else {
				
				owner.secondaryDb.updateItem(clickedId, null, null, null, null, null, null, null, null, null, null, launchVal, null, null, null, null, null, null, null, null, null, null, null);
			}
			
			cursor.moveToPrevious();
		}
		
		cursor.close();
		
	return "fat";
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		dismissProgress((String) result);
	}
	
	protected void dismissProgress(String result) {
		
		if(progressDialog != null && progressDialog.isShowing()) {
			
			try {
				
				// Any exception from dismiss is caught and ignored.
				progressDialog.dismiss();
				
			} catch(Exception e) {
			
			}
		}
	}
}
