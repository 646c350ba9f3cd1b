/*
 * Shows a portrait restore screen with two buttons. The restore button records saveKey as FR's
 * last page and hands over to screen "IB". Cancel and the back key both return to the main screen
 * through ScreenNavigator. The static activityContext, set in onCreate, is the context those calls
 * and the ActivityTracker pause and resume calls use.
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

public class ImportActivity extends Activity {
	/**
	 * Handed to FR.setLastPage; the restore screen treats only "M" as manual, so "a" makes it read
	 * auto_save.txt.
	 */
	String saveKey = "a";
	static Context activityContext;

	@Override
	public void onBackPressed() {
	   super.onBackPressed();
     // Runs after the default back handling, using the context saved in onCreate.
     ScreenNavigator.openMainScreen(activityContext);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.import_dialog);
		activityContext = ImportActivity.this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		TextView text99 = (TextView) findViewById(R.id.tx);
		text99.setText("Restore From Manual Save - Keeps Existing Lists and Adds Backup File\nCANCEL - return to Advanced Menu");
		Button press = (Button) findViewById(R.id.import2);
		press.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		     // RestoreBookmarksFragment2 is FR's screen IB, and it reads its mode from FR's last page.
		     // saveColorAndOpen starts FR on it and finishes this screen.
		     FR.setLastPage(saveKey);
		     ScreenNavigator.saveColorAndOpen(ImportActivity.this, "IB");
			}
		});
		Button press4 = (Button) findViewById(R.id.cancel);
		press4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenNavigator.openMainScreen(activityContext);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		ActivityTracker.pause(activityContext);
		super.onPause();
	}

	@Override
	public void onResume() {
        ActivityTracker.resume(activityContext);
		super.onResume();
	}


}
