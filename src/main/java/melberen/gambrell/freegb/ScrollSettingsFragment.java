/*
 * Builds a settings screen with four check boxes (bubble view, URLs, toolbar, images) plus buttons
 * that open other screens. The choices are saved only when OK is pressed. onCreateView reads the
 * FONT, Colors and t preferences, sets the boxes and the All/None button from them, and wires
 * every listener. savePreferences later writes each box back to the key it was read from. The
 * view, context, check boxes and database handles are static, so clearTopView and the dialog code
 * depend on onCreateView having run first. The scroll bar dialog stores its own choice under
 * SCROLL/vis.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ScrollSettingsFragment extends Fragment implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Static so that the static clearTopView can reattach the spinner to the most recently
	 * inflated view.
	 */
	private static View rootView;
	static Context context;
	private TextView toolbarLabel, urlLabel, bubbleLabel, imageLabel;
	static CheckBox bubbleCheckBox, toolbarCheckBox, urlCheckBox,
			imageCheckBox;
	private String colorsPref, fontPref, themePref, hiddenPref, savedTheme,
			savedFont, savedColors, savedHidden;
	private Button okButton;
	/**
	 * Holds what the All button does on its next press; onCreateView sets it from the saved
	 * preferences and each press flips it.
	 */
	int allState = 1; // 1 means All, 0 means None
	static ItemDatabase simpleDisplay;
	static ItemDatabase2 fullDisplay;
	static boolean useFirstFont;
	Boolean simpleMode;
	private static AlertDialog dialog = null;

	/**
	 * Returns a new MainGridFragment rather than an instance of this class; ctx is not used.
	 */
	public static Fragment createFragment(Context ctx) {
		MainGridFragment sx = new MainGridFragment();
		FR.navigateTo("GVSx");
		return sx;
	}

	final void showScrollVisibilityDialog() {
		SharedPreferences prefs = context.getSharedPreferences("SCROLL",
				Context.MODE_PRIVATE);
		// A missing value falls back to "f", the fade option.
		String visState = prefs.getString("vis", "f");

		// Stored values, in the order of the dialog items
		final String[] options = { "a", "f", "g" };
		final CharSequence[] items = {
				DialogFactory.styleTitle("Always Visible"),
				DialogFactory.styleTitle("Fade Visibility\n( Default )"),
				DialogFactory.styleTitle("Not Visible") };

		// Maps the stored code to a dialog row: "a" gives 0, "f" gives 1, "g" gives 2, and any
		// other string, such as "x", gives 1 so the default row is preselected.
		int selectedIndex;
		if (visState.equals(options[0]))
			selectedIndex = 0;
		else
			selectedIndex = visState.equals(options[1]) ? 1
					: (visState.equals(options[2]) ? 2 : 1);

		AlertDialog.Builder builder = DialogFactory
				.createBuilder(context);

		// Custom title view
		TextView popupTextView = new TextView(context);
		popupTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		popupTextView.setText("Scroll Bar Visibility");
		popupTextView.setTextColor(Color.WHITE);
		popupTextView.setBackgroundColor(Color.BLACK);
		popupTextView.setTextSize(28);

		// The layout is never given the title view; it is passed to showScrollDialog together with
		// the builder.
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setPadding(10, 10, 10, 10);
		builder.setCustomTitle(popupTextView);

		builder.setSingleChoiceItems(items, selectedIndex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ScreenNavigator.applyFontMode2(context);
					}
				});

		// Attach choice click listener; replaces the one set above
		builder.setSingleChoiceItems(items, selectedIndex,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each row writes its code with commit(), which writes synchronously,
						// before the dialog is dismissed and screen 23 opens, so the next screen
						// reads the new value.
						switch (which) {
						case 0: {
							SharedPreferences.Editor editor = context
									.getSharedPreferences("SCROLL",
											Context.MODE_PRIVATE).edit();
							editor.putString("vis", "a");
							editor.commit();
							DialogFactory
									.dismissDialog();
							ScreenNavigator.openScreen23();
							break;
						}
						case 1: {
							SharedPreferences.Editor editor = context
									.getSharedPreferences("SCROLL",
											Context.MODE_PRIVATE).edit();
							editor.putString("vis", "f");
							editor.commit();
							DialogFactory
									.dismissDialog();
							ScreenNavigator.openScreen23();
							break;
						}
						case 2: {
							SharedPreferences.Editor editor = context
									.getSharedPreferences("SCROLL",
											Context.MODE_PRIVATE).edit();
							editor.putString("vis", "g");
							editor.commit();
							DialogFactory
									.dismissDialog();
							ScreenNavigator.openScreen23();
							break;
						}
						// An index outside 0..2 returns without writing or dismissing, so the
						// dialog stays open.
						default: {
							return; // ignore unknown
						}
						}

						return;
					}
				});

		DialogFactory.showScrollDialog(builder, parentLayout, 18, dialog,
				context);
	}

	/**
	 * Removes the first child of the activity's R.id.v111 layout and reattaches the items-per-row
	 * spinner using the static context and rootView, so onCreateView must already have run.
	 */
	public static void clearTopView(Context context) {
		LinearLayout parentLayout = (LinearLayout) ((Activity) context)
				.findViewById(R.id.v111);
		parentLayout.removeViewAt(0);
		ItemsPerRowPicker.attachSpinner(ScrollSettingsFragment.context,
				rootView);
	}

	/**
	 * Writes each box back to its preference. Bubble checked gives FONT/F "A", otherwise "T". URLs
	 * gives Colors/cu "show" or "hide". Toolbar gives FONT/h "s" or "h". Images gives t/t "b" or
	 * "a". These are the same keys and defaults onCreateView reads, so a save followed by a reload
	 * restores the boxes.
	 */
	void savePreferences() {

		// The null checks cover a call made before onCreateView has looked up the boxes.
		if (bubbleCheckBox != null) {
			if (bubbleCheckBox.isChecked()) {
				SharedPreferences.Editor editor = context
						.getSharedPreferences("FONT", Context.MODE_PRIVATE)
						.edit();
				editor.putString("F", "A");
				editor.commit();

			} else {
				SharedPreferences.Editor editor = context
						.getSharedPreferences("FONT", Context.MODE_PRIVATE)
						.edit();
				editor.putString("F", "T");
				editor.commit();

			}
		}
		if (urlCheckBox != null) {
			if (urlCheckBox.isChecked()) {
				SharedPreferences.Editor editor = context
						.getSharedPreferences("Colors", Context.MODE_PRIVATE)
						.edit();
				editor.putString("cu", "show");
				editor.commit();
			} else {
				SharedPreferences.Editor editor = context
						.getSharedPreferences("Colors", Context.MODE_PRIVATE)
						.edit();
				editor.putString("cu", "hide");
				editor.commit();
			}
		}
		if (toolbarCheckBox != null) {
			if (toolbarCheckBox.isChecked()) {
				// Registering the listener here does not affect the write, because
				// onCheckedChanged is empty.
				toolbarCheckBox.setOnCheckedChangeListener(this);
				SharedPreferences.Editor editor = context
						.getSharedPreferences("FONT", Context.MODE_PRIVATE)
						.edit();
				editor.putString("h", "s");
				editor.commit();
			} else {
				toolbarCheckBox.setOnCheckedChangeListener(this);
				SharedPreferences.Editor editor = context
						.getSharedPreferences("FONT", Context.MODE_PRIVATE)
						.edit();
				editor.putString("h", "h");
				editor.commit();
			}
		}
		if (imageCheckBox != null) {
			if (imageCheckBox.isChecked()) {
				SharedPreferences.Editor editor = context
						.getSharedPreferences("t", Context.MODE_PRIVATE).edit();
				editor.putString("t", "b");
				editor.commit();
			} else {
				SharedPreferences.Editor editor = context
						.getSharedPreferences("t", Context.MODE_PRIVATE).edit();
				editor.putString("t", "a");
				editor.commit();
			}
		}

		// Runs after every commit, so it sees all the new values.
		ScreenNavigator.applyFontMode2(context);
	}

	/**
	 * Empty, so box changes have no immediate effect; their state is read only in savePreferences.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mc, container, false);
		context = FR.getAppContext();

		SharedPreferences.Editor createTVEdit;
		createTVEdit = context
				.getSharedPreferences("Colors", Context.MODE_PRIVATE).edit();
		// Colors/fontS is reset to 0 every time the view is created.
		int fontSize = 0;
		createTVEdit.putInt("fontS", fontSize);
		createTVEdit.commit();
		SharedPreferences prefs = context.getSharedPreferences("FONT",
				Context.MODE_PRIVATE);
		useFirstFont = prefs.getBoolean("a", true);
		ScreenRouter.setActionBarTitle("View", context);

		FR.navigateTo("SJ");
		ThemeApplier.applyTheme(context, useFirstFont, 0);

		// get data
		if (useFirstFont) {
			// Only the handle for the active mode is fetched, and that is the one the Colors
			// button uses later.
			simpleDisplay = DatabaseFactory.getDatabase(simpleDisplay,
					context);
		} else {
			fullDisplay = DatabaseFactory.getDatabase(fullDisplay, context);
		}
		ViewVisibilityHelper.applyVisibility(context, rootView, useFirstFont);

		SharedPreferences sp = context.getSharedPreferences("Colors",
				Context.MODE_PRIVATE);
		Boolean simpl;
		// The simple flag is stored per mode, as simp for the first-font mode and simpb otherwise,
		// both defaulting to true.
		if (useFirstFont) {
			simpl = sp.getBoolean("simp", true);
		} else {
			simpl = sp.getBoolean("simpb", true);
		}
		// In simple view the R.id.v1 content and R.id.bv layout are hidden, and FONT/F is forced
		// to "T" before fontPref is read below, so the bubble box then starts unchecked.
		if (simpl) {
			View scroll_content = rootView.findViewById(R.id.v1);
			scroll_content.setVisibility(View.GONE);

			RelativeLayout bv = (RelativeLayout) rootView.findViewById(R.id.bv);
			bv.setVisibility(View.GONE);

			SharedPreferences.Editor editor = context.getSharedPreferences(
					"FONT", Context.MODE_PRIVATE).edit();
			editor.putString("F", "T");
			editor.commit();
		}
		hiddenPref = context
				.getSharedPreferences("FONT", Context.MODE_PRIVATE).getString(
						"h", "h");

		fontPref = context.getSharedPreferences("FONT", Context.MODE_PRIVATE)
				.getString("F", "T");
		themePref = context.getSharedPreferences("t", Context.MODE_PRIVATE)
				.getString("t", "a");

		// The saved copies keep the values as read at creation and feed the All/None decision
		// below.
		savedFont = fontPref;
		colorsPref = context
				.getSharedPreferences("Colors", Context.MODE_PRIVATE)
				.getString("cu", "hide");
		savedColors = context.getSharedPreferences("Colors",
				Context.MODE_PRIVATE).getString("cu", "hide");
		savedHidden = hiddenPref;
		savedTheme = themePref;

		ScrollView layout = (ScrollView) rootView.findViewById(R.id.v11);

		ConfigurationHandler.applyConfiguration(null, context,
				null, layout);

		Button allButton = (Button) rootView.findViewById(R.id.all);
		Button colorsButton = (Button) rootView.findViewById(R.id.b1);
		Button ads_or_iap_button = (Button) rootView.findViewById(R.id.b99);
		Button recentButton = (Button) rootView.findViewById(R.id.b2);
		Button scrollButton = (Button) rootView.findViewById(R.id.b3);
		Button marginButton = (Button) rootView.findViewById(R.id.b4);

		// Unlike the check above, simp is read here with a default of false whatever the mode.
		simpleMode = context.getSharedPreferences("Colors",
				Context.MODE_PRIVATE).getBoolean("simp", false);

		// This write comes after fontPref and savedFont were read, so it affects only later reads,
		// not this screen's bubble box.
		if (simpleMode) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					"FONT", Context.MODE_PRIVATE).edit();
			editor.putString("F", "T");
			editor.commit();
		}

		// The button shows None only when every counted preference is already on. For example,
		// cu=show, h=s, t=b with F=T gives All in full mode but None in simple mode, where F is
		// not counted.
		if (simpleMode) { // simple mode: bubble view is not counted
			if (colorsPref.equals("show") && savedHidden.equals("s")
					&& savedTheme.equals("b")) {
				allButton.setText("None");
				allState = 0;
			} else {
				allButton.setText("All");
				allState = 1;
			}
		} else {
			if (savedFont.equals("A") && colorsPref.equals("show")
					&& savedHidden.equals("s") && savedTheme.equals("b")) {
				allButton.setText("None");
				allState = 0;
			} else {
				allButton.setText("All");
				allState = 1;
			}
		}

		Button cancelButton = (Button) rootView.findViewById(R.id.cancel2);

		bubbleCheckBox = (CheckBox) rootView.findViewById(R.id.BC);
		urlCheckBox = (CheckBox) rootView.findViewById(R.id.UC);
		toolbarCheckBox = (CheckBox) rootView.findViewById(R.id.TC);
		imageCheckBox = (CheckBox) rootView.findViewById(R.id.IC);

		bubbleLabel = (TextView) rootView.findViewById(R.id.B);
		urlLabel = (TextView) rootView.findViewById(R.id.U);
		toolbarLabel = (TextView) rootView.findViewById(R.id.T);
		imageLabel = (TextView) rootView.findViewById(R.id.I);

		okButton = (Button) rootView.findViewById(R.id.ok2);

		bubbleLabel.setText("Bubble View");
		bubbleLabel.setTextColor(Color.WHITE);
		urlLabel.setText(("URLs"));
		urlLabel.setTextColor(Color.WHITE);
		toolbarLabel.setText(("Toolbar"));
		toolbarLabel.setTextColor(Color.WHITE);
		imageLabel.setText(("Images"));
		imageLabel.setTextColor(Color.WHITE);

		ads_or_iap_button.setText(R.string.upgrade_to_pro);
		ads_or_iap_button.setTextColor(Color.WHITE);

		// setChecked fires only the empty change listener, so setting the initial box states
		// writes nothing.
		if (savedColors.equals("show")) {
			urlCheckBox.setChecked(true);
			urlCheckBox.setOnCheckedChangeListener(this);
		} else {
			urlCheckBox.setChecked(false);
			urlCheckBox.setOnCheckedChangeListener(this);
		}

		// F "T" leaves the bubble box unchecked; any other value, such as "A", checks it.
		if (fontPref.equals("T")) {
			bubbleCheckBox.setChecked(false);
			bubbleCheckBox.setOnCheckedChangeListener(this);
		} else {
			bubbleCheckBox.setChecked(true);
			bubbleCheckBox.setOnCheckedChangeListener(this);
		}

		// t "a" leaves the images box unchecked; any other value checks it.
		if (themePref.equals("a")) {
			imageCheckBox.setChecked(false);
			imageCheckBox.setOnCheckedChangeListener(this);
		} else {
			imageCheckBox.setChecked(true);
			imageCheckBox.setOnCheckedChangeListener(this);
		}

		// h "s" checks the toolbar box; anything else leaves it unchecked.
		if (hiddenPref.equals("s")) {
			toolbarCheckBox.setChecked(true);
			toolbarCheckBox.setOnCheckedChangeListener(this);
		} else {
			toolbarCheckBox.setChecked(false);
			toolbarCheckBox.setOnCheckedChangeListener(this);
		}

		colorsButton.setText("Colors");
		recentButton.setText("Display Factory");
		scrollButton.setText("Scroll Bar Visibility");
		marginButton.setText("Margin Spacing");

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				savePreferences();
			}
		});

		allButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// With allState 1 every box is checked except bubble in simple mode; with 0 all
				// four are cleared, bubble included. Nothing is written until OK is pressed.
				if (allState == 1) {
					if (!simpleMode) {
						bubbleCheckBox.setChecked(true);
					}

					urlCheckBox.setChecked(true);
					toolbarCheckBox.setChecked(true);
					imageCheckBox.setChecked(true);
					allButton.setText("None");
					allState = 0;
				} else {

					bubbleCheckBox.setChecked(false);
					urlCheckBox.setChecked(false);
					toolbarCheckBox.setChecked(false);
					imageCheckBox.setChecked(false);
					allButton.setText("All");
					allState = 1;
				}
			}
		});

		ads_or_iap_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				new ChangeImageDialog(context, "SJ");
			}
		});

		colorsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Writes dr/"a" and marks extra15 on every item in the active table before screen
				// 32 opens, using the handle onCreateView set for the same mode.
				SharedPreferences.Editor editor = context
						.getSharedPreferences("dr", Context.MODE_PRIVATE)
						.edit();
				editor.putString("dr", "a");
				editor.commit();

				if (useFirstFont) {
					simpleDisplay.setAllExtra15D();
				} else {
					fullDisplay.markAllExtra15D();
				}

				ScreenNavigator.openScreen32();
			}
		});

		recentButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ScreenNavigator.openScreen33();
			}
		});

		scrollButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				showScrollVisibilityDialog();
			}
		});

		marginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ScreenNavigator.openScreen34();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Cancel skips savePreferences, so box changes made on this screen are not
				// written.
				ScreenNavigator.applyFontMode2(context);
			}
		});

		// By the time onClick runs the box has already toggled, and this handler sets the same
		// state again, so a tap keeps the toggled value.
		bubbleCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (bubbleCheckBox.isChecked()) {
					bubbleCheckBox.setChecked(true);
				}
				if (!bubbleCheckBox.isChecked()) {
					bubbleCheckBox.setChecked(false);
				}

			}
		});

		urlCheckBox.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (urlCheckBox.isChecked()) {
					urlCheckBox.setChecked(true);
				} else {
					urlCheckBox.setChecked(false);
				}
			}
		});

		toolbarCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (toolbarCheckBox.isChecked()) {
					toolbarCheckBox.setChecked(true);
				} else {
					toolbarCheckBox.setChecked(false);
				}

			}
		});

		imageCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (imageCheckBox.isChecked()) {
					imageCheckBox.setChecked(true);
				} else {
					imageCheckBox.setChecked(false);
				}

			}
		});

		// Tapping a label flips its box, giving the label the same effect as tapping the box
		// itself.
		bubbleLabel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (bubbleCheckBox.isChecked()) {
					bubbleCheckBox.setChecked(false);
				} else {
					bubbleCheckBox.setChecked(true);
				}
			}
		});

		urlLabel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (urlCheckBox.isChecked()) {
					urlCheckBox.setChecked(false);
				} else {
					urlCheckBox.setChecked(true);
				}
			}
		});

		toolbarLabel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (toolbarCheckBox.isChecked()) {
					toolbarCheckBox.setChecked(false);
				} else {
					toolbarCheckBox.setChecked(true);
				}
			}
		});

		imageLabel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (imageCheckBox.isChecked()) {
					imageCheckBox.setChecked(false);
				} else {
					imageCheckBox.setChecked(true);
				}
			}
		});
		// The spinner is attached after every view and listener has been set up.
		ItemsPerRowPicker.attachSpinner(context, rootView);
		return rootView;

	}

}
