package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

/**
 * ItemCursorAdapter2 in the bubble style (FONT "F" = "A"): the screens pass the tall
 * item_layout2 rows, and the row backgrounds are rounded.
 */
class ItemCursorAdapterTall extends ItemCursorAdapter2 {

    ItemCursorAdapterTall(Context context, int layout, Cursor c, String imageMode, Drawable icon, int textSize, int iconSize,
                          String[] from, int flags, boolean usePrimaryDb, int screenKind, String filter) {
        super(context, layout, c, imageMode, icon, textSize, iconSize, from, flags, usePrimaryDb, screenKind, filter);
        rounded = true;
    }
}
