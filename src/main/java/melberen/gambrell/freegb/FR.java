package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Arrays;

/**
 * Screen state is held in static fields, so instances created with new FR() in initLoader,
 * refreshMenu and refreshOptionsMenu act on the same state as the running activity.
 */
public class FR extends android.support.v7.app.AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
	// Fragment transaction objects
	private static FragmentManager fragmentManager;
	private static Fragment currentFragment;
	private static Fragment previousFragment;
	private static FragmentTransaction fragmentTransaction;
	// Loader manager for database operations
	private static LoaderManager loaderManager;
	private static ItemDatabase2 secondaryHelper;
	private static ItemDatabase primaryHelper;
	// Database selection and configuration
	private static boolean primaryHelperActive;
	private static Context appContext;
	private static String settingOne;
	private static int pageSize;
	private static String themeName;
	private static int savedMode;
	private static int viewMode;
	// Screen navigation tracking
	private static String currentScreen = "aaa";
	private static String previousScreen = "aaa";
	private static String lastPage;
	// Bundle storage for passing data between screens
	private static Bundle firstBundle;
	private static Bundle secondBundle;
	private static Bundle thirdBundle;
	// Menu references
	private static Menu optionsMenu = null;
	private static MenuInflater menuInflater;
	private static int loadCounter = 0;
	// Data loading status
	private static boolean loadFinished = true;
	// Whether navigateTo records the previous screen
	private static boolean backStackEnabled = true;
	private int dkMode;
	private static View currentView;
	private static String currentFragmentName;

	/**
	 * Loads application settings and initializes the database helper
	 * that matches the stored selection.
	 */
	private static void loadSettings() {
		// vals[0] selects the helper, vals[1] is the setting string, vals[3] must parse as an int
		// and vals[5] is the theme; other indexes are not read here.
		final String[] vals = SettingsReader.readSettings(appContext);

		if (vals[0].equals("1")) {
			primaryHelperActive = true;
		} else {
			primaryHelperActive = false;
		}
		// Only the selected helper is obtained, and the other one keeps whatever value it had
		// before.
		if (primaryHelperActive) {
			primaryHelper = DatabaseFactory.getDatabase(primaryHelper, appContext);
		} else {
			secondaryHelper = DatabaseFactory.getDatabase(secondaryHelper, appContext);
		}
		settingOne = vals[1];
		pageSize = Integer.parseInt(vals[3]);
		themeName = vals[5];
	}

	/**
	 * Delegate method that retrieves the app context
	 */
	static Context getAppContext() {
		return appContext;
	}

	/**
	 * Gets the second value read from the settings.
	 */
	static String getSettingOne() {
		return settingOne;
	}

	/**
	 * Retrieves the configured page size for database operations.
	 */
	static int getPageSize() {
		return pageSize;
	}

	/**
	 * Gets the currently selected theme name.
	 */
	static String getThemeName() {
		return themeName;
	}

	/**
	 * Checks if the primary database helper is currently active.
	 * Returns true if primary helper is in use, false if secondary helper is active.
	 */
	static boolean isPrimaryActive() {
		return primaryHelperActive;
	}

	/**
	 * Starts the Cursor loader for database operations.
	 * Resets the loading status flag and initiates asynchronous data retrieval.
	 */
	static int startLoader() {
		// Clearing the flag makes the next onCursorLoaded refresh the existing adapter instead of
		// populating a first load.
		loadFinished = false;
		FontCursorHolder.reloadFont(appContext.getApplicationContext());
		// Returns the constant loader id 1, the same id initLoader registers.
		loaderManager.getLoader(1).forceLoad();
		return 1;
	}

	/**
	 * Registers a new activity instance as callbacks for loader 1.
	 */
	static void initLoader() {
		// Callbacks only read static state, so a fresh instance is enough for the loader. The
		// shared cursor is read anew, as a finished FR's loader closes the one it was handed.
		FontCursorHolder.reloadFont(appContext.getApplicationContext());
		FR callbacks = new FR();
		loaderManager.initLoader(1, null, callbacks);
	}

	/**
	 * Retrieves the bundle passed during screen transitions.
	 */
	static Bundle getFirstBundle() {
		return firstBundle;
	}

	/**
	 * Retrieves the bundle passed during screen transitions.
	 */
	static Bundle getSecondBundle() {
		return secondBundle;
	}

	static Bundle getThirdBundle() {
		return thirdBundle;
	}

	static void setThirdBundle(Bundle bundle) {
		thirdBundle = bundle;
	}

	static void setBundles(Bundle first, Bundle second) {
		firstBundle = first;
		secondBundle = second;
	}

	/**
	 * Gets the current screen identifier.
	 * Returns the string code for the active screen (e.g., "GVS", "GVSe", etc.).
	 */
	static String getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Gets the last page identifier.
	 */
	static String getLastPage() {
		return lastPage;
	}

	/**
	 * Rebuilds the options menu from the stored menu.
	 */
	static void refreshOptionsMenu() {
		FR A = new FR();
		A.onCreateOptionsMenu(FR.getOptionsMenu());
	}

	/**
	 * Gets the previous screen identifier.
	 * Returns the string code for where the user came from before the current screen.
	 */
	static String getPreviousScreen() {
		return previousScreen;
	}

	/**
	 * Makes the next navigateTo call leave the previous screen unchanged.
	 */
	static void resetBackStackFlag() {
		backStackEnabled = false;
	}

	/**
	 * Returns the stored options menu.
	 */
	private static Menu getOptionsMenu() {
		return optionsMenu;
	}

	/**
	 * Refreshes the options menu by invoking onCreateOptionsMenu.
	 * Called when UI state changes require menu items to be updated or recreated.
	 */
	private static void refreshMenu() {
		FR A = new FR();
		Menu M = getOptionsMenu();
		// With no stored menu, a new one is built so onCreateOptionsMenu still has a menu to
		// inflate into and store.
		if (M == null) {
			android.support.v7.widget.PopupMenu  P = new android.support.v7.widget.PopupMenu (appContext, null);
			M = P.getMenu();
		}
		A.onCreateOptionsMenu(M);
	}

	/**
	 * Updates the speed preference menu item in the options menu.
	 * Sets the checked state and title based on the user's fast/slow mode preference stored in SharedPreferences.
	 * @param menu The menu containing the speed item
	 */
	private void updateSpeedItem(Menu menu) {
	    MenuItem item = menu.findItem(R.id.ho4);
	    String mode;
	    SharedPreferences prefs = appContext.getSharedPreferences("Colors", MODE_PRIVATE);
	    // The RL screen keeps its own speed under "ss2" (default "B", fast), and every other
	    // screen uses "ss1" (default "A", slow).
	    if (currentScreen.equals("RL")) {
	        mode = prefs.getString("ss2", "B");
	    } else {
	        mode = prefs.getString("ss1", "A");
	    }
	    
	    // "B" means fast and is shown checked; any other value is shown unchecked as slow.
	    if (mode.equals("B")) {
	        item.setChecked(true);
	        item.setTitle("Speed Fast");
	    } else {
	        item.setChecked(false);
	        item.setTitle("Speed Slow");
	    }
	}

	// Stores the last page identifier.
	static void setLastPage(String pg) {
		lastPage = pg;
	}

	// Saves picker state to SharedPreferences.
	static void savePickerPrefs(String str, String item) {
		SharedPreferences A = appContext.getSharedPreferences("dr",
				MODE_PRIVATE);
		SharedPreferences.Editor B = A.edit();
		B.putString("object2", str);
		B.putString("picker", item);
		B.commit();
	}

	/**
	 * Delegate method that sets the previous screen identifier.
	 */
	static void setPreviousScreen(String str) {
		previousScreen = str;
	}

	/**
	 * Navigates to a specified screen and updates navigation tracking.
	 * Stores the current screen as previous unless back stack is disabled, then updates current screen and refreshes the options menu.
	 */
	static void navigateTo(String nextScreen) {
		// Example: if the current screen is "X" and resetBackStackFlag was called, navigateTo("Y")
		// leaves previousScreen as it was and sets current to "Y".
		if (backStackEnabled) {
			previousScreen = currentScreen;
		} else {
			backStackEnabled = true;
		}
		currentScreen = nextScreen;
		refreshMenu();
	}

	/**
	 * Switches to the specified screen.
	 * Reloads the settings, instantiates the fragment class for the view mode identifier
	 * and adds it to the container, popping any back stack entry before and after.
	 */
	static void showScreen(int view) {
		viewMode = view;
		loadSettings();
		// Because currentFragment is cleared first, the name compared below is "null", so only a
		// previous fragment named "FS" escapes removal.
		currentFragment = null;
		loaderManager = ((android.support.v4.app.FragmentActivity) appContext).getSupportLoaderManager();
		if (previousFragment != null) {
			if (previousFragment != currentFragment) {
				String last = fragmentName(previousFragment);
				String current = fragmentName(currentFragment);
				if (!current.equals("FS")) if (!last.equals("FS")) {
					fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.remove(previousFragment);
					fragmentTransaction.commit();
				}
			}
		}
		fragmentTransaction = fragmentManager.beginTransaction();
		// Codes with no case (4, 6, 9, 11, 27, 39, 53, 54, 57 and any outside 1..59) leave
		// currentFragment null.
		switch (viewMode) {
		case 1:
			currentFragment = new EditGridFragment();
			break;
		case 2:
			currentFragment = new MainGridFragment();
			break;
		case 3:
			currentFragment = new SortGridFragment();
			break;
		case 5:
			currentFragment = new MultiSelectGridFragment();
			 break;
		case 7:
			currentFragment = new RE();
			break;
		case 8:
			currentFragment = new EditBookmarkFragment();
			break;
		case 10:
			currentFragment = new AdvancedFragment();
			break;
		case 12:
			currentFragment = new CountryPickerFragment();
			break;
		case 13:
			currentFragment = new LauncherSettingsFragment();
			break;
		case 14:
			currentFragment = new BookmarkListFragment();
			break;
		case 15:
			currentFragment = new ImportExportFragment();
			break;
		case 16:
			currentFragment = new ExportFragment();
			break;
		case 17:
			currentFragment = new BackupFragment();
			break;
		case 18:
			currentFragment = new BookmarkSendFragment();
			break;
		case 19:
			currentFragment = new HtmlExportFragment();
			break;	
		case 20:
			currentFragment = new BrowserBookmarksFragment();
			break;
		case 21:
			currentFragment = new RestoreBookmarksFragment2();
			break;
		case 22:
			currentFragment = new ImportDialogFragment();
			break;
		case 23:
			currentFragment = new ScrollSettingsFragment();
			break;
		case 24:
			currentFragment = new BookmarkImportFragment2();		
			break;
		case 25:
			currentFragment = new FS();
			break;
		case 26:
			currentFragment = new BookmarkExportFragment();
			break;
			
		case 28:
			currentFragment = new SBExporter();
			break;
		case 29:
			currentFragment = new ImageSettingsFragment();
			break;
		case 30:
			currentFragment = new HelpFragment();
			break;
		case 31:
			currentFragment = new SelectedItemColorFragment();
			break;
		case 32:
			currentFragment = new ColorsFragment();
			break;
		case 33:
			currentFragment = new ItemPreviewFragment();
			break;
		case 34:
			currentFragment = new MarginSpacingFragment();		
			break;
		case 35:
			currentFragment = new AddLabelFragment();		
			break;
		case 36:
			currentFragment = new AddApplicationFragment();
			break;
		case 37:
			currentFragment = new AddBookmarkFragment();
			break;
		case 38:
			currentFragment = new EditLabelFragment();
			break;
		case 40:
			currentFragment = new GuidanceSettingsFragment();
			break;
		case 41:
			currentFragment = new MapListFragment();
			break;
		case 42:
			currentFragment = new DefaultMapsLauncherFragment();
			break;
		case 43:
			currentFragment = new MapsLauncherFragment();
			break;
		case 44:
			currentFragment = new DefaultYouTubeLauncherFragment();
			break;
		case 45:
			currentFragment = new HI();
			break;
		case 46:
			currentFragment = new BrowserLauncherFragment();
			break;
		case 47:
			currentFragment = new BD();
			break;
		case 48:
			currentFragment = new BrowserSettingsFragment();
			break;
		case 49:
			currentFragment = new TextRestoreFragment();
			break;
		case 50:
			currentFragment = new HtmlLoadFragment();
			break;
		case 51:
			currentFragment = new ImportFragment();
			break;	
		case 52:
			currentFragment = new EditApplicationFragment();
			break;			
		case 55:
			currentFragment = new Sh();
			break;
		case 56:
			currentFragment = new RL();
			break;	
		case 58:
			currentFragment = new YouTubeLauncherFragment();
			break;
		case 59:
			currentFragment = new FileBrowserFragment();
			break;
		default:
			break;
		}
		// The next showScreen call removes this fragment.
		previousFragment = currentFragment;
		try {
			if (fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack();
			}
		} catch (Exception e) {
		}
		// onCreate normally sets the manager, and this covers calls made before it has been set.
		if (fragmentManager == null) {
			fragmentManager = ((Activity) appContext).getFragmentManager();
		}
		if (fragmentManager.getBackStackEntryCount() == 0) {
			Activity A = (Activity) appContext;
			// If the container is gone, the main layout is restored so R.id.fg exists for the
			// transaction.
			if (A.findViewById(R.id.fg) == null) {
				((Activity) appContext).setContentView(R.layout.maindonkey);
			}
			try {
				fragmentTransaction.add(R.id.fg, currentFragment);
			} catch (Exception e) {
				fragmentTransaction.replace(R.id.fg, currentFragment);
			}
		} else {
			try {
				fragmentTransaction.add(R.id.fg, currentFragment);
			} catch (Exception e) {
				fragmentTransaction.replace(R.id.fg, currentFragment);
			}
		}
		fragmentTransaction.commit();
		// A second pop after the commit leaves no back stack entry behind for the next screen
		// switch.
		try {
			if (fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStack();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Lifecycle method called when the app is paused.
	 * Called when the activity loses focus but is still visible.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Lifecycle method called when the activity is first created.
	 * Initializes the activity by setting up UI, loading settings, restoring saved state, and displaying the appropriate initial screen based on user preferences.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		boolean active = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maindonkey);
		loadCounter = 0;
		// This must run before loadSettings, which reads settings through appContext.
		appContext = this;
		loaderManager = getSupportLoaderManager();
		fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		SharedPreferences monkeyColors = appContext.getSharedPreferences("Colors", MODE_PRIVATE);
		boolean loadBack = monkeyColors.getBoolean("p", false);
		boolean testAuto = monkeyColors.getBoolean("zaa", false);
		SharedPreferences prefsWeb = appContext.getSharedPreferences("vSP",
				MODE_PRIVATE);
		String webPage = prefsWeb.getString("p", null);

		loadSettings();
		
		 // Start-up priority is a stored web page, then the "zaa" flag, then the "p" restore flag,
		 // then intent extras, then savedMode; each stored flag is cleared so it applies to one
		 // launch only.
		 if (webPage != null) { lastPage = webPage;
		 int yur = prefsWeb.getInt("in", 0); SharedPreferences.Editor A =
		 prefsWeb.edit(); A.putString("p", null); A.commit();
		 // "in" 0 opens IH, 1 or 2 opens BTT, and any other value keeps the static currentFragment
		 // unchanged.
		 if (yur == 0) { currentFragment = new BookmarkImportFragment2();
		 } else if (yur == 1) { currentFragment = new
		 BookmarkSendFragment(); } else if (yur == 2) { currentFragment = new
		 BookmarkSendFragment(); }
		 
		 }
		  else  if (testAuto == true) {
			SharedPreferences.Editor A = monkeyColors.edit();
			A.putBoolean("zaa", false);
			A.commit();
			FR.setLastPage("st");
			currentFragment = new CountryPickerFragment();
		} else if (loadBack == true) {
			String id = monkeyColors.getString("pe", "AI");
			// When no fragment exists yet in this process, replace is used instead of add.
			if (currentFragment==null) {
				active = false;
			}
			// An id outside these eight leaves currentFragment unchanged.
			switch (id) {
			case "AI":
				currentFragment = new ImportExportFragment();
				break;
			case "EF":
				currentFragment = new ExportFragment();
				break;
			case "FE":
				currentFragment = new ImageSettingsFragment();
				break;
			case "FS":
				currentFragment = new FS();
				break;
			case "HE":
				currentFragment = new HtmlExportFragment();
				break;
			case "ID":
				currentFragment = new ImportDialogFragment();
				break;
			// LA and ImportActivity reach their screens through here.
			case "CR":
				currentFragment = new ColorsFragment();
				break;
			case "IB":
				currentFragment = new RestoreBookmarksFragment2();
				break;
			}
			SharedPreferences.Editor B = monkeyColors.edit();
			B.putString("pe", null);
			B.putBoolean("p", false);
			B.commit();
		} else {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// Extras must carry "b", and a name other than BTT or IH keeps the current
				// fragment.
				FR.setLastPage(extras.getString("a"));
				String name = extras.getString("b");
				if (name.equals("BTT")) {
					currentFragment = new BookmarkSendFragment();
				} else if (name.equals("IH")) {
					currentFragment = new BookmarkImportFragment2();
				}
			} else {
				active = false;
				if (currentFragment != null) {
					active = true;
				}
				// savedMode 7 opens CountryPickerFragment, and any other value uses SJ.createFragment; viewMode then
				// takes the same value.
				if (savedMode == 7) {
					currentFragment = new CountryPickerFragment();
				} else {
					currentFragment = ScrollSettingsFragment
							.createFragment(appContext);
				}
				viewMode = savedMode;
			}
		}
		if (active == true) {
			fragmentTransaction.add(R.id.fg, currentFragment);
		} else {
			fragmentTransaction.replace(R.id.fg, currentFragment);
		}
		fragmentTransaction.addToBackStack(null);
		fragmentManager.popBackStack();
		fragmentTransaction.commit();
		// View mode 2 (MainGridFragment) resets its first-load state before the loader delivers data.
		if (viewMode == 2) {
			MainGridFragment.resetFirstLoad();
		}
		// MainGridFragment is the one screen that skips creating a font loader here.
		if (!currentScreen.equals("GVSx")) {
			new FontCursorLoader(appContext);
		}
	}

	/**
	 * Creates the cursor loader.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new FontCursorLoader(appContext);
	}

	/**
	 * Handles loader reset; nothing is released.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * Hands the freshly loaded font cursor to the fragment of the current view mode,
	 * populating it on a first load and refreshing its adapter otherwise.
	 */
	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
		// Mode 0 (nothing chosen yet) is treated as mode 2.
		if (viewMode == 0) {
			viewMode = 2;
			}
		// The cursor argument is not used; the data always comes from FontCursorHolder.
		Cursor cursor2 = FontCursorHolder.loadCursor(appContext);
		// loadFinished is true unless startLoader cleared it. True populates the screen for mode 7
		// and the grid modes, while false only refreshes adapters, and mode 7 has no refresh
		// branch.
		if (loadFinished == true) {
		switch (viewMode) {
		case 2:
			// On the first MainGridFragment load, loadCounter is raised to 2; if it is already above 1, it is
			// left alone.
			if (loadCounter <= 1) {
			loadCounter = 2;
			}
			MainGridFragment.showCursor(cursor2);
			break;
		case 1:
			EditGridFragment.bindCursor(cursor2);
			break;	
		case 3:
			SortGridFragment.populateList(cursor2);
			break;
		case 5:
			MultiSelectGridFragment.populateList(cursor2);
			break;	
		case 7:
		RE.bindDragList(cursor2);
			break;	
		}
		} else {
			switch (viewMode) {
			case 2:
				MainGridFragment.refreshAdapter(cursor2);
				break;
			case 1:
				EditGridFragment.rebindAdapter(cursor2);
				break;	
			case 3:
				SortGridFragment.refreshAdapter(cursor2);
				break;	
			case 5:
				MultiSelectGridFragment.updateAdapter(cursor2);
				break;	
			}
		}
		// The next delivery is treated as a first load again unless startLoader runs first.
		loadFinished = true;
		}

	/**
	 * Delegate method that passes the loaded data on as a cursor
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> Loader2, Cursor data) {
		onCursorLoaded(Loader2, (Cursor) data);
	}

	void callSuperBackPressed() {
	    super.onBackPressed();
	}

	/**
	 * Handles the back button press event.
	 * Lets the current screen consume the press first, then navigates based on the current screen.
	 */
	@Override
	public void onBackPressed() {
		boolean worked = true;
		Log.v("","GV == "+currentScreen);
		// On the four grid screens, a false result ends handling of the press, and all other
		// screens go straight to the routing switch below.
		switch (currentScreen) {
		case "GVS":
	        worked = SortGridFragment.closeDrawerIfOpen();
	        break;
	    case "GVSx":
	    	worked = MainGridFragment.isFabVisible();
	        break;
	    case "GVSe":
	    	worked = EditGridFragment.isFabVisible();
	        break;
	    case "GVSm":
	    	worked = MultiSelectGridFragment.isFabVisible();
	    	break;
	}
		if (worked == true) {
		switch (currentScreen) {
		case "AC":
			AdvancedFragment.collapseAllGroups();
			break;
		case "GVSx":
			MainGridFragment.onFabClick();
			break;
		// In standard mode, CountryPickerFragment swallows the press and nothing happens.
		case "CZ":
			if (!CountryPickerFragment.isStandardMode()) {
				ScreenRouter.routeByCode();
			}
			break;
		default:
			ScreenRouter.routeByCode();
		} 
		}
	}

	/**
	 * Lifecycle method called when the activity is resumed.
	 * Called when the activity becomes visible and interactive to the user.
	 */
	@Override
	public void onResume() {
		// This is reassigned before super so static helpers use the resumed activity.
		appContext = this;
		super.onResume();
}

	/**
	 * Lifecycle method called when the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Initializes the contents of the Options Menu by inflating the appropriate menu resource based on the current screen or view mode.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A menu stored earlier is cleared so re-inflating does not add duplicate items.
		if (optionsMenu != null) {
			menu.clear();
		}
		optionsMenu = menu;
		menuInflater = ((Activity) appContext).getMenuInflater();
		// Screen names are checked before viewMode, so RE, RL, SJ and CR override the view-mode
		// menus.
		if (currentScreen.equals("RE")) {
			menuInflater.inflate(R.menu.reorder_main, menu);
			updateSpeedItem(menu);
		} else if (currentScreen.equals("RL")) {
			menuInflater.inflate(R.menu.reorder_main2, menu);
			updateSpeedItem(menu);
		} else if (currentScreen.equals("SJ")) {
			menuInflater.inflate(R.menu.vw, menu);
		} else if (currentScreen.equals("CR")) {
			menuInflater.inflate(R.menu.cham, menu);
		} else if (viewMode == 1) {
			menuInflater.inflate(R.menu.edit, menu);
		} else if (viewMode == 2) {
			menuInflater.inflate(R.menu.main, menu);
		} else if (viewMode == 3) {
			menuInflater.inflate(R.menu.reorder_main, menu);
			updateSpeedItem(menu);
		
		} else if (viewMode == 5) {
			SharedPreferences prefs = appContext.getSharedPreferences("FONT",
					MODE_PRIVATE);
			dkMode = prefs.getInt("DKm", 0);
			// DKm 2 uses cham, 1 uses ma, and anything else, including the missing default 0, uses
			// edite.
			if (dkMode == 2) {
				menuInflater.inflate(R.menu.cham, menu);
				
			} else if (dkMode == 1) {
			menuInflater.inflate(R.menu.ma, menu);
			} else {
				menuInflater.inflate(R.menu.edite, menu);
			}
		} else if (viewMode == 6) {
			menuInflater.inflate(R.menu.main, menu);
		} else {
			menuInflater.inflate(R.menu.mains, menu);
		}
		return true;
	}

	/**
	 * Returns the name of a fragment by extracting the first word from its toString() representation.
	 */
	private static String fragmentName(Fragment fragment) {
		// A null fragment gives "null". Otherwise the class tag before the first character that is
		// not a word character or apostrophe is kept, e.g. "RE{1a2b}" gives "RE".
		String lastPage = String.valueOf(fragment);
		lastPage = lastPage.split("[^\\w']+")[0];
		return lastPage;
	}

	/**
	 * Handles the back key on the RE and RL screens: runs the fragment's sort prompt
	 * when its floating action button is visible, otherwise clicks the back view.
	 * All other keys and screens get the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		FragmentManager M = ((Activity) appContext).getFragmentManager();
		Fragment fragment = M.findFragmentById(R.id.fg);
		currentFragmentName = fragmentName(fragment);
				// RE acts on every back key-up, while RL ignores repeats; returning true consumes
				// the key.
				if (currentFragmentName.equals("RE")) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						currentView = RE.getRootView();
						FloatingActionButton fab = (FloatingActionButton) currentView.findViewById(R.id.fab);
						if (fab.getVisibility() == View.VISIBLE) {
							RE R = new RE();
							R.pud();
						} else {
							RelativeLayout shade = (RelativeLayout) currentView.findViewById(R.id.backview);
							shade.callOnClick();
						}
						return true;
					}
				 } else if (currentFragmentName.equals("RL")) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					 View view = RL.getRootView();
					 FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
					  if (fab.getVisibility() == View.VISIBLE) {
						  Log.v("","RL bm visible");
						  RL R = new RL();
							R.pud();
						} else {
							Log.v("","RL bm not visible");
							RelativeLayout shade = (RelativeLayout) view.findViewById(R.id.backview);
						  shade.callOnClick();
						}
					 return true;
					}
				}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Called when the menu is opened; updates the speed item on the RL, RE and SortGridFragment screens.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// The stored menu is updated, not the one passed in; the passed menu only goes to super.
		Menu M = getOptionsMenu();
		if (M == null) {
			android.support.v7.widget.PopupMenu  P = new android.support.v7.widget.PopupMenu (appContext, null);
			M = P.getMenu();
			
		}
		if (currentScreen.equals("RL")) {
			updateSpeedItem(M);		
		}
		
		if (currentScreen.equals("RE")) {
			updateSpeedItem(M);		
		}
		
		if (currentScreen.equals("GVS")) {
			updateSpeedItem(M);		
		}
		return super.onMenuOpened(featureId, menu);
	}

	/**
	 * Handles option item selection from the menu.
	 * Passes items to the RL and RE fragments on those screens, otherwise updates the
	 * active database helper and runs the action for the selected item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (currentScreen.equals("CR")) {
			// Resource names look like "package:id/name". On ColorsFragment, any item whose split name
			// contains "home" goes to ColorPickerScreen.toggleBackground.
			if (String.valueOf(Arrays.asList(appContext.getResources()
					.getResourceName(item.getItemId()).split("\\/"))).contains("home")) {
				ColorPickerScreen.toggleBackground();
				return true;
			}
		}
		String[] resourceParts = appContext.getResources()
				.getResourceName(item.getItemId()).split("\\/");
		boolean abort = false;
		boolean specialMode = false;
		// Index 1 is the entry name after the "/", e.g. "pkg:id/ho4" gives "ho4".
		String resId = resourceParts[1];
		
		// The speed toggle ho4 is handled here on every screen, RL and RE included.
		if (resId.equals("ho4")) {
			specialMode = true;
		} 
		
		if (specialMode == false) {
		// On RL and RE, all other items go to the fragment's onMenuAction and skip the switch below.
		if (currentScreen.equals("RL")) {
			RL XZ = new RL();
			XZ.onMenuAction(resId);
			abort = true;
		} else if (currentScreen.equals("RE")) {
			RE XZ = new RE();
			XZ.onMenuAction(resId);
			abort = true;
		} 
		}
		if (abort == false){
			// The active helper is marked before dispatch, even for ids that reach the default
			// branch and return false.
			if (primaryHelperActive) {
				primaryHelper.setAllExtra15D();
			} else {
				secondaryHelper.markAllExtra15D();
			}
		switch (id) {
		case R.id.h1:
			ScreenNavigator.applyFontMode2(appContext);
			break;
		case R.id.di:
			ScreenNavigator.openScreen23();
			break;
		case R.id.gr2:
			ScreenNavigator.openSgScreen(appContext);
			break;	
		case R.id.gr:
			ScreenNavigator.openSgScreen(appContext);
			break;	
		case R.id.cl:
			ScreenNavigator.resetFontMode(appContext);
			break;
		case R.id.vw:
			ScreenNavigator.openScreen23();
			break;
		case R.id.re:
			ScreenNavigator.openScreenByCount(appContext);
			break;

		case R.id.re1:
			ScreenNavigator.openScreenByCount(appContext);
			break;
		case R.id.si:
			ScreenNavigator.applyFontMode1(appContext);
			break;
		case R.id.mu:
			ScreenNavigator.applyFontMode1Alt(appContext);
			break;
		case R.id.ed:
			ScreenNavigator.applyFontMode1(appContext);
			break;
		case R.id.abb:
			ActivityLauncher.launch(this);
			break;
		// This toggles the speed stored by updateSpeedItem: checked becomes slow "A", unchecked
		// becomes fast "B", and RL writes "ss2" while other screens write "ss1".
		case R.id.ho4:
			SharedPreferences prefs = appContext.getSharedPreferences("Colors", MODE_PRIVATE);
			SharedPreferences.Editor A = prefs.edit();
			if (item.isChecked()) {
				 item.setChecked(false);
				 item.setTitle("Speed Slow");
				 ToastHelper.showLongToast(appContext, "  SLOW");
				 if (currentScreen.equals("RL")) {
				 A.putString("ss2", "A");
				 } else {
					 A.putString("ss1", "A");
				 }
			 } else {
				 item.setChecked(true);
				 item.setTitle("Speed Fast");
				 ToastHelper.showLongToast(appContext, "  FAST");
				 if (currentScreen.equals("RL")) {
					 A.putString("ss2", "B");
					 } else {
						 A.putString("ss1", "B");
					 }
			 }
			A.commit();
			break;
		case R.id.ad:
			ScreenNavigator.openMainScreen(appContext);
			break;
		case R.id.aa:
			ScreenNavigator.openScreen36();
			break;
		case android.R.id.home: {
			ScreenNavigator.applyFontMode2(appContext);
			break;
		}	
		case R.id.ab:
			ScreenNavigator.openScreen37();
			break;
		
		case R.id.h:
			ScreenNavigator.openNamedScreen30(currentScreen);
			break;
		case R.id.al:
			ScreenNavigator.openScreen35();
			break;
		case R.id.cc:
			ScreenNavigator.resetFontMode(appContext);
			break;
		default:
			// Returning false lets the framework handle items this activity does not handle.
			return false;
		}
		}
		return true;
		}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (currentScreen.equals("BTT") && hasFocus) {
    		// Moving off "BTT" makes later focus gains skip this block until BTT is shown again.
    		navigateTo("");
        	final SharedPreferences prefs = appContext.getSharedPreferences("FONT",MODE_PRIVATE);
        	Boolean updateMP = prefs.getBoolean("hBTTRE",false);
    		// The "hBTTRE" flag is consumed once before opening screen 15.
    		if (updateMP) {
    		SharedPreferences.Editor A = prefs.edit();
    		A.putBoolean("hBTTRE", false);
    		A.commit();
    		ScreenNavigator.openScreen15();
    		}
        }
    }
}
