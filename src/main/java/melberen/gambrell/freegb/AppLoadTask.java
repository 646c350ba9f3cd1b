package melberen.gambrell.freegb;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;

/**
 * Lists the installed launchable apps for AddApplicationFragment, sorted by label, then binds AddApplicationFragment's list and its click
 * and long-click handlers. appLabels, icons, packageIds and packageNames share one order.
 */
class AppLoadTask extends AsyncTask<Void, Void, String> {

	final AddApplicationFragment owner;

	AppLoadTask(AddApplicationFragment owner, AddApplicationFragment fragment) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		// The icon size, read on the UI thread because it uses the window.
		owner.columns = DialogFactory.computeFontSize(AddApplicationFragment.hostContext);
	}

	@Override
	protected String doInBackground(Void... params) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = AddApplicationFragment.packageManager.queryIntentActivities(mainIntent, 0);
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(AddApplicationFragment.packageManager));

		int count = apps.size();
		String[] labels = new String[count];
		Drawable[] icons = new Drawable[count];
		String[] packageIds = new String[count];
		owner.packageNames.clear();
		for (int i = 0; i < count; i++) {
			ResolveInfo app = apps.get(i);
			labels[i] = app.loadLabel(AddApplicationFragment.packageManager).toString();
			icons[i] = app.loadIcon(AddApplicationFragment.packageManager);
			packageIds[i] = app.activityInfo.packageName;
			owner.packageNames.add(app.activityInfo.packageName);
		}
		AddApplicationFragment.appLabels = labels;
		owner.icons = icons;
		owner.packageIds = packageIds;
		owner.itemCount = count;
		return "task complete";
	}

	@Override
	protected void onPostExecute(String result) {
		owner.bindAdapter();
		owner.bindItemClick();
		owner.bindItemLongClick();
	}
}
