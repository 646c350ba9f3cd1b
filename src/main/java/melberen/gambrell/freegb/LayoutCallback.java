package melberen.gambrell.freegb;

import android.view.View;

interface LayoutCallback {
    /**
     * Called for each child the span grid lays out.
     */
    void onViewLayout(View view, int columnCount, int position, int span);
}
