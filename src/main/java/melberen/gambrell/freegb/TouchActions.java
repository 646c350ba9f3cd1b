package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;

/**
 * Steps the main grid (GVSx) runs after a reload, when its floating menu is dismissed by a touch,
 * and on Back while the menu is open. The callers read nothing back, and the menu itself is reset
 * by the callers, so these change nothing.
 */
class TouchActions {

    static void handleTouch(Context context, boolean useFirstDb, ItemDatabase primaryDb, ItemDatabase2 secondaryDb, View view, boolean labelsVisible, View extra) {
    }

    static void runTouchAction(Context context, boolean useFirstDb, ItemDatabase primaryDb, ItemDatabase2 secondaryDb, View view, boolean labelsVisible, View extra) {
    }

    static void handleBackPress(Context context, boolean useFirstDb, ItemDatabase primaryDb, ItemDatabase2 secondaryDb, View view, boolean labelsVisible, View extra) {
    }
}
