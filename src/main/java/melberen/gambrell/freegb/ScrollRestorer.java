/*
 * Scrolls the given view to ItemPreviewFragment.scrollPosition, read at run time, and makes it
 * visible again after buildDisplay hid it.
 */
package melberen.gambrell.freegb;

import android.view.View;
import android.widget.ScrollView;

class ScrollRestorer implements Runnable {
    private final ScrollView scrollTarget;

    ScrollRestorer(ScrollView view) {
        this.scrollTarget = view;
    }

    @Override
    public void run() {
        scrollTarget.scrollTo(0, ItemPreviewFragment.scrollPosition);
        scrollTarget.setVisibility(View.VISIBLE);
    }
}
