package melberen.gambrell.freegb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@After
	public void close() {
		ItemDatabase.getInstance(RuntimeEnvironment.getApplication()).closeInstance();
	}

	private static Fragment shown(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getFragmentManager().findFragmentById(R.id.fg);
	}

	private static void setCountry() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("Colors", 0).edit().putString("mainbc", "32").commit();
		app.getSharedPreferences("C", 0).edit().putString("Cu", "US").commit();
	}

	@Test
	public void newInstallPlaysTheIntroThenAsksForTheCountry() throws Exception {
		// The first start plays the clip and goes home; no country is set yet.
		assertTrue(AppStart.launch() instanceof FR);
		Activity second = AppStart.launch();
		assertTrue(second instanceof FR);
		assertTrue(shown(second) instanceof CountryPickerFragment);
		assertEquals("CZ", FR.getCurrentScreen());
	}

	@Test
	public void withACountryTheStartOpensTheMainGrid() throws Exception {
		setCountry();
		Activity activity = AppStart.launch();
		assertTrue(activity instanceof FR);
		assertTrue(shown(activity) instanceof MainGridFragment);
	}

	@Test
	public void everyScreenCodeShowsItsFragment() throws Exception {
		setCountry();
		// Rows for the editors, which open the row at the position held as the last page.
		ItemDatabase db = ItemDatabase.getInstance(RuntimeEnvironment.getApplication()).open();
		db.insertItem("News", "label", "label", null, "allDonkeys", "allDonkeys", null, "group",
				null, null, null, null, null, null, null, null, "0", null, null, null, null, null);
		db.insertItem("Example", "http://example.com", "c", null, "allDonkeys", "allDonkeys", null, null, "child",
				"allDonkeys", "allDonkeys", null, null, null, "x", null, null, null, null, null, null, null);
		db.insertItem("Clock", "Application", "c", "b", "allDonkeys", "allDonkeys", null, null, "child",
				"allDonkeys", "allDonkeys", null, "com.example.clock", null, null, null, null, null, null, null, null, null);
		Activity activity = AppStart.launch();
		// The grid's AutoMaps run, 1.5 s after it shows, stores the launcher lists the launcher screens read.
		BrowserOptionStore.saveBrowserOptions(activity);
		// code, last page as its callers set it (null: none), fragment class. Sh (55) with no page
		// left passes straight on to the label sort RL.
		Object[][] screens = {
				{2, null, "MainGridFragment"}, {3, null, "SortGridFragment"}, {1, null, "EditGridFragment"}, {5, null, "MultiSelectGridFragment"}, {7, null, "RE"},
				{8, "1", "EditBookmarkFragment"}, {10, null, "AdvancedFragment"}, {12, "ac", "CountryPickerFragment"}, {13, "AC", "LauncherSettingsFragment"},
				{14, null, "BookmarkListFragment"}, {15, "aaa", "ImportExportFragment"}, {16, null, "ExportFragment"},
				{17, null, "BackupFragment"}, {18, "1", "BookmarkSendFragment"}, {19, "a", "HtmlExportFragment"}, {20, "aaa", "BrowserBookmarksFragment"},
				{21, "M", "RestoreBookmarksFragment2"}, {22, null, "ImportDialogFragment"},
				{23, null, "ScrollSettingsFragment"}, {24, "/sdcard/bookmarks.html", "BookmarkImportFragment2"},
				{25, null, "FS"}, {26, null, "BookmarkExportFragment"}, {28, null, "SBExporter"}, {29, null, "ImageSettingsFragment"},
				{30, "FB", "HelpFragment"}, {31, null, "SelectedItemColorFragment"}, {32, null, "ColorsFragment"}, {33, null, "ItemPreviewFragment"}, {34, null, "MarginSpacingFragment"},
				{35, null, "AddLabelFragment"}, {36, null, "AddApplicationFragment"}, {37, null, "AddBookmarkFragment"}, {38, "0", "EditLabelFragment"},
				{40, null, "GuidanceSettingsFragment"}, {41, null, "MapListFragment"}, {42, null, "DefaultMapsLauncherFragment"}, {43, "aaa", "MapsLauncherFragment"}, {44, null, "DefaultYouTubeLauncherFragment"},
				{45, null, "HI"}, {46, null, "BrowserLauncherFragment"}, {47, null, "BD"}, {48, "1", "BrowserSettingsFragment"},
				{49, "m", "TextRestoreFragment"}, {50, null, "HtmlLoadFragment"}, {51, null, "ImportFragment"}, {52, "2", "EditApplicationFragment"},
				{55, null, "RL"}, {56, "e", "RL"}, {58, "1", "YouTubeLauncherFragment"}, {59, null, "FileBrowserFragment"} };
		for (Object[] screen : screens) {
			FR.setLastPage((String) screen[1]);
			// The edit grid and the multi grid are opened with their font mode (FONT/DK) set first.
			if (screen[0].equals(1)) {
				ScreenNavigator.applyFontMode1(activity);
			} else if (screen[0].equals(5)) {
				ScreenNavigator.resetFontMode(activity);
			} else {
				FR.showScreen((Integer) screen[0]);
			}
			assertEquals("screen " + screen[0], screen[2], shown(activity).getClass().getSimpleName());
		}
		// Import/Export over the locker counts the locker's rows.
		activity.getSharedPreferences("FONT", 0).edit().putBoolean("a", false).commit();
		FR.showScreen(15);
		assertTrue(shown(activity) instanceof ImportExportFragment);
	}

	@Test
	public void backGoesWhereScreenRouterSays() throws Exception {
		setCountry();
		FR activity = (FR) AppStart.launch();
		ScreenNavigator.openMainScreen(activity);
		assertTrue(shown(activity) instanceof AdvancedFragment);
		ScreenNavigator.openScreen15();
		assertTrue(shown(activity) instanceof ImportExportFragment);
		assertEquals("AC", FR.getPreviousScreen());
		// Back from Import/Export returns to Advanced, whose own previous screen is the grid.
		activity.onBackPressed();
		assertTrue(shown(activity) instanceof AdvancedFragment);
		assertEquals("AC", FR.getCurrentScreen());
		assertEquals("GVSx", FR.getPreviousScreen());
	}
}
