package melberen.gambrell.freegb;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The launcher spinner of ShareLauncherDialog: each row shows a launcher's name with its icon,
 * names[i] beside icons[i], as in the other launcher spinners. The icon is a square of half the
 * dialog font size (DialogFactory.computeFontSize).
 */
class LauncherAdapter extends BrowserLoadTask.IconAdapter {

	LauncherAdapter(ShareLauncherDialog owner, Context context, int textViewResourceId, String[] names, Drawable[] icons) {
		super(context, names, icons, DialogFactory.computeFontSize(context));
	}
}
