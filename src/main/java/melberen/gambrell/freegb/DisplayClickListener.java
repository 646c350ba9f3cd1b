/*
 * Handles a short tap on the display entry: collapses the menu through MainMenuHelper.refreshMenu,
 * then calls ScreenNavigator.openScreen23; DisplayLongClickListener handles a long press on the
 * same view.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;

class DisplayClickListener implements View.OnClickListener {
    private final Context context;
    private final boolean fontFlag;
    private final View root;

    DisplayClickListener(Context context, boolean fontFlag, View root) {
        this.context = context;
        this.fontFlag = fontFlag;
        this.root = root;
    }

    @Override
    public void onClick(View v) {
        MainMenuHelper.refreshMenu(context, fontFlag, root);
        ScreenNavigator.openScreen23();
    }
}
