package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

/**
 * The display height in px, which AddToListDialog halves for its list. The context must be an
 * Activity.
 */
class ColumnCounter {

    static int count(Context context) {
        Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }
}
