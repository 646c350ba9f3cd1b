/*
 * Runs the launch screen: it plays a bundled video and then either shows a two-button dialog or
 * moves on through ScreenNavigator. Before playback ends, onCreate stores per-device layout
 * numbers in the "Colors" preferences through sipper, works out the default web browser package
 * and stores that there too. It then writes two fixed values to preferences "y" and starts the
 * ImageDownloader service. The static context and dialog fields are shared between the click
 * handlers, onBackPressed and onPause, which dismiss the dialog if one exists. Every way out ends
 * in ScreenNavigator.applyFontMode2 except the dialog's check button on API 23 and above, which
 * starts FG instead.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    /**
     * Static, set to this activity at the start of onCreate and read by the anonymous listeners
     * and the lifecycle methods.
     */
    static Context context;
    /**
     * The dialog shown after the video, or null if none has been shown; every dismiss call on it
     * swallows any exception.
     */
    static AlertDialog dialog;
    /**
     * Static, so once onCreate sees AD == 1 it stays true for the rest of the process; nothing
     * shown here sets it back to false.
     */
    static Boolean adEnabled = false;

    private String[] packageNames;
    /**
     * Index into packageNames of the entry matched to the resolved default; stays 0 if no entry
     * matches.
     */
    private int selectedIndex;
    private SecondaryItemDatabase store;
    private NotesDatabaseV3 otherStore;
    /**
     * Keeps "unknown" when the lookup fails and the fallback resolves nothing either.
     */
    private String defaultBrowser = "unknown";

    @SuppressLint("SetTextI18n")
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Sets white bold 20sp text, 5px padding on every side and the nemr background, then returns
     * the same button so onCreate can reassign it in one line.
     */
    static Button styleButton(Button b) {

        b.setTextColor(Color.WHITE);
        b.setTypeface(null, Typeface.BOLD);
        b.setTextSize(20f);
        b.setPadding(5, 5, 5, 5);
        b.setBackgroundResource(R.drawable.nemr);
        return b;
    }

    /**
     * startsWith is case-sensitive, so the model is returned alone only when it begins with the
     * manufacturer string exactly; otherwise the result is the capitalized manufacturer, the model
     * and the product joined by single spaces.
     */
    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String produk = Build.PRODUCT;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model + " " + produk;
        }
    }

    // Stores layout sizes ("hqq", "hq", "hq1") for the device's screen density
    static void sipper(Context akepai) {

        // The name from getDeviceName starts with a capital letter, which is what the manufacturer
        // check below needs.
        String p = getDeviceName();

        // Matches only the capitalized manufacturer text plus one of four model prefixes; these
        // devices skip both the density switch and the fallback, which sit in the else branch.
        if (p.contains("Samsung") && (p.contains("SM-G950") || p.contains("SM-G955")
        || p.contains("SM-G930") || p.contains("SM-G935") )) {

            SharedPreferences prefq0 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
            SharedPreferences.Editor edq0 = prefq0.edit();
            edq0.putInt("hqq", 6);
            edq0.commit();
            SharedPreferences prefp1 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
            SharedPreferences.Editor edp1 = prefp1.edit();
            edp1.putInt("hq", 80);
            edp1.putInt("hq1", 20);
            edp1.commit();

        } else {

            // densityDpi is matched against exact bucket values; a value no case lists, such as
            // 420, writes nothing in the switch and is left to the fallback.
            int i = akepai.getResources().getDisplayMetrics().densityDpi;

            // Each case writes hqq in one commit and hq with hq1 in a second commit to the same
            // "Colors" file; the numbers differ per case.
            switch (i) {
                case DisplayMetrics.DENSITY_LOW: // 120
                    SharedPreferences prefq1 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq1 = prefq1.edit();
                    edq1.putInt("hqq", 1);
                    edq1.commit();
                    SharedPreferences prefp2 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp2 = prefp2.edit();
                    edp2.putInt("hq", 15);
                    edp2.putInt("hq1", 50);
                    edp2.commit();

                    break;

                case DisplayMetrics.DENSITY_MEDIUM: // 160

                    SharedPreferences prefq2 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq2 = prefq2.edit();
                    edq2.putInt("hqq", 2);
                    edq2.commit();
                    SharedPreferences prefp3 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp3 = prefp3.edit();
                    edp3.putInt("hq", 20);
                    edp3.putInt("hq1", 40);
                    edp3.commit();
                    break;
                case DisplayMetrics.DENSITY_HIGH: // 240

                    SharedPreferences prefq3 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq3 = prefq3.edit();
                    edq3.putInt("hqq", 2);
                    edq3.commit();
                    SharedPreferences prefp4 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp4 = prefp4.edit();
                    edp4.putInt("hq", 30);
                    edp4.putInt("hq1", 60);
                    edp4.commit();
                    break;
                case DisplayMetrics.DENSITY_TV: // 213

                    SharedPreferences prefq4 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq4 = prefq4.edit();
                    edq4.putInt("hqq", 1);
                    edq4.commit();
                    SharedPreferences prefp5 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp5 = prefp5.edit();
                    edp5.putInt("hq", 27);
                    edp5.putInt("hq1", 60);
                    edp5.commit();
                    break;
                case DisplayMetrics.DENSITY_400: // 400

                    SharedPreferences prefq28 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq28 = prefq28.edit();
                    edq28.putInt("hqq", 3);
                    edq28.commit();
                    SharedPreferences prefp28 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp28 = prefp28.edit();
                    edp28.putInt("hq", 50);
                    edp28.putInt("hq1", 40);
                    edp28.commit();

                    break;
                case DisplayMetrics.DENSITY_XHIGH: // 320

                    SharedPreferences prefq5 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq5 = prefq5.edit();
                    edq5.putInt("hqq", 2);
                    edq5.commit();
                    SharedPreferences prefp6 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp6 = prefp6.edit();
                    edp6.putInt("hq", 40);
                    edp6.putInt("hq1", 50);
                    edp6.commit();
                    break;
                case DisplayMetrics.DENSITY_560: // 560
                    SharedPreferences prefq6 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq6 = prefq6.edit();
                    edq6.putInt("hqq", 6);
                    edq6.commit();
                    SharedPreferences prefp7 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp7 = prefp7.edit();
                    edp7.putInt("hq", 70);
                    edp7.putInt("hq1", 26);
                    edp7.commit();
                    break;
                // DENSITY_XHIGH * 2 is the compile-time constant 640, so it is allowed as a case
                // label.
                case DisplayMetrics.DENSITY_XHIGH * 2: // 640

                    SharedPreferences prefq7 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq7 = prefq7.edit();
                    edq7.putInt("hqq", 6);
                    edq7.commit();
                    SharedPreferences prefp8 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp8 = prefp8.edit();
                    edp8.putInt("hq", 80);
                    edp8.putInt("hq1", 20);
                    edp8.commit();
                    break;
                // Last case in the switch, so it needs no break.
                case DisplayMetrics.DENSITY_XXHIGH: // 480
                    SharedPreferences prefq8 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq8 = prefq8.edit();
                    edq8.putInt("hqq", 6);
                    edq8.commit();
                    SharedPreferences prefp9 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp9 = prefp9.edit();
                    edp9.putInt("hq", 55);
                    edp9.putInt("hq1", 55);
                    edp9.commit();
            }

            // Fall back to the logical density when no size has been stored yet
            if (akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE).getInt("hq", 999999) == 999999) {

                // density is the logical scale factor, densityDpi divided by 160, so these
                // thresholds mirror the dpi buckets noted in the trailing comments.
                float dp = akepai.getResources().getDisplayMetrics().density;
                // Thresholds are tested from highest down and the first one met wins; a density of
                // 2.625 fails >= 4 and >= 3 and lands in the >= 2 branch, storing hqq 2, hq 50 and
                // hq1 50.
                if (dp >= 4) {

                    SharedPreferences prefq9 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq9 = prefq9.edit();
                    edq9.putInt("hqq", 6);
                    edq9.commit();
                    SharedPreferences prefp10 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp10 = prefp10.edit();
                    edp10.putInt("hq", 80);
                    edp10.putInt("hq1", 20);
                    edp10.commit();
                } else if (dp >= 3) { //480

                    SharedPreferences prefq10 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq10 = prefq10.edit();
                    edq10.putInt("hqq", 6);
                    edq10.commit();
                    SharedPreferences prefp11 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp11 = prefp11.edit();
                    edp11.putInt("hq", 30);
                    edp11.putInt("hq1", 30);
                    edp11.commit();
                } else if (dp >= 2) { //320
                    SharedPreferences prefq11 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq11 = prefq11.edit();
                    edq11.putInt("hqq", 2);
                    edq11.commit();
                    SharedPreferences prefp12 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp12 = prefp12.edit();
                    edp12.putInt("hq", 50);
                    edp12.putInt("hq1", 50);
                    edp12.commit();
                } else if (dp >= 1.5) { //240

                    SharedPreferences prefq12 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq12 = prefq12.edit();
                    edq12.putInt("hqq", 4);
                    edq12.commit();
                    SharedPreferences prefp13 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp13 = prefp13.edit();
                    edp13.putInt("hq", 30);
                    edp13.putInt("hq1", 60);
                    edp13.commit();
                } else if (dp >= 1.0) { //160
                    SharedPreferences prefq13 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq13 = prefq13.edit();
                    edq13.putInt("hqq", 2);
                    edq13.commit();
                    SharedPreferences prefp14 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp14 = prefp14.edit();
                    edp14.putInt("hq", 20);
                    edp14.putInt("hq1", 70);
                    edp14.commit();
                } else { //120
                    SharedPreferences prefq14 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edq14 = prefq14.edit();
                    edq14.putInt("hqq", 1);
                    edq14.commit();
                    SharedPreferences prefp15 = akepai.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edp15 = prefp15.edit();
                    edp15.putInt("hq", 15);
                    edp15.putInt("hq1", 80);
                    edp15.commit();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the dialog before the default back handling; any exception from dismiss is
        // ignored.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }

        }
        // Runs before super.onBackPressed, so the screen switch is requested first.
        ScreenNavigator.applyFontMode2(context);
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle i) {
        super.onCreate(i);
        setContentView(R.layout.blac);
        context = MainActivity.this;

        // s is compared with the stored hqa below; sipper is skipped only when hqa equals 100000,
        // and because hqa defaults to 1, sipper runs whenever the key is absent.
        final int s = 100000;
        final FloatingActionButton l = (FloatingActionButton) findViewById(R.id.I1);
        boolean fontMode = context.getSharedPreferences("FONT", MODE_PRIVATE).getBoolean("a", true);
        ViewStyler2.styleButton(context, l, "home", 1001, false, fontMode);
        ViewStyler2.styleButton(context, l, "home", 1002, false, fontMode);
        // AD defaults to 0, so only a stored 1 turns on the dialog after the video.
        if (getSharedPreferences("d", MODE_PRIVATE).getInt("AD", 0) == 1) {
            adEnabled = true;
        }
        final VideoView v = (VideoView) findViewById(R.id.V);
        // With no media controller the video plays without on-screen controls.
        v.setMediaController(null);
        
        // The raw resource is found by name at runtime; getIdentifier returns 0 when no raw
        // resource "gbt" exists, which gives a path ending in /0.
        int i2 = context.getResources().getIdentifier("gbt", "raw", context.getPackageName());
        v.setVideoPath( "android.resource://" + context.getPackageName() + "/" + i2);
        v.requestFocus();
        v.start();
        v.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer vdr) {
                // Read at completion rather than in onCreate, after the button has been laid out,
                // because getWidth returns 0 before the first layout pass; the width is saved as
                // vFB in "vSP".
                int j = l.getWidth();
                SharedPreferences vps = getSharedPreferences("vSP", MODE_PRIVATE);
                SharedPreferences.Editor  vpse = vps.edit();
                vpse.putInt("vFB", j);
                vpse.commit();
                if (adEnabled) {
                    // The builder gets a themed wrapper around the activity context so the
                    // AppCompatAlertDialogStyle applies to the dialog.
                    AlertDialog.Builder storagePermissionBuilder = new AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(context, R.style.AppCompatAlertDialogStyle));

                    Button yesButton = new Button(context);
                    yesButton.setText("Press to Check for FreeGB Files");
                    yesButton.setTextSize(28f);
                    yesButton.setGravity(Gravity.CENTER_HORIZONTAL);
                    // styleButton sets the text size to 20, so the 28 set above does not survive this
                    // call.
                    yesButton = styleButton(yesButton);

                    ScrollView scroller = new ScrollView(context);
                    LinearLayout linLayout = new LinearLayout(context);
                    linLayout.setOrientation(LinearLayout.VERTICAL);
                    linLayout.setPadding(40, 40, 40, 40);

                    Button okCancel = new Button(context);
                    okCancel.setText("SKIP");
                    okCancel.setGravity(Gravity.CENTER_HORIZONTAL);
                    okCancel = styleButton(okCancel);

                    // A blank 5sp TextView acts as a vertical gap between the two buttons.
                    TextView space1 = new TextView(context);
                    space1.setText(" ");
                    space1.setTextSize(5f);

                    linLayout.addView(yesButton);
                    linLayout.addView(space1);
                    linLayout.addView(okCancel);

                    // The vertical layout is put inside a ScrollView so its content can scroll if
                    // it is taller than the dialog.
                    scroller.addView(linLayout);

                    storagePermissionBuilder.setView(scroller);

                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }

                            }
                            // vSPP records which button was pressed: true here and false for SKIP.
                            SharedPreferences vps = getSharedPreferences("vSP", MODE_PRIVATE);
                            SharedPreferences.Editor  vpse = vps.edit();
                            vpse.putBoolean("vSPP", true);
                            vpse.commit();
                             // On API 23 and above FG is started; below that the flow moves on
                             // through applyFontMode2 as SKIP does, but with vSPP left true.
                             if (Build.VERSION.SDK_INT >= 23) {
                            Intent intent = new Intent(MainActivity.this, FG.class);
                            startActivity(intent);
                            } else {
                                 ScreenNavigator.applyFontMode2(context);
                             }
                        }
                    });
                    okCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferences vps = getSharedPreferences("vSP", MODE_PRIVATE);
                            SharedPreferences.Editor  vpse = vps.edit();
                            vpse.putBoolean("vSPP", false);
                            vpse.commit();
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();

                                } catch (Exception e) {
                                }
                            }
                            ScreenNavigator.applyFontMode2(context);
                        }
                    });

                    // show returns the dialog, which is kept in the static field for later
                    // dismissal; with both cancel settings false, back presses and outside taps do
                    // not close it, so one of the two buttons must be used.
                    dialog = storagePermissionBuilder.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                } else {
                    ScreenNavigator.applyFontMode2(context);
                }
            }
        });

        SharedPreferences t = getSharedPreferences("Colors", MODE_PRIVATE);
        int  t1 = t.getInt("hqa", 1);

        store = SecondaryItemDatabase.getInstance(getBaseContext());
        store.open();

        if (t1 != s) {
            sipper(context);
        }
        //////////////////// Set up default browser
        try {

            // Collect the packages that have a main activity
            ArrayList<String> myBrowsers = new ArrayList<>();

            // Lists the package of every activity for the plain MAIN action; this list is only
            // used for the log lines below.
            Intent home = new Intent("android.intent.action.MAIN");
            List<ResolveInfo> lHome = getPackageManager().queryIntentActivities(home, 0);
            for (int j = 0; j < lHome.size(); j++) {
                myBrowsers.add(lHome.get(j).activityInfo.packageName);
            }

            // Finds every activity that can view an http URL; their package names, repeated if a
            // package has several handlers, become packageNames.
            Intent secTest = new Intent(Intent.ACTION_VIEW);
            secTest.setData(Uri.parse("http://www.google.es"));
            List<ResolveInfo> lSec = getPackageManager().queryIntentActivities(secTest, 0);
            for (int k = 0; k < lSec.size(); k++) {
                if (myBrowsers.contains(lSec.get(k).activityInfo.packageName)) {
                    Log.e("match", lSec.get(k).activityInfo.packageName+"");
                }
            }

            ArrayList<String> al = new ArrayList<>();
            for (int p = 0; p < lSec.size(); p++) {
                al.add(lSec.get(p).activityInfo.packageName+"");
            }
            packageNames = al.toArray(new String[al.size()]);
            // Resolving a bare http URI with MATCH_DEFAULT_ONLY gives the handler the system would
            // pick; resolveActivity returns null when there is none, and the NullPointerException
            // on the next line sends control to the catch block.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
            ResolveInfo here123 = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String  defaultPackage = here123.activityInfo.packageName;
            //////////////////// Now search for which one is set as default, and mark it as selected one.
            for (int idx = 0; idx < packageNames.length; idx++) {
                if (packageNames[idx].contains(defaultPackage) || defaultPackage.contains(packageNames[idx])) {
                    selectedIndex = idx;
                }
            }
            defaultBrowser = packageNames[selectedIndex];

        } catch (Exception q) {
            // The fallback resolves a full URL; if that also yields null, defaultBrowser keeps its
            // prior value.
            Intent brw = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
            ResolveInfo drs = getPackageManager().resolveActivity(brw, PackageManager.MATCH_DEFAULT_ONLY);

            if (drs != null) {
                defaultBrowser = drs.activityInfo.packageName;
            }
        }


        SharedPreferences browserb = getSharedPreferences("Colors", MODE_PRIVATE);
        SharedPreferences.Editor br = browserb.edit();
        // mainb always gets the package; the boolean read from "FONT" decides whether the same
        // value also goes to dbgp or to dbgpx.
        br.putString("mainb", defaultBrowser);

        if (fontMode) {
            br.putString("dbgp", defaultBrowser);
        } else {
            br.putString("dbgpx", defaultBrowser);
        }

        // All three strings go out in this one synchronous commit.
        br.commit();

        // Both stores are fetched again here; store was already fetched and opened above, and
        // otherStore is only assigned.
        store = SecondaryItemDatabase.getInstance(getBaseContext());
        otherStore = NotesDatabaseV3.getInstance(getBaseContext());

        SharedPreferences y = getSharedPreferences("y", MODE_PRIVATE);
        SharedPreferences.Editor ye = y.edit();

        // Two separate commits write d = "99" and then d99 = "2" to the "y" file on every launch.
        ye.putString("d", "99");
        ye.commit();
        SharedPreferences y99 = getSharedPreferences("y", MODE_PRIVATE);
        SharedPreferences.Editor y99e = y99.edit();

        y99e.putString("d99", "2");
        y99e.commit();
        // The service is started last, after every preference write above has been committed.
        Intent iconService = new Intent(context, ImageDownloader.class);
        context.startService(iconService);
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the framework call.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Any dialog is dismissed when the activity pauses; onResume does not show it again.
        if (dialog != null) {
            try {
                dialog.dismiss();

            } catch (Exception e) {
            }
        }
        // ActivityTracker receives pause here and resume in onResume, in matching pairs.
        ActivityTracker.pause(context);
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityTracker.resume(context);
        super.onResume();
    }
}
