package melberen.gambrell.freegb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * The edit grid of GVSe (R.id.GVSVe). GVSe opens it with DK 1, in which SpanGridView forwards
 * every tap to GVSe.onItemClick, which opens the editor for the row. This adds the static scroll
 * calls of ArrowButtons (id 5) and ScrollStateHelper (which 1) for the grid built last.
 */
class GVSVe extends SpanGridView {

    private static GVSVe galleryView;
    private static ScrollHelper strategy;

    public GVSVe(Context context, AttributeSet attrs) {
        super(context, attrs);
        galleryView = this;
    }

    @Override
    public void setScrollingStrategy(ScrollHelper strategy) {
        super.setScrollingStrategy(strategy);
        GVSVe.strategy = strategy;
    }

    /**
     * One arrow step: direction 1 next stop, 2 previous, 3 last, 4 top; id 5 takes GVSe's stops.
     * After a stopped fling (busy) the step waits one message.
     */
    static void scrollByArrow(final int direction, final int y, final ItemDatabase db, final ItemDatabase2 db2, final Boolean paged, final int id, boolean busy) {
        Runnable step = new Runnable() {
            @Override
            public void run() {
                strategy.snapToStop(direction, y, null, null, galleryView, null, db, db2, paged, id);
            }
        };
        if (busy) {
            galleryView.post(step);
        } else {
            step.run();
        }
    }

    /**
     * Scrolls to the child at position once the rows are laid out, then shows the grid.
     */
    static void restoreScrollPosition(final int position, final int top, final int which) {
        final GVSVe grid = galleryView;
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                strategy.scrollToChild(position, top, null, null, grid, null, which);
            }
        });
    }
}
