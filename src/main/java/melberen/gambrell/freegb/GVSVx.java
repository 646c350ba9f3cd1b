package melberen.gambrell.freegb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * The main grid of GVSx (R.id.GVSVx). SimpleSpanGridView already does the grid's work for
 * ThemedCursorAdapter's rows: a tap goes to GVSx.onItemClick (LinkLauncher.openItem) and a long
 * press to GVSx.onItemLongClick (ShareLauncherDialog). This adds the static scroll calls of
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
     * One arrow step: direction 1 next stop, 2 previous, 3 last, 4 top; id 1 takes GVSx's stops.
     * After a stopped fling (busy) the step waits one message.
     */
    static void scrollByArrow(final int direction, final int y, final ItemDatabase db, final ItemDatabase2 db2, final Boolean paged, final int id, boolean busy) {
        Runnable step = new Runnable() {
            @Override
            public void run() {
                strategy.snapToStop(direction, y, null, null, null, listView, db, db2, paged, id);
            }
        };
        if (busy) {
            listView.post(step);
        } else {
            step.run();
        }
    }

    /**
     * Scrolls to the child at position once the rows are laid out, then shows the list.
     */
    static void restoreScrollPosition(final int position, final int top, final int which) {
        final GVSVx grid = listView;
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                strategy.scrollToChild(position, top, null, null, null, grid, which);
            }
        });
    }
}
