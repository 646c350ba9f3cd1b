package melberen.gambrell.freegb;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The multi-select grid of MultiSelectGridFragment (R.id.GVSVy). SpanGridView already does the grid's work: in modes
 * DK 0 and 3 a tap toggles the row's check box and item_extra15 ("c" marked, "d" not) and
 * refreshes MultiSelectGridFragment's count. This adds the static scroll calls that ArrowButtons, ScrollStateHelper
 * and MultiSelectGridFragment make on the grid on screen, which is the one built last.
 */
class GVSVm extends SpanGridView {

    private static GVSVm gridView;
    private static ScrollHelper strategy;

    public GVSVm(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = this;
    }

    @Override
    public void setScrollingStrategy(ScrollHelper strategy) {
        super.setScrollingStrategy(strategy);
        GVSVm.strategy = strategy;
    }

    /**
     * One arrow step: direction 1 next stop, 2 previous, 3 last, 4 top. id 2 makes ScrollHelper
     * take its stops from MultiSelectGridFragment.
     */
    static void scrollByArrow(int direction, int y, ItemDatabase db, ItemDatabase2 db2, Boolean paged, int id, boolean busy, int dkMode) {
        GVSV.scrollByArrow(() -> strategy, gridView, direction, y, db, db2, paged, id, busy);
    }

    static void restoreScrollPosition(int position, int top, int which) {
        GVSV.restoreScrollPosition(() -> strategy, gridView, position, top, which);
    }

    /**
     * Brings the item at position into view after MultiSelectGridFragment has moved the marked rows there. type is
     * the ArrowButtons id of MultiSelectGridFragment (2); the grid is shown through ScrollHelper's code for MultiSelectGridFragment, 5.
     */
    static void scrollToItem(int position, int savedPosition, ItemDatabase db, ItemDatabase2 db2, Boolean paged, int type, boolean busy, int mode) {
        restoreScrollPosition(position, savedPosition, 5);
    }
}
