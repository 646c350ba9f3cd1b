/*
 * Routes to a screen based on the code returned by FR.getPreviousScreen, and offers small helpers
 * for the activity's support action bar and a cached padding size. routeByCode looks up the code
 * in a string switch. Each case first records a new code with FR.setPreviousScreen and then calls
 * one ScreenNavigator method. The action bar helpers cast the given Context to AppCompatActivity,
 * and getPaddingPx computes its value once per process.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

class ScreenRouter {

        /**
         * Refreshed from FR.getAppContext on every routeByCode call and passed to the navigator
         * methods that take a context.
         */
        private static Context c;

        /**
         * Zero means the value has not been computed yet.
         */
        private static int padding = 0;

    /**
     * For example, code "BI" records "BD" and opens screen 48. A null code throws
     * NullPointerException, since a switch on a String dereferences it.
     */
    static void routeByCode(){

        String x = FR.getPreviousScreen();

        c = FR.getAppContext();

        // Runs before the switch, so it happens for every code, including unknown ones.
        FR.resetBackStackFlag();

        switch(x){

            // Several codes share a target: AC and AD open the main screen, and AI, EM, FC and FS
            // all open screen 15.
            case "AA":

                FR.setPreviousScreen("GVSx");

                ScreenNavigator.openScreen36();

                break;

            case "AC":

                FR.setPreviousScreen("GVSx");

                ScreenNavigator.openMainScreen(c);

                break;

            case "AD":

                FR.setPreviousScreen("GVSx");

                ScreenNavigator.openMainScreen(c);

                break;

            case "AE":

                FR.setPreviousScreen("APP");

                ScreenNavigator.openScreen51();

                break;

            case "AI":

                FR.setPreviousScreen("AC");

                ScreenNavigator.openScreen15();

                break;

            case "AL":

                FR.setPreviousScreen("GVSx");

                ScreenNavigator.openScreen35();

                break;

            case "BD":

                FR.setPreviousScreen("XU");

                ScreenNavigator.openScreen47();

                break;

            case "BI":

                FR.setPreviousScreen("BD");

                ScreenNavigator.openScreen48();

                break;

            case "CA":

                FR.setPreviousScreen("AC");

                ScreenNavigator.openScreen14();

                break;

            case "CR":

                FR.setPreviousScreen("GVSx");

                ScreenNavigator.openScreen32();

                break;

            case "CZ":

                FR.setPreviousScreen("AC");

                // The page name from FR.getLastPage is passed to the named screen.
                String lastPageX = FR.getLastPage();

                ScreenNavigator.openNamedScreen12(lastPageX);

                break;

            case "DE":

                FR.setPreviousScreen("AC");

                ScreenNavigator.openScreen54();

                break;

            case "EB":

                FR.setPreviousScreen("GVSx");

                // EB is the only code that uses applyFontMode1. ED, GVSm, GVSx and the default
                // case all call applyFontMode2 and differ only in the code they record.
                ScreenNavigator.applyFontMode1(c);

                break;

            case "ED":

                FR.setPreviousScreen("aaa");

                ScreenNavigator.applyFontMode2(c);

                break;

            case "EM":

                FR.setPreviousScreen("AC");

                ScreenNavigator.openScreen15();

                break;

            case "FC":

                FR.setPreviousScreen("AC");

                ScreenNavigator.openScreen15();

                break;

            case "FE":

                FR.setPreviousScreen("AC");

                ScreenNavigator.openScreen29();

                break;

            case "FS":

                FR.setPreviousScreen("AC");

                ScreenNavigator.openScreen15();

                break;

            case "GI":

                FR.setPreviousScreen("GM");

                ScreenNavigator.openScreen41();

                break;

            case "GJ":

                FR.setPreviousScreen("GI");

                ScreenNavigator.openScreen43();

                break;

            case "GM":

                FR.setPreviousScreen("AC");

                ScreenNavigator.openScreen42();

                break;

            case "GVS":

                FR.setPreviousScreen("GVSx");

                // GVS and RE both open the screen chosen by count.
                ScreenNavigator.openScreenByCount(c);

                break;

            case "GVSe":

                FR.setPreviousScreen("GVSx");

                ScreenNavigator.applyFontMode2(c);

                // applyFontMode2 runs a second time after "aaa" is recorded, so "aaa" is the code
                // left once this case ends.
                FR.setPreviousScreen("aaa");

                ScreenNavigator.applyFontMode2(c);

                break;

            case "GVSm":

                FR.setPreviousScreen("GVSx");

                ScreenNavigator.applyFontMode2(c);

                break;

            case "GVSx":

                FR.setPreviousScreen("aaa");

                ScreenNavigator.applyFontMode2(c);

                break;

            case "HI":

                FR.setPreviousScreen("YU");

                ScreenNavigator.openScreen45();

                break;

            case "HJ":

                FR.setPreviousScreen("HI");

                ScreenNavigator.openScreen52();

                break;

            case "MA":

                FR.setPreviousScreen("SJ");

                ScreenNavigator.openScreen34();

                break;

            case "RE":

                FR.setPreviousScreen("GVSx");

                ScreenNavigator.openScreenByCount(c);

                break;

            case "RL":

                FR.setPreviousScreen("GVSx");

                ScreenNavigator.openSgScreen(c);

                break;

            case "SD":

                FR.setPreviousScreen("AC");

                ScreenNavigator.openScreen39();

                break;

            case "SJ":

                FR.setPreviousScreen("GVSx");

                ScreenNavigator.openScreen23();

                break;

            case "Sii":

                FR.setPreviousScreen("SJ");

                ScreenNavigator.openScreen33();

                break;

            case "XU":

                FR.setPreviousScreen("AC");

                ScreenNavigator.openScreen46();

                break;

            case "YU":

                FR.setPreviousScreen("AC");

                ScreenNavigator.openScreen44();

                break;

            case "ABF":

                FR.setPreviousScreen("GVSx");

                ScreenNavigator.openScreen37();

                break;

            default:

                // Unknown codes record "aaa" and apply font mode 2, the same as GVSx.
                FR.setPreviousScreen("aaa");

                ScreenNavigator.applyFontMode2(c);

                break;
        }

    }

    /**
     * Each action bar helper throws ClassCastException if the context is not an AppCompatActivity,
     * and NullPointerException if the activity has no support action bar.
     */
    static void hideActionBar(Context context) {

        AppCompatActivity m = (AppCompatActivity) context;
        m.getSupportActionBar().hide();

    }

    static void setActionBarTitle(String title, Context context) {

        AppCompatActivity m = (AppCompatActivity) context;
        ActionBar actionBar = m.getSupportActionBar();

        // Showing the bar first makes a bar hidden by hideActionBar reappear with the new title.
        actionBar.show();
        actionBar.setTitle(title);

    }

    static String getActionBarTitle(Context context) {

        AppCompatActivity m = (AppCompatActivity) context;

        ActionBar actionBar = m.getSupportActionBar();

        // A null title throws here.
        String res = actionBar.getTitle().toString();

        return res;
    }


    /**
     * Converts 15 dp to pixels, rounded to nearest: density 2.0 gives 30.5, cast to 30, and
     * density 1.5 gives 23. The first result is kept, so later density changes are ignored.
     */
    static int getPaddingPx(Context context) {

        int j = 0;

        if(padding==0) {

            float sd = context.getResources().getDisplayMetrics().density;
            padding = (int)(15.0f * sd + 0.5f);
            j = padding;
        } else {

            j = padding;
        }

        return j;
    }

}
