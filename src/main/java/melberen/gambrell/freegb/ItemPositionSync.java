/*
 * Rewrites the item_position column of ItemDatabase and ItemDatabase2 to 0, 1, 2 in cursor order.
 * fixPositions opens both singletons and runs two passes, with f at 1 for items by position and at
 * 2 for all labels. Each pass advances f when its last row is reached, or at once if the cursor is
 * null or empty.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;

class ItemPositionSync {

    private static ItemDatabase itemStore;
    private static ItemDatabase2 labelStore;

    // Renumbers the stored item positions of both databases consecutively from 0.
    static void fixPositions(Context context)

    {
        Cursor cur;

        itemStore = ItemDatabase.getInstance(context);
        itemStore.open();
        labelStore = ItemDatabase2.getInstance(context);
        labelStore.open();

        int f = 1;
        while (f < 3) {
            if (f == 1) {

                cur = itemStore.getAllByPosition();
            } else {

                cur = labelStore.getAllItems();

            }
            if (cur != null && cur.getCount() > 0) {
                int i = 0;
                while (cur.moveToNext()) {

                    int pos = cur.getInt(cur.getColumnIndexOrThrow("item_position"));
                    Long id = cur.getLong(cur.getColumnIndexOrThrow("_id"));
                    // Items are written only when the stored position differs, while labels are
                    // written for every row. Example: item positions 0, 2, 5 become 0, 1, 2 with
                    // two writes.
                    if (pos != i) {
                        if (f ==1)
                            itemStore.updatePosition(id, i);
                    }

                    if (f == 2)
                        labelStore.updatePosition(id, i);

                    i++;
                    if (cur.isLast()) {
                        f++;
                        cur.close();
                    }

                }
            } else {
                if (cur != null)
                    cur.close();
                f++;
            }}



    }
}
