/*
 * Decides whether the activity_bar progress bar should be visible for the GVSx screen, using a
 * count of pending database rows. Its one static entry point, updateProgress, does four things: it
 * looks up the bar from the given Activity, counts rows in the database that fontMode selects, and
 * posts visibility changes to the UI thread. All state is static and shared between calls. busy
 * gates entry, progressBar holds the view that the posted runnables read, and recentlyShown is set
 * by a delayed main-looper check. The numeric "gho" preference in "Colors" decides which row count
 * governs showing the bar.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows or hides activity_bar on the MainGridFragment screen, based on rows still pending. busy keeps a call
 * from starting while another is inside the body.
 */
class ProgressIndicator {
    /**
     * Reset to 1 on entry and on every exit path, so the block guarded by phase == 1 runs on each
     * call that gets past the screen and row checks.
     */
    private static int phase = 1;
    /**
     * 0 means idle. It is set to 1 for the length of a call and cleared on every return path
     * shown, and a call that finds it at 1 does nothing.
     */
    private static int busy = 0;
    /**
     * Cleared before each font-mode check. A runnable posted to the main looper sets it to true if
     * the bar is showing about two seconds later, and while it is true the bar is not made visible
     * again.
     */
    static Boolean recentlyShown = false;
        /**
         * Static so that runnables posted to the UI thread read whatever view it holds when they
         * run, which a later call may already have replaced or set to null.
         */
        static ProgressBar progressBar;
        /**
         * Holds the context from the most recent call; the runnables and later lookups cast it to
         * Activity.
         */
        private static Context context;

    /**
     * Needs c to be an Activity, because it is cast for the view lookup and for each runOnUiThread
     * post. fontMode selects fontDbHelper or dbHelper; the other helper is never queried in that
     * call.
     */
    static void updateProgress(Context c, boolean fontMode, ItemDatabase fontDbHelper, ItemDatabase2 dbHelper) {
        context = c;
        if (busy == 0) {
            phase = 1;
            busy = 1;
            // Cleared before the lookup so that a failed findViewById or cast leaves null here
            // rather than a bar found for an earlier context.
            progressBar = null;
            Cursor cursor;
            String cFgColor;

            // When downloadsEnabled() is false, nothing is shown or hidden, and busy is cleared at the end.
            if (ImageDownloader.downloadsEnabled()) {
                int count;
                // A null screen id becomes "a", so the equals test below cannot throw and the call
                // returns as if on another screen.
                String mode = FR.getCurrentScreen();
                if (mode == null)
                    mode = "a";
                // Screens other than MainGridFragment return without touching the bar.
                if (mode.equals("GVSx")) {
                    try {
                        progressBar = (ProgressBar) ((Activity) context).findViewById(R.id.activity_bar);
                    } catch (Exception e) {
                        progressBar = null;
                    }
                    // In font mode the iname A-or-C rows decide whether work remains; otherwise
                    // the A items of ItemDatabase2 do.
                    if (fontMode)
                        cursor = fontDbHelper.getInameAOrC();
                    else
                        cursor = dbHelper.getAItems();

                    // A null or empty cursor means nothing is pending, so the bar is hidden on the
                    // UI thread and the call ends with busy and phase reset.
                    if (cursor == null || cursor.getCount() <= 0) {
                            if (cursor != null)
                                cursor.close();
                            ((Activity) context).runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {         
                                            if (progressBar != null)
                                                try {
                                                    progressBar.setVisibility (View.GONE);
                                                } catch (Exception e) {}  
                                        }
                                    }
                                    );
                            busy = 0;
                            phase = 1;
                            return;
                        }
                    cursor.close();

                    // With no bar found the call ends here; the posted runnable only hides
                    // something if another call has stored a bar before it runs.
                    if (progressBar == null) {
                        ((Activity) context).runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (progressBar != null)
                                            try {progressBar.setVisibility (View.GONE);} catch (Exception e) {}
                                    }
                                }
                                );
                        busy = 0;
                        phase = 1;
                        return;
                    }
                } else {
                    busy = 0;
                    phase = 1;
                    return;
                }

                if (phase == 1) {
                    SharedPreferences color_settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    // The stored value defaults to "0". A non-numeric value makes parseInt throw
                    // NumberFormatException out of the method.
                    cFgColor = color_settings.getString("gho", "0");
                    int interval = Integer.parseInt(cFgColor);
                    // Normalises interval. In font mode only 1 survives and out of font mode only
                    // 2 survives; every other value becomes 3. For example, a stored "2" with
                    // fontMode true becomes 3 and takes the hide branch.
                    if (fontMode) {
                        if (interval != 1)
                            interval = 3;
                    } else if (interval != 2)
                        interval = 3;
                    if (fontMode && interval == 1) {
                        // A null cursor, or a getCount that throws, counts as 0 pending rows.
                        cursor = fontDbHelper.getPreparingOrInameA();
                        if (cursor != null) {
                            try {
                                count = cursor.getCount();
                            } catch (Exception e) {
                                count = 0;
                            }
                        } else
                            count = 0;
                        try {
                            // Wrapped in try because the cursor may be null here, and the
                            // resulting NullPointerException is swallowed.
                            cursor.close();
                        } catch (Exception e) {}

                        recentlyShown = false;
                        // The check is posted to the main looper with a 2000 ms delay. The test
                        // below therefore reads the false just assigned, unless an earlier posted
                        // check happens to run in between.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (ImageDownloader.downloadsEnabled())
                                            if (progressBar != null) {
                                                try {
                                                    if (progressBar.isShown())
                                                        recentlyShown = true;
                                                } catch (Exception e) {recentlyShown = false;}
                                            }
                                    }
                                }, 2000
                                );
                        // The bar is shown only if downloads are still enabled, the bar was not
                        // recently seen showing, and at least one row is pending.
                        if (ImageDownloader.downloadsEnabled()) {
                            if (!recentlyShown)
                                if (count > 0)
                                    try {
                                        ((Activity) context).runOnUiThread(new Runnable()
                                                {
                                                    @Override
                                                    public void run()
                                                    {
                                                        if (progressBar != null)
                                                            try {progressBar.setVisibility(View.VISIBLE);}catch (Exception e){}
                                                    }
                                                }
                                                );
                                    } catch (Exception e) {progressBar = null;}
                        }
                    } else if (!fontMode && interval == 2) {
                                    // This branch queries isShown directly on the calling thread.
                                    // isShown is true only when the view and all its ancestors are
                                    // visible and attached.
                                    cursor = dbHelper.getAOrPreparingItems();
                                    count = cursor.getCount();
                                    cursor.close();
                                    try {
                                        if (progressBar.isShown())
                                            recentlyShown = true;
                                    } catch (Exception e) {
                                        // A null progressBar throws NullPointerException here,
                                        // which counts as not shown.
                                        recentlyShown = false;
                                    }
                                    if (!recentlyShown)
                                        if (count > 0) {
                                            try {
                                                ((Activity) context).runOnUiThread(new Runnable()
                                                        {
                                                            @Override
                                                            public void run()
                                                            {
                                                                progressBar.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                        );
                                            } catch (Exception e) {progressBar = null;}
                                        }
                        } else {
                                // Only interval 3 reaches this branch, so the interval test always
                                // passes. A null progressBar throws into the outer catch, which
                                // leaves the field null.
                                try {
                                    if (progressBar.isShown())
                                        if (interval == 3)
                                            try {
                                                ((Activity) context).runOnUiThread(new Runnable()
                                                        {
                                                            @Override
                                                            public void run()
                                                            {
                                                                progressBar.setVisibility(View.GONE);
                                                            }
                                                        }
                                                        );
                                            } catch (Exception e) {progressBar = null;}
                                } catch (Exception e) {progressBar = null;}
                        }
                }
            }
            // The normal end of the body, reached also when downloadsEnabled() is false, releases
            // busy for the next call.
            busy = 0;
            phase = 1;
        }
    }
}
