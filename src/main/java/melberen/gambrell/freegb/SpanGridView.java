/*
 * Uses the same span-grid layout and touch tracking as SimpleSpanGridView, but what a tap does
 * depends on the display mode stored in the "FONT" preferences. In modes 1 and 2 a tap is a plain
 * item click; in modes 0 and 3 it usually toggles the row's checkbox and writes a checked or
 * unchecked marker to one of two item databases; in modes 4 and 5 it is an item click unless the
 * item's "item_http" value is "label". Mode and database references are fetched again on every tap
 * through static accessors of ItemCursorAdapter, ThemedCursorAdapter and MainGridFragment, so
 * performTap depends on their current state.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class SpanGridView extends AdapterView {
	   
    private int verticalSpacing = 25; 
 
    private int horizontalSpacing = 25; 

    private int columnCount;
    
    private Context context;

    private int measuredHeight = 0;
    /**
     * Each SpanGridView has its own adapter, and loadPreferences resets it to null
     * whenever a grid is built from XML.
     */
    private BaseAdapter adapter = null;
    private Rect hitRect = new Rect();

    private static ScrollHelper scrollingStrategy = null;

    /**
     * Markers written by the checkbox toggle in performTap as the last argument of updateItem:
     * checkedKey when checking, uncheckedKey when clearing.
     */
    private String checkedKey = "c";
    private String uncheckedKey = "d";
    /**
     * Static and re-read from "FONT" key "DK" (default 1) on every tap; the constructors only seed
     * it.
     */
    private static int displayMode;
    /**
     * Static; "DKm" (default 0) is read in the three-argument constructor and on every tap, and
     * the field holds its initial value until one of those reads.
     */
    private static int displayVariant = 99;
    
    private Boolean usePrimaryDb;
    private ItemDatabase primaryDb;
    private ItemDatabase2 secondaryDb;
    /**
     * Static, so the last loadPreferences call sets the background for every SpanGridView.
     */
    private static int backgroundColor;
    
    SpanGridView(Context context) {
        super(context);
        this.context = context;
        loadPreferences(null);
    }

    SpanGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        SharedPreferences prefs2 = this.context.getSharedPreferences("FONT", 0);
			displayMode = prefs2.getInt("DK", 1);
        loadPreferences(attrs);
    }

    /**
     * Only this constructor seeds displayVariant; both attribute constructors seed displayMode,
     * overwriting the static value other instances see.
     */
    SpanGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        SharedPreferences prefs2 = this.context.getSharedPreferences("FONT", 0);
		displayMode = prefs2.getInt("DK", 1);
		displayVariant = prefs2.getInt("DKm", 0);
        loadPreferences(attrs);
    }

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
     * Same row packing as SimpleSpanGridView, using SpanLayoutParams.columnSpan. Spans 1, 1, 1, 1
     * in 3 columns fill row 0 at columns 0, 1 and 2, the exact fit resets x, and the fourth item
     * lands at row 1, column 0.
     */
    private int measureContent(boolean attachViews) {
        int y = verticalSpacing, x = 0, maxHeight = 0, row = 0, column = 0;
        for (int i = 0; i < adapter.getCount(); ++i) {
            View child = getChildAt(i);
            if (child == null) {
                child = adapter.getView(i, null, this);
                // Views from the adapter must carry SpanLayoutParams or none, or this cast throws
                // ClassCastException.
                SpanLayoutParams lp = (SpanLayoutParams)child.getLayoutParams();
                if ( lp == null )
                    lp = new SpanLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 
                                                               LayoutParams.WRAP_CONTENT));
                if ( !attachViews ) {
                    addViewInLayout(child, -1, lp);
                }
            }
            SpanLayoutParams lp = (SpanLayoutParams)child.getLayoutParams();
            
            measureChild(child, lp.width, lp.height);
            lp.position = i;
            x += lp.columnSpan;          
            while ( true ) {
                if ( x <= columnCount ) {
                    lp.row = row;
                    lp.column = ( lp.columnSpan == columnCount ? -1 : column );
                    
                    if ( attachViews ) {
                        notifyChildLaidOut(child, lp.position, lp.row, lp.column);
                    } else {
                        child.setLayoutParams(lp);
                    }

                    column = x;
                    maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + verticalSpacing);
                }
                ((View) child.getParent()).setBackgroundColor(backgroundColor);
                
                if ( x >= columnCount ) {
                    y += maxHeight;
                    row += 1;
                    
                    if ( x != columnCount ) {
                        // the child did not fit: it starts the next row
                        x = lp.columnSpan;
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
        // Returns the top spacing plus each closed row's tallest item and spacing, plus the open
        // row's height.
        return  y + maxHeight;
    }


    /**
     * Converts stored rows and columns to pixels. With width 600, spacing 0 and 3 columns,
     * columnWidth is 200, a span-2 item at column 1 gets x 200 and width 400, and a column -1 item
     * gets x 0 and width 600.
     */
    private Rect layoutChildrenForIndex(int startFromPosition) {
        int y = verticalSpacing;
        int totalWidth = getMeasuredWidth() - horizontalSpacing * 2;
        int columnWidth = (totalWidth - horizontalSpacing * (columnCount-1))/columnCount;
        int maxHeight = 0, tempRow = 0;
        Rect bounds = null;
        
        for (int i = 0; i < adapter.getCount(); ++i) {
            View child = getChildAt(i);
            SpanLayoutParams lp = (SpanLayoutParams)child.getLayoutParams();
            
            int col = lp.column;
                
            if (tempRow != lp.row) {
                y+= maxHeight + verticalSpacing;
                maxHeight = 0;
            }
            
            // Height is read from the measure pass before the child is re-measured at width w
            // below, so the row height and bottom come from measureContent's measurement.
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            tempRow = lp.row;
                
            int w,h,x;
                
            w = col == -1 ? totalWidth : columnWidth*lp.columnSpan + horizontalSpacing*(lp.columnSpan-1);
            x = horizontalSpacing + (col == -1 ? 0 : col*(columnWidth + horizontalSpacing));
            h = child.getMeasuredHeight();
            int right = x + w;
            int bottom = y + h;
            
            measureChild(child, w, lp.height);
                
            
            if ( i != startFromPosition ) {
                child.layout(x, y, right, bottom);
            } else {
                bounds = new Rect(x, y, right, bottom);
            }
        }
        return bounds;
    }

    /**
     * Re-reads both display preferences, then dispatches by mode: 1 or 2 click directly, while 0,
     * 3, 4 and 5 look up the item's "item_http" value first. With display variant not 1 or 2: mode
     * 3 with "label" gives an item click, mode 3 with any other value toggles the checkbox, mode 5
     * with "label" does nothing, and mode 6 does nothing.
     */
    private void performTap() {
        int index = findChildAt(-1, touchX, touchY);
        // The release is tested at the ACTION_DOWN point, since touchX and touchY are not updated
        // on ACTION_UP in this view.
        if ( index != INVALID_POSITION && index == touchedPosition ) {
        	long itemId; Cursor theItem; String urlToLoad;
            View child = getChildAt(index);
            SharedPreferences prefs3 = context.getSharedPreferences("FONT", 0);
    		  displayMode = prefs3.getInt("DK", 1);
    		 displayVariant = prefs3.getInt("DKm", 0);
        	itemId = adapter.getItemId(index);
        	if (displayMode == 1 || displayMode == 2) {
               performItemClick(child, index, itemId);
        	} else if (displayMode == 0 || displayMode == 3 || displayMode == 4 || displayMode == 5) {
        	
                // Modes 4 and 5 read from the MainGridFragment databases and the others from
                // ItemCursorAdapter's. usePrimaryDb also picks which database the toggle below
                // writes to.
                if (displayMode == 4 || displayMode == 5){
               	 usePrimaryDb = ThemedCursorAdapter.getUseAltTheme();
               		 if( usePrimaryDb ) {
               			  primaryDb = MainGridFragment.getBookmarkDb();
               			  theItem = primaryDb.getItemById(itemId);
               		 } else {
               			 secondaryDb =  MainGridFragment.getHistoryDb();
               			 theItem = secondaryDb.getItemById(itemId);
               		 }
                } else {
               	 usePrimaryDb = ItemCursorAdapter.isPrimaryDb();
               		 if( usePrimaryDb ) {
               			  primaryDb = ItemCursorAdapter.getPrimaryDb();
               			  theItem = primaryDb.getItemById(itemId);
               		 } else {
               			 secondaryDb =  ItemCursorAdapter.getSecondaryDb();
               			 theItem = secondaryDb.getItemById(itemId);
               		 }
                }
                
              // The cursor is closed even if the column is missing and getColumnIndexOrThrow
              // throws.
              try {
                  urlToLoad = theItem.getString(theItem.getColumnIndexOrThrow("item_http"));
              } finally {
                  theItem.close();
              }
        	  
        	
        	// Display variants 1 and 2 replace the value so it can never equal "label", which
        	// sends modes 0 and 3 to the checkbox toggle and modes 4 and 5 to an item click.
        	if (displayVariant == 1 || displayVariant == 2) 
        		urlToLoad = "a";
        	if (!urlToLoad.equals("label")) {
               if (displayMode == 4 || displayMode == 5) {
               	 performItemClick(child, index, itemId);
                } else {
    				// Modes 0 and 3: the tapped row's R.id.checkBox1, which every row view must
    				// contain, is flipped, the matching marker is written to the selected
    				// database, and the multi-select count is refreshed.
    				child.playSoundEffect(SoundEffectConstants.CLICK);
    				CheckBox chb = (CheckBox)child.findViewById(R.id.checkBox1);
                if (chb.isChecked()) {
                       chb.setChecked(false);
                       if( usePrimaryDb){
                    		 primaryDb.updateItem(itemId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, uncheckedKey);
                    	 	} else {  
                    	 secondaryDb.updateItem(itemId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, uncheckedKey);
                    	 	}
                	}else{ 
                	 // A checked box is also made visible; unchecking leaves its visibility
                	 // unchanged.
                	 chb.setVisibility(View.VISIBLE);
                	 chb.setChecked(true);
                	 chb.setChecked(true);
                	 if( usePrimaryDb){
                		 primaryDb.updateItem(itemId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, checkedKey);
                	 	} else {  
                		 secondaryDb.updateItem(itemId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, checkedKey);
                	 	}
                	 
                	}	// end of else from if(chb.isChecked) statement
               
               MultiSelectGridFragment.refreshCount();
               }  // end of else from if (displayMode == 4 || displayMode == 5)
        	} else if (displayMode != 4 && displayMode != 5) {
                performItemClick(child, index, itemId);
            } // end of if (!urlToLoad.equals("label"))
        	
        	}  // end of else from if (displayMode == 0...
        }
    }

    int touchX,touchY,touchedPosition;

    private void onTouchDown(MotionEvent ev) {
        touchX = (int)ev.getX();
        touchY = (int)ev.getY();
        // touchedPosition is the child under the down point; performTap and the long-press
        // runnable both compare against it.
        touchedPosition = findChildAt(-1, touchX, touchY);
        
        schedulePress();
        pressState = PRESS_STATE_PRESSED;
        

    }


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
            ((ChildLayoutListener)iterator.next()).onChildLaidOut(child,index,row,column);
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
        // Edit mode or a missing adapter falls back to AdapterView's measuring; otherwise width
        // comes straight from the spec and height from measureContent.
        if ( !isInEditMode() && adapter != null ) {
            measuredHeight = measureContent(false);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setAdapter((BaseAdapter)adapter);
    }

    /**
     * Swaps the observed adapter, drops all children and requests layout, so the next measure
     * rebuilds the grid from the new adapter; unregister failures are swallowed.
     */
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

    /**
     * IDLE when no gesture is active, PRESSED from ACTION_DOWN, LONG after a long click so
     * ACTION_UP does not also tap.
     */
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
    	// The superclass handles the event first and its result is returned as is;
    	// MainGridFragment.refreshBookmarks runs on every event before the empty check.
    	boolean res = super.dispatchTouchEvent(ev);
    	MainGridFragment.refreshBookmarks();
        if ( getChildCount() == 0 ) {
            return res;
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            onTouchDown(ev);
            break;
        // Moving does not cancel the press; both the long press and the tap test the down point,
        // not the finger's current position.
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
            if ( pressState == PRESS_STATE_PRESSED )
                performTap();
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

    /**
     * Passes the adapter's item id to the long-click listener if one is set; its return value is
     * ignored.
     */
    final void performLongClick(int position) {
        View child = getChildAt(position);
        long itemId = adapter.getItemId(position);
        OnItemLongClickListener listener = getOnItemLongClickListener();
        if (listener != null)
            listener.onItemLongClick(SpanGridView.this, child, position, itemId);
    }

    /**
     * Reuses one runnable, posted after the long-press timeout on each ACTION_DOWN and removed by
     * cancelPress; it fires only while still PRESSED with the same child under the down point.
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
     * Any data change removes every child so measureContent fetches all views again from the
     * adapter; onInvalidated does nothing.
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
     * Column count "ni" defaults to 3; spacing uses "BM"/"HM" (default 0) under the standard
     * "FONT" flag and "BMx"/"HMx" (default 10) otherwise. The border color must be a string
     * Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    private void loadPreferences(AttributeSet attrs) {
        int cc, vs, hs;

        adapter = null;
	boolean standardColors = getContext().getSharedPreferences("FONT", 0).getBoolean("a", true);
	String buttonHlt = ColorPrefs.getBorderColor(getContext(), standardColors);
        SharedPreferences prefs = getContext().getSharedPreferences("Colors", 0);
        cc = prefs.getInt("ni",3);
	if (standardColors)  {
	    vs = prefs.getInt("BM",0);
	    hs = prefs.getInt("HM",0);
	} else {
	    vs = prefs.getInt("BMx",10);
	    hs = prefs.getInt("HMx",10);
	}
        backgroundColor = Color.parseColor(buttonHlt);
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

}
