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

/** Home list menus, editors, reordering and the item options dialog, through their screens. */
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
		clock = row("Clock", "Application");
		other = row("Other", "http://other.org");
		sport = label("Sport", "1");
		goal = row("Goal", "youtubeID=g1");
		activity = AppStart.launch();
		// The grid's views and cursor arrive from background threads; wait for this start's.
		for (int i = 0; MainGridFragment.getBookmarkDb() != ItemDatabase.getInstance(activity)
				|| MainGridFragment.rootView.findViewById(R.id.GVSVx) != MainGridFragment.getListView(); i++) {
			assertTrue("grid not loaded", i < 500);
			Thread.sleep(10);
			idle();
		}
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

	private static void home() {
		FR.showScreen(2);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap, or a long press, on the grid's row index. */
	private static void press(ViewGroup grid, int index, boolean longPress) {
		View child = grid.getChildAt(index);
		long now = SystemClock.uptimeMillis();
		float x = (child.getLeft() + child.getRight()) / 2f, y = (child.getTop() + child.getBottom()) / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	private static void click(String... texts) {
		for (String text : texts) {
			withText(DialogFactory.dialog.getWindow().getDecorView(), text).performClick();
			idle();
		}
	}

	/** Long-presses a home grid row and clicks the item options dialog's buttons. */
	private void options(int index, String... buttons) {
		press(MainGridFragment.getListView(), index, true);
		click(buttons);
	}

	private String started() {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private String sharedText() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private String pref(String file, String key) {
		return activity.getSharedPreferences(file, 0).getString(key, null);
	}

	private void namNum(String value) {
		activity.getSharedPreferences("namNum", 0).edit().putString("namNum", value).commit();
	}

	private View screen() {
		return activity.findViewById(R.id.fg);
	}

	/** Taps the edit grid's row, which opens the editor for its type. */
	private View edit(int row, String editor) {
		ScreenNavigator.applyFontMode1(activity);
		idle();
		press(EditGridFragment.galleryView, row, false);
		assertEquals(editor, FR.getCurrentScreen());
		return screen();
	}

	private static void set(View root, int field, String text, int button) {
		((EditText) root.findViewById(field)).setText(text);
		root.findViewById(button).performClick();
		idle();
	}

	// Home list and its menus

	@Test
	public void fabMenuButtonsReachTheirScreens() {
		Object[][] paths = {{"CR", R.id.colorsview}, {"SJ", R.id.displayview}, {"AC", R.id.advancedview},
				{"H", R.id.helpview}, {"GVSe", R.id.editview}, {"AL", R.id.addview, R.id.addlabelview},
				{"AA", R.id.addview, R.id.addappview}, {"ABF", R.id.addview, R.id.addbookview},
				{"RL", R.id.sortview, R.id.labelsortview}, {"GVSm", R.id.sortview, R.id.multisortview},
				{"RE", R.id.sortview, R.id.singlesortview}, {"Sii", R.id.addview, R.id.backaddview, 0}};
		for (Object[] path : paths) {
			home();
			View root = MainGridFragment.rootView;
			root.findViewById(R.id.fab).performClick();
			for (int i = 1; i < path.length; i++) {
				// 0: back from the add row shows the main panel, where a long press on Display opens 33.
				if (path[i].equals(0)) root.findViewById(R.id.displayview).performLongClick();
				else root.findViewById((Integer) path[i]).performClick();
				idle();
			}
			assertEquals(path[0], FR.getCurrentScreen());
		}
		assertEquals("g", pref("ppp", "pp"));
	}

	@Test
	public void optionsMenuItemsReachTheirScreens() {
		Object[][] items = {{R.id.di, "SJ"}, {R.id.ed, "GVSe"}, {R.id.re, "RE"}, {R.id.gr, "RL"}, {R.id.cl, "GVSm"},
				{R.id.al, "AL"}, {R.id.aa, "AA"}, {R.id.ab, "ABF"}, {R.id.ad, "AC"}, {R.id.h, "H"}};
		for (Object[] item : items) {
			home();
			shadowOf(activity).clickMenuItem((Integer) item[0]);
			idle();
			assertEquals(item[1], FR.getCurrentScreen());
		}
		shadowOf(activity).clickMenuItem(R.id.h1);
		assertEquals("FR", started());
	}

	@Test
	public void dragSpeedPanelAndMenuItemSetTheSpeed() {
		FR.showScreen(3);
		idle();
		View root = screen();
		root.findViewById(R.id.fab).performClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.tab_fuck).getVisibility());
		// A tap on the panel flips the switch (shown slow when unset), the switch itself flips it back.
		root.findViewById(R.id.tab_fuck).performClick();
		assertEquals("B", pref("Colors", "ss1"));
		root.findViewById(R.id.S).performClick();
		assertEquals("A", pref("Colors", "ss1"));
		root.findViewById(R.id.backview).performClick();
		assertEquals(View.INVISIBLE, root.findViewById(R.id.tab_fuck).getVisibility());
		shadowOf(activity).clickMenuItem(R.id.ho4);
		assertEquals("B", pref("Colors", "ss1"));
	}

	// Add and edit items

	@Test
	public void editBookmarkChecksBothFieldsAndSaves() {
		View root = edit(1, "EB");
		set(root, R.id.inputLocation, "", R.id.ok);
		assertEquals("Please enter both fields", toast());
		((EditText) root.findViewById(R.id.inputLocation)).setText("example");
		for (int button : new int[] {R.id.http, R.id.www, R.id.com}) root.findViewById(button).performClick();
		set(root, R.id.inputName, "Example Site", R.id.ok);
		assertEquals("Example Site http://www.example.com", column(example, "item_name") + " " + column(example, "item_http"));
		assertEquals("GVSe", FR.getCurrentScreen());
		// A YouTube link keeps only the video id.
		set(edit(3, "EB"), R.id.inputLocation, "https://www.youtube.com/watch?v=abc&t=5", R.id.ok);
		assertEquals("youtubeID=abc", column(other, "item_http"));
		edit(5, "EB");
	}

	@Test
	public void editLabelAndRenameAppRefuseEmptyNames() {
		set(edit(0, "EL"), R.id.inputLabel2, "", R.id.ok2);
		assertEquals("Please enter a label", toast());
		set(screen(), R.id.inputLabel2, "Daily", R.id.ok2);
		assertEquals("Daily label", column(news, "item_name") + " " + column(news, "item_http"));
		set(edit(2, "EA"), R.id.inputLabel2, "", R.id.ok2);
		assertEquals("Please Name Application", toast());
		set(screen(), R.id.inputLabel2, "Alarm", R.id.ok2);
		assertEquals("Alarm Application", column(clock, "item_name") + " " + column(clock, "item_http"));
		assertEquals("GVSe", FR.getCurrentScreen());
	}

	@Test
	public void addLabelRefusesADuplicateAndNumbersTheNewOne() {
		namNum("2");
		FR.showScreen(35);
		idle();
		set(screen(), R.id.inputLabel2, "news", R.id.ok2);
		assertEquals("Label Duplicate", toast());
		set(screen(), R.id.inputLabel2, "Travel", R.id.ok2);
		Cursor c = db.queryLabelByName("Travel");
		c.moveToFirst();
		long travel = c.getLong(c.getColumnIndex("_id"));
		c.close();
		assertEquals("group 2 6", column(travel, "item_extra1") + " " + column(travel, "item_extra10") + " " + positions(travel));
		assertEquals("3", pref("namNum", "namNum"));
		assertEquals("FR", started());
	}

	// Reorder, multi-select, delete

	@Test
	public void groupSortMovesAWholeGroup() {
		ScreenNavigator.openSgScreen(activity);
		idle();
		// Only the labels are listed; Sport is dropped above News.
		assertEquals(2, RL.itemAdapter.getCount());
		((com.mobeta.android.dslv.DragSortListView) activity.findViewById(R.id.item_list)).moveItem(1, 0);
		activity.findViewById(R.id.homeview).performClick();
		idle();
		assertEquals("0 1 2 3 4 5", positions(sport, goal, news, example, clock, other));
		assertEquals("FR", started());
	}

	@Test
	public void addBookmarkFromGroupSortOpensTheAddBookmarkForm() {
		ScreenNavigator.openSgScreen(activity);
		idle();
		shadowOf(activity).clickMenuItem(R.id.ab);
		idle();
		assertEquals("ABF", FR.getCurrentScreen());
	}

	@Test
	public void singleSortSavesTheDroppedOrder() {
		FR.showScreen(7);
		idle();
		((com.mobeta.android.dslv.DragSortListView) activity.findViewById(R.id.item_list)).moveItem(3, 1);
		activity.findViewById(R.id.homeview).performClick();
		idle();
		assertEquals("0 2 3 1", positions(news, example, clock, other));
		assertEquals("FR", started());
	}

	@Test
	public void deleteAllEmptiesTheActiveList() {
		namNum("2");
		ScreenNavigator.openMainScreen(activity);
		idle();
		ExpandableListView list = activity.findViewById(R.id.lv);
		list.performItemClick(list.getExpandableListAdapter().getGroupView(9, false, null, list), 9, 9);
		idle();
		click("  Pressing will Delete All Data  ");
		assertEquals(-1, db.getMaxPosition());
		assertEquals("0", pref("namNum", "namNum"));
		assertEquals("FR", started());
	}

	// Item options dialog

	@Test
	public void launcherSpinnerSetsTheItemsBrowser() {
		// A second browser, and the option lists the app stores from the installed apps.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = "com.example.browser.Main";
		info.activityInfo.packageName = "com.example.browser";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = "com.example.browser";
		info.activityInfo.nonLocalizedLabel = "Fern Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER), info);
		BrowserOptionStore.saveBrowserOptions(activity);
		options(1);
		// The spinner is the last view of the dialog's list.
		ViewGroup list = (ViewGroup) DialogFactory.getScrollView().getChildAt(0);
		Spinner spinner = (Spinner) list.getChildAt(list.getChildCount() - 1);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getAdapter().getItem(i).equals("Fern Browser")) spinner.setSelection(i);
		}
		idle();
		assertEquals("com.example.browser", column(example, "item_extra4"));
	}

	@Test
	public void editOpensTheEditorForTheItemsType() {
		int[] rows = {5, 0, 1, 2};
		String[] editors = {"EB", "EL", "EB", "EA"};
		for (int i = 0; i < rows.length; i++) {
			home();
			options(rows[i], "Edit");
			assertEquals(editors[i], FR.getCurrentScreen());
			assertFalse(activity.isFinishing());
		}
		// Opened from the dialog, saving goes back home and clears the flag.
		assertEquals("a", pref("d", "de"));
		screen().findViewById(R.id.ok2).performClick();
		assertEquals("b", pref("d", "de"));
		assertEquals("FR", started());
	}

	@Test
	public void deleteRemovesTheItemAndClosesTheGap() {
		options(1, "Delete", "DELETE-\n Example");
		assertEquals(null, column(example, "_id"));
		assertEquals("0 1 2 3 4", positions(news, clock, other, sport, goal));
		options(1, "Delete", "Multi Delete");
		assertEquals("GVSm", FR.getCurrentScreen());
	}

	@Test
	public void shareSendsTheItemOrItsWholeGroup() {
		options(1, "Share");
		assertEquals("Example\n\n http://example.com", sharedText());
		options(0, "Share Group");
		assertEquals("News\n\nExample\n\nhttp://example.com\n\nClock\n\nApplication\n\nOther\n\nhttp://other.org\n\n",
				sharedText());
	}

	@Test
	public void alphabetiseGroupOrdersItsItemsByName() {
		options(0, "Alphabetize Group", "Alphabatize Group");
		assertEquals("0 1 2 3 4", positions(news, clock, example, other, sport));
	}

	@Test
	public void colorDefaultLaunchersAndSortOpenTheirScreens() {
		options(1, "Color");
		assertEquals("CR", FR.getCurrentScreen());
		// Colour marks are cleared first, so only rows picked on the colour screen get a colour.
		assertEquals("d", column(example, "item_extra15"));
		home();
		options(1, "Default Launchers");
		assertEquals("APP FBB", FR.getCurrentScreen() + " " + FR.getLastPage());
		home();
		options(1, "Sort", "GROUP");
		assertEquals("RL", FR.getCurrentScreen());
		home();
		options(1, "Sort", "MULTI");
		assertEquals("GVSm", FR.getCurrentScreen());
		home();
		options(1, "Sort", "SINGLE");
		assertEquals("r", pref("Colors", "main"));
		assertEquals("FR", started());
	}
}
