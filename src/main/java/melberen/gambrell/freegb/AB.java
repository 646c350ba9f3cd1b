/*
 * Sets up a screen whose layout depends on a country code stored in preferences, then passes the
 * root content view, that code, and the text and subject carried by the launching intent to
 * ViewStyler.setup.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

public class AB extends android.support.v7.app.AppCompatActivity {
    private View rootView;
    private Context context;
    private static String sharedText;
    private static String sharedSubject;
    private String countryCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences somePrefs = getSharedPreferences("C",
                Context.MODE_PRIVATE);
        // "unknown" is only the default returned when the private "C" preferences hold no "Cu"
        // entry yet.
        countryCode = somePrefs.getString("Cu", "unknown");

        // This stores "US" and uses it for this launch too.
        if (countryCode.equals("unknown")) {
            SharedPreferences pref = getSharedPreferences("C",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("Cu", "US");
            edit.commit();
            countryCode = "US";
        }

        // Any stored code other than "US" selects the add_bookmarki layout.
        if (countryCode.equals("US")) {
            this.setContentView(R.layout.add_bookmark);
        } else {
            this.setContentView(R.layout.add_bookmarki);
        }

        context = this;

        ScreenRouter.setActionBarTitle("Add Bookmark", context);

        // Either extra is null when the intent lacks it; both are static, so they are shared by
        // every instance of this activity.
        sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        sharedSubject = getIntent().getStringExtra(Intent.EXTRA_SUBJECT);
        // Looked up after setContentView so the content view already holds the chosen layout.
        rootView = findViewById(android.R.id.content);

        ViewStyler.setup(rootView, countryCode, context, sharedText, sharedSubject, "a");
    }

}
