package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Rows of the launcher multi-select lists: BD (screenKind 1, web bookmarks), MapListFragment (2,
 * maps) and HI (3, YouTube). Each row shows its name, its item_http below it and a check box. A
 * tap on an item marks or unmarks it in item_extra15 ("c" marked, "d" not); a tap on a label does
 * the same for the label and the rows after it in this list up to the next label. Then the
 * screen's counter is refreshed. The marked rows are the ones "Set Launcher" works on.
 */
class ItemCursorAdapter2 extends android.support.v4.widget.CursorAdapter {

    private final int layout;
    private final boolean usePrimaryDb;
    private final int screenKind;
    /**
     * Rounded row backgrounds, as the bubble style (FONT "F" = "A") draws them.
     */
    boolean rounded = false;
    private ItemDatabase primaryDb;
    private ItemDatabase2 secondaryDb;
    private final String labelRowColor;
    private final String labelTextColor;
    private final String itemRowColor;
    private final String itemTextColor;
    /**
     * Marks written since the cursor was read, by row id; they win over the cursor's item_extra15.
     */
    private final HashMap<Long, String> marks = new HashMap<Long, String>();

    /**
     * imageMode, icon, textSize, iconSize, from and filter are what the screens have at hand;
     * these rows draw no images, so only layout, the cursor, flags, the list and screenKind are
     * used.
     */
    ItemCursorAdapter2(Context context, int layout, Cursor c, String imageMode, Drawable icon, int textSize, int iconSize,
                       String[] from, int flags, boolean usePrimaryDb, int screenKind, String filter) {
        super(context, c, flags);
        this.layout = layout;
        this.usePrimaryDb = usePrimaryDb;
        this.screenKind = screenKind;
        if (usePrimaryDb) {
            primaryDb = ItemDatabase.getInstance(context);
            primaryDb.open();
        } else {
            secondaryDb = ItemDatabase2.getInstance(context);
            secondaryDb.open();
        }
        labelRowColor = ColorPrefs.getLabelRowColor(context, usePrimaryDb);
        labelTextColor = ColorPrefs.getLabelTextColor(context, usePrimaryDb);
        itemRowColor = ColorPrefs.getBookmarksRowColor(context, usePrimaryDb);
        itemTextColor = ColorPrefs.getBookmarksTextColor(context, usePrimaryDb);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        final int position = cursor.getPosition();
        String http = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
        String rowColor = cursor.getString(cursor.getColumnIndex("item_rowcolor"));
        String textColor = cursor.getString(cursor.getColumnIndex("item_textcolor"));
        String mark = marks.containsKey(id) ? marks.get(id) : cursor.getString(cursor.getColumnIndex("item_extra15"));
        final boolean label = http.equals("label");

        TextView title = (TextView) view.findViewById(R.id.textViewItemNames);
        TextView description = (TextView) view.findViewById(R.id.textViewDescription);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox1);

        title.setText(cursor.getString(cursor.getColumnIndexOrThrow("item_name")));
        title.setTypeface(null, Typeface.BOLD);
        if (label) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(http);
        }
        // "allDonkeys" (or nothing) in a row's color column means the default color.
        String fill = label ? labelRowColor : itemRowColor;
        String ink = label ? labelTextColor : itemTextColor;
        if (rowColor != null && !rowColor.equals("allDonkeys")) {
            fill = rowColor;
        }
        if (textColor != null && !textColor.equals("allDonkeys")) {
            ink = textColor;
        }
        title.setTextColor(Color.parseColor(ink));
        description.setTextColor(Color.parseColor(ink));
        view.setBackground(rowBackground(Color.parseColor(fill)));

        // The row takes the tap; the box only shows the mark.
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setClickable(false);
        checkBox.setChecked("c".equals(mark));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position, id, label, checkBox.isChecked() ? "d" : "c");
            }
        });
    }

    /**
     * Normal state in the row color, white while pressed.
     */
    private Drawable rowBackground(int fill) {
        StateListDrawable states = new StateListDrawable();
        Drawable normal;
        Drawable pressed;
        if (rounded) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(fill);
            shape.setCornerRadius(20f);
            GradientDrawable white = new GradientDrawable();
            white.setColor(Color.WHITE);
            white.setCornerRadius(20f);
            normal = shape;
            pressed = white;
        } else {
            normal = new ColorDrawable(fill);
            pressed = new ColorDrawable(Color.WHITE);
        }
        states.addState(new int[]{-android.R.attr.state_pressed}, normal);
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        return states;
    }

    private void toggle(int position, long id, boolean label, String mark) {
        writeMark(id, mark);
        if (label) {
            Cursor rows = getCursor();
            for (boolean more = rows.moveToPosition(position + 1); more; more = rows.moveToNext()) {
                if (rows.getString(rows.getColumnIndexOrThrow("item_http")).equals("label")) {
                    break;
                }
                writeMark(rows.getLong(rows.getColumnIndexOrThrow("_id")), mark);
            }
        }
        notifyDataSetChanged();
        if (screenKind == 1) {
            BD.updateCounter(primaryDb, secondaryDb);
        } else if (screenKind == 2) {
            MapListFragment.updateCounter(primaryDb, secondaryDb);
        } else if (screenKind == 3) {
            HI.updateCounter(primaryDb, secondaryDb);
        }
    }

    private void writeMark(long id, String mark) {
        marks.put(id, mark);
        if (usePrimaryDb) {
            primaryDb.updateItem(id, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, mark);
        } else {
            secondaryDb.updateItem(id, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, mark);
        }
    }
}
