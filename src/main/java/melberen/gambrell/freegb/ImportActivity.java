package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Activity form of the restore screen, locked to portrait.
 */
public class ImportActivity extends Activity {
	String saveKey = "a";
	/**
	 * Static reference to this activity, used by back, cancel and the lifecycle helpers.
	 */
	static Context activityContext;

	@Override
	public void onBackPressed() {
	   // The default back handling runs first, then the main screen opens.
	   super.onBackPressed();
     FabHelper.openMainScreen(activityContext);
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
		     Intent importGamble = new Intent(ImportActivity.this, RestoreBookmarksFragment2.class);
		     importGamble.putExtra("z", saveKey);
		     importGamble.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		     startActivity(importGamble);
		     // This works with FLAG_ACTIVITY_NO_ANIMATION to switch screens without a transition.
		     // finish() keeps this screen off the back stack.
		     overridePendingTransition(0, 0);
		     finish();
			}
		});
		Button press4 = (Button) findViewById(R.id.cancel);
		press4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FabHelper.openMainScreen(activityContext);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		LifecycleHelper.onPause(activityContext);
		super.onPause();
	}

	@Override
	public void onResume() {
        LifecycleHelper.onResume(activityContext);
		super.onResume();
	}


}
