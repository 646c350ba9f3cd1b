/*
 * Binds database rows to grid or list cells, drawing rows whose item_http is "label" as header
 * cells and all others as item cells with a title, description, checkbox and optional icon. The
 * constructor reads display settings from shared preferences, ColorPrefs and SettingsReader, then
 * opens one of two database singletons. It stores the text sizes, line counts and chosen database
 * in static fields that the view holders and other classes read later, so an adapter must be built
 * before those are used. newView picks the layout and holder by row kind, and bindView fills and
 * colours the cell. A long press on a label, or a call to toggleSetting, runs the database's
 * Extra15 updates and then calls FR.startLoader and MultiSelectGridFragment.refreshCount.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemCursorAdapter extends android.support.v4.widget.CursorAdapter {
    /**
     * True when the Colors preference "fontP" is "H"; bindView then passes item_http through
     * UrlUtils.shortenUrl before showing it as the description.
     */
    private Boolean translateEnabled;
    private Drawable iconDrawable;
    /**
     * Scratch reference to the mutated rounder background of the row currently being bound; it
     * carries nothing from one bind to the next.
     */
    private GradientDrawable rowBackground;
    /**
     * Set to a new StateListDrawable at the start of every bindView, so the normal and pressed
     * states added for one row never pile onto another row's background.
     */
    private StateListDrawable pressedBackground;
    /**
     * Colors preference "ni", default 3. A value of 1 selects the list layout svim1 with padding
     * and a base-size icon, and any other value selects a centred grid cell. It is also the column
     * span given to label cells.
     */
    private int layoutMode;
    private int iconSize;
    private final String defaultColorKey;
    /**
     * Per-row custom colour strings, copied from the cursor just before they are parsed; they mean
     * nothing between binds.
     */
    private String labelRowColor = null;
    private String labelTextColor = null;
    private String itemRowColor = null;
    private String itemTextColor = null;
    /**
     * Stays 0 unless layoutMode is 1, in which case the constructor takes it from ScreenRouter.
     */
    private int padding = 0;
    /**
     * Static and overwritten by each constructor, so the database choice of the most recently
     * built adapter applies to the static getters, to every adapter's long-press handler and to
     * toggleSetting.
     */
    static Boolean usePrimaryDb;
    /**
     * Colors preference "cu", default "hide"; only the exact value "hide" hides item descriptions.
     */
    private String descriptionVisibility;
    /**
     * Per-button flags for toggleSetting, kept static so they survive adapter rebuilds. A true
     * flag means the next call for that button runs the C updates and clears the flag, while a
     * false flag means it runs the D updates and sets the flag.
     */
    private static boolean toggleState = true;
    private static boolean langEnabled = true;
    private static boolean allEnabled = true;
    /**
     * Re-entry guard for toggleSetting: it is false only while a call is in progress.
     */
    private static boolean updating = true;
    private static boolean bookEnabled = true;
    private static boolean appEnabled = true;
    private static boolean youEnabled = true;
    private static boolean mainEnabled = true;
    /**
     * Text sizes in sp and line counts, set by the constructor and read by ItemViewHolder2 and
     * LabelViewHolder when newView creates them. A size name missing from the constructor's
     * switches leaves the earlier value in place, or 0 if no value was ever set.
     */
    static int descriptionTextSize;
    static int labelTextSize;
    static int titleTextSize;
    static int titleLines;
    static int descriptionLines;
    /**
     * FONT preference "DKm", default 0. With 0, label checkboxes are hidden; with 1 or 2, they
     * show the label's item_extra15 state.
     */
    private int checkMode;
    /**
     * When it equals "b", bindView gives each item cell an icon and starts an ImageCellTask for
     * it.
     */
    private String listMode;
    /**
     * The constructor assigns and opens only the database that usePrimaryDb selects; the other
     * field keeps whatever an earlier adapter set, possibly null.
     */
    static ItemDatabase primaryDb;
    static ItemDatabase2 secondaryDb;
    private static Context appContext;
    /**
     * White fill shown while a rounded row is pressed; this one instance is shared by every row's
     * StateListDrawable.
     */
    private GradientDrawable pressedGradient;
    /**
     * Colour strings used when a row's item_rowcolor or item_textcolor is "allDonkeys"; each must
     * be readable by Color.parseColor.
     */
    private String itemRowColorDefault = null;
    private String itemTextColorDefault = null;
    private String labelRowColorDefault = null;
    private String labelTextColorDefault = null;
    /**
     * Set only when the FONT preference "F" is "A", which is also its default, so rounded corners
     * are on unless that preference holds another value.
     */
    private boolean useRoundedCorners = false;

    /**
     * Every display setting is read once here, and bindView uses only the stored fields, so
     * preference changes take effect only in a newly built adapter.
     */
    ItemCursorAdapter(Context applicationContext, Cursor itemCursor, String listTypeCode, Drawable iconDrawable, boolean primaryDbEnabled) {
        super(applicationContext, itemCursor, 0);
        defaultColorKey = "allDonkeys";
        usePrimaryDb = primaryDbEnabled;
        appContext = applicationContext;
        listMode = listTypeCode;
        SharedPreferences FontPref = appContext.getSharedPreferences("FONT", 0);
        checkMode = FontPref.getInt("DKm", 0);

        // Use the correct database based on primaryDbEnabled
        if (usePrimaryDb) {
            primaryDb = ItemDatabase.getInstance(appContext);
            primaryDb.open();
        } else {
            secondaryDb = ItemDatabase2.getInstance(appContext);
            secondaryDb.open();
        }

        SharedPreferences gridspan = appContext.getSharedPreferences("Colors", 0);
        layoutMode = gridspan.getInt("ni", 3);
        titleLines = ColorPrefs.getFontBwSize(appContext);
        String cornerInputStyle = FontPref.getString("F", "A");
        if (cornerInputStyle.equals("A")) {
            useRoundedCorners = true;
        }
        // Both gradient stops are white, so a pressed rounded row shows a flat white fill with a
        // 20px corner radius.
        pressedGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
        pressedGradient.setCornerRadius(20f);
        this.iconDrawable = iconDrawable;
        labelTextColorDefault = ColorPrefs.getLabelTextColor(appContext, usePrimaryDb);
        labelRowColorDefault = ColorPrefs.getLabelRowColor(appContext, usePrimaryDb);
        itemRowColorDefault = ColorPrefs.getBookmarksRowColor(appContext, usePrimaryDb);
        itemTextColorDefault = ColorPrefs.getBookmarksTextColor(appContext, usePrimaryDb);
        // The fourth entry of the settings array must be a decimal integer; otherwise
        // Integer.parseInt throws NumberFormatException and the adapter is never built.
        int ipx = Integer.parseInt(SettingsReader.readSettings(applicationContext)[3]);
        // List mode keeps the icon at the base size and pads the rows. Grid mode doubles the icon,
        // so a base of 48 gives 96 by 96 bounds when layoutMode is 3.
        if (layoutMode == 1) {
            iconSize = ipx;
            padding = ScreenRouter.getPaddingPx(appContext);
        }
        else {
            iconSize = ipx * 2;
        }
        // setCompoundDrawables draws with whatever bounds the drawable already has, so these
        // bounds fix the icon's size in every cell.
        this.iconDrawable.setBounds(0, 0, iconSize, iconSize);

        this.descriptionVisibility = appContext.getSharedPreferences("Colors", 0).getString("cu", "hide");
        String fontPref = appContext.getSharedPreferences("Colors", 0).getString("fontP", "s");
        String smallTextSize = ColorPrefs.getButtonFontName(appContext);
        // Maps the size name to sp. "xxxl" (36) is smaller than "huge" (40), and an unknown name
        // leaves descriptionTextSize unchanged.
        switch (smallTextSize) {
            case "small":
                descriptionTextSize = 12;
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
            case "normal":
                descriptionTextSize = 20;
                break;
            case "huge":
                descriptionTextSize = 40;
                break;
            case "xxxl":
                descriptionTextSize = 36;
                break;
        }
        // Same name-to-sp table, applied to label titles.
        String largeTextSize = ColorPrefs.getLargeFontName(applicationContext);
        switch (largeTextSize) {
            case "small":
                labelTextSize = 12;
                break;
            case "medium":
                labelTextSize = 16;
                break;
            case "large":
                labelTextSize = 24;
                break;
            case "xlarge":
                labelTextSize = 28;
                break;
            case "xxl":
                labelTextSize = 32;
                break;
            case "normal":
                labelTextSize = 20;
                break;
            case "huge":
                labelTextSize = 40;
                break;
            case "xxxl":
                labelTextSize = 36;
                break;
        }
        if (fontPref.equals("H")) {
            translateEnabled = true;
        }
        else {
            translateEnabled = false;
        }
        descriptionLines = ColorPrefs.getBulletFontSize(appContext);
        // Same table again, applied to item titles.
        String backgroundTextSize = ColorPrefs.getBackgroundFontName(applicationContext);
        switch (backgroundTextSize) {
            case "small":
                titleTextSize = 12;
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
            case "normal":
                titleTextSize = 20;
                break;
            case "huge":
                titleTextSize = 40;
                break;
            case "xxxl":
                titleTextSize = 36;
                break;
        }
    }

    /**
     * Unboxes the static Boolean, so calling this before any adapter has been constructed throws
     * NullPointerException.
     */
    static boolean isPrimaryDb() {
        return usePrimaryDb;
    }

    /**
     * Returns 0 for label rows and 1 for all others. These are the two view types that
     * getViewTypeCount declares, and newView and bindView split on the same "label" test, so a
     * recycled view always carries the holder type that bindView casts to.
     */
    private static int getRowType(Cursor cursor) {
        String line_http = cursor.getString(cursor
                .getColumnIndex("item_http"));
        if (!line_http.equals("label"))
            return 1;
        else
            return 0;
    }

    static ItemDatabase2 getSecondaryDb() {
        return secondaryDb;
    }

    static ItemDatabase getPrimaryDb() {
        return primaryDb;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        String url = cursor.getString(cursor
                .getColumnIndex("item_http"));
        // Item rows inflate svim1 in list mode and svim otherwise, and each item takes one grid
        // column.
        if (!url.equals("label")) {

            if (layoutMode == 1)
                view = inflater.inflate(R.layout.svim1, null);
            else
                view = inflater.inflate(R.layout.svim, null);

            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
            view.setTag(new ItemViewHolder2(view));

            // The view is inflated without a parent, so the XML root's layout params are dropped;
            // these explicit SpanLayoutParams supply the wrap-content size and the column span.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            SpanLayoutParams modifiedLayoutParams = new SpanLayoutParams(layoutParams);
            modifiedLayoutParams.columnSpan = 1;
            view.setLayoutParams(modifiedLayoutParams);
        } else {

            if (checkMode == 1)
                view = inflater.inflate(R.layout.svim, null);
            else
                view = inflater.inflate(R.layout.svim, null);
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
            view.setTag(new LabelViewHolder(view));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            SpanLayoutParams sfl = new SpanLayoutParams(layoutParams);
            // Labels span layoutMode columns (3 with the default preference), while items span
            // one.
            sfl.columnSpan = layoutMode;
            view.setLayoutParams(sfl);
        }
        return view;
    }

    @Override
    public void bindView(View view, final Context context, final Cursor cursor) {

        String name = cursor.getString(cursor.getColumnIndexOrThrow("item_name"));
        String http = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
        final String rowColor = cursor.getString(cursor.getColumnIndex("item_rowcolor"));
        final String textColor = cursor.getString(cursor.getColumnIndex("item_textcolor"));
        String source = cursor.getString(cursor.getColumnIndexOrThrow("item_date"));
        String path = cursor.getString(cursor.getColumnIndexOrThrow("item_extra15"));
        // The label's item_position is captured for the long-press handler, which uses it to find
        // the label's place in a separate full cursor.
        final int position = cursor.getInt(cursor.getColumnIndex("item_position"));
        pressedBackground = new StateListDrawable();

        if (http.equals("label")) {
            final LabelViewHolder tag = (LabelViewHolder) view.getTag();
            // Mode 0 hides the label's checkbox. Modes 1 and 2 set it from item_extra15, where
            // only "c" counts as checked; a null item_extra15 leaves the box as the recycled view
            // last had it.
            if (checkMode == 0)
                tag.checkBox.setVisibility(View.GONE);
            if (checkMode == 1 || checkMode == 2) {
                if (path != null) {
                    if (path.equals("c"))
                        tag.checkBox.setChecked(true);
                    else
                        tag.checkBox.setChecked(false);
                }
            }
            tag.title.setText(name);
            tag.title.setGravity(Gravity.CENTER);
            tag.container.setGravity(Gravity.CENTER);
            tag.layout.setGravity(Gravity.CENTER);
            // Long press marks or unmarks the items that follow this label up to the next label
            tag.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    boolean levels = true;
                    int firstId;
                    Cursor c3;
                    // Scans its own cursor over every row in the active database and closes it
                    // once the range end has been found.
                    if (usePrimaryDb) {
                        c3 = primaryDb.getAllByPosition();
                    } else {
                        c3 = secondaryDb.getAllItems();
                    }
                    firstId = position + 1;
                    int levelId = firstId;
                    // Moves to the row index equal to the label's item_position, so the first
                    // moveToNext reads the row after the label. The result is correct only while
                    // item_position equals the row index in this cursor.
                    c3.moveToPosition(levelId - 1);
                    int lastId = 0;
                    // Each non-label row extends lastId, and the first label ends the scan. For
                    // example, with a label at 4, items at 5 to 7 and a label at 8, lastId becomes
                    // 8 and levels stays true, so the range is 5 to 7. With no later label, levels
                    // ends false and the range runs to the last row's position.
                    while (c3.moveToNext()) {
                        if (!c3.isAfterLast()) {
                            lastId = c3.getInt(c3.getColumnIndex("item_position"));
                            levels = false;
                        }
                        if (c3.getString(c3.getColumnIndex("item_http")).equals("label")) {
                            lastId = c3.getInt(c3.getColumnIndex("item_position"));
                            levels = true;
                            break;
                        }
                    }
                    c3.close();
                    String s = String.valueOf(firstId);
                    // levels is true when the scan stopped on a label or read no rows at all, and
                    // in that case the stopping label is excluded. If the clicked label is the
                    // last row, lastId drops from 0 to -1.
                    if (levels)
                        lastId = lastId - 1;
                    String l = String.valueOf(lastId);
                    Cursor range;
                    if (usePrimaryDb) {
                        range = primaryDb.queryPositionRange(s, l);
                        // The size of the range query's result picks the update: any rows trigger
                        // the D update for the range, and no rows trigger the C update.
                        if (range.getCount() > 0) {
                            primaryDb.setExtra15DForRange(s, l);
                        } else {
                            primaryDb.setExtra15CForRange(s, l);
                        }
                    } else {
                        range = secondaryDb.getExtra15CItemsInRange(s, l);
                        if (range.getCount() > 0) {
                            secondaryDb.markExtra15DInRange(s, l);
                        } else {
                            secondaryDb.markExtra15CInRange(s, l);
                        }
                    }
                    range.close();
                    // Runs after the database updates, so whatever FR.startLoader and refreshCount
                    // read already includes them.
                    FR.startLoader();
                    MultiSelectGridFragment.refreshCount();
                    return true;
                }
            });

            // "allDonkeys" in item_textcolor or item_rowcolor selects the label default colour.
            // Any other value goes to Color.parseColor, which throws IllegalArgumentException on a
            // string it cannot read.
            switch (textColor) {
                case "allDonkeys":
                    switch (rowColor) {
                        case "allDonkeys":
                            if (useRoundedCorners) {
                                tag.container.setBackgroundResource(R.drawable.rounder);
                                // Drawables loaded from the rounder resource share their state, so
                                // mutate() gives this row its own copy and setColor does not
                                // recolour other rows. The cast requires rounder to inflate to a
                                // GradientDrawable.
                                rowBackground = (GradientDrawable) tag.container.getBackground().mutate();
                                rowBackground.setColor(Color.parseColor(labelRowColorDefault));
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, rowBackground);
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, pressedGradient);
                                tag.container.setBackground(pressedBackground);
                            }
                            else {
                                // Without rounded corners the row uses flat ColorDrawables: the
                                // row colour normally and white while pressed.
                                int normalColor = Color.parseColor(labelRowColorDefault);
                                int pressedColor = Color.parseColor("#ffffff");
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(normalColor));
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
                                tag.container.setBackground(pressedBackground);
                            }
                            tag.title.setTypeface(null, Typeface.BOLD);
                            tag.title.setTextColor(Color.parseColor(labelTextColorDefault));
                            break;
                        // A custom row colour combined with the default label text colour.
                        default:
                            labelRowColor = rowColor;
                            if (useRoundedCorners) {
                                tag.container.setBackgroundResource(R.drawable.rounder);
                                rowBackground = (GradientDrawable) tag.container.getBackground().mutate();
                                rowBackground.setColor(Color.parseColor(labelRowColor));
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, rowBackground);
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, pressedGradient);
                                tag.container.setBackground(pressedBackground);
                            }
                            else {
                                int normalColor = Color.parseColor(labelRowColor);
                                int pressedColor = Color.parseColor("#ffffff");
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(normalColor));
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
                                tag.container.setBackground(pressedBackground);
                            }
                            tag.title.setTypeface(null, Typeface.BOLD);
                            tag.title.setTextColor(Color.parseColor(labelTextColorDefault));
                            break;
                    }
                    break;
                default:
                    switch (rowColor) {
                        case "allDonkeys":
                            labelTextColor = textColor;
                            if (useRoundedCorners) {
                                tag.container.setBackgroundResource(R.drawable.rounder);
                                rowBackground = (GradientDrawable) tag.container.getBackground().mutate();
                                rowBackground.setColor(Color.parseColor(labelRowColorDefault));
                                pressedBackground = new StateListDrawable();
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, rowBackground);
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, pressedGradient);
                                tag.container.setBackground(pressedBackground);
                            }
                            else {
                                int normalColor = Color.parseColor(labelRowColorDefault);
                                int pressedColor = Color.parseColor("#ffffff");
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(normalColor));
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
                                tag.container.setBackground(pressedBackground);
                            }
                            tag.title.setTypeface(null, Typeface.BOLD);
                            tag.title.setTextColor(Color.parseColor(labelTextColor));
                            break;
                        default:
                            labelTextColor = textColor;
                            labelRowColor = rowColor;
                            if (useRoundedCorners) {
                                tag.container.setBackgroundResource(R.drawable.rounder);
                                rowBackground = (GradientDrawable) tag.container.getBackground().mutate();
                                rowBackground.setColor(Color.parseColor(labelRowColor));
                                pressedBackground = new StateListDrawable();
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, rowBackground);
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, pressedGradient);
                                tag.container.setBackground(pressedBackground);
                            }
                            else {
                                pressedBackground = new StateListDrawable();
                                int normalColor = Color.parseColor(labelRowColor);
                                int pressedColor = Color.parseColor("#ffffff");
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(normalColor));
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
                                tag.container.setBackground(pressedBackground);
                            }
                            // Only this case applies labelTextSize again; in every other case the
                            // size comes from the LabelViewHolder constructor.
                            tag.title.setTextSize(labelTextSize);
                            tag.title.setTypeface(null, Typeface.BOLD);
                            tag.title.setTextColor(Color.parseColor(labelTextColor));
                            break;
                    }
                    break;
            }
            // Lifts the line limit, then after the next layout pass sets the line count to the
            // number of lines the text actually wrapped to. The listener removes itself first, so
            // it runs once per bind.
            tag.title.setMaxLines(Integer.MAX_VALUE);
            ViewTreeObserver vto = tag.title.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tag.title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int totallines = tag.title.getLineCount();
                    tag.title.setLines(totallines);
                }
            });

        } else {
            final ItemViewHolder2 tag = (ItemViewHolder2) view.getTag();
            // Descriptions are hidden whenever "cu" is "hide", which is also its default.
            if (descriptionVisibility.equals("hide"))
                tag.description.setVisibility(View.GONE);
            // Only "c" in item_extra15 checks the box; a null value leaves it as the recycled view
            // had it.
            if (path != null) {
                if (path.equals("c")) {
                    tag.checkBox.setChecked(true);
                }
                else {
                    tag.checkBox.setChecked(false);
                }
            }
            // Grid cells centre their text, while list rows align it to the start and centre it
            // vertically.
            if (layoutMode > 1) {
                tag.title.setGravity(Gravity.CENTER);
                tag.container.setGravity(Gravity.CENTER);
                tag.description.setGravity(Gravity.CENTER);
                tag.layout.setGravity(Gravity.CENTER);
            }
            else {
                tag.title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                tag.container.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                tag.description.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
            tag.title.setText(name);
            // The source path stays "d" unless listMode is "b". In that mode, an item_date of "2"
            // picks item_ipath, and any other value, including null, picks item_iname.
            String sourcePath = "d";
            if (listMode.equals("b")) {
                if (source != null && source.equals("2")) {
                    sourcePath = cursor.getString(cursor.getColumnIndex("item_ipath"));
                }
                else {
                    sourcePath = cursor.getString(cursor.getColumnIndex("item_iname"));
                }
            }
            else if (layoutMode == 1) {
                tag.container.setPadding(padding, padding, padding, padding);
            }

            // Clears any checked-change listener and makes the box unfocusable, so that a
            // focusable child does not take item clicks away from the cell.
            tag.checkBox.setOnCheckedChangeListener(null);
            tag.checkBox.setFocusable(false);
            // Uses the same colour selection as the label branch but with the item defaults; the
            // title and description always share one text colour.
            switch (textColor) {
                case "allDonkeys":
                    switch (rowColor) {
                        case "allDonkeys":
                            if (useRoundedCorners) {
                                tag.container.setBackgroundResource(R.drawable.rounder);
                                rowBackground = (GradientDrawable) tag.container.getBackground().mutate();
                                rowBackground.setColor(Color.parseColor(itemRowColorDefault));
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, rowBackground);
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, pressedGradient);
                                tag.container.setBackground(pressedBackground);
                            }
                            else {
                                int normalColor = Color.parseColor(itemRowColorDefault);
                                int pressedColor = Color.parseColor("#ffffff");
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(normalColor));
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
                                tag.container.setBackground(pressedBackground);
                            }
                            tag.title.setTypeface(null, Typeface.BOLD);
                            tag.title.setTextColor(Color.parseColor(itemTextColorDefault));
                            tag.description.setTextColor(Color.parseColor(itemTextColorDefault));
                            break;
                        default:
                            // A custom row colour combined with the default item text colour.
                            itemRowColor = rowColor;
                            if (useRoundedCorners) {
                                tag.container.setBackgroundResource(R.drawable.rounder);
                                rowBackground = (GradientDrawable) tag.container.getBackground().mutate();
                                rowBackground.setColor(Color.parseColor(itemRowColor));
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, rowBackground);
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, pressedGradient);
                                tag.container.setBackground(pressedBackground);
                            }
                            else {
                                int normalColor = Color.parseColor(itemRowColor);
                                int pressedColor = Color.parseColor("#ffffff");
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(normalColor));
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
                                tag.container.setBackground(pressedBackground);
                            }
                            tag.title.setTypeface(null, Typeface.BOLD);
                            tag.title.setTextColor(Color.parseColor(itemTextColorDefault));
                            tag.description.setTextColor(Color.parseColor(itemTextColorDefault));
                            break;
                    }
                    break;
                default:
                    switch (rowColor) {
                        case "allDonkeys":
                            itemTextColor = textColor;
                            if (useRoundedCorners) {
                                tag.container.setBackgroundResource(R.drawable.rounder);
                                rowBackground = (GradientDrawable) tag.container.getBackground().mutate();
                                rowBackground.setColor(Color.parseColor(itemRowColorDefault));
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, rowBackground);
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, pressedGradient);
                                tag.container.setBackground(pressedBackground);
                            }
                            else {
                                int normalColor = Color.parseColor(itemRowColorDefault);
                                int pressedColor = Color.parseColor("#ffffff");
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(normalColor));
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
                                tag.container.setBackground(pressedBackground);
                            }
                            tag.title.setTypeface(null, Typeface.BOLD);
                            tag.title.setTextColor(Color.parseColor(itemTextColor));
                            tag.description.setTextColor(Color.parseColor(itemTextColor));
                            break;
                        default:
                            itemTextColor = textColor;
                            itemRowColor = rowColor;
                            if (useRoundedCorners) {
                                tag.container.setBackgroundResource(R.drawable.rounder);
                                rowBackground = (GradientDrawable) tag.container.getBackground().mutate();
                                rowBackground.setColor(Color.parseColor(itemRowColor));
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, rowBackground);
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, pressedGradient);
                                tag.container.setBackground(pressedBackground);
                            }
                            else {
                                int normalColor = Color.parseColor(itemRowColor);
                                int pressedColor = Color.parseColor("#ffffff");
                                pressedBackground.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(normalColor));
                                pressedBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
                                tag.container.setBackground(pressedBackground);
                            }
                            tag.title.setTypeface(null, Typeface.BOLD);
                            tag.title.setTextColor(Color.parseColor(itemTextColor));
                            tag.description.setTextColor(Color.parseColor(itemTextColor));
                            break;
                    }
                    break;
            }

            // Only the displayed description is shortened; the value in the database is unchanged.
            if (translateEnabled) {
                http = UrlUtils.shortenUrl(http);
            }
            tag.description.setText(http);
            if (path != null) {
                if (path.equals("c")) {
                    tag.checkBox.setVisibility(View.VISIBLE);
                }
            }
            // Grid cells put the base icon above the title, and list rows put it at the start with
            // a 15px gap. ImageCellTask then receives the title and description views, source
            // path, cursor, modes, icon size, icon and context.
            if (listMode.equals("b")) {
                if (layoutMode > 1)
                    tag.title.setCompoundDrawables(null, iconDrawable, null, null);
                else {
                    tag.container.setPadding(padding, padding, padding, padding);
                    tag.title.setCompoundDrawables(iconDrawable, null, null, null);
                    tag.title.setCompoundDrawablePadding(15);
                }
                ImageCellTask loader = new ImageCellTask();
                loader.execute(tag.title, sourcePath, tag.description, cursor, listMode, layoutMode, iconSize, iconDrawable, context);
            }
            else if (layoutMode == 1) {
                tag.container.setPadding(padding, padding, padding, padding);
            }
        }
    }

    /**
     * Flips one button's state. When the button's flag is true, the C updates run, bodyTextView
     * shows titleText and the flag is cleared; when it is false, the D updates run, it shows
     * onBodyText and the flag is set.
     */
    void toggleSetting(String searchText, final String titleText, final String onBodyText, TextView bodyTextView, String buttonId, final String titleText2) {
        Cursor c;
            if (usePrimaryDb) {
                c = primaryDb.getAllByPosition();
            } else {
                c = secondaryDb.getAllItems();
            }
        // A call that arrives while an earlier one is still running finds updating false and
        // returns without effect.
        if (updating) {
            updating = false;
            // An unknown buttonId leaves toggleState as the previous call left it, so that
            // previous state decides the branch.
            switch (buttonId) {
                case "al":
                    toggleState = allEnabled;
                    break;
                case "la":
                    toggleState = langEnabled;
                    break;
                case "ap":
                    toggleState = appEnabled;
                    break;
                case "bo":
                    toggleState = bookEnabled;
                    break;
                case "ma":
                    toggleState = mainEnabled;
                    break;
                case "yo":
                    toggleState = youEnabled;
                    break;
            }
            // Example: with langEnabled true and buttonId "la", this call applies the C update and
            // sets langEnabled false, so the next "la" call takes the D path.
            if (toggleState) {
                // searchText "1" updates every row in the active database. "2" matches "http", "3"
                // and "4" match titleText2, and any other value is itself the match, all of these
                // against primaryDb.
                switch (searchText) {
                    case "1":
                        if (usePrimaryDb) {
                            primaryDb.setAllExtra15C();
                        } else {
                            secondaryDb.markAllExtra15C();
                        }
                        break;
                    case "2":
                        primaryDb.setExtra15CForHttp("http");
                        break;
                    case "3":
                        primaryDb.setExtra15CForHttp(titleText2);
                        break;
                    case "4":
                        primaryDb.setExtra15CForHttp(titleText2);
                        break;
                    default:
                        primaryDb.setExtra15CForHttp(searchText);
                        break;
                }
                bodyTextView.setText(titleText);
                switch (buttonId) {
                    case "al":
                        // Turning "al" off clears all six flags.
                        // Turning it back on sets all six.
                        bookEnabled = langEnabled = appEnabled = youEnabled = mainEnabled = allEnabled = false;
                        SortMenu.showEmptyText();
                        break;
                    case "la":
                        langEnabled = false;
                        break;
                    case "ap":
                        appEnabled = false;
                        break;
                    case "bo":
                        bookEnabled = false;
                        break;
                    case "ma":
                        mainEnabled = false;
                        break;
                    case "yo":
                        youEnabled = false;
                        break;
                }
            } else {
                switch (searchText) {
                    case "1":
                        if (usePrimaryDb) {
                            primaryDb.setAllExtra15D();
                        } else {
                            secondaryDb.markAllExtra15D();
                        }
                        break;
                    case "2":
                        primaryDb.setExtra15DForHttp("http");
                        break;
                    case "3":
                        primaryDb.setExtra15DForHttp(titleText2);
                        break;
                    case "4":
                        primaryDb.setExtra15DForHttp(titleText2);
                        break;
                    default:
                        primaryDb.setExtra15DForHttp(searchText);
                        break;
                }
                bodyTextView.setText(onBodyText);
                switch (buttonId) {
                    case "al":
                        bookEnabled = langEnabled = appEnabled = youEnabled = mainEnabled = allEnabled = true;
                        SortMenu.showAllText();
                        break;
                    case "la":
                        langEnabled = true;
                        break;
                    case "ap":
                        appEnabled = true;
                        break;
                    case "bo":
                        bookEnabled = true;
                        break;
                    case "ma":
                        mainEnabled = true;
                        break;
                    case "yo":
                        youEnabled = true;
                        break;
                }

            }
            c.close();
            FR.startLoader();
            MultiSelectGridFragment.refreshCount();
            // Toggling is allowed again only after the loader restart and count refresh have
            // returned.
            updating = true;
        }
    }

    /**
     * Two recycling pools, one for labels (0) and one for items (1), matching getRowType, so
     * bindView never receives a view inflated for the other kind.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // CursorAdapter's getItem moves the adapter's cursor to this position and returns it, and
        // getRowType reads item_http from that row.
        Cursor getItem = (Cursor) getItem(position);
        return getRowType(getItem);
    }
}
