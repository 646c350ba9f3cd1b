/*
 * SpanGridView's counterpart of ChildLayoutCallback, taking the same position, row and column
 * arguments.
 */
package melberen.gambrell.freegb;

import android.view.View;

interface ChildLayoutListener {
    public void onChildLaidOut(View child, int position, int row, int column);
}
