package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.function.Supplier;

/**
 * The drag-to-reorder grid of SortGridFragment (R.id.GVSV), laid out by SimpleSpanGridView from DonkeyAdapter's
 * rows. A long press reaches SortGridFragment.onItemLongClick, which calls clearDragState; the next move then
 * drags that row, and lifting the finger reports (dragged row, row under the finger) to
 * onRangeChanged, which rewrites item_position. State used by SortGridFragment's static code is static and
 * belongs to the grid built last.
 */
class GVSV extends SimpleSpanGridView {

    private static GVSV listView;
    private static ScrollHelper strategy;
    private static DonkeyAdapter adapter;
    /**
     * Where the last drop fell: 0 on a row, 1 below the last row, 2 above the first row.
     */
    private static int dropPhase = 0;
    private static final String LABEL_MARKER = "a))((:{}{}";

    private PageListener dragListener;
    private boolean dragArmed = false;
    private boolean dragging = false;
    private int dragFrom = INVALID_POSITION;
    private int dropTo = INVALID_POSITION;
    private View draggedView;
    private final Rect childRect = new Rect();

    public GVSV(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = this;
        // Drag scrolling needs a speed before the first drag; "ss1" defaults to slow "A".
        if (context.getSharedPreferences("Colors", 0).getString("ss1", "A").equals("B")) {
            applyStyleB();
        } else {
            applyStyleA();
        }
    }

    public void setAdapter(DonkeyAdapter donkeyAdapter) {
        adapter = donkeyAdapter;
        super.setAdapter(donkeyAdapter);
    }

    @Override
    public void setScrollingStrategy(ScrollHelper strategy) {
        super.setScrollingStrategy(strategy);
        GVSV.strategy = strategy;
    }

    void setDragAndDropListener(PageListener listener) {
        dragListener = listener;
    }

    /**
     * Drops whatever an earlier drag left behind and arms a drag of the row now pressed. The
     * ScrollView may no longer take the gesture, so the next moves drag the row.
     */
    void clearDragState() {
        endDrag();
        dragArmed = true;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragArmed && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Takes the whole gesture, so a long press and a drag reach this grid even where the rows
     * themselves are not clickable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragArmed && !dragging) {
                    startDrag();
                }
                if (dragging) {
                    dragTo((int) ev.getX(), (int) ev.getY());
                    SortGridFragment.setLastPosition((int) ev.getRawX(), (int) ev.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    drop();
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        return true;
    }

    private void startDrag() {
        dragArmed = false;
        if (touchedPosition == INVALID_POSITION) {
            return;
        }
        dragFrom = touchedPosition;
        dropTo = touchedPosition;
        dropPhase = 0;
        draggedView = getChildAt(dragFrom);
        draggedView.setAlpha(0.7f);
        dragging = true;
        SortGridFragment.setPendingScroll(true);
        dragListener.onPageChanged(dragFrom);
    }

    /**
     * x and y are in this grid's coordinates. The dragged row follows the finger, the ScrollView
     * scrolls at its edges, and the row under the finger becomes the drop target.
     */
    private void dragTo(int x, int y) {
        draggedView.setTranslationX(x - touchX);
        draggedView.setTranslationY(y - touchY);
        strategy.autoScrollAtEdge(dragFrom, y, this);
        int last = getChildCount() - 1;
        int target = INVALID_POSITION;
        int phase = 0;
        if (y < getChildAt(0).getTop()) {
            target = 0;
            phase = 2;
        } else if (y > getChildAt(last).getBottom()) {
            target = last;
            phase = 1;
        } else {
            for (int i = 0; i <= last; i++) {
                if (i == dragFrom) {
                    continue;
                }
                getChildAt(i).getHitRect(childRect);
                if (childRect.contains(x, y)) {
                    target = i;
                    break;
                }
            }
        }
        if (target != INVALID_POSITION && dragListener.isItemEnabled(target)) {
            dropTo = target;
            dropPhase = phase;
        }
    }

    private void drop() {
        int from = dragFrom;
        int to = dropTo;
        endDrag();
        if (to != INVALID_POSITION) {
            dragListener.onRangeChanged(from, to);
        }
    }

    private void endDrag() {
        if (draggedView != null) {
            draggedView.setTranslationX(0);
            draggedView.setTranslationY(0);
            draggedView.setAlpha(1f);
            draggedView = null;
        }
        if (dragging) {
            SortGridFragment.setPendingScroll(false);
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        dragging = false;
        dragArmed = false;
    }

    /**
     * SortGridFragment calls this, with the screen point the last move stored through SortGridFragment.setLastPosition,
     * when the ScrollView scrolls during a drag: the finger is still but the rows moved under it.
     */
    static void setLastPosition(int rawX, int rawY) {
        if (listView != null && listView.dragging) {
            int[] origin = new int[2];
            listView.getLocationOnScreen(origin);
            listView.dragTo(rawX - origin[0], rawY - origin[1]);
        }
    }

    /**
     * The vertical place of the last drop: 1 below the last row, 2 above the first row, 0 on a
     * row.
     */
    static int getDropPhase() {
        return dropPhase;
    }

    /**
     * The marker "a))((:{}{}" for a label row, else the row's name; "" past the end of the list.
     */
    static String getLabelAt(int position) {
        Cursor row = adapter.getCursor();
        if (!row.moveToPosition(position)) {
            return "";
        }
        if (row.getString(row.getColumnIndex("item_http")).equals("label")) {
            return LABEL_MARKER;
        }
        return row.getString(row.getColumnIndex("item_name"));
    }

    /**
     * Slow drag scrolling (Colors "ss1" = "A").
     */
    static void applyStyleA() {
        ScrollHelper.setScrollSpeed(2);
    }

    /**
     * Fast drag scrolling (Colors "ss1" = "B").
     */
    static void applyStyleB() {
        ScrollHelper.setScrollSpeed(5);
    }

    /**
     * One arrow step: direction 1 next stop, 2 previous, 3 last, 4 top; id 3 takes SortGridFragment's stops.
     */
    static void scrollByArrow(int direction, int y, ItemDatabase db, ItemDatabase2 db2, Boolean paged, int id, boolean busy) {
        scrollByArrow(() -> strategy, listView, direction, y, db, db2, paged, id, busy);
    }

    static void restoreScrollPosition(int position, int top, int which) {
        restoreScrollPosition(() -> strategy, listView, position, top, which);
    }

    /**
     * One arrow step on any of the four grids, which ScrollHelper takes in the slot of its class.
     * The grid's strategy is read when the step runs; id names the screen whose stops are taken.
     * After a stopped fling (busy) the step waits one message.
     */
    static void scrollByArrow(final Supplier<ScrollHelper> strategy, final View grid, final int direction, final int y, final ItemDatabase db, final ItemDatabase2 db2, final Boolean paged, final int id, boolean busy) {
        Runnable step = new Runnable() {
            @Override
            public void run() {
                strategy.get().snapToStop(direction, y, slot(grid, GVSV.class), slot(grid, GVSVm.class), slot(grid, GVSVe.class), slot(grid, GVSVx.class), db, db2, paged, id);
            }
        };
        if (busy) {
            grid.post(step);
        } else {
            step.run();
        }
    }

    /**
     * Scrolls any of the four grids to the child at position once its rows are laid out, then
     * shows it (which names the screen).
     */
    static void restoreScrollPosition(final Supplier<ScrollHelper> strategy, final View grid, final int position, final int top, final int which) {
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                strategy.get().scrollToChild(position, top, slot(grid, GVSV.class), slot(grid, GVSVm.class), slot(grid, GVSVe.class), slot(grid, GVSVx.class), which);
            }
        });
    }

    private static <T> T slot(View grid, Class<T> type) {
        return type.isInstance(grid) ? type.cast(grid) : null;
    }
}
