/*
 * Shows a plain black screen that asks for external storage read and write access at start, then
 * moves on to another screen based on the result. onCreate stores itself in a static context and
 * calls checkStoragePermission. If both permissions are already held, that method only saves
 * vSP=true in the vSP preferences. Otherwise it requests them with request code 1.
 * onRequestPermissionsResult saves whether access was granted, reads a stored screen code under
 * vSPBM, and rewrites some codes, writing a FONT ab value for a few of them. It then passes the
 * final code to ScreenNavigator.
 */
package melberen.gambrell.freegb;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that exists only for the permission request and the hand-off; it draws nothing but the
 * black layout.
 */
@SuppressLint({"Override","NewApi"})

public class FG extends AppCompatActivity {

    // Set to this activity in onCreate and read by checkStoragePermission and by every
    // ScreenNavigator call. It must be assigned before checkStoragePermission runs, because that
    // method's granted branch reads preferences through it.
    private static Context activityContext;

    // Requested as one batch, so one onRequestPermissionsResult call carries both answers. Only
    // grantResults[0] decides the outcome, and with this order that entry is the read permission.
    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    // Screen code handed to ScreenNavigator. Its default "aa" matches the getString default for
    // vSPBM, so "aa" means no code was stored and leads to applyFontMode2.
    private static String sc = "aa";

    // Returns true only when both write and read are granted. Unlike checkStoragePermission, it
    // changes no preferences and requests nothing.
    static boolean hasStoragePermissions(Activity activity) {
        int permissionW = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionR = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionW == PackageManager.PERMISSION_GRANTED && permissionR == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /*Checks v23+ Permissions */
    private static void checkStoragePermission(final Activity activity) {
        // When both are already held, only vSP=true is saved and no screen is opened from here.
        // Otherwise both SDK branches request the same read-then-write pair with request code 1,
        // the only code the API 23 path of onRequestPermissionsResult handles.
        int permissionW = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionR = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionW == PackageManager.PERMISSION_GRANTED && permissionR == PackageManager.PERMISSION_GRANTED) {
            SharedPreferences sp = activityContext.getSharedPreferences("vSP", 0);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("vSP", true);
            // commit writes synchronously, so vSP is stored before this method returns.
            edit.commit();

        } else if (Build.VERSION.SDK_INT > 23) {
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // On API 23 this branch skips super and handles only request code 1. It opens the
        // applyFontMode2 screen when no code is stored, and saveColorAndOpen otherwise.
        if (Build.VERSION.SDK_INT == 23) {
            SharedPreferences sp = getSharedPreferences("vSP", 0);
            SharedPreferences.Editor edit = sp.edit();
            // Any request code other than 1 matches no case, so nothing is saved and no screen
            // opens.
            switch (requestCode) {
                case 1: {
                    // Permission granted
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        edit.putBoolean("vSP", true);
                        sc =sp.getString("vSPBM", "aa");
                        if ((sc.equals("HE"))) {
                            edit.putBoolean("vSPHE", true);
                        }
                        if (sc.equals("EF")) {
                            edit.putBoolean("vSPEF", true);
                        }
                        if (sc.equals("ID")) {
                            edit.putBoolean("vSPID", true);
                        }
                        if (sc.equals("DUP")) {
                            sc = "AI";
                            SharedPreferences ssp = getSharedPreferences("FONT", 0);
                            SharedPreferences.Editor e = ssp.edit();
                            e.putInt("ab", 3);
                            e.commit();
                        }
                        if (sc.equals("DUB")) {
                            sc = "AI";
                            SharedPreferences ssp = getSharedPreferences("FONT", 0);
                            SharedPreferences.Editor e = ssp.edit();
                            e.putInt("ab", 4);
                            e.commit();
                        }
                        if (sc.equals("pu")) {
                            sc = "AC";
                            SharedPreferences ssp = getSharedPreferences("FONT", 0);
                            SharedPreferences.Editor e = ssp.edit();
                            e.putInt("ab", 6);
                            e.commit();
                        }
                        if (sc.equals("DUC")) {
                            sc = "AI";
                            SharedPreferences ssp = getSharedPreferences("FONT", 0);
                            SharedPreferences.Editor e = ssp.edit();
                            e.putInt("ab", 5);
                            e.commit();
                        }
                        if (sc.equals("DUB")) {
                            sc = "AI";
                        }
                        if (String.valueOf((sc.charAt(sc.length() - 1))).equals("1")) {
                            sc = "GA";
                        }

                    }
                    // Permission denied

                    else {
                        // Denied: the same short codes collapse to AI, AC or FE, but no FONT value
                        // is written.
                        edit.putBoolean("vSP", false);
                        sc =sp.getString("vSPBM", "aa");
                        if (sc.equals("FS")) {
                            sc = "AI";
                        }
                        if (sc.equals("DUP")) {
                            sc = "AI";
                        }
                        if (sc.equals("DUB")) {
                            sc = "AI";
                        }
                        if (sc.equals("DUC")) {
                            sc = "AI";
                        }
                        if (sc.equals("G")) {
                            sc = "FE";
                        }
                        if (sc.equals("pu")) {
                            sc = "AC";
                        }
                        // On denial a trailing "1" is dropped instead, so a stored "XY1" opens
                        // with "XY".
                        if (String.valueOf((sc.charAt(sc.length() - 1))).equals("1")) {
                            sc = sc.substring(0, sc.length() - 1);
                        }
                    }
                    // The vSP flags are saved only here, after both branches, so they are stored
                    // before the next screen opens.
                    edit.commit();
                    if (sc.equals("aa")) {
                        ScreenNavigator.applyFontMode2(activityContext);
                    }
                    else {
                        ScreenNavigator.saveColorAndOpen(activityContext, sc);
                    }
                }
            }
        } else {
            // At other SDK levels the call goes to super first, and the request code is not
            // checked.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Same granted rewrites as the API 23 path. Here edit.commit runs before the trailing
            // "1" check, which changes only sc and no stored value.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SharedPreferences sp = getSharedPreferences("vSP", 0);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("vSP", true);
                sc =sp.getString("vSPBM", "aa");
                if (sc.equals("HE")) {
                    edit.putBoolean("vSPHE", true);
                }
                if (sc.equals("EF")) {
                    edit.putBoolean("vSPEF", true);
                }
                if (sc.equals("ID")) {
                    edit.putBoolean("vSPID", true);
                }
                if (sc.equals("pu")) {
                    sc = "AC";
                    SharedPreferences ssp = getSharedPreferences("FONT", 0);
                    SharedPreferences.Editor e = ssp.edit();
                    e.putInt("ab", 6);
                    e.commit();
                }
                if (sc.equals("DUC")) {
                    sc = "AI";
                    SharedPreferences ssp = getSharedPreferences("FONT", 0);
                    SharedPreferences.Editor e = ssp.edit();
                    e.putInt("ab", 5);
                    e.commit();
                }
                if (sc.equals("DUP")) {
                    sc = "AI";
                    SharedPreferences ssp = getSharedPreferences("FONT", 0);
                    SharedPreferences.Editor e = ssp.edit();
                    e.putInt("ab", 3);
                    e.commit();
                }
                if (sc.equals("DUB")) {
                    sc = "AI";
                    SharedPreferences ssp = getSharedPreferences("FONT", 0);
                    SharedPreferences.Editor e = ssp.edit();
                    e.putInt("ab", 4);
                    e.commit();
                }
                edit.commit();
                if (String.valueOf((sc.charAt(sc.length() - 1))).equals("1")) {
                    sc = "GA";
                }
                if (!(sc.equals("aa"))) {
                    ScreenNavigator.saveColorAndOpen(activityContext, sc);
                }
                else {
                    ScreenNavigator.applyFontMode2(activityContext);
                }
            } else {
                SharedPreferences sp = getSharedPreferences("vSP", 0);
                SharedPreferences.Editor edit = sp.edit();
                // Denial at these levels also clears vSPP and saves before vSPBM is read. The code
                // rewrites below match the API 23 denial path; for example, "G" becomes "FE" and
                // "pu" becomes "AC".
                edit.putBoolean("vSPP", false);
                edit.putBoolean("vSP", false);
                edit.commit();
                sc =sp.getString("vSPBM", "aa");
                if (sc.equals("FS")) {
                    sc = "AI";
                }
                if (sc.equals("DUP")) {
                    sc = "AI";
                }
                if (sc.equals("DUB")) {
                    sc = "AI";
                }
                if (sc.equals("DUC")) {
                    sc = "AI";
                }
                if (sc.equals("pu")) {
                    sc = "AC";
                }
                if (sc.equals("G")) {
                    sc = "FE";
                }
                if (String.valueOf((sc.charAt(sc.length() - 1))).equals("1")) {
                    sc = sc.substring(0, sc.length() - 1);
                }
                // As on API 23, only the untouched default "aa" goes to applyFontMode2, and every
                // other code is passed on as rewritten.
                if (!(sc.equals("aa"))) {
                    ScreenNavigator.saveColorAndOpen(activityContext, sc);
                }
                else {
                    ScreenNavigator.applyFontMode2(activityContext);
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the permission check on each creation, so a recreated activity asks again for any
        // permission still missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        // Assigned before the check below because checkStoragePermission reads preferences through
        // this static field.
        activityContext = this;
        checkStoragePermission((Activity) activityContext);
    }
}
