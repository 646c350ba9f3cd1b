package melberen.gambrell.freegb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * The multi-select grid of GVSm (R.id.GVSVy). SpanGridView already does the grid's work: in modes
 * DK 0 and 3 a tap toggles the row's check box and item_extra15 ("c" marked, "d" not) and
 * refreshes GVSm's count. This adds the static scroll calls that ArrowButtons, ScrollStateHelper
 * and GVSm make on the grid on screen, which is the one built last.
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
     * take its stops from GVSm. While a fling was just stopped (busy), the step waits one message
     * so it starts from where the fling came to rest.
     */
    static void scrollByArrow(final int direction, final int y, final ItemDatabase db, final ItemDatabase2 db2, final Boolean paged, final int id, boolean busy, int dkMode) {
        Runnable step = new Runnable() {
            @Override
            public void run() {
                strategy.snapToStop(direction, y, null, gridView, null, null, db, db2, paged, id);
            }
        };
        if (busy) {
            gridView.post(step);
        } else {
            step.run();
        }
    }

    /**
     * Scrolls to the child at position once the grid has laid out its rows, then shows the grid
     * (which 5 = GVSm.showGrid).
     */
    static void restoreScrollPosition(final int position, final int top, final int which) {
        afterLayout(position, top, which);
    }

    /**
     * Brings the item at position into view after GVSm has moved the marked rows there. type is
     * the ArrowButtons id of GVSm (2); the grid is shown through ScrollHelper's code for GVSm, 5.
     */
    static void scrollToItem(int position, int savedPosition, ItemDatabase db, ItemDatabase2 db2, Boolean paged, int type, boolean busy, int mode) {
        afterLayout(position, savedPosition, 5);
    }

    private static void afterLayout(final int position, final int top, final int which) {
        final GVSVm grid = gridView;
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                strategy.scrollToChild(position, top, null, grid, null, null, which);
            }
        });
    }
}
