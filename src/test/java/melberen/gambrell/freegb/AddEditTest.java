package melberen.gambrell.freegb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Adding, launchers, colours and display sizes, each through its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEditTest {

	private FR activity;
	private ItemDatabase db;

	@Before
	public void start() throws Exception {
		// Background work runs at execute(); onPostExecute still waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The list cursor is cached statically; an earlier test's one belongs to a closed database.
		FontCursorHolder.reloadFont(RuntimeEnvironment.getApplication());
		activity = (FR) AppStart.launch();
		db = ItemDatabase.getInstance(activity).open();
	}

	@After
	public void close() {
		ItemDatabase.getInstance(activity).open().closeInstance();
		ItemDatabase2.getInstance(activity).open().closeDatabase();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void show(int screen) {
		FR.showScreen(screen);
		idle();
	}

	private long row(String name, String http) {
		return db.insertItem(name, http, "a", null, "allDonkeys", "allDonkeys", null, null, "child", null, null, null,
				null, null, null, null, null, null, null, null, null, null);
	}

	private String column(long id, String column) {
		Cursor c = db.getItemById(id);
		String value = c.getString(c.getColumnIndex(column));
		c.close();
		return value;
	}

	/** The only row named name, as {item_http, item_extra6}. */
	private String[] added(String name) {
		Cursor c = db.queryByName(name);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		String[] row = {c.getString(c.getColumnIndex("item_http")), c.getString(c.getColumnIndex("item_extra6"))};
		c.close();
		return row;
	}

	private static void addToBottom() {
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void fill(View root, String name, String url) {
		((EditText) root.findViewById(R.id.inputName)).setText(name);
		((EditText) root.findViewById(R.id.inputLocation)).setText(url);
		root.findViewById(R.id.ok).performClick();
		idle();
	}

	private void app(String packageName, String label, Intent... intents) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		info.activityInfo.nonLocalizedLabel = label;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		info.nonLocalizedLabel = label;
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		for (Intent intent : intents) {
			pm.addResolveInfoForIntent(intent, info);
		}
	}

	/** A second browser, and the option lists the app stores from the installed apps. */
	private void installBrowser() {
		app("com.example.browser", "Fern Browser", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER));
		BrowserOptionStore.saveBrowserOptions(activity);
	}

	private static void pick(Spinner spinner, String label) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getAdapter().getItem(i).equals(label)) {
				spinner.setSelection(i);
				idle();
				return;
			}
		}
		throw new AssertionError(label + " not offered");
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

	@Test
	public void addBookmarkByHandIsListedByTheNewMainGrid() throws Exception {
		show(37);
		fill(activity.findViewById(R.id.fg), "Example", "http://www.example.com");
		addToBottom();
		assertEquals("http://www.example.com", added("Example")[0]);
		AppStart.next();
		for (int i = 0; MainGridFragment.getListView() == null || MainGridFragment.getListView().getAdapter() == null
				|| MainGridFragment.getListView().getAdapter().getCount() != 1; i++) {
			assertTrue("grid not loaded", i < 300);
			Thread.sleep(10);
			idle();
		}
	}

	@Test
	public void addBookmarkWithAnEmptyFieldIsRefused() {
		show(37);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		fill(activity.findViewById(R.id.fg), "Example", "");
		TextView toast = (TextView) ShadowToast.getLatestToast().getView();
		assertEquals("Please enter both fields", toast.getText().toString());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(-1, db.getMaxPosition());
	}

	@Test
	public void sharedYouTubeLinkIsAddedAndTheShareScreenCloses() {
		Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://youtu.be/abc123")
				.putExtra(Intent.EXTRA_SUBJECT, "Clip");
		AB ab = Robolectric.buildActivity(AB.class, share).setup().get();
		assertEquals("Clip", ((EditText) ab.findViewById(R.id.inputName)).getText().toString());
		ab.findViewById(R.id.ok).performClick();
		addToBottom();
		assertEquals("youtubeID=abc123", added("Clip")[0]);
		assertTrue(ab.isFinishing());
	}

	@Test
	public void tappedAppIsAddedAsApplicationRow() {
		app("com.example.notes", "Notes", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		show(36);
		ListView list = activity.findViewById(R.id.list);
		int position = Arrays.asList(AddApplicationFragment.appLabels).indexOf("Notes");
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		addToBottom();
		String[] row = added("App - Notes");
		assertEquals("Application", row[0]);
		assertEquals("com.example.notes", row[1]);
	}

	@Test
	public void defaultBrowserThenPerItemBrowser() {
		installBrowser();
		show(46);
		pick((Spinner) activity.findViewById(R.id.Spinner), "Fern Browser");
		assertEquals("com.example.browser", activity.getSharedPreferences("Colors", 0).getString("dbgp", null));

		long chosen = row("Chosen", "http://a.example");
		long other = row("Other", "http://b.example");
		db.setExtra15CForHttp("a.example");
		FR.setLastPage("1");
		show(48);
		pick((Spinner) activity.findViewById(R.id.Spinner1), "Fern Browser");
		assertEquals("com.example.browser", column(chosen, "item_extra4"));
		assertNull(column(other, "item_extra4"));
	}

	@Test
	public void markedRowsGetTheChosenTextColour() {
		long marked = row("Marked", "http://a.example");
		long plain = row("Plain", "http://b.example");
		// The colour screen comes first, as its drawer's "Custom" leads to MultiSelectGridFragment mode 2.
		show(32);
		activity.getSharedPreferences("FONT", 0).edit().putInt("DKm", 2).commit();
		show(5);
		// MultiSelectGridFragment clears every mark on entry; a tap on a row marks it the same way.
		db.setExtra15CForHttp("a.example");
		activity.findViewById(R.id.findSelected).performClick();
		idle();
		withText(activity.findViewById(R.id.fg), "Set Custom Text Color").performClick();
		idle();
		((EditText) activity.findViewById(R.id.color)).setText("#ff0000");
		activity.findViewById(R.id.button).performClick();
		idle();
		assertEquals("#ff0000", column(marked, "item_textcolor"));
		assertEquals("allDonkeys", column(plain, "item_textcolor"));
	}

	@Test
	public void nameSizePickStoresTheSize() {
		// With URLs shown all seven pickers go into the preview.
		activity.getSharedPreferences("Colors", 0).edit().putString("cu", "show").commit();
		show(33);
		LinearLayout pickers = activity.findViewById(R.id.v111);
		for (int i = 0; i < pickers.getChildCount(); i++) {
			View child = pickers.getChildAt(i);
			if (child instanceof Spinner && ((Spinner) child).getAdapter() instanceof NameSizeAdapter) {
				Spinner spinner = (Spinner) child;
				// Opening the drop-down is what marks the next selection as the user's.
				spinner.getAdapter().getDropDownView(3, null, spinner);
				spinner.setSelection(3);
				idle();
			}
		}
		assertEquals("large", activity.getSharedPreferences("Colors", 0).getString("fontbg", null));
	}
}
