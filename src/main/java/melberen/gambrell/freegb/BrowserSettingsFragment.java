/*
 * Screen for choosing the browser that opens bookmarks, and for resetting every bookmark to the
 * default one. The "FONT" flag "a" picks custom mode, and custom mode decides both the database in
 * use and which "Colors" keys hold the choice. Background tasks fill the shared static name,
 * package and icon arrays. A choice in the first spinner starts a package load, and a choice in
 * the second spinner saves the browser name and package. The reset button writes the default
 * marker into every row and reselects "Default".
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Custom browser selection used when opening bookmarks.
 * Also resets every bookmark back to the default browser.
 */
public class BrowserSettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener {

	Spinner browserSpinner;
	Spinner packageSpinner;
	boolean customMode;
	/**
	 * A marker saved in place of both the browser name and the package when "Default" is chosen,
	 * and written into every row on reset.
	 */
	private final String defaultBrowser = "allDonkeys";
	private final String defaultLabel = "Default";
	private int bookmarkCount;
	String selectedName;
	String savedBrowser;
	/**
	 * Null is passed for every updateItem argument except the browser one.
	 */
	final String placeholder = null;
	int colorIndex;
	/**
	 * Static, so it outlives this instance; it is set from the first spinner just before
	 * LoadPackagesTask runs.
	 */
	static int selectedPosition;
	int limit = 999;
	ItemDatabase2 legacyDatabase;
	ItemDatabase bookmarkDatabase;
	Context context;
	static View rootView;
	/**
	 * Static arrays shared with the loader tasks; browserNames and browserPackages are read at the
	 * same index, so they must stay parallel.
	 */
	static Object[] entries = null;
	static String[] browserNames = null;
	static String[] browserPackages = null;
    static Drawable[] browserIcons = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.browser, container, false);
		context = FR.getAppContext();
		FR.navigateTo("BI");
		browserSpinner = (Spinner) rootView.findViewById(R.id.Spinner1);
		packageSpinner = (Spinner) rootView.findViewById(R.id.Spinner2);
		customMode = context.getSharedPreferences("FONT", 0).getBoolean("a", true);
		if (customMode) {
			savedBrowser = context.getSharedPreferences("Colors", 0).getString("dbg", defaultLabel);
		} else {
			savedBrowser = context.getSharedPreferences("Colors", 0).getString("dbgx", defaultLabel);
		}
		if (customMode) {
			bookmarkDatabase = DatabaseFactory.getDatabase(bookmarkDatabase, context);
		} else {
			legacyDatabase = DatabaseFactory.getDatabase(legacyDatabase, context);
		}
		// The arrays are filled by this task; onItemSelected and the reset loop index
		// browserNames, so they rely on it having finished.
		new LoadBrowsersTask(this, this).execute();
		colorIndex = DialogFactory.computeFontSize(context);
		ThemeApplier.applyTheme(context, customMode, 0);
		// The last page must be a plain integer string, or Integer.valueOf throws
		// NumberFormatException; it is shown only as a count in the heading.
		bookmarkCount = Integer.valueOf(FR.getLastPage());
		browserSpinner.setBackgroundResource(android.R.drawable.btn_dropdown);
		packageSpinner.setBackgroundResource(android.R.drawable.btn_dropdown);
		TextView tv7 = (TextView) rootView.findViewById(R.id.textView7);
		tv7.setText("Set Custom Browser for " + bookmarkCount + " Bookmarks");
		Button button = (Button) rootView.findViewById(R.id.r);
		TextView tv444 = (TextView) rootView.findViewById(R.id.textView444);
		tv444.setText("DEFAULT - WILL USE DEFAULT BROWSER FOR GAMBRELL BOOKMARKS");
		TextView tv4444 = (TextView) rootView.findViewById(R.id.textView4444);
		tv4444.setText("DEFAULT - WILL USE SYSTEM DEFAULT BROWSER");
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View button) {
				Cursor cursor;
				if (customMode) {
					cursor = bookmarkDatabase.getAllByPosition();
				} else {
					cursor = legacyDatabase.getAllItems();
				}
				// Each row's "_id" is read as a string and parsed. The default marker is the 11th
				// of the 22 values after the id in both database variants.
				while (cursor.moveToNext()) {
					long id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
					if (customMode) {
						bookmarkDatabase.updateItem(id, placeholder, placeholder, placeholder, placeholder, placeholder, placeholder,
                                placeholder, placeholder, placeholder, placeholder, defaultBrowser, placeholder, placeholder,
                                placeholder, placeholder, placeholder, placeholder, placeholder, placeholder, placeholder,
                                placeholder, placeholder);
					} else {
						legacyDatabase.updateItem(id, placeholder, placeholder, placeholder, placeholder, placeholder,
                                placeholder, placeholder, placeholder, placeholder, placeholder, defaultBrowser, placeholder,
                                placeholder, placeholder, placeholder, placeholder, placeholder, placeholder, placeholder,
                                placeholder, placeholder, placeholder);
					}
				}
				cursor.close();
				// Ends with the last index whose name is "Default", or 0 if none matches; for
				// example ["Chrome","Default"] gives 1.
				int value = 0;
				for (int i = 0; i < browserNames.length; i++) {
					selectedName = defaultLabel;
					value = browserNames[i].equals(selectedName) ? i : value;
				}
				browserSpinner.setBackgroundResource(android.R.drawable.btn_dropdown);
				// A new adapter is built so the first spinner redraws with the default entry
				// selected.
				browserSpinner.setAdapter(new ImageSpinnerAdapter(BrowserSettingsFragment.this, context, R.layout.spinner_item, browserNames));
				browserSpinner.setSelection(value);
				ToastHelper.showLongToast(context, "ALL CUSTOM BROWSER SETTING RESET TO DEFAULT");
			}
		});
		return rootView;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Both spinners share this listener and are told apart by view id.
	 */
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch (arg0.getId()) {
			case R.id.Spinner1:
				selectedPosition = arg0.getSelectedItemPosition();
				new LoadPackagesTask(this, this).execute();
				break;
			case R.id.Spinner2:
				int index = arg0.getSelectedItemPosition();
				String browser;
				String packageName;
				// The second spinner's position indexes the same name and package arrays. Choosing
				// "Default" stores the marker in both keys, and any other choice stores its name
				// and package.
				if (browserNames[index].equals(defaultLabel)) {
					browser = defaultBrowser;
					packageName = defaultBrowser;
				} else {
					browser = browserNames[index];
					packageName = browserPackages[index];
				}
				SharedPreferences.Editor editor = context.getSharedPreferences("Colors", 0).edit();
				// Custom mode writes dbg/dbgp and the other mode writes dbgx/dbgpx, matching the
				// key read in onCreateView.
				if (customMode) {
					editor.putString("dbg", browser);
					editor.putString("dbgp", packageName);
				} else {
					editor.putString("dbgx", browser);
					editor.putString("dbgpx", packageName);
				}
				editor.commit();
				break;
			default:
				break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Pause and resume are reported to ActivityTracker before the superclass calls.
	 */
	@Override
	public void onPause() {
		ActivityTracker.pause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityTracker.resume(context);
		super.onResume();
	}
}
