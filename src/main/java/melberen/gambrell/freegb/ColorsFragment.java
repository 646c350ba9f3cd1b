package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Objects;

/**
 * Fragment for the color screen. All state is static and shared by the static helpers below;
 * context and rootView are only set in onCreateView, so none of those helpers may run before it.
 */
public class ColorsFragment extends Fragment {
    static Boolean simpleColors;
    static boolean firstLaunch = false;
    static AlertDialog currentDialog = null;
    static Context context;
    private static ColorItemAdapter drawerAdapter;
    private static Boolean shouldRefresh = true;
    protected static DrawerLayout drawerLayout;
    private static boolean fontEnabled;
    private static View rootView;
    static CheckBox skipCheckBox;
    private static String[] drawerItems;
    protected static ListView drawerList;
    private static ActionBarDrawerToggle drawerToggle;
    private static Boolean textColorMode;

    /**
     * Picks one of four color keys from the two drawer checks. Text mode pairs the text color with
     * the row color as secondary; background mode reverses the pair. When shouldRefresh is false
     * the whole body is skipped.
     */
    protected static void refreshColors() {
        if (shouldRefresh) {
            firstLaunch = false;
            String dialogTitle;
            CheckedTextView textCheck = drawerAdapter.getTextCheck();
            CheckedTextView labelsCheck = drawerAdapter.getLabelsCheck();
            String safTitle;
            String firstColor;
            String secondaryColor;
            if (textCheck.isChecked()) {
                if (labelsCheck.isChecked()) {
                    textColorMode = true;
                    firstColor = "labelTextColor";
                    safTitle = "Label Text Color";
                    dialogTitle = ColorPrefs.getLabelTextColor(context, fontEnabled);
                    secondaryColor = ColorPrefs.getLabelRowColor(context, fontEnabled);
                } else {
                    firstColor = "bookmarksTextColor";
                    textColorMode = true;
                    safTitle = "Bookmarks Text Color";
                    dialogTitle = ColorPrefs.getBookmarksTextColor(context, fontEnabled);
                    secondaryColor = ColorPrefs.getBookmarksRowColor(context, fontEnabled);
                }
            } else {
                if (labelsCheck.isChecked()) {
                    firstColor = "labelRowColor";
                    textColorMode = false;
                    safTitle = "Label Background Color";
                    dialogTitle = ColorPrefs.getLabelRowColor(context, fontEnabled);
                    secondaryColor = ColorPrefs.getLabelTextColor(context, fontEnabled);
                } else {
                    firstColor = "bookmarksRowColor";
                    textColorMode = false;
                    safTitle = "Bookmarks Background Color";
                    dialogTitle = ColorPrefs.getBookmarksRowColor(context, fontEnabled);
                    secondaryColor = ColorPrefs.getBookmarksTextColor(context, fontEnabled);
                }
            }
            ColorPickerScreen.setPickerMode(firstColor);
            ColorPickerScreen.applyColor(dialogTitle, secondaryColor);
            ColorPickerScreen.showLabel(safTitle, textColorMode, dialogTitle, secondaryColor);
        }
        // Reset on every call, so a skip set by applyMenuButtonColor covers only the next refresh.
        shouldRefresh = true;
    }

    /**
     * The reset runs first, then both dialog handles are closed, then applyFontMode2 redraws with
     * the reset colors.
     */
    static void showResetAllDialog() {
        AlertDialog.Builder ab = DialogFactory.createBuilder(context);
        LinearLayout pipe = new LinearLayout(context);
        pipe.setOrientation(LinearLayout.VERTICAL);
        pipe.setPadding(40, 10, 40, 10);
        LinearLayout disclaimer = new LinearLayout(context);
        disclaimer.setOrientation(LinearLayout.VERTICAL);
        disclaimer.setPadding(20, 20, 20, 20);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText("REMOVE ALL CUSTOM COLORS");
        title.setTextColor(Color.parseColor("#00C957"));

        title.setTextSize(28f);
        title.setBackgroundColor(0xff000000);

        ab.setCustomTitle(title);
        TextView resetmessage = new TextView(context);
        resetmessage.setTypeface(null, Typeface.BOLD);

        resetmessage.setGravity(Gravity.CENTER);
        resetmessage.setText("\nPRESSING RESET WILL REMOVE ALL CUSTOM COLORS\n\n");
        resetmessage.setTextSize(18f);
        resetmessage.setTextColor(0xffffffff);
        disclaimer.addView(resetmessage);
        TextView caution = new TextView(context);
        caution.setText("RESET");

        caution.setTextSize(18f);
        RelativeLayout resetTextHolder = ItemStyler.wrapAsButton(caution, context, true);

        disclaimer.addView(resetTextHolder);

        TextView breaker = new TextView(context);
        breaker.setTypeface(null, Typeface.BOLD);

        breaker.setGravity(Gravity.CENTER);
        breaker.setText(" \n");
        breaker.setTextSize(18f);
        breaker.setTextColor(0xffffffff);
        disclaimer.addView(breaker);

        resetTextHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorDefaults.resetDefaults(context);
                DialogFactory.dismissDialog();
                // A failing dismiss is swallowed so applyFontMode2 still runs.
                if (ColorsFragment.currentDialog != null) {
                    try {
                        ColorsFragment.currentDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
                ScreenNavigator.applyFontMode2(context);
            }
        });

        DialogFactory.showScrollDialog(ab, disclaimer, 8, currentDialog, context);
    }

    static View getRootView() {
        return rootView;
    }

    /**
     * Loads the menu button color into the picker, with fixed grey as the secondary color and
     * white when nothing is stored.
     */
    static void applyMenuButtonColor() {
        textColorMode = true;
        String menuColor;

        // Like the other preference pairs in this class, fontEnabled picks between two parallel
        // keys, here "Mc" and "Mcx".
        SharedPreferences p = context.getSharedPreferences("poop", 0);

        if (fontEnabled) {
            menuColor = p.getString("Mc", "#ffffff");
        } else {
            menuColor = p.getString("Mcx", "#ffffff");
        }

        ColorPickerScreen.setPickerMode("mC");
        ColorPickerScreen.applyColor(menuColor, "#cccccc");
        ColorPickerScreen.showLabel("Menu Button Color", textColorMode, menuColor, "#cccccc");
        // Cleared before handleSave so that the next refreshColors call does nothing and cannot
        // replace the menu-button picker state with drawer-derived colors.
        shouldRefresh = false;
        ColorPickerScreen.handleSave();
    }


    /**
     * Rebuilds the drawer from stored preferences. It reads the font flag (true when absent) and
     * then the simple-colors flag for that font mode. It also lists the simple or the advanced
     * item array.
     */
    private static void setupDrawer() {
        SharedPreferences fontPreference = context.getSharedPreferences("FONT", 0);
        SharedPreferences colors = context.getSharedPreferences("Colors", 0);
        fontEnabled = fontPreference.getBoolean("a", true);
        if (fontEnabled ) {
            simpleColors = colors.getBoolean("simp", true);
        } else {
            simpleColors = colors.getBoolean("simpb", true);
        }
        if (simpleColors) {
            drawerItems = context.getResources().getStringArray(R.array.itemsb);
        } else if (!simpleColors) {
            drawerItems = context.getResources().getStringArray(R.array.items);
        }

        drawerList = (ListView) rootView.findViewById(R.id.left_drawer);
        drawerList.setVerticalScrollBarEnabled(false);

        String[] cols = {"_id", "name"};
        MatrixCursor ccc = new MatrixCursor(cols);

        // Each row's "_id" is its array index, e.g. 0, 1, 2 for a three-item array.
        int z = 0;
        int l = drawerItems.length;
        while (z < l) {
            ccc.addRow(new Object[]{z, drawerItems[z]});
            z++;
        }


        drawerAdapter = new ColorItemAdapter(context, ccc, fontEnabled);

        drawerList.setAdapter(drawerAdapter);

        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);
        if (drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }

        drawerToggle = new ActionBarDrawerToggle((Activity) context, drawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerStateChanged(int n) {
                // keep the drawer list's scroll bar hidden
                drawerList.setVerticalScrollBarEnabled(false);
                // State 2 is DrawerLayout's settling state, reached while the drawer animates to
                // rest. Both branches make the same two calls first and differ only in the third,
                // chosen by drawerLayout.isDrawerOpen(drawerList).
                if (n == 2) {
                    if (!drawerLayout.isDrawerOpen(drawerList)) {
                        ColorPickerScreen.showResetFactoryDialog();
                        ColorsFragment.refreshColors();
                        ColorPickerScreen.toggleSimpleColors();
                    } else {
                        ColorPickerScreen.showResetFactoryDialog();
                        ColorsFragment.refreshColors();
                        ColorPickerScreen.setupDrawer();
                    }
                }
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        ThemeApplier.applyTheme(context, fontEnabled, 0);
        // The "dr" key is absent on first use and reads as "a". Item 0 is then selected once and
        // "b" is written, so later launches skip this. firstLaunch marks that this session was the
        // first.
        SharedPreferences drawerPreferences = context.getSharedPreferences("dr", 0);
        String opened = drawerPreferences.getString("dr", "a");
        if (opened.equals("a")) {
            selectDrawerItem(0);
            SharedPreferences.Editor editorPreferences = context.getSharedPreferences("dr", 0).edit();
            editorPreferences.putString("dr", "b");
            // commit writes synchronously, so the one-time marker is stored before setup goes on.
            editorPreferences.commit();
            firstLaunch = true;
        }
        ColorsFragment ClassItem = new ColorsFragment();
        drawerList.setOnItemClickListener(new DrawerItemClickListener(Objects.requireNonNull(ClassItem)));
    }

    /**
     * Only advanced mode with index 4 swaps the key to "bx" and clears firstLaunch. Every other
     * case, including the first-launch call with 0, saves "bookmarksTextColor".
     */
    static void selectDrawerItem(int n) {
        String key = "bookmarksTextColor";
        if (!simpleColors) {
            switch (n) {
                case 4:
                    firstLaunch = false;
                    key = "bx";
                    break;
            }


        }
        boolean shouldOpenPickerScreen = true;
        if (shouldOpenPickerScreen) {
            FR.savePickerPrefs(null, key);
        }
    }

    static void bindAdvancedToggle(RelativeLayout switcherTextHolder) {
        switcherTextHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // simpleColors is read at click time, so it reflects the latest setupDrawer run.
                showAdvancedColorsDialog(simpleColors);

            }
        });
    }

    /**
     * Flips the simple/advanced flag for the current font mode and carries colors and the four
     * margin values across. It ends by rebuilding the drawer.
     */
    private static void toggleSimpleColors() {
        String bookmarksTextHex;
        String bookmarksTextHexAlt;

        SharedPreferences prefs = context.getSharedPreferences("Colors", 0);
        Boolean behavior;

        if (fontEnabled) {
            behavior = prefs.getBoolean("simp", true);
        } else {
            behavior = prefs.getBoolean("simpb", true);
        }
        SharedPreferences.Editor g = prefs.edit();


        // Simple to advanced: the saved "bxh"/"bxhx" colors go back into "bx"/"bxx", and any
        // margin value of 0 is raised to 10.
        if (behavior) {
            if (fontEnabled) {
                g.putBoolean("simp", false);
            } else {
                g.putBoolean("simpb", false);
            }
            bookmarksTextHex = prefs.getString("bxh", "#000000");
            bookmarksTextHexAlt = prefs.getString("bxhx", "#000000");

            int startListPos = 0;
            int endLastPos = 0;
            int startListPosAlt = 0;
            int endLastPosAlt = 0;
            startListPos = prefs.getInt("BM", 0);
            endLastPos = prefs.getInt("HM", 0);
            // The alternate keys default to 10, so when absent they are not written here. On the
            // way back the same default makes them read as 10 and be stored as 0.
            startListPosAlt = prefs.getInt("BMx", 10);
            endLastPosAlt = prefs.getInt("HMx", 10);

            // Worked example: BM 0 becomes 10 here and goes back to 0 in the other branch. BM 7 is
            // left alone in both directions.
            if (startListPos == 0) {
                g.putInt("BM", 10);
            }
            if (startListPosAlt == 0) {
                g.putInt("BMx", 10);
            }
            if (endLastPos == 0) {
                g.putInt("HM", 10);
            }
            if (endLastPosAlt == 0) {
                g.putInt("HMx", 10);
            }

            g.putString("bx", bookmarksTextHex);
            g.putString("bxx", bookmarksTextHexAlt);
            g.commit();
        } else {
            // Advanced to simple: margin values of 10 drop to 0, the border colors are stashed in
            // "bxh"/"bxhx", and the row colors go into "bx"/"bxx".
            SharedPreferences fontValue = context.getSharedPreferences("FONT", 0);

            SharedPreferences.Editor editFont = fontValue.edit();
            editFont.putString("F", "T");
            editFont.commit();
            String backgroundColor = ColorPrefs.getBorderColor(context, true);
            String borderColor = ColorPrefs.getBorderColor(context, false);
            String bookmarksTextHex2 = ColorPrefs.getBookmarksRowColor(context, true);
            String bookmarksTextHexAlt2 = ColorPrefs.getBookmarksRowColor(context, false);
            int startListPos = 0;
            int endLastPos = 0;
            int startListPosAlt = 0;
            int endLastPosAlt = 0;
            startListPos = prefs.getInt("BM", 0);
            endLastPos = prefs.getInt("HM", 0);
            startListPosAlt = prefs.getInt("BMx", 10);
            endLastPosAlt = prefs.getInt("HMx", 10);

            if (startListPos == 10) {
                g.putInt("BM", 0);
            }
            if (startListPosAlt == 10) {
                g.putInt("BMx", 0);
            }
            if (endLastPos == 10) {
                g.putInt("HM", 0);
            }
            if (endLastPosAlt == 10) {
                g.putInt("HMx", 0);
            }

            if (fontEnabled) {
                g.putBoolean("simp", true);
            } else {
                g.putBoolean("simpb", true);
            }

            // The stash is only overwritten when the border differs from the row color. If both
            // are "#ff0000", the previous "bxh" stays.
            if (!backgroundColor.equals(bookmarksTextHex2)) {
                g.putString(("bxh"), backgroundColor);
            }
            g.putString(("bx"), bookmarksTextHex2);
            if (!borderColor.equals(bookmarksTextHexAlt2)) {
                g.putString(("bxhx"), borderColor);
            }
            g.putString(("bxx"), bookmarksTextHexAlt2);
        }
        g.commit();
        setupDrawer();
    }

    static void bindResetFactory(RelativeLayout resetTextHolder) {
        resetTextHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetFactoryDialog();
            }
        });
    }

    /**
     * The explanation dialog shows only while "skipMessage" reads "NOT checked", which is also its
     * value when absent. Otherwise the toggle happens at once.
     */
    private static void showAdvancedColorsDialog(Boolean simpleColors) {
        if (context.getSharedPreferences("MyPrefsFile1", 0).getString("skipMessage", "NOT checked").equals("NOT checked")) {
            AlertDialog.Builder dialog = DialogFactory.createBuilder(context);
            LayoutInflater li = LayoutInflater.from(context);

            View promptsView = li.inflate(R.layout.checkbox, null);
            skipCheckBox = (CheckBox) promptsView.findViewById(R.id.skip);
            // extra 10dp of left padding for the checkbox
            int pixels = 10;
            final float scale = context.getResources().getDisplayMetrics().density;
            // Converts dp to pixels, rounding to nearest. 10dp at density 2.0 gives 20.5,
            // truncated to 20. At density 1.5 it gives 15.5, so 15.
            int dpsAsPixels = (int) (pixels * scale + 0.5f);
            skipCheckBox.setPadding(dpsAsPixels + skipCheckBox.getPaddingLeft(), skipCheckBox.getPaddingTop(), skipCheckBox.getPaddingRight(), skipCheckBox.getPaddingBottom());

            LinearLayout pipe = new LinearLayout(context);
            pipe.setOrientation(LinearLayout.VERTICAL);
            pipe.setPadding(40, 10, 40, 10);

            LinearLayout disclaimer = new LinearLayout(context);
            disclaimer.setOrientation(LinearLayout.VERTICAL);
            disclaimer.setPadding(20, 20, 20, 20);

            TextView title = new TextView(context);

            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setText("Advanced Colors");
            title.setTextColor(Color.parseColor("#00C957"));

            title.setTextSize(28f);
            title.setBackgroundColor(0xff000000);
            dialog.setCustomTitle(title);

            TextView body = new TextView(context);
            body.setTypeface(null, Typeface.BOLD);
            body.setGravity(Gravity.CENTER);
            if (simpleColors) {
                body.setText("\nPressing \"Activate Advanced Colors\" activates" + " \"Margin Color\"" + " adding another layor of color control to your list.\n\n" +
                        "Switching between simple and advanced settings does not erase any color data. So switch as much as you would like.\n\n" +
                        "\"Advanced\" also allows you to customize and reset your colors\n\n");
            } else {
                body.setText("\nPressing \"Activate Simple Colors\" removes " + "your" + " \"Margin Color\"" + " simplifying color control in your list.\n\n" +
                        "Switching between simple and advanced settings does not erase any color data. So switch as much as you would like.\n\n" +
                        "\"Simple\" also removes custom colors settings, BUT does not remove custom colors form your list.\n\n");
            }
            body.setTextSize(18f);
            body.setTextColor(0xffffffff);
            disclaimer.addView(body);

            TextView breaker = new TextView(context);
            if (simpleColors) {
                breaker.setText("Activate Advanced Colors");
            } else {
                breaker.setText("Activate Simple Colors");
            }
            breaker.setTextSize(18f);
            RelativeLayout advancedColorsSwitcher = ItemStyler.wrapAsButton(breaker, context, true);
            disclaimer.addView(advancedColorsSwitcher);

            breaker = new TextView(context);

            breaker.setTypeface(null, Typeface.BOLD);
            breaker.setGravity(Gravity.CENTER);
            breaker.setText(" \n");
            breaker.setTextSize(12f);
            breaker.setTextColor(0xffffffff);

            // The choice is stored on each click, not when the dialog closes. Unchecking writes
            // the same value as the default.
            skipCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skipListLogic = "";

                    boolean checked = skipCheckBox.isChecked();

                    // a checked box stops this dialog from showing again
                    if (checked) {
                        skipListLogic = "checked";
                    } else {
                        skipListLogic = "NOT checked";
                    }
                    SharedPreferences.Editor g = context.getSharedPreferences("MyPrefsFile1", 0).edit();
                    g.putString("skipMessage", skipListLogic);
                    g.commit();
                }
            });
            disclaimer.addView(breaker);
            disclaimer.addView(promptsView);

            // Both dialog handles are closed before the toggle, which rebuilds the drawer. A
            // failing dismiss is ignored so the toggle still runs.
            advancedColorsSwitcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFactory.dismissDialog();
                    if (ColorsFragment.currentDialog != null) {
                        try {
                            ColorsFragment.currentDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                    toggleSimpleColors();
                }
            });

            DialogFactory.showScrollDialog(dialog, disclaimer, 9, currentDialog, context);
        } else {
            toggleSimpleColors();
        }
    }

    /**
     * Same layout and close order as showResetAllDialog; only the reset call differs.
     */
    private static void showResetFactoryDialog() {
        AlertDialog.Builder ab = DialogFactory.createBuilder(context);
        LinearLayout pipe = new LinearLayout(context);
        pipe.setOrientation(LinearLayout.VERTICAL);
        pipe.setPadding(40, 10, 40, 10);
        LinearLayout disclaimer = new LinearLayout(context);
        disclaimer.setOrientation(LinearLayout.VERTICAL);
        disclaimer.setPadding(20, 20, 20, 20);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText("RESET TO FACTORY COLORS");
        title.setTextColor(Color.parseColor("#00C957"));

        title.setTextSize(28f);
        title.setBackgroundColor(0xff000000);

        ab.setCustomTitle(title);
        TextView resetmessage = new TextView(context);
        resetmessage.setTypeface(null, Typeface.BOLD);

        resetmessage.setGravity(Gravity.CENTER);
        resetmessage.setText("\nPRESSING RESET WILL RESTORE ALL ORIGINAL COLORS\n\n");
        resetmessage.setTextSize(18f);
        resetmessage.setTextColor(0xffffffff);
        disclaimer.addView(resetmessage);
        TextView caution = new TextView(context);
        caution.setText("RESET");

        caution.setTextSize(18f);
        RelativeLayout resetTextHolder = ItemStyler.wrapAsButton(caution, context, true);

        disclaimer.addView(resetTextHolder);

        TextView breaker = new TextView(context);
        breaker.setTypeface(null, Typeface.BOLD);

        breaker.setGravity(Gravity.CENTER);
        breaker.setText(" \n");
        breaker.setTextSize(18f);
        breaker.setTextColor(0xffffffff);
        disclaimer.addView(breaker);

        resetTextHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorDefaults.refreshStores(context);
                DialogFactory.dismissDialog();
                if (ColorsFragment.currentDialog != null) {
                    try {
                        ColorsFragment.currentDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
                ScreenNavigator.applyFontMode2(context);
            }
        });

        DialogFactory.showScrollDialog(ab, disclaimer, 10, currentDialog, context);
    }


    public void applyFontSettings() {
        ScreenUtils.lockPortraitOnSmallScreen(context);
    }

    /**
     * drawerToggle is created in setupDrawer from onCreateView, which the fragment lifecycle runs
     * before this callback. syncState then matches the indicator to the drawer's current state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * context must be set before setupDrawer, because every static helper reads it. rootView must
     * be inflated before setupDrawer looks up the drawer views in it.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        context = FR.getAppContext();
        FR.navigateTo("CR");
        ScreenRouter.setActionBarTitle("Colors", context);
        ScreenUtils.lockPortraitOnSmallScreen(context);
        rootView = layoutInflater.inflate(R.layout.activity_base_drawer, viewGroup, false);


        setupDrawer();
        ColorPickerScreen.setUpScreen(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        rootView = null;
        drawerLayout = null;
        drawerList = null;
        drawerAdapter = null;
        drawerToggle = null;
        skipCheckBox = null;
        currentDialog = null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toggle gets the first chance at the item and returns true when it consumes it.
        return drawerToggle.onOptionsItemSelected(menuItem) || super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
