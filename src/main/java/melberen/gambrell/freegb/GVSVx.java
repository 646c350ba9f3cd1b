package melberen.gambrell.freegb;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main grid of MainGridFragment (R.id.GVSVx). SimpleSpanGridView already does the grid's work for
 * ThemedCursorAdapter's rows: a tap goes to MainGridFragment.onItemClick (LinkLauncher.openItem) and a long
 * press to MainGridFragment.onItemLongClick (ShareLauncherDialog). This adds the static scroll calls of
 * ArrowButtons (id 1) and ScrollStateHelper (which 2) for the grid built last.
 */
class GVSVx extends SimpleSpanGridView {

    private static GVSVx listView;
    private static ScrollHelper strategy;

    public GVSVx(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = this;
    }

    @Override
    public void setScrollingStrategy(ScrollHelper strategy) {
        super.setScrollingStrategy(strategy);
        GVSVx.strategy = strategy;
    }

    /**
     * One arrow step: direction 1 next stop, 2 previous, 3 last, 4 top; id 1 takes MainGridFragment's stops.
     */
    static void scrollByArrow(int direction, int y, ItemDatabase db, ItemDatabase2 db2, Boolean paged, int id, boolean busy) {
        GVSV.scrollByArrow(() -> strategy, listView, direction, y, db, db2, paged, id, busy);
    }

    static void restoreScrollPosition(int position, int top, int which) {
        GVSV.restoreScrollPosition(() -> strategy, listView, position, top, which);
    }
}
