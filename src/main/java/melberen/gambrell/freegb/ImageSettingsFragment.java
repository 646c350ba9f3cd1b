/*
 * Shows a fixed menu of image actions plus two checkbox toggles, and runs whichever action is
 * chosen. onCreateView reads the "FONT" flag that decides whether ItemDatabase or ItemDatabase2 is
 * the target of some actions. It then restores both toggles from preferences, builds the menu
 * through populateMenu and wires its clicks in bindMenuClicks. Menu clicks are dispatched by
 * comparing the clicked string with the labels in menuItems, so any label change must be made in
 * both places. Deleting goes through showDeleteDialog, which starts a DeleteImagesTask only when
 * its button is pressed.
 */
package melberen.gambrell.freegb;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class ImageSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {


    /**
     * Each label is matched by exact string in bindMenuClicks; if a label here and its test there
     * differ, tapping that item does nothing.
     */
    private final static String[] menuItems = {"Delete All Images", "Change Image (Pro)", "Images Loading Status", "ReCheck All Images", "Calibrate Images", "Screen Density"};
    private ListView listView;
    /**
     * Read from "Colors"/"swag" (default 1) in onCreateView before populateMenu passes it to
     * ItemAdapter.
     */
    private int colorMode;
    /**
     * Read from "FONT"/"a", default true. When true, ReCheck works on ItemDatabase and the delete
     * dialog speaks of the main list; when false, ReCheck uses ItemDatabase2 and the dialog speaks
     * of the locker.
     */
    boolean lockerMode;

    Context context;

    static View rootView;

    ItemDatabase dataSource;
    /**
     * Obtained only in the ReCheck branch, and only when lockerMode is false.
     */
    ItemDatabase2 lockerSource;

    CheckBox wifiOnlyCheck;
    CheckBox autoRetrieveCheck;

    TextView wifiOnlyLabel;
    TextView autoRetrieveLabel;

    int counter = 0;


    private void populateMenu() {
        String[] values = menuItems;
        ListView experimentalList = (ListView) rootView.findViewById(R.id.list);
        experimentalList.setAdapter(new ItemAdapter(
                context, R.layout.item_advanced, values, colorMode, null, 0));
    }

    private void bindMenuClicks() {
        ListView list = (ListView) rootView.findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The item is a String because populateMenu backs the list with the menuItems
                // array. Each test below is independent, and since the labels are distinct at most
                // one of them matches.
                String selectedItem = (String) (parent.getItemAtPosition(position));
                if (selectedItem.equals("Change Image (Pro)")) {
                    new ChangeImageDialog(context, "AC");
                }

                if (selectedItem.equals("Calibrate Images")) {
                    MainActivity.sipper(context);
                    FloatingActionButton settingsFAB = (FloatingActionButton) rootView.findViewById(R.id.I1);

                    ViewStyler2.styleButton(context, settingsFAB, "home", 1001, false, lockerMode);
                    ViewStyler2.styleButton(context, settingsFAB, "home", 1002, false, lockerMode);
                }


                if (selectedItem.equals("Screen Density")) {
                    // The value of "hq" in "Colors", or 100 when absent, is appended to the
                    // density name; for example, a 480 dpi screen with no stored value shows
                    // "DENSITY XXHIGH 100".
                    SharedPreferences prefs = context.getSharedPreferences("Colors", 0);
                    int hc = (prefs.getInt("hq", 100));
                    // Only these seven buckets produce a toast; other dpi values such as 420 or
                    // 560 match no case and show nothing.
                    switch (getResources().getDisplayMetrics().densityDpi) {
                        case DisplayMetrics.DENSITY_LOW:
                            String s = "DENSITY LOW" + " " + hc;
                            ToastHelper.showLongToast(context, s);
                            break;

                        case DisplayMetrics.DENSITY_MEDIUM:
                            String s01 = "DENSITY MEDIUM" + " " + hc;
                            ToastHelper.showLongToast(context, s01);
                            break;

                        case DisplayMetrics.DENSITY_TV:
                            String s02 = "DENSITY TV" + " " + hc;
                            ToastHelper.showLongToast(context, s02);
                            break;

                        case DisplayMetrics.DENSITY_HIGH:
                            String s03 = "DENSITY HIGH" + " " + hc;
                            ToastHelper.showLongToast(context, s03);
                            break;


                        case DisplayMetrics.DENSITY_XHIGH:
                            String s04 = "DENSITY XHIGH" + " " + hc;
                            ToastHelper.showLongToast(context, s04);
                            break;


                        case DisplayMetrics.DENSITY_XXHIGH:
                            String s05 = "DENSITY XXHIGH" + " " + hc;
                            ToastHelper.showLongToast(context, s05);
                            break;

                        case DisplayMetrics.DENSITY_XXXHIGH:
                            String s07 = "DENSITY XXXHIGH" + " " + hc;
                            ToastHelper.showLongToast(context, s07);
                            break;

                    }
                }

                if (selectedItem.equals("ReCheck All Images")) {
                    // getDatabase is given the current field value and its result replaces that
                    // field; the reset runs on ItemDatabase when lockerMode is true and on
                    // ItemDatabase2 otherwise.
                    if (lockerMode) {
                        dataSource = DatabaseFactory.getDatabase(dataSource, context);
                        dataSource.resetInameBToA();
                    } else {
                        lockerSource = DatabaseFactory.getDatabase(lockerSource, context);
                        lockerSource.renameInameBToA();
                    }

                    // Four flags in the "y" preferences are set one at a time, each with its own
                    // synchronous commit, before the cursor is checked.
                    SharedPreferences.Editor ed8 = context.getSharedPreferences("y", 0).edit();
                    ed8.putString("d8", "1");
                    ed8.commit();


                    SharedPreferences.Editor ed = context.getSharedPreferences("y", 0).edit();
                    ed.putString("d", "1");
                    ed.commit();

                    SharedPreferences.Editor ed2 = context.getSharedPreferences("y", 0).edit();
                    ed2.putString("y", "a");
                    ed2.commit();

                    SharedPreferences.Editor ed3 = context.getSharedPreferences("y", 0).edit();
                    ed3.putString("z", "a");
                    ed3.commit();

                    // The cursor comes from the same database that was just reset. No rows gives
                    // "All set" and one or more gives "Reloading Images"; the cursor is closed and
                    // applyFontMode2 runs in both cases.
                    Cursor c;
                    if (lockerMode) {
                        c = dataSource.getPreparingOrInameA();
                    } else {
                        c = lockerSource.getAOrPreparingItems();
                    }
                    if (c.getCount() < 1) {
                        ToastHelper.showLongToast(context, "All set");

                    } else {
                        ToastHelper.showLongToast(context, "Reloading Images");
                    }
                    c.close();
                    ScreenNavigator.applyFontMode2(context);

                }

                if (selectedItem.equals("Delete All Images")) {

                    showDeleteDialog();

                }

                // Reads dataSource (ItemDatabase) whatever lockerMode is.
                if (selectedItem.equals("Images Loading Status")) {
                    String imagesStatus = null;
                    Cursor c = dataSource.getAllByPosition();
                    // Rows whose item_http is "label" or "Application" are skipped, and the scan
                    // stops at the first remaining row whose item_iname is "a". For example, rows
                    // label, X with iname "b", then Y with iname "a" give "Images Loading". If no
                    // row has "a", including when the table is empty, the status stays "b" and the
                    // toast reads "Done Loading Images".
                    while (c.moveToNext()) {
                        String itemLabel = null;
                        itemLabel = c.getString(c.getColumnIndexOrThrow("item_http"));

                        if ((!itemLabel.equals("label"))) {

                            if ((!itemLabel.equals("Application"))) {


                                String iname = (c.getString(c.getColumnIndexOrThrow("item_iname")));
                                if (iname.equals("a")) {
                                    imagesStatus = "a";
                                    break;

                                }
                            }
                        }
                    }

                    c.close();

                    if (imagesStatus == null) {
                        imagesStatus = "b";
                    }

                    String t = null;

                    if (imagesStatus.equals("b")) {
                        t = "Done Loading Images";
                    }

                    if (imagesStatus.equals("a")) {
                        t = "Images Loading";
                    }

                    t = String.valueOf(t);

                    ToastHelper.showLongToast(context, t);


                }

            }

        });
    }


    /**
     * Builds the confirmation content by hand: a title TextView, a message that depends on
     * lockerMode, a delete Button and a spacer, stacked vertically. Nothing is deleted until the
     * button is pressed.
     */
    final void showDeleteDialog() {

        final AlertDialog.Builder builder = DialogFactory.createBuilder(context);

        LinearLayout parentLay = new LinearLayout(context);
        parentLay.setOrientation(LinearLayout.VERTICAL);
        parentLay.setPadding(20, 20, 20, 20);


        String message;
        if (lockerMode) {
            message = "\nPressing \"DELETE ALL IMAGES\" erases all download images in your main list\nThis will not delete images in your locker\n\n";

        } else {
            message = "\nPressing \"DELETE ALL IMAGES\" erases all download images in your locker\nThis will not delete images in your main list\n\n";

        }


        TextView titleTxt = new TextView(context);
        titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTxt.setText("Delete All Images");
        titleTxt.setTextColor(0xffffffff);
        titleTxt.setBackgroundColor(0xff000000);
        titleTxt.setTextSize(28);

        TextView warningTextView = new TextView(context);
        warningTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        warningTextView.setText(message);
        warningTextView.setTextColor((0xffffffff));
        warningTextView.setTextSize(14);

        parentLay.addView(warningTextView);


        Button b = new Button(context);

        b.setGravity(Gravity.CENTER);

        Drawable btn_getwhite = ResourcesCompat.getDrawable(context.getResources(), R.drawable.nemr, null);
        b.setBackground(btn_getwhite);

        b.setText("  Delete All Images  ");
        b.setTextColor(0xffffffff);
        b.setTextSize(14);

        parentLay.addView(b);

        TextView spacer = new TextView(context);
        String spaceHolder = " ";
        spacer.setText(spaceHolder);
        spacer.setTextSize(18);

        parentLay.addView(spacer);

        builder.setCustomTitle(titleTxt);

        {
            // The click first dismisses the dialog through DialogFactory, then starts
            // DeleteImagesTask with this fragment passed as both of its arguments.
            b.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DialogFactory.dismissDialog();

                    new DeleteImagesTask(ImageSettingsFragment.this, ImageSettingsFragment.this).execute();
                }


            });

        }

        // The custom title was set on the builder above, so it is already part of the builder
        // handed over here together with the prepared layout.
        DialogFactory.showScrollDialog(builder, parentLay, 1, null, context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = FR.getAppContext();
        FR.navigateTo("FE");
        ScreenRouter.setActionBarTitle("Images", context);
        // The theme is applied once with true before lockerMode is known, and again below with the
        // stored value.
        ThemeApplier.applyTheme(context, true, 0);

        rootView = inflater.inflate(
                R.layout.fav, container, false);


        SharedPreferences prefs = context.getSharedPreferences("FONT", 0);
        // Must be read before the FAB is styled and the theme reapplied, since both calls take
        // lockerMode.
        lockerMode = prefs.getBoolean("a", true);

        FloatingActionButton settingsFAB = (FloatingActionButton) rootView.findViewById(R.id.I1);

        ViewStyler2.styleButton(context, settingsFAB, "home", 0, false, lockerMode);


        ThemeApplier.applyTheme(context, lockerMode, 0);

        settingsFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenNavigator.applyFontMode2(context);

            }
        });
        dataSource = DatabaseFactory.getDatabase(dataSource, context);

        SharedPreferences colorPref = context.getSharedPreferences("Colors", 0);
        colorMode = (colorPref.getInt("swag", 1));

        wifiOnlyCheck = (CheckBox) rootView.findViewById(R.id.gg);
        wifiOnlyLabel = (TextView) rootView.findViewById(R.id.hh);
        // The wifi toggle is saved as "iw" in "Colors": "B" means off, and any other value,
        // including the default "A" when unset, means on.
        SharedPreferences Pref = context.getSharedPreferences("Colors", 0);

        String s = Pref.getString("iw", "A");
        if (s.equals("B")) {
            wifiOnlyCheck.setChecked(false);
            wifiOnlyLabel.setText("Images Wifi Only (OFF)");

            if (wifiOnlyCheck != null) {

                // The OnCheckedChangeListener is this fragment, whose onCheckedChanged is empty,
                // so the setChecked calls in the click listeners do no further work and saving
                // happens only in those listeners.
                wifiOnlyCheck.setOnCheckedChangeListener(this);
            }
        } else {
            wifiOnlyCheck.setChecked(true);
            wifiOnlyLabel.setText("Images Wifi Only (ON)");
            if (wifiOnlyCheck != null) {
                wifiOnlyCheck.setOnCheckedChangeListener(this);
            }
        }
        wifiOnlyLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the label flips the box from its current state and stores the new one;
                // for example, a checked box becomes unchecked and "B" is written.
                if (!wifiOnlyCheck.isChecked()) {
                    wifiOnlyLabel.setText("Images Wifi Only (ON)");
                    wifiOnlyCheck.setChecked(true);
                    SharedPreferences.Editor editor = context.getSharedPreferences("Colors", 0).edit();
                    editor.putString("iw", "A");
                    editor.commit();


                } else {
                    wifiOnlyCheck.setChecked(false);
                    wifiOnlyLabel.setText("Images Wifi Only (OFF)");

                    SharedPreferences.Editor editor = context.getSharedPreferences("Colors", 0).edit();
                    editor.putString("iw", "B");
                    editor.commit();
                }
            }
        });
        wifiOnlyCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By the time onClick runs, the CheckBox has already toggled, so isChecked gives
                // the new state. The first branch leaves it checked, so the second test then fails
                // and only one value is written.
                if (wifiOnlyCheck.isChecked()) {
                    wifiOnlyLabel.setText("Images Wifi Only (ON)");
                    wifiOnlyCheck.setChecked(true);
                    SharedPreferences.Editor editor = context.getSharedPreferences("Colors", 0).edit();
                    editor.putString("iw", "A");
                    editor.commit();
                }
                if (!wifiOnlyCheck.isChecked()) {
                    wifiOnlyCheck.setChecked(false);
                    wifiOnlyLabel.setText("Images Wifi Only (OFF)");
                    SharedPreferences.Editor editor = context.getSharedPreferences("Colors", 0).edit();
                    editor.putString("iw", "B");
                    editor.commit();
                }

            }
        });

        autoRetrieveCheck = (CheckBox) rootView.findViewById(R.id.gg1);
        autoRetrieveLabel = (TextView) rootView.findViewById(R.id.hh1);
        // This toggle also uses the key "iw", but in the "y" file, so it is independent of the
        // wifi setting stored in "Colors".
        SharedPreferences aPref = context.getSharedPreferences("y", 0);

        String ss = aPref.getString("iw", "A");
        if (ss.equals("B")) {
            autoRetrieveCheck.setChecked(false);
            autoRetrieveLabel.setText("Auto Retrieve Images (OFF)");
            if (autoRetrieveCheck != null) {

                autoRetrieveCheck.setOnCheckedChangeListener(this);
            }
        } else {
            autoRetrieveCheck.setChecked(true);
            autoRetrieveLabel.setText("Auto Retrieve Images (ON)");
            if (autoRetrieveCheck != null) {
                autoRetrieveCheck.setOnCheckedChangeListener(this);
            }
        }
        autoRetrieveLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!autoRetrieveCheck.isChecked()) {
                    autoRetrieveLabel.setText("Auto Retrieve Images (ON)");
                    autoRetrieveCheck.setChecked(true);
                    SharedPreferences.Editor editor = context.getSharedPreferences("y", 0).edit();
                    editor.putString("iw", "A");
                    editor.commit();

                } else {
                    autoRetrieveCheck.setChecked(false);
                    autoRetrieveLabel.setText("Auto Retrieve Images (OFF)");

                    SharedPreferences.Editor editor = context.getSharedPreferences("y", 0).edit();
                    editor.putString("iw", "B");
                    editor.commit();
                }
            }
        });
        autoRetrieveCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (autoRetrieveCheck.isChecked()) {
                    autoRetrieveLabel.setText("Auto Retrieve Images (ON)");
                    autoRetrieveCheck.setChecked(true);
                    SharedPreferences.Editor editor = context.getSharedPreferences("y", 0).edit();
                    editor.putString("iw", "A");
                    editor.commit();
                }
                if (!autoRetrieveCheck.isChecked()) {
                    autoRetrieveCheck.setChecked(false);
                    autoRetrieveLabel.setText("Auto Retrieve Images (OFF)");
                    SharedPreferences.Editor editor = context.getSharedPreferences("y", 0).edit();
                    editor.putString("iw", "B");
                    editor.commit();
                }

            }
        });

        // listView only gets a background here; the menu adapter and click listener are attached
        // through rootView lookups of the same id in populateMenu and bindMenuClicks.
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setBackgroundColor(0xFF000000);

        dataSource = DatabaseFactory.getDatabase(dataSource, context);

        populateMenu();
        bindMenuClicks();


        return rootView;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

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


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
