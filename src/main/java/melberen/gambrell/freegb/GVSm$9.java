package melberen.gambrell.freegb;

import android.view.View;

/**
 * Registered in mode 0 only, on noneview12.
 */
class GVSm$9 implements View.OnClickListener {
    final GVSm owner;

    GVSm$9(GVSm fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ScreenNavigator.openScreenByCount(GVSm.context);
    }
}
