/*
 * Shows a portrait-locked screen whose BACKUP button starts SB without animation and finishes this
 * activity. CANCEL and the back key both go to the main screen through ScreenNavigator. The static
 * context holds this activity once onCreate runs, and the tracker and navigator calls use it.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

// asks whether to write a backup of the bookmarks
public class SC extends Activity {
    /**
     * Static and assigned in onCreate, so onBackPressed, onPause and onResume rely on onCreate
     * having run.
     */
    static Context context;

    @Override
    public void onBackPressed() {
        // Navigates first, then lets the superclass finish this activity.
        ScreenNavigator.openMainScreen(context);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_dialog);
        context = this;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        TextView titleText;
        titleText = (TextView) findViewById(R.id.tx);
        titleText.setText("BACKUP - generates a backup file  /sdcard0/savedbookmarks.txt \nCANCEL - return to Advanced Menu");

        Button backup, cancel;
        backup = (Button) findViewById(R.id.backup);
        backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(SC.this, SB.class);
                // The no-animation flag and overridePendingTransition(0, 0) together suppress the
                // transition into SB.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                SC.this.startActivity(intent);
                SC.this.overridePendingTransition(0, 0);
                finish();
            }

        });


        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ScreenNavigator.openMainScreen(context);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onPause() {
        ActivityTracker.pause(context);
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityTracker.resume(context);
        super.onResume();
    }
}
