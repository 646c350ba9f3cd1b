/*
 * Passes the stored Context to ScreenNavigator.applyFontMode2 on every click; the preview attaches
 * it to its floating button.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;

class NavigationClickListener implements View.OnClickListener {

    private final Context context;

    NavigationClickListener(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ScreenNavigator.applyFontMode2(context);
    }
}
