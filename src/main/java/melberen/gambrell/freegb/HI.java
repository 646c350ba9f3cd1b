/*
 * Shows the saved item list of one of two databases, chosen by the "a" flag in the "FONT"
 * preferences, and lets the user jump between label rows, count the marked rows and reopen the
 * list where it was left. onCreateView must run first: it sets the static context, opens the
 * database in use, inflates the layout, binds a cursor adapter picked from two stored style flags
 * and wires the arrow and launcher buttons. Each arrow press runs the same query that feeds the
 * adapter, so cursor positions match list positions. onPause stores the first visible row and its
 * pixel offset; onResume restores them or a one-shot target from "xz", then may show a guidance
 * dialog whose answers are kept in preferences and in a static flag.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

public class HI extends Fragment {

    /**
     * Static, so the static updateCounter can reach it; it is set at the start of onCreateView and
     * updateCounter casts it to Activity.
     */
    static Context appContext;
    /**
     * Only the database matching useFavorites is opened in onCreateView, so the other field may
     * still be null when a query branch that does not use it is skipped.
     */
    static ItemDatabase favoritesDb;
    static ItemDatabase2 historyDb;
    /**
     * Read from "FONT"/"a" with default true; every query below uses it to pick between the
     * favorites and history database.
     */
    static boolean useFavorites;
    /**
     * Holds the "md" value from the "poop" preferences; "v", the default, makes onResume switch it
     * to "c" and skip the scroll restore on that pass.
     */
    static String displayMode;
    /**
     * Static, so it outlives this instance; once "Got It!" sets it to 2, onResume stops building
     * the guidance dialog for as long as the class stays loaded.
     */
    static int guidanceState = 0;
    ListView listView = null;
    /**
     * Taken from "FONT"/"F" with default "T"; only the value "A" selects the tall adapters.
     */
    private String layoutMode;
    private String fontName;
    private String layoutStyle;
    private String titleField;
    private Drawable colorDrawable;
    /**
     * Starts at 0 and keeps that value unless "Colors"/"v" is stored; the guidance dialog appears
     * only when it is above 10.
     */
    private int textSize;
    /**
     * Comes from "Colors"/"hq" with default 100 and selects the icon passed to each adapter.
     */
    private int colorIndex;
    private int scrollPosition = 0;
    /**
     * Written by the single arrow handlers before they scan, so it always holds the first row
     * visible at the most recent press.
     */
    int firstVisibleIndex = 0;
    private static View rootView;
    CheckBox skipCheckBox;
    private AlertDialog.Builder guidanceDialog;
    /**
     * Holds the item_http value of the last row an arrow scan read; a row whose value is "label"
     * ends the scan.
     */
    String currentUrl;

    /**
     * Shows how many rows are marked (item_extra15 "c") in the active database. appContext must be
     * an Activity whose current layout contains R.id.counter, otherwise the cast or setText
     * throws.
     */
    static void updateCounter(ItemDatabase favorites, ItemDatabase2 history) {
        // Looked up on each call rather than cached, so it finds the counter of whatever layout
        // the activity shows at that time.
        TextView counter = (TextView) ((Activity) appContext).findViewById(R.id.counter);
        Cursor cursor;
        if(useFavorites) {
            cursor = favorites.getExtra15CItems();
        } else {
            cursor = historyDb.getExtra15CItems();
        }
        // The count is read as text before the cursor is closed, because a closed cursor can no
        // longer report it.
        String count = String.valueOf(cursor.getCount());
        cursor.close();
        counter.setText(count);
    }

    /**
     * Used when layoutMode is "A" and layoutStyle is not "s". Binds the result of the "youtubeID="
     * query to the tall adapter with item_layout2; the cursor is handed to the adapter, so it is
     * left open here.
     */
    private void setupTallAdapter() {
        Cursor cursor;
        if(useFavorites) {
            cursor = favoritesDb.queryByHttpOrLabel("youtubeID=");
        } else {
            cursor = historyDb.getItemsByHttp("youtubeID=");
        }
        ItemCursorAdapterTall adapter = new ItemCursorAdapterTall(appContext, R.layout.item_layout2, cursor, titleField, colorDrawable, textSize, colorIndex, null, 0, useFavorites, 3, fontName);
        listView.setAdapter(adapter);

        ViewTreeObserver vto = listView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }
    /**
     * Used when layoutMode is not "A" and layoutStyle is "s", the only short-row case that also
     * wires the arrow buttons. Same query as the tall setup, but bound to ItemCursorAdapter2 with
     * item_layout.
     */
    private void setupShortAdapter() {
        Cursor cursor;
        if(useFavorites) {
            cursor = favoritesDb.queryByHttpOrLabel("youtubeID=");
        } else {
            cursor = historyDb.getItemsByHttp("youtubeID=");
        }
        ItemCursorAdapter2 adapter = new ItemCursorAdapter2(appContext, R.layout.item_layout  , cursor, titleField, colorDrawable, textSize, colorIndex, null, 0, useFavorites, 3, fontName);
        listView.setAdapter(adapter);

        ViewTreeObserver vto = listView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }
    /**
     * Used when layoutMode is "A" and layoutStyle is "s"; builds the same tall adapter as
     * setupTallAdapter, and the arrow handlers in that branch rely on its rows following the order
     * of the same query.
     */
    private void setupTallAdapterB() {
        Cursor cursor;

        if(useFavorites) {
            cursor = favoritesDb.queryByHttpOrLabel("youtubeID=");
        } else {
            cursor = historyDb.getItemsByHttp("youtubeID=");
        }

        ItemCursorAdapterTall adapter = new ItemCursorAdapterTall(appContext, R.layout.item_layout2, cursor, titleField, colorDrawable, textSize, colorIndex, null, 0, useFavorites, 3, fontName);
        listView.setAdapter(adapter);

        ViewTreeObserver vto = listView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }
    /**
     * Used when layoutMode is not "A" and layoutStyle is not "s"; builds the same short adapter as
     * setupShortAdapter without any arrow buttons wired.
     */
    private void setupShortAdapterB() {
        Cursor cursor;
        if(useFavorites) {
            cursor = favoritesDb.queryByHttpOrLabel("youtubeID=");
        } else {
            cursor = historyDb.getItemsByHttp("youtubeID=");
        }
        ItemCursorAdapter2 adapter = new ItemCursorAdapter2(appContext, R.layout.item_layout, cursor, titleField, colorDrawable, textSize, colorIndex, null, 0, useFavorites, 3, fontName);
        listView.setAdapter(adapter);

        ViewTreeObserver vto = listView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The list is passed along so ConfigurationHandler can restyle it for the new
        // configuration.
        ConfigurationHandler.applyConfiguration(newConfig, appContext, listView);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first, since every preference read, database open and adapter below uses
        // appContext.
        appContext = FR.getAppContext();
        SharedPreferences myPrefs = appContext.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        useFavorites = myPrefs.getBoolean("a", true);
        FR.navigateTo("HI");

        ThemeApplier.apply(appContext, useFavorites, 0);

        SharedPreferences sp_spingo = appContext.getSharedPreferences("Colors", 0);
        int test2 = sp_spingo.getInt("hq", 100);
        colorIndex = test2;
        SharedPreferences mySprefs = appContext.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        layoutStyle = mySprefs.getString("h","h");
        SharedPreferences myspprefs = appContext.getSharedPreferences("t", Context.MODE_PRIVATE);
        titleField =  myspprefs.getString("t","a");
        SharedPreferences fsp = appContext.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        // The field itself is the default, so a fresh instance falls back to 0 when "v" is
        // missing.
        textSize = fsp.getInt("v", textSize);
        colorDrawable = DatabaseFactory.getIcon(colorIndex, appContext);
        // "s" picks the activity_main2a layout, which the arrow branches below search for their
        // buttons; any other value uses activity_maina.
        if(layoutStyle.equals("s")) {
            rootView = inflater.inflate(R.layout.activity_main2a, container, false);
        } else {
            rootView = inflater.inflate(R.layout.activity_maina, container, false);
        }

        ThemeApplier.apply(appContext, useFavorites, 0);

        // Only the database in use is opened, and the current field value is passed in so
        // DatabaseFactory can reuse it.
        if(useFavorites) {
            favoritesDb = DatabaseFactory.getDatabase(favoritesDb, appContext);
        } else {
            historyDb = DatabaseFactory.getDatabase(historyDb, appContext);
        }
        ViewVisibilityHelper.applyVisibility(appContext, rootView, useFavorites);

        if(useFavorites == true){
            // In favorites mode the R.id.lo button is hidden but keeps its space, since INVISIBLE
            // rather than GONE is used.
            FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.lo);
            fab.setVisibility(View.INVISIBLE);
        }
        listView = (ListView) rootView.findViewById(R.id.listViewNames);
        SharedPreferences spf = appContext.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        layoutMode = spf.getString("F", "T");
        // styleListView is called twice, once with the list in the first slot and once in the
        // third slot along with useFavorites.
        ConfigurationHandler.styleListView(listView, appContext, null, null);
        ConfigurationHandler.styleListView(null, appContext, listView, useFavorites);
        Button findSelected = (Button) rootView.findViewById(R.id.findSelected);
        findSelected.setTextColor(Color.WHITE);
        findSelected.setText("Set Launcher");
        findSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Counts the marked rows of the active database at the time of the press, not at
                // view creation, so marks made since then are included.
                Cursor cursor;
                if(useFavorites) {
                    cursor = favoritesDb.getExtra15CItems();
                } else {
                    cursor = historyDb.getExtra15CItems();
                }

                // The count is taken before the cursor is closed. It is handed to FR.setLastPage
                // as text before screen 58 opens.
                int count = cursor.getCount();

                cursor.close();
                FR.setLastPage(String.valueOf(count));
                FR.showScreen(58);
            }});
        // layoutMode "A" selects tall rows and anything else short rows; inside each, layoutStyle
        // "s" also wires the four arrow buttons, otherwise only the adapter is bound.
        if(layoutMode.equals("A")) {
            if(layoutStyle.equals("s")) {
                setupTallAdapterB();
                ImageButton single_arrow_dn = (ImageButton) rootView.findViewById(R.id.single_arrow_dn);
                // All four arrows get the same light grey tint; SRC_ATOP keeps the drawable's
                // alpha so only its visible shape is recoloured.
                int colour1 = Color.parseColor("#D3D3D3");
                Drawable myDrawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_dn, null);
                myDrawable1.setColorFilter(colour1, PorterDuff.Mode.SRC_ATOP);
                single_arrow_dn.setImageDrawable(myDrawable1);
                single_arrow_dn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The scan starts from the first visible row, so that row is skipped even
                        // if it is a label. Example: first visible 4 and the next label at 7 give
                        // count 3 and target 7.
                        firstVisibleIndex = listView.getFirstVisiblePosition();
                        int count = 0;
                        int result = 0;
                        Cursor cursor;
                        if(useFavorites) {
                            cursor = favoritesDb.queryByHttpOrLabel("youtubeID=");
                        } else {
                            cursor = historyDb.getItemsByHttp("youtubeID=");
                        }
                        // The same query as the adapter is rerun so that cursor position n matches
                        // list position n.
                        cursor.moveToPosition(firstVisibleIndex);

                        // Scan forward to the next label row
                        while(cursor.moveToNext()) {
                            count++;
                            currentUrl = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
                            if(currentUrl.equals("label")) {
                                result = 1;
                                break;
                            }
                        }
                        int target = firstVisibleIndex + count;
                        cursor.close();
                        // When no label follows, result stays 0 and the list does not move.
                        if(result == 1) {
                            listView.setSelectionFromTop(target, 0);
                        }
                    }
                });

                ImageButton single_arrow_up = (ImageButton) rootView.findViewById(R.id.single_arrow_up);
                int colour2 = Color.parseColor("#D3D3D3");
                Drawable myDrawable2 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_up, null);
                myDrawable2.setColorFilter(colour2, PorterDuff.Mode.SRC_ATOP);
                single_arrow_up.setImageDrawable(myDrawable2);
                single_arrow_up.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Example: first visible 7 with a label at 3 gives count 4 and target 3;
                        // with no earlier label the loop reads rows 6 to 0, count becomes 7 and
                        // the target is 0, the top.
                        firstVisibleIndex = listView.getFirstVisiblePosition();
                        int count = 0;

                        Cursor cursor;
                        if(useFavorites) {
                            cursor = favoritesDb.queryByHttpOrLabel("youtubeID=");
                        } else {
                            cursor = historyDb.getItemsByHttp("youtubeID=");
                        }
                        cursor.moveToPosition(firstVisibleIndex);

                        // Scan backward to the previous label row
                        while(cursor.moveToPrevious()) {
                            count++;
                            currentUrl = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
                            if(currentUrl.equals("label")) {
                                break;
                            }
                        }
                        // Unlike the down arrow this always scrolls, since the target falls back
                        // to row 0 when no label is found.
                        int target = firstVisibleIndex - count;
                        cursor.close();
                        listView.setSelectionFromTop(target, 0);
                    }
                });

                ImageButton arrow_double_dn = (ImageButton) rootView.findViewById(R.id.double_arrow_dn);
                int colour3 = Color.parseColor("#D3D3D3");
                Drawable myDrawable3 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_dn, null);
                myDrawable3.setColorFilter(colour3, PorterDuff.Mode.SRC_ATOP);
                arrow_double_dn.setImageDrawable(myDrawable3);
                arrow_double_dn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Jumps to the item_position of the last row returned; an empty result
                        // closes the cursor and leaves the list where it is.
                        Cursor cursor;
                        if(useFavorites) {
                            cursor = favoritesDb.queryWithExtra1();
                        } else {
                            cursor = historyDb.getItemsWithExtra1();
                        }
                        if(cursor.getCount() != 0) {
                            cursor.moveToLast();
                            String position = cursor.getString(cursor.getColumnIndexOrThrow("item_position"));
                            // item_position must hold a decimal integer, otherwise parseInt throws
                            // NumberFormatException and the cursor is left open.
                            int pos = Integer.parseInt(position);
                            cursor.close();
                            listView.setSelectionFromTop(pos, 0);
                        } else {
                            cursor.close();
                        }
                    }});

                ImageButton arrow_double_up = (ImageButton) rootView.findViewById(R.id.double_arrow_up);
                int colour4 = Color.parseColor("#D3D3D3");
                Drawable myDrawable4 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_up, null);
                myDrawable4.setColorFilter(colour4, PorterDuff.Mode.SRC_ATOP);
                arrow_double_up.setImageDrawable(myDrawable4);
                arrow_double_up.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Puts row 0 at the very top of the list.
                        listView.setSelectionFromTop(0, 0);
                    }});
            } else {
                setupTallAdapter();
            }
        } else {
            if(layoutStyle.equals("s")) {
                setupShortAdapter();
                ImageButton single_arrow_dn = (ImageButton) rootView.findViewById(R.id.single_arrow_dn);
                int colour1 = Color.parseColor("#D3D3D3");
                Drawable myDrawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_dn, null);
                myDrawable1.setColorFilter(colour1, PorterDuff.Mode.SRC_ATOP);
                single_arrow_dn.setImageDrawable(myDrawable1);
                single_arrow_dn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Same forward scan as in the tall branch. Example: first visible 0 and a
                        // label at row 2 give count 2 and target 2; with no label ahead nothing
                        // moves.
                        firstVisibleIndex = listView.getFirstVisiblePosition();
                        int count = 0;
                        int result = 0;
                        Cursor cursor;
                        if(useFavorites) {
                            cursor = favoritesDb.queryByHttpOrLabel("youtubeID=");
                        } else {
                            cursor = historyDb.getItemsByHttp("youtubeID=");
                        }
                        // The cursor comes from the query that backs setupShortAdapter, so its
                        // positions line up with the visible rows.
                        cursor.moveToPosition(firstVisibleIndex);

                        // Scan forward to the next label row
                        while(cursor.moveToNext()) {
                            count++;
                            currentUrl = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
                            if(currentUrl.equals("label")) {
                                result = 1;
                                break;
                            }
                        }
                        int target = firstVisibleIndex + count;
                        cursor.close();
                        if(result == 1) {
                            listView.setSelectionFromTop(target, 0);
                        }
                    }
                });

                ImageButton single_arrow_up = (ImageButton) rootView.findViewById(R.id.single_arrow_up);
                int colour2 = Color.parseColor("#D3D3D3");
                Drawable myDrawable2 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_up, null);
                myDrawable2.setColorFilter(colour2, PorterDuff.Mode.SRC_ATOP);
                single_arrow_up.setImageDrawable(myDrawable2);
                single_arrow_up.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Same backward scan as in the tall branch; with no earlier label the
                        // count equals firstVisibleIndex and the list returns to row 0.
                        firstVisibleIndex = listView.getFirstVisiblePosition();
                        int count = 0;

                        Cursor cursor;
                        if(useFavorites) {
                            cursor = favoritesDb.queryByHttpOrLabel("youtubeID=");
                        } else {
                            cursor = historyDb.getItemsByHttp("youtubeID=");
                        }
                        cursor.moveToPosition(firstVisibleIndex);

                        // Scan backward to the previous label row
                        while(cursor.moveToPrevious()) {
                            count++;
                            currentUrl = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
                            if(currentUrl.equals("label")) {
                                break;
                            }
                        }
                        int target = firstVisibleIndex - count;
                        cursor.close();
                        listView.setSelectionFromTop(target, 0);
                    }
                });

                ImageButton arrow_double_dn = (ImageButton) rootView.findViewById(R.id.double_arrow_dn);
                int colour3 = Color.parseColor("#D3D3D3");
                Drawable myDrawable3 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_dn, null);
                myDrawable3.setColorFilter(colour3, PorterDuff.Mode.SRC_ATOP);
                arrow_double_dn.setImageDrawable(myDrawable3);
                arrow_double_dn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Reads the last row of the extra1 query and scrolls to its stored
                        // item_position; nothing happens when the query is empty.
                        Cursor cursor;
                        if(useFavorites) {
                            cursor = favoritesDb.queryWithExtra1();
                        } else {
                            cursor = historyDb.getItemsWithExtra1();
                        }
                        if(cursor.getCount() != 0) {
                            cursor.moveToLast();
                            String position = cursor.getString(cursor.getColumnIndexOrThrow("item_position"));
                            int pos = Integer.parseInt(position);
                            cursor.close();
                            listView.setSelectionFromTop(pos, 0);
                        } else {
                            cursor.close();
                        }
                    }});

                ImageButton arrow_double_up = (ImageButton) rootView.findViewById(R.id.double_arrow_up);
                int colour4 = Color.parseColor("#D3D3D3");
                Drawable myDrawable4 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_up, null);
                myDrawable4.setColorFilter(colour4, PorterDuff.Mode.SRC_ATOP);
                arrow_double_up.setImageDrawable(myDrawable4);
                arrow_double_up.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        listView.setSelectionFromTop(0, 0);
                    }});
            } else {
                // The other short-row case: only the adapter is bound and the arrow buttons are
                // not wired.
                setupShortAdapterB();
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Records "l" under "Su" each time this screen pauses.
        SharedPreferences sh= appContext.getSharedPreferences("Su", Context.MODE_PRIVATE);
        SharedPreferences.Editor galfriendEditor = sh.edit();
        galfriendEditor.putString("Su", "l");
        galfriendEditor.commit();

        SharedPreferences sharedPrefScroll = appContext.getSharedPreferences("SCROLL", Context.MODE_PRIVATE);
        SharedPreferences.Editor Editor = sharedPrefScroll.edit();
        // The first visible row index is saved so onResume can return to it.
        scrollPosition = listView.getFirstVisiblePosition();
        Editor.putInt("ScrollView", scrollPosition);
        Editor.commit();
        // The first child's offset from the list's top padding keeps a partly scrolled row in
        // place. Example: child top -30 with padding 0 stores -30, which setSelectionFromTop later
        // reuses.
        View v = listView.getChildAt(0);
        int top =0;
        // With no children, for example an empty list, top stays 0.
        if (v != null) {
            top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
        }
        SharedPreferences ftop = appContext.getSharedPreferences("TOP", Context.MODE_PRIVATE);
        SharedPreferences.Editor FtopEditor = ftop.edit();
        FtopEditor.putInt("TOP", top);
        // commit writes at once, so the saved values exist before the fragment finishes pausing.
        FtopEditor.commit();
        ActivityTracker.pause(appContext);
        super.onPause();
    }
    @Override
    public void onResume() {
        // With md "v" this resume only flips it to "c" and does no restore; later resumes go to
        // the else branch.
        displayMode = appContext.getSharedPreferences("poop", Context.MODE_PRIVATE).getString("md", "v");
        if (displayMode.equals("v")) {
            SharedPreferences spf = appContext.getSharedPreferences("poop", Context.MODE_PRIVATE);
            SharedPreferences.Editor Editor = spf.edit();
            Editor.putString("md", "c");
            Editor.commit();
        } else {
            SharedPreferences spxz = appContext.getSharedPreferences("xz", Context.MODE_PRIVATE);
            String xz = spxz.getString("xz", "a");
            // "xz" holds a one-shot row target. After the jump it is reset to "a" so that later
            // resumes use the saved scroll state instead. The value must parse as an integer.
            if (!xz.equals("a")) {
                int q = Integer.parseInt(xz);
                listView.setSelectionFromTop(q, 0);
                SharedPreferences Spsh = appContext.getSharedPreferences("xz", Context.MODE_PRIVATE);
                SharedPreferences.Editor nonamespe = Spsh.edit();
                nonamespe.putString("xz", "a");
                nonamespe.commit();
                ConfigurationHandler.styleListView(null, appContext, listView, useFavorites);
            } else {
                SharedPreferences sharedPrefScroll = appContext.getSharedPreferences("SCROLL", Context.MODE_PRIVATE);
                int scrollPosition = sharedPrefScroll.getInt("ScrollView", 0);
                SharedPreferences ftop = appContext.getSharedPreferences("TOP", Context.MODE_PRIVATE);
                int topIndex = ftop.getInt("TOP", 0);
                ConfigurationHandler.styleListView(null, appContext, listView, useFavorites);
                // Restores what onPause stored: the saved row placed at its saved pixel offset, or
                // row 0 at offset 0 when nothing was saved.
                listView.setSelectionFromTop(scrollPosition, topIndex);
            }
        }

        // Shown only while guidanceState is not 2 and textSize is above 10, and below only while
        // "skipMessageYT" is not "checked".
        if(guidanceState != 2 && this.textSize > 10) {
            String GuidanceMessage = getResources().getString(R.string.cob22);
            guidanceDialog = new AlertDialog.Builder(new ContextThemeWrapper(appContext, android.R.style.Theme_Dialog));
            LayoutInflater inflater = LayoutInflater.from(appContext);
            View checkBoxView = inflater.inflate(R.layout.checkbox, null);
            skipCheckBox = (CheckBox) checkBoxView.findViewById(R.id.skip);
            guidanceDialog.setView(checkBoxView);
            TextView title = new TextView(appContext);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setText("Guidance");
            title.setTextColor(Color.WHITE);
            title.setTextSize(28);
            // Turns 10dp into pixels with rounding. Example: density 2.0 gives 20.5, cast to 20,
            // which is added to the box's existing left padding.
            float scale = HI.this.getResources().getDisplayMetrics().density;
            skipCheckBox.setPadding((int) (scale * 10.0f + 0.5f) + skipCheckBox.getPaddingLeft(), skipCheckBox.getPaddingTop(), skipCheckBox.getPaddingRight(), skipCheckBox.getPaddingBottom());
            guidanceDialog.setCustomTitle(title);
            guidanceDialog.setMessage(GuidanceMessage);
            guidanceDialog.setPositiveButton("Got It!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                    // Setting the static state to 2 stops the dialog for later resumes even if the
                    // box was left unchecked.
                    guidanceState = 2;
                    String checkBoxResult = "NOT checked";
                    // The checkbox state is saved as text; only "checked" stops the dialog from
                    // being shown again.
                    if (skipCheckBox.isChecked()) {
                        checkBoxResult = "checked";
                    }
                    SharedPreferences settings1 = appContext.getSharedPreferences("MyPrefsFile1", 0);
                    SharedPreferences.Editor editor1 = settings1.edit();
                    editor1.putString("skipMessageYT", checkBoxResult);
                    // Commit the edits!
                    editor1.commit();
                }
            });
            // This button does not change guidanceState, so the dialog can return on the next
            // resume unless the skip box was checked.
            guidanceDialog.setNegativeButton("Run Home!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Repeats onResume's restore: an md of "v" is flipped to "c", otherwise the
                    // one-shot "xz" target or the saved scroll position is applied.
                    displayMode = appContext.getSharedPreferences("poop", Context.MODE_PRIVATE).getString("md", "v");
                    if (displayMode.equals("v")) {
                        SharedPreferences spf = appContext.getSharedPreferences("poop", Context.MODE_PRIVATE);
                        SharedPreferences.Editor Editor = spf.edit();
                        Editor.putString("md", "c");
                        Editor.commit();
                    } else {
                        SharedPreferences spxz = appContext.getSharedPreferences("xz", Context.MODE_PRIVATE);
                        String xz = spxz.getString("xz", "a");
                        if (!xz.equals("a")) {
                            int q = Integer.parseInt(xz);
                            listView.setSelectionFromTop(q, 0);
                            SharedPreferences Spsh = appContext.getSharedPreferences("xz", Context.MODE_PRIVATE);
                            SharedPreferences.Editor nonamespe = Spsh.edit();
                            nonamespe.putString("xz", "a");
                            nonamespe.commit();
                            ConfigurationHandler.styleListView(null, appContext, listView, useFavorites);
                        } else {
                            SharedPreferences sharedPrefScroll = appContext.getSharedPreferences("SCROLL", Context.MODE_PRIVATE);
                            int scrollPosition = sharedPrefScroll.getInt("ScrollView", 0);
                            SharedPreferences ftop = appContext.getSharedPreferences("TOP", Context.MODE_PRIVATE);
                            int topIndex = ftop.getInt("TOP", 0);
                            ConfigurationHandler.styleListView(null, appContext, listView, useFavorites);
                            listView.setSelectionFromTop(scrollPosition, topIndex);
                        }
                    }
                    String checkBoxResult = "NOT checked";
                    if (skipCheckBox.isChecked()) {
                        checkBoxResult = "checked";
                    }
                    SharedPreferences settings1 = appContext.getSharedPreferences("MyPrefsFile1", 0);
                    SharedPreferences.Editor editor1 = settings1.edit();
                    editor1.putString("skipMessageYT", checkBoxResult);
                    // Commit the edits!
                    editor1.commit();
                    // Runs after the checkbox answer is committed, so the choice is saved before
                    // ScreenNavigator.applyFontMode2 is called.
                    ScreenNavigator.applyFontMode2(appContext);
                }
            });
            SharedPreferences prefs = appContext.getSharedPreferences("MyPrefsFile1", 0);
            // Defaults to "NOT checked", so the dialog shows until the user once confirms with the
            // box ticked.
            String restoredText = prefs.getString("skipMessageYT", "NOT checked");
            if (!restoredText.equals("checked")) {
                guidanceDialog.show();
            }
        }
        // ActivityTracker.resume runs after any scroll restore and dialog setup, just before the
        // framework's onResume.
        ActivityTracker.resume(appContext);
        super.onResume();
    }

}
