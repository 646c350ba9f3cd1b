/*
 * Handles a tap on the advanced entry: collapses the menu through MainMenuHelper.refreshMenu using
 * the stored flag and root view, then calls ScreenNavigator.openMainScreen with the context.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;

class AdvancedClickListener implements View.OnClickListener {
    private final Context context;
    private final boolean fontFlag;
    private final View root;

    AdvancedClickListener(Context context, boolean fontFlag, View root) {
        this.context = context;
        this.fontFlag = fontFlag;
        this.root = root;
    }

    @Override
    public void onClick(View v) {
        MainMenuHelper.refreshMenu(context, fontFlag, root);
        ScreenNavigator.openMainScreen(context);
    }
}
