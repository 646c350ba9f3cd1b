/*
 * Handles a tap on the edit entry by first collapsing the menu through MainMenuHelper.refreshMenu
 * with the stored flag and root view, then passing the context to ScreenNavigator.applyFontMode1.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;

class EditClickListener implements View.OnClickListener {
    private final Context context;
    private final boolean fontFlag;
    private final View root;

    EditClickListener(Context context, boolean fontFlag, View root) {
        this.context = context;
        this.fontFlag = fontFlag;
        this.root = root;
    }

    @Override
    public void onClick(View v) {
        MainMenuHelper.refreshMenu(context, fontFlag, root);
        ScreenNavigator.applyFontMode1(context);
    }
}
