/*
 * Builds and shows a help dialog whose title and text depend on the screen code from
 * FR.getCurrentScreen. Static fields carry the context, title, message and keyboard state from
 * showHelpDialog to its helpers, and each call overwrites them. On the EL, EB and EA screens it
 * first measures the soft keyboard and calls FileCleaner.cleanUp when the keyboard is open. The
 * keyboard state and the RST screen then choose the numeric mode passed to
 * DialogFactory.showScrollDialog.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

// Context-specific instruction dialog (label/link/rename guidance by current screen).
class HelpDialog {

	private static String title, message;

	private static Context holder;

	/**
	 * It is reset to false on every call and set only when the keyboard test below passes.
	 */
	private static Boolean keyboardShown = false;

	private static String colorsResetMessage() {

		return "\nThis is a database from an older version, unfortunately the colors have been reset to factory settings to maintain compatability\n\nAll future back-ups will save and reload all colors";
	}

	static void showHelpDialog(final Context context) {

		final String checkScreen = FR.getCurrentScreen();

		holder = context;

		keyboardShown = false;

		if (checkScreen.equals("EL") || checkScreen.equals("EB")
				|| checkScreen.equals("EA")) {

			final View keyActivity = ((Activity) holder).getWindow()
					.getDecorView().findViewById(android.R.id.content);
			final Rect keyframeVisible = new Rect();
			keyActivity.getWindowVisibleDisplayFrame(keyframeVisible);

			// Keyboard height is the root view height minus the bottom of the visible frame, and
			// anything above 15% counts as open. Example: a 2000 px root with visible bottom 1200
			// gives 800, which is above the 300 threshold.
			final int screenHeight = keyActivity.getRootView().getHeight();

			final int keyboardHeight = screenHeight - keyframeVisible.bottom;

			if (keyboardHeight > screenHeight * 0.15) {
				keyboardShown = true;
				FileCleaner.cleanUp(holder);
			}
		}

		// Clearing these means an unknown screen code shows empty title and text rather than the
		// previous call's strings.
		title = null;
		message = null;

		if (checkScreen.equals("BI")) {

			title = browserTitle();
			message = browserSelectMessage();
		}

		else if (checkScreen.equals("EL")) {

			title = guidanceTitle();
			message = labelMessage();
		}

		else if (checkScreen.equals("EB")) {
			title = guidanceTitle();
			message = linkMessage(holder);
		}

		else if (checkScreen.equals("RST")) {

			title = guidanceTitle();
			message = colorsResetMessage();
		}

		else if (checkScreen.equals("EA")) {
			title = guidanceTitle();
			message = renameMessage();

		}

		AlertDialog.Builder alt_bld = DialogFactory.createBuilder(holder);

		LinearLayout alertLayout0 = new LinearLayout(holder);
		alertLayout0.setOrientation(LinearLayout.VERTICAL);
		alertLayout0.setPadding(20, 20, 20, 20);

		TextView tv = new TextView(holder);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setText(title);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(28);

		alt_bld.setCustomTitle(tv);

		TextView tvmessage = new TextView(holder);
		tvmessage.setText(message);
		tvmessage.setTextColor(Color.WHITE);
		tvmessage.setGravity(Gravity.CENTER_HORIZONTAL);
		tvmessage.setTextSize(18);
		alertLayout0.addView(tvmessage);

		// Mode 111 for an open keyboard takes precedence over 14 for RST; every other case passes
		// 0.
		DialogFactory.showScrollDialog(alt_bld, alertLayout0,
						keyboardShown ? 111 : checkScreen.equals("RST") ? 14 : 0, null,
						holder);

	}

	private static String renameMessage() {

		return ("\nChange Application name and press \"OK\" to save\n\n");
	}

	private static String linkMessage(final Context context) {

		// This reads the static holder, which showHelpDialog sets to the same context before
		// calling here.
		String title = ScreenRouter.getActionBarTitle(holder);

		// Google is checked before YouTube, so a title containing both gets the map message.
		if (title.contains("Google")) {

			return ("\nName your map anything you want and press \"OK\" to save\n\n");
		} else if (title.contains("YouTube")) {
			return ("\nName your video anything you want and press \"OK\" to save\n\n");
		} else

			return ("\nBe careful\nChanging the url can lead to a dead bookmark\n\nChange the Name or url however you want and press \"OK\" to save\n\n");

	}

	private static String labelMessage() {
		return "Change label name and press \"OK\" to save";
	}

	private static String browserSelectMessage() {
		return "Select a browser for the multiple bookmarks you selected or hit back to cancel";
	}

	private static String browserTitle() {
		return "Browser Control";
	}

	private static String guidanceTitle() {
		return "Guidance";
	}
}
