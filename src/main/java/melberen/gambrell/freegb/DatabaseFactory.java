package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

/**
 * Hands out the two list databases and the placeholder row icon. Callers write
 * db = DatabaseFactory.getDatabase(db, context) and pick the database themselves from FONT/"a": true is
 * the main list (ItemDatabase, notes.db), false the locked list (ItemDatabase2, notes5.db).
 * getDatabase returns the shared instance, opened, so a handle left over from closeInstance()
 * is replaced instead of being handed back.
 */
class DatabaseFactory {

    /**
     * The rows of the list that FONT/"a" makes active, for callers that only need a cursor.
     */
    static class Query {
        private final Cursor cursor;

        Query(Cursor cursor) {
            this.cursor = cursor;
        }

        Cursor getCursor() {
            return cursor;
        }
    }

    static ItemDatabase getDatabase(ItemDatabase db, Context context) {
        return ItemDatabase.getInstance(context).open();
    }

    static ItemDatabase2 getDatabase(ItemDatabase2 db, Context context) {
        return ItemDatabase2.getInstance(context).open();
    }

    /**
     * Reads FONT/"a" on every call. The db argument is not used: the active list decides which
     * database is read, in the same order FontCursorHolder uses.
     */
    static Query createQuery(ItemDatabase db, Context context) {
        if (context.getSharedPreferences("FONT", Context.MODE_PRIVATE).getBoolean("a", true)) {
            return new Query(getDatabase((ItemDatabase) null, context).getAllByPosition());
        }
        return new Query(getDatabase((ItemDatabase2) null, context).getAllItems());
    }

    /**
     * The launcher icon as a size x size bitmap, used for rows that have no image of their own.
     * size is Colors/"hq" and must be above 0. Callers set the bounds themselves.
     */
    static Drawable getIcon(int size, Context context) {
        Drawable launcher = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_launcher, null);
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapHelper2.toBitmap(launcher), size, size, true);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
