/*
 * Handles a tap on the label entry of the add submenu: it collapses the menu via
 * MainMenuHelper.refreshMenu, then calls ScreenNavigator.openScreen35. The parent argument is
 * accepted but not stored.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;

class AddLabelClickListener implements View.OnClickListener {
    private final Context context;
    private final boolean fontFlag;
    private final View currentView;

    AddLabelClickListener(AddMenuClickListener parent, Context context, boolean fontFlag, View currentView) {
        this.context = context;
        this.fontFlag = fontFlag;
        this.currentView = currentView;
    }

    @Override
    public void onClick(View v) {
        MainMenuHelper.refreshMenu(context, fontFlag, currentView);
        ScreenNavigator.openScreen35();
    }
}
