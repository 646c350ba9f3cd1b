/*
 * Runs a pattern lock through dialogs. Each finished draw becomes text via String.valueOf and is
 * compared with text in the "poop" SharedPreferences file: "qp" holds the saved pattern, "qph" the
 * first of two setup draws, and "a" a Base64 PNG of the grid. With no saved pattern, two matching
 * draws store one and open showLockSetup, whose buttons hand off to PasscodeDialogs. With one
 * saved, a match opens the main screen, or copies a row or a label's rows to the other table
 * (lockItem records each _id in selectedIds) and then deletes them via unlockItems. Static fields
 * carry state between the dialogs and their listeners.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

// Manages the pattern lock UI — drawing a lock pattern to lock or unlock entries.
// Enter the same drawn pattern twice to set it, then draw it again to unlock. Labels can also be locked so the items under them are secured together.

class LockPatternDialogs {

	/**
	 * Set by each entry method before its dialog opens. saveLockImage has no context parameter and
	 * reads this instead, so it only works after one of those methods has run.
	 */
	private static Context appContext;
	/**
	 * "0" means the next setup draw is the first one, and "1" means a first draw is waiting in
	 * "qph" for confirmation. Being static, it is shared by the showEnterPattern and
	 * promptPatternForLabel listeners. It stays set between dialogs until resetLockCode or a
	 * mismatch in showEnterPattern puts it back to "0".
	 */
	static String patternStep = "0";
	/**
	 * Text for the success dialog in promptPattern: "Label Locked" in mode 2, otherwise the row's
	 * item_name followed by " Locked".
	 */
	static String lockMessage;
	/**
	 * Passed to DialogFactory.showScrollDialog by most dialogs here. In this class it is assigned
	 * only in the label-lock success path of promptPatternForLabel.
	 */
	static AlertDialog dialog = null;
	static AlertDialog secondDialog = null;
	/**
	 * Copy of "qp" taken when promptPattern or promptPatternForLabel opens. The label listener
	 * compares against this copy, so a pattern saved after the dialog opened is not seen until the
	 * next call.
	 */
	static String savedPattern;
	/**
	 * The most recently inflated grid layout. Listeners look the grid up through this field rather
	 * than a captured view, so opening another pattern dialog changes what an older listener
	 * finds.
	 */
	static View lockView;
	/**
	 * Raw list of _id strings. lockItem appends to it, and unlockItems deletes every id in it and
	 * then empties it.
	 */
	static List selectedIds = new ArrayList();
	/**
	 * Returned by showEnterPattern. No code in this class assigns it after this initialiser.
	 */
	private static String lockMode = "3";

	/**
	 * Shows a dialog asking the user to draw a lock pattern
	 * twice. If both patterns match, saves it as the lock
	 * code and proceeds to the lock setup options.
	 */
	static String showEnterPattern(final Context context, final boolean xcord,
								   final Long cards, final Cursor ycord, final ItemDatabase beer, final ItemDatabase2 Vark) {
		// Remembered for saveLockImage, which the completion listener calls before anything else.
		appContext = context;
		final SharedPreferences randl = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
		// Read once when the dialog opens. The default "v" stands for no saved pattern, which
		// makes this dialog a two-draw setup. Any other value makes it a single-draw unlock check.
		final String initialPattern = randl.getString("qp", "v");

		// The cast requires an Activity context; any other Context type throws ClassCastException
		// here.
		LayoutInflater inflater= ((Activity) context).getLayoutInflater();
		LinearLayout parent = new LinearLayout(context);
		parent.setOrientation(LinearLayout.VERTICAL);
		lockView = inflater.inflate(R.layout.lpv, null);
		parent.addView(lockView);
		final AlertDialog.Builder enterpattern = DialogFactory.createBuilder(context);
		final TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setText("ENTER LOCK PATTERN");
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		title.setBackgroundColor(Color.BLACK);
		enterpattern.setCustomTitle(title);
		LinearLayout enablepin = new LinearLayout(context);
		enablepin.setOrientation(LinearLayout.VERTICAL);
		final PatternView connect = (PatternView) lockView.findViewById(R.id.connect);
		// The grid is cleared before the listener is attached, so a pattern left from an earlier
		// dialog cannot reach onPatternComplete.
		connect.reset();
		connect.setOnConnectPatternListener(new PatternListener() {

			@Override
			public void onPatternStart() {


			}

			@Override
			public void onPatternTouch() {

			}

			@Override
			public void onPatternReset() {

			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onPatternComplete(ArrayList pattern) {
				// The drawn path is saved as the code image that showLockSetup reads, then cleared
				// at once so that the next draw, a confirmation or a retry, starts on an empty grid.
				saveLockImage();
				PatternView.clearSelection();
				final PatternView connect = (PatternView) lockView.findViewById(R.id.connect);
				connect.clearPattern();

				if (initialPattern.equals("v")) {
					// First setup draw: the title changes and the draw is held in "qph" until the
					// confirming draw arrives.
					if (patternStep.equals("0")) {
						title.setText("RENTER PATTERN");
						connect.clearPattern();
						// A list prints as its bracketed, comma-separated elements, so two draws
						// match later only if they name the same points in the same order.
						String afterpattern = String.valueOf(pattern);
						SharedPreferences randl = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
						SharedPreferences.Editor anta;
						anta = randl.edit();
						anta.putString("qph", afterpattern);
						// commit writes synchronously, so the value is already on disk when the
						// second draw reads it back.
						anta.commit();
						patternStep = "1";
					} else {
						SharedPreferences randl = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
						// Second setup draw. The held first draw is read back and compared as text
						// with this one.
						String beforepattern = randl.getString("qph", "v");
						String compare = String.valueOf(pattern);
						if (beforepattern.equals(compare)) {
							// showLockSetup is the step that writes the confirmed text into "qp",
							// which turns later opens of this dialog into unlock checks.
							showLockSetup(context, xcord, cards, ycord, beer, Vark, compare);
						} else {
							DialogFactory.dismissDialog();
							AlertDialog.Builder admobwarning2text = DialogFactory.createBuilder(context);
							LinearLayout scrollViewLayout2 = new LinearLayout(context);
							scrollViewLayout2.setOrientation(LinearLayout.VERTICAL);
							final TextView textView4 = new TextView(context);
							textView4.setGravity(Gravity.CENTER_HORIZONTAL);
							textView4.setText("You must enter the same pattern twice");
							textView4.setTextColor(Color.WHITE);
							textView4.setTextSize(18);
							admobwarning2text.setCustomTitle(textView4);
							final TextView textView9 = new TextView(context);
							textView9.setText(" ");
							textView9.setTextSize(18);
							scrollViewLayout2.addView(textView9);
							// On a mismatch, "qph" is reset to "v" and the step to "0", so the
							// next draw starts a fresh pair instead of being compared with the
							// failed first draw.
							SharedPreferences purchases2 = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
							SharedPreferences.Editor anta2;
							anta2 = purchases2.edit();
							anta2.putString("qph", "v");
							anta2.commit();
							patternStep = "0";
							DialogFactory.showScrollDialog(admobwarning2text, scrollViewLayout2, 1, dialog, context);
						}
					}
				}else{
					// Unlock check: the draw must equal the saved "qp" text exactly.
					String passcode = String.valueOf(pattern);
					if (initialPattern.equals(passcode)) {
						DialogFactory.dismissDialog();
						// Writing false to "FONT"/"a" switches the table unlockItems later deletes
						// from: it reads this flag, with true as its default.
						SharedPreferences httptru = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
						SharedPreferences.Editor font = httptru.edit();
						font.putBoolean("a", false);
						font.commit();
						// Looked up in the Activity's own layout, so that layout must contain
						// activity_bar, or the next line throws NullPointerException.
						ProgressBar yourProgressBar = (ProgressBar)((Activity) context).findViewById(R.id.activity_bar);
						yourProgressBar.setVisibility(View.GONE);
						((android.app.Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						ScreenNavigator.saveScrollAndOpen(context, 0);
					} else {
						// A wrong draw changes no preference, so every retry is checked against
						// the same "qp" value.
						DialogFactory.dismissDialog();
						AlertDialog.Builder admobwarning2text = DialogFactory.createBuilder(context);
						LinearLayout scrollViewLayout2 = new LinearLayout(context);
						scrollViewLayout2.setOrientation(LinearLayout.VERTICAL);
						final TextView textView4 = new TextView(context);
						textView4.setGravity(Gravity.CENTER_HORIZONTAL);
						textView4.setText("Incorrect Pattern");
						textView4.setTextColor(Color.WHITE);
						textView4.setTextSize(18);
						scrollViewLayout2.addView(textView4);
						final TextView textView6 = new TextView(context);
						textView6.setText(" ");
						textView6.setTextSize(18);
						scrollViewLayout2.addView(textView6);
						DialogFactory.showScrollDialog(admobwarning2text, scrollViewLayout2, 44, dialog, context);
					}
				}
			}

			@Override
			public void onPatternError() {
				// The grid is hidden at once, and reset is posted to the view's message queue to
				// run 1000 ms later.
				connect.setVisibility(View.GONE);
				connect.postDelayed(new Runnable() {
					public void run() {
						connect.reset();
					}
				}, 1000);
			}
		});

		// The dialog is shown and the method returns straight away. Every draw is handled later in
		// the listener, so the returned value does not reflect any draw.
		DialogFactory.showScrollDialog(enterpattern, parent, 44, dialog, context);
		return lockMode;
	}

	/**
	 * Takes a screenshot of the lock pattern view and saves it as
	 * a PNG image in SharedPreferences so it can be shown later on the setup screen.
	 */
	static void saveLockImage() {
		// A measure spec of 0 is UNSPECIFIED with size 0, so the view reports the size it wants.
		// The off-screen copy then gets its own layout pass before drawing.
		lockView.measure(0,0);
		// createBitmap throws IllegalArgumentException if the measured width or height is 0.
		Bitmap returnedBitmap = Bitmap.createBitmap(lockView.getMeasuredWidth(), lockView.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		lockView.layout(0, 0, lockView.getMeasuredWidth(), lockView.getMeasuredHeight());
		lockView.draw(canvas);
		ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
		byte[] byteArray = byteArrayBitmapStream.toByteArray();
		// Base64.DEFAULT inserts line breaks. showLockSetup decodes with the same flag.
		String yourBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
		SharedPreferences randl = appContext.getSharedPreferences("poop", Context.MODE_PRIVATE);
		SharedPreferences.Editor anta2;
		anta2 = randl.edit();
		// The image is replaced on every completed draw, so it always shows the latest drawing of
		// this view, even a failed confirmation.
		anta2.putString("a", yourBase64);
		anta2.commit();
	}

	/**
	 * Resets the pattern setup so the user starts
	 * fresh the next time they try to set a pattern.
	 */
	static void resetLockCode(Context context) {
		// Discards any held first draw and returns the step counter to "0", so the next setup draw
		// is treated as the first of a new pair.
		SharedPreferences randl = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
		SharedPreferences.Editor anta2;
		anta2 = randl.edit();
		anta2.putString("qph", "v");
		anta2.commit();
		patternStep = "0";
	}

	/**
	 * Shows a dialog asking the user to draw the lock pattern
	 * to lock the selected entry, or with mode 2 the label it starts.
	 */
	static void promptPattern(final Context context, final Cursor cy, final ItemDatabase beer,
							  final ItemDatabase2 Vark, final boolean xcord,
							  final int carssed) {
		// Sets the shared context and reads "qp" once. The listener, however, compares each draw
		// against a fresh read.
		appContext = context;
		SharedPreferences randl = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
		savedPattern = randl.getString("qp", "v");
		LayoutInflater inflater= ((Activity) context).getLayoutInflater();
		lockView = inflater.inflate(R.layout.lpv, null);
		final AlertDialog.Builder enterpattern = DialogFactory.createBuilder(context);
		// The grid goes into the builder itself, while the empty layout below is what
		// showScrollDialog receives as content.
		enterpattern.setView(lockView);
		LinearLayout enablepin2 = new LinearLayout(context);
		enablepin2.setOrientation(LinearLayout.VERTICAL);
		final TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setText("ENTER LOCK PATTERN");
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		enterpattern.setCustomTitle(title);
		final PatternView connect = (PatternView) lockView.findViewById(R.id.connect);
		connect.reset();
		connect.setOnConnectPatternListener(new PatternListener() {

			@Override
			public void onPatternStart() {


			}

			@Override
			public void onPatternTouch() {

			}

			@Override
			public void onPatternReset() {

			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onPatternComplete(ArrayList pattern) {
				PatternView.clearSelection();
				final PatternView connect = (PatternView) lockView.findViewById(R.id.connect);
				connect.clearPattern();
				// Reread at each draw, so a pattern saved after the dialog opened still counts
				// here.
				SharedPreferences randl = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
				String storedPattern = randl.getString("qp", "v");
				String compare = String.valueOf(pattern);
				boolean checkcode = compare.equals(storedPattern);
				if (checkcode == true) {
					Cursor selectedrow = null;
					// Mode 2 treats cy's current row as a label and acts on it plus every row up
					// to the next label. Any other mode acts on cy alone.
					if (carssed == 2) {
						String arkstring5 = cy.getString(cy.getColumnIndexOrThrow("item_position"));
						// The scan starts one row past the label; moveToPosition counts cursor
						// rows, not item_position values.
						int kupjack = Integer.parseInt(arkstring5);
						int fireman = kupjack + 1;
						// In mode 2, cy is not used again after its position is read.
						cy.close();
						String email = "dong";
						// xcord decides which table is scanned for the next label.
						Cursor mrsupers = xcord ? beer.getAllByPosition() : Vark.getAllItems();
						mrsupers.moveToPosition(fireman);
						// The loop reads item_http and then advances. So when it stops on "label",
						// the cursor is one row past that label, which is why moveToPrevious
						// follows.
						while (email.equals("label") == false && mrsupers.isAfterLast() == false) {
							String mayphintemail = mrsupers.getString(mrsupers.getColumnIndexOrThrow("item_http"));
							email = mayphintemail;
							mrsupers.moveToNext();
						}
						if (email.equals("label")) {
							// Worked example where row index equals position: a label at 3, items
							// at 4 and 5, next label at 6. The loop stops on row 7 and steps back
							// to row 6, and 6 - 1 gives an end of 5.
							mrsupers.moveToPrevious();
							int fijmail = mrsupers.getInt(mrsupers.getColumnIndexOrThrow("item_position"));
							kupjack = fijmail-1;
						}else{
							// No later label was found, so the range runs to the highest position
							// in the scanned table.
							kupjack = xcord ? beer.getMaxPosition() : Vark.getMaxPosition();
						}
						mrsupers.close();
						String int2 = String.valueOf(kupjack);
						lockMessage = "Label Locked";
						Cursor popcrap;
						if (xcord) {
							// The range runs from the label's own position, so the label row is
							// copied along with its items.
							popcrap = beer.queryPositionRangeOrdered(arkstring5, int2);
							lockCursorItems(popcrap, context, beer, Vark, xcord);
						} else {
							popcrap = Vark.getItemsInPositionRange(arkstring5, int2);
							lockCursorItems(popcrap, context, beer, Vark, xcord);
						}
						selectedrow = popcrap;
						// lockCursorItems leaves the cursor past its last row; it is rewound so
						// the ids can be collected again below.
						selectedrow.moveToFirst();
					} else {
						String yoursup2 = cy.getString(cy.getColumnIndexOrThrow("item_name"));
						// The message uses the name read before the copy, and the row itself is
						// then copied by lockCursorItems.
						lockMessage = yoursup2 + " Locked";
						lockCursorItems(cy, context, beer, Vark, xcord);
						selectedrow = cy;
					}
					selectedIds.clear();            // clear the ids before repopulating
					// Ids are collected from the cursor's current row onward; the list was cleared
					// just before.
					while (!selectedrow.isAfterLast()) {
						String mauryhuntsman = selectedrow.getString(selectedrow.getColumnIndexOrThrow("_id"));
						selectedIds.add(mauryhuntsman);
						selectedrow.moveToNext();
					}
					selectedrow.close();
					// unlockItems deletes these ids from the table chosen by the "FONT"
					// preference, then empties selectedIds.
					if (xcord) {
						unlockItems(selectedIds, beer, null, xcord,context);
					} else {
						unlockItems(selectedIds, null, Vark, xcord,context);
					}
					selectedIds.clear();
					AlertDialog.Builder admobwarning2text = DialogFactory.createBuilder(context);
					LinearLayout scrollViewLayout2 = new LinearLayout(context);
					scrollViewLayout2.setOrientation(LinearLayout.VERTICAL);
					final TextView textView4 = new TextView(context);
					textView4.setGravity(Gravity.CENTER_HORIZONTAL);
					textView4.setText("Locker");
					textView4.setTextColor(Color.parseColor("#00C957"));
					textView4.setTextSize(18);
					admobwarning2text.setCustomTitle(textView4);
					final TextView textView9 = new TextView(context);
					textView9.setGravity(Gravity.CENTER_HORIZONTAL);
					textView9.setText(lockMessage);
					textView9.setTextColor(Color.WHITE);
					textView9.setTextSize(18);
					scrollViewLayout2.addView(textView9);
					admobwarning2text.setView(textView9);
					// The pattern dialog is dismissed before the result dialog is shown, so only
					// one is on screen.
					DialogFactory.dismissDialog();
					DialogFactory.showScrollDialog(admobwarning2text, scrollViewLayout2, 1, dialog, context);
				} else {
					// On a wrong draw, nothing is copied or deleted and no preference changes.
					AlertDialog.Builder admobwarning2text = DialogFactory.createBuilder(context);
					LinearLayout scrollViewLayout2 = new LinearLayout(context);
					scrollViewLayout2.setOrientation(LinearLayout.VERTICAL);
					final TextView textView4 = new TextView(context);
					textView4.setGravity(Gravity.CENTER_HORIZONTAL);
					textView4.setText("Locker");
					textView4.setTextColor(Color.parseColor("#00C957"));
					textView4.setTextSize(18);
					admobwarning2text.setCustomTitle(textView4);
					final TextView textView9 = new TextView(context);
					textView9.setGravity(Gravity.CENTER_HORIZONTAL);
					textView9.setText("Wrong Pattern");
					textView9.setTextColor(Color.WHITE);
					textView9.setTextSize(18);
					scrollViewLayout2.addView(textView9);
					DialogFactory.dismissDialog();
					DialogFactory.showScrollDialog(admobwarning2text, scrollViewLayout2, 1, dialog, context);
				}
			}

			@Override
			public void onPatternError() {
				connect.setVisibility(View.GONE);
				connect.postDelayed(new Runnable() {
					public void run() {
						connect.reset();
					}
				}, 1000);
			}
		});

		DialogFactory.showScrollDialog(enterpattern, enablepin2, 1, secondDialog, context);
	}

	/**
	 * Shows a pop-up asking the user to draw their lock pattern
	 * (setting it first if none is saved) and then moves the
	 * items under the given label.
	 */
	static void promptPatternForLabel(final Context context,
									  final ItemDatabase beer,
									  final long labelId,
									  final ItemDatabase2 Vark,
									  final boolean xcord) {
		appContext = context;
		final SharedPreferences randl = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
		// Read once here and not reread in the listener, unlike promptPattern.
		savedPattern = randl.getString("qp", "v");

		// —————— Build the “Draw Lock Pattern” dialog ——————
		final LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		lockView = inflater.inflate(R.layout.lpv, null);

		final AlertDialog.Builder enterpattern = DialogFactory.createBuilder(context);
		enterpattern.setView(lockView);
		LinearLayout enablepin2 = new LinearLayout(context);
		enablepin2.setOrientation(LinearLayout.VERTICAL);
		final TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setText("ENTER LOCK PATTERN");
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		enterpattern.setCustomTitle(title);

		final PatternView connect = (PatternView) lockView.findViewById(R.id.connect);
		connect.reset();

		connect.setOnConnectPatternListener(new PatternListener() {

			@Override
			public void onPatternStart() {

			}

			@Override
			public void onPatternTouch() {

			}

			@Override
			public void onPatternReset() {

			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onPatternComplete(ArrayList pattern) {
				// first draw: confirm by asking “CONFIRM PATTERN”
				// second draw: match saved pattern and lock this label + its items
				PatternView.clearSelection();
				// Looked up through the shared lockView field, which this method has just set.
				final PatternView connect2 = (PatternView) lockView.findViewById(R.id.connect);;
				connect2.clearPattern();

				if (savedPattern.equals("v")) {
					// “v” = we don’t yet have a saved pattern
					if (patternStep.equals("0")) {
						// First time: prompt the user to “CONFIRM PATTERN”
						title.setText("CONFIRM PATTERN");
						connect2.clearPattern();
						// temporarily store this drawn pattern
						String tempPattern = String.valueOf(pattern);
						SharedPreferences r = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
						SharedPreferences.Editor ed = r.edit();
						ed.putString("qph", tempPattern);
						ed.commit();
						patternStep = "1";
					} else {
						// Second time: compare to the pattern stored under “qph”
						SharedPreferences r = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
						// Second setup draw: it must equal the held first draw exactly. On a
						// mismatch this branch does nothing more.
						String firstAttempt = r.getString("qph", "v");
						String secondAttempt = String.valueOf(pattern);
						if (firstAttempt.equals(secondAttempt)) {
							// Both draws matched → save this as the new lock pattern
							SharedPreferences rr = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
							SharedPreferences.Editor ed2 = rr.edit();
							// Saved under "qp" directly here, without going through showLockSetup.
							ed2.putString("qp", secondAttempt);
							ed2.commit();

							// Reload the label’s position & name to begin locking its items
							Cursor labelRow = beer.getItemById(labelId);
							String labelPosStr = labelRow.getString(labelRow.getColumnIndexOrThrow("item_position"));
							String labelNameStr = labelRow.getString(labelRow.getColumnIndexOrThrow("item_name"));

							// Scan forward to find where the next label begins
							int startIndex = Integer.parseInt(labelPosStr) + 1;
							labelRow.close();
							Cursor scan = beer.getAllByPosition();
							scan.moveToPosition(startIndex);
							String http = "dong";
							// Reads and then advances, so a found label leaves the cursor one row
							// past it.
							while (!http.equals("label") && !scan.isAfterLast()) {
								http = scan.getString(scan.getColumnIndexOrThrow("item_http"));
								scan.moveToNext();
							}
							// “http” is now either “label” or end-of-list
							int superflyer;
							if (http.equals("label")) {
								scan.moveToPrevious();
								int fijchange = scan.getInt(scan.getColumnIndexOrThrow("item_position"));
								// the range ends before the next label
								superflyer = fijchange - 1;
							} else {
								// With no later label, the range ends at beer's highest position.
								superflyer = beer.getMaxPosition();
							}
							String rangeEnd = String.valueOf(superflyer);
							scan.close();
							// Includes the label row itself, so the label is copied along with its
							// items.
							Cursor rihendricks = beer.queryPositionRangeOrdered(labelPosStr, rangeEnd);
							lockCursorItems(rihendricks, context, beer, Vark, xcord);
							rihendricks.close();
							// Both branches pass selectedIds, which lockCursorItems has just
							// filled, and unlockItems empties it.
							if (xcord) {
								unlockItems(selectedIds, beer, null, xcord,context);
							} else {
								unlockItems(selectedIds, null, Vark, xcord,context);
							}
							((android.app.Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
							// Show a “Lock set” confirmation
							DialogFactory.dismissDialog();
							AlertDialog.Builder admobwarning2text = DialogFactory.createBuilder(context);
							LinearLayout scrollViewLayout2 = new LinearLayout(context);
							scrollViewLayout2.setOrientation(LinearLayout.VERTICAL);
							scrollViewLayout2.setPadding(20, 20, 20, 20);
							final TextView textView3 = new TextView(context);
							textView3.setGravity(Gravity.CENTER_HORIZONTAL);
							textView3.setText(labelNameStr);
							textView3.setTextColor(Color.parseColor("#00C957"));
							textView3.setTextSize(18);
							enterpattern.setCustomTitle(textView3);
							final TextView textView5 = new TextView(context);
							textView5.setGravity(Gravity.CENTER_HORIZONTAL);
							textView5.setText("Lock set");;
							textView5.setTextColor(Color.WHITE);
							textView5.setTextSize(18);
							scrollViewLayout2.addView(textView5);
							final TextView admobwarningtext2 = new TextView(context);
							admobwarningtext2.setGravity(Gravity.CENTER_HORIZONTAL);
							admobwarningtext2.setText("Lock set");;
							admobwarningtext2.setTextColor(Color.WHITE);
							admobwarningtext2.setTextSize(18);
							scrollViewLayout2.addView(admobwarningtext2);
							final TextView textView7 = new TextView(context);
							textView7.setGravity(Gravity.CENTER_HORIZONTAL);
							textView7.setText("Lock set");;
							textView7.setTextColor(Color.WHITE);
							textView7.setTextSize(18);
							scrollViewLayout2.addView(textView7);
							final TextView textView10 = new TextView(context);
							textView10.setGravity(Gravity.CENTER_HORIZONTAL);
							textView10.setText("Lock set");;
							textView10.setTextColor(Color.WHITE);
							textView10.setTextSize(18);
							scrollViewLayout2.addView(textView10);
							// Stored in the shared field; the dialog actually shown comes from
							// showScrollDialog.
							dialog = admobwarning2text.create();
							DialogFactory.showScrollDialog(admobwarning2text, scrollViewLayout2, 1, secondDialog, context);
						}
					}
				} else {
					if (savedPattern.equals("v")) {
						SharedPreferences rr = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
						SharedPreferences.Editor ed2 = rr.edit();
						ed2.putString("qph", "v");
						ed2.commit();
					}
					String tryAgain = String.valueOf(pattern);
					// A pattern is already saved, so a single matching draw acts on the label.
					if (savedPattern.equals(tryAgain)) {
						// The correct pattern was drawn for this label
						Cursor labelRow = Vark.getItemById(labelId);
						String labelPosStr = labelRow.getString(labelRow.getColumnIndexOrThrow("item_position"));
						String labelNameStr = labelRow.getString(labelRow.getColumnIndexOrThrow("item_name"));

						// Scan forward to find the next label in that category
						int nextStart = Integer.parseInt(labelPosStr) + 1;
						labelRow.close();
						// Scans Vark's full list from the row after the label.
						Cursor scan2 = Vark.getAllItems();
						scan2.moveToPosition(nextStart);
						boolean foundNextLabel = false;
						String http2 = "dong";
						// The label check comes before the read, so a found label leaves the
						// cursor one row past it. If the label is the last row, the loop ends
						// after the end instead.
						while (!scan2.isAfterLast()) {
							if (http2.equals("label")) {
								foundNextLabel = true;
								break;
							}
							http2 = scan2.getString(scan2.getColumnIndexOrThrow("item_http"));
							scan2.moveToNext();
						}
						String rangeEnd2;
						if (foundNextLabel || http2.equals("label")) {
							// Worked example where row index equals position: the next label is at
							// 6 and the cursor stops on row 7, steps back to row 6, so the end is 6 - 1 = 5.
							scan2.moveToPrevious();
							int fijfoo = scan2.getInt(scan2.getColumnIndexOrThrow("item_position")) - 1;
							rangeEnd2 = String.valueOf(fijfoo);
						} else {
							// With no later label, the end comes from whichever table xcord
							// selects, while the range query below still runs on Vark.
							rangeEnd2 = (xcord
									? String.valueOf(beer.getMaxPosition())
									: String.valueOf(Vark.getMaxPosition()));
						}
						scan2.close();

						// Inclusive range from the label's position, so the label row is copied
						// along with its items.
						Cursor rihfoo = Vark.getItemsInPositionRange(labelPosStr, rangeEnd2);
						lockCursorItems(rihfoo, context, beer, Vark, xcord);
						rihfoo.close();
						if (xcord) {
							// unlockItems chooses its table from the "FONT" preference and clears
							// selectedIds afterwards.
							unlockItems(selectedIds, beer, null, foundNextLabel,context);
						} else {
							unlockItems(selectedIds, null, Vark, foundNextLabel,context);
						}
						((android.app.Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						DialogFactory.dismissDialog();
						AlertDialog.Builder admobwarning2text = DialogFactory.createBuilder(context);
						LinearLayout scrollViewLayout2 = new LinearLayout(context);
						scrollViewLayout2.setOrientation(LinearLayout.VERTICAL);
						final TextView textView3 = new TextView(context);
						textView3.setGravity(Gravity.CENTER_HORIZONTAL);
						textView3.setText(labelNameStr);
						textView3.setTextColor(Color.parseColor("#00C957"));
						textView3.setTextSize(18);
						enterpattern.setCustomTitle(textView3);
						final TextView textView5 = new TextView(context);
						textView5.setGravity(Gravity.CENTER_HORIZONTAL);
						textView5.setText("Label Unlocked");
						textView5.setTextColor(Color.WHITE);
						textView5.setTextSize(18);
						scrollViewLayout2.addView(textView5);
						// Reports "Label Unlocked" with the label's name read before the copy.
						DialogFactory.showScrollDialog(admobwarning2text, scrollViewLayout2, 1, dialog, context);
					} else {
						// On a wrong draw, no rows are touched and savedPattern stays the same for
						// the next draw.
						AlertDialog.Builder admobwarning2text = DialogFactory.createBuilder(context);
						LinearLayout scrollViewLayout2 = new LinearLayout(context);
						scrollViewLayout2.setOrientation(LinearLayout.VERTICAL);
						final TextView textView4 = new TextView(context);
						textView4.setGravity(Gravity.CENTER_HORIZONTAL);
						textView4.setText("Incorrect Pattern");
						textView4.setTextColor(Color.WHITE);
						textView4.setTextSize(18);
						scrollViewLayout2.addView(textView4);
						DialogFactory.showScrollDialog(admobwarning2text, scrollViewLayout2, 1, dialog, context);
					}
				}
			}

			@Override
			public void onPatternError() {
				connect.setVisibility(View.GONE);
				connect.postDelayed(new Runnable() {
					public void run() {
						connect.reset();
					}
				}, 1000);
			}
		});

		DialogFactory.showScrollDialog(enterpattern, enablepin2, 1, dialog, context);
	}
	// Shows a confirmation dialog after successfully setting up a lock pattern, with options to attach the lock code to the end of the help menu or email it
	// ── Lock‐Pattern Setup Dialog ──
	protected static void showLockSetup(final Context context, final boolean xcord, Long cards,
										Cursor ycord, ItemDatabase beer, ItemDatabase2 Vark,
										String kndpattern)
	{
		// Confirms a new pattern: it writes it to "qp", shows the saved grid image if one exists,
		// and offers four buttons. Each button closes this dialog and opens PasscodeDialogs with
		// mode 1 to 4 and the same arguments.
		final AlertDialog.Builder lockSetupBuilder = DialogFactory.createBuilder(context);
		LinearLayout scrollViewLayout2 = new LinearLayout(context);
		scrollViewLayout2.setOrientation(LinearLayout.VERTICAL);
		scrollViewLayout2.setPadding(20, 20, 20, 20);

		// Save this pattern into “qp”
		SharedPreferences randlpatternfromrandl = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
		SharedPreferences.Editor patternbefore2;
		patternbefore2 = randlpatternfromrandl.edit();
		// This is the write that makes the pattern active for later unlock checks in
		// showEnterPattern.
		patternbefore2.putString("qp", kndpattern);
		patternbefore2.commit();

		// “LOCK SET” and prompt
		final TextView textView3 = new TextView(context);
		textView3.setGravity(Gravity.CENTER_HORIZONTAL);
		textView3.setText("LOCK SET");
		textView3.setTextColor(Color.WHITE);
		textView3.setTextSize(18);
		scrollViewLayout2.addView(textView3);

		SharedPreferences pass2 = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
		String lockimagess = pass2.getString("a", null);
		// The image is shown only if saveLockImage stored a non-empty string; otherwise only "LOCK
		// SET" and the buttons appear.
		if (lockimagess != null && lockimagess.length() > 0) {
			byte[] data = Base64.decode(lockimagess, Base64.DEFAULT);
			final TextView textView5 = new TextView(context);
			textView5.setGravity(Gravity.CENTER_HORIZONTAL);
			textView5.setText("YOUR LOCK CODE");
			textView5.setTextColor(Color.WHITE);
			textView5.setTextSize(18);
			scrollViewLayout2.addView(textView5);
			final ImageView imageView = new ImageView(context);
			// decodeByteArray returns null for data it cannot decode, which leaves the ImageView
			// empty.
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			scrollViewLayout2.addView(imageView);
			final TextView textView6 = new TextView(context);
			textView6.setText(" ");
			textView6.setTextSize(18);
			scrollViewLayout2.addView(textView6);
		}

		// “Attach code to end of help menu”
		final Button kupjoder = new Button(context);
		kupjoder.setGravity(Gravity.CENTER_HORIZONTAL);
		kupjoder.setText("Attach code to end of help menu");
		kupjoder.setTextColor(Color.WHITE);
		kupjoder.setBackground(ContextCompat.getDrawable(context, R.drawable.nemr));
		kupjoder.setTextSize(18);
		scrollViewLayout2.addView(kupjoder);
		kupjoder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFactory.dismissDialog();
				// Mode 1 is the attach-to-help-menu choice; the image string and pattern text are
				// passed on unchanged.
				PasscodeDialogs.showPasscodeDialog(context, 1, lockimagess, xcord, cards, ycord, beer, Vark, kndpattern);
			}
		});

		final TextView textView1 = new TextView(context);
		textView1.setText(" ");
		textView1.setTextSize(18);
		scrollViewLayout2.addView(textView1);

		// “Email lock code”
		final Button thapolzach = new Button(context);
		thapolzach.setGravity(Gravity.CENTER_HORIZONTAL);
		thapolzach.setText("email lock code");
		thapolzach.setTextColor(Color.WHITE);
		thapolzach.setBackground(ContextCompat.getDrawable(context, R.drawable.nemr));
		thapolzach.setTextSize(18);
		scrollViewLayout2.addView(thapolzach);
		thapolzach.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFactory.dismissDialog();
				// Mode 2, email only.
				PasscodeDialogs.showPasscodeDialog(context, 2, lockimagess, xcord, cards, ycord, beer, Vark, kndpattern);
			}
		});

		final TextView textView2 = new TextView(context);
		textView2.setText(" ");
		textView2.setTextSize(18);
		scrollViewLayout2.addView(textView2);

		// “Attach code...AND email”
		final Button thatkarzooo = new Button(context);
		thatkarzooo.setGravity(Gravity.CENTER_HORIZONTAL);
		thatkarzooo.setText("attach code to end of help menu and email");
		thatkarzooo.setTextColor(Color.WHITE);
		thatkarzooo.setBackground(ContextCompat.getDrawable(context, R.drawable.nemr));
		thatkarzooo.setTextSize(18);
		scrollViewLayout2.addView(thatkarzooo);
		thatkarzooo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFactory.dismissDialog();
				// Mode 3, attach and email.
				PasscodeDialogs.showPasscodeDialog(context, 3, lockimagess, xcord, cards, ycord, beer, Vark, kndpattern);
			}
		});

		final TextView textView8 = new TextView(context);
		textView8.setText(" ");
		textView8.setTextSize(18);
		scrollViewLayout2.addView(textView8);

		// “I will remember my own code”
		final Button verogga = new Button(context);
		verogga.setGravity(Gravity.CENTER_HORIZONTAL);
		verogga.setText("I will remember my own code");
		verogga.setTextColor(Color.WHITE);
		verogga.setBackground(ContextCompat.getDrawable(context, R.drawable.nemr));
		verogga.setTextSize(18);
		scrollViewLayout2.addView(verogga);
		verogga.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFactory.dismissDialog();
				// Mode 4: the user keeps the code themselves.
				PasscodeDialogs.showPasscodeDialog(context, 4, lockimagess, xcord, cards, ycord, beer, Vark, kndpattern);
			}
		});

		// Finally show the setup dialog
		DialogFactory.dismissDialog();
		DialogFactory.showScrollDialog(lockSetupBuilder, scrollViewLayout2, 1, dialog, context);
	}

	/**
	 * Copies every row of the cursor (or its current row when it
	 * holds at most one) to the other table and adds its id to the selection list.
	 */
	static void lockCursorItems(Cursor popcrap, Context context, ItemDatabase beer, ItemDatabase2 Vark, Boolean xcord) {
		// With more than one row, every row is visited from the first. One row is moved onto
		// first. An empty cursor reaches lockItem with no current row.
		if (popcrap.getCount() > 1) {
			// Visits every row from the first, leaving the cursor past the end when done.
			popcrap.moveToFirst();

			while (!popcrap.isAfterLast()) {
				if (xcord) {
					lockItem(popcrap, beer, Vark, xcord);
				} else {
					lockItem(popcrap, beer, Vark, xcord);
				}

				popcrap.moveToNext();
			}
		} else {
			// A single row is moved onto with moveToFirst. On an empty cursor moveToFirst returns
			// false and lockItem still runs with no current row.
			popcrap.moveToFirst();
			if (xcord) {
				lockItem(popcrap, beer, Vark, xcord);
			} else {
				lockItem(popcrap, beer, Vark, xcord);
			}
		}
	}

	/**
	 * Copies the cursor's current row into the other table and
	 * adds its id to the selection list.
	 */
	private static void lockItem(Cursor popcrap, ItemDatabase beer, ItemDatabase2 Vark, Boolean xcord) {
		// Reads every copied column from the current row, so the cursor must be on a valid row.
		String name = popcrap.getString(popcrap.getColumnIndex("item_name"));
		String http = popcrap.getString(popcrap.getColumnIndex("item_http"));
		String iname = popcrap.getString(popcrap.getColumnIndex("item_iname"));
		String ipath = popcrap.getString(popcrap.getColumnIndex("item_ipath"));
		String rowcolor = popcrap.getString(popcrap.getColumnIndex("item_rowcolor"));
		String text = popcrap.getString(popcrap.getColumnIndex("item_textcolor"));
		String date = popcrap.getString(popcrap.getColumnIndex("item_date"));
		String song = popcrap.getString(popcrap.getColumnIndex("item_extra1"));
		String artist = popcrap.getString(popcrap.getColumnIndex("item_extra2"));
		String album = popcrap.getString(popcrap.getColumnIndex("item_extra3"));
		String band = popcrap.getString(popcrap.getColumnIndex("item_extra4"));
		String creative = popcrap.getString(popcrap.getColumnIndex("item_extra5"));
		String tags = popcrap.getString(popcrap.getColumnIndex("item_extra6"));
		String credits = popcrap.getString(popcrap.getColumnIndex("item_extra7"));
		String url = popcrap.getString(popcrap.getColumnIndex("item_extra8"));
		String views = popcrap.getString(popcrap.getColumnIndex("item_extra9"));
		String showLabels = popcrap.getString(popcrap.getColumnIndex("item_extra10"));
		String transitionPicture = popcrap.getString(popcrap.getColumnIndex("item_extra11"));
		String showlabel = popcrap.getString(popcrap.getColumnIndex("item_extra12"));
		String showcredit = popcrap.getString(popcrap.getColumnIndex("item_extra13"));
		String maintext = popcrap.getString(popcrap.getColumnIndex("item_extra14"));
		String noauthor = popcrap.getString(popcrap.getColumnIndex("item_extra15"));
		// The id is read with OrThrow, so a cursor without _id fails here before any insert.
		String lockId = popcrap.getString(popcrap.getColumnIndexOrThrow("_id"));
		// The id is recorded before the insert so unlockItems can delete the source row
		// afterwards.
		selectedIds.add(lockId);
		// With xcord true the row goes into Vark, otherwise into beer; the source row is not
		// touched here.
		if (xcord) {
			Vark.insertItem(name, http, iname, ipath, rowcolor, text, date, song, artist, album, band,
					creative, tags, credits, url, views, showLabels, transitionPicture, showlabel, showcredit, maintext, noauthor);
		} else {
			beer.insertItem(name, http, iname, ipath, rowcolor, text, date, song, artist, album, band,
					creative, tags, credits, url, views, showLabels, transitionPicture, showlabel, showcredit, maintext, noauthor);

		}
	}

	/**
	 * Deletes the items with the given ids from the table selected by the
	 * "FONT" preference, closes the position gap each one leaves, and
	 * clears the selection lists.
	 */
	static void unlockItems(List locate, ItemDatabase beer, ItemDatabase2 Vark, boolean xcord, Context context) {
		// The size is taken once before the loop; the list is only emptied after all ids have been
		// processed.
		int size = locate.size();
		for (int i = 0; i < size; i++) {
			// Ids are stored as strings and parsed here, so a non-numeric entry throws
			// NumberFormatException.
			final long kier = Long.parseLong((String) locate.get(i));
			SharedPreferences httptru = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
			// Read on each pass with true as the default, so beer is used unless showEnterPattern
			// has written false.
			boolean postman = httptru.getBoolean("a", true);
			if (postman == true) {
				Cursor rooster2 = beer.getItemById(kier);
				// The position is read before the delete, because the row is gone afterwards.
				int lupins = rooster2.getInt(rooster2.getColumnIndexOrThrow("item_position"));
				rooster2.close();
				beer.deleteItem(kier);
				int toreplace = beer.getMaxPosition();
				// The shift runs only if the position is below the maximum returned after the
				// delete. For example, a row at 2 with a maximum of 5 shifts; a row at 5 with a
				// maximum of 4 does not.
				if (lupins < toreplace) {
					beer.shiftPositionsDownFrom(lupins);
				}
			} else {
				Cursor rooster2 = Vark.getItemById(kier);
				int lupins = rooster2.getInt(rooster2.getColumnIndexOrThrow("item_position"));
				rooster2.close();
				Vark.deleteItem(kier);
				int toreplace = Vark.getMaxPosition();
				// Same rule for the Vark table, which uses its own shift method.
				if (lupins < toreplace) {
					Vark.shiftPositionsDown(lupins);
				}
			}
		}
		// Clean up the selection list
		selectedIds.clear();
		locate.clear();

	}

}
