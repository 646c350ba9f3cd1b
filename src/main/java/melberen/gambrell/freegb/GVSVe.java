package melberen.gambrell.freegb;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The edit grid of EditGridFragment (R.id.GVSVe). EditGridFragment opens it with DK 1, in which SpanGridView forwards
 * every tap to EditGridFragment.onItemClick, which opens the editor for the row. This adds the static scroll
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
     * One arrow step: direction 1 next stop, 2 previous, 3 last, 4 top; id 5 takes EditGridFragment's stops.
     */
    static void scrollByArrow(int direction, int y, ItemDatabase db, ItemDatabase2 db2, Boolean paged, int id, boolean busy) {
        GVSV.scrollByArrow(() -> strategy, galleryView, direction, y, db, db2, paged, id, busy);
    }

    static void restoreScrollPosition(int position, int top, int which) {
        GVSV.restoreScrollPosition(() -> strategy, galleryView, position, top, which);
    }
}
