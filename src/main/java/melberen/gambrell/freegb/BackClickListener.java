/*
 * Handles the back entry of the main menu. A tap only calls MainMenuHelper.refreshMenu, which
 * shows the menu button again and hides the tabs and rows.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;

class BackClickListener implements View.OnClickListener { private final Context context; private final boolean fontFlag; private final View currentView; BackClickListener(Context context, boolean fontFlag, View currentView) { this.context = context; this.fontFlag = fontFlag; this.currentView = currentView; }
@Override public void onClick(View v) { MainMenuHelper.refreshMenu(context, fontFlag, currentView); } }
