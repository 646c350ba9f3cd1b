/*
 * Lets the user set or reset the Google Maps launcher tied to an id taken from the page they came
 * from. When FR reports a real last page, its id is saved under "dodoId" in the "Colors"
 * preferences; when it reports "aaa", the saved id is read back. The reset button writes donkeyTag
 * into every non-label item matching "mapsID=" and rebuilds the spinner with "Default" selected.
 * Choosing an entry in the spinner stores its position in the static spinnerPosition and then
 * starts UpdateLaunchersTask.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class MapsLauncherFragment extends Fragment implements
        android.widget.AdapterView.OnItemSelectedListener {

    static View rootView = null;

    static Object[] itemObjects = null;
    /**
     * The reset handler iterates this array to rebuild the spinner and find "Default", so it must
     * be filled before that button is pressed; being static, all instances share it.
     */
    static String[] launcherNames = null;
    static String[] launcherLabels = null;
    static Drawable[] launcherIcons = null;
    Context context;
    String selectedLauncher;
    int sentinelIndex = 999;
    /**
     * Written into each matching item by the reset button, and used as the fallback id when
     * nothing was saved under "dodoId".
     */
    private final String donkeyTag = "allDonkeys";

    private String launcherId;
    int colorIndex;

    Spinner spinner;

    ItemDatabase primaryDb;
    ItemDatabase2 secondaryDb;
    boolean useFirstDb;
    String googleMapsTitle;
    final String nullLabel = null;
    private final String defaultLabel = "Default";
    private TextView idText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.uoy, container, false);
        context = FR.getAppContext();
        FR.navigateTo("GJ");
        spinner = (Spinner) rootView.findViewById(R.id.Spinner1);

        SharedPreferences settings = context.getSharedPreferences("FONT", 0);
        useFirstDb = settings.getBoolean("a", true);

        SharedPreferences settings2 = context.getSharedPreferences("GM", 0);
        googleMapsTitle = settings2.getString("FG", "Google Maps");
        // Only the database for the active mode is opened; the reset handler branches on
        // useFirstDb the same way, so the null field is never used.
        if (useFirstDb) {
            primaryDb = DatabaseFactory.getDatabase(primaryDb, context);
        } else {
            secondaryDb = DatabaseFactory.getDatabase(secondaryDb, context);
        }

        new LoadSpinnerDataTask(this, this).execute();

        colorIndex = DialogFactory.computeFontSize(context);
        ThemeApplier.applyTheme(context, useFirstDb, 0);

        launcherId = FR.getLastPage();
        // For example, a last page of "xyz" is saved and shown, while "aaa" shows the previously
        // saved id, or "allDonkeys" if none was saved.
        if (!launcherId.equals("aaa")) {
            SharedPreferences settings3 = context.getSharedPreferences("Colors", 0);
            SharedPreferences.Editor editor3 = settings3.edit();
            editor3.putString("dodoId", launcherId);
            editor3.commit();
        } else {
            SharedPreferences settings3 = context.getSharedPreferences("Colors", 0);
            launcherId = settings3.getString("dodoId", donkeyTag);
        }

        TextView textView7 = (TextView) rootView.findViewById(R.id.textView7);
        textView7.setText("Set custom launcher for Google Maps: " + launcherId);
        Button r = (Button) rootView.findViewById(R.id.r);
        idText = (TextView) rootView.findViewById(R.id.textView6);
        idText.setText("\n" + launcherId);
        TextView textView444 = (TextView) rootView.findViewById(R.id.textView444);
        textView444.setText("DEFAULT - WILL USE DEFAULT LAUNCHER FOR Google Maps");

        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh cursor is queried on every click and closed once all its rows are
                // processed.
                Cursor mapCursor;
                int pos = 0;
                if (useFirstDb) {
                    mapCursor = primaryDb.queryByHttpOrLabel("mapsID=");
                } else {
                    mapCursor = secondaryDb.getItemsByHttpOrLabel("mapsID=");
                }
                while (mapCursor.moveToNext()) {
                    String tempLabel = mapCursor.getString(mapCursor.getColumnIndexOrThrow("item_http"));
                    // Rows whose item_http is "label" are left unchanged. For the others, the _id
                    // column is parsed as a long, and donkeyTag is passed as the twelfth field
                    // with null for every other field.
                    if (!tempLabel.equals("label")) {
                        long itemId = Long.parseLong(mapCursor.getString(mapCursor.getColumnIndexOrThrow("_id")));
                        if (useFirstDb) {
                            primaryDb.updateItem(itemId, null, null, null, null,
                                    null, null, null, null, null, null, donkeyTag,
                                    null, null, null, null, null, null, null, null, null, null,
                                    null);
                        } else {
                            secondaryDb.updateItem(itemId, null, null, null, null,
                                    null, null, null, null, null, null, donkeyTag,
                                    null, null, null, null, null, null, null, null, null, null,
                                    null);
                        }
                    }
                }
                mapCursor.close();
                // Finds the index of "Default" in launcherNames: a later match overrides an
                // earlier one, and pos stays 0 when nothing matches. selectedLauncher is set to
                // "Default" on every pass.
                for (int i = 0; i < launcherNames.length; i++) {
                    String name = launcherNames[i];
                    selectedLauncher = "Default";
                    pos = (name.equals(selectedLauncher)) ? i : pos;
                }
                spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
                // A new adapter is built on each reset, so the spinner lists launcherNames afresh
                // before the "Default" position is selected.
                SpinnerItemAdapter spinnerAdapter = new SpinnerItemAdapter(MapsLauncherFragment.this,
                        context, R.layout.spinner_item, launcherNames);
                spinner.setAdapter(spinnerAdapter);
                spinner.setSelection(pos);
                ToastHelper.showLongToast(context, "ALL CUSTOM MAP LAUNCHERS RESET TO DEFAULT");
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy ()
    {
        super.onDestroy ();
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        switch (parent.getId()) {
            // Only selections from Spinner1 are acted on; events from any other view fall through
            // the switch.
            case R.id.Spinner1:
                int selected = parent.getSelectedItemPosition();
                // Stored in the static field before the task is created, so the value is in place
                // when the task runs.
                spinnerPosition = selected;
                new UpdateLaunchersTask(this, this).execute();
                break;
        }
    }

    static int spinnerPosition;

    @Override
    public void onNothingSelected(AdapterView parent) {}

    @Override
    public void onPause() {
        // Each pause and resume of this fragment is reported to ActivityTracker before the
        // superclass call.
        ActivityTracker.pause(context);
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityTracker.resume(context);
        super.onResume();
    }

}
