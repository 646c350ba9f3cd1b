package melberen.gambrell.freegb;

import android.view.View;

/**
 * Press feedback on the tapped group row of the Advanced list, shown before it navigates.
 */
class ItemHighlighter {

    static void highlight(View row) {
        row.setPressed(true);
    }
}
