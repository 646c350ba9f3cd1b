/*
 * Shows a list of items from one of two databases, chosen by the boolean "a" in the "FONT"
 * preferences, styled with values read from several SharedPreferences files. onCreateView reads
 * those settings, inflates one of two layouts, attaches one of two cursor adapters and, only when
 * fontSetting is "s", wires four arrow buttons that scroll between rows whose item_http is
 * "label". onPause saves the first visible row and its pixel offset to the "SCROLL" and "TOP"
 * files, and onResume restores either a one-shot position from "xz" or that saved pair. The static
 * fields context, primaryMode and the two databases are shared with the static updateCounter, so
 * onCreateView must run before updateCounter is called.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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

public class BD extends Fragment {

    /**
     * Set in onCreateView and used by the static updateCounter and by every listener, so all of
     * them depend on onCreateView having run first.
     */
    static Context context;
    private static View rootView;
    private AlertDialog.Builder dialogBuilder;
    CheckBox skipCheckBox;
    private Drawable backgroundDrawable;
    /**
     * onCreateView fetches only the database that matches primaryMode, so the other one is not
     * refreshed by this fragment and may still be null.
     */
    static ItemDatabase primaryDatabase;
    static ItemDatabase2 secondaryDatabase;
    /**
     * Read from "FONT"/"a" with default true; it picks the database and the query method in every
     * place this class reads items.
     */
    static boolean primaryMode;
    /**
     * colorAlpha defaults to 100 from "Colors"/"hq"; fontSize falls back to its own current value,
     * which is 0 on a new instance, and a value above 10 makes onResume offer the guidance dialog.
     */
    private int colorAlpha, fontSize;
    private String fontSetting, textStyle, colorTag;
    /**
     * Stays null until onCreateView runs; onPause and onResume dereference it, so they rely on the
     * view having been created.
     */
    ListView listView = null;
    /**
     * Scratch value shared by the single-arrow listeners; each click overwrites it with the list's
     * current first visible row before scanning.
     */
    int firstVisiblePosition = 0;
    static String menuState;
    /**
     * Holds the last item_http value the arrow scans read; only the value from the current click
     * matters.
     */
    String currentHttp;

    /**
     * Counts the rows returned by getExtra15CItems and writes that number into the counter
     * TextView. It uses the passed itemDB in primary mode and the static secondaryDatabase
     * otherwise, and it needs context to be an Activity or the cast throws ClassCastException.
     */
    static void updateCounter(ItemDatabase itemDB, ItemDatabase2 itemDB2){

        TextView counterTextView = (TextView) ((Activity) context).findViewById(R.id.counter);
        Cursor extra15CItems;

        if(primaryMode){
            extra15CItems = itemDB.getExtra15CItems();
        }else{
            extra15CItems = secondaryDatabase.getExtra15CItems();
        }

        // The count is taken before the cursor is closed because a closed cursor can no longer be
        // read.
        String counter = String.valueOf(extra15CItems.getCount());
        extra15CItems.close();
        counterTextView.setText(counter);

    }


    /**
     * Attaches the tall adapter (ItemCursorAdapterTall over item_layout2) to listView. The cursor
     * is handed to the adapter and left open, because the adapter reads rows from it while the
     * list is shown.
     */
    private void setUpListAdapterLarge(){

        Cursor primaryItems;
        // The arrow listeners in onCreateView run this same query again, so their cursor positions
        // line up row for row with the adapter's list positions; changing one query without the
        // other would send the arrows to the wrong rows.
        if(primaryMode) {
            primaryItems = primaryDatabase.queryByHttpExcludingLabel("http");
        }else{
            primaryItems = secondaryDatabase.getItemsByHttpOrLabel("http");
        }

        ItemCursorAdapterTall primaryAdapter = new ItemCursorAdapterTall(context, R.layout.item_layout2, primaryItems,
                textStyle, backgroundDrawable, fontSize, colorAlpha, null,
                0, primaryMode, 1, colorTag);
        listView.setAdapter(primaryAdapter);
        ViewTreeObserver vto = listView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }


    /**
     * Same setup as setUpListAdapterLarge but with ItemCursorAdapter2 over item_layout, the
     * adapter used when "FONT"/"F" is not "A".
     */
    private void setUpListAdapter(){

        Cursor primaryItems;
        if(primaryMode) {
            primaryItems = primaryDatabase.queryByHttpExcludingLabel("http");
        }else{
            primaryItems = secondaryDatabase.getItemsByHttpOrLabel("http");
        }

        ItemCursorAdapter2 primaryAdapter = new ItemCursorAdapter2(context, R.layout.item_layout, primaryItems,
                textStyle, backgroundDrawable, fontSize, colorAlpha, null,
                0, primaryMode, 1, colorTag);
        listView.setAdapter(primaryAdapter);
        ViewTreeObserver vto = listView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }


    /**
     * Builds the same tall adapter as setUpListAdapterLarge; onCreateView calls this one in the
     * branch where the arrow buttons are also wired.
     */
    private void setUpListAdapterAlt(){

        Cursor primaryItems;
        if(primaryMode) {
            primaryItems = primaryDatabase.queryByHttpExcludingLabel("http");
        }else{
            primaryItems = secondaryDatabase.getItemsByHttpOrLabel("http");
        }

        ItemCursorAdapterTall primaryAdapter = new ItemCursorAdapterTall(context, R.layout.item_layout2, primaryItems,
                textStyle, backgroundDrawable, fontSize, colorAlpha, null,
                0, primaryMode, 1, colorTag);
        listView.setAdapter(primaryAdapter);
        ViewTreeObserver vto = listView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }

    /**
     * Builds the same small adapter as setUpListAdapter; onCreateView calls this one in the branch
     * where no arrow buttons are wired.
     */
    private void setUpListAdapterAltSmall(){

        Cursor primaryItems;
        if(primaryMode) {
            primaryItems = primaryDatabase.queryByHttpExcludingLabel("http");
        }else{
            primaryItems = secondaryDatabase.getItemsByHttpOrLabel("http");
        }

        ItemCursorAdapter2 primaryAdapter = new ItemCursorAdapter2(context, R.layout.item_layout, primaryItems,
                textStyle, backgroundDrawable, fontSize, colorAlpha, null,
                0, primaryMode, 1, colorTag);
        listView.setAdapter(primaryAdapter);
        ViewTreeObserver vto = listView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
    }



    /**
     * Steps run in a fixed order: preferences are read, a layout is chosen, primaryMode is loaded
     * before the theme and database calls that depend on it, and the adapter and arrows are set up
     * last on the final rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This inflation is replaced below by one of two layouts picked from fontSetting; the
        // returned view is always that second one.
        rootView = inflater.inflate(R.layout.black, container, false);
        // context must be assigned here, before any of the getSharedPreferences calls below use
        // it.
        context = FR.getAppContext();


        FR.navigateTo("BD");

        SharedPreferences backgroundOpacitySP11 = context.getSharedPreferences("Colors", 0);
        colorAlpha = backgroundOpacitySP11.getInt("hq", 100);
        // The default passed is the field itself, so a missing "v" key keeps whatever fontSize
        // already held.
        fontSize = backgroundOpacitySP11.getInt("v", fontSize);

        SharedPreferences keepTouchy5 = context.getSharedPreferences("FONT",0);
        fontSetting = keepTouchy5.getString("h", "h");
        // Z is read from "FONT"/"F" with default "T"; only the exact value "A" selects the tall
        // adapter further down.
        String Z = keepTouchy5.getString("F","T");

        SharedPreferences keepTouchy7 = context.getSharedPreferences("t",0);
        textStyle = keepTouchy7.getString("t","a");

        // The drawable is built with colorAlpha and handed to whichever adapter is created below.
        backgroundDrawable = DatabaseFactory.getIcon(colorAlpha, context);


        // The same fontSetting test later decides whether the arrow buttons get listeners, so the
        // two layouts and the arrow wiring move together.
        if(fontSetting.equals("s")) {
            rootView = inflater.inflate(R.layout.activity_main2a, container, false);
        }else{
            rootView = inflater.inflate(R.layout.activity_maina, container, false);
        }

        SharedPreferences mySwitchesPrefs = context.getSharedPreferences("FONT", 0);
        // Loaded before applyTheme and the database lookup, because both branch on it.
        primaryMode = mySwitchesPrefs.getBoolean("a",true) ;

        ThemeApplier.applyTheme(context, primaryMode, 0);

        if(primaryMode) {
            primaryDatabase = DatabaseFactory.getDatabase(primaryDatabase, context);
        }else{
            secondaryDatabase = DatabaseFactory.getDatabase(secondaryDatabase, context);
        }

        ViewVisibilityHelper.applyVisibility(context, rootView, primaryMode);

        // In primary mode the floating button lo is hidden but still takes its place in the
        // layout, since INVISIBLE does not remove it.
        if(primaryMode){
            ((FloatingActionButton) rootView.findViewById(R.id.lo)).setVisibility(View.INVISIBLE);
        }

        listView = (ListView) rootView.findViewById(R.id.listViewNames);

        ConfigurationHandler.styleListView(listView, context, null, null);
        ConfigurationHandler.styleListView(null, context, listView, primaryMode);


        // The click handler counts getExtra15CItems rows afresh on every press, so the value
        // passed to FR.setLastPage reflects the database at click time, then opens the next screen
        // through ScreenNavigator.
        Button findSelectedButton = (Button) rootView.findViewById(R.id.findSelected);
        findSelectedButton.setTextColor(Color.WHITE);
        findSelectedButton.setText("Set Launcher");
        findSelectedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Cursor extra15CItems;
                if(primaryMode){
                    extra15CItems = primaryDatabase.getExtra15CItems();
                }else{
                    extra15CItems = secondaryDatabase.getExtra15CItems();
                }
                int listViewCountFull = extra15CItems.getCount();
                // The cursor is closed right after counting so each click leaves no open cursor
                // behind.
                extra15CItems.close();

                FR.setLastPage(String.valueOf(listViewCountFull));
                ScreenNavigator.openScreen48();
            }
        });


        //Conditionally choose adapter and scroll buttons based on font settings
        if(Z.equals("A")) {// use tall adapter

            // Four combinations follow: Z "A" with "s" gives the tall adapter plus arrows, Z "A"
            // otherwise gives the tall adapter alone, and any other Z gives the small adapter with
            // arrows for "s" and without them otherwise.
            if(fontSetting.equals("s")) {

                setUpListAdapterAlt();

                ImageButton singleDn = (ImageButton) rootView.findViewById(R.id.single_arrow_dn);
                // All four arrow drawables are tinted with the same parsed color using SRC_ATOP,
                // which keeps each icon's shape and replaces its color.
                int color4 = Color.parseColor("#D3D3D3");
                Drawable drawable5 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_dn, null);
                drawable5.setColorFilter(color4, PorterDuff.Mode.SRC_ATOP);
                singleDn.setImageDrawable(drawable5);
                // Scrolls to the next label row below the top visible row. Example: top row 4,
                // rows 5 and 6 are not labels, row 7 is; the counter reaches 3 and the list jumps
                // to 4 + 3 = 7.
                singleDn.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        boolean foundALabel = false;

                        firstVisiblePosition = listView.getFirstVisiblePosition();

                        Cursor primaryItems;
                        if(primaryMode) {
                            primaryItems = primaryDatabase.queryByHttpExcludingLabel("http");
                        }else{
                            primaryItems = secondaryDatabase.getItemsByHttpOrLabel("http");
                        }

                        // The scan starts after the current top row because moveToNext advances
                        // first, so a label already at the top is skipped; a position past the end
                        // makes moveToNext fail and nothing scrolls.
                        primaryItems.moveToPosition(firstVisiblePosition);

                        int singleDownCounter = 0;
                        while (primaryItems.moveToNext()) {
                            singleDownCounter++;
                            // getColumnIndexOrThrow throws IllegalArgumentException if the query
                            // result has no item_http column.
                            currentHttp = primaryItems.getString(primaryItems.getColumnIndexOrThrow("item_http"));
                            if (currentHttp.equals("label")) {
                                foundALabel = true;
                                break;
                            }
                        }

                        int deezNuts = firstVisiblePosition + singleDownCounter;
                        primaryItems.close();

                        // When no label lies below, the list is left where it is instead of
                        // jumping to the end.
                        if (foundALabel == true) {
                            listView.setSelectionFromTop(deezNuts, 0);
                        }
                    }
                });

                ImageButton singleUp = (ImageButton) rootView.findViewById(R.id.single_arrow_up);
                int color5 = Color.parseColor("#D3D3D3");
                Drawable drawable6 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_up, null);
                drawable6.setColorFilter(color5, PorterDuff.Mode.SRC_ATOP);
                singleUp.setImageDrawable(drawable6);
                // Scrolls to the nearest label above the top row. Example: top row 7, label at row
                // 3; the steps 6, 5, 4, 3 give a count of 4 and the target 7 - 4 = 3.
                singleUp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        firstVisiblePosition = listView.getFirstVisiblePosition();

                        Cursor primaryItems;
                        if(primaryMode) {
                            primaryItems = primaryDatabase.queryByHttpExcludingLabel("http");
                        }else{
                            primaryItems = secondaryDatabase.getItemsByHttpOrLabel("http");
                        }

                        primaryItems.moveToPosition(firstVisiblePosition);

                        int singleUpCount = 0;
                        while (primaryItems.moveToPrevious()) {
                            singleUpCount++;
                            currentHttp = primaryItems.getString(primaryItems.getColumnIndexOrThrow("item_http"));
                            if (currentHttp.equals("label")) {
                                break;
                            }
                        }

                        // If no label is found the loop runs back to row 0, so the count equals
                        // firstVisiblePosition and the list goes to the top; at row 0 the count
                        // stays 0 and it stays there.
                        singleUpCount = firstVisiblePosition - singleUpCount;
                        primaryItems.close();


                        listView.setSelectionFromTop(singleUpCount, 0);
                    }
                });

                ImageButton doubleDn = (ImageButton) rootView.findViewById(R.id.double_arrow_dn);
                int color6 = Color.parseColor("#D3D3D3");
                Drawable drawable7 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_dn, null);
                drawable7.setColorFilter(color6, PorterDuff.Mode.SRC_ATOP);
                doubleDn.setImageDrawable(drawable7);
                // Jumps to the item_position of the last row returned by the extra1 query; with no
                // such rows nothing moves. Example: a last item_position of "42" scrolls row 42 to
                // the top.
                doubleDn.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        Cursor primaryItems;
                        if(primaryMode) {
                            primaryItems = primaryDatabase.queryWithExtra1();
                        }else{
                            primaryItems = secondaryDatabase.getItemsWithExtra1();
                        }

                        if (primaryItems.getCount() != 0) {
                            primaryItems.moveToLast();
                            String tempString = primaryItems.getString(primaryItems.getColumnIndexOrThrow("item_position"));
                            // Integer.parseInt throws NumberFormatException if item_position is
                            // not a plain integer string.
                            int stringInt = Integer.parseInt(tempString);
                            listView.setSelectionFromTop(stringInt, 0);
                        }
                        primaryItems.close();

                    }
                });

                ImageButton doubleUp = (ImageButton) rootView.findViewById(R.id.double_arrow_up);
                int color7 = Color.parseColor("#D3D3D3");
                Drawable drawable8 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_up, null);
                drawable8.setColorFilter(color7, PorterDuff.Mode.SRC_ATOP);
                doubleUp.setImageDrawable(drawable8);
                doubleUp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Row 0 at offset 0 is the very top of the list.
                        listView.setSelectionFromTop(0, 0);
                    }
                });


            }else{

                    // In this branch the arrow buttons get no listeners, so pressing them does
                    // nothing.
                    setUpListAdapterLarge();

            }

        }else{//use smaller adapter

            if(fontSetting.equals("s")) {

                setUpListAdapter();

                // Same downward label scan as in the tall branch, run against the small adapter's
                // rows, which come from the same query.
                ImageButton singleDn = (ImageButton) rootView.findViewById(R.id.single_arrow_dn);
                int color4 = Color.parseColor("#D3D3D3");
                Drawable drawable5 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_dn, null);
                drawable5.setColorFilter(color4, PorterDuff.Mode.SRC_ATOP);
                singleDn.setImageDrawable(drawable5);
                singleDn.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        boolean foundALabel = false;

                        firstVisiblePosition = listView.getFirstVisiblePosition();

                        Cursor primaryItems;
                        if(primaryMode) {
                            primaryItems = primaryDatabase.queryByHttpExcludingLabel("http");
                        }else{
                            primaryItems = secondaryDatabase.getItemsByHttpOrLabel("http");
                        }

                        primaryItems.moveToPosition(firstVisiblePosition);

                        int singleDownCounter = 0;
                        while (primaryItems.moveToNext()) {
                            singleDownCounter++;
                            currentHttp = primaryItems.getString(primaryItems.getColumnIndexOrThrow("item_http"));
                            if (currentHttp.equals("label")) {
                                foundALabel = true;
                                break;
                            }
                        }

                        int deezNuts = firstVisiblePosition + singleDownCounter;
                        primaryItems.close();

                        if (foundALabel == true) {
                            listView.setSelectionFromTop(deezNuts, 0);
                        }

                    }
                });

                ImageButton singleUp = (ImageButton) rootView.findViewById(R.id.single_arrow_up);
                int color5 = Color.parseColor("#D3D3D3");
                Drawable drawable6 = ResourcesCompat.getDrawable(getResources(), R.drawable.single_arrow_up, null);
                drawable6.setColorFilter(color5, PorterDuff.Mode.SRC_ATOP);
                singleUp.setImageDrawable(drawable6);

                singleUp.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        // Same upward scan as the tall branch; with no label above, the target
                        // works out to row 0.
                        firstVisiblePosition = listView.getFirstVisiblePosition();

                        Cursor primaryItems;
                        if(primaryMode) {
                            primaryItems = primaryDatabase.queryByHttpExcludingLabel("http");
                        }else{
                            primaryItems = secondaryDatabase.getItemsByHttpOrLabel("http");
                        }

                        primaryItems.moveToPosition(firstVisiblePosition);

                        int singleUpCounter = 0;
                        while (primaryItems.moveToPrevious()) {
                            singleUpCounter++;
                            currentHttp = primaryItems.getString(primaryItems.getColumnIndexOrThrow("item_http"));
                            if (currentHttp.equals("label")) {
                                break;
                            }
                        }

                        singleUpCounter = firstVisiblePosition - singleUpCounter;
                        primaryItems.close();

                        listView.setSelectionFromTop(singleUpCounter, 0);

                    }
                });

                ImageButton doubleDn = (ImageButton) rootView.findViewById(R.id.double_arrow_dn);
                int color6 = Color.parseColor("#D3D3D3");
                Drawable drawable7 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_dn, null);
                drawable7.setColorFilter(color6, PorterDuff.Mode.SRC_ATOP);
                doubleDn.setImageDrawable(drawable7);
                // Same jump to the last extra1 row's item_position as in the tall branch.
                doubleDn.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        Cursor primaryItems;
                        if(primaryMode) {
                            primaryItems = primaryDatabase.queryWithExtra1();
                        }else{
                            primaryItems = secondaryDatabase.getItemsWithExtra1();
                        }

                        if (primaryItems.getCount() != 0) {
                            primaryItems.moveToLast();
                            String tempString = primaryItems.getString(primaryItems.getColumnIndexOrThrow("item_position"));
                            int stringInt = Integer.parseInt(tempString);
                            listView.setSelectionFromTop(stringInt, 0);
                        }
                        primaryItems.close();

                    }
                });

                ImageButton doubleUp = (ImageButton) rootView.findViewById(R.id.double_arrow_up);
                int color7 = Color.parseColor("#D3D3D3");
                Drawable drawable8 = ResourcesCompat.getDrawable(getResources(), R.drawable.double_arrow_up, null);
                drawable8.setColorFilter(color7, PorterDuff.Mode.SRC_ATOP);
                doubleUp.setImageDrawable(drawable8);
                doubleUp.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        listView.setSelectionFromTop(0, 0);
                    }
                });
            }else{

                // As in the tall branch, the arrows are left without listeners when fontSetting is
                // not "s".
                setUpListAdapterAltSmall();

            }
        }

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the scroll state onResume needs before the fragment is paused. commit() writes
     * synchronously, so the values are stored before super.onPause runs.
     */
    @Override
    public void onPause() {


        SharedPreferences editSpeeches = context.getSharedPreferences("Su", 0);
        SharedPreferences.Editor editVal = editSpeeches.edit();
        String speech = "l";
        // Writes "l" under the "Su" key each time the fragment pauses.
        editVal.putString("Su", speech);
        editVal.commit();


        SharedPreferences keepTouchy14 = context.getSharedPreferences("SCROLL", 0);
        SharedPreferences.Editor scrollYview = keepTouchy14.edit();
        int scrollY = listView.getFirstVisiblePosition();
        scrollYview.putInt("ScrollView", scrollY);
        scrollYview.commit();
        View v = listView.getChildAt(0);
        // Offset of the first visible child's top edge from the list's padding. Example: top 12
        // and padding 8 give 4, and a row scrolled partly off screen gives a negative value such
        // as -30. An empty list has no child, so 0 is stored.
        int y = (v == null) ? 0 : v.getTop() - listView.getPaddingTop();
        SharedPreferences keepTouchy15 = context.getSharedPreferences("TOP", 0);
        SharedPreferences.Editor yvalue = keepTouchy15.edit();
        yvalue.putInt("TOP", y);
        yvalue.commit();

        ActivityTracker.pause(context);

        super.onPause();

    }

    /**
     * A missing "md" value counts as "v": that resume only changes it to "c" and skips restoring,
     * so the restore branch applies from the next resume onward.
     */
    @Override
    public void onResume() {

        SharedPreferences keepTouchyMD = context.getSharedPreferences("poop", 0);
        menuState = keepTouchyMD.getString("md", "v");

        if(menuState.equals("v")){

            SharedPreferences keepTouchyMDb = context.getSharedPreferences("poop", 0);
            SharedPreferences.Editor goingCrazy = keepTouchyMDb.edit();
            goingCrazy.putString("md", "c");
            goingCrazy.commit();

        }else {

            SharedPreferences sharedlistPlus = context.getSharedPreferences("xz", 0);
            String stringPlus = sharedlistPlus.getString("xz","a");
            // A value other than "a" in "xz" is a one-shot target position: the list jumps there
            // and "xz" is reset to "a" so later resumes use the saved scroll pair instead.
            if (!stringPlus.equals("a")) {

                // Integer.parseInt throws NumberFormatException if "xz" holds anything other than
                // "a" or an integer string.
                int converted = Integer.parseInt(stringPlus);
                listView.setSelectionFromTop(converted, 0);

                SharedPreferences keepTouchyPlus = context.getSharedPreferences("xz", 0);
                SharedPreferences.Editor listModsPlus = keepTouchyPlus.edit();
                String justASkosh1 = "a";
                listModsPlus.putString("xz", justASkosh1);
                listModsPlus.commit();
                ConfigurationHandler.styleListView(null, context, listView, primaryMode);

            } else {

                SharedPreferences sharedPref24a = context.getSharedPreferences("SCROLL", 0);
                int scrolla = sharedPref24a.getInt("ScrollView", 0);
                SharedPreferences sharedPref24b = context.getSharedPreferences("TOP", 0);
                int scrollb = sharedPref24b.getInt("TOP", 0);

                ConfigurationHandler.styleListView(null, context, listView, primaryMode);
                // Restores both the row and its pixel offset. Example: saved 15 and -30 put row 15
                // with its top 30 pixels above the list's top edge.
                listView.setSelectionFromTop(scrolla, scrollb);

            }
        }

        // The guidance dialog is only built when fontSize is above 10, and it is shown only while
        // "skipMessageBL" is not "checked".
        if(fontSize > 10) {

            String warning = getResources().getString(R.string.cob2);
            dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.myBackgroundStyle));
            LayoutInflater inflater = LayoutInflater.from(context);
            final View checkedLayout = inflater.inflate(R.layout.checkbox, null);
            skipCheckBox = (CheckBox) checkedLayout.findViewById(R.id.skip);
            dialogBuilder.setView(checkedLayout);

            TextView myMsg = new TextView(context);
            myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
            myMsg.setText("Guidance");
            myMsg.setTextColor(Color.WHITE);
            myMsg.setTextSize(28);

            float scale = getResources().getDisplayMetrics().density;
            int paddingDp = 10;
            // Converts 10dp to pixels and rounds to nearest. Example: density 1.5 gives 15 + 0.5 =
            // 15.5, truncated to 15; density 2.0 gives 20.5, truncated to 20.
            int paddingPixel = (int)(paddingDp * scale + 0.5f);
            skipCheckBox.setPadding(paddingPixel + skipCheckBox.getPaddingLeft(), skipCheckBox.getPaddingTop(),
                    skipCheckBox.getPaddingRight(), skipCheckBox.getPaddingBottom());

            dialogBuilder.setCustomTitle(myMsg);

            dialogBuilder.setMessage(warning);
            // Stores the checkbox state so that a ticked box suppresses the dialog on later
            // resumes.
            dialogBuilder.setPositiveButton("Got It!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    String checkBoxResult = "NOT checked";
                    if (skipCheckBox.isChecked()) checkBoxResult = "checked";

                    SharedPreferences settings = context.getSharedPreferences("MyPrefsFile1", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("skipMessageBL", checkBoxResult);
                    editor.commit();
                }
            });

            // Runs the same restore steps as onResume against the current preferences. Because
            // onResume has already turned a "v" into "c", this usually takes the restore branch,
            // then stores the checkbox state and calls ScreenNavigator.applyFontMode2.
            dialogBuilder.setNegativeButton("Run Home!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    SharedPreferences keepTouchyMDc = context.getSharedPreferences("poop", 0);
                    menuState = keepTouchyMDc.getString("md", "v");

                    if (menuState.equals("v")) {

                        SharedPreferences keepTouchyMDd = context.getSharedPreferences("poop", 0);
                        SharedPreferences.Editor goingCrazy = keepTouchyMDd.edit();
                        goingCrazy.putString("md", "c");
                        goingCrazy.commit();

                    } else {

                        SharedPreferences sharedlistPlus = context.getSharedPreferences("xz", 0);
                        String stringPlus = sharedlistPlus.getString("xz", "a");
                        if (!stringPlus.equals("a")) {

                            int converted = Integer.parseInt(stringPlus);
                            listView.setSelectionFromTop(converted, 0);

                            SharedPreferences keepTouchyPlus = context.getSharedPreferences("xz", 0);
                            SharedPreferences.Editor listModsPlus = keepTouchyPlus.edit();
                            String justASkosh1 = "a";
                            listModsPlus.putString("xz", justASkosh1);
                            listModsPlus.commit();
                            ConfigurationHandler.styleListView(null, context, listView, primaryMode);

                        } else {

                            SharedPreferences sharedPref24a = context.getSharedPreferences("SCROLL", 0);
                            int scrolla = sharedPref24a.getInt("ScrollView", 0);
                            SharedPreferences sharedPref24b = context.getSharedPreferences("TOP", 0);
                            int scrollb = sharedPref24b.getInt("TOP", 0);

                            ConfigurationHandler.styleListView(null, context, listView, primaryMode);
                            listView.setSelectionFromTop(scrolla, scrollb);

                        }
                    }

                    // Either button records the checkbox, so ticking it and pressing "Run Home!"
                    // also hides the dialog on later resumes.
                    String checkBoxResult = "NOT checked";
                    if (skipCheckBox.isChecked()) checkBoxResult = "checked";
                    SharedPreferences settings = context.getSharedPreferences("MyPrefsFile1", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("skipMessageBL", checkBoxResult);
                    editor.commit();

                    ScreenNavigator.applyFontMode2(context);
                }
            });

            SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile1", 0);
            String restoredText = prefs.getString("skipMessageBL", "NOT checked");

            // The dialog is shown only while the stored value is not exactly "checked"; a missing
            // key counts as "NOT checked".
            if (!restoredText.equals("checked")) dialogBuilder.show();
        }

        // ActivityTracker.resume runs before super.onResume, mirroring onPause, where
        // ActivityTracker.pause runs before super.onPause.
        ActivityTracker.resume(context);
        super.onResume();

    }


}
