/*
 * Runs at most one background download pass per screen, keeping all coordination in static fields
 * shared across calls and threads. startDownloadAsync runs startWorker on AsyncTask's executor;
 * the worker thread then checks connectivity and the "iw" preference, and a pass is allowed only
 * when both permit it. A pass starts only when lastState is "a" or differs from the current screen
 * id. It starts the ImageDownloader service, counts all rows to set the bar's maximum, then
 * repeatedly recounts A/C rows to move the bar forward until none remain, downloads stop or the
 * screen changes. Afterwards lastState returns to "a"; on completion the layout margins and bar
 * are restored. When no pass is allowed, the worker counts preparing rows in both databases and
 * may call BookmarkUpdater.refreshBookmarks.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Coordinates one background download pass at a time using static state. It decides whether to
 * poll at all, polls the bookmark tables until no A/C rows remain, and drives the activity_bar
 * ProgressBar and the MainGridFragment layout.
 */
class StateReader 
{
    /**
     * 1 means a new pass should start; 2 means the current screen matches lastState, so this call
     * starts nothing further.
     */
    static int state = 1;
    /**
     * Set to 2 when a new screen is recorded, and back to 1 by the polling thread once mode equals
     * lastState. The polling loops exit as soon as it is not 1, which stops an older pass when the
     * screen changes.
     */
    static int modeFlag = 1;
    /**
     * Row counter for the inner polling loop. After a checked row it is set to 1 and climbs to 10,
     * then wraps to 0, so only rows 1, 11, 21 and so on of each pass query the A/C count.
     */
    static int skipCounter;
    /**
     * Row count of the whole table for the chosen mode; used as the bar's maximum and as the base
     * for progress, which is totalCount minus remaining A/C rows.
     */
    static int totalCount;
    /**
     * Highest starting progress applied across passes; it is never reset, so a later pass with a
     * lower starting value does not set the bar back here.
     */
    static int lastProgress = 0;
    /**
     * Set to 1 when a pass sees no A/C rows left, and reset to 0 when a pass starts or is cut
     * short by a screen change. getComplete exposes it.
     */
    static int complete = 0;
    static boolean fontMode;
    private static Thread worker = null;
    static Context context;
    /**
     * Null until showProgressBar runs with a connected network; getActiveContext compares it with
     * fontMode.
     */
    private static Boolean hasNetwork = null;
    static ItemDatabase fontDbHelper;
    static ItemDatabase2 dbHelper;
    /**
     * Counts rows across all passes. When it reaches 10 the context is refreshed and the counter
     * restarts at 0, so the refresh happens on every eleventh row visited.
     */
    static int pollCounter = 0;
    static int finished = 0;
    /**
     * Screen id used after the polling loop to decide on label and completion handling; it starts
     * as mode and is overwritten from FR.getCurrentScreen on each progress update.
     */
    static String result;
    static ProgressBar progressBar;
    static String mode;
    /**
     * "a" means no pass is running for any screen; otherwise it holds the screen id of the running
     * or last started pass.
     */
    static String lastState = "a";
    /**
     * Mirrors ImageDownloader.downloadsEnabled() as read by the worker; a false value ends the
     * polling loops.
     */
    static boolean downloading = true;

    static int getComplete(){return complete;};

    /**
     * A null context does nothing. Otherwise the worker is launched from the executor, so the
     * caller never blocks on connectivity or database work.
     */
    static void startDownloadAsync(Context c) {
        context = c;
        if (context != null) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run()
                {
                  startWorker();
                }
            });
        }
    }

    /**
     * Acts only with a connected network and when the "OD" value in "Su" contains GVSx or ED.
     * netStatus is stored in hasNetwork, and the bar is made visible only when it is true.
     */
    static void showProgressBar(Boolean netStatus, Context c) {
        ConnectivityManager connMgr = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            hasNetwork = netStatus;
            context = c;
            String m = context.getSharedPreferences("Su", Context.MODE_PRIVATE).getString("OD", "mm");
            boolean screenOK = m.contains("GVSx");
            screenOK = screenOK || m.contains("ED");
            if (screenOK) {
                progressBar = (ProgressBar)((Activity) context).findViewById(R.id.activity_bar);
                if (netStatus && progressBar != null) {
                    // setMax runs on the calling thread, while the visibility change is posted to
                    // the UI thread.
                    progressBar.setMax(totalCount);
                    ((Activity) context).runOnUiThread(new Runnable() 
                        {
                            @Override
                            public void run()
                            {
                                progressBar.setVisibility (View.VISIBLE);
                            }
                        }
                    );
                }
            }
        }
    }

    /**
     * Converts density-independent pixels to whole pixels by multiplying by the display density
     * and rounding; for example, 4 dp at density 1.5 gives 6 px, and at density 2.0 gives 8 px.
     */
    static int dpToPx(int dp, DisplayMetrics displayMetrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    /**
     * The worker reassigns downloading from ImageDownloader.downloadsEnabled() before each check, so false set
     * here lasts only until the next poll.
     */
    protected static void stopDownloading ()
    {downloading = false;}

    /**
     * Each call creates and starts a new thread, and worker keeps only the latest; earlier threads
     * are not stopped and still share the same static fields.
     */
    static void startWorker()
    { 
        worker = new Thread()
        {
            public void run()
            {
              int progress = 0;
              boolean netStatus, slowOption;
              String oper, cFgColor;

              // The defaults mean "stop" unless the checks below prove both a connection and an
              // allowed network type.
              netStatus = false;
              slowOption = false;
              oper = "stop";
              cFgColor = null;

              try{
                ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected())
                  netStatus = true;
                SharedPreferences color_settings = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                // "iw" defaults to "A", which allows only Wi-Fi; any other stored value allows any
                // connected network. With no active network, getType throws NullPointerException,
                // which is caught and leaves slowOption false.
                cFgColor = color_settings.getString("iw","A");
                if (cFgColor.equals("A"))
                {
                  slowOption = (networkInfo.getType() == connMgr.TYPE_WIFI); 
                }
                else
                {
                  slowOption = true;
                }
              }catch (Exception e){}
              if (netStatus && slowOption)
                oper = "go";
              if (!oper.equals("go"))
                oper = "stop";

              // Without native library "a", GC.ogog throws UnsatisfiedLinkError, an Error.
              try
              {if (oper.equals("go"))
                GC.ogog(((Activity)context).getPackageName());
              }catch (Exception | UnsatisfiedLinkError e){}

              if (oper.equals("go"))
              {
                downloading = true;
                // mode is static, so the UI runnables posted later read whatever screen id the
                // most recent worker stored, not necessarily this one's.
                mode = FR.getCurrentScreen();
                if (mode == null)
                  mode = "a";
                try{if (mode.equals("GVSx")) MainGridFragment.refreshDbs();}catch (Exception e){}
                // First pass, or the first pass after a finished one: record the screen and
                // request a new pass. The same screen as a pass still recorded yields state 2, so
                // nothing more starts; a different screen restarts.
                if (lastState.equals("a"))
                {
                  lastState = mode;
                  // Setting 2 makes a polling loop still running for the previous screen stop at
                  // its next modeFlag check.
                  modeFlag = 2;
                  state = 1;
                }
                else  
                {
                  if (lastState.equals(mode))
                    state = 2;
                  if (!lastState.equals(mode))
                  {
                    lastState = mode;
                    modeFlag = 2;
                    state = 1;
                  }
                }
                if (state == 1) 
                {
                  try{if (mode.equals("GVSx")) MainGridFragment.refreshDbs();}catch (Exception e){}
                  if (progressBar != null)
                    progressBar.setProgress(0);
                  try{if (mode.equals("GVSx")) MainGridFragment.disableLabels();}catch (Exception e){}
                  try{if (mode.equals("GVSx")) MainGridFragment.refreshDbs();}catch (Exception e){}

                  // The table set is read only when a new pass starts; a stay in state 2 keeps
                  // whatever fontMode the last pass used.
                  SharedPreferences sharedPref = context.getSharedPreferences("FONT", Activity.MODE_PRIVATE);
                  // The "a" flag picks the table set: true uses ItemDatabase, false uses
                  // ItemDatabase2. Every query below follows this choice.
                  fontMode = sharedPref.getBoolean("a", true);
                  if (fontMode)
                    fontDbHelper = DatabaseFactory.getDatabase(fontDbHelper, context);
                  else
                    dbHelper = DatabaseFactory.getDatabase(dbHelper, context);
                  // The whole pass runs on this second thread so the worker thread can end right
                  // after starting it.
                  Thread putImageWaV = new Thread(new Runnable() 
                  {
                    @Override
                    public void run() 
                    {
                      int max;

                      // start() is overridden, so the service is started on the calling thread
                      class ContentFragmentThread extends Thread
                      {
                        public void start(){

                            Intent intent = new Intent(context, ImageDownloader.class);
                            context.startService(intent);
                            ImageDownloader.enableDownloads();
                        };
                      };
                      Thread cfTh = new ContentFragmentThread();
                      cfTh.start();

                      // Re-enables polling only if no newer call has recorded a different screen
                      // in lastState since this pass began; otherwise modeFlag stays 2 and both
                      // loops exit at once.
                      if (mode.equals(lastState))
                        modeFlag = 1;

                      try{if (mode.equals("GVSx")) MainGridFragment.refreshDbs();}catch (Exception e){}
                      Cursor cursor;
                      // totalCount is taken from every row of the chosen table and fixes the bar's
                      // maximum for the whole pass.
                      if (fontMode)
                        cursor = fontDbHelper.getAllByPosition();
                      else
                        cursor = dbHelper.getAllItems();
                      complete = 0;
                      totalCount = cursor.getCount();
                      cursor.close();
                      // With zero rows the polling below is skipped; the else branch re-enables
                      // the labels and resets lastState to "a".
                      if (totalCount > 0)
                      {
                        ((Activity) context).runOnUiThread(new Runnable() 
                            {
                                @Override
                                public void run()
                                {         
                                  // On MainGridFragment the background turns black and the scroll and list
                                  // views get a 4 dp top margin. The completion block sets both
                                  // margins back to 0.
                                  if (mode.equals("GVSx"))
                                  {
                                    try
                                    {
                                      ((RelativeLayout)((Activity)context).findViewById(R.id.crap)).setBackgroundColor (0xff000000);
                                      ScrollView sView = MainGridFragment.getScrollView();
                                      GVSVx listView = MainGridFragment.getListView();
                                      DisplayMetrics displayMetrics = sView.getResources().getDisplayMetrics();
                                      RelativeLayout.LayoutParams params1 = 
                                          (RelativeLayout.LayoutParams)sView.getLayoutParams();
                                      FrameLayout.LayoutParams params2 = 
                                          (FrameLayout.LayoutParams)listView.getLayoutParams();
                                      params1.setMargins(0, dpToPx(4, displayMetrics), 0, 0);
                                      params2.setMargins(0, dpToPx(4, displayMetrics), 0, 0);
                                      sView.setLayoutParams(params1);
                                      listView.setLayoutParams(params2);
                                    }catch (Exception e){}
                                  }
                                  // Looked up on the UI thread. If the bar is missing, the
                                  // runnable returns before setMax, leaving the layout changes
                                  // above in place.
                                  progressBar = ((ProgressBar)((Activity) context).findViewById(R.id.activity_bar));
                                  if (progressBar == null)
                                    return;
                                  progressBar.setVisibility (View.VISIBLE);
                                  if (progressBar.getVisibility() == View.GONE)
                                  {
                                    LinearLayout layout = (LinearLayout)((Activity)context).findViewById(R.id.v111);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    progressBar = (ProgressBar)((Activity)context).findViewById(R.id.activity_bar);
                                    if (progressBar != null)
                                    {
                                      progressBar.setLayoutParams(params);
                                      if (layout != null)
                                        if (layout.getVisibility() != View.VISIBLE)
                                          layout.addView(progressBar, 0);
                                    }
                                  }
                                  int vi1 = progressBar.getVisibility();
                                  int vi2 = progressBar.getVisibility();
                                  progressBar.setMax(totalCount);
                                }
                            }
                        );
                        if (mode.equals("GVSx")) MainGridFragment.refreshDbs();
                        finished = 0;
                        Cursor cursor1;
                        if (fontMode)
                          cursor1 = fontDbHelper.getInameAOrC();
                        else
                          cursor1 = dbHelper.getAOrCItemsWithMapsId();
                        // max is the number of rows not in state A or C. For example, totalCount
                        // 50 with 20 A/C rows gives 30, which is applied only if it exceeds
                        // lastProgress.
                        int bound = cursor1.getCount();
                        cursor1.close();
                        max = totalCount-bound;

                        if (max > lastProgress)
                        {
                          if (progressBar != null)
                            progressBar.setProgress(max);
                          lastProgress = max;
                        }

                        // vi starts at 0 and tracks the last progress value set inside the loop,
                        // so the bar there only moves forward.
                        int vi = progress;
                        result = mode;
                        // Each pass re-reads all rows and checks remaining work. It ends on
                        // finished, a screen change, downloadsEnabled() returning false, or no A/C rows left.
                        while (finished == 0)
                        {
                          if (modeFlag != 1)
                            {complete = 0;break;}
                          // Reset at the start of each pass so the first row of every pass queries
                          // the A/C count.
                          skipCounter = 0;

                          downloading = ImageDownloader.downloadsEnabled();
                          if (!downloading)
                            break;

                          boolean screenOK = false;

                          SharedPreferences screenPrefs = context.getSharedPreferences("Su", Context.MODE_PRIVATE);
                          if (screenPrefs.getString("OD", "mm").equals("GVSx"))
                            screenOK = true;

                          // The bar is re-shown on each pass only while "OD" is exactly GVSx.
                          if (screenOK)
                            ((Activity) context).runOnUiThread(new Runnable() 
                              {
                                  @Override
                                  public void run()
                                  {
                                    progressBar = ((ProgressBar)((Activity) context).findViewById(R.id.activity_bar));
                                    if (progressBar != null)
                                      progressBar.setVisibility (View.VISIBLE);
                                  }
                              }
                            );

                          try{if (mode.equals("GVSx")) MainGridFragment.refreshDbs();}catch (Exception e){}
                          Cursor cur12;
                          if (fontMode)
                            cur12 = fontDbHelper.getAllByPosition();
                          else
                            cur12 = dbHelper.getAllItems();

                          // Positions the cursor before the first row so moveToNext starts at row
                          // 0.
                          cur12.moveToPosition(-1);
                          bound = 0;

                          // Visits every row but queries only every tenth, sleeping 100 ms after
                          // each query. For example, 25 rows give three queries and about 300 ms
                          // per pass. An empty table skips the loop, leaving bound at 0.
                          while (cur12.moveToNext())
                          {
                            if (cur12.isLast() && cur12.getCount() == 0)
                            {
                              finished = 1;
                              bound = 0;
                              break;
                            }

                            if (modeFlag != 1)
                              {complete = 0;break;}
                            Context c;
                            if (pollCounter == 10)
                            {
                              try{
                                // A null result, including when getActiveContext throws, keeps the
                                // current context.
                                c = getSafeContext();
                              }catch (Exception e){c = null;}
                              if (c != null)
                                context = c;
                              pollCounter = 0;
                            }
                            else 
                              pollCounter++;
                            if (skipCounter != 0)
                            {
                              skipCounter++;
                              if (skipCounter == 10)
                                skipCounter = 0;
                              continue;
                            }
                            Cursor cur;
                            if (fontMode)
                              cur = fontDbHelper.getInameAOrC();
                            else
                            cur = dbHelper.getAOrCItemsWithMapsId();
                            // bound holds the latest A/C count; the code after the loop reads the
                            // last value taken in this pass.
                            bound = cur.getCount();

                            downloading = ImageDownloader.downloadsEnabled();
                            if (!downloading)
                              {cur.close();break;}

                            if (mode.equals("GVSx"))
                              MainGridFragment.refreshDbs();

                            // Looked up from this background thread; the progress update after the
                            // loop looks it up again before use.
                            progressBar = ((ProgressBar)((Activity) context).findViewById(R.id.activity_bar));
                            try
                            {
                                Thread.sleep(100);
                            }catch (InterruptedException e){;}
                            if (skipCounter > 0)
                              complete = 1;
                            cur.close();
                            if (!cur.isClosed())
                              cur.close();
                            // Starts the skip run so the next nine rows are passed over without
                            // querying.
                            skipCounter = 1;
                          }
                          cur12.close();
                          
                          // A pass cut short by a screen change leaves modeFlag at 2 and skips the
                          // progress update.
                          if (modeFlag != 2)
                          {
                            // With bound 0, max equals totalCount and the pass is marked finished
                            // and complete. For example, totalCount 40 and bound 0 gives progress
                            // 40.
                            max = totalCount - bound;
                            int max1 = max;
                            if (bound == 0)
                            {
                              finished = 1;
                              complete = 1;
                            }
                            String op2 = screenPrefs.getString("OD", "mm");

                            boolean b1 = op2.equals("GVSx");
                            boolean b2 = op2.equals("ED");

                            // Saved for after the loop, which enables labels and runs the
                            // completion UI only when this is MainGridFragment.
                            result = FR.getCurrentScreen();
                            // Only forward moves are applied. With vi 30 and max1 35 the bar goes
                            // to 35 and vi becomes 35, but a later 33 is ignored.
                            if (max1>vi)
                            {
                              progressBar = ((ProgressBar)((Activity) context).findViewById(R.id.activity_bar));
                              if (progressBar != null)
                              {
                                  progressBar.setProgress(max1);
                              }
                              ((Activity) context).runOnUiThread(new Runnable() 
                                {
                                    @Override
                                    public void run()
                                    {
                                    }
                                }
                              );
                              vi = max1;
                            }
                            try{if (mode.equals("GVSx")) MainGridFragment.refreshDbs();}catch (Exception e){}
                          }
                          if (!downloading)
                            break;
                          // Stops once no A/C rows remain. Otherwise the outer loop re-reads the
                          // whole table on the next pass.
                          if (bound == 0)
                            break;
                        }                            
                        // result is this run's screen, or the screen read at the last pass that
                        // set it. Any exception skips label handling.
                        try
                        {if (result.equals("GVSx"))
                          {
                            MainGridFragment.enableLabels();
                            if (complete == 1)
                            {
                              MainGridFragment.markStateOne();
                            }
                          }
                        }catch (Exception e){}
                        // Cleared whatever the outcome, so the next startWorker call on any screen
                        // starts a new pass.
                        lastState = "a";
                        if (complete == 1)
                        {
                          lastState = "a";
                          boolean b = false;
                          SharedPreferences sharedPref1 = 
                              context.getSharedPreferences("Su", Context.MODE_PRIVATE);
                          String op = sharedPref1.getString("OD", "mm");
                          // Completion handling runs only when "OD" contains GVSx.
                          if ((op.contains("GVSx")|| op.contains("GVSx")))
                            b = true;
                          if (b)
                          {
                            ImageDownloader.disableDownloads();
                            try
                            {if (result.equals("GVSx"))
                              ((Activity) context).runOnUiThread(new Runnable() 
                                {
                                    @Override
                                    public void run()
                                    {
                                      if (mode.equals("GVSx"))
                                      {
                                        FR.startLoader();
                                        try
                                        {
                                          ((Activity) context).runOnUiThread(new Runnable() 
                                            {
                                                @Override
                                                public void run()
                                                {
                                                  try{
                                                    if (mode.equals("GVSx"))
                                                    {
                                                      ScrollView sView = MainGridFragment.getScrollView();
                                                      GVSVx listView = MainGridFragment.getListView();
                                                      RelativeLayout.LayoutParams params1 = 
                                                          (RelativeLayout.LayoutParams)sView.getLayoutParams();
                                                      FrameLayout.LayoutParams params2 = 
                                                          (FrameLayout.LayoutParams)listView.getLayoutParams();
                                                      // Removes the 4 dp top margins added when the pass
                                                      // began.
                                                      params1.setMargins(0, 0, 0, 0);
                                                      params2.setMargins(0, 0, 0, 0);
                                                      sView.setLayoutParams(params1);
                                                      listView.setLayoutParams(params2);
                                                    }
                                                  }catch (Exception e){}
                                                  progressBar.setVisibility(View.GONE);
                                                }
                                            }
                                          );
                                        }catch (Exception e){}
                                      }
                                    }
                                } 
                              );
                            }catch (Exception e){}
                          }
                        }
                      }
                      else
                      {
                        // Reached when the table has no rows: there is nothing to poll, so labels
                        // come back at once and the next call may start a new pass.
                        try{if (mode.equals("GVSx")) MainGridFragment.enableLabels();}catch (Exception e){}
                        lastState = "a";
                      }
                    }
                    // Wraps getActiveContext so that any exception, including the unboxing of a
                    // null hasNetwork, becomes null.
                    Context getSafeContext()
                    {
                      Context c = null;
                      try{c = getActiveContext();}catch (Exception e){c=null;}
                      return c;
                    }
                  });
                  putImageWaV.start();
                }
              }
              else
              {
                // Both helpers are opened here whatever fontMode is, because the preparing count
                // below adds rows from both databases. For example, 3 preparing rows plus 2 gives
                // 5, which triggers refreshBookmarks when connected.
                fontDbHelper = DatabaseFactory.getDatabase(fontDbHelper, context);
                dbHelper = DatabaseFactory.getDatabase(dbHelper, context);
                int count = 0;
                Cursor cursor;
                Cursor cursor1;
                cursor = fontDbHelper.getPreparingItems();
                if (cursor != null)
                {
                  count = cursor.getCount();
                  cursor.close();
                }
                cursor1 = dbHelper.getItemsLikePreparing();
                if (cursor1 != null)
                {
                  count += cursor1.getCount();
                  cursor1.close();
                }
                if (count > 0)
                {
                  ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                  NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                  if (networkInfo != null && networkInfo.isConnected())
                  {
                    // fontMode here is the static value left by the last pass, or false if no pass
                    // has run yet.
                    BookmarkUpdater.refreshBookmarks (context, fontDbHelper, dbHelper, fontMode);
                  }
                }

                boolean screenOK = false;
                SharedPreferences sharedPref = context.getSharedPreferences("Su",Context.MODE_PRIVATE);
                String op = sharedPref.getString("OD", "mm");

                if (op.contains("GVSx"))
                  screenOK = true;

                if (op.contains("ED"))
                  screenOK = true;

                // INVISIBLE hides the bar but keeps its layout space, unlike the GONE used when a
                // pass completes.
                if (screenOK)
                {
                  progressBar = (ProgressBar)((Activity) context).findViewById(R.id.activity_bar);
                  try{((Activity) context).runOnUiThread(new Runnable() 
                    {
                        @Override
                        public void run()
                        {
                          if (progressBar != null)
                            progressBar.setVisibility (View.INVISIBLE);
                        }
                    } 
                  );}
                  catch (Exception e){}
                }
              }
            }
        };
        worker.start();
    }
    /**
     * Returns the stored context only when fontMode equals hasNetwork. A null hasNetwork makes the
     * unboxing throw NullPointerException, and any other mismatch returns null.
     */
    static Context getActiveContext()
    {
      if (fontMode == hasNetwork) return context;
      return null;
    }
}
