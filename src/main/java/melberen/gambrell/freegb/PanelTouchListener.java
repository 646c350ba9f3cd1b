/*
 * Closes the panel opened by ShowPanelClickListener when the backdrop is touched, doing the same
 * steps as HidePanelClickListener on touch down. It returns true for every event, so the backdrop
 * consumes all touches while this listener is attached.
 */
package melberen.gambrell.freegb;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;

class PanelTouchListener implements View.OnTouchListener {

    final ShowPanelClickListener outer;
    private final ImageButton fab;
    private final TableRow firstRow;
    private final TableRow secondRow;
    private final TableLayout table;
    private final View backdrop;

    PanelTouchListener(ShowPanelClickListener outer, ImageButton fab, TableRow firstRow, TableRow secondRow, TableLayout table, View backdrop) {
        this.outer = outer;
        this.fab = fab;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.table = table;
        this.backdrop = backdrop;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Lets the parent intercept touches again, for example so a scrolling parent can take over
        // the gesture.
        view.getParent().requestDisallowInterceptTouchEvent(false);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                fab.setVisibility(View.VISIBLE);
                firstRow.setVisibility(View.INVISIBLE);
                secondRow.setVisibility(View.INVISIBLE);
                table.setVisibility(View.INVISIBLE);
                backdrop.setOnTouchListener(null);
            }
            // A release is reported as a click on the touched view, because returning true keeps
            // the view's own click handling from seeing it.
            case MotionEvent.ACTION_UP -> {
                view.performClick();
            }
        }
        return true;
    }
}
