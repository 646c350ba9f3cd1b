package melberen.gambrell.freegb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way the launcher does, under Robolectric, and prints what the screen it
 * reaches shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	private static ActivityController<? extends Activity> controller;

	/**
	 * Starts StartupActivity and follows each activity it starts. The first-run clip in
	 * MainActivity is played to its end. Returns the last activity. The device has a web browser,
	 * as the start looks for the default one.
	 */
	static Activity launch() throws Exception {
		// A reload (FR.startLoader) still pending from an earlier test of the same class would turn
		// this start's first load into a mere refresh of the old grid.
		java.lang.reflect.Field pending = FR.class.getDeclaredField("loadFinished");
		pending.setAccessible(true);
		pending.set(null, true);
		ComponentName browser = new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
		controller = Robolectric.buildActivity(StartupActivity.class).setup();
		Activity activity = null;
		while (activity != controller.get()) {
			activity = controller.get();
			if (activity instanceof MainActivity) {
				shadowOf((VideoView) activity.findViewById(R.id.V)).getOnCompletionListener().onCompletion(null);
			}
			next();
		}
		return activity;
	}

	/**
	 * Starts the activity that the current one started, if any, then stops the old one and
	 * destroys it when it is finishing, as a device does. Returns the current activity.
	 */
	static Activity next() throws Exception {
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		if (next != null) {
			ActivityController<? extends Activity> old = controller.pause();
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			controller = Robolectric.buildActivity(type, next).setup();
			if (old.stop().get().isFinishing()) {
				old.destroy();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println("== " + activity.getClass().getSimpleName() + " / screen " + FR.getCurrentScreen());
		print(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
