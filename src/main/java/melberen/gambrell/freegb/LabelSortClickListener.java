/*
 * Handles the label-sort entry of the sort submenu. It collapses the menu, commits a string under
 * a key in the private preferences file d, then calls ScreenNavigator.openSgScreen. It writes the
 * same key and value as MultiSortClickListener; only the screen it opens differs.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class LabelSortClickListener implements View.OnClickListener { private final Context context; private final boolean fontFlag; private final View currentView; LabelSortClickListener(SortMenuClickListener parent, Context context, boolean fontFlag, View currentView) { this.context = context; this.fontFlag = fontFlag; this.currentView = currentView; }
@Override public void onClick(View v) { MainMenuHelper.refreshMenu(context, fontFlag, currentView); SharedPreferences sharedPreferences = context.getSharedPreferences("d", Context.MODE_PRIVATE); SharedPreferences.Editor editor = sharedPreferences.edit(); editor.putString("dpa", "a"); editor.commit(); ScreenNavigator.openSgScreen(context); } }
