/*
 * Shows the saved bookmark or history rows in a custom list inside a scroll view, and keeps that
 * list's state in static fields so other classes can reach it through the static getters and
 * hooks. onCreateView reads preferences, inflates the layout and wires the listeners, and
 * FR.initLoader then feeds cursors back through showCursor and refreshAdapter. Taps open a row,
 * and long presses open a share dialog. onPause saves the first visible row to the "SCROLL"
 * preferences, and showCursor restores it on the first load. A scroll listener and a delayed
 * offset scan keep the scrolling flag and per-row offsets up to date.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

public class MainGridFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    static Context context;
    private static Drawable placeholder;
    static int mode;
    static View rootView;
    static boolean useBookmarks;
    static String layoutStyle;
    private static int textSize;
    private static ThemedCursorAdapter adapter;
    static GVSVx listView;
    static ScrollView scrollView;
    /**
     * Gate for openItem: 0 lets long presses open the share dialog, and 1, set by markLoading,
     * blocks them until clearLoading.
     */
    private static int loading = 0;
    /**
     * Only scheduleOffsets writes this, and only ever to false, when the first queried row's
     * item_position is not 0.
     */
    static boolean atTop = true;
    /**
     * Top offset plus 2 of each row returned by the extra query, in cursor order. It is null until
     * the first successful scan after onCreateView.
     */
    static int[] scrollOffsets;
    private static String sortColumn;
    private static boolean labelsVisible = true;
    private static int lastState = 0;
    Long lastScrollTime;
    Long currentScrollTime = 0L;
    /**
     * Alternates on each counted scroll event, so events fill lastScrollTime and currentScrollTime
     * in turn.
     */
    boolean scrollToggle = true;
    static boolean scrolling = false;
    /**
     * True from onCreateView or resetFirstLoad until showCursor has run once. Only that first call
     * restores the scroll position and sets the background.
     */
    private static boolean firstLoad = true;
    /**
     * False makes the scroll listener ignore exactly one event and then set it back to true.
     */
    static boolean skipScroll = true;
    static ItemDatabase bookmarkDb;
    static ItemDatabase2 historyDb;
    private static int cursorCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollOffsets = null;
        context = FR.getAppContext();
        FR.navigateTo("GVSx");
        firstLoad = true;
        DbMigrator.migrateDatabase(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        mode = sharedPreferences.getInt("DK", 1);
        useBookmarks = sharedPreferences.getBoolean("a", true);
        ScreenRouter.setActionBarTitle(sharedPreferences.getString("hzx", "Bookmarks"), context);
        // Mode 0 is turned into 2 here, so the checks below never see 0. Only modes 2, 4 and 5
        // inflate a layout; any other mode keeps whatever rootView already held.
        if (mode == 0) {
            mode = 2;
        }
        ThemeApplier.applyTheme(context, useBookmarks, mode);
        if (mode == 0 || mode == 2 || mode == 4 || mode == 5) {
            layoutStyle = FR.getSettingOne();
            // Layout style "s" picks sx4 and any other value picks sx3. The same value also
            // decides in updateViews whether arrow buttons are set up.
            if (layoutStyle.equals("s")) {
                rootView = inflater.inflate(R.layout.sx4, container, false);
            } else {
                rootView = inflater.inflate(R.layout.sx3, container, false);
            }
        }
        // The view lookups run on the calling thread. updateViews hands its work to the UI thread
        // through runOnUiThread, which needs context to be an Activity.
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        listView = (GVSVx) rootView.findViewById(R.id.GVSVx);
        // Kept hidden until showViews makes both views visible.
        listView.setVisibility(View.INVISIBLE);
        listView.setScrollingStrategy(new ScrollHelper(scrollView));
        listView.setOnItemClickListener(this);
        if (mode == 2) {
            // Long presses are wired only in mode 2, the same mode in which onItemClick acts.
            listView.setOnItemLongClickListener(this);
        }
        updateViews();
        textSize = FR.getPageSize();
        sortColumn = FR.getThemeName();
        placeholder = DatabaseFactory.getIcon(textSize, context);
        FR.initLoader();
        attachScrollListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Outside mode 2 taps do nothing. Rows whose item_http is "label" only close their cursor,
        // and every other row is opened through LinkLauncher with its stored _id.
        Long itemId = id;
        if (mode == 2) {
            Cursor cursor;
            if (useBookmarks) {
                cursor = bookmarkDb.getItemById(itemId.longValue());
            } else {
                cursor = historyDb.getItemById(itemId.longValue());
            }
            String http = cursor.getString(cursor.getColumnIndex("item_http"));
            if (http.equals("label")) {
                cursor.close();
            } else {
                Long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
                cursor.close();
                LinkLauncher.openItem(null, view, rowId, context, bookmarkDb, historyDb, useBookmarks, http);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        openItem(id);
        // Returning false tells the list the long press was not consumed.
        return false;
    }

    // Saves the first visible item and its label index so the scroll position can be restored.
    @Override
    public void onPause() {
        int position = -1;
        int childCount = listView.getChildCount();
        // With no children nothing is saved, and ActivityTracker.pause is not called either.
        if (childCount >= 1) {
            // If no child passes isViewVisible, the loop ends with visibleIndex equal to
            // childCount, and that index is used for the lookup.
            int visibleIndex;
            for (visibleIndex = 0; visibleIndex < childCount; visibleIndex++) {
                View child = listView.getChildAt(visibleIndex);
                if (isViewVisible(child)) {
                    break;
                }
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("SCROLL", Context.MODE_PRIVATE).edit();
            Cursor cursor;
            if (useBookmarks) {
                cursor = bookmarkDb.getItemByPosition(visibleIndex);
            } else {
                cursor = historyDb.getItemByPosition(visibleIndex);
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String http = cursor.getString(cursor.getColumnIndex("item_http"));
                Long firstId = cursor.getLong(cursor.getColumnIndex("_id"));
                cursor.close();
                // "a" always gets the row id. "b" gets the same id in both branches, and "c" gets
                // a label-based index.
                editor.putLong("a", firstId);
                editor.commit();
                if (http.equals("label")) {
                    editor.putLong("b", firstId);
                    editor.commit();
                    Cursor cursor1;
                    if (useBookmarks) {
                        cursor1 = bookmarkDb.getAllByPosition();
                    } else {
                        cursor1 = historyDb.getAllItems();
                    }
                    // The first row is compared without counting and position starts at -1. A
                    // match at row index 2 therefore stores c = 1, a match at row 0 stores -1, and
                    // no match stores the row count minus 2.
                    int intValue = firstId.intValue();
                    boolean matched = cursor1.moveToFirst() && cursor1.getInt(cursor1.getColumnIndex("_id")) == intValue;
                    while (!matched && cursor1.moveToNext()) {
                        int rowId = cursor1.getInt(cursor1.getColumnIndex("_id"));
                        position++;
                        if (rowId == intValue) {
                            break;
                        }
                    }
                    cursor1.close();
                    editor.putInt("c", position);
                    editor.commit();
                } else {
                    Cursor cursor1;
                    if (useBookmarks) {
                        cursor1 = bookmarkDb.getAllByPosition();
                    } else {
                        cursor1 = historyDb.getAllItems();
                    }
                    // Walks from the first visible row back to row 0 and counts label rows from a
                    // start of -1. With two labels at or above it, c is stored as 1.
                    cursor1.moveToPosition(visibleIndex);
                    while (!cursor1.isBeforeFirst()) {
                        String httpVal = cursor1.getString(cursor1.getColumnIndex("item_http"));
                        if (httpVal.equals("label")) {
                            position++;
                        }
                        cursor1.moveToPrevious();
                    }
                    cursor1.close();
                    editor.putLong("b", firstId);
                    editor.commit();
                    editor.putInt("c", position);
                    editor.commit();
                }
            } else {
                cursor.close();
            }
            // The tracker is paused only when the list had children.
            ActivityTracker.pause(context);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        context = FR.getAppContext();
        if (mode == 2) {
            loading = 0;
            loadSettings();
            enableLabels();
            // A complete state of 1 is read here and reset to 0 at once, so lastState leaves this
            // block as 0 unless the reader returns some other value.
            lastState = StateReader.getComplete();
            if (lastState == 1) {
                lastState = 0;
            }
        }
        ActivityTracker.resume(context);
        super.onResume();
        if (mode == 2) {
            // The Handler posts to the thread running onResume. After 1.5 seconds it writes AM = 1
            // to preferences "y" and starts the AutoMaps service, only in mode 2.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences.Editor editor = context.getSharedPreferences("y", Context.MODE_PRIVATE).edit();
                    editor.putInt("AM", 1);
                    editor.commit();
                    Intent intent = new Intent(context, AutoMaps.class);
                    context.startService(intent);
                }
            }, 1500L);
        }
    }

    private static void loadSettings() {
        // Reads four entries of the settings array: 0 ("1" means bookmarks), 1 (layout style), 3
        // (text size, parsed as an int, so a non-numeric value throws NumberFormatException) and 5
        // (sort column).
        String[] settings = SettingsReader.readSettings(context);
        if (settings[0].equals("1")) {
            useBookmarks = true;
        } else {
            useBookmarks = false;
        }
        layoutStyle = settings[1];
        textSize = Integer.parseInt(settings[3]);
        sortColumn = settings[5];
    }

    private static int getLoading() {
        return loading;
    }

    /**
     * Mode 2 only: reruns the progress update and touch handling with the current database and
     * label flag.
     */
    static void refreshBookmarks() {
        if (mode == 2) {
            ProgressIndicator.updateProgress(context, useBookmarks, bookmarkDb, historyDb);
            TouchActions.handleTouch(context, useBookmarks, bookmarkDb, historyDb, rootView, labelsVisible, null);
        }
    }

    private static void openItem(long itemId) {
        if (getLoading() == 0) {
            Cursor cursor;
            if (useBookmarks) {
                cursor = bookmarkDb.getItemById(itemId);
            } else {
                cursor = historyDb.getItemById(itemId);
            }
            String http = cursor.getString(cursor.getColumnIndex("item_http"));
            String name = cursor.getString(cursor.getColumnIndex("item_name"));
            cursor.close();
            // The share dialog gets the row's link, name and id. It is built only while loading is
            // 0.
            new ShareLauncherDialog(context, http, name, itemId);
        }
    }

    static void showCursor(Cursor cursor) {
        // The row count is taken once, on the first load with a non-null cursor. Later cursors do
        // not change it.
        if (firstLoad && cursor != null) {
            cursorCount = cursor.getCount();
        }
        // Only the database for the active source is (re)obtained from DatabaseFactory, so the
        // other field keeps its earlier value, possibly null.
        if (useBookmarks) {
            bookmarkDb = DatabaseFactory.getDatabase(bookmarkDb, context);
        } else {
            historyDb = DatabaseFactory.getDatabase(historyDb, context);
        }
        if (firstLoad) {
            ScrollStateHelper.restoreScroll(context, bookmarkDb, historyDb, useBookmarks, mode, 2, rootView);
        }
        // A new adapter is built on every call. scheduleOffsets then measures the rows once they
        // are laid out.
        adapter = new ThemedCursorAdapter(context, cursor, sortColumn, placeholder, useBookmarks, textSize);
        listView.setAdapter(adapter);
        scheduleOffsets();
        if (mode == 2) {
            ProgressIndicator.updateProgress(context, useBookmarks, bookmarkDb, historyDb);
            TouchActions.handleTouch(context, useBookmarks, bookmarkDb, historyDb, rootView, labelsVisible, null);
        }
        if (firstLoad) {
            if (cursorCount > 0) {
                // The border color is applied only on the first load, and only if that first
                // cursor had rows.
                int parseColor = Color.parseColor(ColorPrefs.getBorderColor(context, useBookmarks));
                scrollView.setBackgroundColor(parseColor);
            }
            firstLoad = false;
        }
    }

    private static boolean isViewVisible(View view) {
        Rect rect = new Rect();
        // getHitRect fills rect, but getLocalVisibleRect then overwrites it with the child's own
        // visible part. The result is true when any of the child is on screen.
        scrollView.getHitRect(rect);
        return view.getLocalVisibleRect(rect);
    }

    static int getMode() {
        return mode;
    }

    /**
     * Same adapter swap as in showCursor, without the first-load steps, database refresh or mode 2
     * updates.
     */
    static void refreshAdapter(Cursor cursor) {
        adapter = new ThemedCursorAdapter(context, cursor, sortColumn, placeholder, useBookmarks, textSize);
        listView.setAdapter(adapter);
        scheduleOffsets();
    }

    static void markLoading() {
        loading = 1;
    }

    static void clearLoading() {
        loading = 0;
    }

    static void refreshDbs() {
        ProgressIndicator.updateProgress(context, useBookmarks, bookmarkDb, historyDb);
    }

    static void enableLabels() {
        labelsVisible = true;
    }

    static void disableLabels() {
        labelsVisible = false;
    }

    static void markStateOne() {
        lastState = 1;
    }

    static Context getCurrentContext() {
        return context;
    }

    public static ScrollView getScrollView() {
        return scrollView;
    }

    static GVSVx getListView() {
        return listView;
    }

    static int[] getScrollOffsets() {
        return scrollOffsets;
    }

    static boolean isAtTop() {
        return atTop;
    }

    static void showViews() {
        listView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    // Tracks scroll activity; the flag is cleared once no further scroll happened for a second.
    final void attachScrollListener() {
        try {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    try {
                        // Example with times in seconds: events at 0 and 0.2 set last = 0 and
                        // current = 0.2. The check at 1.0 keeps the flag because 0.2 > 0, and the
                        // check at 1.2 clears it. A third event at 0.5 would set last = 0.5, so
                        // the check at 1.2 keeps the flag and the one at 1.5 clears it.
                        if (skipScroll) {
                            scrolling = true;
                            if (scrollToggle) {
                                scrollToggle = false;
                                lastScrollTime = System.nanoTime();
                                scheduleCheckAfterStart();
                            } else {
                                scrollToggle = true;
                                currentScrollTime = System.nanoTime();
                                scheduleCheckAfterEnd();
                            }
                        } else {
                            skipScroll = true;
                        }
                    } catch (Exception e) {
                    }
                }

                private void scheduleCheckAfterEnd() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // currentScrollTime starts at 0, so this check cannot clear the flag
                            // before any end event has been recorded.
                            if (currentScrollTime > 0L && lastScrollTime <= currentScrollTime) {
                                scrolling = false;
                            }
                        }
                    }, 1000L);
                }

                private void scheduleCheckAfterStart() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentScrollTime <= lastScrollTime) {
                                scrolling = false;
                            }
                        }
                    }, 1000L);
                }
            });
        } catch (Exception e) {
        }
    }

    static boolean isScrolling() {
        return scrolling;
    }

    static void stopScrolling() {
        scrolling = false;
    }

    static void skipNextScroll() {
        skipScroll = false;
    }

    static void resetFirstLoad() {
        firstLoad = true;
    }

    static void onFabClick() {
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // Modes 4 and 5 apply font mode 2 before the visibility check. If the fab is also visible
        // outside mode 2, it is applied a second time below.
        if (mode == 4 || mode == 5) {
            ScreenNavigator.applyFontMode2(context);
        }
        if (fab.getVisibility() == View.VISIBLE) {
            if (mode == 2) {
                ScrollStateHelper.handleBackPress(context, useBookmarks, bookmarkDb, historyDb, null, labelsVisible, rootView);
            } else {
                ScreenNavigator.applyFontMode2(context);
                new FR().callSuperBackPressed();
            }
        } else {
            // With the fab hidden, mode 1 clicks the Activity's back text view, and every other
            // mode clicks the backview layout inside rootView.
            if (mode == 1) {
                TextView backTextView = (TextView) ((Activity) context).findViewById(R.id.back);
                backTextView.callOnClick();
            } else {
                RelativeLayout backViewNav = (RelativeLayout) rootView.findViewById(R.id.backview);
                backViewNav.callOnClick();
            }
        }
    }

    static ItemDatabase2 getHistoryDb() {
        return historyDb;
    }

    static ItemDatabase getBookmarkDb() {
        return bookmarkDb;
    }

    static boolean isFabVisible() {
        boolean visible;
        // The views are looked up in the Activity, so context must be one. A hidden fab also
        // clicks backview as a side effect before false is returned.
        FloatingActionButton fab = (FloatingActionButton) ((Activity) context).findViewById(R.id.fab);
        if (fab.getVisibility() == View.VISIBLE) {
            visible = true;
        } else {
            RelativeLayout backViewNav = (RelativeLayout) ((Activity) context).findViewById(R.id.backview);
            backViewNav.callOnClick();
            visible = false;
        }
        return visible;
    }

    static void updateViews() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (layoutStyle.equals("s")) {
                    ArrowButtons.setupArrowButtons(context, rootView, bookmarkDb, historyDb, useBookmarks, 1);
                }
                if (mode == 2) {
                    MainMenuHelper.setupMenu(context, rootView);
                }
            }
        });
    }

    // Collects the top offsets of positioned items; retries until the list children are laid out.
    static void scheduleOffsets() {
        // Each attempt runs 500 ms after it is scheduled. An empty cursor gives a zero-length
        // array. For example, a first row at position 3 whose child top is 120 stores 122 at index
        // 0 and sets atTop to false.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    if (useBookmarks) {
                        cursor = bookmarkDb.queryWithExtra1();
                    } else {
                        cursor = historyDb.getItemsWithExtra1();
                    }
                    cursor.moveToFirst();
                    scrollOffsets = new int[cursor.getCount()];
                    boolean firstItem = true;
                    for (int i = 0; i < cursor.getCount(); i++) {
                        int position = cursor.getInt(cursor.getColumnIndex("item_position"));
                        if (firstItem) {
                            if (position != 0) {
                                atTop = false;
                            }
                            firstItem = false;
                        }
                        View child = null;
                        if (listView != null) {
                            child = listView.getChildAt(position);
                        }
                        // If listView is null or no child exists at that position yet, this
                        // throws. The catch closes the cursor and schedules another attempt, with
                        // no limit on how many.
                        int offset = child.getTop();
                        scrollOffsets[i] = offset + 2;
                        if (cursor.isLast()) break;
                        cursor.moveToNext();
                    }
                    cursor.close();
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    scheduleOffsets();
                }
            }
        }, 500L);
    }
}
