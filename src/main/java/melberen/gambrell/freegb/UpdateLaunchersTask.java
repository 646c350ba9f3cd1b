/*
 * Writes the launcher label chosen in MapsLauncherFragment's spinner into every row that the
 * chosen database returns from getExtra15CItems. A progress dialog counts the rows done while this
 * runs. onPreExecute shows the dialog, doInBackground walks the cursor and writes each row, and
 * onPostExecute dismisses the dialog. useFirstDb picks primaryDb or secondaryDb, both for the read
 * and for every write.
 */
package melberen.gambrell.freegb;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

/**
 * Writes the selected launcher value into every selected row (item_extra15 "c") of whichever
 * database useFirstDb picks, showing a progress dialog while it runs.
 */
class UpdateLaunchersTask extends AsyncTask<Void, Void, String> {
	
	final MapsLauncherFragment owner;
	private ProgressDialog progressDialog;
	
	UpdateLaunchersTask(MapsLauncherFragment owner, MapsLauncherFragment fragment) {
		this.owner = owner;
		progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(owner.context, R.style.AppCompatAlertDialogStyle));
	}
	
	protected String updateLaunchers(Void... params) {
		Cursor cursor;
	    if (owner.useFirstDb)
	    	cursor = owner.primaryDb.getExtra15CItems();
	    else
	    	cursor = owner.secondaryDb.getExtra15CItems();
	    int i = cursor.getCount();
	    progressDialog.setMax(i);
	    int j = 0;
	    // Rows are walked from last to first. On an empty cursor isBeforeFirst is already true, so
	    // no row is written and the dialog's maximum stays 0.
	    cursor.moveToLast();
	    while (!cursor.isBeforeFirst())
	    {
	    	progressDialog.setProgress((int)j++);
	    	Long longie = cursor.getLong(cursor.getColumnIndex("_id"));
	    	String newData;
	    	// A selected label of "Default" is stored as "allDonkeys". Any other label is stored
	    	// as it reads.
	    	if(MapsLauncherFragment.launcherLabels[MapsLauncherFragment.spinnerPosition].equals("Default"))
	    	{
	    		newData = "allDonkeys";
	    		if(owner.useFirstDb)
	    		{
	    			owner.primaryDb.updateItem(longie.longValue(), null, null, null, null, null, null, null, null, null, null, newData, null, null, null, null, null, null, null, null, null, null, null);
	    		}
	    		else
	    		{
	    			owner.secondaryDb.updateItem(longie.longValue(), null, null, null, null, null, null, null, null, null, null, newData, null, null, null, null, null, null, null, null, null, null, null);
	    		}
	    	}
	    	else
	    	{
	    		newData = MapsLauncherFragment.launcherLabels[MapsLauncherFragment.spinnerPosition];
	    	}
	    	if (owner.useFirstDb)
	    	{
	    		// newData goes in the twelfth argument, right after the row id and ten nulls.
	    		// Every other field argument is null.
	    		owner.primaryDb.updateItem(longie.longValue(), null, null, null, null, null, null, null, null, null, null, newData, null, null, null, null, null, null, null, null, null, null, null);
	    	}
	    	else
	    	{
	    		owner.secondaryDb.updateItem(longie.longValue(), null, null, null, null, null, null, null, null, null, null, newData, null, null, null, null, null, null, null, null, null, null, null);
	    	}
	    	cursor.moveToPrevious();
	    }
	    cursor.close();
	    return "fat";
	}
	
	protected void dismissDialog(String result) {
		// Errors while dismissing are ignored, so onPostExecute finishes even if the dialog can no
		// longer be closed.
		if (progressDialog != null && progressDialog.isShowing()) 
		{
			try
			{
				progressDialog.dismiss();
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return updateLaunchers(arg0);
	}

	@Override
	protected void onPostExecute(String result) {
		dismissDialog(result);
	}

	@Override
	protected void onPreExecute() {
		DialogFactory.showProgress(progressDialog, owner.context, "Updating Launchers", "Wait while updating...");
	}
	
}
