/*
 * Lets the user pick one of seven countries, stores its two-letter code under key "Cu" in the
 * private preferences file "C", and then asks for confirmation in a custom dialog before moving to
 * another screen. onCreateView must run first: it fills the static context and mode that the
 * static methods and showSaveDialog read, sets statusCode from whether the item query returns
 * rows, and on API levels below 23 sets the three save-state fields from files on external
 * storage. Each checkbox and country label writes "Cu" and calls showSaveDialog. In that dialog,
 * Save chooses the next screen from mode, statusCode and the save states, while Change Country
 * resets "Cu" to "unknown" and reopens screen 12.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Registers itself as the checked-change listener of every checkbox, but onCheckedChanged is
 * empty, so all selection behaviour lives in the per-view click listeners set up in onCreateView.
 */
public class CountryPickerFragment extends Fragment implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Held in a static field, so each onCreateView replaces the view stored by any earlier
     * instance; it is the same view onCreateView returns.
     */
    @SuppressLint("StaticFieldLeak")
    private static View rootView;
    /**
     * Set in onCreateView from FR.getAppContext(); resetCountry and showSaveDialog use it for
     * preferences and for building views, so they need onCreateView to have run first.
     */
    @SuppressLint("StaticFieldLeak")
    static Context context;
    private TextView titleView;
    private TextView subtitleView;
    private TextView australiaText;
    private TextView canadaText;
    private TextView indiaText;
    private TextView irelandText;
    private TextView nzText;
    private TextView ukText;
    private TextView usText;
    private RelativeLayout australiaRow;
    private RelativeLayout canadaRow;
    private RelativeLayout indiaRow;
    private RelativeLayout irelandRow;
    private RelativeLayout nzRow;
    private RelativeLayout ukRow;
    private RelativeLayout usRow;
    /**
     * Read from FR.getLastPage() in onCreateView and compared with "st", "ac" and "ad" to choose
     * the layout setup and where Save leads; it is also passed as is to openNamedScreen12.
     */
    static String mode;
    /**
     * Filled by showSaveDialog from the stored code; a code outside the seven cases leaves it at
     * its previous value, which is null on first use.
     */
    private String selectedCountry;

    /**
     * Passed to DialogFactory.showScrollDialog together with the builder; the button handlers and
     * showSaveDialog call dismiss on it only when it is non-null.
     */
    final AlertDialog dialog = null;
    /**
     * Each of the three states starts at 1 and can only become 2, set in onCreateView from the
     * files in BOOKMARKS_FREE; a 2 in any of them changes which screen Save opens, and on an empty
     * item list the three digits are stored under "Eu".
     */
    int auSaveState = 1;
    int bookmarksSaveState = 1;
    int htmlSaveState = 1;
    /**
     * Starts as "1" and is replaced in onCreateView by "0" when the item cursor is empty or "1"
     * otherwise; the Save handler branches on it and may rewrite it to "0a".
     */
    String statusCode = "1";

    /**
     * Clears the saved country by writing "unknown" to "Cu", then reopens screen 12 with the
     * current mode; commit writes synchronously, so the value is stored before navigation starts.
     * It does the same as the dialog's Change Country button.
     */
    static void resetCountry()
    {
        SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editTime = saveFile.edit();
        editTime.putString("Cu", "unknown");
        editTime.commit();

        ScreenNavigator.openNamedScreen12(mode);

    }
    /**
     * True only when mode is exactly "st"; mode must already be set by onCreateView, since calling
     * equals on a null mode throws NullPointerException.
     */
    static boolean isStandardMode() {
        return mode.equals("st");

    }

    /**
     * Builds and shows the confirmation dialog for the country last written to "Cu": a title, the
     * full country name between two prompt lines, and Save and Change Country buttons. Every
     * caller writes "Cu" just before calling, so the name shown matches the country just picked.
     */
    final void showSaveDialog()
    {
        SharedPreferences getContryPrefs = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
        // Defaults to "US" when nothing is stored, unlike onCreateView, which defaults to
        // "unknown"; a stored "unknown" matches no case below and so leaves selectedCountry
        // unchanged.
        String selectedCode = getContryPrefs.getString("Cu", "US");
        switch (selectedCode)
        {
            case "US":
                selectedCountry = "United States";
                break;
            case "NZ":
                selectedCountry = "New Zealand";
                break;
            case "CA":
                selectedCountry = "Canada";
                break;
            case "AU":
                selectedCountry = "Australia";
                break;
            case "UK":
                selectedCountry = "United Kingdom";
                break;
            case "IE":
                selectedCountry = "Ireland";
                break;
            case "IN":
                selectedCountry = "India";
                break;
        }

        // The builder comes from DialogFactory; the views below go into a vertical LinearLayout
        // that showScrollDialog displays as the dialog body.
        AlertDialog.Builder builder = DialogFactory.createBuilder(context);
        LinearLayout scrollContentHolder = new LinearLayout(context);
        scrollContentHolder.setOrientation(LinearLayout.VERTICAL);
        scrollContentHolder.setPadding(20, 20, 20, 20);

        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setText("Save country:");
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(28);
        tv.setBackgroundColor(Color.BLACK);
        // A TextView as custom title gives white 28sp text on black in place of the builder's
        // default title.
        builder.setCustomTitle(tv);

        TextView tv0 = new TextView(context);
        tv0.setText("Selected country:");
        tv0.setGravity(Gravity.CENTER_HORIZONTAL);
        tv0.setTextColor(Color.WHITE);
        tv0.setTextSize(18);
        scrollContentHolder.addView(tv0);

        TextView tv1 = new TextView(context);
        tv1.setText(selectedCountry);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL);
        tv1.setTextColor(Color.WHITE);
        tv1.setTypeface(null, Typeface.BOLD_ITALIC);
        tv1.setTextSize(25);
        scrollContentHolder.addView(tv1);

        TextView tv2 = new TextView(context);
        tv2.setText("is this correct?");
        tv2.setGravity(Gravity.CENTER_HORIZONTAL);
        tv2.setTextColor(Color.WHITE);
        tv2.setTextSize(18);
        scrollContentHolder.addView(tv2);

        // Views are added in display order: the two prompt lines around the name, then Save, a
        // spacer, Change Country and another spacer.
        Button createItemButton = new Button(context);
        createItemButton.setText("SAVE");
        createItemButton.setTextColor(Color.WHITE);
        createItemButton.setTextSize(16);
        createItemButton.setBackgroundResource(R.drawable.nemr);
        scrollContentHolder.addView(createItemButton);
        createItemButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both the factory's dialog and the dialog field are closed before any navigation
                // below; exceptions from dismiss are ignored, so navigation still runs.
                DialogFactory.dismissDialog();
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }

                // Branches first on statusCode, then on the save states and mode.
                if (statusCode.equals("0"))//no items yet
                {
                    // A save state of 2 means onCreateView found a non-empty auto_save.txt or
                    // saved_bookmarks.txt, or a saved_bookmarks.html of 310 bytes or less.
                    if (auSaveState == 2 || bookmarksSaveState == 2 || htmlSaveState == 2)
                    {
                        String autoSaveString = String.valueOf(auSaveState);
                        String saveString = String.valueOf(bookmarksSaveState);
                        String exportString = String.valueOf(htmlSaveState);

                        // Concatenates the three digits in the order auto save, bookmarks, html;
                        // for example 2, 1 and 2 give "212", which is committed under "Eu" before
                        // navigating.
                        String saveCode = autoSaveString + saveString + exportString;

                        SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editTime = saveFile.edit();
                        editTime.putString("Eu", saveCode);
                        editTime.commit();

                        // With the code stored, "ac" opens screen 10A, "ad" opens the main screen,
                        // and any other mode opens screen 13 with "AE".
                        if (mode.equals("ac") || mode.equals("ad"))
                        {
                            if (mode.equals("ac")) {
                                ScreenNavigator.openScreen10A();
                            }

                            if (mode.equals("ad")) {
                                ScreenNavigator.openMainScreen(context);
                            }
                        }
                        else
                            {
                            ScreenNavigator.openNamedScreen13("AE");
                        }
                    }
                    else if (mode.equals("ac") || mode.equals("ad"))
                    {
                        // With no save state at 2, modes "ac" and "ad" open screen 13 with "FB".
                        ScreenNavigator.openNamedScreen13("FB");
                    }
                    else
                        {
                        // Here statusCode is "0", so it is rewritten to "0a" and passed to screen
                        // 13; the field keeps "0a", so a later Save press on this fragment takes
                        // the existing-items branch.
                        if (statusCode.equals("1")) {
                            statusCode = "1a";
                        }
                        if (statusCode.equals("0")) {
                            statusCode = "0a";
                        }
                        ScreenNavigator.openNamedScreen13(statusCode);
                    }
                }
                else//existing items found
                {
                    // Mode decides first: "ac" opens screen 10A and "ad" screen 10B whatever the
                    // save states; other modes open screen 13 with "AE" if any save state is 2,
                    // else with "FB".
                    if (mode.equals("ac")) {
                        ScreenNavigator.openScreen10A();
                    }
                    else if (mode.equals("ad")) {
                        ScreenNavigator.openScreen10B();
                    }
                    else if (auSaveState == 2 || bookmarksSaveState == 2 || htmlSaveState == 2)
                    {
                        ScreenNavigator.openNamedScreen13("AE");
                    }
                    else
                        {
                        ScreenNavigator.openNamedScreen13("FB");
                    }
                }
            }
        });

        TextView emptySpace = new TextView(context);
        emptySpace.setText(" ");
        emptySpace.setTextSize(15);
        scrollContentHolder.addView(emptySpace);

        Button changeCountryButton = new Button(context);
        changeCountryButton.setText("Change Country");
        changeCountryButton.setTextColor(Color.WHITE);
        changeCountryButton.setTextSize(16);
        changeCountryButton.setBackgroundResource(R.drawable.nemr);
        scrollContentHolder.addView(changeCountryButton);

        TextView emptySpace2 = new TextView(context);
        emptySpace2.setText(" ");
        emptySpace2.setTextSize(15);
        scrollContentHolder.addView(emptySpace2);

        // Repeats resetCountry's steps after closing the dialogs: writes "unknown" to "Cu" and
        // reopens screen 12 with the current mode.
        changeCountryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogFactory.dismissDialog();
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }

                SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editTime = saveFile.edit();
                editTime.putString("Cu", "unknown");
                editTime.commit();

                ScreenNavigator.openNamedScreen12(mode);

            }
        });

        // Any open dialog is closed first, then showScrollDialog displays the builder with the
        // content holder; the value 12 and the dialog field are passed through as they stand.
        DialogFactory.dismissDialog();
        if(dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        DialogFactory.showScrollDialog(builder, scrollContentHolder, 12, dialog, context);
    }



    /**
     * Empty; the checkboxes register this listener, but selection is handled only in their click
     * listeners.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {

    }
    /**
     * Sets the shared context and mode, reads whether the item list is empty, may open screen 13
     * at once, inflates the layout, checks the save files on old API levels, then fills in the
     * seven rows and wires listeners that keep a single choice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // These static assignments are what resetCountry, isStandardMode and showSaveDialog rely
        // on, so they come before anything else here.
        context = FR.getAppContext();
        FR.navigateTo("CZ");
        ScreenRouter.setActionBarTitle("Change Country", context);

        mode = FR.getLastPage();//"st", "ac" or "ad"


        //check whether the item list is empty
        ItemDatabase db = null;
        // The database argument is null and the query is built by DatabaseFactory; only the row
        // count is used, so the cursor is closed as soon as statusCode is set. For example, zero
        // rows give "0" and three rows give "1".
        Cursor activeCharacters = DatabaseFactory.createQuery(db, context).getCursor();
            if (activeCharacters.getCount() == 0) {
                statusCode = "0";
            } else {
                statusCode = "1";
            }
        activeCharacters.close();

        // In standard mode with a country already saved, screen 13 opens right away with the
        // status just read. The view is still inflated and returned after this.
        if (mode.equals("st")) {
            SharedPreferences getContryPrefs = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
            String getCountryCode = getContryPrefs.getString("Cu", "unknown");

            // In "st" mode the action bar is hidden whether or not a country is already saved.
            ScreenRouter.hideActionBar(context);

            if (!getCountryCode.equals("unknown")) {
                ScreenNavigator.openNamedScreen13(statusCode);
            }
        }

        // attachToRoot is false because the framework attaches the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.md, container, false);
        // In "ac" and "ad" mode the layout's visibility depends on FR.isPrimaryActive(); every
        // other mode, including "st", goes through LayoutSetup instead.
        if (mode.equals("ac") || mode.equals("ad"))
        {
            boolean primaryActive = FR.isPrimaryActive();

            ViewVisibilityHelper.applyVisibility(context, rootView, primaryActive);

        }
        else {
            LayoutSetup.setupLayout(context, rootView);
        }

        // The save files are checked only below API level 23; from 23 on, the three save states
        // stay at 1 whatever is on storage.
        if(Build.VERSION.SDK_INT < 23)
        {
            // mkdir creates a single directory and no parents, so Gambrell is made before
            // BOOKMARKS_FREE inside it; the return value is ignored, and if a folder is not made,
            // the file checks below find nothing and the states stay 1.
            File file = new File(Environment.getExternalStorageDirectory(), "Gambrell");
            if (!file.exists())//if folder doesn't exist - create
            {
                file.mkdir();//create new dir
            }

            File auto_save_folder = new File(Environment.getExternalStorageDirectory() + "/Gambrell", "BOOKMARKS_FREE");

            if (!auto_save_folder.exists())//if folder doesn't exist - create
            {
                auto_save_folder.mkdir();//create new dir
            }

            File auto_save_file = new File(auto_save_folder, "auto_save.txt");
            File save_bookmarks_file = new File(auto_save_folder, "saved_bookmarks.txt");
            File export_html_file = new File(auto_save_folder, "saved_bookmarks.html");


            // A non-empty auto_save.txt sets its state to 2, while a missing or zero-byte file
            // leaves 1; for example 0 bytes gives 1 and 40 bytes gives 2.
            if (auto_save_file.exists())
            {
                //check file size
                if (auto_save_file.length() == 0)
                {

                    }
                else {
                    auSaveState = 2;
                }
            }

            // Same rule for saved_bookmarks.txt: any length above zero sets the state to 2.
            if (save_bookmarks_file.exists())
            {
                //check file size
                if (save_bookmarks_file.length() == 0) {
                }
                else {
                    bookmarksSaveState = 2;
                }
            }

            // The html test runs the other way: an existing file of at most 310 bytes, an empty
            // one included, sets 2, and a larger one leaves 1; for example 310 bytes gives 2 and
            // 311 bytes gives 1.
            if (export_html_file.exists())
            {
                //check file size
                if (export_html_file.length() <= 310) {
                    htmlSaveState = 2;
                }
            }
        }


        // The checkboxes stay local variables; the anonymous listeners below capture them, which
        // Java allows because they are never reassigned.
        CheckBox auCheck = (CheckBox) rootView.findViewById(R.id.AUc);
        CheckBox caCheck = (CheckBox) rootView.findViewById(R.id.CAc);
        CheckBox inCheck = (CheckBox) rootView.findViewById(R.id.INc);
        CheckBox ieCheck = (CheckBox) rootView.findViewById(R.id.IEc);
        CheckBox nzCheck = (CheckBox) rootView.findViewById(R.id.NZc);
        CheckBox ukCheck = (CheckBox) rootView.findViewById(R.id.UKc);
        CheckBox usCheck = (CheckBox) rootView.findViewById(R.id.USc);

        // Each country has a label TextView and a row RelativeLayout, and both are passed to
        // ItemStyler.applyStyle with the same two false flags.
        australiaText = (TextView) rootView.findViewById(R.id.AU);
        canadaText = (TextView) rootView.findViewById(R.id.CA);
        irelandText = (TextView) rootView.findViewById(R.id.IE);
        indiaText = (TextView) rootView.findViewById(R.id.IN);
        nzText = (TextView) rootView.findViewById(R.id.NZ);
        ukText = (TextView) rootView.findViewById(R.id.UK);
        usText = (TextView) rootView.findViewById(R.id.US);

        australiaRow = (RelativeLayout) rootView.findViewById(R.id.AUr);
        canadaRow = (RelativeLayout) rootView.findViewById(R.id.CAr);
        irelandRow = (RelativeLayout) rootView.findViewById(R.id.IEr);
        indiaRow = (RelativeLayout) rootView.findViewById(R.id.INr);
        nzRow = (RelativeLayout) rootView.findViewById(R.id.NZr);
        ukRow = (RelativeLayout) rootView.findViewById(R.id.UKr);
        usRow = (RelativeLayout) rootView.findViewById(R.id.USr);

        australiaText.setTextSize(18);
        ItemStyler.applyStyle(australiaText, australiaRow, context, false, false);
        canadaText.setTextSize(18);
        ItemStyler.applyStyle(canadaText, canadaRow, context, false, false);
        irelandText.setTextSize(18);
        ItemStyler.applyStyle(irelandText, irelandRow, context, false, false);
        indiaText.setTextSize(18);
        ItemStyler.applyStyle(indiaText, indiaRow, context, false, false);
        nzText.setTextSize(18);
        ItemStyler.applyStyle(nzText, nzRow, context, false, false);
        ukText.setTextSize(18);
        ItemStyler.applyStyle(ukText, ukRow, context, false, false);
        usText.setTextSize(18);
        ItemStyler.applyStyle(usText, usRow, context, false, false);

        titleView = (TextView) rootView.findViewById(R.id.t1);
        subtitleView = (TextView) rootView.findViewById(R.id.t2);

        titleView.setText("Select a Country");
        subtitleView.setText("you may always change between countries under the advanced menu");

        titleView.setTextColor(Color.WHITE);
        subtitleView.setTextColor(Color.WHITE);
        titleView.setTextSize(25);
        subtitleView.setTextSize(15);
        australiaText.setText("Australia");
        australiaText.setTextColor(Color.WHITE);
        canadaText.setText("Canada");
        canadaText.setTextColor(Color.WHITE);
        indiaText.setText("India");
        indiaText.setTextColor(Color.WHITE);

        irelandText.setText("Ireland");
        irelandText.setTextColor(Color.WHITE);
        nzText.setText("New Zealand");
        nzText.setTextColor(Color.WHITE);
        ukText.setText("United Kindom");
        ukText.setTextColor(Color.WHITE);
        usText.setText("United States");
        usText.setTextColor(Color.WHITE);

        // All seven boxes are cleared first, so at most one, the stored country, ends up checked.
        auCheck.setChecked(false);
        caCheck.setChecked(false);
        ieCheck.setChecked(false);
        inCheck.setChecked(false);
        nzCheck.setChecked(false);
        ukCheck.setChecked(false);
        usCheck.setChecked(false);


        SharedPreferences getContryPrefs = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
        String getCountryCode = getContryPrefs.getString("Cu", "unknown");

        // A stored "unknown", or any value other than the seven codes, matches no case, so all
        // boxes stay unchecked.
        if (!getCountryCode.equals("unkown")) {
            switch (getCountryCode) {
                case "US":
                    usCheck.setChecked(true);
                    break;
                case "NZ":
                    nzCheck.setChecked(true);
                    break;
                case "CA":
                    caCheck.setChecked(true);
                    break;
                case "AU":
                    auCheck.setChecked(true);
                    break;
                case "UK":
                    ukCheck.setChecked(true);
                    break;
                case "IE":
                    ieCheck.setChecked(true);
                    break;
                case "IN":
                    inCheck.setChecked(true);
                    break;
            }
        }



        // checkbox listeners

        auCheck.setOnCheckedChangeListener(this);
        // A checkbox's onClick runs after the box has toggled, so isChecked() gives the new state.
        // A click that checks AU clears the other six, writes "AU" to "Cu" and opens the dialog,
        // while a click that unchecks it does nothing, leaving no box checked and "Cu" unchanged.
        auCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (auCheck.isChecked())
                {
                    auCheck.setChecked(true);
                    caCheck.setChecked(false);
                    inCheck.setChecked(false);

                    if (ieCheck.isChecked()) {
                        ieCheck.setChecked(false);
                    }
                    nzCheck.setChecked(false);
                    ukCheck.setChecked(false);
                    usCheck.setChecked(false);

                    // The code is written before showSaveDialog because the dialog reads "Cu" back
                    // to show the country's name.
                    SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editTime = saveFile.edit();
                    editTime.putString("Cu", "AU");
                    editTime.commit();

                    showSaveDialog();
                }
            }
        });


        inCheck.setOnCheckedChangeListener(this);
        // Same pattern as AU for "IN": only a click that leaves the box checked clears the others,
        // stores "IN" and opens the dialog.
        inCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (inCheck.isChecked())
                {
                    auCheck.setChecked(false);
                    caCheck.setChecked(false);
                    ieCheck.setChecked(false);

                    if (inCheck.isChecked()) {
                        inCheck.setChecked(true);
                    }

                    nzCheck.setChecked(false);
                    ukCheck.setChecked(false);
                    usCheck.setChecked(false);

                    SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editTime = saveFile.edit();
                    editTime.putString("Cu", "IN");
                    editTime.commit();

                    showSaveDialog();

                }
            }
        });


        caCheck.setOnCheckedChangeListener(this);
        // Same pattern for "CA"; the other boxes are unchecked only where they are checked, which
        // gives the same result as clearing all of them.
        caCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (caCheck.isChecked())
                {
                    caCheck.setChecked(true);
                    inCheck.setChecked(false);

                    if (auCheck.isChecked()) {
                        auCheck.setChecked(false);
                    }
                    if (ieCheck.isChecked()) {
                        ieCheck.setChecked(false);
                    }
                    if (nzCheck.isChecked()) {
                        nzCheck.setChecked(false);
                    }
                    if (ukCheck.isChecked()) {
                        ukCheck.setChecked(false);
                    }
                    if (usCheck.isChecked()) {
                        usCheck.setChecked(false);
                    }

                    SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editTime = saveFile.edit();
                    editTime.putString("Cu", "CA");
                    editTime.commit();

                    showSaveDialog();
                }
            }
        });


        ieCheck.setOnCheckedChangeListener(this);
        // IE has no isChecked guard: every click, even one that unchecks the box, forces it back
        // to checked, stores "IE" and opens the dialog again.
        ieCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ieCheck.setChecked(true);
                inCheck.setChecked(false);
                if (caCheck.isChecked()) {
                    caCheck.setChecked(false);
                }
                if (auCheck.isChecked()) {
                    auCheck.setChecked(false);
                }
                if (nzCheck.isChecked()) {
                    nzCheck.setChecked(false);
                }
                if (ukCheck.isChecked()) {
                    ukCheck.setChecked(false);
                }
                if (usCheck.isChecked()) {
                    usCheck.setChecked(false);
                }

                SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editTime = saveFile.edit();
                editTime.putString("Cu", "IE");
                editTime.commit();

                showSaveDialog();

            }
        });

        nzCheck.setOnCheckedChangeListener(this);
        // Same guarded pattern for "NZ", which showSaveDialog shows as New Zealand.
        nzCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (nzCheck.isChecked())
                {
                    nzCheck.setChecked(true);
                    inCheck.setChecked(false);

                    if (caCheck.isChecked()) {
                        caCheck.setChecked(false);
                    }
                    if (ieCheck.isChecked()) {
                        ieCheck.setChecked(false);
                    }
                    if (auCheck.isChecked()) {
                        auCheck.setChecked(false);
                    }
                    if (ukCheck.isChecked()) {
                        ukCheck.setChecked(false);
                    }
                    if (usCheck.isChecked()) {
                        usCheck.setChecked(false);
                    }

                    SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editTime = saveFile.edit();
                    editTime.putString("Cu", "NZ");
                    editTime.commit();

                    showSaveDialog();
                }
            }
        });

        ukCheck.setOnCheckedChangeListener(this);
        // Same guarded pattern for "UK", the code showSaveDialog maps to United Kingdom.
        ukCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ukCheck.isChecked())
                {
                    ukCheck.setChecked(true);
                    inCheck.setChecked(false);

                    if (caCheck.isChecked()) {
                        caCheck.setChecked(false);
                    }
                    if (ieCheck.isChecked()) {
                        ieCheck.setChecked(false);
                    }
                    if (nzCheck.isChecked()) {
                        nzCheck.setChecked(false);
                    }
                    if (auCheck.isChecked()) {
                        auCheck.setChecked(false);
                    }
                    if (usCheck.isChecked()) {
                        usCheck.setChecked(false);
                    }

                    SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editTime = saveFile.edit();
                    editTime.putString("Cu", "UK");
                    editTime.commit();

                    showSaveDialog();
                }
            }
        });


        usCheck.setOnCheckedChangeListener(this);
        // Same guarded pattern for "US", also the code showSaveDialog falls back to when "Cu" is
        // unset.
        usCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (usCheck.isChecked())
                {
                    usCheck.setChecked(true);
                    inCheck.setChecked(false);

                    if (caCheck.isChecked()) {
                        caCheck.setChecked(false);
                    }
                    if (ieCheck.isChecked()) {
                        ieCheck.setChecked(false);
                    }
                    if (nzCheck.isChecked()) {
                        nzCheck.setChecked(false);
                    }
                    if (ukCheck.isChecked()) {
                        ukCheck.setChecked(false);
                    }
                    if (auCheck.isChecked()) {
                        auCheck.setChecked(false);
                    }

                    SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editTime = saveFile.edit();
                    editTime.putString("Cu", "US");
                    editTime.commit();

                    showSaveDialog();
                }
            }
        });

        // label listeners

        australiaText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Label taps do nothing when the box is already checked, so tapping Australia
                // again does not reopen the dialog. Otherwise the label checks its box in code,
                // which fires no click listener, so it repeats the clearing, saving and dialog
                // steps itself.
                if (!auCheck.isChecked()) {
                    auCheck.setChecked(true);
                    inCheck.setChecked(false);

                    if (caCheck.isChecked()) {
                        caCheck.setChecked(false);
                    }
                    if (ieCheck.isChecked()) {
                        ieCheck.setChecked(false);
                    }
                    if (nzCheck.isChecked()) {
                        nzCheck.setChecked(false);
                    }
                    if (ukCheck.isChecked()) {
                        ukCheck.setChecked(false);
                    }
                    if (usCheck.isChecked()) {
                        usCheck.setChecked(false);
                    }

                    SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editTime = saveFile.edit();
                    editTime.putString("Cu", "AU");
                    editTime.commit();

                    showSaveDialog();
                }
            }
        });


        canadaText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The Canada label has the same guard as the Australia label.
                if (!caCheck.isChecked()) {
                    caCheck.setChecked(true);
                    inCheck.setChecked(false);

                    if (auCheck.isChecked()) {
                        auCheck.setChecked(false);
                    }
                    if (ieCheck.isChecked()) {
                        ieCheck.setChecked(false);
                    }
                    if (nzCheck.isChecked()) {
                        nzCheck.setChecked(false);
                    }
                    if (ukCheck.isChecked()) {
                        ukCheck.setChecked(false);
                    }
                    if (usCheck.isChecked()) {
                        usCheck.setChecked(false);
                    }

                    SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editTime = saveFile.edit();
                    editTime.putString("Cu", "CA");
                    editTime.commit();

                    showSaveDialog();
                }
            }
        });

        indiaText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The India label has no guard: each tap checks IN, clears the others, stores "IN"
                // and opens the dialog again even when India was already chosen.
                inCheck.setChecked(true);
                if (auCheck.isChecked())
                {auCheck.setChecked(false);}
                if (caCheck.isChecked())
                {caCheck.setChecked(false);}
                if (nzCheck.isChecked())
                {nzCheck.setChecked(false);}
                if (ieCheck.isChecked())
                {ieCheck.setChecked(false);}
                if (ukCheck.isChecked())
                {ukCheck.setChecked(false);}
                if (usCheck.isChecked())
                {usCheck.setChecked(false);}
                SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editTime = saveFile.edit();
                editTime.putString("Cu", "IN");
                editTime.commit();

                showSaveDialog();

            }
        });


        irelandText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Like the India label, the Ireland, New Zealand, United Kingdom and United States
                // labels act on every tap, checked or not.
                ieCheck.setChecked(true);
                inCheck.setChecked(false);
                if (auCheck.isChecked())
                {auCheck.setChecked(false);}
                if (caCheck.isChecked())
                {caCheck.setChecked(false);}
                if (nzCheck.isChecked())
                {nzCheck.setChecked(false);}
                if (ukCheck.isChecked())
                {ukCheck.setChecked(false);}
                if (usCheck.isChecked())
                {usCheck.setChecked(false);}
                SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editTime = saveFile.edit();
                editTime.putString("Cu", "IE");
                editTime.commit();

                showSaveDialog();

            }
        });

        nzText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                nzCheck.setChecked(true);
                inCheck.setChecked(false);
                if (caCheck.isChecked())
                {caCheck.setChecked(false);}
                if (auCheck.isChecked())
                {auCheck.setChecked(false);}
                if (ieCheck.isChecked())
                {ieCheck.setChecked(false);}
                if (ukCheck.isChecked())
                {ukCheck.setChecked(false);}
                if (usCheck.isChecked())
                {usCheck.setChecked(false);}
                SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editTime = saveFile.edit();
                editTime.putString("Cu", "NZ");
                editTime.commit();

                showSaveDialog();

            }
        });



        // Stores "UK", the same code the UK checkbox writes, so either control leads to the same
        // dialog text.
        ukText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ukCheck.setChecked(true);
                inCheck.setChecked(false);
                if (caCheck.isChecked())
                {caCheck.setChecked(false);}
                if (ieCheck.isChecked())
                {ieCheck.setChecked(false);}
                if (nzCheck.isChecked())
                {nzCheck.setChecked(false);}
                if (auCheck.isChecked())
                {auCheck.setChecked(false);}
                if (usCheck.isChecked())
                {usCheck.setChecked(false);}
                SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editTime = saveFile.edit();
                editTime.putString("Cu", "UK");
                editTime.commit();

                showSaveDialog();

            }
        });

        usText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                usCheck.setChecked(true);
                inCheck.setChecked(false);
                if (caCheck.isChecked())
                {caCheck.setChecked(false);}
                if (ieCheck.isChecked())
                {ieCheck.setChecked(false);}
                if (nzCheck.isChecked())
                {nzCheck.setChecked(false);}
                if (ukCheck.isChecked())
                {ukCheck.setChecked(false);}
                if (auCheck.isChecked())
                {auCheck.setChecked(false);}
                SharedPreferences saveFile = context.getSharedPreferences("C", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editTime = saveFile.edit();
                editTime.putString("Cu", "US");
                editTime.commit();

                showSaveDialog();

            }
        });






        // The returned view is the one also kept in the static rootView field.
        return rootView;
    }
}
