/*
 * Handles a long press on the menu button by rereading the FONT flag; only when it is true does it
 * lock portrait orientation and open the enter-pattern dialog.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;

class MenuLongClickListener implements View.OnLongClickListener { private final Context context; MenuLongClickListener(Context context) { this.context = context; }
/**
 * Returning true consumes the press even when the flag is false, so no tap follows; the cast needs
 * an Activity context.
 */
@Override public boolean onLongClick(View v) { SharedPreferences sharedPreferences = context.getSharedPreferences("FONT", Context.MODE_PRIVATE); boolean fontFlag = sharedPreferences.getBoolean("a", true); if (fontFlag) { ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); LockPatternDialogs.showEnterPattern(context, fontFlag, null, null, MainMenuHelper.primaryFont, MainMenuHelper.secondaryFont); } return true; } }
