/*
 * Displays the active database's items in a drag-and-drop grid inside a scroll view and writes
 * reordering back to that database. onCreateView reads the settings array to choose database,
 * layout, text size and sort key, then wires the list, scroll listeners and panel buttons. Most
 * state is static, so the static helpers such as populateList, refreshAdapter and the scroll-lock
 * accessors act on the latest view and need onCreateView to have run first. A drop reaches
 * onRangeChanged, which adjusts the target index, shifts stored positions and restarts the loader.
 * onPause saves a scroll anchor to the "SCROLL" preferences.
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

public class SortGridFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        PageListener {

    private static int textSize;
    private static Drawable background;
    private static View rootView;

    static ItemDatabase primaryDb;
    static ItemDatabase2 secondaryDb;
    static boolean useFirstDb;
    private static String sortKey;
    private String sortMode;

    private static DonkeyAdapter adapter;
    /**
     * lastRow and lastColumn are handed to GVSV.setLastPosition by the scroll listener while
     * pendingScroll is set.
     */
    static int lastRow;
    static int lastColumn;
    static Context appContext;
    /**
     * postScrollRefresh only ever clears this, when the first item with extra1 is not at position
     * 0.
     */
    static boolean sortable = true;
    static GVSV listView;
    private static ScrollView scrollView;
    /**
     * Holds one entry per row of the extra1 query: the top of that row's list child, rebuilt by
     * postScrollRefresh.
     */
    static int[] itemTops;
    static boolean pendingScroll = false;

    private static int lastIndex = 0;
    private static int itemCount = 0;
    private static int cacheSize = 4;
    /**
     * Set by each counted scroll event and cleared about one second after scrolling pauses, as
     * traced in the listener below.
     */
    static boolean scrollLocked = false;
    Long scrollStartTime;
    Long scrollEndTime = 0L;
    static boolean ignoreScroll = true;
    boolean scrollToggle = true;
    private static boolean firstLoad = true;
    private static boolean needsReload = true;

    static Context getActivityContext() { return appContext; }
    static void setLastPosition(int lastRowI, int lastColumnI) {
        lastRow = lastRowI;
        lastColumn = lastColumnI;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appContext = FR.getAppContext();
        FR.navigateTo("GVS");
        firstLoad = true;

        String[] settings = SettingsReader.readSettings(appContext);
        // Index 0 picks the database ("1" means primary), 1 the sort mode, 3 the text size, which
        // must parse as an int, and 5 the sort key.
        if (settings[0].equals("1")) {
            useFirstDb = true;
        } else {
            useFirstDb = false;
        }

        ScreenRouter.setActionBarTitle("Sort", appContext);
        sortMode = settings[1];
        textSize = Integer.parseInt(settings[3]);
        sortKey = settings[5];

        // Mode "s" uses the svg2 layout, and setupListeners adds arrow buttons for it.
        if (sortMode.equals("s")) {
            rootView = inflater.inflate(R.layout.svg2, container, false);
        } else {
            rootView = inflater.inflate(R.layout.svg, container, false);
        }

        if (useFirstDb) {
            primaryDb = DatabaseFactory.getDatabase(primaryDb, appContext);
        } else {
            secondaryDb = DatabaseFactory.getDatabase(secondaryDb, appContext);
        }

        background = DatabaseFactory.getIcon(textSize, appContext);
        scrollView = rootView.findViewById(R.id.scrollView);
        listView = rootView.findViewById(R.id.GVSV);
        // Stays hidden until showList is called.
        listView.setVisibility(View.INVISIBLE);
        listView.setScrollingStrategy(new ScrollHelper(scrollView));
        background = DatabaseFactory.getIcon(textSize, appContext);
        FR.initLoader();

        setupListeners();

        try {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    try {
                        // Counted events alternate between recording a start and an end time, each
                        // scheduling a check one second later. Example: an event at t sets start;
                        // the check at t+1s unlocks only if no end came after it. A second event
                        // at t+0.3s sets end, so that first check leaves the lock on, and the
                        // check at t+1.3s sees start <= end and unlocks. When disableScrollCheck
                        // has cleared ignoreScroll, one event is skipped and the flag is set back.
                        if (ignoreScroll) {
                            scrollLocked = true;
                            if (scrollToggle) {
                                scrollToggle = false;
                                scrollStartTime = System.nanoTime();
                                scheduleStartCheck();
                            } else {
                                scrollToggle = true;
                                scrollEndTime = System.nanoTime();
                                scheduleEndCheck();
                            }
                        } else
                            ignoreScroll = true;
                    } catch (Exception e) {
                    }
                }

                private void scheduleEndCheck() {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (scrollEndTime > 0 && scrollStartTime <= scrollEndTime)
                                scrollLocked = false;
                        }
                    }, 1000);
                }

                private void scheduleStartCheck() {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (scrollEndTime <= scrollStartTime) {
                                scrollLocked = false;
                            }
                        }
                    }, 1000);
                }
            });
        } catch (Exception e) {
        }

        return rootView;
    }



    private void setupListeners() {

        background = DatabaseFactory.getIcon(textSize, appContext);
        ThemeSwitchHelper.bindPanel(appContext, rootView, useFirstDb);
        if (sortMode.equals("s")) {
            // Arrow buttons receive both database fields, one of which is null depending on
            // useFirstDb.
            ArrowButtons.setupArrowButtons(appContext, rootView, primaryDb, secondaryDb, useFirstDb, 3);
        }

        ThemeApplier.applyTheme(appContext, useFirstDb, 0);
        if (useFirstDb) {
            primaryDb = DatabaseFactory.getDatabase(primaryDb, appContext);
        } else {
            secondaryDb = DatabaseFactory.getDatabase(secondaryDb, appContext);
        }

        RelativeLayout top = rootView.findViewById(R.id.homeview);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks extra15D on every item in the active database before switching to font
                // mode 2.
                if (useFirstDb) {
                    primaryDb.setAllExtra15D();
                } else {
                    secondaryDb.markAllExtra15D();
                }
                ScreenNavigator.applyFontMode2(appContext);
            }
        });

        RelativeLayout middle = rootView.findViewById(R.id.labelsview);
        middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenNavigator.resetFontMode(appContext);
            }
        });

        RelativeLayout bottom = rootView.findViewById(R.id.noneview1);
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenNavigator.openSgScreen(appContext);
            }
        });

        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The posted task checks pendingScroll again, because it may have been cleared by
                // the time the task runs.
                if (pendingScroll) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (pendingScroll) {
                                GVSV.setLastPosition(lastRow, lastColumn);
                            }
                        }
                    }, 0);
                }
            }
        });
        // Drop ranges arrive through onRangeChanged and long clicks through onItemLongClick.
        listView.setDragAndDropListener(this);
        listView.setOnItemLongClickListener(this);
    }

    static void populateList(Cursor cursor) {
        // Scheduled first, so item tops are measured 500 ms later, after the new adapter below is
        // set.
        postScrollRefresh();
        // The database choice is refreshed from FR rather than kept from the settings read in
        // onCreateView.
        useFirstDb = FR.isPrimaryActive();
        // Scroll restore runs only on the first load after onCreateView, which sets firstLoad.
        if (needsReload && firstLoad) {

            if (appContext == null) {
                appContext = FR.getAppContext();
            }

            ScrollStateHelper.restoreScroll(appContext, primaryDb, secondaryDb, useFirstDb,
                    7, cacheSize, rootView);
        }
        adapter = new DonkeyAdapter(appContext, cursor, sortKey, background, textSize,
                useFirstDb);
        listView.setAdapter(adapter);
        if (cursor != null) {
            // A null cursor leaves itemCount at its previous value.
            itemCount = cursor.getCount();
        }
        // The label-row background is applied once, on the first load that has items, and then
        // firstLoad is cleared.
        if (itemCount > 0 && firstLoad) {

            int realColor = Color.parseColor(ColorPrefs.getLabelRowColor(appContext,
                    useFirstDb));
            listView.setBackgroundColor(realColor);
            firstLoad = false;
        }
        needsReload = true;
    }

    /**
     * getLocalVisibleRect overwrites the rect with the child's visible part and returns whether
     * any of it is visible; the hit rect only seeds the buffer.
     */
    private static boolean isViewVisible(View childAt) {
        Rect appRect= new Rect();
        scrollView.getHitRect(appRect);
        return childAt.getLocalVisibleRect(appRect);
    }

    static void postScrollRefresh() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Cursor d = null;
                try {
                    if (useFirstDb) {
                        d = primaryDb.queryWithExtra1();
                    } else {
                        d = secondaryDb.getItemsWithExtra1();
                    }
                    d.moveToFirst();
                    // Each entry takes the top of the list child at that row's item_position; rows
                    // with positions 0, 2 and 5 store the tops of children 0, 2 and 5.
                    itemTops = new int[d.getCount()];
                    boolean b = true;
                    for (int i = 0; i < d.getCount(); i++) {
                        int k = d.getInt(d.getColumnIndex("item_position"));
                        // Only the first row is tested: a nonzero item_position turns sorting off.
                        if (b) {
                            b = false;
                            if (k != 0)
                                sortable = false;
                        }
                        View c = null;
                        if (listView != null) {
                            c = listView.getChildAt(k);
                        }
                        int top = c.getTop();
                        itemTops[i] = top;
                        if (!d.isLast())
                            d.moveToNext();
                        else
                            break;
                    }
                    d.close();
                } catch (Exception e) {
                    // Any exception, such as no child existing at position k yet, closes the
                    // cursor and reschedules this method 500 ms later, so it repeats until every
                    // row can be measured.
                    if (d != null) {
                        d.close();
                    }
                    postScrollRefresh();
                }
            }
        }, 500);
    }

    static void refreshAdapter(Cursor c) {
        adapter = new DonkeyAdapter(appContext, c, sortKey, background, textSize,
                useFirstDb);
        listView.setAdapter(adapter);
    }

    static int[] getItemTops () {
        return itemTops;
    }

    static void setLastIndex(int lastIndexI) {
        lastRow = lastIndexI;
    }

    static boolean isSortable() {
        return sortable;
    }

    static void showList() {
        listView.setVisibility(View.VISIBLE);
    }

    static boolean isScrollLocked() {
        return scrollLocked;
    }

    static void unlockScroll() {
        scrollLocked = false;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {}

    static void setPendingScroll(boolean pendingScrollI) {
        pendingScroll = pendingScrollI;
    }

    static void disableScrollCheck() {
        ignoreScroll = false;
    }

    /**
     * appContext is cast to Activity, so FR.getAppContext must return one. Returns true when the
     * fab is visible; otherwise it clicks backview and returns false.
     */
    static boolean closeDrawerIfOpen() {
        boolean wasOpen = false;
        FloatingActionButton a = (FloatingActionButton)
                ((Activity) appContext).findViewById(R.id.fab);
        if (a.getVisibility() == View.VISIBLE) {
            wasOpen = true;
        } else {
            RelativeLayout backView = (RelativeLayout)
                    ((Activity) appContext).findViewById(R.id.backview);
            backView.callOnClick();
        }
        return wasOpen;
    }


    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
        // Negative state attributes give the background its not-enabled, not-pressed look.
        // Returning false leaves the long click unconsumed.
        v.getBackground().setState(new int[]{-android.R.attr.state_enabled,
                -android.R.attr.state_pressed});
        listView.clearDragState();
        return false;
    }


    @Override
    public void onRangeChanged(int min, int max) {
        // The item at min is moved to max, so a negative drop index is clamped to 0 before the
        // label lookup.
        if (max < 0) {
            max = 0;
        }
        int phase = GVSV.getDropPhase();
        String instance = GVSV.getLabelAt(max);

        // Drop phase 1 always moves the target one further; the label "a))((:{}{}" at the target
        // does the same unless the phase is 1 or 2.
        if (phase == 1) {
            max++;
        }

        if (instance.equals("a))((:{}{}") &&
                phase != 1 && phase != 2) {
            max++;
        }


        // Equal indexes skip the database update, but the loader is still restarted.
        if (min != max) {
            int count = adapter.getCount() - 1;
            if (max < 0) {
                max = 0;
            }
            Cursor c;
            if (useFirstDb) {
                c = primaryDb.getAllByPosition();
                c.moveToPosition(min);

                // need to adjust unless below checks set flag and hit above condition

                if (max > min) {

                    // When moving forward with no "a))((:{}{}" label from min to max, max moves
                    // one further. Example: min 2, max 5, phase 0 and no such label give max 6.
                    boolean needsAdj = false;

                    for (int i = min; i <= max; i++) {
                        if (GVSV.getLabelAt(i).equals("a))((:{}{}")) {
                            needsAdj = true;
                        }
                    }
                    if (!needsAdj) {
                        max++;
                    }
                }
                if (GVSV.getLabelAt(min).equals("a))((:{}{}")) {
                    if (min < max) {
                        max++;
                    }
                }
                // Caps max at one past the last index: with 10 items count is 9, so max is at most
                // 10.
                if (max >= 0) {
                    if (max > count + 1) {
                        max = count + 1;
                    }
                }
                // The dragged item's id is read from the min row of the position-ordered cursor
                // before any positions change.
                Long item_id = c.getLong(c.getColumnIndex("_id"));
                c.moveToPosition(max);
                // Positions from max onward are shifted, the dragged item takes position max, then
                // positions from min+1 are shifted; in the example the calls get 5, 6 and 3.
                primaryDb.shiftPositionsAfter(max - 1);
                primaryDb.updatePosition(item_id, max);
                primaryDb.shiftPositionsDownFrom(min + 1);
            } else {
                c = secondaryDb.getAllItems();
                c.moveToPosition(min);
                if (max > min) {
                    boolean needsAdj = false;
                    for (int i = min; i <= max; i++) {
                        if (GVSV.getLabelAt(i).equals("a))((:{}{}")) {
                            needsAdj = true;
                        }
                    }
                    if (!needsAdj) {
                        max++;
                    }
                }
                if (GVSV.getLabelAt(min).equals("a))((:{}{}")) {
                    if (min < max) {
                        max++;
                    }
                }
                if (max >= 0) {
                    if (max > count + 1) {
                        max = count + 1;
                    }
                }
                Long item_id = c.getLong(c.getColumnIndex("_id"));
                c.moveToPosition(max);
                // Same three steps as the primary branch, through the secondary database's
                // methods.
                secondaryDb.shiftPositionsUp(max - 1);
                secondaryDb.updatePosition(item_id, max);
                secondaryDb.shiftPositionsUpAgain(min + 1);
            }
            c.close();
        }
        FR.startLoader();
    }

    @Override
    public void onPageChanged(int pos) {
    }

    @Override
    public boolean isItemEnabled(int position) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Long pos = 0L;
        // Holds the list's child count; with no children nothing is saved and
        // ActivityTracker.pause is not called.
        final int firstVisiblePosition = listView.getChildCount();
        if (firstVisiblePosition >= 1) {

            int s = firstVisiblePosition;
            int index = 0;
            // Finds the first child visible in the scroll view; if none is visible, index ends
            // equal to the child count.
            while (s > 0) {
                View thisChild = listView.getChildAt(index);
                boolean toggle = (isViewVisible(thisChild));
                if (toggle) {
                    break;
                }
                s--;
                index++;
            }
            SharedPreferences settings = appContext.getSharedPreferences("SCROLL", 0);
            SharedPreferences.Editor editor = settings.edit();
            Cursor c = null;
            if (useFirstDb) {
                c = primaryDb.getItemByPosition(index);
            } else {
                c = secondaryDb.getItemByPosition(index);
            }
            // An empty lookup for the anchor index saves nothing and only closes the cursor.
            c.moveToFirst();
            if (c.getCount() > 0) {
                String tempHttp = c.getString(c.getColumnIndex("item_http"));
                pos = c.getLong(c.getColumnIndex("_id"));
                c.close();
                editor.putLong("a", pos);
                editor.commit();

                // For a label anchor, "c" is the matching row's index minus one, and "h" is -2. For
                // example, ids {5,7,9} with anchor 9 give c = 1.
                if (tempHttp.equals("label")) {
                    editor.putLong("b", pos);
                    editor.commit();
                    Cursor c2 = null;
                    if (useFirstDb) {
                        c2 = primaryDb.getAllByPosition();
                    } else {
                        c2 = secondaryDb.getAllItems();
                    }
                    c2.moveToPosition(-1);
                    int count = pos.intValue();
                    int counter = -2;
                    while (c2.moveToNext()) {
                        int id2 = c2.getInt(c2.getColumnIndex("_id"));
                        counter++;
                        if (id2 == count) {
                            break;
                        }
                    }
                    c2.close();
                    editor.putInt("c", counter);
                    editor.putInt("h", -2);
                    editor.commit();

                } else {
                    Cursor c2 = null;
                    if (useFirstDb) {
                        c2 = primaryDb.getAllByPosition();
                    } else {
                        c2 = secondaryDb.getAllItems();
                    }
                    // Walks back from the anchor to the first row counting "label" rows; starting
                    // from -1, "c" is that count minus one. Example: labels at positions 0 and 3
                    // with anchor 4 give c = 1.
                    c2.moveToPosition(index);
                    View child = listView.getChildAt(index);
                    int height = child.getHeight();
                    lastIndex = -1;
                    while (!c2.isBeforeFirst()) {
                        if (c2.getString(c2.getColumnIndex("item_http")).equals("label")) {
                            lastIndex++;
                        }
                        c2.moveToPrevious();
                    }
                    c2.close();
                    editor.putLong("b", pos);
                    editor.putInt("c", lastIndex);
                    // "h" holds the anchor child's pixel height, where the label case stores -2.
                    editor.putInt("h", height);
                    editor.commit();
                }
            } else {
                c.close();
            }
            ActivityTracker.pause(appContext);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityTracker.resume(appContext);
        super.onResume();
    }
}
