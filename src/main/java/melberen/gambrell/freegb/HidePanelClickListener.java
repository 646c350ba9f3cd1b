/*
 * Collapses the floating menu panel when the background view is clicked: the menu button comes
 * back, both rows and the table are hidden, and the backdrop's touch listener is removed.
 */
package melberen.gambrell.freegb;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;

class HidePanelClickListener implements View.OnClickListener {

    private final ImageButton fab;
    private final TableRow firstRow;
    private final TableRow secondRow;
    private final TableLayout table;
    private final View backdrop;

    HidePanelClickListener(ImageButton fab, TableRow firstRow, TableRow secondRow, TableLayout table, View backdrop) {
        this.fab = fab;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.table = table;
        this.backdrop = backdrop;
    }

    @Override
    public void onClick(View view) {
        fab.setVisibility(View.VISIBLE);
        firstRow.setVisibility(View.INVISIBLE);
        secondRow.setVisibility(View.INVISIBLE);
        table.setVisibility(View.INVISIBLE);
        // Without this, the backdrop's PanelTouchListener would keep consuming every touch after
        // the panel is hidden.
        backdrop.setOnTouchListener(null);
    }
}
