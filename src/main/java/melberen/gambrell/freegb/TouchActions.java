package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

/**
 * Steps the main grid (MainGridFragment) runs after a reload, when its floating menu is dismissed by a touch,
 * and on Back while the menu is open. After a reload or a touch on the grid, while rows wait for
 * their image, StateReader starts its download pass (it starts nothing while a pass on the same
 * screen is under way). The menu is reset by the callers, so the other two change nothing.
 */
class TouchActions {

    static void handleTouch(Context context, boolean useFirstDb, ItemDatabase primaryDb, ItemDatabase2 secondaryDb, View view, boolean labelsVisible, View extra) {
        // Rows still waiting for their image, counted as ProgressIndicator counts them.
        Cursor pending = useFirstDb ? primaryDb.getInameAOrC() : secondaryDb.getAItems();
        if (pending.getCount() > 0) {
            StateReader.startDownloadAsync(context);
        }
        pending.close();
    }

    static void runTouchAction(Context context, boolean useFirstDb, ItemDatabase primaryDb, ItemDatabase2 secondaryDb, View view, boolean labelsVisible, View extra) {
    }

    static void handleBackPress(Context context, boolean useFirstDb, ItemDatabase primaryDb, ItemDatabase2 secondaryDb, View view, boolean labelsVisible, View extra) {
    }
}
