/*
 * Shows a list of saved items from one of two databases, picked at view creation by a stored flag,
 * and keeps the list's scroll position across pauses. onCreateView reads style preferences,
 * inflates one of two layouts and binds one of two cursor adapters. When the arrow style is "s" it
 * also wires four arrow buttons that jump to rows whose item_http is "label", to the end or to the
 * top. onPause saves the first visible position and its pixel offset to preferences, and onResume
 * restores them unless a one-shot index or the first-resume flag takes over. Several fields are
 * static, so the chosen database, the mode flag and the guidance state are shared by every
 * instance for the life of the process.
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

public class MapListFragment extends Fragment {

    /**
     * Opened in onCreateView only when useBookmarks is false, and read by every non-bookmark query
     * in this class.
     */
    static ItemDatabase2 historyDb;
    /**
     * Opened in onCreateView only when useBookmarks is true.
     */
    static ItemDatabase bookmarkDb;
    /**
     * Copied from the FONT preference "a" (default true) in onCreateView; every query here
     * branches on it to pick bookmarkDb or historyDb.
     */
    static boolean useBookmarks;
    ListView itemList = null;
    /**
     * Static, so it holds the latest inflated view across instances; onCreateView reassigns it on
     * every call.
     */
    private static View rootView;
    private Drawable tintDrawable;
    private String fromColumns;
    private String filterText;
    private String headerStyle;
    private String arrowStyle;
    /**
     * Read from Colors/"hq" with a default of 100, then passed to both adapter kinds and to
     * DatabaseFactory.getIcon.
     */
    private int colorLevel;
    private int scrollPosition=0;
    static String displayMode;
    static Context appContext;
    CheckBox skipCheckBox;
    /**
     * Read from Colors/"v" using its own current value as the default, so a fresh instance falls
     * back to 0; the guidance dialog only appears when it is above 10.
     */
    private int textSize;
    /**
     * Static flag checked in onResume; only the value 2 is tested or set in this class.
     */
    static int guidanceState=0;
    /**
     * Scratch values overwritten by the arrow-button handlers on each click.
     */
    String currentHttp;
    int firstVisiblePos=0;

    private AlertDialog.Builder guidanceDialog;

    /**
     * Writes the row count of getExtra15CItems into the view with id counter. appContext must
     * already hold an Activity, because it is cast to one to find that view, so call this only
     * after onCreateView has set it. In bookmark mode the count comes from item1, otherwise from
     * the static historyDb, and the cursor is closed before the text is set.
     */
    static void updateCounter(ItemDatabase item1, ItemDatabase2 item2) {
        TextView tv = (TextView) ((Activity) appContext).findViewById(R.id.counter);
        String number = "";
        Cursor cpost;
        if (useBookmarks) {
            cpost = item1.getExtra15CItems();
            number = String.valueOf(cpost.getCount());
        }
        else {
            cpost = historyDb.getExtra15CItems();
            number = String.valueOf(cpost.getCount());
        }
        cpost.close();
        tv.setText(number);
    }

    /**
     * Binds a tall-row adapter with item_layout2 over the "mapsID=" query of the current database.
     * The cursor is handed to the adapter and is not closed here. onCreateView uses this when
     * headerStyle is "A" and the arrow style is not "s".
     */
    private void bindWideAdapter() {
        Cursor itemsCursor = MapListFragment.useBookmarks ? MapListFragment.bookmarkDb.queryByHttpOrLabel("mapsID=") : MapListFragment.historyDb.getItemsByHttp("mapsID=");

        ItemCursorAdapterTall adapter = new ItemCursorAdapterTall(
                MapListFragment.appContext, R.layout.item_layout2, itemsCursor,
                fromColumns, tintDrawable, textSize, colorLevel,
                null, 0, useBookmarks, 2, filterText
        );

        itemList.setAdapter(adapter);

        itemList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() { }
                }
        );
    }

    /**
     * Same query as bindWideAdapter, but bound through ItemCursorAdapter2 with item_layout; used
     * when headerStyle is not "A" and the arrow style is "s".
     */
    private void bindNarrowAdapter() {

        Cursor itemsCursor = MapListFragment.useBookmarks ? MapListFragment.bookmarkDb.queryByHttpOrLabel("mapsID=") : MapListFragment.historyDb.getItemsByHttp("mapsID=");

        ItemCursorAdapter2 adapter = new ItemCursorAdapter2(
                MapListFragment.appContext, R.layout.item_layout, itemsCursor,
                fromColumns, tintDrawable, textSize, colorLevel,
                null, 0, useBookmarks, 2, filterText
        );

        itemList.setAdapter(adapter);

        itemList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() { }
                }
        );
    }

    /**
     * Same binding as bindWideAdapter; chosen when headerStyle is "A" and the arrow style is "s",
     * so the arrow buttons are wired afterwards.
     */
    private void bindWideAdapterAlt() {
        Cursor itemsCursor = MapListFragment.useBookmarks ? MapListFragment.bookmarkDb.queryByHttpOrLabel("mapsID=") : MapListFragment.historyDb.getItemsByHttp("mapsID=");

        ItemCursorAdapterTall adapter = new ItemCursorAdapterTall(
                MapListFragment.appContext, R.layout.item_layout2, itemsCursor,
                fromColumns, tintDrawable, textSize, colorLevel,
                null, 0, useBookmarks, 2, filterText
        );

        itemList.setAdapter(adapter);

        itemList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                    }
                }
        );
    }

    /**
     * Same binding as bindNarrowAdapter; chosen when headerStyle is not "A" and the arrow style is
     * not "s", so no arrow buttons are wired.
     */
    private void bindNarrowAdapterAlt() {

        Cursor itemsCursor = MapListFragment.useBookmarks ? MapListFragment.bookmarkDb.queryByHttpOrLabel("mapsID=") : MapListFragment.historyDb.getItemsByHttp("mapsID=");


        ItemCursorAdapter2 adapter = new ItemCursorAdapter2(
                MapListFragment.appContext, R.layout.item_layout, itemsCursor,
                fromColumns, tintDrawable, textSize, colorLevel,
                null, 0, useBookmarks, 2, filterText
        );

        itemList.setAdapter(adapter);

        itemList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    }
                }
        );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hands the new configuration and the list to ConfigurationHandler, which restyles it.
        ConfigurationHandler.applyConfiguration(newConfig, appContext, itemList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // appContext must be set first, because every preference read, database open and adapter
        // below goes through it.
        appContext = FR.getAppContext();
        SharedPreferences themePrefs = appContext.getSharedPreferences("FONT", 0);
        boolean useNightMode = themePrefs.getBoolean("a", true);
        // The one FONT/"a" flag drives both the theme passed to ThemeApplier and the database
        // choice.
        useBookmarks = useNightMode;

        FR.navigateTo("GI");
        ThemeApplier.applyTheme(appContext, useNightMode, 0);

        // Only the database for the current mode is opened; the other static field keeps whatever
        // it already held, possibly null.
        if (useBookmarks) {
            bookmarkDb = DatabaseFactory.getDatabase(bookmarkDb, appContext);
        } else {
            historyDb = DatabaseFactory.getDatabase(historyDb, appContext);
        }

        colorLevel = appContext.getSharedPreferences("Colors", 0).getInt("hq", 100);
        arrowStyle = appContext.getSharedPreferences("FONT", 0).getString("h", "h");
        fromColumns = appContext.getSharedPreferences("t", 0).getString("t", "a");
        textSize = appContext.getSharedPreferences("Colors", 0).getInt("v", textSize);
        tintDrawable = DatabaseFactory.getIcon(colorLevel, MapListFragment.appContext);

        // Arrow style "s" selects the layout that carries the four arrow buttons; the arrow wiring
        // further down runs only for that style.
        if (arrowStyle.equals("s")) {
            rootView = inflater.inflate(R.layout.activity_main2a, container, false);
        } else {
            rootView = inflater.inflate(R.layout.activity_maina, container, false);
        }

        ViewVisibilityHelper.applyVisibility(MapListFragment.appContext, rootView, useBookmarks);

        // INVISIBLE hides the button in bookmark mode while keeping its space in the layout.
        if (useBookmarks) {
            FloatingActionButton fab =  rootView.findViewById(R.id.lo);
            fab.setVisibility(View.INVISIBLE);
        }

        itemList = rootView.findViewById(R.id.listViewNames);
        SharedPreferences fontPrefs = appContext.getSharedPreferences("FONT", 0);
        headerStyle = fontPrefs.getString("F", "T");

        // Called twice with different argument shapes; the second form, with the mode flag, is the
        // one onResume repeats before restoring the scroll position.
        ConfigurationHandler.styleListView(itemList, appContext, null, null);
        ConfigurationHandler.styleListView(null, appContext, itemList, useBookmarks);

        Button findButtonSelected = (Button) rootView.findViewById(R.id.findSelected);
        findButtonSelected.setTextColor(Color.WHITE);
        // The label and text color are set in code and override whatever the layout gives the
        // button.
        findButtonSelected.setText("Set Launcher");

        findButtonSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Cursor cpost;
                int numItems;

                // Counts the getExtra15CItems rows of the current database, closes the cursor,
                // passes the count as a string to FR.setLastPage, then opens the next screen.
                if (MapListFragment.useBookmarks) {
                    cpost = MapListFragment.bookmarkDb.getExtra15CItems();
                    numItems = cpost.getCount();
                } else {
                    cpost = MapListFragment.historyDb.getExtra15CItems();
                    numItems = cpost.getCount();
                }
                cpost.close();

                String strValue = String.valueOf(numItems);

                FR.setLastPage(strValue);
                ScreenNavigator.openScreen43();

            }
        });

        // headerStyle "A" picks the tall-row adapter and anything else the ItemCursorAdapter2 one;
        // arrowStyle "s" additionally wires the arrow buttons.
        if (headerStyle.equals("A")) {

            if (arrowStyle.equals("s")) {

                bindWideAdapterAlt();

                // Each arrow icon is tinted light grey with SRC_ATOP, which keeps the icon's shape
                // and replaces its color.
                int tempColor1 = Color.parseColor("#D3D3D3");
                ImageButton imageButton = rootView.findViewById(R.id.single_arrow_dn);
                Drawable drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_dn, null);
                drawable1.setColorFilter(tempColor1, PorterDuff.Mode.SRC_ATOP);
                imageButton.setImageDrawable(drawable1);

                // Jump forward to the next "label" row
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        firstVisiblePos = itemList.getFirstVisiblePosition();

                        // The handler re-runs the adapter's "mapsID=" query, so cursor row n lines
                        // up with list position n; this relies on both using the same query and
                        // order.
                        Cursor itemsCursor2 = MapListFragment.useBookmarks
                                ? MapListFragment.bookmarkDb.queryByHttpOrLabel("mapsID=")
                                : MapListFragment.historyDb.getItemsByHttp("mapsID=");

                        itemsCursor2.moveToPosition(firstVisiblePos);

                        int finalPosition = 0;
                        int jumpPos = 0;

                        // Scanning starts at the row after the first visible one, so a label
                        // already at the top is skipped. Example: first visible 3, next label at
                        // row 6; the loop steps to 4, 5 and 6, finalPosition becomes 3, and the
                        // list jumps to 3 + 3 = 6. With no later label, jumpPos stays 0 and the
                        // list does not move.
                        while (itemsCursor2.moveToNext()) {
                            finalPosition++;
                            currentHttp = itemsCursor2.getString(itemsCursor2.getColumnIndexOrThrow("item_http"));
                            if (currentHttp.equals("label")) {
                                jumpPos = 1;
                                break;
                            }
                        }

                        itemsCursor2.close();
                        finalPosition = finalPosition + firstVisiblePos;
                        if (jumpPos == 1) {
                            itemList.setSelectionFromTop(finalPosition, 0);
                        }
                    }
                });

                int tempColor2 = Color.parseColor("#D3D3D3");
                ImageButton imageButton2 = rootView.findViewById(R.id.single_arrow_up);
                Drawable drawable2 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_up, null);
                drawable2.setColorFilter(tempColor2, PorterDuff.Mode.SRC_ATOP);
                imageButton2.setImageDrawable(drawable2);

                // Jump back to the previous "label" row
                imageButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstVisiblePos = itemList.getFirstVisiblePosition();
                        Cursor itemsCursor2 = MapListFragment.useBookmarks
                                ? MapListFragment.bookmarkDb.queryByHttpOrLabel("mapsID=")
                                : MapListFragment.historyDb.getItemsByHttp("mapsID=");
                        itemsCursor2.moveToPosition(firstVisiblePos);

                        int finalPosition2 = 0;

                        // Example: first visible 5, previous label at row 2; the loop steps to 4,
                        // 3 and 2, finalPosition2 becomes 3, and the list shows row 5 - 3 = 2.
                        // With no earlier label the loop steps past row 0, finalPosition2 equals
                        // firstVisiblePos, and the list goes to row 0.
                        while (itemsCursor2.moveToPrevious()) {
                            finalPosition2++;
                            currentHttp = itemsCursor2.getString(itemsCursor2.getColumnIndexOrThrow("item_http"));
                            if (currentHttp.equals("label")) {
                                break;
                            }
                        }
                        itemsCursor2.close();
                        finalPosition2 = firstVisiblePos - finalPosition2;
                        itemList.setSelectionFromTop(finalPosition2, 0);

                    }
                });

                int tempColor3 = Color.parseColor("#D3D3D3");
                ImageButton imageButton3 = (ImageButton) rootView.findViewById(R.id.double_arrow_dn);
                Drawable drawable3 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_dn, null);
                drawable3.setColorFilter(tempColor3, PorterDuff.Mode.SRC_ATOP);
                imageButton3.setImageDrawable(drawable3);

                imageButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Cursor cpost;

                        // Uses a separate query and reads its last row's item_position, parsed as
                        // an int, as the list position to jump to. An empty result leaves the list
                        // where it is, and a non-numeric item_position makes Integer.parseInt
                        // throw.
                        if (MapListFragment.useBookmarks) {
                            cpost = MapListFragment.bookmarkDb.getAllDonkeysRows();
                        } else {
                            cpost = MapListFragment.historyDb.getItemsWithExtra1();
                        }
                        int numItems = cpost.getCount();
                        if (numItems != 0) {
                            cpost.moveToLast();
                            int pivot = cpost.getColumnIndexOrThrow("item_position");
                            String lastItemIndexString = cpost.getString(pivot);
                            int lastItemIndexInt = Integer.parseInt(lastItemIndexString);
                            itemList.setSelectionFromTop(lastItemIndexInt, 0);
                        }
                        cpost.close();
                    }
                });

                int tempColor4 = Color.parseColor("#D3D3D3");
                ImageButton imageButton4 = (ImageButton) rootView.findViewById(R.id.double_arrow_up);
                Drawable drawable4 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_up, null);
                drawable4.setColorFilter(tempColor4, PorterDuff.Mode.SRC_ATOP);
                imageButton4.setImageDrawable(drawable4);

                imageButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Position 0 with offset 0 puts the first row flush with the top of the
                        // list.
                        itemList.setSelectionFromTop(0, 0);
                    }
                });

            } else {

                // For this combination no arrow listeners are set.
                bindWideAdapter();

            }


        } else {

            if (arrowStyle.equals("s")) {

                // Same arrow wiring as the headerStyle "A" branch; only the adapter differs.
                bindNarrowAdapter();

                int tempColor1 = Color.parseColor("#D3D3D3");
                ImageButton imageButton = (ImageButton) rootView.findViewById(R.id.single_arrow_dn);
                Drawable drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_dn, null);
                drawable1.setColorFilter(tempColor1, PorterDuff.Mode.SRC_ATOP);
                imageButton.setImageDrawable(drawable1);

                // Jump forward to the next "label" row
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same forward scan as above: counts steps from the first visible row to
                        // the next "label" row and jumps only if one is found.
                        firstVisiblePos = itemList.getFirstVisiblePosition();

                        Cursor itemsCursor2 = MapListFragment.useBookmarks
                                ? MapListFragment.bookmarkDb.queryByHttpOrLabel("mapsID=")
                                : MapListFragment.historyDb.getItemsByHttp("mapsID=");

                        itemsCursor2.moveToPosition(firstVisiblePos);

                        int finalPosition = 0;
                        int jumpPos = 0;

                        while (itemsCursor2.moveToNext()) {
                            finalPosition++;
                            currentHttp = itemsCursor2.getString(itemsCursor2.getColumnIndexOrThrow("item_http"));
                            if (currentHttp.equals("label")) {
                                jumpPos = 1;
                                break;
                            }
                        }
                        itemsCursor2.close();
                        finalPosition = finalPosition + firstVisiblePos;
                        if (jumpPos == 1) {
                            itemList.setSelectionFromTop(finalPosition, 0);
                        }
                    }
                });

                int tempColor2 = Color.parseColor("#D3D3D3");
                ImageButton imageButton2 = (ImageButton) rootView.findViewById(R.id.single_arrow_up);
                Drawable drawable2 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_up, null);
                drawable2.setColorFilter(tempColor2, PorterDuff.Mode.SRC_ATOP);
                imageButton2.setImageDrawable(drawable2);

                // Jump back to the previous "label" row
                imageButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        firstVisiblePos = itemList.getFirstVisiblePosition();
                        Cursor itemsCursor2 = MapListFragment.useBookmarks
                                ? MapListFragment.bookmarkDb.queryByHttpOrLabel("mapsID=")
                                : MapListFragment.historyDb.getItemsByHttp("mapsID=");
                        // Same backward scan: stepping past row 0 without finding a label ends at
                        // position 0.
                        itemsCursor2.moveToPosition(firstVisiblePos);
                        int finalPosition2 = 0;

                        while (itemsCursor2.moveToPrevious()) {
                            finalPosition2++;
                            currentHttp = itemsCursor2.getString(itemsCursor2.getColumnIndexOrThrow("item_http"));
                            if (currentHttp.equals("label")) {
                                break;
                            }
                        }
                        itemsCursor2.close();

                        finalPosition2 = firstVisiblePos - finalPosition2;
                        itemList.setSelectionFromTop(finalPosition2, 0);

                    }
                });

                int tempColor3 = Color.parseColor("#D3D3D3");
                ImageButton imageButton3 = (ImageButton) rootView.findViewById(R.id.double_arrow_dn);
                Drawable drawable3 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_dn, null);
                drawable3.setColorFilter(tempColor3, PorterDuff.Mode.SRC_ATOP);
                imageButton3.setImageDrawable(drawable3);

                imageButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Cursor cpost;

                        if (MapListFragment.useBookmarks) {
                            cpost = MapListFragment.bookmarkDb.getAllDonkeysRows();
                        } else {
                            cpost = MapListFragment.historyDb.getItemsWithExtra1();
                        }

                        // An empty query leaves the list in place; otherwise the list jumps to the
                        // last row's item_position.
                        int numItems = cpost.getCount();
                        if (numItems != 0) {

                            cpost.moveToLast();
                            int pivot = cpost.getColumnIndexOrThrow("item_position");
                            String lastItemIndexString = cpost.getString(pivot);
                            int lastItemIndexInt = Integer.parseInt(lastItemIndexString);
                            itemList.setSelectionFromTop(lastItemIndexInt, 0);
                        }
                        cpost.close();
                    }
                });

                int tempColor4 = Color.parseColor("#D3D3D3");
                ImageButton imageButton4 = (ImageButton) rootView.findViewById(R.id.double_arrow_up);
                Drawable drawable4 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_up, null);
                drawable4.setColorFilter(tempColor4, PorterDuff.Mode.SRC_ATOP);
                imageButton4.setImageDrawable(drawable4);

                imageButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        itemList.setSelectionFromTop(0, 0);
                    }
                });

            } else {

                // Neither header style "A" nor arrow style "s": the plain ItemCursorAdapter2
                // binding, with no arrow listeners.
                bindNarrowAdapterAlt();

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

        // Stores "l" under Su on every pause.
        SharedPreferences lastPagePrefs3 = appContext.getSharedPreferences("Su", 0);
        SharedPreferences.Editor editor1 = lastPagePrefs3.edit();
        editor1.putString("Su", "l");
        editor1.commit();

        SharedPreferences sharedPreferences = appContext.getSharedPreferences("SCROLL", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The first visible position and the pixel offset of its top edge are saved separately so
        // onResume can restore a partly scrolled row.
        scrollPosition = itemList.getFirstVisiblePosition();
        editor.putInt("ScrollView", scrollPosition);
        // commit writes synchronously, so these values are stored before the pause carries on.
        editor.commit();

        View v = itemList.getChildAt(0);
        // Example: the first child's top is at -40 px and the top padding is 8 px, so -48 is
        // stored and later passed to setSelectionFromTop. An empty list has no child, and 0 is
        // stored.
        int offset = (v == null) ? 0 : (v.getTop() - itemList.getPaddingTop());
        SharedPreferences sharedPref11 = appContext.getSharedPreferences("TOP",0);
        SharedPreferences.Editor editor11 = sharedPref11.edit();
        editor11.putInt("TOP", offset);
        editor11.commit();

        // ActivityTracker is told about the pause before super.onPause runs.
        ActivityTracker.pause(MapListFragment.appContext);
        super.onPause();

    }

    @Override
    public void onResume() {

        // md defaults to "v". On the first resume it is switched to "c" and no position is
        // restored, so every later resume takes the else branch.
        displayMode =  appContext.getSharedPreferences("poop", 0).getString("md", "v");

        if (displayMode.equals("v")) {

            SharedPreferences themePrefs = appContext.getSharedPreferences("poop", 0);
            SharedPreferences.Editor themePrefsEditor = themePrefs.edit();
            themePrefsEditor.putString("md", "c");
            themePrefsEditor.commit();

        } else {
            // An xz value other than "a" is a one-shot jump target. Example: "12" puts row 12 at
            // the top with offset 0, then xz is reset to "a" so the next resume uses the saved
            // scroll position instead. A non-numeric value makes Integer.parseInt throw.
            String saved_position_index = appContext.getSharedPreferences("xz", 0).getString("xz", "a");
            if (!saved_position_index.equals("a")) {
                int saved_position_index_int = Integer.parseInt(saved_position_index);
                itemList.setSelectionFromTop(saved_position_index_int, 0);
                SharedPreferences themePrefs = appContext.getSharedPreferences("xz", 0);
                SharedPreferences.Editor themePrefsEditor = themePrefs.edit();
                themePrefsEditor.putString("xz", "a");
                themePrefsEditor.commit();

                ConfigurationHandler.styleListView(null, appContext, itemList, useBookmarks);

            } else {

                int currentPositionRec;
                int topPositionRec;

                // Restores the position and offset written by onPause; with nothing saved both
                // default to 0, the top of the list.
                SharedPreferences sharedPreferencesRec = appContext.getSharedPreferences("SCROLL", 0);
                currentPositionRec = sharedPreferencesRec.getInt("ScrollView", 0);

                SharedPreferences sharedPreferencesRec1 = appContext.getSharedPreferences("TOP",0);
                topPositionRec = sharedPreferencesRec1.getInt("TOP", 0);

                ConfigurationHandler.styleListView(null, appContext, itemList, useBookmarks);

                itemList.setSelectionFromTop(currentPositionRec, topPositionRec);

            }
        }


        // The dialog appears on each resume while guidanceState is not 2, textSize is over 10 and
        // "skipMessageGT" is not "checked". guidanceState is static, so "Got It!" hides it for the
        // rest of the process.
        if (guidanceState != 2) {
            // A textSize of 10 or less, including the fallback of 0 on a fresh instance, skips the
            // dialog entirely.
            if (textSize > 10) {
                String message12 = getResources().getString(R.string.cob222);
                // The builder is themed with the platform dialog theme through a
                // ContextThemeWrapper around appContext.
                guidanceDialog = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(MapListFragment.appContext, android.R.style.Theme_Dialog));
                View checkBoxView = LayoutInflater.from(MapListFragment.appContext).inflate(R.layout.checkbox, null);
                skipCheckBox = (CheckBox) checkBoxView.findViewById(R.id.skip);

                guidanceDialog.setView(checkBoxView);
                TextView customTitle1 = new TextView(MapListFragment.appContext);
                customTitle1.setGravity(Gravity.CENTER_HORIZONTAL);
                customTitle1.setText("Guidance");
                customTitle1.setTextColor(Color.WHITE);
                customTitle1.setTextSize(28);
                float density = getResources().getDisplayMetrics().density;
                // Adds 10 dp of left padding to the checkbox, converted to pixels and rounded: at
                // density 2.0, 10 * 2.0 + 0.5 = 20.5, which the cast truncates to 20 px.
                skipCheckBox.setPadding(skipCheckBox.getPaddingLeft() + (int) (10.0f * density + 0.5f), skipCheckBox.getPaddingTop(),
                        skipCheckBox.getPaddingRight(), skipCheckBox.getPaddingBottom());
                guidanceDialog.setCustomTitle(customTitle1);
                guidanceDialog.setMessage(message12);
                guidanceDialog.setPositiveButton("Got It!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        guidanceState = 2;
                        // The checkbox choice is stored as "checked" or "NOT checked" under
                        // skipMessageGT, which the show check below compares against.
                        String check = null;
                        if(skipCheckBox.isChecked())
                            check = "checked";
                        else
                            check = "NOT checked";
                        SharedPreferences prefs_name = MapListFragment.appContext.getSharedPreferences("MyPrefsFile1", 0);
                        SharedPreferences.Editor editor_name = prefs_name.edit();
                        editor_name.putString("skipMessageGT", check);
                        editor_name.commit();

                    }
                });
                guidanceDialog.setNegativeButton("Run Home!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Runs the same restore sequence as onResume. Because onResume already
                        // switched md from "v" to "c" before the dialog could show, this normally
                        // takes the restore branch.
                        displayMode =  appContext.getSharedPreferences("poop", 0).getString("md", "v");

                        if (displayMode.equals("v")) {

                            SharedPreferences themePrefs = appContext.getSharedPreferences("poop", 0);
                            SharedPreferences.Editor themePrefsEditor = themePrefs.edit();
                            themePrefsEditor.putString("md", "c");
                            themePrefsEditor.commit();

                        } else {
                            String saved_position_index = appContext.getSharedPreferences("xz", 0).getString("xz", "a");
                            if (!saved_position_index.equals("a")) {
                                int saved_position_index_int = Integer.parseInt(saved_position_index);
                                itemList.setSelectionFromTop(saved_position_index_int, 0);
                                SharedPreferences themePrefs = appContext.getSharedPreferences("xz", 0);
                                SharedPreferences.Editor themePrefsEditor = themePrefs.edit();
                                themePrefsEditor.putString("xz", "a");
                                themePrefsEditor.commit();

                                ConfigurationHandler.styleListView(null, appContext, itemList, useBookmarks);

                            } else {

                                int currentPositionRec;
                                int topPositionRec;

                                SharedPreferences sharedPreferencesRec = appContext.getSharedPreferences("SCROLL", 0);
                                currentPositionRec = sharedPreferencesRec.getInt("ScrollView", 0);

                                SharedPreferences sharedPreferencesRec1 = appContext.getSharedPreferences("TOP",0);
                                topPositionRec = sharedPreferencesRec1.getInt("TOP", 0);

                                ConfigurationHandler.styleListView(null, appContext, itemList, useBookmarks);

                                itemList.setSelectionFromTop(currentPositionRec, topPositionRec);

                            }
                        }
                        // guidanceState is left unchanged here, so unless the box is checked the
                        // dialog appears again on the next resume.
                        String check = null;
                        if(skipCheckBox.isChecked())
                            check = "checked";
                        else
                            check = "NOT checked";
                        SharedPreferences prefs_name = MapListFragment.appContext.getSharedPreferences("MyPrefsFile1", 0);
                        SharedPreferences.Editor editor_name = prefs_name.edit();
                        editor_name.putString("skipMessageGT", check);
                        editor_name.commit();

                        // Runs last, after the list position and the checkbox choice have been
                        // saved.
                        ScreenNavigator.applyFontMode2(appContext);

                    }
                });

                // The dialog is shown only when skipMessageGT is not exactly "checked"; a missing
                // value reads as "NOT checked".
                SharedPreferences prefs_name = MapListFragment.appContext.getSharedPreferences("MyPrefsFile1", 0);
                String ss = prefs_name.getString("skipMessageGT", "NOT checked");
                if (ss.equals("checked")) {

                } else {
                    guidanceDialog.show();
                }

            }
        }

        // ActivityTracker is told about the resume before super.onResume runs.
        ActivityTracker.resume(MapListFragment.appContext);
        super.onResume();
    }
}
