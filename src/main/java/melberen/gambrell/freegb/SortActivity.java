/*
 * Shows a sort screen with two buttons, after applying the theme for the mode stored under FONT/a.
 * One button hands off to ScreenNavigator.openScreenByCount; the other launches ItemListActivity
 * without animation and finishes this activity.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SortActivity extends Activity {

	Context activityContext;
	private boolean useFirstFont;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sortsorter);


		SharedPreferences prefs = getSharedPreferences("FONT",
				Context.MODE_PRIVATE);
		useFirstFont = prefs.getBoolean("a", true);

		activityContext = this;
		ThemeApplier.applyTheme(activityContext, useFirstFont, 0);

		Button allButton = (Button) findViewById(R.id.all);
		allButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg) {
				ScreenNavigator.openScreenByCount(activityContext);
			}
		});

		Button gButton = (Button) findViewById(R.id.g);
		gButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg) {

				Intent mainIntent = new Intent(SortActivity.this,
						ItemListActivity.class);
				// NO_ANIMATION together with overridePendingTransition(0, 0) suppresses the
				// transition, and finish removes this activity so Back does not return to it.
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				SortActivity.this.startActivity(mainIntent);
				SortActivity.this.overridePendingTransition(0, 0);
				finish();
			}
		});

	}

}
