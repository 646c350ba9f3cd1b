/*
 * Shows a grid of items from one of two item databases inside a ScrollView, so the user can select
 * several items for one of three modes: sort (0), delete (1) or color (2). Almost all state is
 * held in static fields, so the nested listeners, runnables and the static entry points read and
 * write the same values as the fragment itself. onCreateView reads preferences and settings,
 * inflates the layout for the mode, wires the grid, opens the chosen database, clears its extra15
 * flags and then calls setupViews; populateList later takes a cursor, builds the adapter and
 * schedules a delayed pass that records item tops. A scroll listener raises and clears the
 * scrolling flag through delayed checks, and onPause stores the first visible item under the keys
 * a, b and c in the SCROLL preferences.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class MultiSelectGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    static String viewType;
    private static ScrollView scrollView;
    /**
     * Grid column count, passed to ScrollStateHelper when the scroll state is restored on first
     * load.
     */
    private static int columnCount = 5;
    static GVSVm gridView;
    static boolean scrolling = false;
    static boolean atTop = true;
    static Context context;
    /**
     * Set true again by each onCreateView, so populateList restores scroll, builds the sort menu
     * and sets the border background only once per created view.
     */
    private static boolean firstLoad = true;
    /**
     * When false, the next scroll change is consumed without marking scrolling, and the flag is
     * set back to true; clearIgnoreScroll sets it false.
     */
    static boolean ignoreScroll = true;
    private static int savedPosition;
    static int mode;
    private static int displayMode;
    private static int itemCount = 0;
    private static String sortOrder;
    private static Drawable placeholder;
    private static ItemCursorAdapter adapter;
    /**
     * Top pixel offset of each grid child named by the rows of the extra1 query, in cursor order;
     * filled by RecordItemTops.
     */
    static int[] itemTops;
    private static Long selectedId;
    Long clickedId = null;
    int clickedPosition;
    int bookmarkCount = 0;
    private static int themeIndex;
    static View rootView;
    static TextView counterView;

    //Selects primaryDb (true) or secondaryDb (false)
    static Boolean usePrimaryDb;

    /**
     * Only the database picked by usePrimaryDb is opened; every call below branches on that flag
     * before using either field.
     */
    static ItemDatabase primaryDb;
    static ItemDatabase2 secondaryDb;
    static NotesDatabaseV3 loader;
    static ProgressDialog progressDialog;
    static Boolean pendingScroll = false;
    static String highlightColor = null;
    static Bitmap pageBitmap;

    /**
     * Starts at 0 so StartCheck does not clear scrolling before any stop time has been recorded.
     */
    Long scrollStopTime = 0L;
    Long scrollStartTime;
    /**
     * True means the next scroll event is read as a start and false as a stop; each event flips
     * it.
     */
    boolean scrollPhase = true;

    /**
     * Reads the settings array by fixed index: 0 picks the database ("1" means primary), 1 is the
     * view type, 2 the highlight color, 3 the theme index and 5 the sort order; index 4 is not
     * read. A non-numeric value at index 3 makes parseInt throw NumberFormatException.
     */
    private static void loadSettings(){
        String[] settings = SettingsReader.readSettings(context);
        if (settings[0].equals("1")) {
            usePrimaryDb = true;
        } else {
            usePrimaryDb = false;
        }
        viewType = settings[1];
        highlightColor = settings[2];
        themeIndex = Integer.parseInt(settings[3]);
        sortOrder = settings[5];
    }

    /**
     * In sort mode the extra15 flags are first updated for "Label" items; then the rows flagged
     * extra15 C are counted and the number is posted to counterView on the UI thread. The cursor
     * is closed after its count is read, since the runnable only keeps the string.
     */
    static void refreshCount() {

        if(mode == 0){
            if(usePrimaryDb){
                primaryDb.setExtra15DForHttp("Label");
            }
            else{
                secondaryDb.markExtra15DByHttp("Label");
            }
        }
        Cursor cursor;
        if(usePrimaryDb){
            cursor = primaryDb.getExtra15CItems();
        }
        else{
            cursor = secondaryDb.getExtra15CItems();
        }
        final String countString = String.valueOf(cursor.getCount());
        ((Activity)context).runOnUiThread(new ShowCount(countString));
        cursor.close();

    }

    /**
     * Consumes a loaded cursor: on first load it records the item count, opens a database if
     * neither is open yet and restores the saved scroll state, then it dismisses the loading
     * dialog, builds a new adapter and schedules captureItemTops.
     */
    static void populateList(Cursor cursor){

        if(firstLoad){
            // A null cursor leaves itemCount at its old value, which is 0 at class load.
            if(cursor != null){
                itemCount = cursor.getCount();
            }

            if(primaryDb == null && secondaryDb == null) {
                if (usePrimaryDb) {
                    primaryDb = DatabaseFactory.getDatabase(primaryDb, context);
                } else {
                    secondaryDb = DatabaseFactory.getDatabase(secondaryDb, context);
                }
            }

            //Scroll state data
            ScrollStateHelper.restoreScroll(context, primaryDb, secondaryDb, usePrimaryDb, displayMode, columnCount, rootView);
        }

        //Remove loading notification
        if(progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        //Create cursor adapter
        if(placeholder == null) {
            placeholder = DatabaseFactory.getIcon(themeIndex, context);
        }
        adapter = new ItemCursorAdapter(context, cursor, sortOrder, placeholder, usePrimaryDb);
        gridView.setAdapter(adapter);
        captureItemTops();

        if(firstLoad){
            //Initialize sort menu
            SortMenu.initialize(context, rootView, adapter, mode, viewType, usePrimaryDb);

            // The border color is applied only when the first cursor held rows, e.g. a cursor of 0
            // rows leaves the ScrollView background unchanged.
            if(itemCount > 0){
                int parsed = Color.parseColor(ColorPrefs.getBorderColor(context, usePrimaryDb));
                scrollView.setBackgroundColor(parsed);
            }

            // Cleared here so later calls only rebuild the adapter and recapture item tops.
            firstLoad = false;
        }
    }

    /**
     * Swaps in a new adapter for the given cursor; unlike populateList it neither dismisses the
     * dialog nor schedules captureItemTops, so itemTops keeps its old values.
     */
    static void updateAdapter(Cursor cursor){
        adapter = new ItemCursorAdapter(context, cursor, sortOrder, placeholder, usePrimaryDb);
        gridView.setAdapter(adapter);
    }

    /**
     * getLocalVisibleRect overwrites scrollBounds and returns true when any part of the view is
     * visible, so a child that is only partly on screen counts as visible.
     */
    private static boolean isViewVisible(View view) {
        //Checking visibility of view in ScrollView
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);

        if(view.getLocalVisibleRect(scrollBounds)){
            return true;
        }
        else{
            return false;
        }
    }

    static int[] getItemTops(){
        return itemTops;
    }

    static boolean isAtTop(){
        return atTop;
    }

    static void showGrid(){
        gridView.setVisibility(View.VISIBLE);
    }

    static boolean isScrolling(){
        return scrolling;
    }

    static void clearScrolling(){
        scrolling = false;
    }

    static void clearIgnoreScroll(){
        ignoreScroll = false;
    }

    /**
     * Reports whether the floating action button is visible; when it is not, it also fires a click
     * on the backview layout before returning false, so calling it has a side effect.
     */
    public static boolean isFabVisible() {
        if(((FloatingActionButton)((Activity)context).findViewById(R.id.fab)).getVisibility() == View.VISIBLE) {
            return true;
        }
        else{
            ((RelativeLayout) ((Activity)context).findViewById(R.id.backview)).callOnClick();
            return false;
        }
    }

    /**
     * Registers ScrollMarker on the ScrollView's tree observer; any exception during registration
     * is swallowed and no listener is added.
     */
    final void addScrollListener(){
        try{
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollMarker(this));
        }
        catch(Exception e){

        }


    }

    /**
     * Order matters: counterView must be assigned before refreshCount and the CounterBackground post, since
     * both write to it.
     */
    private void setupViews(){
        // Settings are loaded only when viewType is still null, which keeps the values already set
        // by onCreateView.
        if(viewType == null) {
            loadSettings();
        }

        // Mode 1 uses the findSelected button to save the changes; mode 2 relabels the same button
        // and routes it to the color screen instead.
        if(mode == 1) {
            (rootView.findViewById(R.id.findSelected)).setOnClickListener(new SaveChangesClickListener(this));
        }

        if(mode == 2) {
            ((Button) rootView.findViewById(R.id.findSelected)).setText("SET SELECTED\nITEM COLOR");
            (rootView.findViewById(R.id.findSelected)).setOnClickListener(new ColorMarkedClickListener(this));
        }

        //PENDING SCROLL DATA

        if(pendingScroll){
            // A pending scroll converts the stored selectedId into its item_position and scrolls
            // the grid to it.
            Cursor cursor = ((usePrimaryDb) ? primaryDb.getItemById(selectedId) : secondaryDb.getItemById(selectedId));

            cursor.moveToFirst();
            int position = cursor.getInt(cursor.getColumnIndex("item_position"));
            cursor.close();
            // Cleared before scrolling so the scroll runs once per pending request.
            pendingScroll = false;
            GVSVm.scrollToItem(position, savedPosition, primaryDb, secondaryDb, usePrimaryDb, 2, false, mode);
        }

        counterView = (TextView) rootView.findViewById(R.id.counter);

        if (viewType.equals("s")) {
            ArrowButtons.setupArrowButtons(context, rootView, primaryDb, secondaryDb, usePrimaryDb, 2);
        }
        int fontSize = DialogFactory.computeFontSize(context);

        //Counter UI
        counterView = (TextView) rootView.findViewById(R.id.counter);
        // The counter background is a square bitmap half the computed font size on each side, e.g.
        // a font size of 40 gives a 20 by 20 bitmap.
        pageBitmap = BitmapHelper.prepareBitmap(Bitmap.createBitmap(fontSize / 2, fontSize / 2, Bitmap.Config.RGB_565));

        ((Activity) context).runOnUiThread(new CounterBackground(this));

        refreshCount();

        // Only sort mode wires the labels and none views to their screens.
        if(mode == 0){
            (rootView.findViewById(R.id.labelsview2)).setOnClickListener(new LabelsClickListener(this));

            (rootView.findViewById(R.id.noneview12)).setOnClickListener(new NoneClickListener(this));
        }
    }

    /**
     * Delayed 1.5 s so the grid has laid out its children. RecordItemTops reposts this on any failure,
     * retrying until it succeeds.
     */
    static void captureItemTops(){
        (new Handler()).postDelayed(new RecordItemTops(), 1500);
    }

    /**
     * Runs on the UI thread, so the InflateLayout runnable posted through runOnUiThread runs at
     * once and rootView is set before findViewById is called on it below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = FR.getAppContext();
        // Both settings are read from the FONT preferences: DKm picks the mode (default 0) and DK
        // the display mode (default 1).
        FR.navigateTo("GVSm");
        firstLoad = true;

        SharedPreferences fontPrefs = context.getSharedPreferences("FONT", 0);
        mode = fontPrefs.getInt("DKm", 0);

        displayMode = fontPrefs.getInt("DK", 1);

        if(viewType == null) {
            loadSettings();
        }

        if(mode == 2){
            ScreenRouter.setActionBarTitle("Multi Color", context);
        }

        if(mode == 1){
            ScreenRouter.setActionBarTitle("Multi Delete", context);
        }

        if(mode == 0){
            ScreenRouter.setActionBarTitle("Multi Sort", context);
        }

        ThemeApplier.applyTheme(context, usePrimaryDb, 0);

        //Inflate the layout for the current mode
        ((Activity)context).runOnUiThread(new InflateLayout(this, inflater, container));

        // Registers the scroll listener from a background thread through AsyncTask.execute, so it
        // may be added after this method returns.
        AsyncTask.execute(new RegisterScrollListener(this));

        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        gridView = (GVSVm) rootView.findViewById(R.id.GVSVy);
        // The grid stays invisible until showGrid is called.
        gridView.setVisibility(View.INVISIBLE);
        gridView.setOnItemClickListener(this);
        gridView.setScrollingStrategy(new ScrollHelper(scrollView));

        placeholder = DatabaseFactory.getIcon(themeIndex, context);

        //Open selected database
        if(usePrimaryDb) {
            primaryDb = DatabaseFactory.getDatabase(primaryDb, context);
        }
        else{
            secondaryDb = DatabaseFactory.getDatabase(secondaryDb, context);
        }

        //Set extra15 flags in database
        if(usePrimaryDb){
            // Clears the extra15 selection flags for the whole database, so each visit starts with
            // nothing selected.
            primaryDb.setAllExtra15D();
        }
        else{
            secondaryDb.markAllExtra15D();
        }

        // These overwrite the theme index and sort order just read by loadSettings, and are set
        // after the placeholder above was built with the earlier theme index.
        themeIndex = FR.getPageSize();
        sortOrder = FR.getThemeName();

        FR.initLoader();

        // Must run after rootView, the database fields and the settings are set, since it reads
        // all of them.
        setupViews();
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only sort mode reacts to taps; modes 1 and 2 act through the findSelected button instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if(mode == 0) {
            clickedPosition = position;
            clickedId = id;
            Cursor cursor;
            if (usePrimaryDb) {
                cursor = primaryDb.getAllByPosition();
            } else {
                cursor = secondaryDb.getAllItems();
            }

            // Counts rows whose extra15 is "c"; a null value is read as "a" and so is not counted.
            // For example rows with c, null and c give a count of 2.
            bookmarkCount = 0;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String extra = cursor.getString(cursor.getColumnIndex("item_extra15"));
                if(extra == null){
                    extra = "a";
                }

                if (extra.equals("c")) { //if selected
                    bookmarkCount++;
                }
                cursor.moveToNext();
            }

            cursor.close();

            if (bookmarkCount == 0) {
                ToastHelper.showLongToast(context, "No Bookmarks Selected");
            } else {
                loader = NotesDatabaseV3.getInstance(context);
                loader.open();

                // The tapped row id is kept in the static selectedId before the save task runs.
                selectedId = id;
                (new SaveChangesTask(this, (Activity) context)).execute();
            }

        }
    }

    /**
     * Saves the scroll position of the first visible grid item so it can be restored later;
     * nothing is saved when the grid has no children.
     */
    @Override
    public void onPause() {
        //Save current scroll position to prefs

        //Find the first visible child
        int itemCount = gridView.getChildCount();

        // This local itemCount is the number of grid children and hides the static field of the
        // same name.
        if (itemCount >= 1) {
            // 1. First visible position, child count if none is visible
            int firstVisiblePosition = itemCount;

            // Scans the laid-out children in order and keeps the first one that is even partly
            // visible; if none is, the position stays at the child count, e.g. 12 children with
            // none visible give position 12.
            for(int i = 0; i < itemCount; i++){
                if(isViewVisible(gridView.getChildAt(i))){
                    firstVisiblePosition = i;
                    break;
                }
            }

            // 2. Preference editor
            SharedPreferences.Editor editor = context.getSharedPreferences("SCROLL", Context.MODE_PRIVATE).edit();
            Cursor cursor;
            if(usePrimaryDb){
                cursor = primaryDb.getItemByPosition(firstVisiblePosition);
            }
            else {
                cursor = secondaryDb.getItemByPosition(firstVisiblePosition);
            }

            // An empty lookup writes nothing and only closes the cursor.
            cursor.moveToFirst();
            if(cursor.getCount() > 0) {
                String http = cursor.getString(cursor.getColumnIndex("item_http"));
                Long firstItemId = cursor.getLong(cursor.getColumnIndex("_id"));
                cursor.close();
                //Save row id of first visible item as a
                editor.putLong("a", firstItemId);
                // Each commit writes the preferences synchronously before the next step.
                editor.commit();

                // A label row and a plain row store a different value for c: a label counts rows
                // up to itself, a plain row counts the labels above it.
                if(http.equals("label")) { //If first visible item is label
                    editor.putLong("b", firstItemId);
                    editor.commit();
                    // The forward scan starts before the first row, and a match at cursor index 3
                    // stores 2.
                    int labelCount = -2;

                    if(usePrimaryDb){
                        cursor = primaryDb.getAllByPosition();
                    }
                    else{
                        cursor = secondaryDb.getAllItems();
                    }

                    cursor.moveToPosition(-1);
                    int firstItemIdInt = firstItemId.intValue();

                    // Stops at the row whose id matches; if none matches, labelCount ends at the
                    // row count minus 2.
                    while (cursor.moveToNext()) {
                        int itemId = cursor.getInt(cursor.getColumnIndex("_id"));
                        labelCount++;

                        if(itemId == firstItemIdInt){
                            break;
                        }

                    }
                    cursor.close();
                    editor.putInt("c", labelCount);
                    editor.commit();
                } else { //If first visible item is not label

                    //Count preceeding labels, if any
                    int labelCount = -1;

                    if(usePrimaryDb){
                        cursor = primaryDb.getAllByPosition();
                    }
                    else{
                        cursor = secondaryDb.getAllItems();
                    }

                    //Start from first visible item and move backwards to find labels
                    cursor.moveToPosition(firstVisiblePosition);


                    // Walks from the first visible position back to the start, counting label rows
                    // including the row at that position; e.g. labels at cursor indices 0 and 2
                    // with the first visible item at 3 give -1 + 2 = 1.
                    while (!cursor.isBeforeFirst()) {
                        String itemHttp = cursor.getString(cursor.getColumnIndex("item_http"));
                        if (itemHttp.equals("label")) {
                            labelCount++;
                        }
                        cursor.moveToPrevious();
                    }
                    cursor.close();

                    //Save row id of first visible item as b
                    editor.putLong("b", firstItemId);
                    editor.commit();

                    //Save count of labels/sub groups above first visible item as c
                    editor.putInt("c", labelCount);
                    editor.commit();
                }
            } else {
                cursor.close();
            }

            ActivityTracker.pause(context);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // The tracker is resumed only when a context is already known; the context is then
        // refreshed from FR.
        if(context != null) {
            ActivityTracker.resume(context);
        }
        super.onResume();
        context = FR.getAppContext();


    }

    /**
     * Picks the layout by mode and view type: mode 0 uses svgm2 for "s" and svgm otherwise, modes
     * 1 and 2 use svgm4 for "s" and svgm3 otherwise; any other mode leaves rootView unchanged.
     */
    static class InflateLayout implements Runnable {
        final MultiSelectGridFragment owner;
        private final LayoutInflater inflater;
        private final ViewGroup container;

        InflateLayout(MultiSelectGridFragment fragment, LayoutInflater inflater, ViewGroup container) {
            owner = fragment;
            this.inflater = inflater;
            this.container = container;
        }

        @Override
        public void run() {
            if(MultiSelectGridFragment.mode == 0){
                if(MultiSelectGridFragment.viewType.equals("s")){
                    MultiSelectGridFragment.rootView = inflater.inflate(R.layout.svgm2, container, false);
                }
                else{ MultiSelectGridFragment.rootView = inflater.inflate(R.layout.svgm, container, false);}
            }
            else if(MultiSelectGridFragment.mode == 1 || MultiSelectGridFragment.mode == 2){
                if(MultiSelectGridFragment.viewType.equals("s")){
                    MultiSelectGridFragment.rootView = inflater.inflate(R.layout.svgm4, container, false);
                }
                else{ MultiSelectGridFragment.rootView = inflater.inflate(R.layout.svgm3, container, false);}
            }
        }
    }

    static class ShowCount implements Runnable {
        private final String countText;

        ShowCount(String countString) {
            countText = countString;
        }

        @Override
        public void run() {
            MultiSelectGridFragment.counterView.setText(countText);
        }
    }

    static class RegisterScrollListener implements Runnable {
        final MultiSelectGridFragment owner;

        RegisterScrollListener(MultiSelectGridFragment fragment) {
            owner = fragment;
        }

        @Override
        public void run() {
            owner.addScrollListener();
        }
    }

    /**
     * Turns the stream of scroll-change events into the static scrolling flag: events alternate
     * between start and stop times, and each posts a check 1 s later that clears the flag when no
     * newer opposite event has come. For example events at 0 s and 0.1 s set start 0 and stop 0.1;
     * the end check at 1 s keeps the flag because stop is later than start, and the start check at
     * 1.1 s clears it.
     */
    static class ScrollMarker implements ViewTreeObserver.OnScrollChangedListener {
        final MultiSelectGridFragment owner;

        ScrollMarker(MultiSelectGridFragment fragment) {
            owner = fragment;
        }

        @Override
        public void onScrollChanged() {
            try {
                if (MultiSelectGridFragment.ignoreScroll) {
                    MultiSelectGridFragment.scrolling = true;
                    if (owner.scrollPhase) {
                        owner.scrollPhase = false;
                        owner.scrollStartTime = System.nanoTime();
                        scheduleEndCheck();
                    } else {
                        owner.scrollPhase = true;
                        owner.scrollStopTime = System.nanoTime();
                        scheduleStartCheck();
                    }
                } else {
                    MultiSelectGridFragment.ignoreScroll = true;
                }
            } catch (Exception e) {

            }
        }

        private void scheduleEndCheck() {
            (new Handler()).postDelayed(new EndCheck(this), 1000);

        }

        private void scheduleStartCheck() {
            (new Handler()).postDelayed(new StartCheck(this), 1000);

        }


    }

    /**
     * Clears scrolling only when no stop time has been recorded since the last start.
     */
    static class EndCheck implements Runnable {
        final ScrollMarker owner;

        EndCheck(ScrollMarker listener) {
            owner = listener;
        }

        @Override
        public void run() {
            if (owner.owner.scrollStopTime <= owner.owner.scrollStartTime) {
                MultiSelectGridFragment.scrolling = false;
            }
        }
    }

    /**
     * Clears scrolling only when a stop has been recorded and no start has come after it.
     */
    static class StartCheck implements Runnable {
        final ScrollMarker owner;

        StartCheck(ScrollMarker listener) {
            owner = listener;
        }

        @Override
        public void run() {
            if (owner.owner.scrollStopTime > 0 && owner.owner.scrollStartTime <= owner.owner.scrollStopTime) {
                MultiSelectGridFragment.scrolling = false;
            }
        }
    }

    static class SaveChangesClickListener implements View.OnClickListener {
        final MultiSelectGridFragment owner;

        SaveChangesClickListener(MultiSelectGridFragment fragment) {
            owner = fragment;
        }

        @Override
        public void onClick(View v) {
            (new SaveChangesTask(owner, (Activity) MultiSelectGridFragment.context)).execute();
        }
    }

    static class ColorMarkedClickListener implements View.OnClickListener {
        final MultiSelectGridFragment owner;

        ColorMarkedClickListener(MultiSelectGridFragment fragment) {
            owner = fragment;
        }

        /**
         * Walks the rows from last to first and collects the id of each row whose extra15 is "c",
         * so both lists hold the selected ids in reverse cursor order; the same ids go into AAA as
         * integers and AAB as strings.
         */
        @Override
        public void onClick(View v) {
            Cursor cursor;
            ArrayList<Integer> fileArray = new ArrayList<Integer>();
            ArrayList<String> idArray = new ArrayList<String>();

            if(MultiSelectGridFragment.usePrimaryDb){
                cursor = MultiSelectGridFragment.primaryDb.getAllByPosition();
            }
            else{
                cursor = MultiSelectGridFragment.secondaryDb.getAllItems();
            }

            cursor.moveToLast();
            while (!cursor.isBeforeFirst()) {
                String extra = cursor.getString(cursor.getColumnIndex("item_extra15"));
                if (extra != null && extra.equals("c")) {
                    String id = String.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
                    idArray.add(id);
                    // Parses the string form of the id back to an int, which throws if the id is
                    // outside int range.
                    int file = Integer.valueOf(id);
                    fileArray.add(file);
                }
                cursor.moveToPrevious();
            }
            cursor.close();

            //Reset

            if(MultiSelectGridFragment.usePrimaryDb){
                // The flags are cleared before navigating, so the selection is dropped even when
                // nothing was selected.
                MultiSelectGridFragment.primaryDb.setAllExtra15D();
            }
            else{
                MultiSelectGridFragment.secondaryDb.markAllExtra15D();
            }

            //Navigate
            if (fileArray.size() > 0) {
                Bundle banks = new Bundle();
                banks.putStringArrayList("AAB", idArray);

                Bundle bufferBundle = new Bundle();
                bufferBundle.putIntegerArrayList("AAA", fileArray);
                FR.setBundles(bufferBundle, banks);
                ScreenNavigator.openScreen31();

            }
            else{
                ToastHelper.showLongToast(MultiSelectGridFragment.context, "No Items Selected");
            }
        }
    }

    static class CounterBackground implements Runnable {
        final MultiSelectGridFragment owner;

        CounterBackground(MultiSelectGridFragment fragment) {
            owner = fragment;
        }

        @Override
        public void run() {
            MultiSelectGridFragment.counterView.setBackground(new BitmapDrawable(MultiSelectGridFragment.context.getResources(), MultiSelectGridFragment.pageBitmap));
        }
    }

    static class LabelsClickListener implements View.OnClickListener {
        final MultiSelectGridFragment owner;

        LabelsClickListener(MultiSelectGridFragment fragment) {
            owner = fragment;
        }

        @Override
        public void onClick(View v) {
            ScreenNavigator.openSgScreen(MultiSelectGridFragment.context);
        }
    }

    static class NoneClickListener implements View.OnClickListener {
        final MultiSelectGridFragment owner;

        NoneClickListener(MultiSelectGridFragment fragment) {
            owner = fragment;
        }

        @Override
        public void onClick(View v) {
            ScreenNavigator.openScreenByCount(MultiSelectGridFragment.context);
        }
    }

    /**
     * Reads the rows of the extra1 query and stores, for each one, the top of the grid child at
     * that row's item_position into itemTops at the row's cursor index.
     */
    static class RecordItemTops implements Runnable {
        @Override
        public void run() { //also save top of 0 item to know if grid is scrollable
            Cursor cursor = null;
            try{
                if(MultiSelectGridFragment.usePrimaryDb){
                    cursor = MultiSelectGridFragment.primaryDb.queryWithExtra1();
                }
                else {
                    cursor = MultiSelectGridFragment.secondaryDb.getItemsWithExtra1();
                }


                cursor.moveToFirst();
                MultiSelectGridFragment.itemTops = new int[cursor.getCount()];
                boolean initial = true;

                for(int i = 0; i < cursor.getCount(); i++){
                    int position = cursor.getInt(cursor.getColumnIndex("item_position"));
                    // Only the first row decides atTop: a first item_position other than 0 sets it
                    // false, and nothing in the shown code sets it back to true.
                    if(initial){
                        if(position != 0){
                            MultiSelectGridFragment.atTop = false;
                        }

                        initial = false;
                    }

                    View view = null;
                    if(MultiSelectGridFragment.gridView != null){
                        view = MultiSelectGridFragment.gridView.getChildAt(position);
                    }

                    int top = view.getTop();
                    MultiSelectGridFragment.itemTops[i] = top;

                    // Stops at the last row instead of moving past it, so the loop runs at most
                    // once per row.
                    if(cursor.isLast()){
                        break;
                    }
                    else{
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            catch(Exception e){
                MultiSelectGridFragment.captureItemTops();
            }
            finally{
                if(cursor != null){
                    cursor.close();
                }
            }
        }
    }
}
