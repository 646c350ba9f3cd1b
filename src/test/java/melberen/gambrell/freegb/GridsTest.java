package melberen.gambrell.freegb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The item grids and the launcher list, each through its screen: rows "News" (a label),
 * "Example" and "Other" in notes.db, the app started with a country set.
 */
@RunWith(RobolectricTestRunner.class)
public class GridsTest {

	private ItemDatabase db;
	private long news, example, other;
	private Activity activity;

	@Before
	public void start() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("Colors", 0).edit().putString("mainbc", "32").commit();
		app.getSharedPreferences("C", 0).edit().putString("Cu", "US").commit();
		db = ItemDatabase.getInstance(app).open();
		news = db.insertItem("News", "label", "label", null, "allDonkeys", "allDonkeys", null, "group",
				null, null, null, null, null, null, null, null, "0", null, null, null, null, null);
		example = row("Example", "http://example.com");
		other = row("Other", "http://other.org");
		activity = AppStart.launch();
	}

	@After
	public void close() {
		db.closeInstance();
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

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(ViewGroup grid, int action, View child) {
		long now = SystemClock.uptimeMillis();
		float x = (child.getLeft() + child.getRight()) / 2f;
		float y = (child.getTop() + child.getBottom()) / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void tap(ViewGroup grid, int index) {
		touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(index));
		touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(index));
		idle();
	}

	@Test
	public void mainGridShowsTheItemsAndATapOpensTheUrl() {
		GVSVx grid = MainGridFragment.getListView();
		idle();
		assertEquals(3, grid.getChildCount());
		tap(grid, 1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com", view.getDataString());
	}

	@Test
	public void dragMovesAnItemAfterTheRowItIsDroppedOn() {
		FR.showScreen(3);
		idle();
		GVSV grid = SortGridFragment.listView;
		touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
		touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(2));
		idle();
		assertEquals("1", column(other, "item_position"));
		assertEquals("2", column(example, "item_position"));
	}

	@Test
	public void multiDeleteRemovesTheMarkedRows() {
		ScreenNavigator.applyFontMode1Alt(activity);
		idle();
		GVSVm grid = MultiSelectGridFragment.gridView;
		tap(grid, 1);
		assertEquals("c", column(example, "item_extra15"));
		activity.findViewById(R.id.findSelected).performClick();
		idle();
		assertNull(column(example, "_id"));
		assertEquals("Other", column(other, "item_name"));
		assertEquals("News", column(news, "item_name"));
	}

	@Test
	public void longPressOnALabelMarksItsOnlyItem() {
		db.insertItem("Misc", "label", "label", null, "allDonkeys", "allDonkeys", null, "group",
				null, null, null, null, null, null, null, null, "0", null, null, null, null, null);
		long last = row("Last", "http://last.org");
		ScreenNavigator.applyFontMode1Alt(activity);
		idle();
		GVSVm grid = MultiSelectGridFragment.gridView;
		((LabelViewHolder) grid.getChildAt(3).getTag()).container.performLongClick();
		idle();
		assertEquals("c", column(last, "item_extra15"));
		assertTrue(!"c".equals(column(other, "item_extra15")));
	}

	@Test
	public void lockerGridsTakeTheirRowOffsetsFromTheLocker() throws Exception {
		ItemDatabase2 locker = ItemDatabase2.getInstance(activity).open();
		for (String name : new String[] {"Work", "Home"})
			locker.insertItem(name, "label", "label", null, "allDonkeys", "allDonkeys", null, "group",
					null, null, null, null, null, null, null, null, "0", null, null, null, null, null);
		activity.getSharedPreferences("FONT", 0).edit().putBoolean("a", false).commit();
		ScreenNavigator.applyFontMode2(activity);
		AppStart.next();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, MainGridFragment.getScrollOffsets().length);
		FR.showScreen(3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, SortGridFragment.getItemTops().length);
		locker.closeDatabase();
	}

	@Test
	public void lockerGridShowsTheProgressBarWhileARowWaitsForItsIcon() throws Exception {
		ItemDatabase2 locker = ItemDatabase2.getInstance(activity).open();
		locker.insertItem("Mail", "http://mail.example", "a", null, "allDonkeys", "allDonkeys", null, null, "child",
				null, null, null, null, null, null, null, null, null, null, null, null, null);
		activity.getSharedPreferences("FONT", 0).edit().putBoolean("a", false).commit();
		// "gho" 2: the last icon pass read the locker.
		activity.getSharedPreferences("Colors", 0).edit().putString("gho", "2").commit();
		ScreenNavigator.applyFontMode2(activity);
		Activity grid = AppStart.next();
		ImageDownloader.enableDownloads();
		ProgressIndicator.updateProgress(grid, false, null, locker);
		idle();
		assertEquals(View.VISIBLE, grid.findViewById(R.id.activity_bar).getVisibility());
		locker.closeDatabase();
	}

	@Test
	public void launcherListMarksRowsAndCountsThem() {
		FR.showScreen(47);
		idle();
		ListView list = (ListView) activity.findViewById(R.id.listViewNames);
		TextView counter = (TextView) activity.findViewById(R.id.counter);
		list.getChildAt(2).performClick();
		idle();
		assertEquals("c", column(other, "item_extra15"));
		assertEquals("1", counter.getText().toString());
		// A label marks itself and its group.
		list.getChildAt(0).performClick();
		idle();
		assertEquals("c", column(example, "item_extra15"));
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.checkBox1)).isChecked());
		assertEquals("3", counter.getText().toString());
	}
}
