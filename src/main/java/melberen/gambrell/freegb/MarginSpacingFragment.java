/*
 * Builds a preview of sample items styled from saved preferences: margins, colors, text sizes,
 * line counts, icons and link lines. onCreateView inflates the layout, stores the root view and
 * context in static fields, reads the alt-font and simple-mode flags, then calls
 * applyLayoutSettings, which styles every view in one pass. There are fifteen item slots, A to O,
 * each in two parallel sets labelled "Example n" and "Example nb". The saved column count decides
 * how many slots stay visible. saveScrollPosition and applyLayoutSettings share the "fontS" key in
 * the "Colors" preferences, so a rebuilt view reopens at the same scroll offset.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Every field is static, so one set of views and settings is shared by all instances of this
 * fragment. Each onCreateView call replaces rootView before applyLayoutSettings looks up views
 * through it.
 */
public class MarginSpacingFragment extends Fragment {

    /**
     * Set in onCreateView and used by onPause and onResume. applyLayoutSettings takes its own
     * context parameter, which is this same object when called from onCreateView.
     */
    private static Context context;

    /**
     * Both layouts get a weight sum equal to the column count and the border color as their
     * background.
     */
    private static LinearLayout mainLayout, mainLayout2;
    /**
     * One row container per item slot A to O, plus a parallel Alt set. itemDRow holds the
     * R.id.itemN container, while itemDRowMain holds R.id.itemD.
     */
    private static RelativeLayout itemARow, itemBRow, itemCRow, itemDRowMain, itemERow, itemFRow, itemGRow, itemHRow, itemIRow, itemJRow, itemKRow, itemLRow, itemMRow, itemDRow, itemORow,
            itemAAltRow, itemBAltRow, itemCAltRow, itemDAltRow, itemEAltRow,  itemFAltRow, itemGAltRow, itemHAltRow, itemIAltRow, itemJAltRow, itemKAltRow, itemLAltRow, itemMAltRow, itemNAltRow, itemOAltRow;
    /**
     * Label and link text views for each slot in both sets. itemNRow is the childN label text
     * view, not a row container, and listLabel is the header shown above the items.
     */
    private static TextView itemALabel, itemBLabel, itemCLabel, itemDLabelMain, itemELabel, itemFLabel, itemGLabel, itemHLabel, itemILabel, itemJLabel, itemKLabel, itemLLabel, itemMLabel, itemNRow, itemOLabel,
            itemAAltLabel, itemBAltLabel, itemCAltLabel, itemDAltLabel, itemEAltLabel, itemFAltLabel, itemGAltLabel, itemHAltLabel, itemIAltLabel, itemJAltLabel, itemKAltLabel, itemLAltLabel, itemMAltLabel, itemNAltLabel, itemOAltLabel,
            itemALink, itemBLink, itemCLink, itemDLink, itemELink, itemFLink, itemGLink, itemHLink, itemILink, itemJLink, itemKLink, itemLLink, itemMLink, itemNLink, itemOLink,
            itemAAltLink, itemBAltLink, itemCAltLink, itemDAltLink, itemEAltLink, itemFAltLink, itemGAltLink, itemHAltLink, itemIAltLink, itemJAltLink, itemKAltLink, itemLAltLink, itemMAltLink, itemNAltLink, itemOAltLink,
    listLabel;

    /**
     * homeUrl is the text shown in every visible link line. Each applyLayoutSettings call
     * reassigns it, either from linkUrl or from a shortened form of its own current value.
     */
    private static String textSizeName, fontMode, homeUrl = "http://www.mysite.example", fontPreset, linkUrl = "http://www.mysite.example";

    /**
     * fontSizePx is the header text size and columnCount is the number of visible slots per set.
     * baseSize is the icon size read from settings, and iconSize is the square bound actually
     * applied to the icon.
     */
    private static int fontSizePx, columnCount, baseSize, iconSize;

    private static View rootView;

    /**
     * Replaced in applyLayoutSettings by the result of DatabaseFactory.getIcon. The same Drawable
     * instance is then set on every label that shows an icon, so all of them share one set of
     * bounds.
     */
    private static Drawable iconDrawable;

    /**
     * Boxed Boolean, so each if test auto-unboxes it. applyLayoutSettings assigns it from the "cu"
     * preference before its first use.
     */
    private static Boolean showLinks;

    /**
     * altFontEnabled chooses between two sets of stored keys, for example "BM" versus "BMx".
     * simpleMode is passed on to both spinners, and iconsEnabled decides whether labels receive
     * the icon drawable.
     */
    private static boolean altFontEnabled, simpleMode, iconsEnabled;

    // Scroll position to restore after the view is rebuilt
    static int savedScrollY;

    /**
     * Reads the scroll view's current vertical offset and stores it under "fontS" in the "Colors"
     * preferences, where the next applyLayoutSettings call picks it up. rootView must already be
     * set by onCreateView, or this throws NullPointerException. commit() writes synchronously, so
     * the value is stored before this method returns.
     */
    static void saveScrollPosition(Context context) {
        ScrollView scrollView = rootView.findViewById(R.id.scroll);
        int scrollY = scrollView.getScrollY();
        SharedPreferences.Editor prefEditor = context.getSharedPreferences("Colors", Context.MODE_PRIVATE).edit();
        prefEditor.putInt("fontS", scrollY);
        prefEditor.commit();
    }

    /**
     * Replaces only the left and right margins of the view's existing MarginLayoutParams, keeping
     * its top and bottom margins. The params object is changed in place without calling
     * setLayoutParams, so the new values take effect at the next layout pass; that is early enough
     * here because applyLayoutSettings runs inside onCreateView. The cast throws
     * ClassCastException if the parent gave the view params without margins.
     */
    private static void setHorizontalMargins(View view, int margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(margin, layoutParams.topMargin, margin, layoutParams.bottomMargin);
    }

    /**
     * Styles the whole inflated layout from preferences in a fixed order. It first restores scroll
     * state, reads icon size and column count, and sets up the spinners and header. It then
     * configures each of the fifteen slot pairs, and finally applies margins, text sizes, line
     * counts, backgrounds, text colors and button listeners. The context must be an Activity,
     * since it is cast to Activity for the window and transition calls. rootView must be inflated
     * first, because every view is found through it.
     */
    private static void applyLayoutSettings(final Context context) {

        // Defaults to 0 when nothing was saved, and 0 means no restore is attempted below.
        savedScrollY = context.getSharedPreferences("Colors", Context.MODE_PRIVATE).getInt("fontS", 0);
        // Invalidating the content view asks for it to be redrawn on the next frame. The null
        // check covers a window that has no content view yet.
        View contentView = ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.invalidate();
        }

        ((Activity)context).overridePendingTransition(0, 0);
        ((Activity)context).overridePendingTransition(0, 0);
        // Passing 0 for both animations in the overridePendingTransition calls asks for no
        // transition animation. The scroll view is looked up here because the restore steps below
        // need it.
        final ScrollView scrollView = rootView.findViewById(R.id.scroll);
        // A nonzero saved offset hides the scroll view until the posted runnable has scrolled it,
        // so the content is not shown at the top first and then moved.
        if (savedScrollY != 0) {
            scrollView.setVisibility(View.INVISIBLE);
            ((Activity)context).overridePendingTransition(0, 0);
        }
        if (savedScrollY != 0) {
            // Restore the saved scroll position once layout is done, then clear it
            scrollView.post(new Runnable() {
                public void run() {
                    // The runnable reads the static savedScrollY when it runs after layout, which
                    // is the value read at the start of this call. ScrollView.scrollTo clamps the
                    // offset to the scrollable range, so an offset larger than the new content
                    // only scrolls to the end.
                    scrollView.scrollTo(0, savedScrollY);
                    scrollView.setVisibility(View.VISIBLE);
                }
            });
            // Resetting the key to 0 means a later fresh open starts at the top unless
            // saveScrollPosition has stored a new offset first. Example: a saved offset of 350
            // restores the view to 350, and the stored value becomes 0.
            SharedPreferences.Editor editor = context.getSharedPreferences("Colors", Context.MODE_PRIVATE).edit();
            editor.putInt("fontS", 0);
            editor.commit();
        }
        // readSettings must return at least four entries, and the fourth must be a decimal
        // integer. Otherwise this throws ArrayIndexOutOfBoundsException or NumberFormatException.
        String[] dimensions = SettingsReader.readSettings(context);
        // Example: if dimensions[3] is "48", baseSize is 48.
        baseSize = Integer.parseInt(dimensions[3]);
        // Items per row comes from ViewStyler2. At 1, the icon keeps baseSize; above 1, it is
        // doubled, so 48 becomes 96 for two or more columns.
        columnCount = ViewStyler2.getItemsPerRow(context);
        if (columnCount == 1) {
            iconSize = baseSize;
        } else {
            iconSize = baseSize * 2;
        }
        iconDrawable = DatabaseFactory.getIcon(baseSize, context);
        // setCompoundDrawables draws a drawable at its own bounds, so setBounds must run before
        // any label receives the icon. The bounds set here are square, iconSize on each side.
        iconDrawable.setBounds(0, 0, iconSize, iconSize);
        // Any stored value other than "a" enables icons. A missing key reads as "a" and leaves
        // them off.
        iconsEnabled = !context.getSharedPreferences("t", Context.MODE_PRIVATE).getString("t", "a").equals("a");
        // Links show unless "cu" equals "hide". A missing key reads as "hide", so links are hidden
        // by default.
        showLinks = !context.getSharedPreferences("Colors", Context.MODE_PRIVATE).getString("cu", "hide").equals("hide");
        // Both spinners receive simpleMode and altFontEnabled. Those two fields must therefore be
        // set before this method runs, which onCreateView does.
        FontSizeSpinner.attachSpinner(context, simpleMode, altFontEnabled, rootView);
        ColorSpinner.show(context, simpleMode, altFontEnabled, rootView);
        // With preset "H", the link text becomes the shortened form of homeUrl's current value.
        // Any other preset, including the default "s", resets homeUrl to linkUrl. Because homeUrl
        // is static, repeated calls with "H" pass the already shortened text back in.
        fontPreset = context.getSharedPreferences("Colors", Context.MODE_PRIVATE).getString("fontP", "s");
        if (fontPreset.equals("H")) {
            homeUrl = UrlUtils.shortenUrl(homeUrl);
        } else {
            homeUrl = linkUrl;
        }
        // The button's text is set here in code, replacing whatever text the layout gives it.
        Button button = rootView.findViewById(R.id.as);
        button.setText("ALL SET");
        listLabel = rootView.findViewById(R.id.listlabel);
        textSizeName = ColorPrefs.getLargeFontName(context);
        // Maps the stored size name to a header text size. setTextSize(float) reads the value as
        // scaled pixels, so "large" gives 24sp. A name with no matching case leaves fontSizePx as
        // it was, which is 0 before any match since it is a static int. A null name would throw
        // NullPointerException, since a Java string switch calls hashCode.
        switch (textSizeName) {
            case "normal":
                fontSizePx = 20;
                break;
            case "small":
                fontSizePx = 12;
                break;
            case "medium":
                fontSizePx = 16;
                break;
            case "large":
                fontSizePx = 24;
                break;
            case "xlarge":
                fontSizePx = 28;
                break;
            case "huge":
                fontSizePx = 40;
                break;
            case "xxl":
                fontSizePx = 32;
                break;
            case "xxxl":
                fontSizePx = 36;
                break;
        }
        listLabel.setTextSize(fontSizePx);
        // "T" in the "FONT" preferences, which is also the default, selects flat color
        // backgrounds. Any other value selects the rounded drawable, tinted with the same color.
        fontMode = context.getSharedPreferences("FONT", Context.MODE_PRIVATE).getString("F", "T");
        String headerColor = ColorPrefs.getLabelRowColor(context, altFontEnabled);
        String headerTextColor = ColorPrefs.getLabelTextColor(context, altFontEnabled);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
        // ColorPrefs values used here and below must therefore be valid color strings such as
        // "#RRGGBB".
        if (fontMode.equals("T")) {
            listLabel.setBackgroundColor(Color.parseColor(headerColor));
        } else {
            // Calling mutate() before setColor gives this view its own drawable state, so the tint
            // does not reach other drawables loaded from R.drawable.rounder. The cast requires
            // that resource to inflate as a GradientDrawable.
            listLabel.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)listLabel.getBackground().mutate()).setColor(Color.parseColor(headerColor));
        }
        listLabel.setTextColor(Color.parseColor(headerTextColor));
        listLabel.setText("Label");
        // The count is read again and iconSize is recomputed by the same rule. setBounds replaces
        // the bounds from the first pass, so the labels below use the values from this pass.
        columnCount = ViewStyler2.getItemsPerRow(context);
        if (columnCount == 1) {
            iconSize = baseSize;
        } else {
            iconSize = baseSize * 2;
        }
        iconDrawable.setBounds(0, 0, iconSize, iconSize);
        mainLayout = rootView.findViewById(R.id.mainLayout);
        mainLayout2 = rootView.findViewById(R.id.mainLayout2);
        // A weight sum equal to the column count splits each layout's width into columnCount
        // weight units.
        mainLayout.setWeightSum(columnCount);
        mainLayout2.setWeightSum(columnCount);
        String dividerColor = ColorPrefs.getBorderColor(context, altFontEnabled);
        // The border color fills both layouts behind the item rows. It shows wherever the item
        // margins set below leave gaps.
        mainLayout.setBackgroundColor(Color.parseColor(dividerColor));
        mainLayout2.setBackgroundColor(Color.parseColor(dividerColor));
        itemARow = rootView.findViewById(R.id.itemA);
        itemAAltRow = rootView.findViewById(R.id.itemAe);
        // lineCount fixes the height of every label in lines: setLines sets the exact height, and
        // setMaxLines caps the text at the same count.
        int lineCount = ColorPrefs.getFontBwSize(context);
        itemALabel = rootView.findViewById(R.id.childA);
        itemAAltLabel = rootView.findViewById(R.id.childAe);
        // With more than one column, the icon sits above the text. With a single column, it sits
        // at the start of the text with 15 px padding. Only slot A has the single-column branch,
        // because every other slot is hidden when columnCount is 1.
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemALabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemAAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            } else {
                itemAAltLabel.setCompoundDrawables(iconDrawable, null, null, null);
                itemAAltLabel.setCompoundDrawablePadding(15);
                itemALabel.setCompoundDrawables(iconDrawable, null, null, null);
                itemALabel.setCompoundDrawablePadding(15);
            }
        }
        itemALabel.setMaxLines(lineCount);
        itemALabel.setLines(lineCount);
        itemALabel.setText("Example 1");
        itemALink = rootView.findViewById(R.id.childAA);
        itemAAltLabel.setMaxLines(lineCount);
        itemAAltLabel.setLines(lineCount);
        itemAAltLabel.setText("Example 1b");
        itemAAltLink = rootView.findViewById(R.id.childAAe);
        // Hidden link views become GONE and take no space. Shown ones display homeUrl.
        if (showLinks) {
            itemALink.setText(homeUrl);
            itemAAltLink.setText(homeUrl);
        } else {
            itemALink.setVisibility(View.GONE);
            itemAAltLink.setVisibility(View.GONE);
        }
        // Slots B to O repeat slot A's setup without the single-column icon branch. Each one ends
        // with a cutoff: slot k, counting B as 2 through O as 15, becomes GONE when columnCount is
        // below k.
        itemBRow = rootView.findViewById(R.id.itemB);
        itemBAltRow = rootView.findViewById(R.id.itemBe);
        itemBLabel = rootView.findViewById(R.id.childB);
        itemBAltLabel = rootView.findViewById(R.id.childBe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemBLabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemBAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemBLabel.setMaxLines(lineCount);
        itemBAltLabel.setMaxLines(lineCount);
        itemBLabel.setLines(lineCount);
        itemBAltLabel.setLines(lineCount);
        itemBLabel.setText("Example 2");
        itemBAltLabel.setText("Example 2b");
        itemBLink = rootView.findViewById(R.id.childBB);
        itemBAltLink = rootView.findViewById(R.id.childBBe);
        if (showLinks) {
            itemBLink.setText(homeUrl);
            itemBAltLink.setText(homeUrl);
        } else {
            itemBLink.setVisibility(View.GONE);
            itemBAltLink.setVisibility(View.GONE);
        }
        // Example: a column count of 3 keeps A, B and C visible in both sets, and D through O
        // become GONE.
        if (columnCount < 2) {
            itemBRow.setVisibility(View.GONE);
            itemBAltRow.setVisibility(View.GONE);
        }
        // Slot C follows slot B's pattern and is visible only from three columns upward.
        itemCRow = rootView.findViewById(R.id.itemC);
        itemCAltRow = rootView.findViewById(R.id.itemCe);
        itemCLabel = rootView.findViewById(R.id.childC);
        itemCAltLabel = rootView.findViewById(R.id.childCe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemCLabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemCAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemCLabel.setMaxLines(lineCount);
        itemCLabel.setLines(lineCount);
        itemCLabel.setText("Example 3");
        itemCAltLabel.setMaxLines(lineCount);
        itemCAltLabel.setLines(lineCount);
        itemCAltLabel.setText("Example 3b");
        itemCLink = rootView.findViewById(R.id.childCC);
        itemCAltLink = rootView.findViewById(R.id.childCCe);
        if (showLinks) {
            itemCLink.setText(homeUrl);
            itemCAltLink.setText(homeUrl);
        } else {
            itemCLink.setVisibility(View.GONE);
            itemCAltLink.setVisibility(View.GONE);
        }
        if (columnCount < 3) {
            itemCRow.setVisibility(View.GONE);
            itemCAltRow.setVisibility(View.GONE);
        }
        itemDRowMain = rootView.findViewById(R.id.itemD);
        itemDAltRow = rootView.findViewById(R.id.itemDe);
        itemDLabelMain = rootView.findViewById(R.id.childD);
        itemDAltLabel = rootView.findViewById(R.id.childDe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemDLabelMain.setCompoundDrawables(null, iconDrawable, null, null);
                itemDAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemDLabelMain.setMaxLines(lineCount);
        itemDLabelMain.setLines(lineCount);
        itemDLabelMain.setText("Example 4");
        itemDAltLabel.setMaxLines(lineCount);
        itemDAltLabel.setLines(lineCount);
        itemDAltLabel.setText("Example 4b");
        itemDLink = rootView.findViewById(R.id.childDD);
        itemDAltLink = rootView.findViewById(R.id.childDDe);
        if (showLinks) {
            itemDLink.setText(homeUrl);
            itemDAltLink.setText(homeUrl);
        } else {
            itemDLink.setVisibility(View.GONE);
            itemDAltLink.setVisibility(View.GONE);
        }
        // A column count of exactly 4 is the smallest that keeps slot D in view.
        if (columnCount < 4) {
            itemDRowMain.setVisibility(View.GONE);
            itemDAltRow.setVisibility(View.GONE);
        }
        itemERow = rootView.findViewById(R.id.itemE);
        itemEAltRow = rootView.findViewById(R.id.itemEe);
        itemELabel = rootView.findViewById(R.id.childE);
        itemEAltLabel = rootView.findViewById(R.id.childEe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemELabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemEAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemELabel.setMaxLines(lineCount);
        itemELabel.setLines(lineCount);
        itemELabel.setText("Example 5");
        itemEAltLabel.setMaxLines(lineCount);
        itemEAltLabel.setLines(lineCount);
        itemEAltLabel.setText("Example 5b");
        itemELink = rootView.findViewById(R.id.childEE);
        itemEAltLink = rootView.findViewById(R.id.childEEe);
        if (showLinks) {
            itemELink.setText(homeUrl);
            itemEAltLink.setText(homeUrl);
        } else {
            itemELink.setVisibility(View.GONE);
            itemEAltLink.setVisibility(View.GONE);
        }
        // Example: five columns shows A to E; six or more also keeps F onward according to their
        // own cutoffs.
        if (columnCount < 5) {
            itemERow.setVisibility(View.GONE);
            itemEAltRow.setVisibility(View.GONE);
        }
        itemFRow = rootView.findViewById(R.id.itemF);
        itemFAltRow = rootView.findViewById(R.id.itemFe);
        itemFLabel = rootView.findViewById(R.id.childF);
        itemFAltLabel = rootView.findViewById(R.id.childFe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemFLabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemFAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemFLabel.setMaxLines(lineCount);
        itemFLabel.setLines(lineCount);
        itemFLabel.setText("Example 6");
        itemFAltLabel.setMaxLines(lineCount);
        itemFAltLabel.setLines(lineCount);
        itemFAltLabel.setText("Example 6b");
        itemFLink = rootView.findViewById(R.id.childFF);
        itemFAltLink = rootView.findViewById(R.id.childFFe);
        if (showLinks) {
            itemFLink.setText(homeUrl);
            itemFAltLink.setText(homeUrl);
        } else {
            itemFLink.setVisibility(View.GONE);
            itemFAltLink.setVisibility(View.GONE);
        }
        if (columnCount < 6) {
            itemFRow.setVisibility(View.GONE);
            itemFAltRow.setVisibility(View.GONE);
        }
        itemGRow = rootView.findViewById(R.id.itemG);
        itemGAltRow = rootView.findViewById(R.id.itemGe);
        itemGLabel = rootView.findViewById(R.id.childG);
        itemGAltLabel = rootView.findViewById(R.id.childGe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemGLabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemGAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemGLabel.setMaxLines(lineCount);
        itemGLabel.setLines(lineCount);
        itemGLabel.setText("Example 7");
        itemGAltLabel.setMaxLines(lineCount);
        itemGAltLabel.setLines(lineCount);
        itemGAltLabel.setText("Example 7b");
        itemGLink = rootView.findViewById(R.id.childGG);
        itemGAltLink = rootView.findViewById(R.id.childGGe);
        if (showLinks) {
            itemGLink.setText(homeUrl);
            itemGAltLink.setText(homeUrl);
        } else {
            itemGLink.setVisibility(View.GONE);
            itemGAltLink.setVisibility(View.GONE);
        }
        if (columnCount < 7) {
            itemGRow.setVisibility(View.GONE);
            itemGAltRow.setVisibility(View.GONE);
        }
        itemHRow = rootView.findViewById(R.id.itemH);
        itemHAltRow = rootView.findViewById(R.id.itemHe);
        itemHLabel = rootView.findViewById(R.id.childH);
        itemHAltLabel = rootView.findViewById(R.id.childHe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemHLabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemHAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemHLabel.setMaxLines(lineCount);
        itemHLabel.setLines(lineCount);
        itemHLabel.setText("Example 8");
        itemHAltLabel.setMaxLines(lineCount);
        itemHAltLabel.setLines(lineCount);
        itemHAltLabel.setText("Example 8b");
        itemHLink = rootView.findViewById(R.id.childHH);
        itemHAltLink = rootView.findViewById(R.id.childHHe);
        if (showLinks) {
            itemHLink.setText(homeUrl);
            itemHAltLink.setText(homeUrl);
        } else {
            itemHLink.setVisibility(View.GONE);
            itemHAltLink.setVisibility(View.GONE);
        }
        if (columnCount < 8) {
            itemHRow.setVisibility(View.GONE);
            itemHAltRow.setVisibility(View.GONE);
        }
        itemIRow = rootView.findViewById(R.id.itemI);
        itemIAltRow = rootView.findViewById(R.id.itemIe);
        itemILabel = rootView.findViewById(R.id.childI);
        itemIAltLabel = rootView.findViewById(R.id.childIe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemILabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemIAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemILabel.setMaxLines(lineCount);
        itemILabel.setLines(lineCount);
        itemILabel.setText("Example 9");
        itemIAltLabel.setMaxLines(lineCount);
        itemIAltLabel.setLines(lineCount);
        itemIAltLabel.setText("Example 9b");
        itemILink = rootView.findViewById(R.id.childII);
        itemIAltLink = rootView.findViewById(R.id.childIIe);
        if (showLinks) {
            itemILink.setText(homeUrl);
            itemIAltLink.setText(homeUrl);
        } else {
            itemILink.setVisibility(View.GONE);
            itemIAltLink.setVisibility(View.GONE);
        }
        if (columnCount < 9) {
            itemIRow.setVisibility(View.GONE);
            itemIAltRow.setVisibility(View.GONE);
        }
        itemJRow = rootView.findViewById(R.id.itemJ);
        itemJAltRow = rootView.findViewById(R.id.itemJe);
        itemJLabel = rootView.findViewById(R.id.childJ);
        itemJAltLabel = rootView.findViewById(R.id.childJe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemJLabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemJAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemJLabel.setMaxLines(lineCount);
        itemJLabel.setLines(lineCount);
        itemJLabel.setText("Example 10");
        itemJAltLabel.setMaxLines(lineCount);
        itemJAltLabel.setLines(lineCount);
        itemJAltLabel.setText("Example 10b");
        itemJLink = rootView.findViewById(R.id.childJJ);
        itemJAltLink = rootView.findViewById(R.id.childJJe);
        if (showLinks) {
            itemJLink.setText(homeUrl);
            itemJAltLink.setText(homeUrl);
        } else {
            itemJLink.setVisibility(View.GONE);
            itemJAltLink.setVisibility(View.GONE);
        }
        if (columnCount < 10) {
            itemJRow.setVisibility(View.GONE);
            itemJAltRow.setVisibility(View.GONE);
        }
        itemKRow = rootView.findViewById(R.id.itemK);
        itemKAltRow = rootView.findViewById(R.id.itemKe);
        itemKLabel = rootView.findViewById(R.id.childK);
        itemKAltLabel = rootView.findViewById(R.id.childKe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemKLabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemKAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemKLabel.setMaxLines(lineCount);
        itemKLabel.setLines(lineCount);
        itemKLabel.setText("Example 11");
        itemKAltLabel.setMaxLines(lineCount);
        itemKAltLabel.setLines(lineCount);
        itemKAltLabel.setText("Example 11b");
        itemKLink = rootView.findViewById(R.id.childKK);
        itemKAltLink = rootView.findViewById(R.id.childKKe);
        if (showLinks) {
            itemKLink.setText(homeUrl);
            itemKAltLink.setText(homeUrl);
        } else {
            itemKLink.setVisibility(View.GONE);
            itemKAltLink.setVisibility(View.GONE);
        }
        if (columnCount < 11) {
            itemKRow.setVisibility(View.GONE);
            itemKAltRow.setVisibility(View.GONE);
        }
        itemLRow = rootView.findViewById(R.id.itemL);
        itemLAltRow = rootView.findViewById(R.id.itemLe);
        itemLLabel = rootView.findViewById(R.id.childL);
        itemLAltLabel = rootView.findViewById(R.id.childLe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemLLabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemLAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemLLabel.setMaxLines(lineCount);
        itemLLabel.setLines(lineCount);
        itemLLabel.setText("Example 12");
        itemLAltLabel.setMaxLines(lineCount);
        itemLAltLabel.setLines(lineCount);
        itemLAltLabel.setText("Example 12b");
        itemLLink = rootView.findViewById(R.id.childLL);
        itemLAltLink = rootView.findViewById(R.id.childLLe);
        if (showLinks) {
            itemLLink.setText(homeUrl);
            itemLAltLink.setText(homeUrl);
        } else {
            itemLLink.setVisibility(View.GONE);
            itemLAltLink.setVisibility(View.GONE);
        }
        if (columnCount < 12) {
            itemLRow.setVisibility(View.GONE);
            itemLAltRow.setVisibility(View.GONE);
        }
        itemMRow = rootView.findViewById(R.id.itemM);
        itemMAltRow = rootView.findViewById(R.id.itemMe);
        itemMLabel = rootView.findViewById(R.id.childM);
        itemMAltLabel = rootView.findViewById(R.id.childMe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemMLabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemMAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemMLabel.setMaxLines(lineCount);
        itemMLabel.setLines(lineCount);
        itemMLabel.setText("Example 13");
        itemMAltLabel.setMaxLines(lineCount);
        itemMAltLabel.setLines(lineCount);
        itemMAltLabel.setText("Example 13b");
        itemMLink = rootView.findViewById(R.id.childMM);
        itemMAltLink = rootView.findViewById(R.id.childMMe);
        if (showLinks) {
            itemMLink.setText(homeUrl);
            itemMAltLink.setText(homeUrl);
        } else {
            itemMLink.setVisibility(View.GONE);
            itemMAltLink.setVisibility(View.GONE);
        }
        if (columnCount < 13) {
            itemMRow.setVisibility(View.GONE);
            itemMAltRow.setVisibility(View.GONE);
        }
        // itemDRow receives the R.id.itemN container and itemNRow receives the childN label. Slot
        // N's row and label are handled through these two fields everywhere below.
        itemDRow = rootView.findViewById(R.id.itemN);
        itemNAltRow = rootView.findViewById(R.id.itemNe);
        itemNRow = rootView.findViewById(R.id.childN);
        itemNAltLabel = rootView.findViewById(R.id.childNe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemNRow.setCompoundDrawables(null, iconDrawable, null, null);
                itemNAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemNRow.setMaxLines(lineCount);
        itemNRow.setLines(lineCount);
        itemNRow.setText("Example 14");
        itemNAltLabel.setMaxLines(lineCount);
        itemNAltLabel.setLines(lineCount);
        itemNAltLabel.setText("Example 14b");
        itemNLink = rootView.findViewById(R.id.childNN);
        itemNAltLink = rootView.findViewById(R.id.childNNe);
        if (showLinks) {
            itemNLink.setText(homeUrl);
            itemNAltLink.setText(homeUrl);
        } else {
            itemNLink.setVisibility(View.GONE);
            itemNAltLink.setVisibility(View.GONE);
        }
        // A column count of 14 hides only slot O in each set.
        if (columnCount < 14) {
            itemDRow.setVisibility(View.GONE);
            itemNAltRow.setVisibility(View.GONE);
        }
        itemORow = rootView.findViewById(R.id.itemO);
        itemOAltRow = rootView.findViewById(R.id.itemOe);
        itemOLabel = rootView.findViewById(R.id.childO);
        itemOAltLabel = rootView.findViewById(R.id.childOe);
        if (iconsEnabled) {
            if (columnCount > 1) {
                itemOLabel.setCompoundDrawables(null, iconDrawable, null, null);
                itemOAltLabel.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }
        itemOLabel.setMaxLines(lineCount);
        itemOLabel.setLines(lineCount);
        itemOLabel.setText("Example 15");
        itemOAltLabel.setMaxLines(lineCount);
        itemOAltLabel.setLines(lineCount);
        itemOAltLabel.setText("Example 15b");
        itemOLink = rootView.findViewById(R.id.childOO);
        itemOAltLink = rootView.findViewById(R.id.childOOe);
        if (showLinks) {
            itemOLink.setText(homeUrl);
            itemOAltLink.setText(homeUrl);
        } else {
            itemOLink.setVisibility(View.GONE);
            itemOAltLink.setVisibility(View.GONE);
        }
        // Only a count of 15 or more shows all fifteen slots in each set. Larger counts still show
        // the same fifteen slots, though the weight sum above grows with the count.
        if (columnCount < 15) {
            itemORow.setVisibility(View.GONE);
            itemOAltRow.setVisibility(View.GONE);
        }
        // Alt-font mode reads "BM" and "HM", each defaulting to 0. Otherwise "BMx" and "HMx" are
        // read, each defaulting to 10. The vertical value sets the table rows' top and bottom
        // margins; the horizontal value sets the side margins of both rows and of every item.
        SharedPreferences paddingPrefs = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        int verticalPadding, horizontalPadding;
        if (altFontEnabled) {
            verticalPadding = paddingPrefs.getInt("BM", 0);
            horizontalPadding = paddingPrefs.getInt("HM", 0);
        } else {
            verticalPadding = paddingPrefs.getInt("BMx", 10);
            horizontalPadding = paddingPrefs.getInt("HMx", 10);
        }
        TableRow paddedRow = rootView.findViewById(R.id.TR);
        TableRow paddedRow2 = rootView.findViewById(R.id.TR2);
        // One LayoutParams instance is given to both table rows, so they get identical margins.
        // Example: with HMx and BMx both at 10, each row gets 10 on every side.
        TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        paddedRow.setLayoutParams(rowParams);
        paddedRow2.setLayoutParams(rowParams);
        // Each slot gets the horizontal margin on both sides, so two neighboring items end up two
        // margins apart. With 10, that is a gap of 20 showing the border color; hidden slots
        // receive the margin too.
        setHorizontalMargins(itemARow, horizontalPadding);
        setHorizontalMargins(itemAAltRow, horizontalPadding);
        setHorizontalMargins(itemBRow, horizontalPadding);
        setHorizontalMargins(itemBAltRow, horizontalPadding);
        setHorizontalMargins(itemCRow, horizontalPadding);
        setHorizontalMargins(itemCAltRow, horizontalPadding);
        setHorizontalMargins(itemDRowMain, horizontalPadding);
        setHorizontalMargins(itemDAltRow, horizontalPadding);
        setHorizontalMargins(itemERow, horizontalPadding);
        setHorizontalMargins(itemEAltRow, horizontalPadding);
        setHorizontalMargins(itemFRow, horizontalPadding);
        setHorizontalMargins(itemFAltRow, horizontalPadding);
        setHorizontalMargins(itemGRow, horizontalPadding);
        setHorizontalMargins(itemGAltRow, horizontalPadding);
        setHorizontalMargins(itemHRow, horizontalPadding);
        setHorizontalMargins(itemHAltRow, horizontalPadding);
        setHorizontalMargins(itemIRow, horizontalPadding);
        setHorizontalMargins(itemIAltRow, horizontalPadding);
        setHorizontalMargins(itemJRow, horizontalPadding);
        setHorizontalMargins(itemJAltRow, horizontalPadding);
        setHorizontalMargins(itemKRow, horizontalPadding);
        setHorizontalMargins(itemKAltRow, horizontalPadding);
        setHorizontalMargins(itemLRow, horizontalPadding);
        setHorizontalMargins(itemLAltRow, horizontalPadding);
        setHorizontalMargins(itemMRow, horizontalPadding);
        setHorizontalMargins(itemMAltRow, horizontalPadding);
        setHorizontalMargins(itemDRow, horizontalPadding);
        setHorizontalMargins(itemNAltRow, horizontalPadding);
        setHorizontalMargins(itemORow, horizontalPadding);
        setHorizontalMargins(itemOAltRow, horizontalPadding);
        int textSize;
        // Same name-to-size mapping as the header. Here, though, an unknown name yields 0 instead
        // of keeping an earlier value.
        switch (ColorPrefs.getBackgroundFontName(context)) {
            case "normal":
                textSize = 20;
                break;
            case "small":
                textSize = 12;
                break;
            case "huge":
                textSize = 40;
                break;
            case "xlarge":
                textSize = 28;
                break;
            case "xxl":
                textSize = 32;
                break;
            case "xxxl":
                textSize = 36;
                break;
            case "medium":
                textSize = 16;
                break;
            case "large":
                textSize = 24;
                break;
            default:
                textSize = 0;
                break;
        }
        // All thirty labels get the same size, hidden slots included.
        itemALabel.setTextSize(textSize);
        itemBLabel.setTextSize(textSize);
        itemCLabel.setTextSize(textSize);
        itemDLabelMain.setTextSize(textSize);
        itemELabel.setTextSize(textSize);
        itemFLabel.setTextSize(textSize);
        itemGLabel.setTextSize(textSize);
        itemHLabel.setTextSize(textSize);
        itemILabel.setTextSize(textSize);
        itemJLabel.setTextSize(textSize);
        itemKLabel.setTextSize(textSize);
        itemLLabel.setTextSize(textSize);
        itemMLabel.setTextSize(textSize);
        itemNRow.setTextSize(textSize);
        itemOLabel.setTextSize(textSize);
        itemAAltLabel.setTextSize(textSize);
        itemBAltLabel.setTextSize(textSize);
        itemCAltLabel.setTextSize(textSize);
        itemDAltLabel.setTextSize(textSize);
        itemEAltLabel.setTextSize(textSize);
        itemFAltLabel.setTextSize(textSize);
        itemGAltLabel.setTextSize(textSize);
        itemHAltLabel.setTextSize(textSize);
        itemIAltLabel.setTextSize(textSize);
        itemJAltLabel.setTextSize(textSize);
        itemKAltLabel.setTextSize(textSize);
        itemLAltLabel.setTextSize(textSize);
        itemMAltLabel.setTextSize(textSize);
        itemNAltLabel.setTextSize(textSize);
        itemOAltLabel.setTextSize(textSize);
        // Link text sizes are set only when links show. Hidden link views keep the size the layout
        // gives them.
        if (showLinks) {
            int linkSize;
            // Link lines take their size from the button font name, using the same mapping with a
            // default of 0.
            switch (ColorPrefs.getButtonFontName(context)) {
                case "normal":
                    linkSize = 20;
                    break;
                case "small":
                    linkSize = 12;
                    break;
                case "huge":
                    linkSize = 40;
                    break;
                case "xlarge":
                    linkSize = 28;
                    break;
                case "xxl":
                    linkSize = 32;
                    break;
                case "xxxl":
                    linkSize = 36;
                    break;
                case "medium":
                    linkSize = 16;
                    break;
                case "large":
                    linkSize = 24;
                    break;
                default:
                    linkSize = 0;
                    break;
            }
            itemALink.setTextSize(linkSize);
            itemBLink.setTextSize(linkSize);
            itemCLink.setTextSize(linkSize);
            itemDLink.setTextSize(linkSize);
            itemELink.setTextSize(linkSize);
            itemFLink.setTextSize(linkSize);
            itemGLink.setTextSize(linkSize);
            itemHLink.setTextSize(linkSize);
            itemILink.setTextSize(linkSize);
            itemJLink.setTextSize(linkSize);
            itemKLink.setTextSize(linkSize);
            itemLLink.setTextSize(linkSize);
            itemMLink.setTextSize(linkSize);
            itemNLink.setTextSize(linkSize);
            itemOLink.setTextSize(linkSize);
            itemAAltLink.setTextSize(linkSize);
            itemBAltLink.setTextSize(linkSize);
            itemCAltLink.setTextSize(linkSize);
            itemDAltLink.setTextSize(linkSize);
            itemEAltLink.setTextSize(linkSize);
            itemFAltLink.setTextSize(linkSize);
            itemGAltLink.setTextSize(linkSize);
            itemHAltLink.setTextSize(linkSize);
            itemIAltLink.setTextSize(linkSize);
            itemJAltLink.setTextSize(linkSize);
            itemKAltLink.setTextSize(linkSize);
            itemLAltLink.setTextSize(linkSize);
            itemMAltLink.setTextSize(linkSize);
            itemNAltLink.setTextSize(linkSize);
            itemOAltLink.setTextSize(linkSize);
        }
        // The link line count applies to all thirty link views, whether or not they are shown.
        int linkLines = ColorPrefs.getBulletFontSize(context);
        itemALink.setMaxLines(linkLines);
        itemALink.setLines(linkLines);
        itemBLink.setMaxLines(linkLines);
        itemBLink.setLines(linkLines);
        itemCLink.setMaxLines(linkLines);
        itemCLink.setLines(linkLines);
        itemDLink.setMaxLines(linkLines);
        itemDLink.setLines(linkLines);
        itemELink.setMaxLines(linkLines);
        itemELink.setLines(linkLines);
        itemFLink.setMaxLines(linkLines);
        itemFLink.setLines(linkLines);
        itemGLink.setMaxLines(linkLines);
        itemGLink.setLines(linkLines);
        itemHLink.setMaxLines(linkLines);
        itemHLink.setLines(linkLines);
        itemILink.setMaxLines(linkLines);
        itemILink.setLines(linkLines);
        itemJLink.setMaxLines(linkLines);
        itemJLink.setLines(linkLines);
        itemKLink.setMaxLines(linkLines);
        itemKLink.setLines(linkLines);
        itemLLink.setMaxLines(linkLines);
        itemLLink.setLines(linkLines);
        itemMLink.setMaxLines(linkLines);
        itemMLink.setLines(linkLines);
        itemNLink.setMaxLines(linkLines);
        itemNLink.setLines(linkLines);
        itemOLink.setMaxLines(linkLines);
        itemOLink.setLines(linkLines);
        itemAAltLink.setMaxLines(linkLines);
        itemAAltLink.setLines(linkLines);
        itemBAltLink.setMaxLines(linkLines);
        itemBAltLink.setLines(linkLines);
        itemCAltLink.setMaxLines(linkLines);
        itemCAltLink.setLines(linkLines);
        itemDAltLink.setMaxLines(linkLines);
        itemDAltLink.setLines(linkLines);
        itemEAltLink.setMaxLines(linkLines);
        itemEAltLink.setLines(linkLines);
        itemFAltLink.setMaxLines(linkLines);
        itemFAltLink.setLines(linkLines);
        itemGAltLink.setMaxLines(linkLines);
        itemGAltLink.setLines(linkLines);
        itemHAltLink.setMaxLines(linkLines);
        itemHAltLink.setLines(linkLines);
        itemIAltLink.setMaxLines(linkLines);
        itemIAltLink.setLines(linkLines);
        itemJAltLink.setMaxLines(linkLines);
        itemJAltLink.setLines(linkLines);
        itemKAltLink.setMaxLines(linkLines);
        itemKAltLink.setLines(linkLines);
        itemLAltLink.setMaxLines(linkLines);
        itemLAltLink.setLines(linkLines);
        itemMAltLink.setMaxLines(linkLines);
        itemMAltLink.setLines(linkLines);
        itemNAltLink.setMaxLines(linkLines);
        itemNAltLink.setLines(linkLines);
        itemOAltLink.setMaxLines(linkLines);
        itemOAltLink.setLines(linkLines);
        // Item backgrounds follow the same "T" switch as the header. The same color string is
        // parsed again for each row.
        String itemBgColor = ColorPrefs.getBookmarksRowColor(context, altFontEnabled);
        if (fontMode.equals("T")) {
            itemARow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemBRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemCRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemDRowMain.setBackgroundColor(Color.parseColor(itemBgColor));
            itemERow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemFRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemGRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemHRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemIRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemJRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemKRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemLRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemMRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemDRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemORow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemAAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemBAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemCAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemDAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemEAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemFAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemGAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemHAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemIAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemJAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemKAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemLAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemMAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemNAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
            itemOAltRow.setBackgroundColor(Color.parseColor(itemBgColor));
        } else {
            // In rounded mode, each row loads R.drawable.rounder and tints it with the item color.
            // The cast requires the resource to inflate as a GradientDrawable, or
            // ClassCastException follows.
            itemARow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemARow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemAAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemAAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemBRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemBRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemBAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemBAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemCRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemCRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemCAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemCAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemDRowMain.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemDRowMain.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemDAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemDAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemERow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemERow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemEAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemEAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemFRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemFRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemFAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemFAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemGRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemGRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemGAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemGAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemHRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemHRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemHAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemHAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemIRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemIRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemIAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemIAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemJRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemJRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemJAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemJAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemKRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemKRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemKAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemKAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemLRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemLRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemLAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemLAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemMRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemMRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemMAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemMAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemDRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemDRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemNAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemNAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemORow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemORow.getBackground()).setColor(Color.parseColor(itemBgColor));
            itemOAltRow.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable)itemOAltRow.getBackground()).setColor(Color.parseColor(itemBgColor));
        }
        // The "ALL SET" button returns to the display settings (screen 23) and takes no
        // arguments from this screen.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ScreenNavigator.openScreen23();
            }
        });
        // One text color is used for all labels and link lines in both sets, hidden ones included.
        String itemTextColor = ColorPrefs.getBookmarksTextColor(context, altFontEnabled);
        itemALabel.setTextColor(Color.parseColor(itemTextColor));
        itemBLabel.setTextColor(Color.parseColor(itemTextColor));
        itemCLabel.setTextColor(Color.parseColor(itemTextColor));
        itemDLabelMain.setTextColor(Color.parseColor(itemTextColor));
        itemELabel.setTextColor(Color.parseColor(itemTextColor));
        itemFLabel.setTextColor(Color.parseColor(itemTextColor));
        itemGLabel.setTextColor(Color.parseColor(itemTextColor));
        itemHLabel.setTextColor(Color.parseColor(itemTextColor));
        itemILabel.setTextColor(Color.parseColor(itemTextColor));
        itemJLabel.setTextColor(Color.parseColor(itemTextColor));
        itemKLabel.setTextColor(Color.parseColor(itemTextColor));
        itemLLabel.setTextColor(Color.parseColor(itemTextColor));
        itemMLabel.setTextColor(Color.parseColor(itemTextColor));
        itemNRow.setTextColor(Color.parseColor(itemTextColor));
        itemOLabel.setTextColor(Color.parseColor(itemTextColor));
        itemALink.setTextColor(Color.parseColor(itemTextColor));
        itemBLink.setTextColor(Color.parseColor(itemTextColor));
        itemCLink.setTextColor(Color.parseColor(itemTextColor));
        itemDLink.setTextColor(Color.parseColor(itemTextColor));
        itemELink.setTextColor(Color.parseColor(itemTextColor));
        itemFLink.setTextColor(Color.parseColor(itemTextColor));
        itemGLink.setTextColor(Color.parseColor(itemTextColor));
        itemHLink.setTextColor(Color.parseColor(itemTextColor));
        itemILink.setTextColor(Color.parseColor(itemTextColor));
        itemJLink.setTextColor(Color.parseColor(itemTextColor));
        itemKLink.setTextColor(Color.parseColor(itemTextColor));
        itemLLink.setTextColor(Color.parseColor(itemTextColor));
        itemMLink.setTextColor(Color.parseColor(itemTextColor));
        itemNLink.setTextColor(Color.parseColor(itemTextColor));
        itemOLink.setTextColor(Color.parseColor(itemTextColor));
        itemAAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemBAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemCAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemDAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemEAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemFAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemGAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemHAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemIAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemJAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemKAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemLAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemMAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemNAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemOAltLabel.setTextColor(Color.parseColor(itemTextColor));
        itemAAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemBAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemCAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemDAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemEAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemFAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemGAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemHAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemIAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemJAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemKAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemLAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemMAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemNAltLink.setTextColor(Color.parseColor(itemTextColor));
        itemOAltLink.setTextColor(Color.parseColor(itemTextColor));
        // With a single column only slot A is visible, so only its label and link views are
        // aligned to the start and centered vertically. With more columns, every item keeps the
        // gravity from the layout.
        if (columnCount <= 1) {
            itemALabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            itemALink.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            itemAAltLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            itemAAltLink.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        // The floating button is styled as "home" using the current alt-font flag. Its click calls
        // ScreenNavigator.applyFontMode2 with the context passed to this method.
        FloatingActionButton homeButton = rootView.findViewById(R.id.I1);
        ViewStyler2.styleButton(context, homeButton, "home", 0, false, altFontEnabled);
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ScreenNavigator.applyFontMode2(context);
            }
        });
    }

    /**
     * Inflates without attaching, since the fragment framework adds the returned view to the
     * container itself. rootView and context must be set, and altFontEnabled and simpleMode read,
     * before applyLayoutSettings runs, because it relies on all four.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.cus4, container, false);
        // applyLayoutSettings casts this context to Activity, so FR.getAppContext must return an
        // Activity here.
        context = FR.getAppContext();
        // This launcher icon is only a placeholder until applyLayoutSettings replaces it with
        // DatabaseFactory.getIcon.
        iconDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_launcher, null);

        // A missing key defaults to true, which selects the "BM", "HM" and "simp" preference keys.
        altFontEnabled = context.getSharedPreferences("FONT", Context.MODE_PRIVATE).getBoolean("a", true);
        ScreenRouter.setActionBarTitle("Margin Spacing", context);
        FR.navigateTo("MA");
        ThemeApplier.apply(context, altFontEnabled, 0);

        // simpleMode comes from "simp" in alt-font mode and from "simpb" otherwise, both
        // defaulting to true.
        SharedPreferences spinnerPrefs = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        if (altFontEnabled) {
            simpleMode = spinnerPrefs.getBoolean("simp", true);
        } else {
            simpleMode = spinnerPrefs.getBoolean("simpb", true);
        }
        // Runs last, so every flag and view it reads is already set.
        applyLayoutSettings(context);
        // The returned view is the same object stored in the static rootView, which
        // saveScrollPosition later reads.
        return rootView;
    }

    @Override
    public void onPause() {
        // ActivityTracker runs before the superclass call both here and in onResume.
        ActivityTracker.pause(context);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Passes the same static context that onPause uses.
        ActivityTracker.resume(context);
        super.onResume();
    }
}
