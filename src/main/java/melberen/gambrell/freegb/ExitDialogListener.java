/*
 * Dialog button handler that calls ScreenNavigator.applyFontMode2 with ShareLauncherDialog's
 * shared context.
 */
package melberen.gambrell.freegb;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener{
	public void onClick(DialogInterface di, int i) {
		ScreenNavigator.applyFontMode2(ShareLauncherDialog.appContext);
	}
}
