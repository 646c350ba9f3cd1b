/*
 * Click handler that calls ScreenNavigator.openScreen23 on every click.
 */
package melberen.gambrell.freegb;

import android.view.View;

class FirstClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ScreenNavigator.openScreen23();
    }
}
