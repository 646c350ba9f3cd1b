package melberen.gambrell.freegb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The home list's menus, the editors, reordering and the item options dialog, each through its
 * screens. Rows: News (label) Example, Clock (app), Other; Sport (label) Goal (video).
 */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

	private ItemDatabase db;
	private Activity activity;
	private long news, example, clock, other, sport, goal;

	@Before
	public void start() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context app = RuntimeEnvironment.getApplication();
		FontCursorHolder.reloadFont(app);
		app.getSharedPreferences("Colors", 0).edit().putString("mainbc", "32").commit();
		app.getSharedPreferences("C", 0).edit().putString("Cu", "US").commit();
		db = ItemDatabase.getInstance(app).open();
		news = label("News", "0");
		example = row("Example", "http://example.com");
		clock = db.insertItem("Clock", "Application", "c", "b", "allDonkeys", "allDonkeys", null, null, "child",
				"allDonkeys", "allDonkeys", null, "com.example.clock", null, null, null, null, null, null, null, null, null);
		other = row("Other", "http://other.org");
		sport = label("Sport", "1");
		goal = row("Goal", "youtubeID=g1");
		activity = AppStart.launch();
	}

	@After
	public void close() {
		ItemDatabase.getInstance(activity).open().closeInstance();
		ItemDatabase2.getInstance(activity).open().closeDatabase();
	}

	private long label(String name, String number) {
		return db.insertItem(name, "label", "label", null, "allDonkeys", "allDonkeys", null, "group",
				null, null, null, null, null, null, null, null, number, null, null, null, null, null);
	}

	private long row(String name, String http) {
		return db.insertItem(name, http, "a", null, "allDonkeys", "allDonkeys", null, null, "child", null, null, null,
				null, null, null, null, null, null, null, null, null, null);
	}

	private String column(long id, String column) {
		Cursor c = db.getItemById(id);
		String value = c.getCount() == 0 ? null : c.getString(c.getColumnIndex(column));
		c.close();
		return value;
	}

	private String positions(long... ids) {
		StringBuilder b = new StringBuilder();
		for (long id : ids) b.append(column(id, "item_position")).append(' ');
		return b.toString().trim();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(ViewGroup grid, int action, View child) {
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (child.getLeft() + child.getRight()) / 2f,
				(child.getTop() + child.getBottom()) / 2f, 0));
	}

	/** A tap, or a long press, on the grid's row index. */
	private static void press(ViewGroup grid, int index, boolean longPress) {
		touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(index));
		if (longPress) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		}
		touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(index));
		idle();
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	private static View dialogView(String text) {
		return withText(DialogFactory.dialog.getWindow().getDecorView(), text);
	}

	private static void click(View root, String... texts) {
		for (String text : texts) {
			(root == null ? dialogView(text) : withText(root, text)).performClick();
			idle();
		}
	}

	/** Long-presses a home grid row and clicks the item options dialog's buttons. */
	private void options(int index, String... buttons) {
		press(GVSx.getListView(), index, true);
		click(null, buttons);
	}

	private String started() {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private String sharedText() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void yt() {
		options(5, "Edit");
		System.out.println("PROBE " + FR.getCurrentScreen() + " " + activity.isFinishing() + " " + started());
	}
}
