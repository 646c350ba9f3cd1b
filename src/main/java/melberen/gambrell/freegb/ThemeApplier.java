package melberen.gambrell.freegb;

import android.content.Context;

/**
 * Called before a screen builds its views, with FONT/"a" (true = main list, false = locked list)
 * and a mode number (0, or FONT/"DK" on MainGridFragment). No caller reads anything back and no setting
 * names what it would change, so it changes nothing.
 */
class ThemeApplier {

    static void apply(Context context, boolean primaryColours, int mode) {
    }

    static void applyTheme(Context context, boolean primaryColours, int mode) {
        apply(context, primaryColours, mode);
    }
}
