/*
 * Receiver type that SimpleSpanGridView's notifyChildLaidOut calls with a child's adapter
 * position, row and start column.
 */
package melberen.gambrell.freegb;

import android.view.View;

interface ChildLayoutCallback {
    public void onChildLaidOut(View child, int position, int row, int column);
}
