/*
 * Android fragment that shows an editable grid of items read from one of two databases, chosen by
 * a stored boolean flag. onCreateView reads preferences, inflates and hides the views, then
 * registers a scroll listener on a background task. bindCursor later attaches a cursor to a new
 * adapter, does one-time restore and layout work on the first load, and starts a repeating task
 * that records each item's top offset. The scroll listener alternates start and end timestamps to
 * raise and later clear a shared scrolling flag. onPause saves the first visible item's id and a
 * label-based index to the "SCROLL" preferences. Nearly all state is static so other classes can
 * reach it through static methods without an instance.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The fragment is its own click and long-click listener; each new instance's onCreateView
 * overwrites the static views and context, so static calls act on the most recently created view.
 */
public class EditGridFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Null until onCreateView has run; scheduleScrollRestore relies on the retry path when it is
     * still null.
     */
    static GVSVe galleryView;

    private static int pageSize;
    private static Drawable iconDrawable;
    private static DonkeyAdapter2 adapter;

    static boolean firstRow;
    /**
     * Starts true and is only ever set false in this class, when the first row read by
     * scheduleScrollRestore has a nonzero item_position.
     */
    static boolean atTop = true;

    static ScrollView scrollView;

    static int itemPosition;
    /**
     * Null until the first successful pass of scheduleScrollRestore; entry i holds the top of the
     * child for cursor row i.
     */
    static int[] scrollOffsets;

    static boolean scrolling = false;
    private static int itemCount = 0;

    /**
     * Null until the first scroll event; scrollToggle starts true, so that event stamps the start
     * before any delayed check reads it.
     */
    Long scrollStartNanos;
    Long scrollEndNanos = 0L;
    boolean scrollToggle = true;
    /**
     * When false, the next scroll event is ignored and tracking is switched back on, so
     * disableTrackScroll skips one event only.
     */
    static boolean trackScroll = true;

    static RelativeLayout controlLayout;

    private static Context context;
    private static String themeName;
    static ItemDatabase primaryDb;
    static ItemDatabase2 secondaryDb;

    /**
     * Reset to true by every onCreateView and cleared at the end of the first bindCursor, so the
     * one-time setup runs once per view.
     */
    private static boolean firstLoad = true;

    /**
     * Read from the "FONT" preference "a" (default true); true picks primaryDb and false picks
     * secondaryDb in every lookup here.
     */
    static Boolean primaryFont;
    static int listMode;
    static String settingOne;
    static View rootView;

    public EditGridFragment() {
    }

    /**
     * Reads item_http and item_name for the id from whichever database primaryFont selects, closes
     * the cursor, then opens the dialog with them.
     */
    static void showLauncherDialog(long itemId){

        Cursor c;

        if(primaryFont) {
            c = primaryDb.getItemById(itemId);
        } else {
            c = secondaryDb.getItemById(itemId);
        }

        String itemHttp = c.getString(c.getColumnIndex("item_http"));
        String itemName = c.getString(c.getColumnIndex("item_name"));
        c.close();

        new ShareLauncherDialog(context, itemHttp, itemName, itemId);

    }

    /**
     * Needs onCreateView to have set context, galleryView and rootView. The adapter is set before
     * the offset capture is scheduled so the grid has children to measure, and setupLayout runs
     * after itemCount is known so the border test sees the count.
     */
    static void bindCursor(Cursor c){

        if(primaryFont){
            primaryDb = DatabaseFactory.getDatabase(primaryDb, context);
        } else {
            secondaryDb = DatabaseFactory.getDatabase(secondaryDb, context);
        }

        if(firstLoad){
            // A null cursor leaves itemCount at 0, which later skips the border color in
            // setupLayout.
            if(c != null){
                itemCount = c.getCount();
            }

            ScrollStateHelper.restoreScroll(context, primaryDb, secondaryDb, primaryFont, listMode, 1, rootView);
            pageSize = FR.getPageSize();
            iconDrawable = DatabaseFactory.getIcon(pageSize, context);
        }

        c.moveToFirst();
        adapter = new DonkeyAdapter2(context, c, themeName, iconDrawable, primaryFont, pageSize);
        galleryView.setAdapter(adapter);

        scheduleScrollRestore();

        if(firstLoad){
            setupLayout();
            if(listMode == 1){
                ((TextView)rootView.findViewById(R.id.multi)).setText("Multi Delete");
            }
            firstLoad = false;
        }


    }

    /**
     * Returns null until scheduleScrollRestore has finished one pass.
     */
    static int[] getScrollOffsets(){
        return scrollOffsets;
    }

    /**
     * Reuses the theme, icon and page size fixed on the first load; it neither restores scroll nor
     * reschedules offset capture.
     */
    static void rebindAdapter(Cursor cursor){
        adapter = new DonkeyAdapter2(context, cursor, themeName, iconDrawable, primaryFont, pageSize);
        galleryView.setAdapter(adapter);
    }

    static boolean isAtTop(){
        return atTop;
    }

    /**
     * getLocalVisibleRect returns true when any part of the view falls inside the scroll view's
     * hit rectangle.
     */
    private static boolean isViewVisible(View view) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        return view.getLocalVisibleRect(scrollBounds);
    }

    static void showViews(){
        galleryView.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
    }

    static boolean isScrolling(){
        return scrolling;
    }

    static void clearScrolling(){
        scrolling = false;
    }

    static void disableTrackScroll(){
        trackScroll = false;
    }

    /**
     * Has a side effect: when the button is not visible it clicks the back text before returning
     * false.
     */
    static boolean isFabVisible(){
        FloatingActionButton fab =  (FloatingActionButton) ((Activity)context).findViewById(R.id.fab);
        if(fab.getVisibility() == View.VISIBLE){
            return true;
        } else {
            TextView backText = (TextView) rootView.findViewById(R.id.back);
            backText.callOnClick();
            return false;
        }
    }

    /**
     * Called from an AsyncTask; any exception while registering, or inside the listener, is caught
     * and ignored.
     */
    final void addScrollListener() {
        try {scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            // One second after a start stamp, clears the flag unless an end stamp came later.
            // Example: start at 5s, end still 0, so 0 <= 5 and scrolling becomes false.
            private void scheduleSettle() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollEndNanos <= scrollStartNanos) {
                            scrolling = false;
                        }
                    }
                }, 1000);
            }

            // One second after an end stamp, clears the flag only if no newer start stamp
            // followed; a later event sets start above end and keeps scrolling true.
            private void scheduleSettleAlt() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollEndNanos > 0L && scrollStartNanos <= scrollEndNanos) {
                            scrolling = false;
                        }
                    }
                }, 1000);
            }

            @Override
            public void onScrollChanged() {

                try
                {

                    if(trackScroll) {
                        scrolling = true;

                        //Alternate start and end timestamps; a delayed check clears the scrolling flag
                        if (scrollToggle) {
                            scrollToggle = false;
                            scrollStartNanos = System.nanoTime();
                            scheduleSettle();
                        } else {
                            scrollToggle = true;
                            scrollEndNanos = System.nanoTime();
                            scheduleSettleAlt();
                        }
                    } else {
                        trackScroll = true;
                    }
                } catch (Exception e){}

            }
        });} catch (Exception e){}
    }

    private void applyTheme() {
        ThemeApplier.apply(context, primaryFont, 0);
    }

    /**
     * Runs once per view from bindCursor. The arrow buttons appear only when settingOne is "s",
     * listMode 1 gets the FAB menu and listMode 2 the main menu.
     */
    private static void setupLayout(){
        galleryView.setScrollingStrategy(new ScrollHelper(scrollView));

        //Set up arrow buttons
        if(settingOne.equals("s")) {
            ArrowButtons.setupArrowButtons(context, rootView, primaryDb, secondaryDb, primaryFont, 5);
        }

        if(listMode == 1){
            FabMenu.setupMenu(context, rootView, primaryFont);
        }

        if(listMode == 2){
            MainMenuHelper.setupMenu(context, rootView);
        }

        //Set the scroll view actual background color as the editable border
        if(itemCount  > 0 ) {
            int borderColorEdit = Color.parseColor(ColorPrefs.getBorderColor(context, primaryFont));
            scrollView.setBackgroundColor(borderColorEdit);
        }

    }

    //Record the top offset of each positioned item, retrying until the list is laid out
    static void scheduleScrollRestore(){
        // Each run queries the items carrying the extra-1 flag and reads the top of the grid child
        // at each item_position. Any exception, such as a null child before layout, closes the
        // cursor and reschedules another try one second later, with no limit on retries.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Cursor c = null;
                try{
                    if(primaryFont){
                        c = primaryDb.queryWithExtra1();
                    } else {
                        c = secondaryDb.getItemsWithExtra1();
                    }

                    c.moveToFirst();
                    scrollOffsets = new int[c.getCount()];
                    // Only the first row decides atTop; firstRow is reset on every run.
                    firstRow = true;


                    for(int i = 0; i < c.getCount(); i++){
                        itemPosition = c.getInt(c.getColumnIndex("item_position"));
                        if(firstRow) {
                            firstRow = false;
                            if(itemPosition != 0) {
                                atTop = false;
                            }
                        }

                        View child = null;

                        // If galleryView is null, child stays null and getTop throws, which sends
                        // control to the retry path.
                        if(galleryView != null) {
                            child = galleryView.getChildAt(itemPosition);
                        }

                        int pix = child.getTop();

                        scrollOffsets[i] = pix;


                        // Breaking on the last row avoids moving past the end; with an empty
                        // cursor getInt throws and the run retries.
                        if(c.isLast()){
                            break;
                        } else {
                            c.moveToNext();
                        }

                    }


                    c.close();
                } catch (Exception e){
                    if(c != null){
                        c.close();
                    }
                    scheduleScrollRestore();
                }




            }
        }, 1000);
    }

    /**
     * context is set first because applyTheme and the inflating runnable both use it. onCreateView
     * runs on the UI thread, so runOnUiThread executes the runnable at once and rootView is
     * assigned before it is returned.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        context = FR.getAppContext();
        FR.navigateTo("GVSe");

        firstLoad = true;

        SharedPreferences fontPref = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        primaryFont = fontPref.getBoolean("a", true);
        // "DK" selects the list mode, defaulting to 1; only mode 1 inflates a layout here.
        listMode = fontPref.getInt("DK", 1);

        ScreenRouter.setActionBarTitle("Edit", context);

        applyTheme();

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                settingOne = FR.getSettingOne();

                if(listMode == 1) {
                    if (settingOne.equals("s")) {
                        rootView = inflater.inflate(R.layout.sx2, container, false);
                    } else {
                        rootView = inflater.inflate(R.layout.sx, container, false);
                    }
                }

                galleryView = (GVSVe) rootView.findViewById(R.id.GVSVe);
                galleryView.setOnItemClickListener(EditGridFragment.this);
                galleryView.setOnItemLongClickListener(EditGridFragment.this);
                scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

                // The grid and controls stay invisible until showViews is called.
                galleryView.setVisibility(View.INVISIBLE);

                controlLayout = (RelativeLayout) rootView.findViewById(R.id.m1);
                controlLayout.setVisibility(View.INVISIBLE);

            }
        });

        pageSize = FR.getPageSize();
        themeName = FR.getThemeName();

        FR.initLoader();

        Runnable tr = new Runnable() {
            @Override
            public void run() {
                addScrollListener();
            }
        };

        // Registration runs off the UI thread; the listener's Handlers are created later in
        // onScrollChanged, which runs on the UI thread.
        AsyncTask.execute(tr);

        return rootView;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

    }

    /**
     * Only in listMode 1: item_http "Application" opens screen 52, "label" opens screen 38, and
     * any other value opens screen 8, each given the clicked position as a string.
     */
    @Override
    public void onItemClick(AdapterView l, View v, int position, long id) {
        if(listMode == 1) {
            Cursor c;
            if(primaryFont){
                c = primaryDb.getItemById(id);
            } else {
                c = secondaryDb.getItemById(id);
            }

            String itemUrl = c.getString(c.getColumnIndex("item_http"));
            c.close();

            if(itemUrl.equals("Application")){
                ScreenNavigator.openNamedScreen52(String.valueOf(position));
            }

            if(itemUrl.equals("label")){
                ScreenNavigator.openNamedScreen38(String.valueOf(position));
            }

            if(!itemUrl.equals("label") && !itemUrl.equals("Application") ){
                ScreenNavigator.openNamedScreen8(String.valueOf(position));
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        // Returning false reports the long click as not consumed.
        showLauncherDialog(l);
        return false;
    }

    /**
     * Finds the first grid child visible in the scroll view; if none is visible, visiblePosition
     * stays equal to childCount. Nothing is saved and the tracker is not paused when the grid has
     * no children.
     */
    @Override
    public void onPause(){

        int childCount = galleryView.getChildCount();



        if(childCount >= 1){

            int visiblePosition = childCount;

            for(int i=0; i< childCount; i++) {
                Boolean visible = isViewVisible(galleryView.getChildAt(i));
                if (visible) {
                    visiblePosition = i;
                    break;
                }
            }

            Cursor c;

            // The preferences are written with commit(), so each write is synchronous.
            SharedPreferences.Editor childListPrefs = context.getSharedPreferences("SCROLL", Context.MODE_PRIVATE).edit();

            if(primaryFont){
                c = primaryDb.getItemByPosition(visiblePosition);
            } else {
                c = secondaryDb.getItemByPosition(visiblePosition);
            }

            // If no item sits at that position, the cursor is closed and no scroll keys are saved.
            if(c.getCount() > 0) {
                c.moveToFirst();

                String httpExtra = c.getString(c.getColumnIndex("item_http"));
                Long itemIdA = c.getLong(c.getColumnIndex("_id"));
                c.close();

                // Key "a" always holds the id of the item found at the visible position.
                childListPrefs.putLong("a", itemIdA);
                childListPrefs.commit();

                if(httpExtra.equals("label")){
                    childListPrefs.putLong("b", itemIdA);
                    childListPrefs.commit();

                    Cursor posCursor;
                    int posA = -2;

                    if(primaryFont){
                        posCursor = primaryDb.getAllByPosition();
                    } else {
                        posCursor = secondaryDb.getAllItems();
                    }

                    // Placing the cursor before row 0 makes the first moveToNext read row 0.
                    posCursor.moveToPosition(-1);

                    int targetItemId = itemIdA.intValue();

                    // A match at row k stores k − 1, so row 3 stores 2. With no match, the stored
                    // value is the row count minus 2.
                    while(posCursor.moveToNext()){
                        int itemIdMatch = posCursor.getInt(posCursor.getColumnIndex("_id"));
                        posA++;

                        if(itemIdMatch == targetItemId){
                            break;
                        }
                    }

                    posCursor.close();

                    childListPrefs.putInt("c", posA);
                    childListPrefs.commit();


                } else {
                    Cursor posCursor;
                    // Counts label rows from visiblePosition back to row 0 inclusive, starting at
                    // -1. Example: labels at rows 0 and 2 with visiblePosition 4 give posA = 1.
                    int posA = -1;

                    if(primaryFont){
                        posCursor = primaryDb.getAllByPosition();
                    } else {
                        posCursor = secondaryDb.getAllItems();
                    }


                    posCursor.moveToPosition(visiblePosition);

                    while (!posCursor.isBeforeFirst()){
                        if(posCursor.getString(posCursor.getColumnIndex("item_http")).equals("label")){
                            posA++;
                        }
                        posCursor.moveToPrevious();
                    }

                    posCursor.close();

                    childListPrefs.putLong("b", itemIdA);
                    childListPrefs.commit();
                    childListPrefs.putInt("c", posA);
                    childListPrefs.commit();

                }
            } else {
                c.close();
            }

            // Reached only when the grid had at least one child.
            ActivityTracker.pause(context);
        }

        super.onPause();
    }

    @Override
    public void onResume(){
        // context is null before the first onCreateView, so the tracker is skipped then; it is
        // refreshed after super.onResume.
        if(context != null) {
            ActivityTracker.resume(context);
        }

        super.onResume();
        context = FR.getAppContext();
    }

}
