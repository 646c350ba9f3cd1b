package melberen.gambrell.freegb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Backups (text, HTML, system, auto-save), the send intent, the locker pattern and the home-screen
 * widget, each through the app's own screens and services.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupLockerTest {

	private Application app;
	private File dir;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		app.getSharedPreferences("Colors", 0).edit().putString("mainbc", "32").commit();
		app.getSharedPreferences("C", 0).edit().putString("Cu", "US").commit();
		app.getSharedPreferences("vSP", 0).edit().putBoolean("vSP", true).commit();
		dir = new File(Environment.getExternalStorageDirectory(), "Gambrell/BOOKMARKS_FREE");
		// FileProvider keeps the roots it resolved in a static cache, while Robolectric gives each
		// test its own external storage folder.
		try {
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void close() {
		ItemDatabase.getInstance(app).open().closeInstance();
		ItemDatabase2.getInstance(app).open().closeDatabase();
	}

	private ItemDatabase mainList() {
		return ItemDatabase.getInstance(app).open();
	}

	private void addLabel(String name) {
		mainList().insertItem(name, "label", "label", null, "allDonkeys", "allDonkeys", null, "group",
				null, null, null, null, null, null, null, null, "0", null, null, null, null, null);
	}

	private void addBookmark(String name, String url) {
		mainList().insertItem(name, url, "a", null, "allDonkeys", "allDonkeys", null, null, "child",
				"allDonkeys", "allDonkeys", url, null, null, "x", null, null, null, null, null, null, null);
	}

	/** name and link of each row of the main list, in position order */
	private List<String> rows() {
		return rows(mainList().getAllByPosition());
	}

	/** name and link of each row of the cursor, which is closed */
	private static List<String> rows(Cursor c) {
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			rows.add(c.getString(c.getColumnIndexOrThrow("item_name")));
			rows.add(c.getString(c.getColumnIndexOrThrow("item_http")));
		}
		c.close();
		return rows;
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static List<String> lines(File file) {
		try {
			return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
		} catch (Exception e) {
			return new ArrayList<String>();
		}
	}

	/** the text of the latest toast (ToastHelper shows it in its own TextView) */
	static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private static Object shown(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getFragmentManager().findFragmentById(R.id.fg);
	}

	/**
	 * Starts the app on its main grid and lets the grid's first load finish, so the grid holds
	 * this test's database when it is paused.
	 */
	private FR launch() throws Exception {
		FR activity = (FR) AppStart.launch();
		waitFor(() -> MainGridFragment.bookmarkDb == ItemDatabase.getInstance(app));
		return activity;
	}

	private static void show(int screen) {
		FR.showScreen(screen);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the texts of the latest dialog, title included */
	private static String dialogText() {
		StringBuilder text = new StringBuilder();
		Dialog dialog = ShadowDialog.getLatestDialog();
		collect(dialog.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view instanceof TextView) text.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
		}
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void press(String text) {
		View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** draws the cells (1 to 9, row by row) on the pattern grid of the open lock dialog */
	private static void draw(int... cells) {
		PatternView view = (PatternView) LockPatternDialogs.lockView.findViewById(R.id.connect);
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 300, 300);
		}
		float size = view.getWidth() / 3f;
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i <= cells.length; i++) {
			int cell = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action,
					((cell - 1) % 3) * size + size / 2, ((cell - 1) / 3) * size + size / 2, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void textBackupAndItsRestore() throws Exception {
		addLabel("News");
		addBookmark("Example", "http://example.com");
		launch();
		show(17);
		File backup = new File(dir, "saved_bookmarks.txt");
		waitFor(() -> lines(backup).size() == 4);
		assertEquals(Arrays.asList("News", "label", "Example", "http://example.com"), lines(backup));

		mainList().deleteAll();
		launch();
		FR.setLastPage("M");
		show(21);
		waitFor(() -> rows().size() == 4);
		assertEquals(Arrays.asList("News", "label", "Example", "http://example.com"), rows());
		waitFor(() -> "Manual Restore\nComplete".equals(toast()));

		// The backup folder can't be written: the failure is reported, not a completed backup.
		for (File file : dir.listFiles()) file.delete();
		dir.delete();
		dir.createNewFile();
		show(17);
		waitFor(() -> "Backup Failed".equals(toast()));
		// A new toast shows once the last one is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(SB.class).setup();
		assertEquals("BACKUP FAILED", toast());
	}

	@Test
	public void htmlExportThenImportAndANonHtmlFileRefused() throws Exception {
		addBookmark("Start", "http://start.example.com");
		addLabel("News & Views");
		addBookmark("Docs", "https://docs.example.org/a?b=1&c=2");
		FR activity = launch();
		FR.setLastPage("a");
		show(19);
		File html = new File(dir, "saved_bookmarks.html");
		String text = new String(Files.readAllBytes(html.toPath()));
		assertTrue(text, text.contains("<DT><H3>News &amp; Views</H3>"));
		assertTrue(text, text.contains("<DT><A HREF=\"https://docs.example.org/a?b=1&c=2\">Docs</A>"));
		// A secure link with www, as the export writes it, and a line in a browser's own export
		// format, where the link is followed by its date.
		new FileWriter(html).append(text.replace("</DL><p>",
				"    <DT><A HREF=\"https://www.example.net/\">Net</A>\n"
				+ "    <DT><A HREF=\"https://example.org/page\" ADD_DATE=\"1600000000\">Page</A>\n</DL><p>")).close();

		mainList().deleteAll();
		new FileWriter(new File(dir, "notes.txt")).append("x").close();
		activity = launch();
		show(59);
		FileBrowserFragment browser = (FileBrowserFragment) shown(activity);
		pick(browser, "Gambrell");
		pick(browser, "BOOKMARKS_FREE");
		pick(browser, "notes.txt");
		assertEquals("NOT AN HTML FILE", toast());
		assertNull(app.getSharedPreferences("vSP", 0).getString("p", null));

		pick(browser, "saved_bookmarks.html");
		Intent restart = shadowOf(activity).getNextStartedActivity();
		Robolectric.buildActivity(FR.class, restart).setup();
		waitFor(() -> rows().size() == 10);
		assertEquals(Arrays.asList("Start", "http://start.example.com", "News & Views", "label",
				"Docs", "https://docs.example.org/a?b=1&c=2", "Net", "https://www.example.net/",
				"Page", "https://example.org/page"), rows());
	}

	@Test
	public void htmlLoadTakesTheHrefOfASecureLinkWithMoreAttributes() throws Exception {
		dir.mkdirs();
		new FileWriter(new File(dir, "saved_bookmarks.html")).append("<DL><p>\n"
				+ "    <DT><A HREF=\"https://docs.example.org/\" ADD_DATE=\"1600000000\""
				+ " ICON_URI=\"https://docs.example.org/favicon.ico\" ICON=\"data:image/png;base64,AAAA\">Docs</A>\n"
				+ "</DL><p>\n").close();
		launch();
		show(50);
		waitFor(() -> rows().size() == 2);
		assertEquals(Arrays.asList("Docs", "https://docs.example.org/"), rows());
	}

	private static void pick(FileBrowserFragment browser, String name) {
		ListView list = (ListView) browser.getView().findViewById(R.id.list);
		for (int i = 0; i < browser.adapter.getCount(); i++) {
			if (browser.adapter.getAppInfo(i).getName().equals(name)) {
				list.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no " + name);
	}

	@Test
	public void sendIntentCarriesTheRenamedOrThePickedFile() throws Exception {
		addBookmark("Example", "http://example.com");
		FR activity = launch();
		// "Rename HTML File" then send by email: the file is written under the new name and sent.
		app.getSharedPreferences("FONT", 0).edit().putString("hze", "my_list.html").putInt("hzc", 1).commit();
		FR.setLastPage("ma");
		show(19);
		assertTrue(new File(dir, "my_list.html").exists());
		Intent send = sent(activity);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Gambrell Bookmarks", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("my_list.html"));

		// "Select a file" from the email dialog: the picked file is the one sent, by email.
		File picked = new File(Environment.getExternalStorageDirectory(), "Download/picked.html");
		picked.getParentFile().mkdirs();
		new FileWriter(picked).append("<DT><A HREF=\"http://example.com\">Example</A>").close();
		app.getSharedPreferences("vSP", 0).edit().putInt("vSPFiC", 1).putString("p", picked.getPath()).putInt("in", 1).commit();
		activity = Robolectric.buildActivity(FR.class).setup().get();
		assertTrue(shown(activity) instanceof BookmarkSendFragment);
		send = sent(activity);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(null, send.getPackage());
		assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("Download/picked.html"));
	}

	private static Intent sent(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void systemBackupAndRestore() throws Exception {
		addBookmark("Example", "http://example.com");
		app.getSharedPreferences("FONT", 0).edit().putString("hzx", "My Links").commit();
		app.getSharedPreferences("Colors", 0).edit().putString("aS", "B").commit();
		FR activity = launch();
		BackupManager.showBackupPrompt(activity);
		shadowOf(Looper.getMainLooper()).idle();
		press("  YES, create back-up  ");
		File hidden = new File(Environment.getExternalStorageDirectory(), "Corvale/BOOKMARKS_FREE/.SYSTEM_FILE");
		for (String name : new String[] {".fullsystem.txt", ".fullsystem3.txt", ".fullsystem2.txt"}) {
			assertTrue(name, new File(hidden, name).length() > 0);
		}
		assertFalse(new String(Files.readAllBytes(new File(hidden, ".fullsystem.txt").toPath())).contains("My Links"));
		// The restore writes the databases under /data/data, which Robolectric does not give the
		// app, so the database part is checked in the form the restore decodes it.
		byte[] database = Files.readAllBytes(app.getDatabasePath("notes.db").toPath());
		String saved = new String(Files.readAllBytes(new File(hidden, ".fullsystem3.txt").toPath()));
		assertArrayEquals(database, Base64.decode(new AesStringCipher(app).decryptString(saved), Base64.DEFAULT));

		app.getSharedPreferences("FONT", 0).edit().putString("hzx", "Other").commit();
		app.getSharedPreferences("Colors", 0).edit().putString("aS", "A").commit();
		mainList().deleteAll();
		BackupManager.showRestorePrompt(activity, mainList(), null, false);
		shadowOf(Looper.getMainLooper()).idle();
		press("  YES, import back-up  ");
		press("Import\nFreeGB");
		assertEquals("My Links", app.getSharedPreferences("FONT", 0).getString("hzx", null));
		assertEquals("B", app.getSharedPreferences("Colors", 0).getString("aS", null));
		assertEquals("Full System Restore Complete\n\nRestarting", toast());
	}

	@Test
	public void autoSaveWritesTheFileTheAutoRestoreReads() throws Exception {
		addLabel("News");
		addBookmark("Example", "http://example.com");
		app.getSharedPreferences("y", 0).edit().putString("d99", "3").commit();
		AutoSave service = Robolectric.setupService(AutoSave.class);
		service.onHandleIntent(new Intent(app, AutoSave.class));
		File autoSave = new File(dir, "auto_save.txt");
		waitFor(() -> lines(autoSave).size() == 4);
		assertEquals("99", app.getSharedPreferences("y", 0).getString("d99", null));

		// Auto-save switched off ("aS" B): nothing is written.
		autoSave.delete();
		app.getSharedPreferences("Colors", 0).edit().putString("aS", "B").commit();
		app.getSharedPreferences("y", 0).edit().putString("d99", "3").commit();
		service.onHandleIntent(new Intent(app, AutoSave.class));
		Thread.sleep(200);
		assertFalse(autoSave.exists());

		app.getSharedPreferences("Colors", 0).edit().putString("aS", "A").commit();
		service.onHandleIntent(new Intent(app, AutoSave.class));
		waitFor(() -> lines(autoSave).size() == 4);
		mainList().deleteAll();
		launch();
		FR.setLastPage("a");
		show(21);
		waitFor(() -> rows().size() == 4);
		assertEquals(Arrays.asList("News", "label", "Example", "http://example.com"), rows());
	}

	@Test
	public void lockPatternSetWrongEnterAndLockAnItem() throws Exception {
		addBookmark("Example", "http://example.com");
		addBookmark("Private", "http://private.example.com");
		FR activity = launch();
		ItemDatabase2 locker = ItemDatabase2.getInstance(app).open();

		// set: the same pattern twice
		LockPatternDialogs.showEnterPattern(activity, true, null, null, mainList(), locker);
		draw(1, 2, 3, 6);
		draw(1, 2, 3, 6);
		assertEquals("[1, 2, 3, 6]", app.getSharedPreferences("poop", 0).getString("qp", null));
		assertTrue(dialogText().contains("LOCK SET"));

		// a wrong pattern keeps the main list
		LockPatternDialogs.showEnterPattern(activity, true, null, null, mainList(), locker);
		draw(7, 8, 9);
		assertTrue(dialogText().contains("Incorrect Pattern"));
		assertTrue(app.getSharedPreferences("FONT", 0).getBoolean("a", true));

		// the right one enters the locker
		LockPatternDialogs.showEnterPattern(activity, true, null, null, mainList(), locker);
		draw(1, 2, 3, 6);
		assertFalse(app.getSharedPreferences("FONT", 0).getBoolean("a", true));
		assertEquals(TH.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// lock one item from the main list
		app.getSharedPreferences("FONT", 0).edit().putBoolean("a", true).commit();
		Cursor c = mainList().getAllByPosition();
		c.moveToPosition(1);
		long id = c.getLong(c.getColumnIndexOrThrow("_id"));
		c.close();
		ShareLauncherDialog.lockItem(activity, true, id, mainList(), locker);
		draw(1, 2, 3, 6);
		assertEquals(Arrays.asList("Example", "http://example.com"), rows());
		Cursor locked = locker.getAllItems();
		assertTrue(locked.moveToFirst());
		assertEquals("Private", locked.getString(locked.getColumnIndexOrThrow("item_name")));
		assertEquals(1, locked.getCount());
		locked.close();
		assertTrue(dialogText().contains("Private Locked"));
	}

	@Test
	public void emptyLockerWelcomeClosesWhenItsButtonLeadsOn() throws Exception {
		// The List Builder's own guidance, which would close it too, was turned off.
		app.getSharedPreferences("MyPrefsFile1", 0).edit().putString("skipMessageLB", "checked").commit();
		FR activity = launch();
		app.getSharedPreferences("FONT", 0).edit().putBoolean("a", false).commit();
		ScreenNavigator.applyFontMode2(activity);
		AppStart.next();
		waitFor(() -> dialogText().contains("Welcome To Your Locker"));
		Dialog welcome = ShadowDialog.getLatestDialog();
		press("List Builder");
		assertFalse(welcome.isShowing());
	}

	/** name and link of each row of the locker, in position order */
	private static List<String> lockerRows(ItemDatabase2 locker) {
		return rows(locker.getAllItems());
	}

	@Test
	public void lockALabelWhoseNextLabelIsTheLastRow() throws Exception {
		addLabel("News");
		addBookmark("Example", "http://example.com");
		addLabel("Sports");
		FR activity = launch();
		ItemDatabase2 locker = ItemDatabase2.getInstance(app).open();
		app.getSharedPreferences("poop", 0).edit().putString("qp", "[1, 2, 3, 6]").commit();
		Cursor c = mainList().getAllByPosition();
		c.moveToFirst();
		long news = c.getLong(c.getColumnIndexOrThrow("_id"));
		c.close();

		ShareLauncherDialog.lockLabel(activity, true, news, mainList(), locker);
		draw(1, 2, 3, 6);
		assertEquals(Arrays.asList("Sports", "label"), rows());
		assertEquals(Arrays.asList("News", "label", "Example", "http://example.com"), lockerRows(locker));
	}

	@Test
	public void unlockALabelMovesOnlyItsOwnGroup() throws Exception {
		FR activity = launch();
		ItemDatabase2 locker = ItemDatabase2.getInstance(app).open();
		long news = locker.insertItem("News", "label", "label", null, "allDonkeys", "allDonkeys", null, "group",
				null, null, null, null, null, null, null, null, "0", null, null, null, null, null);
		locker.insertItem("Example", "http://example.com", "a", null, "allDonkeys", "allDonkeys", null, null, "child",
				null, null, null, null, null, null, null, null, null, null, null, null, null);
		long empty = locker.insertItem("Empty", "label", "label", null, "allDonkeys", "allDonkeys", null, "group",
				null, null, null, null, null, null, null, null, "0", null, null, null, null, null);
		locker.insertItem("Sports", "label", "label", null, "allDonkeys", "allDonkeys", null, "group",
				null, null, null, null, null, null, null, null, "0", null, null, null, null, null);
		locker.insertItem("Goal", "http://goal.example.com", "a", null, "allDonkeys", "allDonkeys", null, null, "child",
				null, null, null, null, null, null, null, null, null, null, null, null, null);
		app.getSharedPreferences("poop", 0).edit().putString("qp", "[1, 2, 3, 6]").commit();
		app.getSharedPreferences("FONT", 0).edit().putBoolean("a", false).commit();

		// a label with one item, followed by another label
		LockPatternDialogs.promptPatternForLabel(activity, mainList(), news, locker, false);
		draw(1, 2, 3, 6);
		assertEquals(Arrays.asList("News", "label", "Example", "http://example.com"), rows());
		assertEquals(Arrays.asList("Empty", "label", "Sports", "label", "Goal", "http://goal.example.com"),
				lockerRows(locker));

		// a label with no items, directly followed by another label
		LockPatternDialogs.promptPatternForLabel(activity, mainList(), empty, locker, false);
		draw(1, 2, 3, 6);
		assertEquals(Arrays.asList("Sports", "label", "Goal", "http://goal.example.com"), lockerRows(locker));
		assertEquals(Arrays.asList("News", "label", "Example", "http://example.com", "Empty", "label"), rows());
	}

	@Test
	public void widgetRowsAndARowTap() throws Exception {
		addLabel("News");
		addBookmark("Example", "http://example.com");
		// a bookmark stored without an icon
		mainList().insertItem("Plain", "http://plain.org", null, null, "allDonkeys", "allDonkeys", null, null, "child",
				"allDonkeys", "allDonkeys", "http://plain.org", null, null, "x", null, null, null, null, null, null, null);
		int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(PW.class, R.layout.widget_layout);
		Intent adapter = new Intent(app, PS.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
		RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(PS.class).onGetViewFactory(adapter);
		rows.onCreate();
		rows.onDataSetChanged();
		assertEquals(3, rows.getCount());
		RemoteViews label = rows.getViewAt(0);
		RemoteViews item = rows.getViewAt(1);
		assertEquals(R.layout.list_row2, label.getLayoutId());
		assertEquals(R.layout.list_row, item.getLayoutId());
		assertEquals(R.layout.list_row, rows.getViewAt(2).getLayoutId());

		// a tap on row 1 opens the bookmark
		Intent tap = new Intent(app, PW.class).setAction("melberen.gambrell.freegb.PW.TOAST_ACTION")
				.putExtra(PW.EXTRA_ITEM, 1);
		new PW().onReceive(app, tap);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://example.com", open.getDataString());

		// "launch" opens the app
		new PW().onReceive(app, new Intent(app, PW.class).setAction("M.LAUNCH"));
		assertEquals(StartupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
