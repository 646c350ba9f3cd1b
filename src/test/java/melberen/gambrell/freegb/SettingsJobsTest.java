package melberen.gambrell.freegb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	private FR activity;

	@Before
	public void start() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		FontCursorHolder.reloadFont(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() {
		ItemDatabase.getInstance(RuntimeEnvironment.getApplication()).open().closeInstance();
		ItemDatabase2.getInstance(RuntimeEnvironment.getApplication()).open().closeDatabase();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void dump(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(" | " + ((TextView) view).getText());
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i));
	}

	private static void clickInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		withText(d.getWindow().getDecorView(), text).performClick();
		idle();
	}

	@Test
	public void firstRunCountryThenDefaultsThenWelcome() throws Exception {
		AppStart.launch();
		activity = (FR) AppStart.launch();
		System.out.println("screen " + FR.getCurrentScreen());
		activity.findViewById(R.id.USc).performClick();
		idle();
		clickInDialog("SAVE");
		System.out.println("screen " + FR.getCurrentScreen() + " last " + FR.getLastPage());
		activity.findViewById(R.id.r).performClick();
		idle();
		System.out.println("screen " + FR.getCurrentScreen());
		dump(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}
}
