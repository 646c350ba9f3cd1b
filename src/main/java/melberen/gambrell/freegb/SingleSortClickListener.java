/*
 * Handles the single-sort entry of the sort submenu: collapses the menu through
 * MainMenuHelper.refreshMenu and calls ScreenNavigator.openScreenByCount; unlike the label and
 * multi entries, it writes no preference first.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;

class SingleSortClickListener implements View.OnClickListener { private final Context context; private final boolean fontFlag; private final View currentView; SingleSortClickListener(SortMenuClickListener parent, Context context, boolean fontFlag, View currentView) { this.context = context; this.fontFlag = fontFlag; this.currentView = currentView; }
@Override public void onClick(View v) { MainMenuHelper.refreshMenu(context, fontFlag, currentView);  ScreenNavigator.openScreenByCount(context); } }
