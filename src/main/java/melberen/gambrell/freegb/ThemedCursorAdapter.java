/*
 * Binds cursor rows to either full-width label rows or item cells in a one- or multi-column
 * layout, styled from stored preferences. The constructor reads fonts, colors, line counts,
 * highlight settings and the column count once, and writes sizes and line counts to static fields
 * that the holders read. getItemViewType and newView both split rows on whether item_http equals
 * "label", so bindView's cast always finds the matching holder tag. bindView builds a press-aware
 * background per row, and the sentinel "allDonkeys" in a color column falls back to theme colors.
 * In list mode "b" it also starts ImageCellTask to fill in icons.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ThemedCursorAdapter extends android.support.v4.widget.CursorAdapter {
	
	private Drawable iconDrawable;
	private static String iconName;
	/**
	 * Static, so getUseAltTheme returns the flag of the most recently built adapter.
	 */
	private static Boolean useAltTheme;
	private final String defaultKey = "allDonkeys";
	/**
	 * Static so the holder classes can read these without an adapter reference. Each constructor
	 * overwrites them, and the sizes go to TextView.setTextSize, which takes sp units.
	 */
	static int labelTextSize, titleTextSize, descTextSize, descLines, titleLines;
	private Boolean showDescription, decodeText;
	private Context context;
	/**
	 * padding is set only for a single column, so it stays 0 in grids. highlightId is the _id of
	 * the row to highlight.
	 */
	private int fillColor, iconSize, padding, highlightId, columnCount, whiteColor;
	/**
	 * rowColor, textColor, labelRowColor and labelTextColor are overwritten by bindView with the
	 * current row's own colors.
	 */
	private String defaultRowColor, defaultTextColor, rowColor, textColor, labelRowColor = null, labelTextColor = null, itemBackgroundColor = null, itemTextColor = null, listMode;
	String sortMode = "c";
	private boolean highlightEnabled, useRoundedRows = false;
	/**
	 * Rebuilt on every bind so each row gets its own state list.
	 */
	private StateListDrawable pressedBackground;
	/**
	 * pressedRoundedDrawable is one solid white rounded shape, shared as the pressed state of
	 * every rounded row.
	 */
	private GradientDrawable roundedBackground, pressedRoundedDrawable;

	/**
	 * earth selects the alternate theme colors, type is the list mode ("b" enables icons), and
	 * size is the icon edge in pixels for a single column.
	 */
	ThemedCursorAdapter(Context contx, Cursor cursor, String type, Drawable icon, boolean earth, int size) {
		super(contx, cursor, 0);
		useAltTheme = earth;
		context = contx;
		listMode = type;
		String font = ColorPrefs.getLargeFontName(context);
		whiteColor = Color.parseColor("#ffffff");
		// Maps the stored font name to the label size. An unknown name keeps the previous static
		// value, which is 0 before any adapter has been built.
		switch (font) {
		case "small":
			labelTextSize = 12;
			break;
		case "medium":
			labelTextSize = 16;
			break;
		case "normal":
			labelTextSize = 20;
			break;
		case "large":
			labelTextSize = 24;
			break;
		case "xlarge":
			labelTextSize = 28;
			break;
		case "xxxl":
			labelTextSize = 36;
			break;
		case "xxl":
			labelTextSize = 32;
			break;
		case "huge":
			labelTextSize = 40;
			break;
		}
		// The same name-to-size table, read from a separate preference, sets the item title size.
		font = ColorPrefs.getBackgroundFontName(context);
		switch (font) {
		case "small":
			titleTextSize = 12;
			break;
		case "medium":
			titleTextSize = 16;
			break;
		case "normal":
			titleTextSize = 20;
			break;
		case "large":
			titleTextSize = 24;
			break;
		case "xlarge":
			titleTextSize = 28;
			break;
		case "xxxl":
			titleTextSize = 36;
			break;
		case "xxl":
			titleTextSize = 32;
			break;
		case "huge":
			titleTextSize = 40;
			break;
		}

		// Highlighting is on when "LT" is true, and then the row whose _id equals "LTT" is marked.
		// Font type "A" switches all rows to rounded backgrounds.
		SharedPreferences pref = context.getSharedPreferences("FONT", 0);
		highlightEnabled = pref.getBoolean("LT", false);
		if (highlightEnabled) highlightId = pref.getInt("LTT", 0);
		if (highlightId != 0) highlightEnabled = true;
		String font_type = pref.getString("F", "T");
		if (font_type.equals("A")) useRoundedRows = true;
		pressedRoundedDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF") });
		pressedRoundedDrawable.setCornerRadius(20);

		iconDrawable = icon;
		columnCount = ViewStyler2.getItemsPerRow(context);
		// Grid cells get twice the icon size. For example, size 48 gives 96-pixel icons in a grid
		// and 48 in a single column, where rows also get padding from ScreenRouter.
		if (columnCount == 1) {
			iconSize = size;
			padding = ScreenRouter.getPaddingPx(context);
		} else {
			iconSize = size*2;
		}
		// Bounds must be set because bindView attaches the icon with setCompoundDrawables, which
		// uses the drawable's bounds as they are.
		iconDrawable.setBounds(0, 0, iconSize, iconSize);
		SharedPreferences prefc = context.getSharedPreferences("Colors", 0);
		String checkBox = prefc.getString("cu", "hide");
		// Descriptions show unless the "cu" preference is exactly "hide".
		if (checkBox.equals("hide")) {
			showDescription = false;
		} else {
			showDescription = true;
		}
		// The value "H" passes descriptions through UrlUtils.shortenUrl.
		String test = prefc.getString("fontP", "s");
		if (test.equals("H")) {
			decodeText = true;
		} else {
			decodeText = false;
		}
		descLines = ColorPrefs.getBulletFontSize(context);
		titleLines = ColorPrefs.getFontBwSize(context);

		// Theme colors are kept as strings and parsed on each bind. They are used whenever a row's
		// own color column holds the "allDonkeys" sentinel.
		defaultRowColor = ColorPrefs.getLabelRowColor(context, useAltTheme);
		defaultTextColor = ColorPrefs.getLabelTextColor(context, useAltTheme);
		itemBackgroundColor = ColorPrefs.getBookmarksRowColor(context, useAltTheme);
		itemTextColor = ColorPrefs.getBookmarksTextColor(context, useAltTheme);

		// Description text size, defaulting to the "small" name, which is 12.
		String bmsize = prefc.getString("fontbu", "small");
		switch (bmsize) {
		case "small":
			descTextSize = 12;
			break;
		case "medium":
			descTextSize = 16;
			break;
		case "normal":
			descTextSize = 20;
			break;
		case "large":
			descTextSize = 24;
			break;
		case "xlarge":
			descTextSize = 28;
			break;
		case "xxxl":
			descTextSize = 36;
			break;
		case "xxl":
			descTextSize = 32;
			break;
		case "huge":
			descTextSize = 40;
			break;
		}
	}

	/**
	 * Unboxes the static Boolean, so it throws NullPointerException if no adapter has been
	 * constructed yet.
	 */
	static boolean getUseAltTheme() {
		return useAltTheme;
	}

	/**
	 * Returns 0 for label rows and 1 for all others. These must stay below getViewTypeCount() and
	 * match newView's split, so recycled views carry the right holder.
	 */
	private static int viewTypeFor(Cursor cursor) {
		String iName = cursor.getString(cursor.getColumnIndex("item_http"));
		if (!iName.equals("label")) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View inflatedView;
		String iName = cursor.getString(cursor.getColumnIndex("item_http"));
		RelativeLayout.LayoutParams p;
		if (!iName.equals("label")) {
			// Regular item row, one column wide

			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated without a parent, so the layout params are set by hand below. Span 1 takes
			// a single column.
			inflatedView = inflater.inflate(R.layout.svi, null);
			inflatedView.setOnClickListener(null);
			inflatedView.setOnLongClickListener(null);
			inflatedView.setTag(new ItemHolder2(inflatedView));
			p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			SpanLayoutParams2 lp = new SpanLayoutParams2(p);
			lp.span = 1;
			inflatedView.setLayoutParams(lp);

		} else {
			// Label row, spanning all columns

			LayoutInflater inflater = LayoutInflater.from(context);
			inflatedView = inflater.inflate(R.layout.svii, null);
			inflatedView.setOnClickListener(null);
			inflatedView.setOnLongClickListener(null);
			inflatedView.setTag(new LabelHolder2(inflatedView));
			p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			SpanLayoutParams2 lp = new SpanLayoutParams2(p);
			// Labels span every column, so in a grid a label takes a whole row.
			lp.span = columnCount;
			inflatedView.setLayoutParams(lp);

		}
		return inflatedView;
	}

	@Override
		public void bindView(View view, Context context, Cursor cursor) {
		final String iName = cursor.getString(cursor.getColumnIndexOrThrow("item_name"));
		String iHttp = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
		String rowColor = cursor.getString(cursor.getColumnIndex("item_rowcolor"));
		String textColor = cursor.getString(cursor.getColumnIndex("item_textcolor"));
		String date = cursor.getString(cursor.getColumnIndexOrThrow("item_date"));
		final int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		pressedBackground = new StateListDrawable();

		if (iHttp.equals("label"))  {
				final LabelHolder2 tag = (LabelHolder2) view.getTag();
				tag.titleView.setText(iName);

				// The text color sentinel selects the theme label text color; any other value is
				// the row's own color. Color.parseColor throws IllegalArgumentException for a
				// string it cannot read.
				switch(textColor) {
				case "allDonkeys":
					switch(rowColor) {
					case "allDonkeys":
						if (useRoundedRows) {
							// rounder is loaded and then mutated, so recoloring this row leaves
							// other views using the same drawable unchanged. The unpressed state
							// is added first, and the pressed state shows white.
							tag.container.setBackgroundResource(R.drawable.rounder);
							roundedBackground = (GradientDrawable) tag.container.getBackground().mutate();
							roundedBackground.setColor(Color.parseColor(defaultRowColor));
							pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, roundedBackground);
							pressedBackground.addState(new int[] { android.R.attr.state_pressed }, pressedRoundedDrawable);
							tag.container.setBackground(pressedBackground);
						} else {
							// Square rows use plain color drawables, with white while pressed.
							fillColor = Color.parseColor(defaultRowColor);
							pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, new ColorDrawable(fillColor));
							pressedBackground.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(whiteColor));
							tag.container.setBackground(pressedBackground);
						}
						tag.titleView.setTextColor(Color.parseColor(defaultTextColor));
						break;
					default:
						labelRowColor = rowColor;
						if (useRoundedRows) {
							tag.container.setBackgroundResource(R.drawable.rounder);
							roundedBackground = (GradientDrawable) tag.container.getBackground().mutate();
							roundedBackground.setColor(Color.parseColor(labelRowColor));
							pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, roundedBackground);
							pressedBackground.addState(new int[] { android.R.attr.state_pressed }, pressedRoundedDrawable);
							tag.container.setBackground(pressedBackground);
						} else {
							fillColor = Color.parseColor(labelRowColor);
							pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, new ColorDrawable(fillColor));
							pressedBackground.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(whiteColor));
							tag.container.setBackground(pressedBackground);
						}
					tag.titleView.setTextColor(Color.parseColor(defaultTextColor));
						break;
					}
					break;
				default:
					labelTextColor = textColor;
					switch(rowColor) {
					case "allDonkeys":
						if (useRoundedRows) {
							tag.container.setBackgroundResource(R.drawable.rounder);
							roundedBackground = (GradientDrawable) tag.container.getBackground().mutate();
							roundedBackground.setColor(Color.parseColor(defaultRowColor));
							pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, roundedBackground);
							pressedBackground.addState(new int[] { android.R.attr.state_pressed }, pressedRoundedDrawable);
							tag.container.setBackground(pressedBackground);
						} else {
							fillColor = Color.parseColor(defaultRowColor);
							pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, new ColorDrawable(fillColor));
							pressedBackground.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(whiteColor));
							tag.container.setBackground(pressedBackground);
						}
						break;
					default:
						labelRowColor = rowColor;
						if (useRoundedRows) {
							tag.container.setBackgroundResource(R.drawable.rounder);
							roundedBackground = (GradientDrawable) tag.container.getBackground().mutate();
							roundedBackground.setColor(Color.parseColor(labelRowColor));
							pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, roundedBackground);
							pressedBackground.addState(new int[] { android.R.attr.state_pressed }, pressedRoundedDrawable);
							tag.container.setBackground(pressedBackground);
						} else {
							fillColor = Color.parseColor(labelRowColor);
							pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, new ColorDrawable(fillColor));
							pressedBackground.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(whiteColor));
							tag.container.setBackground(pressedBackground);
						}
						break;
					}
				tag.titleView.setTextColor(Color.parseColor(labelTextColor));
					break;
				}
				// Lifts the line limit so the title can wrap fully. After the next layout, the
				// listener pins the line count to what the title needed, and it removes itself
				// first so it runs once per bind.
				tag.titleView.setMaxLines(Integer.MAX_VALUE);
				tag.titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// REMOVE LAYOUT LISTENER IMMEDIATELY
						tag.titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						
						int lineCount = tag.titleView.getLineCount();
						tag.titleView.setLines(lineCount);
					}
				});				
				// Marks the row whose _id matches the stored highlight id.
				if (highlightEnabled && id == highlightId) {
					RowHighlighter.highlight(null, context, tag.container);
				}

		} else {
			final ItemHolder2 tag = (ItemHolder2) view.getTag();
			// Grid cells center their content, while single-column rows are start-aligned and
			// padded.
			if (columnCount > 1) {
				tag.titleView.setGravity(Gravity.CENTER);
				tag.container.setGravity(Gravity.CENTER);
				tag.descView.setGravity(Gravity.CENTER);
				tag.bottomRow.setGravity(Gravity.CENTER);

			} else {
				tag.container.setPadding(padding, padding, padding, padding);
				tag.titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
				tag.container.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
				tag.descView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			}
			tag.titleView.setText(iName);
			// The icon name defaults to "d". In mode "b" it comes from item_ipath when item_date
			// is "2", and from item_iname otherwise.
			iconName = "d";

			
			if (listMode.equals("b")) {
				if (date != null && date.equals("2")) {
					iconName = cursor.getString(cursor.getColumnIndex("item_ipath"));
				} else {
					iconName = cursor.getString(cursor.getColumnIndex("item_iname"));
				}
			} else {
				if (columnCount==1) tag.container.setPadding(padding, padding, padding, padding); 
			}
			if (!showDescription) tag.descView.setVisibility(View.GONE);

			// Item colors follow the same sentinel rule as labels, falling back to the bookmark
			// row and text colors read in the constructor.
			switch(textColor) {

			case "allDonkeys":
				switch(rowColor) {
				case "allDonkeys":
					if (useRoundedRows) {
						tag.container.setBackgroundResource(R.drawable.rounder);
						roundedBackground = (GradientDrawable) tag.container.getBackground().mutate();
						roundedBackground.setColor(Color.parseColor(itemBackgroundColor));
						pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, roundedBackground);
						pressedBackground.addState(new int[] { android.R.attr.state_pressed }, pressedRoundedDrawable);
						tag.container.setBackground(pressedBackground);
					} else {
						fillColor = Color.parseColor(itemBackgroundColor);
						pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, new ColorDrawable(fillColor));
						pressedBackground.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(whiteColor));
						tag.container.setBackground(pressedBackground);
					}
				tag.titleView.setTextColor(Color.parseColor(itemTextColor));
				tag.descView.setTextColor(Color.parseColor(itemTextColor));
					break;
				default:
					this.rowColor = rowColor;
					if (useRoundedRows) {
						tag.container.setBackgroundResource(R.drawable.rounder);
						roundedBackground = (GradientDrawable) tag.container.getBackground().mutate();
						roundedBackground.setColor(Color.parseColor(rowColor));
						pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, roundedBackground);
						pressedBackground.addState(new int[] { android.R.attr.state_pressed }, pressedRoundedDrawable);
						tag.container.setBackground(pressedBackground);
					} else {
						fillColor = Color.parseColor(rowColor);
						pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, new ColorDrawable(fillColor));
						pressedBackground.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(whiteColor));
						tag.container.setBackground(pressedBackground);
					}
				tag.titleView.setTextColor(Color.parseColor(itemTextColor));
				tag.descView.setTextColor(Color.parseColor(itemTextColor));
					break;
				}
				break;
			default:
				this.textColor = textColor;
				switch(rowColor) {
				case "allDonkeys":
					if (useRoundedRows) {
						tag.container.setBackgroundResource(R.drawable.rounder);
						roundedBackground = (GradientDrawable) tag.container.getBackground().mutate();
						roundedBackground.setColor(Color.parseColor(itemBackgroundColor));
						pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, roundedBackground);
						pressedBackground.addState(new int[] { android.R.attr.state_pressed }, pressedRoundedDrawable);
						tag.container.setBackground(pressedBackground);
					} else {
						fillColor = Color.parseColor(itemBackgroundColor);
						pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, new ColorDrawable(fillColor));
						pressedBackground.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(whiteColor));
						tag.container.setBackground(pressedBackground);
					}
					break;
				default:
					this.rowColor = rowColor;
					if (useRoundedRows) {
						tag.container.setBackgroundResource(R.drawable.rounder);
						roundedBackground = (GradientDrawable) tag.container.getBackground().mutate();
						roundedBackground.setColor(Color.parseColor(rowColor));
						pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, roundedBackground);
						pressedBackground.addState(new int[] { android.R.attr.state_pressed }, pressedRoundedDrawable);
						tag.container.setBackground(pressedBackground);
					} else {
						fillColor = Color.parseColor(rowColor);
						pressedBackground.addState(new int[] { -android.R.attr.state_pressed }, new ColorDrawable(fillColor));
						pressedBackground.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(whiteColor));
						tag.container.setBackground(pressedBackground);
					}
					break;
				}
				tag.titleView.setTextColor(Color.parseColor(this.textColor));
				tag.descView.setTextColor(Color.parseColor(this.textColor));
				break;
			}
			
			// The description shows the item_http value, shortened when decodeText is set.
			String description = iHttp;
			if (decodeText)  description = UrlUtils.shortenUrl(iHttp);
			tag.descView.setText(description);


			// In mode "b", grid cells show the icon above the title, and list rows show it to the
			// left with 15 pixels of spacing. ImageCellTask then receives the views, icon name,
			// cursor and sizes.
			if (listMode.equals("b")) {
				if (columnCount > 1) {
					tag.titleView.setCompoundDrawables(null, iconDrawable, null, null);
				} else {
					tag.container.setPadding(padding, padding, padding, padding);
					tag.titleView.setCompoundDrawables(iconDrawable, null, null, null);
					tag.titleView.setCompoundDrawablePadding(15);
				}
			new ImageCellTask().execute(tag.titleView, iconName, tag.descView, cursor, listMode, columnCount, iconSize, iconDrawable, context);
			} else {
				if (columnCount == 1) tag.container.setPadding(padding, padding, padding, padding);
			}
			if (highlightEnabled && id == highlightId) {
				RowHighlighter.highlight(null, context, tag.container);
			}
			
		}

	}

	@Override
	public int getItemViewType(int i) {
		// getItem returns the adapter's cursor moved to position i, so the type is read from that
		// row.
		return viewTypeFor((Cursor) getItem(i));
	}

	@Override
	public int getViewTypeCount() {
		// Two types: labels (0) and items (1).
		return 2;
	}

}
