/*
 * Shows the manual backup screen and decides from the Android version and a storage permission
 * check whether a backup may start. The backup and cancel buttons are routed from that result. A
 * one-time "vSPEF" flag can send the user straight to the backup screen when the view is created.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ExportFragment extends Fragment {

    /**
     * Static, so it is shared by every instance; recomputed on each onCreateView and read by the
     * backup button.
     */
    static boolean backupPermissionGranted = false;

    private View rootView;

    Context context;

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.export_dialog, container, false);

        context = FR.getAppContext();

        FR.navigateTo("EF");
        ScreenRouter.setActionBarTitle("Manual Back-Up", context);
        SharedPreferences preferences2 = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        boolean fontPref = preferences2.getBoolean("a", true);
        ThemeApplier.apply(context, fontPref, 0);
        TextView textView1 = (TextView) rootView.findViewById(R.id.tx);
        textView1.setText(
                "MANUALLY BACK-UP ALL BOOKMARKS TO TEXT FILE-\n" +
                "\n" +
                "generates a backup file  /\"internal storage\"/BOOKMARKS/savedbookmarks.txt \n" +
                "CANCEL - return to Advanced Menu");
        // When set, "vSPEF" is cleared before the backup screen opens, so this jump happens once
        // each time the flag is set.
        SharedPreferences vSP = context.getSharedPreferences("vSP", Context.MODE_PRIVATE);
        boolean vSPEF = Boolean.valueOf(vSP.getBoolean("vSPEF", false));
        if(vSPEF){
            SharedPreferences.Editor editor = vSP.edit();
            editor.putBoolean("vSPEF", false);
            editor.commit();
            ScreenNavigator.openScreen17();
        }



        // Runtime storage permission exists only from Marshmallow (API 23); older versions are
        // treated as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android version is marshmallow or higher!
            backupPermissionGranted = FG.hasStoragePermissions((Activity) context);
        }else{
            backupPermissionGranted = true;
        }

        // On Marshmallow and later a granted check is recorded as "vSP" true in the same file;
        // nothing is written otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android version is marshmallow or higher!
            if(backupPermissionGranted){
                SharedPreferences.Editor editor = context.getSharedPreferences("vSP", Context.MODE_PRIVATE).edit();
                editor.putBoolean("vSP", true);
                editor.commit();
            }
        }

        Button convertBtn = (Button) rootView.findViewById(R.id.backup);
        convertBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without permission the click goes through saveVspAndOpen with the same "EF" tag
                // given to navigateTo above.
                if (backupPermissionGranted) {
                    ScreenNavigator.openScreen17();
                } else {
                    ScreenNavigator.saveVspAndOpen(context, "EF");
                }
            }
        });

        Button cancelBtn = (Button) rootView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenNavigator.openScreen15();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The tracker calls run before the superclass methods, matching onResume.
        ActivityTracker.pause(context);
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityTracker.resume(context);
        super.onResume();
    }

}
