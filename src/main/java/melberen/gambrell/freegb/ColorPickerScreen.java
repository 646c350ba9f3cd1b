/*
 * Runs a color-picking screen whose job is set by a stored mode string. It loads the current color
 * for that mode from SharedPreferences or from a bookmark row, and shows it in the picker, the hex
 * field and the preview views. When the action button is pressed, it writes the picked color back
 * to the matching preference key or database rows. All state lives in static fields, so
 * setUpScreen must run first, once the fragment's root view exists. The picker touch listener, the
 * hex-field watcher and the copy, apply and action buttons share those fields and views, and each
 * one sets black or white contrast backgrounds from a luminance threshold of 200. Theme-specific
 * preference keys are the same name with an x added for the non-primary theme.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The lifecycle overrides here only call through to the superclass. setUpScreen does the real
 * setup, and it runs against the root view returned by ColorsFragment.getRootView().
 */
public class ColorPickerScreen extends ColorsFragment {

    /**
     * Holds the ids of the rows a multi-row edit targets, read from FR.getThirdBundle() under the
     * key "AAA". updateRowColors and updateTextColors unbox each element and widen it to a long
     * id.
     */
    static ArrayList selectedIds;
    /**
     * Id of the single row that the four *This modes read at startup and update on save.
     * setUpScreen assigns it only on the shortcut path, from "poop"/"rI" with default 0, so every
     * other mode uses whatever value the static field already holds.
     */
    static long rowId;

    static View rootView2;
    private static String labelName;
    /**
     * Chooses which starting color is loaded and which saver the action button calls. A null value
     * in the "dr" preferences sends setUpScreen down the shortcut path, which then replaces it
     * with "ds".
     */
    static String pickerMode;
    static TextView labelView;
    static TextView actionButton;
    /**
     * When true, the button previews the color as its text color; when false, as its background.
     * showLabel sets it, and applyColor, the touch listener and the action button read it outside
     * the custom modes.
     */
    static Boolean textColorMode = true;
    /**
     * Inside the custom flows, picks text preview (true) over background preview (false). The
     * touch, text and startup handlers use it to choose which side of the button gets black or
     * white.
     */
    static Boolean customTextMode = false;
    /**
     * Marks the custom, shortcut and margin flows. In these flows every recolor also rewrites the
     * button label, because the handlers set the label again after changing its colors.
     */
    static Boolean customMode = false;
    /**
     * Set by beforeTextChanged to the last seven-character hex text. When a new seven-character
     * value fails to parse, the watcher puts this value back.
     */
    static String previousHex;
    /**
     * Latest picker color as lowercase #rrggbb, rebuilt on every touch event.
     */
    static String currentHex = null;
    static CP colorPicker;
    static ItemDatabase bookmarkDao;
    static ItemDatabase2 bookmarkDaoLegacy;
    private static StateListDrawable pressedDrawable;
    private static String lastSetLabel;
    private static Bitmap sourceBitmap;
    private static Bitmap scaledThumb;
    private static TextView extraButton;
    static Boolean shortcutMode = false;
    static Boolean marginMode = false;
    static RelativeLayout topLayout;
    /**
     * 0 for the normal modes. 1 on the shortcut path: imgTry previews the color, the copy button
     * does not store, and saving skips applyFontMode2. 3 is set just before a multi-row save.
     */
    static int pickerState = 0;
    /**
     * Counts the sampled touches whose luminance was below 40. It is static and setUpScreen does
     * not reset it, so the count carries across visits.
     */
    static int darkTapCount = 0;
    /**
     * Cycles 0 through 8 across touch events, so the dark-color sample is taken on every ninth
     * event.
     */
    static int tapCounter = 0;

    /**
     * When false, the touch, text and startup handlers leave the label's colors alone. showLabel
     * sets it false even as it makes the label visible.
     */
    static Boolean labelVisible = true;
    /**
     * Cached from the "FONT" preference "a" (default true). It decides between bookmarkDao and
     * bookmarkDaoLegacy and between the plain and x-suffixed preference keys everywhere in this
     * class.
     */
    static boolean isPrimaryTheme;
    /**
     * Assigned in setUpScreen from FR.getAppContext(). Every preference read and write here goes
     * through it.
     */
    static Context appContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Passes the context cached by setUpScreen to ActivityTracker before the superclass resume
        // runs.
        ActivityTracker.resume(appContext);
        super.onResume();
    }

    /**
     * Switches the flags to the shortcut-background flow and sets the matching button label. After
     * that, each recolor picks "Set Shortcut Background" because shortcutMode is true and
     * marginMode is false.
     */
    private static void showShortcutPicker() {
        shortcutMode = true;
        ActivityLauncher.closeMenu(drawerList);
        actionButton.setText("Set Shortcut Background");
        customMode = true;
    }

    private static void showBookmarksTextPicker() {

        // Both colors come from ColorPrefs for the current theme. The text color goes to the
        // picker and hex field, and the row color to the button background.
        String color2 = ColorPrefs.getBookmarksTextColor(appContext, isPrimaryTheme);

        String color1 = ColorPrefs.getBookmarksRowColor(appContext, isPrimaryTheme);

        // Passing null colors makes showLabel return before it colors the label. Only the label
        // text, the "Set …" button label and textColorMode (true here) change.
        showLabel("Bookmarks Text Color", textColorMode, null, null);
        applyColor(color2, color1);
    }

    /**
     * Same as showShortcutPicker, plus marginMode. With marginMode set, every later relabel
     * chooses "Set Margin Color" over "Set Shortcut Background".
     */
    private static void showMarginPicker() {
        marginMode = true;
        shortcutMode = true;
        ActivityLauncher.closeMenu(drawerList);
        actionButton.setText("Set Margin Color");
        customMode = true;
    }

    /**
     * Every database update in this class calls this right after writing, so FR.startLoader runs
     * once per save, including once after a whole multi-row loop.
     */
    static void reloadRows() {
        FR.startLoader();
    }

    /**
     * Gives the top bar its closed-drawer background (hamm) and closes the drawer. Used on entry
     * to the mC, bx and multi modes.
     */
    static void setupDrawer() {
        topLayout.setBackgroundResource(R.drawable.hamm);
        ActivityLauncher.closeMenu(drawerList);
    }

    /**
     * Must run before any other static method here, because it assigns rootView2, labelView,
     * actionButton, colorPicker, topLayout and appContext. The steps run in order: reset the
     * flags, open the database, wire the drawer toggles, resolve the mode, load the starting
     * color, attach the listeners, then apply the starting contrast.
     */
    @SuppressLint("ClickableViewAccessibility")
    static void setUpScreen(View rootView) {

        // rootView2 first takes the passed view. It is replaced a few steps later by
        // ColorsFragment.getRootView(), and all view lookups after that use the replacement.
        rootView2 = rootView;
        appContext = FR.getAppContext();
        isPrimaryTheme = appContext.getSharedPreferences("FONT", 0).getBoolean("a", true);

        // These flags are static and outlive the view, so each setup clears whatever an earlier
        // visit left before the mode handling sets them again.
        shortcutMode = false;

        marginMode = false;

        pickerState = 0;
        customMode = false;
        customTextMode = false;

        rootView2 = ColorsFragment.getRootView();

        if (isPrimaryTheme) {
            // Only the database for the active theme is obtained. DatabaseFactory.getDatabase
            // receives the field's current value, and its result is stored back into that field.
            bookmarkDao = DatabaseFactory.getDatabase(bookmarkDao, appContext);
        } else {
            bookmarkDaoLegacy = DatabaseFactory.getDatabase(bookmarkDaoLegacy, appContext);
        }

        topLayout = (RelativeLayout) rootView2.findViewById(R.id.b7);

        // Tapping the top bar toggles the drawer and swaps its background: backt while the drawer
        // is open, hamm while it is closed.
        topLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ActivityLauncher.isMenuOpen(drawerList)) {
                    topLayout.setBackgroundResource(R.drawable.hamm);
                    ActivityLauncher.closeMenu(drawerList);
                } else {
                    topLayout.setBackgroundResource(R.drawable.backt);
                    ActivityLauncher.openMenu(drawerList);
                }
            }
        });

        extraButton = (TextView) rootView2.findViewById(R.id.button3);

        // On the first launch the drawer is opened and the flag is cleared. Later setups only
        // match the bar's background to the drawer's current state.
        if (firstLaunch) {
            toggleSimpleColors();
            ActivityLauncher.openMenu(drawerList);
            firstLaunch = false;
        } else {
            if (ActivityLauncher.isMenuOpen(drawerList)) {
                topLayout.setBackgroundResource(R.drawable.backt);
            } else {
                // When the drawer is closed the bar ends with hamm, because the backt set just
                // before is replaced at once.
                topLayout.setBackgroundResource(R.drawable.backt);
                topLayout.setBackgroundResource(R.drawable.hamm);
            }
        }

        // extraButton toggles the drawer exactly as a tap on the top bar does.
        extraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ActivityLauncher.isMenuOpen(drawerList)) {
                    topLayout.setBackgroundResource(R.drawable.hamm);
                    ActivityLauncher.closeMenu(drawerList);
                } else {
                    topLayout.setBackgroundResource(R.drawable.backt);
                    ActivityLauncher.openMenu(drawerList);
                }
            }
        });

        // This layout starts invisible each time. Only the dark-touch sequence in the picker
        // listener makes it visible.
        RelativeLayout settingPrompt = (RelativeLayout) rootView2.findViewById(R.id.top_layout);
        settingPrompt.setVisibility(View.INVISIBLE);

        final EditText colorText = (EditText) rootView2.findViewById(R.id.color);
        final View copyTarget = rootView2.findViewById(R.id.copy);
        labelView = (TextView) rootView2.findViewById(R.id.t1);
        final ImageView imgTry = (ImageView) rootView2.findViewById(R.id.t1ty);
        actionButton = (TextView) rootView2.findViewById(R.id.button);
        SharedPreferences darkRainbow = appContext.getSharedPreferences("Colors", 0);
        // "food1" holds the last copied color. A stored value that Color.parseColor rejects is
        // ignored, so the swatch keeps its default instead of setup failing.
        String copyColor = darkRainbow.getString("food1", null);

        if (copyColor != null) {
            try {
                copyTarget.setBackgroundColor(Color.parseColor(copyColor));
            } catch (IllegalArgumentException e) {
            }
        }

        colorPicker = (CP) rootView2.findViewById(R.id.colorPicker);

        SharedPreferences s2 = appContext.getSharedPreferences("dr", 0);

        // labelName is the item name placed before " Background Color" or " Text Color" in the
        // label of the four *This modes.
        labelName = s2.getString("object2", null);
        pickerMode = s2.getString("picker", null);

        StringBuilder sb = new StringBuilder();
        sb.append(labelName);

        // For a non-null mode, a series of independent equality checks set the flags and button
        // label. Because each check compares against a different string, a mode matches at most
        // one of them.
        if (pickerMode != null) {
            if (pickerMode.equals("mC")) {
                actionButton.setText("Menu Button Color");
                setupDrawer();

            }
            // imgTry is used only on the shortcut path, so it is hidden for every named mode.
            imgTry.setVisibility(View.GONE);
            if (pickerMode.equals("bx")) {
                showMarginPicker();
                setupDrawer();

            }
            // labeling is true only for labelRowColor.
            boolean labeling = false;
            if (pickerMode.equals("labelRowColor")) labeling = true;
            if (pickerMode.equals("linkTextColorMulti")) {
                customMode = true;
                customTextMode = true;
                setupDrawer();
                actionButton.setText("Set Custom Text");
            }

            if (pickerMode.equals("linkRowColorMulti")) {
                customMode = true;
                customTextMode = false;
                setupDrawer();
                actionButton.setText("Set Custom Background");
            }

            if (pickerMode != null) {

                // In bookmarksTextColor mode, the label text, button colors, hex field and picker
                // are pre-filled from ColorPrefs.
                if (pickerMode.equals("bookmarksTextColor")) {
                    showBookmarksTextPicker();
                }
            } else if (!labeling) {

                pickerMode = "bookmarksTextColor";

                if (!customMode) {
                    showBookmarksTextPicker();
                }
            }

        } else {

            // shortcut mode

            showShortcutPicker();

            // Shortcut path: imgTry becomes the preview and the label is hidden. The mode is
            // forced to "ds" so that the action button stores the color in "poop"/"cC".
            pickerState = 1;
            labelView.setVisibility(View.GONE);
            rowId = appContext.getSharedPreferences("poop", 0).getLong("rI", 0);
            // qq is the thumbnail side in pixels, default 100.
            int qq = appContext.getSharedPreferences("poop", 0).getInt("qq", 100);

            // The copy swatch starts with the stored shortcut color, white if none is stored.
            copyTarget.setBackgroundColor(Color.parseColor(appContext.getSharedPreferences("poop", 0).getString("cC", "#ffffff")));
            labelName = "r";
            pickerMode = "ds";

            // The pressed state shows white and the unpressed state is transparent
            // (ColorDrawable(0)). Later setBackgroundColor calls on imgTry replace this drawable
            // with a plain color.
            pressedDrawable = new StateListDrawable();

            String compareValue = "#FFFFFF";

            int c = Color.parseColor(compareValue);

            pressedDrawable.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(0));
            pressedDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(c));

            imgTry.setBackground(pressedDrawable);

            imgTry.requestLayout();

            // The view is a square of qq*2 pixels and the bitmap a square of qq, centered without
            // scaling. With qq = 100 that gives a 200 by 200 view with a 50-pixel border on each
            // side, where the background preview color shows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(qq * 2, qq * 2);
            params.gravity = Gravity.CENTER;

            imgTry.setLayoutParams(params);
            imgTry.setBackground(pressedDrawable);

            // Passing true to createScaledBitmap filters the resize, which smooths the thumbnail.
            scaledThumb = Bitmap.createScaledBitmap(sourceBitmap, qq, qq, true);

            imgTry.setImageBitmap(scaledThumb);
            imgTry.setScaleType(ImageView.ScaleType.CENTER);
        }

        // Multi-row ids arrive in the third bundle. Without a bundle, selectedIds keeps the value
        // from before.
        Bundle currentExtras = FR.getThirdBundle();

        if (currentExtras != null) {
            selectedIds = currentExtras.getIntegerArrayList("AAA");
        }

        colorPicker.getRootView().setBackgroundColor(Color.parseColor("#cccccc"));

        Cursor work2;

        // The cursor for rowId is opened in every mode but read only in the four *This modes. It
        // stays open until the starting color has been applied.
        if (isPrimaryTheme) {
            work2 = bookmarkDao.getItemById(rowId);
        } else {
            work2 = bookmarkDaoLegacy.getItemById(rowId);
        }

        work2.moveToFirst();
        // Each mode block below sets selection to the starting color. The parsing that follows
        // needs it to be '#' followed by six hex digits.
        String selection = null;

        // bx shows "Default Margin" and starts from ColorPrefs.getBorderColor for the theme.
        if (pickerMode.equals("bx")) {
            labelView.setText("Default Margin");
            selection = ColorPrefs.getBorderColor(appContext, isPrimaryTheme);
        }

        // ds starts from the stored shortcut color, white by default.
        if (pickerMode.equals("ds")) selection = appContext.getSharedPreferences("poop", 0).getString("cC", "#ffffff");

        // The mode blocks that follow read the default for the theme from "Colors". The key is the
        // mode name itself, with an x added for the non-primary theme.
        if (pickerMode.equals("labelRowColor")) {
            labelView.setText("Default Label Background Color");
            SharedPreferences sharedPref = appContext.getSharedPreferences("Colors", 0);

            if (isPrimaryTheme) selection = sharedPref.getString("labelRowColor", "#000000");
            else
                selection = sharedPref.getString("labelRowColorx", "#000000");
        }

        if (pickerMode.equals("labelTextColor")) {
            labelView.setText("Default Label Text Color");
            SharedPreferences sharedPref = appContext.getSharedPreferences("Colors", 0);

            if (isPrimaryTheme) selection = sharedPref.getString("labelTextColor", "#b8b8b8");
            else selection = sharedPref.getString("labelTextColorx", "#b8b8b8");
        }

        if (pickerMode.equals("bookmarksRowColor")) {
            labelView.setText("Default Bookmarks Background Color");
            SharedPreferences sharedPref = appContext.getSharedPreferences("Colors", 0);

            if (isPrimaryTheme) selection = sharedPref.getString("bookmarksRowColor", "#b8b8b8");
            else selection = sharedPref.getString("bookmarksRowColorx", "#b8b8b8");
        }

        if (pickerMode.equals("bookmarksTextColor")) {
            labelView.setText("Defaukt Bookmarks Text Color");
            SharedPreferences sharedPref = appContext.getSharedPreferences("Colors", 0);

            if (isPrimaryTheme) selection = sharedPref.getString("bookmarksTextColor", "#000000");
            else selection = sharedPref.getString("bookmarksTextColorx", "#000000");
        }

        // The multi modes start from the bookmarks defaults, because the selected rows can hold
        // different colors.
        if (pickerMode.equals("linkTextColorMulti")) {
            labelView.setText("Custom Text Color");

            SharedPreferences sharedPref = appContext.getSharedPreferences("Colors", 0);

            if (isPrimaryTheme) selection = sharedPref.getString("bookmarksTextColor", "#000000");
            else selection = sharedPref.getString("bookmarksTextColorx", "#000000");
        }

        if (pickerMode.equals("linkRowColorMulti")) {
            labelView.setText("Custom Background Color");
            SharedPreferences sharedPref = appContext.getSharedPreferences("Colors", 0);

            if (isPrimaryTheme) selection = sharedPref.getString("bookmarksRowColor", "#b8b8b8");
            else selection = sharedPref.getString("bookmarksRowColorx", "#b8b8b8");
        }


        if (pickerMode.equals("labelRowColorThis")) {
            // The label reads labelName plus the suffix. sb is emptied after use.
            labelView.setText(sb.append(" Background Color").toString());
            sb.setLength(0);
            selection = work2.getString(work2.getColumnIndex("item_rowcolor"));
            // When the row's stored value is the string allDonkeys, the theme's label default from
            // "Colors" is shown instead of the column value.
            if (selection.equals("allDonkeys")) {
                SharedPreferences sharedPref = appContext.getSharedPreferences("Colors", 0);

                selection = sharedPref.getString(isPrimaryTheme ? "labelRowColor" : "labelRowColorx", "#b8b8b8");
            }
        }

        if (pickerMode.equals("labelTextColorThis")) {
            labelView.setText(sb.append(" Text Color").toString());
            sb.setLength(0);
            selection = work2.getString(work2.getColumnIndex("item_textcolor"));
            if (selection.equals("allDonkeys")) {
                SharedPreferences sharedPref = appContext.getSharedPreferences("Colors", 0);

                selection = sharedPref.getString(isPrimaryTheme ? "labelTextColor" : "labelTextColorx", "#b8b8b8");
            }
        }


        // The link modes read the same item_rowcolor and item_textcolor columns as the label
        // modes. They differ only in falling back to the bookmarks defaults instead of the label
        // defaults.
        if (pickerMode.equals("linkRowColorThis")) {
            labelView.setText(sb.append(" Background Color").toString());
            sb.setLength(0);
            selection = work2.getString(work2.getColumnIndex("item_rowcolor"));
            if (selection.equals("allDonkeys")) {
                SharedPreferences sharedPref = appContext.getSharedPreferences("Colors", 0);

                selection = sharedPref.getString(isPrimaryTheme ? "bookmarksRowColor" : "bookmarksRowColorx", "#b8b8b8");
            }
        }

        if (pickerMode.equals("linkTextColorThis")) {
            labelView.setText(sb.append(" Text Color").toString());
            sb.setLength(0);
            selection = work2.getString(work2.getColumnIndex("item_textcolor"));
            if (selection.equals("allDonkeys")) {
                SharedPreferences sharedPref = appContext.getSharedPreferences("Colors", 0);

                selection = sharedPref.getString(isPrimaryTheme ? "bookmarksTextColor" : "bookmarksTextColorx", "#000000");
            }
        }

        // mC starts from "poop"/"Mc", white by default.
        if (pickerMode.equals("mC"))
            selection = appContext.getSharedPreferences("poop", 0).getString("Mc", "#ffffff");

        // With the '#' removed, six digits parse to an int whose alpha byte is zero. For example,
        // "#b8b8b8" gives 0x00b8b8b8, which is 12105912.
        final int color1 = Integer.parseInt(selection.replaceFirst("^#", ""), 16);
        colorText.setTextColor(Color.parseColor(selection));
        colorText.setText(selection);
        colorPicker.setColor(color1);

        // Runs on every touch event the picker delivers. It reads the picker's color, chooses
        // black or white contrast backgrounds, then updates the previews and the button. Returning
        // false leaves the event to the picker itself.
        colorPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int color = colorPicker.getColor();

                // Only the red, green and blue channels are kept, as lowercase two-digit hex. For
                // example, red 255, green 128, blue 0 gives "#ff8000".
                currentHex = String.format("#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));

                String hexColor = currentHex.substring(1);

                // The hex is parsed back through Long and the result is cast to int, then split
                // into 8-bit channels by shifting and masking.
                int color1 = (int) Long.parseLong(hexColor, 16);

                int r = (color1 >> 16) & 0xFF;
                int g = (color1 >> 8) & 0xFF;
                int b = (color1 >> 0) & 0xFF;

                // relative luminance of the picked color
                double lightness = (0.2126 * r + 0.7152 * g + 0.0722 * b);

                double amount = lightness;

                // The weighted sum ranges from 0 to 255, and above 200 the color counts as light.
                // For example, #ffff00 gives 54.2 + 182.4 = 236.6, so it gets black contrast,
                // while #00ff00 gives 182.4 and gets white.
                if (amount > 200) {
                    colorText.setBackgroundColor(Color.BLACK);
                    // On the shortcut path imgTry gets the contrast background. Otherwise the
                    // label gets it, but only while labelVisible is true.
                    if (pickerState == 1) imgTry.setBackgroundColor(Color.parseColor("#000000"));
                    else {
                        if (labelVisible) labelView.setBackgroundColor(
                                Color.parseColor("#000000"));
                    }

                    // In custom text mode, black goes behind the button text. In custom background
                    // mode, the button text turns black while the background takes currentHex
                    // further down.
                    if (customMode) {
                        if (customTextMode) {
                            actionButton.setBackgroundColor(Color.parseColor("#000000"));
                            actionButton.setText("Set Custom Text");
                        } else {
                            actionButton.setTextColor(Color.parseColor("#000000"));
                            actionButton.setText("Set Custom Background");
                        }
                    }

                    if (pickerState == 1) imgTry.setBackgroundColor(Color.parseColor("#000000"));
                    else {
                        if (labelVisible) labelView.setBackgroundColor(Color.parseColor(
                                "#000000"));
                    }

                } else {

                    // For dark colors the contrast is white. In custom background mode the
                    // shortcut and margin flags choose the label, the same as at startup.
                    if (customMode) {
                        if (customTextMode) {
                            actionButton.setBackgroundColor(Color.parseColor("#ffffff"));
                            actionButton.setText("Set Custom Text");
                        } else {
                            actionButton.setTextColor(Color.parseColor("#ffffff"));
                            if (shortcutMode) {
                                if (marginMode) {
                                    actionButton.setText("Set Margin Color");
                                } else {
                                    actionButton.setText("Set Shortcut Background");
                                }
                            } else {
                                actionButton.setText("Set Custom Background");
                            }
                        }
                    }

                    colorText.setBackgroundColor(Color.parseColor("#ffffff"));
                    if (pickerState == 1) imgTry.setBackgroundColor(Color.parseColor("#ffffff"));
                    else {
                        if (labelVisible) labelView.setBackgroundColor(Color.parseColor(
                                "#ffffff"));
                    }
                }

                // on every ninth touch, count very dark picks; the seventh shows the hidden layout
                if (tapCounter == 8) {
                    // The counter is reset first, then the same luminance is computed in doubles,
                    // and below 40 counts as dark. For example, #202020 gives 32, which is dark,
                    // while #303030 gives 48, which is not.
                    tapCounter = 0;

                    int color2 = (int) Long.parseLong(hexColor, 16);
                    double r2 = (color2 >> 16) & 0xFF;
                    double g2 = (color2 >> 8) & 0xFF;
                    double b2 = (color2 >> 0) & 0xFF;

                    double lightness3 = (0.2126 * r2 + 0.7152 * g2 + 0.0722 * b2);


                    if (lightness3 < 40) {
                        darkTapCount++;

                        // The layout is shown only when the count reaches exactly seven. Later
                        // dark samples push the count past seven, so they do not show it again.
                        if (darkTapCount == 7 && lightness3 < 45) {
                            settingPrompt.setVisibility(View.VISIBLE);
                            Button show = (Button) rootView2.findViewById(R.id.butt);
                            // The butt button hides the layout again. Its listener is set anew
                            // each time the layout is shown.
                            show.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    settingPrompt.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }
                } else {
                    // Starting from 0, eight increments reach 8, and the next event takes the
                    // sample and resets, so one sample is taken per nine events.
                    tapCounter++;
                }

                // Runs after the contrast choice so the preview color lands on top. The hex field
                // shows currentHex in its own color, and imgTry's background (shortcut path) or
                // the label's text takes it too.
                colorText.setTextColor(Color.parseColor(currentHex));
                colorText.setText(currentHex);
                if (pickerState == 1) {
                    imgTry.setBackgroundColor(Color.parseColor(currentHex));
                } else {
                    if (labelVisible) labelView.setTextColor(
                            Color.parseColor(currentHex));
                }
                // Custom modes color the button text or the button background according to
                // customTextMode. The other modes use textColorMode.
                if (customMode) {
                    if (customTextMode) {
                        actionButton.setTextColor(Color.parseColor(currentHex));
                    } else {
                        actionButton.setBackgroundColor(Color.parseColor(currentHex));
                    }
                } else {
                    if (textColorMode) {
                        actionButton.setTextColor(Color.parseColor(currentHex));
                    } else {
                        actionButton.setBackgroundColor(Color.parseColor(currentHex));
                    }
                }

                return false;
            }
        });

        // Runs after the touch listener is attached. It repeats the starting sync of the field and
        // picker, and also colors imgTry or the label with the starting color.
        final int color2 = Integer.parseInt(selection.replaceFirst("^#", ""), 16);
        colorText.setTextColor(Color.parseColor(selection));
        colorText.setText(selection);
        if (pickerState == 1) {
            imgTry.setBackgroundColor(Color.parseColor(selection));
        } else {
            if (labelVisible) labelView.setTextColor(Color.parseColor(selection));
        }
        colorPicker.setColor(color2);

        // The cursor was needed only to read selection, so it is closed here.
        work2.close();

        Button copy = (Button) rootView2.findViewById(R.id.button1);
        // Copies the hex field text as "food1" when Color.parseColor accepts it, painting
        // copyTarget with it as the check. On the shortcut path (pickerState 1) the swatch is
        // painted but nothing is stored.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                boolean color = true;
                EditText colorText = (EditText) rootView2.findViewById(R.id.color);
                String color2 = String.valueOf(colorText.getText());

                try {
                    copyTarget.setBackgroundColor(Color.parseColor(color2));
                } catch (IllegalArgumentException e) {
                    color = false;
                }
                if (color) {

                    try {

                        if (pickerState == 0) {
                            SharedPreferences.Editor poop2 = appContext.getSharedPreferences("Colors", 0).edit();
                            poop2.putString("food1", color2);
                            // commit writes synchronously before returning, so the apply button
                            // sees the value at once.
                            poop2.commit();
                        }
                    } catch (IllegalArgumentException e) {
                        showInvalidHexToast();
                    }
                } else showInvalidHexToast();

            }

            private void showInvalidHexToast() {
                ToastHelper.showLongToast(appContext, "Can only COPY valid hex color");
            }
        });

        Button apply = (Button) rootView2.findViewById(R.id.button2);
        // Pastes the copied color. The picker's current color is the default, so without a stored
        // "food1" this reselects the color already shown. The setText call runs the hex watcher.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                EditText colorText = (EditText) rootView2.findViewById(R.id.color);

                int c = colorPicker.getColor();
                String color2 = String.format("#%02x%02x%02x", Color.red(c), Color.green(c), Color.blue(c));
                SharedPreferences darkRainbow = appContext.getSharedPreferences("Colors", 0);

                String color1 = darkRainbow.getString("food1", color2);

                colorText.setText(color1);
                if (textColorMode) {
                    actionButton.setTextColor(Color.parseColor(color1));
                } else {
                    actionButton.setBackgroundColor(Color.parseColor(color1));
                }

                colorText.setTextColor(Color.parseColor(color1));
                int color = Color.parseColor(color1);
                colorPicker.setColor(color);

                // The picker view is invalidated so it redraws with the pasted color.
                View pickerMismatch = rootView2.findViewById(R.id.colorPicker);
                pickerMismatch.invalidate();
            }
        });

        // Sets the starting button look for the mode. Custom text mode gets a white background,
        // custom background mode gets black text plus its flow label, and the other modes preview
        // selection on the side set by textColorMode.
        if (customMode) {

            if (customTextMode) {
                actionButton.setBackgroundColor(Color.parseColor("#ffffff"));
                labelView.setText("Custom Text Color");
                actionButton.setText("Set Custom Text");
            } else {
                actionButton.setTextColor(Color.parseColor("#000000"));
                if (shortcutMode) {
                    if (marginMode) {
                        actionButton.setText("Set Margin Color");
                    } else {
                        actionButton.setText("Set Shortcut Background");
                    }
                } else {
                    actionButton.setText("Set Custom Background");
                }
            }
        } else {

            if (textColorMode) {
                actionButton.setTextColor(Color.parseColor(selection));
            } else {
                actionButton.setBackgroundColor(Color.parseColor(selection));
            }
        }

        // Applies the touch listener's luminance threshold to the starting color. substring(1)
        // drops the '#' before parsing.
        String hexColor2 = selection.substring(1);

        int rgb = (int) Long.parseLong(hexColor2, 16);

        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = (rgb >> 0) & 0xFF;

        double lightness = (0.2126 * r + 0.7152 * g + 0.0722 * b);

        final double amount = lightness;

        // Light start: the label background and custom button text go black. Outside the custom
        // modes, background preview mode gets black button text so it stays readable on the
        // colored background.
        if (amount > 200) {
            if (labelVisible) {
                labelView.setBackgroundColor(Color.parseColor("#000000"));
            }
            if (customMode) actionButton.setTextColor(Color.parseColor("#000000"));
            if (customMode) {
                if (customTextMode) {
                    labelView.setText("Custom TEXT Color");
                } else {
                    if (labelVisible) {
                        labelView.setText("Custom Background Color");
                    }

                    if (shortcutMode) {
                        if (marginMode) {
                            actionButton.setText("Set Margin Color");
                        } else {
                            actionButton.setText("Set Shortcut Background");
                        }
                    } else {
                        actionButton.setText("Set Custom Background");
                    }
                }
            } else {
                if (!textColorMode) actionButton.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            // Dark start: the hex field background turns white, and the custom and
            // background-preview button texts turn white.
            colorText.setBackgroundColor(Color.parseColor("#ffffff"));
            if (customMode) {
                if (customTextMode) {
                    actionButton.setBackgroundColor(Color.parseColor("#ffffff"));
                    actionButton.setText("Set Custom Text");
                } else {
                    actionButton.setTextColor(Color.parseColor("#ffffff"));
                    if (shortcutMode) {
                        if (marginMode) {
                            actionButton.setText("Set Margin Color");
                        } else {
                            actionButton.setText("Set Shortcut Background");
                        }
                    } else {
                        actionButton.setText("Set Custom Background");
                    }
                }
            } else {
                if (!textColorMode) actionButton.setTextColor(Color.parseColor("#ffffff"));
            }
        }


        // Checks the hex field and syncs the picker to it, then saves the picker's color to the
        // target of the current mode. Saving happens only while move stays true.
        actionButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                boolean move = true;

                EditText colorText = (EditText) rootView2.findViewById(R.id.color);

                final String s = String.valueOf(colorText.getText());
                // The pattern accepts only lowercase hex after '#', with three, six or eight
                // digits. Any other text skips this block with move still true, so the picker's
                // unchanged color is what gets saved.
                if (Pattern.compile("#([0-9a-f]{3}|[0-9a-f]{6}|[0-9a-f]{8})").matcher(s).matches()) {

                    try {

                        // Eight digits above 7fffffff make Integer.parseInt throw
                        // NumberFormatException, and a three-digit form parses but
                        // Color.parseColor rejects it. Both are IllegalArgumentException, so both
                        // end in the toast with move set to false and nothing saved.
                        int color = Integer.parseInt(s.replaceFirst("^#", ""), 16);
                        if (textColorMode) actionButton.setTextColor(Color.parseColor(s));
                        else actionButton.setBackgroundColor(Color.parseColor(s));

                        colorText.setTextColor(Color.parseColor(s));

                        colorPicker.setColor(color);

                        View pickerMismatch = rootView2.findViewById(R.id.colorPicker);
                        pickerMismatch.invalidate();

                    } catch (IllegalArgumentException e) {
                        ToastHelper.showLongToast(appContext, "Please enter a valid hex color");
                        move = false;
                    }
                }

                if (move) {

                    // The saved value is always read back from the picker and reformatted, so
                    // every store is lowercase six-digit #rrggbb. The setText runs the hex watcher
                    // with that same value.
                    int c = colorPicker.getColor();
                    String color2 = String.format("#%02x%02x%02x", Color.red(c), Color.green(c), Color.blue(c));

                    colorText.setText(color2);


                    // Each check compares the same pickerMode against a different string, so at
                    // most one mode's saver runs.
                    if (pickerMode.equals("linkTextColorMulti")) {
                        pickerState = 3;
                        updateTextColors(color2, selectedIds);


                    }
                    if (pickerMode.equals("linkRowColorMulti")) {
                        pickerState = 3;
                        updateRowColors(color2, selectedIds);


                    }

                    if (pickerMode.equals("ds")) {

                        saveCustomColor(color2);
                    }

                    if (pickerMode.equals("mC")) {
                        saveMenuButtonColor(color2);

                    }

                    if (pickerMode.equals("bx")) {

                        saveBookmarkRowColor(color2);

                    }

                    if (pickerMode.equals("labelRowColor")) {
                        saveLabelRowColor(color2);

                    }

                    if (pickerMode.equals("labelTextColor")) {
                        saveLabelTextColor(color2);

                    }


                    if (pickerMode.equals("bookmarksRowColor")) {
                        if (isPrimaryTheme) {
                            // When "simp" ("simpb" for the other theme) is true, which is the
                            // default, the row color is also written to "bx"/"bxx", the keys the
                            // bx mode's saver writes.
                            if (appContext.getSharedPreferences("Colors", 0).getBoolean("simp", true)) {
                                saveBookmarksRowColor(color2);
                                saveBookmarkRowColor(color2);
                            } else {
                                saveBookmarksRowColor(color2);
                            }
                        } else {
                            if (appContext.getSharedPreferences("Colors", 0).getBoolean("simpb", true)) {
                                saveBookmarksRowColor(color2);
                                saveBookmarkRowColor(color2);
                            } else {
                                saveBookmarksRowColor(color2);
                            }
                        }
                    }

                    if (pickerMode.equals("bookmarksTextColor")) {
                        saveBookmarksTextColor(color2);

                    }

                    // The *This modes update only the row held in rowId.
                    if (pickerMode.equals("labelRowColorThis")) {
                        updateRowColor(color2, rowId);


                    }

                    if (pickerMode.equals("labelTextColorThis")) {
                        updateTextColor(color2, rowId);

                    }

                    if (pickerMode.equals("linkRowColorThis")) {
                        updateLinkRowColor(color2, rowId);


                    }

                    if (pickerMode.equals("linkTextColorThis")) {
                        updateLinkTextColor(color2, rowId);


                    }

                    // The shortcut path skips applyFontMode2. On that path, handleSave goes to
                    // openScreen54 instead.
                    if (pickerState != 1) ScreenNavigator.applyFontMode2(appContext);


                }


            }

            // Writes "poop"/"cC" with no theme suffix. The ds mode reads this key at startup.
            private void saveCustomColor(String rgb) {
                SharedPreferences darkRainbow = appContext.getSharedPreferences("poop", 0);
                SharedPreferences.Editor poop = darkRainbow.edit();
                poop.putString("cC", rgb);
                poop.commit();
            }

            // The row color is the fifth value after the id. The text-color updates put the color
            // sixth and pass null everywhere else.
            private void updateRowColor(String color2, long bn) {
                if (isPrimaryTheme) {
                    bookmarkDao.updateItem(bn, null, null, null, null, color2,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null);
                } else {
                    bookmarkDaoLegacy.updateItem(bn, null, null, null, null, color2,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null);
                }
                reloadRows();
            }

            // Same call as updateRowColor, repeated for each selected id. The only difference is
            // the last argument, "a" instead of null, and reloadRows runs once after the loop.
            private void updateRowColors(String color2, ArrayList siii) {

                for (int i = 0; i < siii.size(); i++) {

                    // The element is an Integer from getIntegerArrayList. The cast unboxes it, and
                    // the assignment widens it to a long id.
                    long bn = (int) siii.get(i);


                    if (isPrimaryTheme) {
                        bookmarkDao.updateItem(bn, null, null, null, null, color2,
                                null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, "a");
                    } else {
                        bookmarkDaoLegacy.updateItem(bn, null, null, null, null, color2,
                                null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, null, "a");
                    }
                }
                reloadRows();

            }

            // Writes the "bx"/"bxx" keys, which both the bx mode and the linked bookmarksRowColor
            // save use.
            private void saveBookmarkRowColor(String color2) {
                SharedPreferences darkRainbow = appContext.getSharedPreferences("Colors", 0);
                SharedPreferences.Editor poop4 = darkRainbow.edit();

                if (isPrimaryTheme) {
                    poop4.putString("bx", color2);
                } else {
                    poop4.putString("bxx", color2);
                }
                poop4.commit();
            }

            private void updateTextColor(String color2, long bn) {
                if (isPrimaryTheme) {
                    bookmarkDao.updateItem(bn, null, null, null, null, null, color2,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null);
                } else {
                    bookmarkDaoLegacy.updateItem(bn, null, null, null, null, null, color2,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null);
                }
                reloadRows();
            }

            // Text-color version of the multi-row loop, with the color in the sixth value position
            // and "a" as the last argument.
            private void updateTextColors(String color2, ArrayList siii) {

                for (int i = 0; i < siii.size(); i++) {
                    long bn = (int) siii.get(i);

                    if (isPrimaryTheme) {
                        bookmarkDao.updateItem(bn, null, null, null, null, null, color2,
                                null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, "a");
                    } else {
                        bookmarkDaoLegacy.updateItem(bn, null, null, null, null, null, color2,
                                null, null, null, null, null, null, null, null, null, null,
                                null, null, null, null, null, "a");
                    }
                }
                reloadRows();

            }

            // Default label background for the theme. The labelRowColor mode reads the same key at
            // startup.
            private void saveLabelRowColor(String color2) {

                SharedPreferences darkRainbow = appContext.getSharedPreferences("Colors", 0);
                SharedPreferences.Editor poop10 = darkRainbow.edit();
                if (isPrimaryTheme) {
                    poop10.putString("labelRowColor", color2);
                } else {
                    poop10.putString("labelRowColorx", color2);
                }
                poop10.commit();
            }

            private void updateLinkRowColor(String color2, long bn) {
                if (isPrimaryTheme) {
                    bookmarkDao.updateItem(bn, null, null, null, null, color2,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null);
                } else {
                    bookmarkDaoLegacy.updateItem(bn, null, null, null, null, color2,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null);
                }
                reloadRows();


            }

            // Default label text color for the theme, read back by labelTextColor mode and by
            // labelTextColorThis rows stored as allDonkeys.
            private void saveLabelTextColor(String color2) {
                SharedPreferences darkRainbow = appContext.getSharedPreferences("Colors", 0);
                SharedPreferences.Editor poop11 = darkRainbow.edit();
                if (isPrimaryTheme) {
                    poop11.putString("labelTextColor", color2);
                } else {
                    poop11.putString("labelTextColorx", color2);
                }
                poop11.commit();
            }

            private void updateLinkTextColor(String color2, long bn) {
                if (isPrimaryTheme) {
                    bookmarkDao.updateItem(bn, null, null, null, null, null, color2,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null);
                } else {
                    bookmarkDaoLegacy.updateItem(bn, null, null, null, null, null, color2,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null);
                }
                reloadRows();
            }

            // Default bookmarks background for the theme. Both linkRowColorMulti and
            // linkRowColorThis fall back to this key.
            private void saveBookmarksRowColor(String color2) {
                SharedPreferences darkRainbow = appContext.getSharedPreferences("Colors", 0);
                SharedPreferences.Editor poop12 = darkRainbow.edit();
                if (isPrimaryTheme) {
                    poop12.putString("bookmarksRowColor", color2);
                } else {
                    poop12.putString("bookmarksRowColorx", color2);
                }
                poop12.commit();
            }

            // Default bookmarks text color for the theme. It is also the starting color of
            // linkTextColorMulti.
            private void saveBookmarksTextColor(String color2) {
                SharedPreferences darkRainbow = appContext.getSharedPreferences("Colors", 0);
                SharedPreferences.Editor poop13 = darkRainbow.edit();
                if (isPrimaryTheme) {
                    poop13.putString("bookmarksTextColor", color2);
                } else {
                    poop13.putString("bookmarksTextColorx", color2);
                }
                poop13.commit();
            }

            // Writes to the "poop" file, as the shortcut color does, using "Mc" or "Mcx" by theme.
            private void saveMenuButtonColor(String color2) {
                SharedPreferences darkRainbow2 = appContext.getSharedPreferences("poop", 0);
                SharedPreferences.Editor poop3 = darkRainbow2.edit();
                if (isPrimaryTheme) {
                    poop3.putString("Mc", color2);
                } else {
                    poop3.putString("Mcx", color2);
                }
                poop3.commit();
            }
        });

        // Keeps the picker and previews in step with typed hex. Only complete seven-character
        // values are acted on.
        colorText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // Partial text such as "#12" is ignored, so nothing is parsed until a full #rrggbb
                // is present.
                if (s.length() == 7) {

                    String currentText = String.valueOf(s);

                    EditText colorText = (EditText) rootView2.findViewById(R.id.color);


                    final String finalColor4 = String.valueOf(s);


                    try {

                        // A non-hex digit such as in "#12345g" throws NumberFormatException here,
                        // which sends control to the catch.
                        int color = Integer.parseInt(finalColor4.replaceFirst("^#", ""), 16);

                        ColorPickerScreen.previousHex.substring(1);

                        String hexColor = currentText.substring(1);

                        int color1 = (int) Long.parseLong(hexColor, 16);

                        int r;
                        int g;
                        int b;

                        r = (color1 >> 16) & 0xFF;
                        g = (color1 >> 8) & 0xFF;
                        b = (color1 >> 0) & 0xFF;

                        double lightness = (0.2126 * r + 0.7152 * g + 0.0722 * b);


                        final double finalAmount = lightness;


                        // Same threshold of 200 as the touch listener. Light colors get black
                        // contrast on the label, the hex field and the custom button side that is
                        // not previewing.
                        if (finalAmount > 200) {

                            if (customMode) {
                                if (customTextMode) {
                                    if (labelVisible) {
                                        labelView.setBackgroundColor(
                                                Color.parseColor("#000000"));
                                    }

                                    actionButton.setBackgroundColor(Color.parseColor("#000000"));
                                    actionButton.setText("Set Custom Text");
                                    actionButton.setTextColor(Color.parseColor(finalColor4));
                                    colorText.setBackgroundColor(Color.parseColor("#000000"));
                                } else {
                                    actionButton.setTextColor(Color.parseColor("#000000"));
                                    actionButton.setBackgroundColor(Color.parseColor(finalColor4));
                                    colorText.setBackgroundColor(Color.parseColor("#000000"));

                                    if (labelVisible) {
                                        labelView.setBackgroundColor(
                                                Color.parseColor("#000000"));
                                    }

                                    if (shortcutMode) {
                                        if (marginMode) {
                                            actionButton.setText("Set Margin Color");
                                        } else {
                                            actionButton.setText("Set Shortcut Background");
                                        }
                                    } else {
                                        actionButton.setText("Set Custom Background");
                                    }
                                }
                            } else {
                                // Outside the custom modes, a light typed color turns the button
                                // text black. A dark one leaves the button as it is.
                                actionButton.setTextColor(Color.parseColor("#000000"));
                            }

                        } else {

                            // Dark colors get white contrast in the custom modes only. The custom
                            // background flow also picks its label from the shortcut and margin
                            // flags.
                            if (customMode) {
                                if (customTextMode) {
                                    colorText.setBackgroundColor(Color.parseColor("#ffffff"));

                                    if (labelVisible) {
                                        labelView.setBackgroundColor(
                                                Color.parseColor("#ffffff"));
                                    }

                                    actionButton.setBackgroundColor(Color.parseColor("#ffffff"));
                                    actionButton.setText("Set Custom Text");
                                } else {
                                    colorText.setBackgroundColor(Color.parseColor("#ffffff"));
                                    if (labelVisible) {
                                        labelView.setBackgroundColor(
                                                Color.parseColor("#ffffff"));
                                    }

                                    colorText.setBackgroundColor(Color.parseColor("#ffffff"));
                                    actionButton.setTextColor(Color.parseColor("#ffffff"));

                                    if (shortcutMode) {
                                        if (marginMode) {
                                            actionButton.setText("Set Margin Color");
                                        } else {
                                            actionButton.setText("Set Shortcut Background");
                                        }
                                    } else {
                                        actionButton.setText("Set Custom Background");
                                    }
                                }
                            }
                        }

                        // After the contrast step the hex field, picker and previews all take the
                        // typed color.
                        colorText.setTextColor(Color.parseColor(finalColor4));

                        colorPicker.setColor(color);

                        if (pickerState == 1) imgTry.setBackgroundColor(Color.parseColor(finalColor4));
                        else {
                            if (labelVisible) labelView.setTextColor(Color.parseColor(finalColor4));
                        }

                        // Both views are invalidated so the picker and field redraw with the new
                        // color.
                        View pickerMismatch = rootView2.findViewById(R.id.colorPicker);
                        pickerMismatch.invalidate();
                        colorText.invalidate();

                    } catch (IllegalArgumentException e) {

                        // Restoring previousHex fires this watcher again. A valid earlier value is
                        // then applied the normal way.
                        ToastHelper.showLongToast(appContext, "Please enter a valid hex color");
                        colorText.setText(previousHex);
                    }


                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // remember the last complete hex value so it can be restored on bad input
                if (s.length() == 7) {
                    previousHex = String.valueOf(s);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Runs last, after every listener is in place, and passes the shared context and root view
        // to ColorPickerLayout.
        ColorPickerLayout.setupColorPicker(appContext, rootView2);
    }

    /**
     * Only changes the static field. The next setUpScreen rereads the mode from "dr"/"picker" and
     * overwrites it.
     */
    static void setPickerMode(String pickerMode2) {
        pickerMode = pickerMode2;
    }

    /**
     * Sets the preview side, shows the label with the given name, and labels the button "Set "
     * plus that name. For example, "Bookmarks Text Color" gives "Set Bookmarks Text Color".
     */
    static void showLabel(String displayName, Boolean textColorMode2, String color1, String color2) {

        textColorMode = textColorMode2;

        labelVisible = false;
        labelView.setVisibility(View.VISIBLE);
        labelView.setText(displayName);
        lastSetLabel = "Set " + displayName;
        actionButton.setText(lastSetLabel);

        // Callers that pass a null first color get only the text changes, with the label's colors
        // left as they were.
        if (color1 == null) return;

        // In background mode the two colors swap roles. For example, showLabel(name, false,
        // "#000000", "#ffffff") gives the label white text on black.
        if (!textColorMode2) {
            String tempColor = color1;
            color1 = color2;
            color2 = tempColor;
        }

        labelView.setTextColor(Color.parseColor(color1));
        labelView.setBackgroundColor(Color.parseColor(color2));
    }

    /**
     * In text mode the button shows textColor on backgroundColor; otherwise the two are swapped.
     * The picker and hex field always take textColor, and the setText runs the hex watcher.
     */
    static void applyColor(String textColor, String backgroundColor) {
        EditText colorText = (EditText) rootView2.findViewById(R.id.color);

        if (textColorMode) {
            actionButton.setBackgroundColor(Color.parseColor(backgroundColor));
            actionButton.setTextColor(Color.parseColor(textColor));
        } else {
            actionButton.setBackgroundColor(Color.parseColor(textColor));
            actionButton.setTextColor(Color.parseColor(backgroundColor));
        }

        colorText.setTextColor(Color.parseColor(textColor));
        colorPicker.setColor(Color.parseColor(textColor));
        colorText.setText(textColor);
        rootView2.findViewById(R.id.colorPicker).invalidate();
    }

    /**
     * Opens the drawer and sets the open-drawer bar background. setUpScreen calls it on first
     * launch.
     */
    static void toggleSimpleColors() {
        topLayout.setBackgroundResource(R.drawable.backt);
        ActivityLauncher.openMenu(drawerList);
    }

    /**
     * Clears only the two custom flags. Button labels already set stay until the next recolor
     * rewrites them.
     */
    static void showResetFactoryDialog() {
        customMode = false;
        customTextMode = false;
    }

    static Boolean getTextColorMode() {
        return textColorMode;
    }

    /**
     * With the drawer open, this only closes it. Otherwise the shortcut path goes to openScreen54
     * and the other modes call applyFontMode2.
     */
    static void handleSave() {
        if (ActivityLauncher.isMenuOpen(drawerList)) {
            topLayout.setBackgroundResource(R.drawable.hamm);
            ActivityLauncher.closeMenu(drawerList);
        } else {
            if (pickerState == 1) {
                ScreenNavigator.openScreen54();
            } else {
                ScreenNavigator.applyFontMode2(appContext);
            }
        }
    }

    /**
     * Same toggle as a tap on the top bar.
     */
    static void toggleBackground() {
        if (ActivityLauncher.isMenuOpen(drawerList)) {
            topLayout.setBackgroundResource(R.drawable.hamm);
            ActivityLauncher.closeMenu(drawerList);
        } else {
            topLayout.setBackgroundResource(R.drawable.backt);
            ActivityLauncher.openMenu(drawerList);
        }
    }

    /**
     * Only calls through to the superclass. The static fields keep their values across the change
     * until setUpScreen runs again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only calls through to the superclass. The static views and mode flags are not cleared here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
