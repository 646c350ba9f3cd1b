/*
 * Handles the multi-sort entry of the sort submenu. It collapses the menu and commits to
 * preferences file d the same key and value that LabelSortClickListener writes, then calls
 * ScreenNavigator.resetFontMode. commit() finishes writing before that call.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class MultiSortClickListener implements View.OnClickListener { private final Context context; private final boolean fontFlag; private final View currentView; MultiSortClickListener(SortMenuClickListener parent, Context context, boolean fontFlag, View currentView) { this.context = context; this.fontFlag = fontFlag; this.currentView = currentView; }
@Override public void onClick(View v) { MainMenuHelper.refreshMenu(context, fontFlag, currentView); SharedPreferences sharedPreferences = context.getSharedPreferences("d", Context.MODE_PRIVATE); SharedPreferences.Editor editor = sharedPreferences.edit(); editor.putString("dpa", "a"); editor.commit(); ScreenNavigator.resetFontMode(context); } }
