/*
 * Handles a tap on the lock button. It commits true under key a in the FONT preferences, the flag
 * that MainMenuHelper.setupMenu and MenuLongClickListener read. It then hides the progress bar in
 * the stored view and calls ScreenNavigator.saveScrollAndOpen with 1.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;

class UnlockClickListener implements View.OnClickListener {
    private final Context context;
    private final View view;

    UnlockClickListener(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("a", true);
        editor.commit();
        ProgressBar pro = view.findViewById(R.id.activity_bar);
        pro.setVisibility(View.GONE);
        ScreenNavigator.saveScrollAndOpen(context, 1);
    }
}
