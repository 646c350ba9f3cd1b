/*
 * Shows the Google Maps default-launcher screen: a heading and one multi-select button, with the
 * other inflated widgets hidden. The "FONT" preference flag "a" picks which of two item databases
 * to open. That database is queried once for items matching "mapsID="; the cursor is checked by
 * the button's click handler and closed in onDestroyView. Spinner selections store the chosen
 * launcher id and label in the "GM" preferences under "FGH" and "FG".
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class DefaultMapsLauncherFragment extends Fragment implements
        android.view.View.OnClickListener,
        android.widget.AdapterView.OnItemSelectedListener {

    /**
     * Static, so every instance shares it and each onCreateView replaces it with the newest
     * inflated layout.
     */
    static View rootView = null;
    static Object[] unusedObjects = null;
    /**
     * launcherLabels and launcherIds are parallel arrays indexed by spinner position.
     * onItemSelected reads both at the same index, so they must match the spinner's item count;
     * nothing in this class assigns them.
     */
    static String[] launcherLabels = null;
    static String[] launcherIds = null;
    static Drawable[] launcherIcons = null;
    int selectionIndex = 999;
    final String unusedTag = null;

    private ItemDatabase primaryDb;
    private ItemDatabase2 secondaryDb;
    private boolean useFirstDb;
    Context context;
    String googleMapsTitle;
    int listPosition;
    Spinner spinner;
    Cursor mapCursor;

    @Override
    public void onClick(View v) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ebutm, container, false);
        context = FR.getAppContext();
        FR.navigateTo("GM");

        SharedPreferences settings = context.getSharedPreferences("FONT", 0);
        // Defaults to true when the flag was never saved, which selects the primary database; the
        // same flag drives the theme call and the database choice below.
        useFirstDb = settings.getBoolean("a", true);
        ScreenRouter.setActionBarTitle("Goolgle Maps", context);

        SharedPreferences settings7 = context.getSharedPreferences("GM", 0);
        // This is the key onItemSelected writes, so an earlier selection's label is read back
        // here, with "Google Maps" as the fallback.
        googleMapsTitle = settings7.getString("FG", "Google Maps");

        new ReloadSpinnerDataTask(this, this ).execute();

        listPosition = DialogFactory.computeFontSize(context);
        ThemeApplier.applyTheme(context, useFirstDb, 0);

        // Only the field for the active mode is opened and the other stays null, so every later
        // use must branch on useFirstDb the same way.
        if (useFirstDb) {
            primaryDb = DatabaseFactory.getDatabase(primaryDb, context);
        } else {
            secondaryDb = DatabaseFactory.getDatabase(secondaryDb, context);
        }

        ButtonIcons.styleButtons(context, 1, 1, 0, rootView);
        // mapCursor is queried once per view creation and kept open until the view is destroyed,
        // because the click handler checks its count later.
        if (useFirstDb) {
            mapCursor = primaryDb.searchByHttp("mapsID=");
        } else {
            mapCursor = secondaryDb.getItemsMatchingHttp("mapsID=");
        }

        TextView yuT = (TextView) rootView.findViewById(R.id.yuT);
        TextView yuTb = (TextView) rootView.findViewById(R.id.yuTb);
        Button sk = (Button) rootView.findViewById(R.id.sk);
        Button sk2 = (Button) rootView.findViewById(R.id.sk2);
        View a = rootView.findViewById(R.id.a);
        View c = rootView.findViewById(R.id.c);

        int fontColor = 0xFFFFFFFF;
        yuT.setTextColor(fontColor);
        yuT.setText("Google Maps default launcher");
        yuT.setTextSize(30);
        yuT.setGravity(Gravity.CENTER_HORIZONTAL);
        sk.setVisibility(View.GONE);
        a.setVisibility(View.GONE);
        yuTb.setVisibility(View.GONE);
        c.setVisibility(View.VISIBLE);
        sk2.setVisibility(View.VISIBLE);
        sk2.setText("Google Maps Launcher Multi Select");

        sk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of zero means the active database has no items matching "mapsID=", so a
                // toast replaces opening the next screen.
                if (mapCursor.getCount() == 0) {
                    ToastHelper.showLongToast(context, "No Google Maps");
                } else {
                    ScreenNavigator.openScreen41();
                }
            }
        });
        return rootView;
    }

    //Spinner Methods
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // The index comes from the parent rather than the position argument and is used for both
        // parallel arrays, so it must be within both arrays.
        int selected = parent.getSelectedItemPosition();
        String tempLabel = launcherLabels[selected];
        String tempName = launcherIds[selected];
        SharedPreferences settings2 = context.getSharedPreferences("GM", 0);
        SharedPreferences.Editor editor2 = settings2.edit();
        // The id goes to "FGH" and the label to "FG", each with its own synchronous commit to the
        // "GM" file.
        editor2.putString("FGH", tempName);
        editor2.commit();
        SharedPreferences settings = context.getSharedPreferences("GM", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("FG", tempLabel);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {}

    @Override
    public void onDestroyView() {
        // Nulling the field after closing means a repeated destroy cannot close the same cursor
        // twice.
        if (mapCursor != null) {
            mapCursor.close();
            mapCursor = null;
        }
        super.onDestroyView();
    }

}
