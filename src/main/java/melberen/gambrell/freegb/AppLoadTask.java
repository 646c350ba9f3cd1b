package melberen.gambrell.freegb;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;

/**
 * Lists the installed launchable apps for AA, sorted by label, then binds AA's list and its click
 * and long-click handlers. appLabels, icons, packageIds and packageNames share one order.
 */
class AppLoadTask extends AsyncTask<Void, Void, String> {

	final AA owner;

	AppLoadTask(AA owner, AA fragment) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		// The icon size, read on the UI thread because it uses the window.
		owner.columns = DialogFactory.computeFontSize(AA.hostContext);
	}

	@Override
	protected String doInBackground(Void... params) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = AA.packageManager.queryIntentActivities(mainIntent, 0);
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(AA.packageManager));

		int count = apps.size();
		String[] labels = new String[count];
		Drawable[] icons = new Drawable[count];
		String[] packageIds = new String[count];
		owner.packageNames.clear();
		for (int i = 0; i < count; i++) {
			ResolveInfo app = apps.get(i);
			labels[i] = app.loadLabel(AA.packageManager).toString();
			icons[i] = app.loadIcon(AA.packageManager);
			packageIds[i] = app.activityInfo.packageName;
			owner.packageNames.add(app.activityInfo.packageName);
		}
		AA.appLabels = labels;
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
