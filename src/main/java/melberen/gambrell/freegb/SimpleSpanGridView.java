/*
 * Lays adapter items out as a grid of columnCount columns in which an item may span several
 * columns, and turns raw touches into item clicks and long clicks. onMeasure runs measureContent,
 * which creates any missing children from the adapter, records a row and start column in each
 * child's layout params and sums the row heights; onLayout then runs layoutChildrenForIndex, which
 * turns those rows and columns into pixel rectangles, so measure must come before layout. Column
 * count, spacing and a background color come from shared preferences. A data change removes all
 * children so the next measure rebuilds them, and touchX, touchY, touchedPosition and pressState
 * carry one gesture from dispatchTouchEvent to the delayed long-press runnable and performTap.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class SimpleSpanGridView extends AdapterView {
	   
    /**
     * Top gap and gap between rows; measureContent also adds it to each row's height.
     */
    private int verticalSpacing = 25; 
 
    /**
     * Left and right margin and gap between columns in layoutChildrenForIndex.
     */
    private int horizontalSpacing = 25; 

    private int columnCount;
    
    private Context context;

    private int measuredHeight = 0;
    /**
     * Each SimpleSpanGridView instance has its own adapter, and loadPreferences nulls it
     * whenever a grid is built from XML.
     */
    private BaseAdapter adapter = null;
    private Rect hitRect = new Rect();

    private static ScrollHelper scrollingStrategy = null;



    SimpleSpanGridView(Context context) {
        super(context);
         this.context = context;
    }

    SimpleSpanGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
         this.context = context;
        loadPreferences(attrs);
    }

    SimpleSpanGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
         this.context = context;
        loadPreferences(attrs);
    }

    /**
     * Returns the first child index whose hit rectangle, in this grid's coordinates, contains the
     * point, skipping excludedPosition, or INVALID_POSITION when none does.
     */
    private int findChildAt(int excludedPosition, int x, int y) {
        for (int i = 0; i < getChildCount(); ++i) {
            if (i == excludedPosition)
                continue;
            View child = getChildAt(i);
            child.getHitRect(hitRect);
            if (hitRect.contains(x, y))
                return i;
        }
        return INVALID_POSITION;
    }

    /**
     * Packs items left to right into rows, storing row and start column in each child's params,
     * and returns the content height. x is the running span total of the open row and column is
     * where the next item starts. With 3 columns and spans 2, 2: the first item gets row 0, column
     * 0 and x becomes 2; the second raises x to 4, which overflows, so the row closes and the item
     * is retried as row 1, column 0 with x = 2.
     */
    private int measureContent(boolean attachViews) {
        int y = verticalSpacing, x = 0, maxHeight = 0, row = 0, column = 0;
        for (int i = 0; i < adapter.getCount(); ++i) {
            // Children are reused by index, so only items past the current child count come from
            // the adapter; new data therefore needs all views removed first.
            View child = getChildAt(i);
            if (child == null) {
                child = adapter.getView(i, null, this);
                SpanLayoutParams2 lp = (SpanLayoutParams2)child.getLayoutParams();
                if ( lp == null )
                    lp = new SpanLayoutParams2(new LayoutParams(LayoutParams.WRAP_CONTENT, 
                                                               LayoutParams.WRAP_CONTENT));
                if ( !attachViews ) {
                    addViewInLayout(child, -1, lp);
                }
            }
            SpanLayoutParams2 lp = (SpanLayoutParams2)child.getLayoutParams();
            
            measureChild(child, lp.width, lp.height);
            lp.position = i;
            x += lp.span;          
            while ( true ) {
                if ( x <= columnCount ) {
                    lp.row = row;
                    // Spanning all columns yields column -1, which layoutChildrenForIndex draws at
                    // full width.
                    lp.column = ( lp.span == columnCount ? -1 : column );
                    
                    if ( attachViews ) {
                        notifyChildLaidOut(child, lp.position, lp.row, lp.column);
                    } else {
                        child.setLayoutParams(lp);
                    }

                    column = x;
                    maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + verticalSpacing);
                }
                ((View) child.getParent()).setBackgroundColor(backgroundColor);
                
                // An exact fit (x == columnCount) closes the row and resets for the next item; an
                // overflow closes it and loops to place this item at the start of the next row.
                if ( x >= columnCount ) {
                    y += maxHeight;
                    row += 1;
                    
                    if ( x != columnCount ) {
                        // the child did not fit: it starts the next row
                        x = lp.span;
                        column = 0;
                        maxHeight = 0;
                        continue;
                    }
                    x = 0;
                    column = 0;
                    maxHeight = 0;
                }
                break;
            }
        }
        // Result is verticalSpacing plus, for each closed row, its tallest item and
        // verticalSpacing, plus the open row's maxHeight, which is 0 when the last row ended
        // exactly full.
        return  y + maxHeight;
    }

    /**
     * Places each child from its stored row and column. The child at startFromPosition is skipped
     * and its rectangle returned; otherwise the result is null, as for onLayout's -1. Example:
     * width 1000, spacing 25 and 3 columns give totalWidth 950 and columnWidth (950 - 50) / 3 =
     * 300; span 2 at column 1 gets x = 25 + 325 = 350 and w = 600 + 25 = 625, ending at 975.
     */
    private Rect layoutChildrenForIndex(int startFromPosition) {
        int y = verticalSpacing;
        int totalWidth = getMeasuredWidth() - horizontalSpacing * 2;
        int columnWidth = (totalWidth - horizontalSpacing * (columnCount-1))/columnCount;
        int maxHeight = 0, tempRow = 0;
        Rect bounds = null;
        
        for (int i = 0; i < adapter.getCount(); ++i) {
            View child = getChildAt(i);
            // Expects measureContent to have attached one child per adapter item; otherwise
            // getChildAt returns null here.
            SpanLayoutParams2 lp = (SpanLayoutParams2)child.getLayoutParams();
            
            int col = lp.column;
                
            if (tempRow != lp.row) {
                y+= maxHeight + verticalSpacing;
                maxHeight = 0;
            }
            
            tempRow = lp.row;
                
            int w,h,x;
                
            w = col == -1 ? totalWidth : columnWidth*lp.span + horizontalSpacing*(lp.span-1);
            x = horizontalSpacing + (col == -1 ? 0 : col*(columnWidth + horizontalSpacing));
            // Re-measuring at the final width before reading the height makes the row height match
            // that width.
            measureChild(child, w, lp.height);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            h = child.getMeasuredHeight();
            int right = x + w;
            int bottom = y + h;
                
            
            if ( i != startFromPosition ) {
                child.layout(x, y, right, bottom);
            } else {
                bounds = new Rect(x, y, right, bottom);
            }
        }
        return bounds;
    }
    
    /**
     * Clicks only when the child under the release point is the one pressed on ACTION_DOWN,
     * passing the adapter's item id to the item-click listener.
     */
    private void performTap() {
        int index = findChildAt(-1, touchX, touchY);
        if ( index != INVALID_POSITION && index == touchedPosition ) {
            View child = getChildAt(index);
           long itemId = adapter.getItemId(index);
           performItemClick(child, index, itemId);
        }
    }

    int touchX,touchY,touchedPosition;

    /**
     * Posting the long-press runnable before setting PRESSED still works because the runnable runs
     * later on the UI thread.
     */
    private void onTouchDown(MotionEvent ev) {
        touchX = (int)ev.getX();
        touchY = (int)ev.getY();
        touchedPosition = findChildAt(-1, touchX, touchY);
        
        schedulePress();
        pressState = PRESS_STATE_PRESSED;
        

    }


    /**
     * WRAP_CONTENT maps to an UNSPECIFIED spec; any other value is used as an EXACTLY size.
     */
    protected void measureChild(View child, int width, int height) {
        int wSpec, hSpec;
        
        if (height == LayoutParams.WRAP_CONTENT)
            hSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
        else
            hSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
        
        if (width == LayoutParams.WRAP_CONTENT)
            wSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
        else
            wSpec = MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY);
        
        child.measure(wSpec, hSpec);
    }

    private void notifyChildLaidOut(View child, int index, int row, int column) {
        Iterator iterator = layoutListeners.iterator();
        while (iterator.hasNext()) {
            ((ChildLayoutCallback)iterator.next()).onChildLaidOut(child,index,row,column);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if ( adapter != null ) {
            layoutChildrenForIndex(-1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ( !isInEditMode() && adapter != null ) {
            measuredHeight = measureContent(false);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Only BaseAdapter instances are accepted; any other Adapter fails this cast with
        // ClassCastException.
        setAdapter((BaseAdapter)adapter);
    }

    public void setAdapter(BaseAdapter adapter) {
        if ( this.adapter != null ) {
            try {
                this.adapter.unregisterDataSetObserver(dataObserver);
            } catch (Exception e) {               
            }
        }
        this.adapter = adapter;
        if ( this.adapter != null) {
            this.adapter.registerDataSetObserver(dataObserver);
        }
        removeAllViewsInLayout();
        requestLayout();
    }

    public void setScrollingStrategy(ScrollHelper strategy) {
        scrollingStrategy = strategy;
    }

    private static final int PRESS_STATE_IDLE     = 0;
    private static final int PRESS_STATE_PRESSED  = 1;
    private static final int PRESS_STATE_LONG     = 2;

    private Runnable longPressRunnable;
    private List layoutListeners = new LinkedList();
    boolean layoutSuppressed = false;
    int pressState = PRESS_STATE_IDLE;

    @Override
    public void childDrawableStateChanged(View child) {
        super.childDrawableStateChanged(child);
    }

    @Override
    public void setSelection(int position) {
        
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// The superclass result is returned unchanged; MainGridFragment.refreshBookmarks runs on
    	// every event, MOVE included, before the empty check.
    	boolean res = super.dispatchTouchEvent(ev);
    	MainGridFragment.refreshBookmarks();
        if ( getChildCount() == 0 ) {
            return res;
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            onTouchDown(ev);
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
            // Skipped once a long press has fired (state LONG); the release point replaces the
            // down point for the hit test.
            if ( pressState == PRESS_STATE_PRESSED ) {
                touchX = (int)ev.getX();
                touchY = (int)ev.getY();
                performTap();
            }
            cancelPress();
            break;
        default:
            cancelPress();
            break;
        }

        return res;
    }

    private void cancelPress() {
        removeCallbacks(longPressRunnable);
        pressState = PRESS_STATE_IDLE;
    }

    final void performLongClick(int position) {
        View child = getChildAt(position);
        long itemId = adapter.getItemId(position);
        OnItemLongClickListener listener = getOnItemLongClickListener();
        if (listener != null)
            listener.onItemLongClick(SimpleSpanGridView.this, child, position, itemId);
    }

    /**
     * Creates the runnable once and posts it after the system long-press timeout on each
     * ACTION_DOWN. It fires only if the state is still PRESSED and the same child is under the
     * recorded point, then moves to LONG so ACTION_UP skips the tap.
     */
    private void schedulePress() {
        if ( longPressRunnable == null ) {
            longPressRunnable = new Runnable() {
                @Override
                public void run() {
                    int index;
                    if ( pressState == PRESS_STATE_PRESSED && 
                         (index = findChildAt(-1, touchX, touchY)) != INVALID_POSITION &&
                         index == touchedPosition  ) {
                        performLongClick(index);
                        pressState = PRESS_STATE_LONG;
                    }
                }
            };
        }
        postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    @Override
    public void requestLayout() {
        if ( !layoutSuppressed ) {
            super.requestLayout();
        }
    }

    /**
     * Any data change drops all children so measureContent rebuilds them from the adapter;
     * invalidation is ignored.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                layoutSuppressed = false;
                removeAllViewsInLayout();
                requestLayout();
            }
            @Override
            public void onInvalidated() {
            }
        };
    
    /**
     * The "FONT" flag "a" selects the standard spacing keys (default 0) or the alternate ones
     * (default 10); "ni" gives the column count (default 3). Color.parseColor throws
     * IllegalArgumentException for a color string it cannot parse.
     */
    private void loadPreferences(AttributeSet attrs) {
        int cc, vs, hs;

        adapter = null;
         SharedPreferences FONTprefs = getContext().getSharedPreferences("FONT", 0);
         boolean standardTheme = FONTprefs.getBoolean("a", true);
         String buttonHlt = ColorPrefs.getBorderColor(getContext(), standardTheme);
        
        SharedPreferences prefs = getContext().getSharedPreferences("Colors", 0);
        cc = prefs.getInt("ni",3);
         if (standardTheme) {
        	vs = prefs.getInt("BM",0);
        	hs = prefs.getInt("HM",0);
         } else {
        	 vs = prefs.getInt("BMx",10);
         	hs = prefs.getInt("HMx",10);
         }
        backgroundColor = Color.parseColor(buttonHlt);
        // Both branches assign the same preference values; the TypedArray is only recycled.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, melberen.gambrell.freegb.R.styleable.SpanVariableGridView);
            try {
                columnCount = cc;
                verticalSpacing = vs;
                horizontalSpacing = hs;
            } finally {
                a.recycle();
            }
        } else {
            columnCount = cc;
            verticalSpacing = vs;
            horizontalSpacing = hs;
        }

    }

    /**
     * Static, so the last loadPreferences call sets it for every instance; measureContent applies
     * it to each child's parent.
     */
    private static int backgroundColor;
}
