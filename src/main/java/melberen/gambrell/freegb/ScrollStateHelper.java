/*
 * Saves and restores a list's scroll position across activity restarts through the "SCROLL"
 * SharedPreferences file, and implements press-back-twice-to-exit. saveScrollState stores the
 * first visible row's id (a), the index of the last label up to it (c), the first child's pixel
 * offset (Top) and an anchor row id (b), then can relaunch an activity named by fragmentName.
 * restoreScroll reads a and Top and turns the id back into a row index. It hands index and offset
 * to one of the GVSV classes, or just shows the views when no position was saved. handleBackPress
 * arms exitPending on a first press and finishes the activity on a second press within 3 seconds.
 * Every field is static, so state is shared by all callers in the process.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;

class ScrollStateHelper {

    /**
     * Working values for saveScrollState; because they are static, they keep their last values
     * between calls.
     */
    private static int currentId;
    private static int savedTop;
    private static int labelCount = 0;
    private static int targetId;
    private static Long anchorId = null;
    private static Long firstLabelId = null;
    private static Long selectedId = null;
    private static int visibleIndex = 0;
    private static int firstLabelIndex = 999999;
    private static String currentScreen;
    private static int backPressCount = 0;

    /**
     * While true, the next handleBackPress exits. It is set by a first press and cleared 3 seconds
     * later.
     */
    static boolean exitPending;

    private static Cursor currentCursor;
    private static Cursor anchorCursor = null;
    private static int targetPosition = 0;

    /**
     * whichOne picks which class is called in both branches below; values other than 1, 2, 4 and 5
     * restore and show nothing.
     */
    static void restoreScroll(Context context, ItemDatabase dataSource, ItemDatabase2 lockerSource, boolean dataSourceMode, int font, int whichOne, View v)
    {
        ActivityTracker.resume(context);

        int n = 0;
        //restore scroll state
        SharedPreferences prefs = context.getSharedPreferences("SCROLL", 0);
        // Key a is the id saved by saveScrollState, or 0 when absent, narrowed to int for
        // comparison with _id.
        Long toy = prefs.getLong("a", 0);
        int t = toy.intValue();

            if(dataSourceMode) {

                currentCursor = dataSource.getAllByPosition();

            } else {

                currentCursor = lockerSource.getAllItems();

            }

            // Counts rows until the saved id matches, giving its row index: rows with ids 7, 3, 9
            // and saved id 9 give n = 2. An id that is not present leaves n equal to the row
            // count.
            if (t != 999999) {
                currentCursor.moveToFirst();
                while (!currentCursor.isAfterLast()) {

                    if (t == currentCursor.getInt(currentCursor.getColumnIndexOrThrow("_id"))) {

                        break;

                    }

                    currentCursor.moveToNext();
                    n = n + 1;

                }

                currentCursor.close();

                SharedPreferences prefs3 = context.getSharedPreferences("SCROLL", 0);
                int tot = (int) prefs3.getLong("Top", 0);
                savedTop = tot;

            } else {

                // 999999 marks that no position was saved, so the views are shown without
                // scrolling.
                n = 999999;
                savedTop = 0;

            }

            currentScreen = FR.getCurrentScreen();
            // Defaulting to "a" keeps the equals call and the switch from throwing on null.
            if(currentScreen==null){currentScreen="a";}

            if(n==999999){

                if(whichOne==5){

                    MultiSelectGridFragment.showGrid();

                }else if(whichOne==1){

                    EditGridFragment.showViews();

                }else if(whichOne==2){

                    MainGridFragment.showViews();

                }else if(whichOne==4){

                    SortGridFragment.showList();

                }

            } else {

                int position = n;
                int top = savedTop;

                if(whichOne==4){

                    GVSV.restoreScrollPosition(position, top, whichOne);

                } else if(whichOne==5){

                    GVSVm.restoreScrollPosition(position, top, whichOne);

                }else if(whichOne==2){

                    GVSVx.restoreScrollPosition(position, top, whichOne);

                }else if(whichOne==1){

                    GVSVe.restoreScrollPosition(position, top, whichOne);

                }

            }

            Cursor cursor;

            if(dataSourceMode) {

                cursor = dataSource.getAllByPosition();

            } else {

                cursor = lockerSource.getAllItems();

            }

            // On GVSx with font 2, an empty store shows the empty-bookmarks prompt in data source
            // mode and the empty-locker dialog otherwise.
            if(currentScreen.equals("GVSx") && font == 2){
                int nItems = cursor.getCount();
                if(nItems == 0){
                    if(dataSourceMode){
                        BookmarkWelcomeDialog.showEmptyBookmarks(context, v);
                    }else{
                        LockerDialog.showEmptyLocker(context);
                    }
                }
            }

            switch(currentScreen){

                case "GVSm":

                    break;

                case "GVSe":

                    break;

                case "GVSx":

                    break;

                case "GVS":

                    break;

            }

            cursor.close();

    }

    static void handleBackPress(Context context, boolean dataSourceMode, ItemDatabase dataSource, ItemDatabase2 lockerSource, ListView listView, boolean appIcon, View fab) {
        // Second press inside the window: stores md=v in "poop", a=true in FONT and svpc=true in
        // SCROLL, cancels the toast and finishes the activity.
        if (exitPending) {
            SharedPreferences poopSharedPreferences = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
            SharedPreferences.Editor poopEdit = poopSharedPreferences.edit();
            poopEdit.putString("md", "v");
            poopEdit.commit();
            SharedPreferences fontSharedPreferences = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
            SharedPreferences.Editor fontEditor = fontSharedPreferences.edit();
            fontEditor.putBoolean("a", true);
            fontEditor.commit();
            SharedPreferences scrollSharedPreferences = context.getSharedPreferences("SCROLL", Context.MODE_PRIVATE);
            SharedPreferences.Editor scrollEditor = scrollSharedPreferences.edit();
            scrollEditor.putBoolean("svpc", true);
            scrollEditor.commit();
            ToastHelper.cancelToast();
            ((Activity) context).finish();
        } else {
            // A first press arms exit only while the FAB is visible. Otherwise, on GVSx,
            // TouchActions handles the press and no exit is armed.
            backPressCount = 0;
            FloatingActionButton fabButtonX = (FloatingActionButton) fab.findViewById(R.id.fab);
            if ((fabButtonX.getVisibility() == View.VISIBLE)) {
                backPressCount = 1;
            } else {
                if ("GVSx".equals(FR.getCurrentScreen())) {
                    TouchActions.handleBackPress(context, dataSourceMode, dataSource, lockerSource, listView, appIcon, null);
                }
            }

            if (backPressCount == 1) {
                ToastHelper.showShortToast(context, "Press Back again to Exit");
                exitPending = true;
                // new Handler() binds to the calling thread's looper, so this needs a looper
                // thread such as the UI thread. After 3000 ms the flag clears and the next press
                // starts over.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 3000);
            }
        }
    }

    /**
     * The adapter's item ids must match database _id values, since they are compared with rows
     * from the same store. A fragmentName of "n" saves without relaunching.
     */
    static void saveScrollState(ListView listView, Context context, String fragmentName, ItemDatabase dataSource, ItemDatabase2 lockerSource, boolean dataSourceMode) {

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        int positionX = firstVisiblePosition;
        Long toy = listView.getItemIdAtPosition(positionX);

        SharedPreferences prefs = context.getSharedPreferences("SCROLL", 0);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("a", toy);
        // Key a is saved before the store is read, so it is written even when the store is empty.
        edit.commit();

        int t = toy.intValue();

        labelCount = 0;

        Cursor cursor;

        if(dataSourceMode){

            cursor = dataSource.getAllByPosition();

        }else{

            cursor = lockerSource.getAllItems();

        }

        if (cursor != null){

            int itemCount = cursor.getCount();
            // An empty store ends the method here, with only key a saved.
            if(itemCount == 0){
                cursor.close();
            }

            if(itemCount > 0){

                cursor.moveToPosition(-1);

                // x starts at -1 and counts labels up to and including the matching row. For
                // example, rows label, item, label, item, with the saved row last, give x = 1. x
                // stays -1 when no label comes first, and becomes the label count minus one if the
                // id is absent.
                int x = -1;
                while (cursor.moveToNext()) {

                    if(cursor.getString(cursor.getColumnIndexOrThrow("item_http")).equals("label")){

                        x = x + 1;

                    }

                    int idx = cursor.getColumnIndexOrThrow("_id");
                    int pos1 = cursor.getInt(idx);

                    if(pos1==t){

                        break;

                    }

                }

                cursor.close();

                prefs = context.getSharedPreferences("SCROLL", 0);
                edit = prefs.edit();
                edit.putInt("c", x);
                edit.commit();

                if(listView!=null){
                    // The first visible child's top edge is saved as Top; it is zero or negative
                    // when the child is partly scrolled off. Any exception, such as having no
                    // child, skips the write.
                    final View firstItemView = listView.getChildAt(0);
                    try{
                        prefs = context.getSharedPreferences("SCROLL", 0);
                        edit = prefs.edit();
                        edit.putLong("Top", firstItemView.getTop());
                        edit.commit();
                    }catch (Exception e){
                    }
                    anchorId = null;

                    if (dataSourceMode) {
                        cursor = dataSource.getAllByPosition();
                    } else {
                        cursor = lockerSource.getAllItems();
                    }

                    cursor.moveToPosition(-1);

                    // labelCount totals the label rows of the whole store; a total of zero skips
                    // the label search below.
                    while (cursor.moveToNext()) {

                        if(cursor.getString(cursor.getColumnIndexOrThrow("item_http")).equals("label")){

                            labelCount = labelCount + 1;

                        }

                    }

                    cursor.close();

                    // Half the visible span: positions 10 to 20 give n = 5, so only the first five
                    // visible rows are searched for a label.
                    int n = (lastVisiblePosition - firstVisiblePosition) / 2;

                    firstLabelId = null;

                    Boolean labelMissing = true;

                    visibleIndex = 0;

                    firstLabelIndex = 999999;

                    // Reset so the first iteration has no earlier cursor to close.
                    anchorCursor = null;
                    // Each visible position is looked up by id, and the loop stops at the first id
                    // with no row. Among the first n rows, the last label found wins, recording
                    // its id and visible index.
                    for(int k = firstVisiblePosition; k <= lastVisiblePosition; k++){

                        anchorId = listView.getItemIdAtPosition(k);

                        if(anchorCursor!=null){
                            // Closes the previous iteration's cursor before it is replaced.
                            anchorCursor.close();
                        }

                        if(dataSourceMode) {

                            anchorCursor = dataSource.getItemById(anchorId);

                        } else {

                            anchorCursor = lockerSource.getItemById(anchorId);

                        }

                        if(anchorCursor!=null) {

                            if (anchorCursor.getCount() > 0) {

                                anchorCursor.moveToFirst();

                                Long anchorIdAtK = anchorCursor.getLong(anchorCursor.getColumnIndexOrThrow("_id"));

                                if(labelCount > 0){

                                    String currentString = anchorCursor.getString(anchorCursor.getColumnIndexOrThrow("item_http"));

                                    if (visibleIndex < n) {

                                        if (currentString.equals("label")) {

                                            // A label here also skips the fallback scan below,
                                            // since labelMissing is now false.
                                            labelMissing = false;

                                            firstLabelId = anchorIdAtK;

                                            firstLabelIndex = visibleIndex;

                                        }

                                    }

                                }

                                visibleIndex = visibleIndex + 1;

                            } else {

                                break;

                            }

                        } else {

                            break;

                        }

                    }

                    if (anchorCursor != null) {
                        try{
                            anchorCursor.close();
                        }catch(Exception e){

                        }
                    }

                    // no label in the upper half of the visible rows: take the last label above the first visible row
                    if(labelMissing){

                        if (dataSourceMode) {
                            cursor = dataSource.getAllByPosition();
                        } else {
                            cursor = lockerSource.getAllItems();
                        }

                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {

                            int position = cursor.getPosition();
                            if(position==firstVisiblePosition){

                                break;

                            }

                            if(cursor.getString(cursor.getColumnIndexOrThrow("item_http")).equals("label")){

                                Long anchorIdAtK = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                                labelMissing = false;

                                firstLabelId = anchorIdAtK;

                            }

                            cursor.moveToNext();

                        }

                        cursor.close();

                    }

                    if(labelMissing==false){

                        targetId = firstLabelId.intValue();

                        targetPosition = 0;

                        if (dataSourceMode) {
                            cursor = dataSource.getAllByPosition();
                        } else {
                            cursor = lockerSource.getAllItems();
                        }
                        // Walks rows until the label with targetId is found, leaving
                        // targetPosition as that row's item_position value. If the label is never
                        // found, the last row's value remains.
                        while (cursor.moveToNext()) {

                            currentId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

                            targetPosition = cursor.getInt(cursor.getColumnIndexOrThrow("item_position"));

                            if(cursor.getString(cursor.getColumnIndexOrThrow("item_http")).equals("label")){

                                if(currentId==targetId) {

                                    break;

                                }

                            }

                        }

                        cursor.close();

                        selectedId = null;

                        // firstLabelIndex stays 999999 when the label came from the fallback scan,
                        // so the first visible row's id is saved as b.
                        if(firstLabelIndex==999999){

                            selectedId = listView.getItemIdAtPosition(firstVisiblePosition);

                        }else {

                            if (targetPosition >= firstLabelIndex) {

                                if (dataSourceMode) {
                                    cursor = dataSource.getAllByPosition();
                                } else {
                                    cursor = lockerSource.getAllItems();
                                }
                                cursor.moveToPosition(targetPosition);
                                // Steps back firstLabelIndex rows from targetPosition and takes
                                // that row's id: targetPosition 12 with firstLabelIndex 3 selects
                                // cursor position 9.
                                for (int b = targetPosition; b >= targetPosition - firstLabelIndex; b--) {

                                    if(b==(targetPosition - firstLabelIndex)){

                                        selectedId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                                    }
                                    cursor.moveToPrevious();


                                }
                                cursor.close();
                            }

                        }

                        prefs = context.getSharedPreferences("SCROLL", 0);
                        edit = prefs.edit();
                        // b is written only when an id was chosen. Otherwise, for example when
                        // targetPosition is below firstLabelIndex, the earlier b stays.
                        if (selectedId != null) {
                            edit.putLong("b", selectedId);
                        }
                        edit.commit();

                    }

                    // Pairs with the ActivityTracker.resume call at the start of restoreScroll.
                    ActivityTracker.pause(context);

                    if (!fragmentName.equals("n")) {

                        Class<?> cls = null;
                        try {
                            // fragmentName is a simple class name in this package, and cls stays
                            // null if lookup fails. Any exception while starting is swallowed, and
                            // in that case the current activity is not finished.
                            cls = Class.forName("melberen.gambrell.freegb."+fragmentName);
                        } catch (ClassNotFoundException e) {
                        }

                        try {
                            Intent intent = new Intent(context, cls);
                            // The no-animation flag plus overridePendingTransition(0, 0) makes the
                            // switch to the new activity instant.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(0, 0);
                            ((Activity) context).finish();

                        }catch (Exception e){


                        }
                    }

                }

            }

        }

    }
}
