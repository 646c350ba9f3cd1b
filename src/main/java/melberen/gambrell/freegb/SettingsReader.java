package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the six display settings that most screens start from, as strings:
 * [0] "1" when FONT/"a" is true (the main list, notes.db) and "0" for the locked list,
 * [1] FONT/"h" (layout style, "s" = arrow layout), [2] FONT/"F" (row style "T" or "A"),
 * [3] Colors/"hq" (icon size in px, always a whole number), [4] m/"m", [5] t/"t" ("a" = no
 * images). BackupManager backs up [1]..[5] and restores them to these same keys.
 */
class SettingsReader {

    static String[] readSettings(Context context) {
        String[] settings = new String[6];
        SharedPreferences fontPrefs = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        if (fontPrefs.getBoolean("a", true)) {
            settings[0] = "1";
        } else {
            settings[0] = "0";
        }
        settings[1] = fontPrefs.getString("h", "h");
        settings[2] = fontPrefs.getString("F", "T");
        settings[3] = String.valueOf(context.getSharedPreferences("Colors", Context.MODE_PRIVATE).getInt("hq", 100));
        settings[4] = context.getSharedPreferences("m", Context.MODE_PRIVATE).getString("m", "s");
        settings[5] = context.getSharedPreferences("t", Context.MODE_PRIVATE).getString("t", "a");
        return settings;
    }
}
