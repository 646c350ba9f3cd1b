package melberen.gambrell.freegb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Launchers, first run, look and feel, the Advanced hub and Help, each driven through its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private FR activity;
	private ItemDatabase db;

	@Before
	public void start() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		FontCursorHolder.reloadFont(app);
		// A second browser to choose as a launcher.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.example.browser";
		info.activityInfo.name = "com.example.browser.Main";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = "com.example.browser";
		info.activityInfo.nonLocalizedLabel = info.nonLocalizedLabel = "Fern Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER), info);
		db = ItemDatabase.getInstance(app).open();
	}

	@After
	public void close() {
		ItemDatabase.getInstance(app).open().closeInstance();
		ItemDatabase2.getInstance(app).open().closeDatabase();
	}

	private void launch() throws Exception {
		app.getSharedPreferences("Colors", 0).edit().putString("mainbc", "32").commit();
		app.getSharedPreferences("C", 0).edit().putString("Cu", "US").commit();
		activity = (FR) AppStart.launch();
		// What the grid's AutoMaps run does 1.5 s after it shows: store the launcher lists.
		BrowserOptionStore.saveBrowserOptions(activity);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void show(int screen, String page) {
		FR.setLastPage(page);
		FR.showScreen(screen);
		idle();
	}

	private static void click(View view) {
		view.performClick();
		idle();
	}

	private <T extends View> T id(int id) {
		return activity.findViewById(id);
	}

	private String shown(int id) {
		return ((TextView) id(id)).getText().toString();
	}

	private long row(String name, String http, String extra1) {
		return db.insertItem(name, http, "b", null, "allDonkeys", "allDonkeys", null, extra1, "child", null, null,
				null, null, null, null, null, null, null, null, null, null, null);
	}

	private String column(long rowId, String column) {
		Cursor c = db.getItemById(rowId);
		String value = c.getString(c.getColumnIndex(column));
		c.close();
		return value;
	}

	private String pref(String file, String key) {
		return app.getSharedPreferences(file, 0).getString(key, null);
	}

	private static View text(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = text(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/** Picks the entry labelled label: a spinner selects it, a menu list is tapped on it. */
	private static void pick(AdapterView<?> list, String label) {
		for (int i = 0; i < list.getCount(); i++) {
			if (label.equals(list.getItemAtPosition(i))) {
				if (list instanceof Spinner) {
					list.setSelection(i);
				} else {
					list.performItemClick(null, i, i);
				}
				idle();
				return;
			}
		}
		throw new AssertionError(label + " not offered");
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the row named name in a multi-select list. */
	private void mark(String name) {
		click((View) text(id(R.id.listViewNames), name).getParent());
	}

	@Test
	public void firstRunCountryThenDefaultLaunchersThenWelcome() throws Exception {
		AppStart.launch();
		activity = (FR) AppStart.launch();
		BrowserOptionStore.saveBrowserOptions(activity);
		assertEquals("CZ", FR.getCurrentScreen());
		click(id(R.id.CAc));
		assertNotNull(text(dialog(), "Canada"));
		click(text(dialog(), "Change Country"));
		assertEquals("unknown", pref("C", "Cu"));
		click(id(R.id.USc));
		click(text(dialog(), "SAVE"));
		assertEquals("US", pref("C", "Cu"));
		assertEquals("APP", FR.getCurrentScreen());
		pick(id(R.id.Spinner1), "Fern Browser");
		assertEquals("com.example.browser", pref("Colors", "dbgp"));
		click(id(R.id.r));
		activity = Robolectric.buildActivity(FR.class, started()).setup().get();
		idle();
		assertNotNull(text(dialog(), "WELCOME!!!"));
		click(text(dialog(), "List Builder"));
		assertEquals("CA", FR.getCurrentScreen());
		// The first-run country screen again, with the country kept and the list still empty:
		// the launcher screen leads on to the import screen.
		show(12, "st");
		assertEquals("APP", FR.getCurrentScreen());
		click(id(R.id.r));
		assertEquals("AE", FR.getCurrentScreen());
	}

	@Test
	public void listBuilderAddsCheckedSitesAndSkipsStoredOnes() throws Exception {
		// Stored sites are looked for only when the list holds more than one row.
		row("Google", "http://www.google.com", null);
		row("News", "label", "group");
		launch();
		show(14, null);
		click((View) text(id(R.id.listView1), "Google").getParent());
		click((View) text(id(R.id.listView1), "Yahoo").getParent());
		click(id(R.id.findSelected));
		assertEquals(1, db.queryByName("Google").getCount());
		assertEquals(1, db.queryByHttpExact("http://www.yahoo.com").getCount());
		assertEquals("l", pref("Su", "Su"));
		assertEquals(FR.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void listBuilderSelectAllBoxSelectsEverySite() throws Exception {
		launch();
		show(14, null);
		click(id(R.id.gg));
		assertEquals("Unselect All", shown(R.id.hh));
		click(id(R.id.findSelected));
		assertEquals(1, db.queryByHttpExact("http://www.yahoo.com").getCount());
	}

	@Test
	public void youTubeAndMapsDefaultLaunchers() throws Exception {
		launch();
		show(44, null);
		pick(id(R.id.Spinner), "Fern Browser");
		assertEquals("com.example.browser", pref("YU", "FGH"));
		click(id(R.id.sk2));
		assertEquals("No YouTube Videos", toast());
		row("Place", "http://maps/?mapsID=1", null);
		show(42, null);
		pick(id(R.id.Spinner), "Fern Browser");
		assertEquals("com.example.browser", pref("GM", "FGH"));
		click(id(R.id.sk2));
		assertEquals("GI", FR.getCurrentScreen());
	}

	@Test
	public void aMapTappedWithNoMapsLauncherChosenOpensWithNoPackage() throws Exception {
		long place = db.insertItem("Place", "mapsID=,12.5,-3.25,Town Hall", "b", null, "allDonkeys", "allDonkeys",
				null, null, "child", null, null, "https://maps.example/p", null, null, null, null, null, null, null,
				null, null, null);
		launch();
		MainGridFragment.getListView().performItemClick(null, 0, place);
		Intent open = started();
		assertEquals("https://maps.example/p", open.getDataString());
		assertNull(open.getPackage());
	}

	@Test
	public void markedVideosGetTheirOwnLauncher() throws Exception {
		// Two labels: the count is of the marked rows, not of the labels.
		row("Clips", "label", "group");
		row("More", "label", "group");
		long clip = row("Clip", "youtubeID=a1", null);
		long other = row("Other", "youtubeID=b2", null);
		launch();
		show(44, null);
		click(id(R.id.sk2));
		mark("Clip");
		assertEquals("1", shown(R.id.counter));
		click(id(R.id.findSelected));
		assertEquals("HJ", FR.getCurrentScreen());
		assertEquals("\n1 YouTube Video", shown(R.id.textView6));
		pick(id(R.id.Spinner1), "Fern Browser");
		assertEquals("com.example.browser", column(clip, "item_extra4"));
		assertNull(column(other, "item_extra4"));
		click(id(R.id.r));
		assertEquals("allDonkeys", column(clip, "item_extra4"));
		assertEquals("ALL CUSTOM YOUTUBE LAUNCHERS RESET TO DEFAULT", toast());
	}

	@Test
	public void markedMapsGetTheirOwnLauncher() throws Exception {
		long place = row("Place", "http://maps/?mapsID=1", null);
		long other = row("Other", "http://maps/?mapsID=2", null);
		launch();
		show(41, null);
		mark("Place");
		click(id(R.id.findSelected));
		assertEquals("GJ", FR.getCurrentScreen());
		pick(id(R.id.Spinner1), "Fern Browser");
		assertEquals("com.example.browser", column(place, "item_extra4"));
		assertNull(column(other, "item_extra4"));
		click(id(R.id.r));
		assertEquals("allDonkeys", column(place, "item_extra4"));
	}

	@Test
	public void markedBookmarksLeadToTheirBrowserSetting() throws Exception {
		long site = row("Site", "http://a.example", null);
		launch();
		show(46, null);
		click(id(R.id.sk2));
		mark("Site");
		assertEquals("1", shown(R.id.counter));
		click(id(R.id.findSelected));
		assertEquals("BI", FR.getCurrentScreen());
		assertEquals("Set Custom Browser for 1 Bookmarks", shown(R.id.textView7));
		click(id(R.id.r));
		assertEquals("allDonkeys", column(site, "item_extra4"));
		assertEquals("ALL CUSTOM BROWSER SETTING RESET TO DEFAULT", toast());
	}

	@Test
	public void colourHexFieldCopyPasteAndReset() throws Exception {
		long site = row("Site", "http://a.example", null);
		db.updateItem(site, null, null, null, null, "#123456", "#654321", null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null, null);
		launch();
		show(32, null);
		EditText hex = id(R.id.color);
		hex.setText("#12345g");
		idle();
		assertEquals("Please enter a valid hex color", toast());
		assertEquals("#000000", hex.getText().toString());
		hex.setText("#336699");
		click(id(R.id.button1));
		assertEquals("#336699", pref("Colors", "food1"));
		hex.setText("#000000");
		click(id(R.id.button2));
		assertEquals("#336699", hex.getText().toString());
		click(id(R.id.button));
		assertEquals("#336699", pref("Colors", "bookmarksTextColor"));
		ListView drawer = id(R.id.left_drawer);
		drawer.setSelection(drawer.getCount() - 1);
		idle();
		// Factory reset clears the per-item colours; removing all custom colours also the defaults.
		click((View) text(drawer, "FACTORY RESET COLORS").getParent());
		click((View) text(dialog(), "RESET").getParent());
		assertEquals("allDonkeys", column(site, "item_rowcolor"));
		assertEquals("#336699", pref("Colors", "bookmarksTextColor"));
		click((View) text(drawer, "REMOVE ALL CUSTOM COLORS").getParent());
		click((View) text(dialog(), "RESET").getParent());
		assertEquals("#000000", pref("Colors", "bookmarksTextColor"));
	}

	@Test
	public void colourPasteTakesACopiedColourWithAlpha() throws Exception {
		launch();
		show(32, null);
		EditText hex = id(R.id.color);
		hex.setText("#80336699");
		click(id(R.id.button1));
		assertEquals("#80336699", pref("Colors", "food1"));
		click(id(R.id.button2));
		assertEquals("#80336699", hex.getText().toString());
	}

	@Test
	public void viewOptionsAreSavedOnlyOnOk() throws Exception {
		launch();
		show(23, null);
		click(id(R.id.UC));
		click(id(R.id.TC));
		assertNull(pref("Colors", "cu"));
		click(id(R.id.ok2));
		assertEquals("show", pref("Colors", "cu"));
		assertEquals("s", pref("FONT", "h"));
		assertEquals(FR.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void displayFactoryTogglesUrlsAndImagesThenAllSet() throws Exception {
		launch();
		show(33, null);
		click(id(R.id.but));
		assertEquals("show", pref("Colors", "cu"));
		assertEquals("Hide Urls", shown(R.id.but));
		click(id(R.id.im));
		assertEquals("b", pref("t", "t"));
		click(id(R.id.as));
		assertEquals("SJ", FR.getCurrentScreen());
	}

	@Test
	public void marginPickStoresTheHorizontalMargin() throws Exception {
		launch();
		show(34, null);
		ViewGroup pickers = id(R.id.v111);
		Spinner spinner = (Spinner) pickers.getChildAt(1);
		spinner.getAdapter().getDropDownView(4, null, spinner);
		spinner.setSelection(4);
		idle();
		assertEquals(40, app.getSharedPreferences("Colors", 0).getInt("BM", -1));
	}

	@Test
	public void urlSizeDropDownClosedWithoutAPickKeepsTheStoredSize() throws Exception {
		app.getSharedPreferences("Colors", 0).edit().putString("cu", "show").putString("fontbu", "large").commit();
		launch();
		show(33, null);
		ViewGroup pickers = id(R.id.v111);
		for (int i = 0; i < pickers.getChildCount(); i++)
			if (pickers.getChildAt(i) instanceof Spinner && ((Spinner) pickers.getChildAt(i)).getAdapter() instanceof UrlSizeAdapter)
				((Spinner) pickers.getChildAt(i)).getAdapter().getDropDownView(3, null, pickers);
		// The drop-down is closed without a pick, then the screen is built again.
		show(33, null);
		assertEquals("large", pref("Colors", "fontbu"));
		// The same on the margin and items-per-row pickers.
		app.getSharedPreferences("Colors", 0).edit().putInt("BM", 40).putInt("ni", 3).commit();
		for (int screen : new int[] {34, 23}) {
			show(screen, null);
			Map<String, ?> before = new HashMap<String, Object>(app.getSharedPreferences("Colors", 0).getAll());
			pickers = id(R.id.v111);
			for (int i = 0; i < pickers.getChildCount(); i++)
				if (pickers.getChildAt(i) instanceof Spinner)
					((Spinner) pickers.getChildAt(i)).getAdapter().getDropDownView(0, null, pickers);
			show(screen, null);
			assertEquals(before, app.getSharedPreferences("Colors", 0).getAll());
		}
	}

	@Test
	public void imageSettingsTogglesAndReCheck() throws Exception {
		long site = row("Site", "http://a.example", null);
		launch();
		show(29, null);
		click(id(R.id.gg));
		assertEquals("B", pref("Colors", "iw"));
		click(id(R.id.hh1));
		assertEquals("B", pref("y", "iw"));
		pick(id(R.id.list), "ReCheck All Images");
		assertEquals("a", column(site, "item_iname"));
		assertEquals("1", pref("y", "d8"));
		assertEquals("Reloading Images", toast());
		// The site now waits for its image, so the status says so.
		show(29, null);
		pick(id(R.id.list), "Images Loading Status");
		assertEquals("Images Loading", toast());
	}

	@Test
	public void guidanceTogglesReachTheirScreens() throws Exception {
		row("Place", "http://maps/?mapsID=1", null);
		launch();
		show(40, null);
		click(id(R.id.hh5));
		assertEquals("NOT checked", pref("MyPrefsFile1", "skipMessageAB"));
		click(id(R.id.gmc));
		assertEquals("checked", pref("MyPrefsFile1", "skipMessageGT"));
		// With the Google Maps pop-up off, the maps multi-select opens without it.
		Dialog before = ShadowDialog.getLatestDialog();
		show(41, null);
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	private void group(int position) {
		show(10, null);
		ExpandableListView list = id(R.id.lv);
		View v = list.getExpandableListAdapter().getGroupView(position, false, null, list);
		list.performItemClick(v, position, position);
		idle();
	}

	@Test
	public void advancedGroupsOpenTheirScreensRenameAndDeleteAll() throws Exception {
		row("Site", "http://a.example", null);
		launch();
		String[] screens = {"CZ", "CA", null, "AI", "FE", null, null, "GB"};
		for (int g = 0; g < screens.length; g++) {
			if (screens[g] != null) {
				group(g);
				assertEquals(screens[g], FR.getCurrentScreen());
			}
		}
		group(2);
		ExpandableListView list = id(R.id.lv);
		click(list.getExpandableListAdapter().getChildView(2, 0, true, null, list).findViewById(R.id.C11));
		assertEquals("GM", FR.getCurrentScreen());
		group(8);
		((EditText) ((ViewGroup) text(dialog(), "Save").getParent()).getChildAt(0)).setText("Work");
		click(text(dialog(), "Save"));
		assertEquals("Work", pref("FONT", "hzx"));
		// Saving reopens the main grid, titled with the new name.
		activity = (FR) AppStart.next();
		assertEquals("Work", ScreenRouter.getActionBarTitle(activity));
		group(9);
		click(text(dialog(), "  Pressing will Delete All Data  "));
		assertEquals(-1, db.getMaxPosition());
	}

	@Test
	public void changeImageStaysClosed() throws Exception {
		launch();
		show(29, null);
		started();
		pick(id(R.id.list), "Change Image (Pro)");
		assertNotNull(text(dialog(), "Change Image (Pro)"));
		assertEquals("FE", FR.getCurrentScreen());
		assertNull(started());
	}

	@Test
	public void helpScrollsToTheCallersSectionEmailsAndClosesBack() throws Exception {
		launch();
		show(15, "aaa");
		shadowOf(activity).clickMenuItem(R.id.h);
		idle();
		assertEquals("H", FR.getCurrentScreen());
		ScrollView scroll = (ScrollView) ((View) text(id(R.id.fg), "Email Data").getParent()).getParent();
		// The scroll is animated: a second on, the next drawn frame shows where it ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		scroll.computeScroll();
		assertTrue(scroll.getScrollY() > 0);
		click(text(id(R.id.fg), "Email Data"));
		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertNotNull(mail.getStringExtra(Intent.EXTRA_TEXT));
		click(text(id(R.id.fg), "CLOSE"));
		assertEquals("AI", FR.getCurrentScreen());
	}
}
