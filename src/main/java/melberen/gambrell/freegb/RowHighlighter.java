package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Marks the row of the last opened item (FONT/"LTT", when FONT/"LT" is on; the adapters check
 * both) with the row's own pressed look. The first argument is always null.
 */
class RowHighlighter {

    static void highlight(View unused, Context context, RelativeLayout container) {
        container.setPressed(true);
    }
}
