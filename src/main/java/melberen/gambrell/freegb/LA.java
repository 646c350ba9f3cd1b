/*
 * Shows one label's name and offers global and per-label colour buttons, a reset and menu actions.
 * onCreate picks one of two item databases from the "FONT" preference "a", reads the row id and
 * name from the intent, and wires each button. The picker buttons only fill an Intent with extras;
 * openPicker copies those into FR's preferences and ColorPickerScreen.rowId before ScreenNavigator
 * navigates. The static rowId set in onCreate is what the per-label buttons, the picker fallback
 * and the reset all use.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

/**
 * Screen for one label's colours. The starting intent must carry "cr", the row id as a decimal
 * string, and "nm", the label name. Every button opens the colour screen ColorsFragment and finishes this
 * screen.
 */
public class LA extends Activity {

	private static String rowKey;
	/**
	 * Static, so each onCreate overwrites it, and the latest LA created decides which row every
	 * handler and openPicker's fallback uses.
	 */
	static Long rowId;
	String labelName;

	ItemDatabase rowDb;
	ItemDatabase2 altRowDb;
	/**
	 * Read from the "FONT" preference "a" with default true. Only the matching one of rowDb and
	 * altRowDb is opened, and the reset button writes to that one.
	 */
	boolean useRowDb;

	Context context;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super runs first, then the navigation to "CR" is made.
		ScreenNavigator.saveColorAndOpen(this, "CR");
	}

	/**
	 * ColorPickerScreen is the picker of FR's colour screen ColorsFragment. It reads its mode and label from
	 * the "dr" preferences and its row from ColorPickerScreen.rowId, so the intent's extras go
	 * there before FR is started on ColorsFragment.
	 */
	private void openPicker(Intent intent) {
		// Buttons that never put "r" (the global row and text colour buttons and bx) make
		// getStringExtra return null, so FR gets a null label for them.
		FR.savePickerPrefs(intent.getStringExtra("r"), intent.getStringExtra("nosepicker"));
		// Only the two per-label buttons set "row"; the others fall back to the static rowId, so
		// both paths give the current rowId here.
		ColorPickerScreen.rowId = intent.getLongExtra("row", rowId);
		// The intent itself is never started; only its extras are used.
		ScreenNavigator.saveColorAndOpen(this, "CR");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_dialog);

		context = this;

		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences prefs = getSharedPreferences("FONT", 0);
		this.useRowDb = prefs.getBoolean("a", true);

		ThemeApplier.apply(this.context, useRowDb, 0);
		if (useRowDb) {
			rowDb = DatabaseFactory.getDatabase(rowDb, context);
		}
		else {
			altRowDb = DatabaseFactory.getDatabase(altRowDb, context);
		}

		final Intent intent = getIntent();
		// getExtras() returning null throws a NullPointerException. A missing "cr" reaches
		// Long.parseLong as null, which throws NumberFormatException, as does any non-decimal
		// text, so the screen fails in onCreate.
		rowKey = intent.getExtras().getString("cr");
		rowId = Long.parseLong(rowKey);

		labelName = intent.getExtras().getString("nm");
		
		TextView headerTitle1 = (TextView) this.findViewById(R.id.textView6);
		headerTitle1.setText(labelName);
		TextView headerTitle2 = (TextView) this.findViewById(R.id.reset);
		headerTitle2.setText("RESET LABEL: \n" + labelName + " \nto Default Colors");

		Button bxColor = (Button) this.findViewById(R.id.bx);
		Button labelRowColor = (Button) this.findViewById(R.id.labelRowColor);
		Button labelTextColor = (Button) this.findViewById(R.id.labelTextColor);
		Button labelRowColorThis = (Button) this.findViewById(R.id.labelRowColorThis);
		labelRowColorThis.setText(labelName + " " + "Background");
		Button labelTextColorThis = (Button) this.findViewById(R.id.labelTextColorThis);
		labelTextColorThis.setText(labelName + " " + "Text");
		Button restThisDefaultT = (Button) this.findViewById(R.id.restThisDefaultT);

		// The global buttons pass no label or row, so openPicker hands the picker a null label and
		// the fallback rowId.
		labelRowColor.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Intent intent = new Intent(LA.this, ColorPickerScreen.class);
				intent.putExtra("nosepicker", "labelRowColor");
				openPicker(intent);
			}
		});
		labelTextColor.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Intent intent = new Intent(LA.this, ColorPickerScreen.class);
				intent.putExtra("nosepicker", "labelTextColor");
				openPicker(intent);
			}
		});

		// The per-label buttons pass both the label name under "r" and the row, so the picker is
		// tied to this label.
		labelRowColorThis.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Intent intent = new Intent(LA.this, ColorPickerScreen.class);
				intent.putExtra("r", labelName);
				intent.putExtra("nosepicker", "labelRowColorThis");
				intent.putExtra("row", rowId);
				openPicker(intent);
			}
		});
		labelTextColorThis.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Intent intent = new Intent(LA.this, ColorPickerScreen.class);
				intent.putExtra("r", labelName);
				intent.putExtra("nosepicker", "labelTextColorThis");
				intent.putExtra("row", rowId);
				openPicker(intent);
			}
		});

		// The name goes under "bx", which openPicker does not read, so only the "bx" mode reaches
		// the picker.
		bxColor.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Intent intent = new Intent(LA.this, ColorPickerScreen.class);
				intent.putExtra("bx", labelName);
				intent.putExtra("nosepicker", "bx");
				openPicker(intent);
			}
		});

		restThisDefaultT.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(final View v) {
				//reset the label's row color and text color in the database
				if(useRowDb) {
					// The fifth and sixth value arguments both get the same marker string and
					// every other argument is null; which columns these are is decided by
					// updateItem.
					rowDb.updateItem(rowId, null, null, null, null, "allDonkeys", "allDonkeys", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				else {
					altRowDb.updateItem(rowId, null, null, null, null, "allDonkeys", "allDonkeys", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}

				ScreenNavigator.saveColorAndOpen(LA.this, "CR");
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.squibber, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean returner = true;
		// h opens the "lab" screen and returns true without super; h1 applies the font mode and
		// then returns super's result; home runs the back path, then finish().
		switch (item.getItemId()) {
		case R.id.h:
			ScreenNavigator.openNamedScreen30("lab");
			break;
		case R.id.h1:
			ScreenNavigator.applyFontMode2(this.context);
			returner = super.onOptionsItemSelected(item);
			break;	
		case android.R.id.home:
			onBackPressed();
			finish();
			break;
		default:
			returner = super.onOptionsItemSelected(item);
			break;
		}
		return returner;
	}

	@Override
	protected void onPause() {
		// The tracker is told before super runs, in both onPause and onResume.
		ActivityTracker.pause(this.context);
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityTracker.resume(this.context);
		super.onResume();
	}

}
