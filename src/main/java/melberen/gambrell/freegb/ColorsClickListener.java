/*
 * Handles the colors entry: commits a string to a private preferences file. Based on fontFlag, it
 * then calls setAllExtra15D on MainMenuHelper.primaryFont or markAllExtra15D on secondaryFont,
 * which setupMenu filled for that flag. Finally it opens screen 32.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class ColorsClickListener implements View.OnClickListener { private final Context context; private final boolean fontFlag; ColorsClickListener(Context context, boolean fontFlag) { this.context = context; this.fontFlag = fontFlag; }
@Override public void onClick(View v) { SharedPreferences sharedPreferences = context.getSharedPreferences("dr", Context.MODE_PRIVATE); SharedPreferences.Editor editor = sharedPreferences.edit(); editor.putString("dr", "a"); editor.commit(); if (fontFlag) { MainMenuHelper.primaryFont.setAllExtra15D(); } else { MainMenuHelper.secondaryFont.markAllExtra15D(); } ScreenNavigator.openScreen32(); } }
