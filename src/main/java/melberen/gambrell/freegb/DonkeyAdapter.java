/*
 * Binds a cursor of saved items into two kinds of rows: label rows, whose item_http is "label" and
 * which act as headings spanning every column, and item rows, which show a title, a description
 * and, in view mode "b", an icon. The constructor reads font sizes, colors, line counts and the
 * rounded-background switch from preferences once, and bindView applies them to each row. newView
 * and getItemViewType branch on the same item_http test, so each recycled view carries the holder
 * (TitleHolder or RowHolder) that bindView casts its tag to. Colors stored in a row override the
 * configured defaults unless they hold "allDonkeys".
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class DonkeyAdapter extends CursorAdapter implements LayoutCallback {

    private final String defaultColorKey;
    /**
     * Configured default background and text colors for label rows, used when a label row's stored
     * colors are "allDonkeys".
     */
    private String titleRowColor;
    private String titleTextColor;
    /**
     * Scratch fields that each bindView call overwrites with the current row's own stored colors;
     * they carry nothing from one row to the next.
     */
    private String labelRowColor;
    private String labelTextColor;
    /**
     * As read in the constructor, rowColor holds the default item text color
     * (getBookmarksTextColor) and rotwColor the default item background color
     * (getBookmarksRowColor).
     */
    private String rowColor;
    private String rotwColor;
    /**
     * Padding in pixels around single-column item rows; it is assigned only when there is one
     * column and stays 0 otherwise.
     */
    private int padding;
    /**
     * Scratch fields overwritten by bindView with an item row's own background and text colors.
     */
    private String itemRowColor;
    private String textColor;
    /**
     * Chooses which item store the constructor opens and which color set ColorPrefs returns.
     */
    private boolean favoritesMode;
    private ItemDatabase favoritesStore;
    private ItemDatabase2 historyStore;
    /**
     * Static, so every adapter instance shares one placeholder icon, and the most recent
     * constructor call sets its bounds.
     */
    private static Drawable icon;
    /**
     * Only the value "b" makes item rows show an icon; every other value uses the fixed icon name
     * "d".
     */
    private String viewMode;
    /**
     * Items per row from ViewStyler2; label rows are given a span of this many columns.
     */
    private int columnCount;
    private int iconSize;
    private Boolean htmlEnabled;
    private Boolean showDescription;
    /**
     * One shared instance serves as the pressed-state background of every rounded row.
     */
    private GradientDrawable pressedBackground;

    /**
     * Line count for the description view, read by RowHolder when a row view is inflated.
     */
    int descriptionLines;

    private int titleTextSize;
    private int itemTextSize;
    int descriptionTextSize;
    /**
     * Static and read by RowHolder through the class, so it holds the value from the most recently
     * constructed adapter.
     */
    static int titleLines;
    private boolean rounger;

    /**
     * Opens exactly one of the two item stores, depending on isFavorites, and reads every display
     * setting up front so bindView does no preference lookups.
     */
    DonkeyAdapter(Context context, Cursor cursorIn, final String viewModeIn, final Drawable iconIn, final int iconSizeIn, boolean isFavorites) {
        super(context, cursorIn, 0);
        defaultColorKey = "allDonkeys";
        favoritesMode = isFavorites;

        if (favoritesMode) {
            favoritesStore = ItemDatabase.getInstance(context);
            favoritesStore.open();
        } else {
            historyStore = ItemDatabase2.getInstance(context);
            historyStore.open();
        }

        // Maps a font name to a text size in sp; for example "large" gives 24, and a name not
        // listed leaves the size at 0.
        String largeFont = ColorPrefs.getLargeFontName(context);
        switch (largeFont) {
            case "small":
                titleTextSize = 12;
                break;
            case "normal":
                titleTextSize = 20;
                break;
            case "medium":
                titleTextSize = 16;
                break;
            case "large":
                titleTextSize = 24;
                break;
            case "xlarge":
                titleTextSize = 28;
                break;
            case "xxl":
                titleTextSize = 32;
                break;
            case "xxxl":
                titleTextSize = 36;
                break;
            case "huge":
                titleTextSize = 40;
                break;
        }
        // Same name-to-size mapping for the item title text.
        String normalFont = ColorPrefs.getBackgroundFontName(context);
        switch (normalFont) {
            case "small":
                itemTextSize = 12;
                break;
            case "normal":
                itemTextSize = 20;
                break;
            case "medium":
                itemTextSize= 16;
                break;
            case "large":
                itemTextSize = 24;
                break;
            case "xlarge":
                itemTextSize = 28;
                break;
            case "xxl":
                itemTextSize = 32;
                break;
            case "xxxl":
                itemTextSize = 36;
                break;
            case "huge":
                itemTextSize = 40;
                break;
        }
        // ColorPrefs returns the favorites or the non-favorites colors depending on favoritesMode.
        titleTextColor = ColorPrefs.getLabelTextColor(context,favoritesMode);
        titleRowColor = ColorPrefs.getLabelRowColor(context, favoritesMode);
        rotwColor = ColorPrefs.getBookmarksRowColor(context, favoritesMode);
        rowColor = ColorPrefs.getBookmarksTextColor(context, favoritesMode);
        columnCount = ViewStyler2.getItemsPerRow(context);

        // A solid white gradient with 20 px corners, drawn while a rounded row is pressed.
        pressedBackground = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] { Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF") });
        pressedBackground.setCornerRadius(20);

        // Line counts for the description and title views, applied when RowHolder builds a row.
        descriptionLines = ColorPrefs.getBulletFontSize(context);
        titleLines = ColorPrefs.getFontBwSize(context);
        final SharedPreferences preferences = context.getSharedPreferences("Colors", 0);
        // HTML handling is on only when "fontP" is exactly "H"; the default "s" turns it off.
        if (preferences.getString("fontP", "s").equals("H")) {
            htmlEnabled = true;
        } else {
            htmlEnabled = false;
        }
        // Descriptions are shown unless "cu" is "hide", which is also its value when the key is
        // missing.
        if (preferences.getString("cu", "hide").equals("hide")) {
            showDescription = false;
        } else {
            showDescription = true;
        }

        // Description text size uses the same mapping; a missing "fontbu" key falls back to
        // "small", which gives 12.
        String bulletFont = preferences.getString("fontbu", "small");
        switch (bulletFont) {
            case "small":
                descriptionTextSize = 12;
                break;
            case "normal":
                descriptionTextSize = 20;
                break;
            case "medium":
                descriptionTextSize = 16;
                break;
            case "large":
                descriptionTextSize = 24;
                break;
            case "xlarge":
                descriptionTextSize = 28;
                break;
            case "xxl":
                descriptionTextSize = 32;
                break;
            case "xxxl":
                descriptionTextSize = 36;
                break;
            case "huge":
                descriptionTextSize = 40;
                break;
        }

        // rounger is true only when key "F" in the "FONT" preferences is "A" (default "T"), and
        // then bindView gives rows the rounded R.drawable.rounder background.
        String regxfont = context.getSharedPreferences("FONT", 0)
                .getString("F", "T");

        if (regxfont.equals("A")) {
            rounger = true;
        } else {
            rounger = false;
        }
        viewMode = viewModeIn;
        icon = iconIn;

        // With more than one column the icon sits above the title and is doubled: an iconSizeIn of
        // 48 gives 96 with three columns, but stays 48 with one column, which also gets padding.
        if (columnCount == 1) {
            iconSize = iconSizeIn;
            padding = ScreenRouter.getPaddingPx(context);
        } else {
            iconSize = iconSizeIn * 2;
        }
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds must be set
        // before bindView attaches the icon.
        icon.setBounds(0, 0, iconSize, iconSize);
    }

    // 0 for label rows, 1 for regular item rows
    private static int rowKind(Cursor c) {
        // Same test newView uses to pick a layout, so the type reported here matches the holder
        // stored in the view's tag.
        String rawString = c.getString(c.getColumnIndex("item_http"));
        return rawString.equals("label") ? 0 : 1;
    }

    /**
     * Fills a view made by newView for the cursor's current row. The label/item branch has to
     * agree with newView, because the tag is cast to TitleHolder or RowHolder unchecked.
     */
    @Override
    public void bindView(View bindV, Context context, Cursor c) {
        final RelativeLayout rl = (RelativeLayout) bindV.findViewById(R.id.donkey);
        String nme = c.getString(c.getColumnIndexOrThrow("item_name"));
        final String dateText = c.getString(c.getColumnIndexOrThrow("item_date"));
        final String http = c.getString(c.getColumnIndexOrThrow("item_http"));
        String textCol = c.getString(c.getColumnIndex("item_textcolor"));
        String rew = c.getString(c.getColumnIndex("item_rowcolor"));
        final SpanLayoutParams2 rowParams = new SpanLayoutParams2(bindV.getLayoutParams());
        if (http.equals("label")) {
            rowParams.span = columnCount;
            final TitleHolder titleHolder = (TitleHolder) bindV.getTag();
            titleHolder.title.setText(nme);
            // "allDonkeys" means the row uses the configured default colors
            switch (textCol) {
                case "allDonkeys":
                    // For label rows the background is titleRowColor or the row's stored color,
                    // and the text is titleTextColor or the row's stored text color, giving four
                    // combinations.
                    switch (rew) {
                        case "allDonkeys":
                            // mutate() gives this view its own copy of the rounder shape, so
                            // setColor does not recolor other rows that share the resource's
                            // drawable state.
                            if (rounger) {
                                rl.setBackgroundResource(R.drawable.rounder);
                                final GradientDrawable ninja = (GradientDrawable) rl.getBackground().mutate();
                                // Stored and configured colors go straight to Color.parseColor,
                                // which throws IllegalArgumentException for a string that is not a
                                // valid color.
                                ninja.setColor(Color.parseColor(titleRowColor));
                                // StateListDrawable uses the first entry that matches; the
                                // not-pressed and pressed entries exclude each other, so pressing
                                // swaps the fill for the white rounded background.
                                StateListDrawable states1 = new StateListDrawable();
                                states1.addState(new int[]{-android.R.attr.state_pressed}, ninja);
                                states1.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
                                rl.setBackground(states1);
                            } else {
                                // Flat variant without rounded corners: a solid fill, turning
                                // plain white while pressed.
                                StateListDrawable states = new StateListDrawable();
                                int rrwFill = Color.parseColor(titleRowColor);
                                int rrwPressed = Color.parseColor("#ffffff");
                                states.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(rrwFill));
                                states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(rrwPressed));
                                rl.setBackground(states);
                            }
                            titleHolder.title.setTypeface(null, Typeface.BOLD);
                            titleHolder.title.setTextColor(Color.parseColor(titleTextColor));
                            break;
                        default:
                            // The row's own background color replaces titleRowColor for this label
                            // only.
                            labelRowColor = rew;
                            if (rounger) {
                                rl.setBackgroundResource(R.drawable.rounder);
                                final GradientDrawable ninja = (GradientDrawable) rl.getBackground().mutate();
                                ninja.setColor(Color.parseColor(labelRowColor));
                                StateListDrawable states1 = new StateListDrawable();
                                states1.addState(new int[]{-android.R.attr.state_pressed}, ninja);
                                states1.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
                                rl.setBackground(states1);
                            } else {
                                StateListDrawable states = new StateListDrawable();
                                int rrwFill = Color.parseColor(labelRowColor);
                                int rrwPressed = Color.parseColor("#ffffff");
                                states.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(rrwFill));
                                states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(rrwPressed));
                                rl.setBackground(states);
                            }
                            titleHolder.title.setTypeface(null, Typeface.BOLD);
                            titleHolder.title.setTextColor(Color.parseColor(titleTextColor));
                            break;
                    }
                    break;
                default:
                    // The row's own text color replaces titleTextColor for this label only.
                    labelTextColor = textCol;
                    switch (rew) {
                        case "allDonkeys":
                            if (rounger) {
                                rl.setBackgroundResource(R.drawable.rounder);
                                final GradientDrawable ninja = (GradientDrawable) rl.getBackground().mutate();
                                ninja.setColor(Color.parseColor(titleRowColor));
                                StateListDrawable states1 = new StateListDrawable();
                                states1.addState(new int[]{-android.R.attr.state_pressed}, ninja);
                                states1.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
                                rl.setBackground(states1);
                            } else {
                                StateListDrawable states = new StateListDrawable();
                                int rrwFill = Color.parseColor(titleRowColor);
                                int rrwPressed = Color.parseColor("#ffffff");
                                states.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(rrwFill));
                                states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(rrwPressed));
                                rl.setBackground(states);
                            }
                            titleHolder.title.setTypeface(null, Typeface.BOLD);
                            titleHolder.title.setTextColor(Color.parseColor(labelTextColor));
                            break;
                        default:
                            labelRowColor = rew;
                            if (rounger) {
                                rl.setBackgroundResource(R.drawable.rounder);
                                final GradientDrawable ninja = (GradientDrawable) rl.getBackground().mutate();
                                ninja.setColor(Color.parseColor(labelRowColor));
                                StateListDrawable states1 = new StateListDrawable();
                                states1.addState(new int[]{-android.R.attr.state_pressed}, ninja);
                                states1.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
                                rl.setBackground(states1);
                            } else {
                                StateListDrawable states = new StateListDrawable();
                                int rrwFill = Color.parseColor(labelRowColor);
                                int rrwPressed = Color.parseColor("#ffffff");
                                states.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(rrwFill));
                                states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(rrwPressed));
                                rl.setBackground(states);
                            }
                            titleHolder.title.setTypeface(null, Typeface.BOLD);
                            titleHolder.title.setTextColor(Color.parseColor(labelTextColor));
                            break;
                    }
                    break;
            }
            titleHolder.title.setTextSize(titleTextSize);
            // Lifts the line limit left by an earlier binding of this recycled view, so the whole
            // title wraps during the next layout pass.
            titleHolder.title.setMaxLines(Integer.MAX_VALUE);
            // After layout, the title is fixed to exactly the number of lines it wrapped to (for
            // example 3 lines for a title that wraps three times); the listener removes itself
            // first, so it runs once per bind.
            titleHolder.title.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            titleHolder.title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            final int possibleLineCount = titleHolder.title.getLineCount();
                            titleHolder.title.setLines(possibleLineCount);
                        }
                    });
        } else {
            // Item rows occupy a single column and center their title, description and containers.
            final RowHolder itemHolder = (RowHolder) bindV.getTag();
            rowParams.span = 1;
            itemHolder.title.setGravity(Gravity.CENTER);
            itemHolder.description.setGravity(Gravity.CENTER);
            itemHolder.rootLayout.setGravity(Gravity.CENTER);
            itemHolder.container.setGravity(Gravity.CENTER);
            // Hides the description when the "cu" preference is "hide".
            if (!showDescription) {
                itemHolder.description.setVisibility(View.GONE);
            }
            itemHolder.title.setText(nme);
            String iconName;
            // In mode "b" the icon name comes from item_ipath when item_date is "2", and from
            // item_iname for any other value or a null date.
            if (viewMode.equals("b")) {
                if (dateText != null) {
                    if (dateText.equals("2")) {
                        iconName = c.getString(c.getColumnIndex("item_ipath"));
                    } else {
                        iconName = c.getString(c.getColumnIndex("item_iname"));
                    }
                } else {
                    iconName = c.getString(c.getColumnIndex("item_iname"));
                }
            } else {
                // Other modes use the fixed name "d" and show no icon; single-column rows still
                // get padding.
                iconName = "d";
                if (columnCount == 1) {
                    itemHolder.rootLayout.setPadding(padding, padding, padding, padding);
                }
            }
            // For item rows the background is rotwColor or the row's stored color, and both title
            // and description use rowColor or the row's stored text color.
            switch (textCol) {
                case "allDonkeys":
                    switch (rew) {
                        case "allDonkeys":
                            // Same rounded and flat pressed-state backgrounds as for label rows,
                            // filled with the item background color.
                            if (rounger) {
                                rl.setBackgroundResource(R.drawable.rounder);
                                final GradientDrawable ninja = (GradientDrawable) rl.getBackground().mutate();
                                ninja.setColor(Color.parseColor(rotwColor));
                                StateListDrawable states2 = new StateListDrawable();
                                states2.addState(new int[]{-android.R.attr.state_pressed}, ninja);
                                states2.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
                                rl.setBackground(states2);
                            } else {
                                StateListDrawable states = new StateListDrawable();
                                int rrwFill = Color.parseColor(rotwColor);
                                int rrwPressed = Color.parseColor("#ffffff");
                                states.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(rrwFill));
                                states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(rrwPressed));
                                rl.setBackground(states);
                            }
                            itemHolder.title.setTypeface(null, Typeface.BOLD);
                            itemHolder.title.setTextColor(Color.parseColor(rowColor));
                            itemHolder.description.setTextColor(Color.parseColor(rowColor));
                            break;
                        default:
                            // The row's stored background color replaces rotwColor for this item
                            // only.
                            itemRowColor = rew;
                            if (rounger) {
                                rl.setBackgroundResource(R.drawable.rounder);
                                final GradientDrawable ninja = (GradientDrawable) rl.getBackground().mutate();
                                ninja.setColor(Color.parseColor(itemRowColor));
                                StateListDrawable states1 = new StateListDrawable();
                                states1.addState(new int[]{-android.R.attr.state_pressed}, ninja);
                                states1.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
                                rl.setBackground(states1);
                            } else {
                                StateListDrawable states = new StateListDrawable();
                                int rrwFill = Color.parseColor(itemRowColor);
                                int rrwPressed = Color.parseColor("#ffffff");
                                states.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(rrwFill));
                                states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(rrwPressed));
                                rl.setBackground(states);
                            }
                            itemHolder.title.setTypeface(null, Typeface.BOLD);
                            itemHolder.title.setTextColor(Color.parseColor(rowColor));
                            itemHolder.description.setTextColor(Color.parseColor(rowColor));
                            break;
                    }
                    break;
                default:
                    // The row's stored text color replaces rowColor for both title and description
                    // of this item.
                    textColor = textCol;
                    switch (rew) {
                        case "allDonkeys":
                            if (rounger) {
                                rl.setBackgroundResource(R.drawable.rounder);
                                final GradientDrawable ninja = (GradientDrawable) rl.getBackground().mutate();
                                ninja.setColor(Color.parseColor(rotwColor));
                                StateListDrawable states2 = new StateListDrawable();
                                states2.addState(new int[]{-android.R.attr.state_pressed}, ninja);
                                states2.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
                                rl.setBackground(states2);
                            } else {
                                StateListDrawable states = new StateListDrawable();
                                int rrwFill = Color.parseColor(rotwColor);
                                int rrwPressed = Color.parseColor("#ffffff");
                                states.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(rrwFill));
                                states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(rrwPressed));
                                rl.setBackground(states);
                            }
                            itemHolder.title.setTypeface(null, Typeface.BOLD);
                            itemHolder.title.setTextColor(Color.parseColor(textColor));
                            itemHolder.description.setTextColor(Color.parseColor(textColor));
                            break;
                        default:
                            itemRowColor = rew;
                            if (rounger) {
                                rl.setBackgroundResource(R.drawable.rounder);
                                final GradientDrawable ninja = (GradientDrawable) rl.getBackground().mutate();
                                ninja.setColor(Color.parseColor(itemRowColor));
                                StateListDrawable states1 = new StateListDrawable();
                                states1.addState(new int[]{-android.R.attr.state_pressed}, ninja);
                                states1.addState(new int[]{android.R.attr.state_pressed}, pressedBackground);
                                rl.setBackground(states1);
                            } else {
                                StateListDrawable states = new StateListDrawable();
                                int rrwFill = Color.parseColor(itemRowColor);
                                int rrwPressed = Color.parseColor("#ffffff");
                                states.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(rrwFill));
                                states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(rrwPressed));
                                rl.setBackground(states);
                            }
                            itemHolder.title.setTypeface(null, Typeface.BOLD);
                            itemHolder.title.setTextColor(Color.parseColor(textColor));
                            itemHolder.description.setTextColor(Color.parseColor(textColor));
                            break;
                    }
                    break;
            }
            itemHolder.title.setTextSize(itemTextSize);
            // The description shows the raw item_http value, or the result of UrlUtils.shortenUrl
            // when HTML handling is on.
            String descriptionText = http;
            if (htmlEnabled) {
                descriptionText = UrlUtils.shortenUrl(http);
            }
            itemHolder.description.setText(descriptionText);
            // With several columns the icon goes above the title; with one column it goes to the
            // left, with a 15 px gap and padding around the row.
            if (viewMode.equals("b")) {
                if (columnCount > 1) {
                    itemHolder.title.setCompoundDrawables(null, icon, null, null);
                } else {
                    itemHolder.rootLayout.setPadding(padding, padding, padding, padding);
                    itemHolder.title.setCompoundDrawables(icon, null, null, null);
                    itemHolder.title.setCompoundDrawablePadding(15);
                }
                // Starts a new ImageCellTask on each bind, passing the title and description
                // views, the icon name, the cursor, the view mode, the column count, the icon
                // size, the placeholder icon and the context.
                new ImageCellTask().execute(itemHolder.title, iconName, itemHolder.description, c, viewMode, columnCount, iconSize, icon, context);
            } else {
                // Modes without icons still pad single-column rows.
                if (columnCount == 1) {
                    itemHolder.rootLayout.setPadding(padding, padding, padding, padding);
                }
            }
        }
    }

    /**
     * CursorAdapter.getItem returns the cursor moved to pos, so this reports 0 for a label row and
     * 1 for an item row, letting the list recycle views only within the same kind.
     */
    @Override
    public int getItemViewType(int pos) {
        return rowKind((Cursor) getItem(pos));
    }

    /**
     * Must equal the number of distinct values getItemViewType returns, namely 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Label rows inflate svii with a TitleHolder and span every column; item rows inflate svi with
     * a RowHolder and span one column. Both start with WRAP_CONTENT params wrapped in
     * SpanLayoutParams2.
     */
    @Override
    public View newView(Context context, Cursor c, ViewGroup parent) {
        View view;
        String rawString = c.getString(c.getColumnIndex("item_http"));
        if (rawString.equals("label")) {
            view = LayoutInflater.from(context).inflate(R.layout.svii, parent, false);
            // The holder is stored as the tag here because bindView reads it back from the tag.
            view.setTag(new TitleHolder(this, view));
            SpanLayoutParams2 rowParams = new SpanLayoutParams2(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rowParams.span = columnCount;
            view.setLayoutParams(rowParams);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.svi, parent, false);
            view.setTag(new RowHolder(this, view));
            SpanLayoutParams2 rowParams = new SpanLayoutParams2(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rowParams.span = 1;
            view.setLayoutParams(rowParams);
        }
        return view;
    }

    /**
     * Required by LayoutCallback; this adapter does nothing when a view is laid out.
     */
    @Override
    public void onViewLayout(View view, int columnCount, int position, int span) {
    }
}
