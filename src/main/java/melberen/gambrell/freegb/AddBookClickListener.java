/*
 * Handles a tap on the book entry of the add submenu by collapsing the menu, storing a string
 * under a key in a private preferences file, and then calling ScreenNavigator.openScreen37.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class AddBookClickListener implements View.OnClickListener {
    private final Context context;
    private final boolean fontFlag;
    private final View currentView;

    AddBookClickListener(AddMenuClickListener parent, Context context, boolean fontFlag, View currentView) {
        this.context = context;
        this.fontFlag = fontFlag;
        this.currentView = currentView;
    }

    @Override
    public void onClick(View v) {
        MainMenuHelper.refreshMenu(context, fontFlag, currentView);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ppp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pp", "g");
        // commit() writes synchronously, so the stored value is saved before openScreen37 runs.
        editor.commit();
        ScreenNavigator.openScreen37();
    }
}
