/*
 * Static helpers that move the app between screens. Most just ask FR to show a numbered screen.
 * Others first read or write shared preferences: font modes under "FONT", scroll values under
 * "SCROLL", and colour and main-screen settings under "Colors". Some record a last page first, and
 * a few start an activity instead. launchActivity, startIntentOnce and saveColorAndOpen each zero
 * the stored scroll position before starting. All three cast the context to Activity to finish it
 * and suppress transition animations.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

// Each openScreenN() method delegates to FR.showScreen(N).
class ScreenNavigator {

    static void openScreen34() {
        FR.showScreen(34);
    }

    static void openScreen31() {
        FR.showScreen(31);
    }

    static void openScreen28() {
        FR.showScreen(28);
    }

    static void openScreen39() {
        FR.showScreen(39);
    }

    static void openScreen55() {
        FR.showScreen(55);
    }

    static void openScreen33() {
        FR.showScreen(33);
    }

    static void openScreen23() {
        FR.showScreen(23);
    }

    static void openScreen44() {
        FR.showScreen(44);
    }

    static void openScreen46() {
        FR.showScreen(46);
    }

    static void openScreen59() {
        FR.showScreen(59);
    }

    static void openScreen36() {
        FR.showScreen(36);
    }

    /**
     * Sets font mode DK to 1 and shows screen 1.
     */
    static void applyFontMode1(Context context) {
        // commit writes synchronously, so the new mode is stored before FR.showScreen(1) runs.
        SharedPreferences.Editor editorFont = context.getSharedPreferences("FONT", Context.MODE_PRIVATE).edit();
        editorFont.putInt("DK", 1);
        editorFont.commit();
        FR.showScreen(1);
    }

    static void openScreen15() {
        FR.showScreen(15);
    }

    /**
     * Sets font mode DK to 2 and launches FR.
     */
    static void applyFontMode2(Context context) {
        // DK is stored before launchActivity finishes this activity and starts FR in a cleared
        // task.
        SharedPreferences.Editor editorFont = context.getSharedPreferences("FONT", Context.MODE_PRIVATE).edit();
        editorFont.putInt("DK", 2);
        editorFont.commit();

        Intent myIntent = new Intent(context, FR.class);
        launchActivity(myIntent, context);
    }

    static void applyFontMode3Alt(Context context) {
        // DK 3 pairs with DKm 2 here and with DKm 1 in applyFontMode1Alt. Both then show screen 5,
        // as resetFontMode does.
        SharedPreferences.Editor editorFont = context.getSharedPreferences("FONT", Context.MODE_PRIVATE).edit();
        editorFont.putInt("DKm", 2);
        editorFont.putInt("DK", 3);
        editorFont.commit();

        FR.showScreen(5);
    }

    static void applyFontMode1Alt(Context context) {
        SharedPreferences.Editor editorFont = context.getSharedPreferences("FONT", Context.MODE_PRIVATE).edit();
        editorFont.putInt("DKm", 1);
        editorFont.putInt("DK", 3);
        editorFont.commit();

        FR.showScreen(5);
    }

    static void openScreen47() {
        FR.showScreen(47);
    }

    static void openScreen48() {
        FR.showScreen(48);
    }

    static void openScreen37() {
        FR.showScreen(37);
    }

    static void openScreen22() {
        FR.showScreen(22);
    }

    /**
     * Reads the main-screen choice, with "list" as the default when nothing is saved.
     */
    static void openMainScreen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        String newscreen = prefs.getString("main", "list");

        // "list" and "a" both lead to screen 10; any other stored value shows nothing.
        if (newscreen.equals("list")) {
            FR.showScreen(10);
        }

        if (newscreen.equals("a")) {
            FR.showScreen(10);
        }
    }

    static void openScreen14() {
        FR.showScreen(14);
    }

    static void openScreen26() {
        FR.showScreen(26);
    }

    static void openScreen32() {
        FR.showScreen(32);
    }

    static void openScreen40() {
        FR.showScreen(40);
    }

    static void openScreen41() {
        FR.showScreen(41);
    }

    static void openScreen42() {
        FR.showScreen(42);
    }

    static void openScreen43() {
        FR.showScreen(43);
    }

    /**
     * Same target as openScreen10A and both openMainScreen branches.
     */
    static void openScreen10B() {
        FR.showScreen(10);
    }

    static void openScreen35() {
        FR.showScreen(35);
    }

    static void openScreen49() {
        FR.showScreen(49);
    }

    static void openSgScreen(Context context) {
        // Does not go through FR like its neighbours; it hands the context to
        // ItemListActivity.populateList.
        ItemListActivity.populateList(context);
    }

    static void openScreen50() {
        FR.showScreen(50);
    }

    static void openScreen54() {
        FR.showScreen(54);
    }

    static void openScreen16() {
        FR.showScreen(16);
    }

    static void openScreen17() {
        FR.showScreen(17);
    }

    static void openScreen29() {
        FR.showScreen(29);
    }

    static void openScreen25() {
        FR.showScreen(25);
    }

    static void openScreen45() {
        FR.showScreen(45);
    }

    static void openScreen52() {
        FR.showScreen(52);
    }

    static void openScreen10A() {
        FR.showScreen(10);
    }

    /**
     * Resets both DK and DKm font modes to 0 and shows screen 5.
     */
    static void resetFontMode(Context context) {
        SharedPreferences.Editor editorFont = context.getSharedPreferences("FONT", Context.MODE_PRIVATE).edit();
        // Zeroing both keys in one commit undoes the pair written by either Alt method.
        editorFont.putInt("DK", 0);
        editorFont.putInt("DKm", 0);
        editorFont.commit();

        FR.showScreen(5);
    }

    /**
     * Resets stored scroll values and starts TH with the given index.
     */
    static void saveScrollAndOpen(Context context, int i) {
        // a and b are written as longs and c as an int, so readers must use the matching getter
        // type. launchActivity later zeroes yyy as well.
        SharedPreferences prefsVspC = context.getSharedPreferences(
                "SCROLL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorVspC = prefsVspC.edit();
        editorVspC.putLong("a", 999999);
        editorVspC.putLong("b", 999999);
        editorVspC.putInt("c", 999999);
        editorVspC.putLong("Top", 0);
        editorVspC.commit();

        Intent myIntent = new Intent(context, TH.class);
        // The index reaches TH as the int extra "a".
        myIntent.putExtra("a", i);
        launchActivity(myIntent, context);
    }

    /**
     * Saves the vSP value and starts FG.
     */
    static void saveVspAndOpen(Context context, String vSPBM2) {
        SharedPreferences prefvSPpagenum = context.getSharedPreferences(
                "vSP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorvSPpagenum = prefvSPpagenum.edit();
        editorvSPpagenum.putString("vSPBM", vSPBM2);
        editorvSPpagenum.commit();

        Intent myIntent = new Intent(context, FG.class);
        // Goes through startIntentOnce, which keeps the current task and may keep this activity,
        // unlike launchActivity's cleared task.
        startIntentOnce(myIntent, context);
    }

    /**
     * Resets scroll position, disables transitions, starts the intent in a new cleared task and finishes the activity.
     */
    private static void launchActivity(Intent myIntent, Context context) {
        // context must be an Activity, because every step below casts it.
        resetScrollPosition(context);
        ((Activity) context).overridePendingTransition(0, 0);
        // Animations are turned off on the intent itself and by overridePendingTransition(0, 0)
        // around the start and finish calls.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((Activity) context).overridePendingTransition(0, 0);
        // NEW_TASK with CLEAR_TASK makes the started activity the root of a fresh task and removes
        // the activities that were in it. finish then closes this one too.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((Activity) context).overridePendingTransition(0, 0);
        ((Activity) context).startActivity(myIntent);
        ((Activity) context).overridePendingTransition(0, 0);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Sets the last page to the given string, but converts "aaa" to "FB".
     * Then shows screen 30.
     */
    static void openNamedScreen30(String PAGE222) {
        // For example, "aaa" is recorded as "FB" and "x" is recorded unchanged; a null page throws
        // at equals.
        if (PAGE222.equals("aaa")) {
            PAGE222 = "FB";
        }
        FR.setLastPage(PAGE222);
        FR.showScreen(30);
    }

    /**
     * Resets scroll position, saves the color setting, starts FR without animation
     * and finishes the activity.
     */
    static void saveColorAndOpen(Context context, String colors3) {
        resetScrollPosition(context);

        SharedPreferences prefsColor1 = context.getSharedPreferences(
                "Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorColor1 = prefsColor1.edit();
        // The colour string and the p flag are saved together in one commit.
        editorColor1.putString("pe", colors3);
        editorColor1.putBoolean("p", true);
        editorColor1.commit();

        Intent startMain3 = new Intent(context, FR.class);
        // No task flags are set here, unlike launchActivity, so FR starts in the current task
        // before this activity finishes.
        startMain3.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(startMain3);
        ((Activity) context).overridePendingTransition(0, 0);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Resets scroll, starts the intent without animation, then finishes
     * unless the current screen is "FR".
     */
    private static void startIntentOnce(Intent myIntent, Context context) {
        resetScrollPosition(context);
        // Read before startActivity. If it equals "FR", this activity stays open beneath the new
        // one.
        String d77 = FR.getCurrentScreen();

        ((Activity) context).overridePendingTransition(0, 0);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((Activity) context).overridePendingTransition(0, 0);
        ((Activity) context).startActivity(myIntent);
        ((Activity) context).overridePendingTransition(0, 0);

        // Any other screen name, including an empty one, finishes this activity.
        if (!d77.equals("FR")) {
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Resets the scroll position to 0 in shared preferences.
     */
    private static void resetScrollPosition(Context context) {
        SharedPreferences prefs6 = context.getSharedPreferences(
                "SCROLL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor6 = prefs6.edit();
        // Only yyy is zeroed; saveScrollAndOpen writes its other scroll keys itself.
        editor6.putInt("yyy", 0);
        editor6.commit();
    }

    /**
     * Sets last page and calls FR.showScreen(13).
     */
    static void openNamedScreen13(String x) {
        // The last page is set before showScreen so it is in place when the screen is shown. The
        // other openNamedScreen methods use the same order.
        FR.setLastPage(x);
        FR.showScreen(13);
    }

    /**
     * Sets last page and calls FR.showScreen(8).
     */
    static void openNamedScreen8(String x) {
        FR.setLastPage(x);
        FR.showScreen(8);
    }

    /**
     * Sets last page and calls FR.showScreen(38).
     */
    static void openNamedScreen38(String x) {
        FR.setLastPage(x);
        FR.showScreen(38);
    }

    /**
     * Sets last page and calls FR.showScreen(18).
     */
    static void openNamedScreen18(String x) {
        FR.setLastPage(x);
        FR.showScreen(18);
    }

    /**
     * Sets last page and calls FR.showScreen(19).
     */
    static void openNamedScreen19(String x) {
        FR.setLastPage(x);
        FR.showScreen(19);
    }

    /**
     * Sets last page and calls FR.showScreen(21).
     */
    static void openNamedScreen21(String x) {
        FR.setLastPage(x);
        FR.showScreen(21);
    }

    /**
     * Sets last page and calls FR.showScreen(52).
     */
    static void openNamedScreen52(String x) {
        // Screen 52 can also be reached through openScreen52, which leaves the last page
        // untouched.
        FR.setLastPage(x);
        FR.showScreen(52);
    }

    /**
     * Sets last page and calls FR.showScreen(20).
     */
    static void openNamedScreen20(String x) {
        FR.setLastPage(x);
        FR.showScreen(20);
    }

    /**
     * Sets last page and calls FR.showScreen(12).
     */
    static void openNamedScreen12(String x) {
        FR.setLastPage(x);
        FR.showScreen(12);
    }

    static void openScreen51() {
        FR.showScreen(51);
    }

    /**
     * Shows screen 3 if the stored count is above 1, otherwise screen 7.
     */
    static void openScreenByCount(Context context) {
        // A count of 2 or more gives screen 3; 1, 0 or a negative count gives screen 7.
        if (ViewStyler2.getItemsPerRow(context) > 1) {
            FR.showScreen(3);
        } else {
         FR.showScreen(7);
        }
    }

    /**
     * Sets the last page to "e" and calls FR.showScreen(56).
     */
    static void openScreen56(Context context) {
        // The page is fixed here rather than passed in as in the openNamedScreen methods.
        FR.setLastPage("e");
        FR.showScreen(56);
    }
}
