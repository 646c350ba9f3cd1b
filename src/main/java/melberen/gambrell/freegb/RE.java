/*
 * Shows a drag-and-drop reorder list and routes the user's navigation choices, saving first when
 * there are items. onCreateView reads the settings array, picks ItemDatabase or ItemDatabase2,
 * inflates one of two layouts, wires a speed switch and three panel clicks, and ends by calling
 * FR.initLoader. bindDragList then takes a cursor, builds a ThemedCursorAdapter2 over its
 * item_name column and attaches it to the DragSortListView. The navigation paths in onMenuAction,
 * pud, reloadItems and the panel clicks navigate at once when the cursor is empty; otherwise they
 * mostly set loadMode and actionType and run a ColorSaveTask. dragScrollProfile sets the
 * drag-scroll speed from the ss1 preference that the switch writes.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Only scrollPosition and viewStyleName belong to an instance. Every other field is static, so it
 * is shared by all instances, reachable from static code such as bindDragList and
 * dragScrollProfile, and overwritten by each new view creation.
 */
public class RE extends android.app.Fragment{


    /**
     * Obtained from DatabaseFactory.getIcon for the current font size and passed to every adapter
     * that bindDragList builds.
     */
    private static Drawable itemBackground;
    /**
     * The same item_list view that bindDragList later finds as dragList. This reference serves
     * configuration changes, the scroll buttons and the scroll state saved in onPause.
     */
    private static ListView listView = null;
    private static String sortField;
    /**
     * Parsed from settings entry 3, so a non-numeric entry makes onCreateView throw
     * NumberFormatException.
     */
    private static int fontSize;
    static int colorIndex;
    /**
     * Filled only when singleSortEnabled is true; otherwise pageSettings is filled instead. Both
     * are passed to ScrollButtons and ScrollStateHelper, so one of them may still be null there.
     */
    static ItemDatabase database = null;
    static Context appContext;
    static String colorPref;
    int scrollPosition = 0;
    static int selectedPosition = 0;
    // Store the current visible view
    private static View rootView;
    private String viewStyleName;
    /**
     * True only when settings entry 0 is exactly "1".
     */
    static boolean singleSortEnabled;
    /**
     * Set by bindDragList. pud and the label and home panels check it for null first; reloadItems
     * and the noneview1 panel read it unchecked.
     */
    static Cursor itemCursor;
    static String modeCode = "c";
    /**
     * Refreshed from Colors/ss1 on each getSpeed call, so it follows the switch.
     */
    static String speedMode;
    static Drawable itemDrawable;
    static Menu optionsMenu;
    static String sortKeyG = null;
    static String sortKeyH = null;
    static String sortKeyI = null;
    static String sortKeyJ = null;
    static String sortKeyK = null;
    static String sortKeyL = null;
    static String sortKeyM = null;
    static String sortKeyN = null;
    static ItemDatabase2 pageSettings;
    /**
     * Rebuilt by every bindDragList call; the fast drag-scroll speed is computed from its row
     * count.
     */
    static ThemedCursorAdapter2 listAdapter;
    static String lastLabel = null;
    static String lastNone = null;
    static String sortQuery;


    /**
     * The code pair that each ColorSaveTask starts with. loadMode 2 always comes with an
     * actionType from 2 to 9, while loadMode 1 leaves actionType at whatever the previous action
     * set.
     */
    static int actionType = 0;
    static int loadMode = 0;



    /**
     * Must run after onCreateView has set rootView, because the lookup below goes through it. Both
     * branches choose item_name, so only that column is shown in either sort mode. The adapter
     * also gets the sort field, font size and background that onCreateView stored.
     */
    static void bindDragList(Cursor cursor) {
        itemCursor = cursor;
        final int[] to = new int[]{R.id.textViewItemNames};
        final String[] from;
if (singleSortEnabled) {
    from = new String []{"item_name"};
}  else {
    from = new String []{"item_name"};
}
        // create the adapter using the cursor pointing to the desired data
        //as well as the layout information
        listAdapter = new ThemedCursorAdapter2(appContext, R.layout.item_layout_reorder, itemCursor, from,
                to, 0, sortField, fontSize, itemBackground);

            // Looked up again on each call, so dragList follows the most recently created
            // rootView. It gets the shared scroll profile before its adapter.
            dragList = (DragSortListView) rootView.findViewById(R.id.item_list);
            dragList.setDragScrollProfile(dragScrollProfile);
            dragList.setAdapter(listAdapter);
    }

    static android.view.View getRootView() {
        return rootView;
    }

    /**
     * Handle a change event and save status before activity changes
     */
    public void onMenuAction(String action) {
        Log.v("", "RL dh == "+action);
        // Every case reads itemCursor, so bindDragList must have run first. An empty cursor navigates
        // straight on. Otherwise the codes are set and ColorSaveTask runs. An unknown action does
        // nothing.
        switch (action)
        {

            // Codes by action: ed 8, aa 6, h 9, ad 7, al 4, ab 5, mu and gr 2, and cc, Mu2 and cl
            // 3, each with loadMode 2. h1 and home use loadMode 1 alone. On an empty cursor each
            // action goes to its own screen instead.
            case "ed":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.applyFontMode1(appContext);
                } else {
                    loadMode = 2;
                    actionType = 8;
                    new ColorSaveTask(this, this).execute();
                }
                break;
            }

            case "aa":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.openScreen36();
                } else {
                    actionType = 6;
                    loadMode = 2;
                    new ColorSaveTask(this, this).execute();

                }
                break;
            }
            case "h":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.openNamedScreen30(FR.getCurrentScreen());
                } else {
                    loadMode = 2;
                    actionType = 9;
                    new ColorSaveTask(this, this).execute();
                }
                break;
            }

            case "ad":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.openMainScreen(appContext);
                } else {
                    loadMode = 2;
                    actionType = 7;
                    new ColorSaveTask(this, this).execute();

                }
                break;
            }           case "al":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.openScreen35();
                } else {
                    actionType = 4;
                    loadMode = 2;
                    new ColorSaveTask(this, this).execute();

                }
                break;
            }
            case "h1":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.applyFontMode2(appContext);
                } else {
                    loadMode = 1;
                    new ColorSaveTask(this,this).execute();
                }
                break;
            }
            case "cc":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.resetFontMode(appContext);
                } else if (!appContext.getSharedPreferences("Colors", 0).getString("RE", "s").equals("s")) {
                    actionType = 3;
                    loadMode = 2;
                    new ColorSaveTask(this, this).execute();
                } else {
                    ScreenNavigator.resetFontMode(appContext);
                }
                break;
            }

            // Handled exactly like cc.
            case "Mu2":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.resetFontMode(appContext);
                } else if (!appContext.getSharedPreferences("Colors", 0).getString("RE", "s").equals("s")) {
                    actionType = 3;
                    loadMode = 2;
                    new ColorSaveTask(this, this).execute();
                } else {
                    ScreenNavigator.resetFontMode(appContext);
                }
                break;
            }

            case "ab":
            {
                // The pp value is written before the emptiness check, so it is stored on both
                // paths.
                SharedPreferences settings3 = appContext.getSharedPreferences("ppp", 0);
                SharedPreferences.Editor cedidor1 = settings3.edit();
                cedidor1.putString("pp", "g");
                cedidor1.commit();
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.openScreen37();
                } else {

                    loadMode = 2;
                    actionType = 5;
                    new ColorSaveTask(this, this).execute();
                }
                break;
            }
            case "mu":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.openSgScreen(appContext);
                } else {
                    actionType = 2;
                    loadMode = 2;
                    new ColorSaveTask(this, this).execute();
                }
                break;
            }
            // gr behaves exactly like mu.
            case "gr":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.openSgScreen(appContext);
                } else {
                    actionType = 2;
                    loadMode = 2;
                    new ColorSaveTask(this, this).execute();
                }
                break;
            }

            // Same codes as cc, but without the Colors/RE check.
            case "cl":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.resetFontMode(appContext);
                } else {
                    actionType = 3;
                    loadMode = 2;
                    new ColorSaveTask(this, this).execute();
                }
                break;
            }
            case "home":
            {
                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.applyFontMode2(appContext);
                } else {
                    loadMode = 1;
                    new ColorSaveTask(this, this).execute();
                }
                break;
            }
        }
    }
    /**
     * loadMode becomes 1 before the checks, so it stays 1 even when no task runs. A null cursor is
     * treated like an empty one.
     */
    void pud() {

        loadMode = 1;

        if (null != itemCursor) {


            if (itemCursor.getCount() == 0) {
                ScreenNavigator.applyFontMode2(appContext);
                return;
            }  else {
                new ColorSaveTask(this, this).execute();
            }
        } else {
            ScreenNavigator.applyFontMode2(appContext);
        }
    }

    /**
     * Uses the same codes as the h action, but an empty list opens the named screen "ro" instead
     * of the current one.
     */
    public void reloadItems() {

        // Requires itemCursor to have been set by bindDragList.
        if (itemCursor.getCount() == 0) {
            ScreenNavigator.openNamedScreen30("ro");
        }  else {
            loadMode = 2;
            actionType = 9;
            new ColorSaveTask(this, this).execute();
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The handler receives the static listView, so it acts on the list from the latest view
        // creation.
        ConfigurationHandler.applyConfiguration(newConfig, appContext, listView);
    }

    /**
     * Initializes RE & its links
     */
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {

        // Replaced on every view creation; the static helpers and listeners read it later.
        appContext = FR.getAppContext();
        ScreenRouter.setActionBarTitle("Single Sort", appContext);
        FR.navigateTo("RE");

        // Only entries 0, 1, 3 and 5 of the settings array are read here.
        String[] s = SettingsReader.readSettings(appContext);

        if (s[0].equals("1")) {
            singleSortEnabled = true;
        } else {

            singleSortEnabled = false;
        }


        viewStyleName = s[1];
        // This later call sets the title that remains.
        ScreenRouter.setActionBarTitle("Sort", appContext);


        fontSize = Integer.parseInt(s[3]);
        sortField = s[5];

        ThemeApplier.apply(appContext, singleSortEnabled, 0);
        FR.refreshOptionsMenu();
        selectedPosition = ScreenRouter.getPaddingPx(appContext);

        if (singleSortEnabled) {
            database = DatabaseFactory.getDatabase(database, appContext);
        } else {
            pageSettings = DatabaseFactory.getDatabase(pageSettings, appContext);
        }
        itemBackground = DatabaseFactory.getIcon(fontSize, appContext);


        SharedPreferences settings110 = appContext.getSharedPreferences("Colors", 0);
        SharedPreferences.Editor cedidor110 = settings110.edit();
        cedidor110.putString("Blue", "b");
        cedidor110.commit();
        // Loaded once here; getSpeed reads the preference again on each call.
        speedMode = appContext.getSharedPreferences("Colors", 0).getString("ss1", "A");


        SharedPreferences settings1 = appContext.getSharedPreferences("Colors", 0);
        SharedPreferences.Editor edidor1 = settings1.edit();
        // Resets Colors/RE to "s" on every view creation. The cc and Mu2 cases in onMenuAction read this
        // value.
        edidor1.putString("RE", "s");
        edidor1.commit();

        // Style "s" uses reorder_main2 and later gets scroll buttons; any other style uses
        // reorder_main3 without them.
        if (viewStyleName.equals("s")) {
            rootView = inflater.inflate(R.layout.reorder_main2, container, false);
            ThemeSwitchHelper.bindPanel(appContext, rootView, singleSortEnabled);
        } else {
            rootView = inflater.inflate(R.layout.reorder_main3, container, false);
            ThemeSwitchHelper.bindPanel(appContext, rootView, singleSortEnabled);
        }

        listView = (ListView) rootView.findViewById(R.id.item_list);
        listView.setBackgroundColor(Color.BLACK);
        listView.setVerticalScrollBarEnabled(false);

        final Switch switchRS = (Switch) rootView.findViewById(R.id.S);
        // The switch is on only when ss1 is "B".
        String tennisOderJaugh = appContext.getSharedPreferences("Colors", 0).getString("ss1", "A");
        if (tennisOderJaugh.equals("B")) {
            switchRS.setChecked(true);
        } else switchRS.setChecked(false);


        // The listener only writes ss1 and reapplies the same profile; the speed change takes
        // effect because getSpeed rereads ss1. It uses dragList, so the switch needs bindDragList
        // to have run.
        switchRS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is true if the switch is in the On position
                if (isChecked) {

                    ToastHelper.showLongToast(appContext, "  FAST");
                    SharedPreferences settings111 = appContext.getSharedPreferences("Colors", 0);
                    SharedPreferences.Editor cedidor21 = settings111.edit();
                    cedidor21.putString("ss1", "B");
                    cedidor21.commit();

                    dragList.setDragScrollProfile(dragScrollProfile);
                } else {
                    ToastHelper.showLongToast(appContext, "  SLOW");
                    SharedPreferences settings111 = appContext.getSharedPreferences("Colors", 0);
                    SharedPreferences.Editor cedidor21 = settings111.edit();
                    cedidor21.putString("ss1", "A");
                    cedidor21.commit();
                    dragList.setDragScrollProfile(dragScrollProfile);
                }
            }
        });


        // Follows the cl codes, but a null cursor goes to applyFontMode2 instead of resetFontMode.
        final RelativeLayout labellll = (RelativeLayout) rootView.findViewById(R.id.labelsview);
        labellll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != itemCursor) {
                    if (itemCursor.getCount() == 0) {
                        ScreenNavigator.resetFontMode(appContext);

                    } else {
                        actionType = 3;
                        loadMode = 2;
                        new ColorSaveTask(RE.this, RE.this).execute();
                    }


                } else {
                    ScreenNavigator.applyFontMode2(appContext);
                }
            }
        });


        // Follows the mu action.
        final RelativeLayout noneview1 = (RelativeLayout) rootView.findViewById(R.id.noneview1);
        noneview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemCursor.getCount() == 0) {
                    ScreenNavigator.openSgScreen(appContext);
                } else {
                    actionType = 2;
                    loadMode = 2;
                    new ColorSaveTask(RE.this, RE.this).execute();
                }
            }
        });

        // Like pud, except that loadMode is set only when a task actually starts.
        final RelativeLayout homeView2 = (RelativeLayout) rootView.findViewById(R.id.homeview);
        homeView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemCursor) {
                    if (itemCursor.getCount() == 0) {
                        ScreenNavigator.applyFontMode2(appContext);
                    } else {
                        loadMode = 1;
                        new ColorSaveTask(RE.this, RE.this).execute();
                    }
                } else {
                    ScreenNavigator.applyFontMode2(appContext);
                }
            }
        });


              // Only the "s" style gets scroll buttons, and they receive both databases.
              if (viewStyleName.equals("s")) {
            ScrollButtons.setupScrollButtons(appContext, rootView, listView, 0, singleSortEnabled, database,  pageSettings, false, false);
              }

        // rootView is assigned by this point, which bindDragList relies on.
        FR.initLoader();

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the list position under the tag "n" before the fragment pauses, passing both databases
     * and the sort mode.
     */
    @Override
    public void onPause() {
        // Store values between instances here
        ScrollStateHelper.saveScrollState(listView, appContext, "n", database, pageSettings, singleSortEnabled);
        ActivityTracker.pause(appContext);
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityTracker.resume(appContext);
        super.onResume();
    }

    /**
     * Drag and Drop setup
     */
    static DragSortListView dragList;
    /**
     * Shared by every DragSortListView this class configures. t is ignored; the result depends
     * only on w and the current ss1 value.
     */
    final static DragSortListView.DragScrollProfile dragScrollProfile = new DragSortListView.DragScrollProfile() {

        @Override
        public float getSpeed(float w, long t) {
            speedMode = appContext.getSharedPreferences("Colors", 0).getString("ss1", "A");

            if (speedMode.equals("B")) {
                // Fast mode: past 0.8 the speed jumps to item count times 1000, so 40 items give
                // 40000. That path needs listAdapter from bindDragList. Below 0.8 it is 10 * w, so w = 0.5
                // gives 5.
                if (w > 0.8f) {
                    return listAdapter.getCount() / 0.001f;
                } else {
                    return 10 * w;
                }
            } else {
                // Slow mode is half of w, so w = 0.5 gives 0.25 and w = 1 gives 0.5.
                return.5f * w;
            }


        }
    };
}
