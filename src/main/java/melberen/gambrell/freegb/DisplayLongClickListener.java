/*
 * Handles a long press on the display entry by collapsing the menu and calling
 * ScreenNavigator.openScreen33.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;

class DisplayLongClickListener implements View.OnLongClickListener {
    private final Context context;
    private final boolean fontFlag;
    private final View root;

    DisplayLongClickListener(Context context, boolean fontFlag, View root) {
        this.context = context;
        this.fontFlag = fontFlag;
        this.root = root;
    }

    @Override
    public boolean onLongClick(View v) {
        MainMenuHelper.refreshMenu(context, fontFlag, root);
        ScreenNavigator.openScreen33();
        // Returning false leaves the long press unconsumed, so the view may also perform the
        // ordinary click on release and run DisplayClickListener.
        return false;
    }
}
