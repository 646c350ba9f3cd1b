/*
 * Holds one process-wide cursor over whichever store the "a" flag in the "FONT" preferences
 * selects. When the flag is true, which is the default, it reads the first store ordered by
 * position; otherwise it reads every row of the second store. loadCursor queries only when nothing
 * is cached, while reloadFont always re-reads the flag and queries again. Callers of loadCursor
 * therefore see fresh rows only after a reload.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

class FontCursorHolder {

    private static boolean useFirstFont = true;
    private static ItemDatabase fontA;
    private static ItemDatabase2 fontB;
    private static Cursor cachedCursor = null;

    /**
     * Once a cursor is cached, it is returned even if the flag has changed since, until reloadFont
     * runs.
     */
    static Cursor loadCursor(Context context) {
        if (cachedCursor == null) {
            SharedPreferences prefs = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
            useFirstFont = prefs.getBoolean("a", true);
            if (useFirstFont) {
                fontA = DatabaseFactory.getDatabase(fontA, context);
            } else {
                fontB = DatabaseFactory.getDatabase(fontB, context);
            }
            if (useFirstFont) {
                cachedCursor = fontA.getAllByPosition();
            } else {
                cachedCursor = fontB.getAllItems();
            }
        }
        return cachedCursor;
    }

    static void reloadFont(Context context) {
        SharedPreferences prefs2 = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        useFirstFont = prefs2.getBoolean("a", true);
        if (useFirstFont) {
            fontA = DatabaseFactory.getDatabase(fontA, context);
        } else {
            fontB = DatabaseFactory.getDatabase(fontB, context);
        }
        if (useFirstFont) {
            cachedCursor = fontA.getAllByPosition();
        } else {
            cachedCursor = fontB.getAllItems();
        }
    }
}
