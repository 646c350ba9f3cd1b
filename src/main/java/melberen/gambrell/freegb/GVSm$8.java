package melberen.gambrell.freegb;

import android.view.View;

/**
 * Registered in mode 0 only, on labelsview2.
 */
class GVSm$8 implements View.OnClickListener {
    final GVSm owner;

    GVSm$8(GVSm fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ScreenNavigator.openSgScreen(GVSm.context);
    }
}
