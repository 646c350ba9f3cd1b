package melberen.gambrell.freegb;

import android.graphics.drawable.BitmapDrawable;

/**
 * Posted from setupViews after pageBitmap is built, and uses it as the counter background.
 */
class GVSm$7 implements Runnable {
    final GVSm owner;

    GVSm$7(GVSm fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        GVSm.counterView.setBackground(new BitmapDrawable(GVSm.context.getResources(), GVSm.pageBitmap));
    }
}
