/*
 * Handles a tap on the about entry by first resetting the menu's widgets to their collapsed state,
 * then handing the context, cast to an Activity, to ActivityLauncher.launch.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    private final Context context;
    private final boolean fontFlag;
    private final View root;

    AboutClickListener(Context context, boolean fontFlag, View root) {
        this.context = context;
        this.fontFlag = fontFlag;
        this.root = root;
    }

    @Override
    public void onClick(View v) {
        MainMenuHelper.refreshMenu(context, fontFlag, root);
        ActivityLauncher.launch((Activity)context);
    }
}
