/*
 * Binds an item cursor to a grid or list of two kinds of row. Rows whose item_http is "label"
 * become section headers spanning every column, and all other rows become item cells with a title,
 * a description and an optional icon. The constructor reads font, color and layout settings from
 * the FONT and Colors shared preferences into fields, several of them static and shared by every
 * instance, so the last adapter built sets them for all. getItemViewType sends each row to one of
 * two view types, and newView inflates the matching layout and tags it with its holder. bindView
 * then fills that holder with text, colors, a pressed-state background and, for the stored row id,
 * a highlight. ItemHolder reads the static sizes when it is created, so an adapter must be
 * constructed before newView builds any item.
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
import android.support.v4.widget.CursorAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class DonkeyAdapter2 extends CursorAdapter {
    private static ItemDatabase2 fontSecondary;
    private static ItemDatabase fontPrimary;
    private static Context context;
    private static Boolean isSecondary;
    private static int textSize;
    /**
     * Line counts and text sizes set by the constructor, read by ItemHolder when it builds each
     * item view rather than by bindView.
     */
    static int titleLines, descLines, titleTextSize, descTextSize;
    private static Drawable icon;
    /**
     * Set by the constructor: columns is the Colors "ni" value (default 3), and iconSize is the
     * icon width, doubled when there is more than one column.
     */
    private int highlightId, columns, padding, iconSize;
    private Boolean boldText, showSecondary;
    private StateListDrawable stateBackground;
    private GradientDrawable roundedBackground, pressedBackground;
    /**
     * Color strings handed to Color.parseColor, so each must be a form it accepts such as
     * "#RRGGBB"; otherwise parseColor throws IllegalArgumentException during bind.
     */
    private String mode, itemRowColor, itemBgColor, labelBgColor, itemDefaultTextColor, itemTextColor,
                   labelDefaultTextColor, labelTextColor, rowColor;
    private boolean highlightLast, roundedCorners;

    // Color value meaning "use the configured default color"
    private final String defaultKey = "allDonkeys";

    DonkeyAdapter2(Context context, Cursor cursor, String mode, Drawable icon, boolean isSecondary, int iconWidth) {

        // Flags 0 registers no content observer and turns off auto-requery, so the cursor is only
        // refreshed when the caller swaps in a new one.
        super(context, cursor, 0);

        padding = 0; itemDefaultTextColor = labelDefaultTextColor = itemRowColor = rowColor = null;
        roundedCorners = false; this.labelBgColor = itemBgColor = null; labelTextColor = itemTextColor = null;
        // These fields are static, so a second adapter overwrites the icon, context and side flag
        // that earlier adapters also read.
        DonkeyAdapter2.isSecondary = isSecondary; DonkeyAdapter2.context = context;
        this.mode = mode; DonkeyAdapter2.icon = icon;
        SharedPreferences T = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        highlightLast = T.getBoolean("LT", false);
        titleLines = ColorPrefs.getFontBwSize(context);
        // The stored highlight id is read only when the LT flag is set; a nonzero id then keeps
        // highlighting switched on for bindView.
        if (highlightLast) {
            highlightId = T.getInt("LTT", 0);
        }
        if (highlightId != 0) { highlightLast = true; }
        // Only the database handle for the side selected by isSecondary is fetched and kept in its
        // own static field.
        if (isSecondary) { fontSecondary = DatabaseFactory.getDatabase(fontSecondary, context);
        } else fontPrimary = DatabaseFactory.getDatabase(fontPrimary, context);
        // Maps the preference's size name to a text size in sp, e.g. "large" gives 24 and "huge"
        // gives 40. A name outside this list leaves the previous static value, which is 0 before
        // any match.
        switch (ColorPrefs.getLargeFontName(context)) {
            case "small":
                textSize = 12;
                break;
            case "medium":
                textSize = 16;
                break;
            case "large":
                textSize = 24;
                break;
            case "normal":
                textSize = 20;
                break;
            case "xlarge":
                textSize = 28;
                break;
            case "huge":
                textSize = 40;
                break;
            case "xxl":
                textSize = 32;
                break;
            case "xxxl":
                textSize = 36;
                break;
        }
        labelDefaultTextColor = ColorPrefs.getLabelTextColor(context, this.isSecondary);
        labelBgColor = ColorPrefs.getLabelRowColor(context, this.isSecondary);
        itemBgColor = ColorPrefs.getBookmarksRowColor(context, this.isSecondary);
        itemDefaultTextColor = ColorPrefs.getBookmarksTextColor(context, this.isSecondary);
        // The FONT "F" value defaults to "A", so rows get rounded corners unless another value is
        // stored.
        if (T.getString("F", "A").equals("A")) {
            roundedCorners = true;
        }
        // Both gradient stops are white, so the pressed state of a rounded row is a plain white
        // rounded shape with radius 20.
        pressedBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                {Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")});
        pressedBackground.setCornerRadius(20);
        SharedPreferences S = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        columns = S.getInt("ni", 3);
        // A single column shows the icon at its given width with screen padding, while a grid
        // doubles it, e.g. width 48 becomes 96.
        if (columns == 1) {
            this.iconSize = iconWidth;
            padding = ScreenRouter.getPaddingPx(context);
        } else { iconSize = iconWidth*2; }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here before
        // bindView attaches the icon.
        icon.setBounds(0, 0, iconSize, iconSize);
        // The description line shows unless the Colors "cu" value is "hide", which is also its
        // default.
        if (S.getString("cu", "hide").equals("hide")) { showSecondary = false;
        } else showSecondary = true;
        // The boldText flag set here makes bindView shorten each displayed url through UrlUtils
        // when "fontP" is "H".
        if (S.getString("fontP", "s").equals("H")) { boldText = true;
        } else boldText = false;
        descLines = ColorPrefs.getBulletFontSize(context);
        // The same name-to-sp mapping as textSize, here for the description size that ItemHolder
        // applies.
        switch (ColorPrefs.getButtonFontName(context)) {
            case "small":
                descTextSize = 12;
                break;
            case "medium":
                descTextSize = 16;
                break;
            case "large":
                descTextSize = 24;
                break;
            case "normal":
                descTextSize = 20;
                break;
            case "xlarge":
                descTextSize = 28;
                break;
            case "huge":
                descTextSize = 40;
                break;
            case "xxl":
                descTextSize = 32;
                break;
            case "xxxl":
                descTextSize = 36;
                break;
        }
        // The same mapping again, for the item title size that ItemHolder applies.
        switch (ColorPrefs.getBackgroundFontName(context)) {
            case "small":
                titleTextSize = 12;
                break;
            case "medium":
                titleTextSize = 16;
                break;
            case "large":
                titleTextSize = 24;
                break;
            case "normal":
                titleTextSize = 20;
                break;
            case "xlarge":
                titleTextSize = 28;
                break;
            case "huge":
                titleTextSize = 40;
                break;
            case "xxl":
                titleTextSize= 32;
                break;
            case "xxxl":
                titleTextSize= 36;
                break;
        }
    }

    // Labels use view type 0, regular items view type 1
    private static int viewTypeOf(Cursor cursor) {
        // Expects the cursor to be on the row already, as CursorAdapter.getItem leaves it.
        return cursor.getString(cursor.getColumnIndex("item_http"))
                .equals("label") ? 0 : 1;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        View v;
        // Uses the same test as viewTypeOf, so every view made here matches the type the list
        // asked for.
        if (cursor.getString(cursor.getColumnIndex("item_http"))
                .equals("label")) {
            // The view is inflated with no parent, so the span layout params are built and set
            // explicitly below.
            v = LayoutInflater.from(context).inflate(R.layout.svii, null);
            v.setOnClickListener(null);
            v.setOnLongClickListener(null);
            LabelHolder labelHolder = new LabelHolder(v);
            // The holder is stored as the tag so bindView reaches the child views without
            // searching them again.
            v.setTag(labelHolder);
            RelativeLayout.LayoutParams p =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            SpanLayoutParams layoutParams = new SpanLayoutParams(p);
            // A label's column span equals the column count, e.g. 3 with three columns, while
            // items below get a span of 1.
            layoutParams.columnSpan = columns;
            v.setLayoutParams(layoutParams);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.svi, null);
            v.setOnClickListener(null);
            v.setOnLongClickListener(null);
            ItemHolder itemHolder = new ItemHolder(v);
            v.setTag(itemHolder);
            RelativeLayout.LayoutParams p =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            SpanLayoutParams layoutParams = new SpanLayoutParams(p);
            layoutParams.columnSpan = 1;
            v.setLayoutParams(layoutParams);
        }
        return v;
    }

        @Override
        public void bindView(View v, Context context, Cursor cursor) {
        String urls;
        ItemHolder itemHolder;

        String title = cursor.getString(cursor.getColumnIndexOrThrow("item_name"));
        String url = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
        String rowColor = cursor.getString(cursor.getColumnIndex("item_rowcolor"));
        String textColor = cursor.getString(cursor.getColumnIndex("item_textcolor"));
        String isIpath = cursor.getString(cursor.getColumnIndexOrThrow("item_date"));
        final int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        // A fresh state list is made on each bind so a recycled view never shares a background
        // drawable with another row.
        stateBackground = new StateListDrawable();

            switch (url) {
                case "label":
                    final LabelHolder holder = (LabelHolder) v.getTag();
                    holder.title.setText(title);
                    // The value defaultKey selects the label text color from preferences; any
                    // other value is used as a color string as it is.
                    switch (textColor) {
                        case defaultKey:
                            labelTextColor = labelDefaultTextColor;
                            break;
                        default:
                            labelTextColor = textColor;
                    }
                    // For defaultKey the local rowColor is replaced by the label background
                    // preference; otherwise it keeps the cursor's own color, which the parse below
                    // uses.
                    switch (rowColor) {
                        case defaultKey:
                            rowColor = labelBgColor;
                            break;
                        default:
                            this.rowColor = rowColor;
                            break;
                    }
                    if (roundedCorners) {
                        holder.container.setBackgroundResource(R.drawable.rounder);
                        // mutate() gives this view its own drawable state, so setting its color
                        // does not recolor other views that use the same rounder resource.
                        roundedBackground =
                                (GradientDrawable) holder.container.getBackground().mutate();
                        roundedBackground.setColor(Color.parseColor(rowColor));
                        // The negative attribute matches whenever the view is not pressed, so the
                        // row color shows at rest and the white shape shows while pressed.
                        stateBackground.addState(new int[]{-android.R.attr.state_pressed},
                                roundedBackground);
                        stateBackground.addState(new int[]{android.R.attr.state_pressed},
                                pressedBackground);
                        holder.container.setBackground(stateBackground);
                    } else {
                        // With square corners both states are flat ColorDrawables: the row color
                        // at rest and white when pressed.
                        int colorFrom = Color.parseColor(rowColor);
                        int colorTo = Color.parseColor("#ffffff");
                        stateBackground.addState(new int[]{-android.R.attr.state_pressed},
                                new ColorDrawable(colorFrom));
                        stateBackground.addState(new int[]{android.R.attr.state_pressed},
                                new ColorDrawable(colorTo));
                        holder.container.setBackground(stateBackground);
                    }

                    holder.title.setTextColor(Color.parseColor(labelTextColor));
                    holder.title.setTextSize(textSize);
                    // Lifting the line cap lets the whole title lay out before the listener below
                    // fixes the line count to what it needed.
                    holder.title.setMaxLines(Integer.MAX_VALUE);
                    final ViewTreeObserver vto = holder.title.getViewTreeObserver();
                    // Fix the line count once the title has been laid out
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so it runs once per bind instead
                            // of on every later layout pass.
                            holder.title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int lines = holder.title.getLineCount();
                            holder.title.setLines(lines);
                        }
                    });

                    // Only the row whose _id equals the id stored in FONT "LTT" is passed to
                    // RowHighlighter.
                    if (highlightLast && (id == highlightId)) {
                        RowHighlighter.highlight(null, context, holder.container);
                    }
                    break;
                default:
                    itemHolder = (ItemHolder) v.getTag();
                    // A grid centers the title, description and layouts in each cell, while a
                    // single column aligns them to the start with padding around the container.
                    if (columns > 1) {
                        itemHolder.title.setGravity(Gravity.CENTER);
                        itemHolder.container.setGravity(Gravity.CENTER);
                        itemHolder.description.setGravity(Gravity.CENTER);
                        itemHolder.linearLayout.setGravity(Gravity.CENTER);
                    } else {
                        itemHolder.container.setPadding(padding, padding, padding, padding);
                        itemHolder.title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        itemHolder.container.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        itemHolder.description.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    }

                    itemHolder.title.setText(title);
                    // In mode "b" the image source is item_ipath when item_date is "2", otherwise
                    // item_iname; it is handed to ImageCellTask below.
                    if (mode.equals("b")) {
                        if (isIpath != null && isIpath.equals("2")) {
                            urls = cursor.getString(cursor.getColumnIndex("item_ipath"));
                        } else urls = cursor.getString(cursor.getColumnIndex("item_iname"));
                    } else {
                        if (columns == 1) {
                            itemHolder.container.setPadding(padding, padding, padding, padding);
                        }
                        urls = "d";
                    }
                    // The description view is hidden when "cu" is "hide".
                    if (!showSecondary) {
                        itemHolder.description.setVisibility(View.GONE);
                    }
                    switch (textColor) {
                        case defaultKey:
                            itemTextColor = itemDefaultTextColor;
                            break;
                        default:
                            itemTextColor = textColor;
                    }
                    // Same default rule as labels, but using the item background preference.
                    switch (rowColor) {
                        case defaultKey:
                            rowColor = itemBgColor;
                            break;
                        default:
                            itemRowColor = rowColor;
                            break;
                    }

                    if (roundedCorners) {
                        itemHolder.container.setBackgroundResource(R.drawable.rounder);
                        roundedBackground =
                                (GradientDrawable) itemHolder.container.getBackground().mutate();
                        roundedBackground.setColor(Color.parseColor(rowColor));
                        stateBackground.addState(new int[]{-android.R.attr.state_pressed},
                                roundedBackground);
                        stateBackground.addState(new int[]{android.R.attr.state_pressed},
                                pressedBackground);
                        itemHolder.container.setBackground(stateBackground);
                    } else {
                        int colorFrom = Color.parseColor(rowColor);
                        int colorTo = Color.parseColor("#ffffff");
                        stateBackground.addState(new int[]{-android.R.attr.state_pressed},
                                new ColorDrawable(colorFrom));
                        stateBackground.addState(new int[]{android.R.attr.state_pressed},
                                new ColorDrawable(colorTo));
                        itemHolder.container.setBackground(stateBackground);
                    }

                    // Title and description share one resolved text color.
                    itemHolder.title.setTextColor(Color.parseColor(itemTextColor));
                    itemHolder.description.setTextColor(Color.parseColor(itemTextColor));

                    if (boldText)
                        url = UrlUtils.shortenUrl(url);

                    itemHolder.description.setText(url);

                    // In mode "b" the icon sits above the title in a grid and to its left in a
                    // list. ImageCellTask then gets the views, image source, cursor, mode, column
                    // count, icon size, icon and context.
                    if (mode.equals("b")) {
                        if (columns > 1) {
                            itemHolder.title.setCompoundDrawables(null, icon, null, null);
                        } else {
                            itemHolder.container.setPadding(padding, padding, padding, padding);
                            itemHolder.title.setCompoundDrawables(icon, null, null, null);
                            itemHolder.title.setCompoundDrawablePadding(15);
                        }
                        new ImageCellTask().execute(itemHolder.title, urls, itemHolder.description,
                                cursor, mode, columns, iconSize, icon, context);
                    } else if (columns == 1) {
                        itemHolder.container.setPadding(padding, padding, padding, padding);
                    }

                    if (highlightLast && (id == highlightId)) {
                        RowHighlighter.highlight(null, context, itemHolder.container);
                    }
            }
        }

    @Override
    public int getItemViewType(int position) {
        // getItem moves the cursor to the position before viewTypeOf reads it. Separate types let
        // the list recycle label views only into label rows, which keeps the holder casts in
        // bindView valid.
        return viewTypeOf((Cursor) getItem(position));
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values viewTypeOf returns, 0 and 1.
        return 2;
    }

}
