/*
 * Builds a live preview of one row of sample items whose look comes from stored preferences: text
 * sizes, line counts, colors, flat or rounded backgrounds, icons and URL lines. onCreateView
 * inflates the layout into the static rootView and calls buildDisplay, which reads every
 * preference, installs the size pickers and styles fifteen item slots, showing as many as the
 * items-per-row setting allows. Each toggle listener it attaches writes a preference, calls
 * saveScrollPosition, then calls buildDisplay again on the same rootView, so all state lives in
 * static fields shared with those listeners.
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
import android.widget.TextView;

/**
 * Every field is static, so a new instance or a recreated view replaces the shared references, and
 * the listeners' static calls act on whichever rootView was assigned last.
 */
public class ItemPreviewFragment extends Fragment{

    /**
     * Inflated layout that every lookup in buildDisplay and saveScrollPosition goes through; it is
     * null until onCreateView inflates it, and calling either method before that throws
     * NullPointerException.
     */
    private static View rootView;

    /**
     * Offset read from "fontS" at the start of buildDisplay; it is package-visible so
     * ScrollRestorer can read it when its posted run executes, and 0 means there is nothing to
     * restore.
     */
    static int scrollPosition = 0;
    /**
     * Value of "fontP" from the last buildDisplay, default "s"; "H" sends currentUrl through
     * UrlUtils.shortenUrl, and UrlPrefixToggleListener reads this field to pick the value it
     * stores next.
     */
    static String fontPreference;
    /**
     * Size name from ColorPrefs.getLargeFontName that selects the label's text size.
     */
    private static String sizeName;
    /**
     * defaultUrl is the sample address; currentUrl is the text the URL views show, reset to
     * defaultUrl on each build unless fontPreference is "H".
     */
    private static String defaultUrl = "http://www.sample.example";
    private static String currentUrl = "http://www.sample.example";
    /**
     * One drawable shared by every title view; onCreateView sets the launcher icon, then
     * buildDisplay replaces it with DatabaseFactory.getIcon and gives it bounds.
     */
    private static Drawable iconDrawable;
    /**
     * Read only in onCreateView from prefs "FONT" key "a" (default true) and passed to every
     * ColorPrefs color lookup and to the floating button styling, so toggle rebuilds reuse the
     * value read there.
     */
    private static boolean useAlternateTheme;
    /**
     * Label size in sp; it is static and the switch that sets it has no default, so an unknown
     * size name keeps the previous value, or 0 if none has matched yet.
     */
    private static int textSizeSp;
    /**
     * Both buttons are looked up again on each build; the prefix button is shown only while URLs
     * are shown.
     */
    private static Button prefixButton;
    private static Button urlToggleButton;
    /**
     * False only when key "t" in prefs "t" holds "a", which is also the default;
     * ImageToggleListener reads it to decide which value to store.
     */
    static boolean showImages;
    /**
     * Raw "cu" value kept for UrlToggleListener, which stores the opposite on click.
     */
    static String urlsSetting;
    private static TextView labelView;
    /**
     * Context that onCreateView passes to buildDisplay and that onPause and onResume hand to
     * ActivityTracker; buildDisplay casts it to Activity, so it must be one.
     */
    private static Context appContext;
    /**
     * Value of "F" in prefs "FONT", default "T": "T" gives the label and rows flat color
     * backgrounds, any other value the rounder drawable tinted with the same color.
     */
    private static String fontSetting;

    /**
     * Items per row from ViewStyler2.getItemsPerRow; it sets the layout's weight sum, which slots
     * are visible (slot n shows only when the count is at least n), where icons sit and whether
     * icons are doubled.
     */
    private static int columnCount;
    private static LinearLayout mainLayout;
    /**
     * iconBaseSize comes from index 3 of SettingsReader.readSettings; iconSize equals it with one
     * item per row and is twice it otherwise, so a base of 48 gives 48 or 96.
     */
    private static int iconBaseSize;
    private static int iconSize;

    /**
     * Set from "cu" before its first test in buildDisplay: false when the value is "hide", also
     * the default, and true for anything else; it decides URL visibility, the URL pickers and the
     * prefix button.
     */
    private static Boolean showUrls;
    /**
     * Containers for the fifteen preview slots, matched by number to textViewN and urlViewN; each
     * gets the row color as a flat or rounded background.
     */
    private static RelativeLayout itemLayout1;
    private static RelativeLayout itemLayout2;
    private static RelativeLayout itemLayout3;
    private static RelativeLayout itemLayout4;
    private static RelativeLayout itemLayout5;
    private static RelativeLayout itemLayout6;
    private static RelativeLayout itemLayout7;
    private static RelativeLayout itemLayout8;
    private static RelativeLayout itemLayout9;
    private static RelativeLayout itemLayout10;
    private static RelativeLayout itemLayout11;
    private static RelativeLayout itemLayout12;
    private static RelativeLayout itemLayout13;
    private static RelativeLayout itemLayout14;
    private static RelativeLayout itemLayout15;
    /**
     * Title views; each gets the sample text "Example n", one shared text size, color and fixed
     * line count, and the shared icon when images are on.
     */
    private static TextView textView1;
    private static TextView textView2;
    private static TextView textView3;
    private static TextView textView4;
    private static TextView textView5;
    private static TextView textView6;
    private static TextView textView7;
    private static TextView textView8;
    private static TextView textView9;
    private static TextView textView10;
    private static TextView textView11;
    private static TextView textView12;
    private static TextView textView13;
    private static TextView textView14;
    private static TextView textView15;
    /**
     * URL lines under each title; they show currentUrl only while showUrls is true and are GONE
     * otherwise, yet always get the URL line count and text color.
     */
    private static TextView urlView1;
    private static TextView urlView2;
    private static TextView urlView3;
    private static TextView urlView4;
    private static TextView urlView5;
    private static TextView urlView6;
    private static TextView urlView7;
    private static TextView urlView8;
    private static TextView urlView9;
    private static TextView urlView10;
    private static TextView urlView11;
    private static TextView urlView12;
    private static TextView urlView13;
    private static TextView urlView14;
    private static TextView urlView15;

    /**
     * Stores the scroll view's vertical offset under "fontS" in prefs "Colors"; commit writes it
     * before returning, so the buildDisplay that the listener calls next reads the new value.
     * rootView must be inflated and context must be an Activity.
     */
    static void saveScrollPosition(Context context){
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scroll);
        int fontPositionSave = scrollView.getScrollY();
        SharedPreferences colorPrefs = ((Activity) context).getSharedPreferences("Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor editFont = colorPrefs.edit();
        editFont.putInt("fontS", fontPositionSave); // value to store
        editFont.commit();
    }

    /**
     * Reads every preference and restyles views already inside rootView, then returns rootView
     * itself; it creates no views, so onCreateView must inflate first. Toggle listeners call it
     * again after changing a preference, so each step sets visibility and text for both states
     * rather than assuming a fresh layout.
     */
    static View buildDisplay(final Context context){
        SharedPreferences colorPrefs = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        // A stored 0, or no value, skips the hide-and-restore step below.
        scrollPosition = (colorPrefs.getInt("fontS", 0));

        // Requests a redraw of the activity's content view when findViewById finds one.
        View root = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        if (root != null) {
            root.invalidate();
        }

        ((Activity) context).overridePendingTransition(0,0);
        ((Activity) context).overridePendingTransition(0,0);

        // Looked up from rootView rather than the activity, so it is the preview's own scroll
        // view.
        final ScrollView scrollViewInst = (ScrollView) rootView.findViewById(R.id.scroll);

        // With a saved offset the scroll view is hidden until ScrollRestorer has scrolled it and
        // made it visible again.
        if(scrollPosition != 0){
            scrollViewInst.setVisibility(View.INVISIBLE);
            ((Activity) context).overridePendingTransition(0,0);
        }

        // The restore is posted to the view's message queue so it runs after this method returns;
        // the stored offset is then set back to 0, so a rebuild without a new save starts at the
        // top.
        if (scrollPosition != 0) {
            Runnable runnable = new ScrollRestorer(scrollViewInst);
            scrollViewInst.post(runnable);

            SharedPreferences colorPrefsen = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
            SharedPreferences.Editor editFont = colorPrefsen.edit();
            editFont.putInt("fontS", 0); // value to store
            editFont.commit();
        }

        // The entry at index 3 must parse as an integer, or Integer.parseInt throws
        // NumberFormatException.
        String[] heightInfo = SettingsReader.readSettings(context);
        iconBaseSize = Integer.parseInt(heightInfo[3]);

        // One item per row keeps the base size and any other count doubles it, so a base of 40
        // with 3 per row gives 80.
        columnCount = ViewStyler2.getItemsPerRow(context);

        if(columnCount == 1){
            iconSize = iconBaseSize;
        }else{
            iconSize = iconBaseSize * 2;
        }

        // Bounds are set here because setCompoundDrawables draws a drawable at its bounds, not its
        // intrinsic size.
        iconDrawable = DatabaseFactory.getIcon(iconBaseSize, context);
        iconDrawable.setBounds(0, 0, iconSize, iconSize);

        // Prefs file and key are both "t"; the default "a" means images start hidden, and any
        // other value, such as the "b" ImageToggleListener stores, shows them.
        SharedPreferences load3 = context.getSharedPreferences("t", Context.MODE_PRIVATE);
        String load = load3.getString("t", "a");

        if (load.equals("a")) {
            showImages = false;
        } else {
            showImages = true;
        }

        // The default "hide" keeps URLs off until UrlToggleListener stores "show".
        SharedPreferences colorPrefs45 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        String settingUrl = colorPrefs45.getString("cu", "hide");

        if(settingUrl.equals("hide")){
            showUrls = false;
        }else{
            showUrls = true;
        }

        // The label, footer, name and per-row pickers are installed on every build; the URL
        // pickers only while URLs are shown and the image size picker only while images are shown.
        LabelSizePicker.install(context, rootView);
        FooterStyler.apply(context, rootView);
        NameSizePicker.install(context, rootView);
        ItemsPerRowPicker2.install(context, rootView);

        if(showUrls){
            UrlSizePicker.install(context, rootView);
            UrlLinesPicker.install(context, rootView);
        }

        if(showImages){
            ImageSizePicker.install(context, rootView);
        }

        // The button names the action a click performs, the opposite of the current image state.
        Button image = (Button) rootView.findViewById(R.id.im);

        if(showImages){
            image.setText("Hide Images");
        }else{
            image.setText("Show Images");
        }

        image.setTextColor(Color.WHITE);

        SharedPreferences colorPrefs41 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        // With "H" the current value of currentUrl is passed to UrlUtils.shortenUrl and the result
        // stored back in the static field, so the next build while "H" stays set starts from that
        // result; any other value, including the default "s", resets it to defaultUrl.
        fontPreference = colorPrefs41.getString("fontP","s");

        if(fontPreference.equals("H")){
            currentUrl = UrlUtils.shortenUrl(currentUrl);
        }else{
            currentUrl = defaultUrl;
        }

        prefixButton = (Button) rootView.findViewById(R.id.butt);
        urlToggleButton = (Button) rootView.findViewById(R.id.but);

        // The "ALL SET" button gets FirstClickListener further down.
        Button allBtn = (Button) rootView.findViewById(R.id.as);
        allBtn.setText("ALL SET");

        if(!showUrls){
            prefixButton.setVisibility(View.GONE);
        }else{
            prefixButton.setVisibility(View.VISIBLE);
        }

        // The list label is sized, colored and given the text "Label" below.
        labelView = (TextView) rootView.findViewById(R.id.listlabel);

        sizeName = ColorPrefs.getLargeFontName(context);

        // Maps the size name to sp, for example "medium" to 16 and "huge" to 40; a null name
        // throws NullPointerException in the switch.
        switch (sizeName) {
            case "small":
                textSizeSp = 12;
                break;
            case "medium":
                textSizeSp = 16;
                break;
            case "large":
                textSizeSp = 24;
                break;
            case "xlarge":
                textSizeSp = 28;
                break;
            case "huge":
                textSizeSp = 40;
                break;
            case "xxl":
                textSizeSp = 32;
                break;
            case "xxxl":
                textSizeSp = 36;
                break;
            case "normal":
                textSizeSp = 20;
                break;
        }

        labelView.setTextSize(textSizeSp);

        // Casts context to Activity to read "F"; "T" selects flat colors for the label here and
        // for the rows further down.
        SharedPreferences colorPreft = ((Activity) context).getSharedPreferences("FONT", Context.MODE_PRIVATE);
        fontSetting = colorPreft.getString("F", "T");

        String labelColorHex = ColorPrefs.getLabelRowColor(context, useAlternateTheme);
        String labelTextColorHex = ColorPrefs.getLabelTextColor(context, useAlternateTheme);

        // Flat color when "T"; otherwise the rounder drawable is mutated before tinting so the
        // color change applies to this view's copy, not to state shared with other users of that
        // resource.
        if (fontSetting.equals("T")) {
            labelView.setBackgroundColor(Color.parseColor(labelColorHex));
        } else {
            labelView.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) labelView.getBackground().mutate()).setColor(Color.parseColor(labelColorHex));
        }

        // Color.parseColor throws IllegalArgumentException if ColorPrefs returns a string it
        // cannot parse; the same holds for every color below.
        labelView.setTextColor(Color.parseColor(labelTextColorHex));

        labelView.setText("Label");

        // Items per row and icon bounds are fetched and applied again with the same calls; these
        // are the values the slots below use.
        columnCount = ViewStyler2.getItemsPerRow(context);

        if(columnCount == 1){
            iconSize = iconBaseSize;
        }else{
            iconSize = iconBaseSize * 2;
        }

        iconDrawable.setBounds(0, 0, iconSize, iconSize);

        // The weight sum is the item count per row, so with four per row the children's weights
        // are measured against 4.
        mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);
        mainLayout.setWeightSum(columnCount);

        String backgroundColorHex = ColorPrefs.getBorderColor(context, useAlternateTheme);
        mainLayout.setBackgroundColor(Color.parseColor(backgroundColorHex));

        itemLayout1 = (RelativeLayout) rootView.findViewById(R.id.itemA);

        // Title line count from ColorPrefs.getFontBwSize; setMaxLines and setLines both use it, so
        // every title is exactly that many lines tall whatever its text.
        int maxLinesValue = ColorPrefs.getFontBwSize(context);

        textView1 = (TextView) rootView.findViewById(R.id.childA);

        // Slot 1 is the only slot shown with one item per row, so it alone uses the side layout
        // with the icon on the left and 15 px padding; with more per row its icon sits above the
        // text like the other slots.
        if(showImages){
            if(columnCount > 1){
                textView1.setCompoundDrawables(null, iconDrawable, null, null);
            }else{
                textView1.setCompoundDrawables(iconDrawable, null, null, null);
                textView1.setCompoundDrawablePadding(15);
            }
        }

        textView1.setMaxLines(maxLinesValue);
        textView1.setLines(maxLinesValue);

        textView1.setText("Example 1");
        // URL visibility is set both ways on every build, so toggling URLs off hides views that an
        // earlier build showed.
        urlView1 = (TextView) rootView.findViewById(R.id.childAA);
        if(showUrls){
            urlView1.setText(currentUrl);
            urlView1.setVisibility(View.VISIBLE);
        }else{
            urlView1.setVisibility(View.GONE);
        }

        // Slot 2 and each later slot n repeat slot 1's steps, take only the top icon and are GONE
        // unless the count is at least n; with 3 per row slots 1 to 3 show and 4 to 15 are GONE.
        itemLayout2 = (RelativeLayout) rootView.findViewById(R.id.itemB);
        textView2 = (TextView) rootView.findViewById(R.id.childB);

        if(showImages){
            if(columnCount > 1){
                textView2.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView2.setMaxLines(maxLinesValue);
        textView2.setLines(maxLinesValue);

        textView2.setText("Example 2");
        urlView2 = (TextView) rootView.findViewById(R.id.childBB);
        if(showUrls){
            urlView2.setText(currentUrl);
            urlView2.setVisibility(View.VISIBLE);
        }else{
            urlView2.setVisibility(View.GONE);
        }

        // Hidden with one item per row; slot 1 has no such check and stays visible.
        if(columnCount < 2){
            itemLayout2.setVisibility(View.GONE);
        }else{
            itemLayout2.setVisibility(View.VISIBLE);
        }

        itemLayout3 = (RelativeLayout) rootView.findViewById(R.id.itemC);
        textView3 = (TextView) rootView.findViewById(R.id.childC);

        if(showImages){
            if(columnCount > 1){
                textView3.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView3.setMaxLines(maxLinesValue);
        textView3.setLines(maxLinesValue);

        textView3.setText("Example 3");
        urlView3 = (TextView) rootView.findViewById(R.id.childCC);
        if(showUrls){
            urlView3.setText(currentUrl);
            urlView3.setVisibility(View.VISIBLE);
        }else{
            urlView3.setVisibility(View.GONE);
        }

        if(columnCount < 3){
            itemLayout3.setVisibility(View.GONE);
        }else{
            itemLayout3.setVisibility(View.VISIBLE);
        }

        itemLayout4 = (RelativeLayout) rootView.findViewById(R.id.itemD);
        textView4 = (TextView) rootView.findViewById(R.id.childD);

        if(showImages){
            if(columnCount > 1){
                textView4.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView4.setMaxLines(maxLinesValue);
        textView4.setLines(maxLinesValue);

        textView4.setText("Example 4");
        urlView4 = (TextView) rootView.findViewById(R.id.childDD);
        if(showUrls){
            urlView4.setText(currentUrl);
            urlView4.setVisibility(View.VISIBLE);
        }else{
            urlView4.setVisibility(View.GONE);
        }

        if(columnCount < 4){
            itemLayout4.setVisibility(View.GONE);
        }else{
            itemLayout4.setVisibility(View.VISIBLE);
        }

        itemLayout5 = (RelativeLayout) rootView.findViewById(R.id.itemE);
        textView5 = (TextView) rootView.findViewById(R.id.childE);

        if(showImages){
            if(columnCount > 1){
                textView5.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView5.setMaxLines(maxLinesValue);
        textView5.setLines(maxLinesValue);

        textView5.setText("Example 5");
        urlView5 = (TextView) rootView.findViewById(R.id.childEE);
        if(showUrls){
            urlView5.setText(currentUrl);
            urlView5.setVisibility(View.VISIBLE);
        }else{
            urlView5.setVisibility(View.GONE);
        }

        if(columnCount < 5){
            itemLayout5.setVisibility(View.GONE);
        }else{
            itemLayout5.setVisibility(View.VISIBLE);
        }

        itemLayout6 = (RelativeLayout) rootView.findViewById(R.id.itemF);
        textView6 = (TextView) rootView.findViewById(R.id.childF);

        if(showImages){
            if(columnCount > 1){
                textView6.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView6.setMaxLines(maxLinesValue);
        textView6.setLines(maxLinesValue);

        textView6.setText("Example 6");
        urlView6 = (TextView) rootView.findViewById(R.id.childFF);
        if(showUrls){
            urlView6.setText(currentUrl);
            urlView6.setVisibility(View.VISIBLE);
        }else{
            urlView6.setVisibility(View.GONE);
        }

        if(columnCount < 6){
            itemLayout6.setVisibility(View.GONE);
        }else{
            itemLayout6.setVisibility(View.VISIBLE);
        }

        itemLayout7 = (RelativeLayout) rootView.findViewById(R.id.itemG);
        textView7 = (TextView) rootView.findViewById(R.id.childG);

        if(showImages){
            if(columnCount > 1){
                textView7.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView7.setMaxLines(maxLinesValue);
        textView7.setLines(maxLinesValue);

        textView7.setText("Example 7");
        urlView7 = (TextView) rootView.findViewById(R.id.childGG);
        if(showUrls){
            urlView7.setText(currentUrl);
            urlView7.setVisibility(View.VISIBLE);
        }else{
            urlView7.setVisibility(View.GONE);
        }

        if(columnCount < 7){
            itemLayout7.setVisibility(View.GONE);
        }else{
            itemLayout7.setVisibility(View.VISIBLE);
        }

        itemLayout8 = (RelativeLayout) rootView.findViewById(R.id.itemH);
        textView8 = (TextView) rootView.findViewById(R.id.childH);

        if(showImages){
            if(columnCount > 1){
                textView8.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView8.setMaxLines(maxLinesValue);
        textView8.setLines(maxLinesValue);

        textView8.setText("Example 8");
        urlView8 = (TextView) rootView.findViewById(R.id.childHH);
        if(showUrls){
            urlView8.setText(currentUrl);
            urlView8.setVisibility(View.VISIBLE);
        }else{
            urlView8.setVisibility(View.GONE);
        }

        if(columnCount < 8){
            itemLayout8.setVisibility(View.GONE);
        }else{
            itemLayout8.setVisibility(View.VISIBLE);
        }

        itemLayout9 = (RelativeLayout) rootView.findViewById(R.id.itemI);
        textView9 = (TextView) rootView.findViewById(R.id.childI);

        if(showImages){
            if(columnCount > 1){
                textView9.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView9.setMaxLines(maxLinesValue);
        textView9.setLines(maxLinesValue);

        textView9.setText("Example 9");
        urlView9 = (TextView) rootView.findViewById(R.id.childII);
        if(showUrls){
            urlView9.setText(currentUrl);
            urlView9.setVisibility(View.VISIBLE);
        }else{
            urlView9.setVisibility(View.GONE);
        }

        if(columnCount < 9){
            itemLayout9.setVisibility(View.GONE);
        }else{
            itemLayout9.setVisibility(View.VISIBLE);
        }

        // Slot 10 needs a count of at least 10; with 9 per row it is GONE while slots 1 to 9
        // remain.
        itemLayout10 = (RelativeLayout) rootView.findViewById(R.id.itemJ);
        textView10 = (TextView) rootView.findViewById(R.id.childJ);

        if(showImages){
            if(columnCount > 1){
                textView10.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView10.setMaxLines(maxLinesValue);
        textView10.setLines(maxLinesValue);

        textView10.setText("Example 10");
        urlView10 = (TextView) rootView.findViewById(R.id.childJJ);
        if(showUrls){
            urlView10.setText(currentUrl);
            urlView10.setVisibility(View.VISIBLE);
        }else{
            urlView10.setVisibility(View.GONE);
        }

        if(columnCount < 10){
            itemLayout10.setVisibility(View.GONE);
        }else{
            itemLayout10.setVisibility(View.VISIBLE);
        }

        itemLayout11 = (RelativeLayout) rootView.findViewById(R.id.itemK);
        textView11 = (TextView) rootView.findViewById(R.id.childK);

        if(showImages){
            if(columnCount > 1){
                textView11.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView11.setMaxLines(maxLinesValue);
        textView11.setLines(maxLinesValue);

        textView11.setText("Example 11");
        urlView11 = (TextView) rootView.findViewById(R.id.childKK);
        if(showUrls){
            urlView11.setText(currentUrl);
            urlView11.setVisibility(View.VISIBLE);
        }else{
            urlView11.setVisibility(View.GONE);
        }

        if(columnCount < 11){
            itemLayout11.setVisibility(View.GONE);
        }else{
            itemLayout11.setVisibility(View.VISIBLE);
        }

        itemLayout12 = (RelativeLayout) rootView.findViewById(R.id.itemL);
        textView12 = (TextView) rootView.findViewById(R.id.childL);

        if(showImages){
            if(columnCount > 1){
                textView12.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView12.setMaxLines(maxLinesValue);
        textView12.setLines(maxLinesValue);

        textView12.setText("Example 12");
        urlView12 = (TextView) rootView.findViewById(R.id.childLL);
        if(showUrls){
            urlView12.setText(currentUrl);
            urlView12.setVisibility(View.VISIBLE);
        }else{
            urlView12.setVisibility(View.GONE);
        }

        if(columnCount < 12){
            itemLayout12.setVisibility(View.GONE);
        }else{
            itemLayout12.setVisibility(View.VISIBLE);
        }

        itemLayout13 = (RelativeLayout) rootView.findViewById(R.id.itemM);
        textView13 = (TextView) rootView.findViewById(R.id.childM);

        if(showImages){
            if(columnCount > 1){
                textView13.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView13.setMaxLines(maxLinesValue);
        textView13.setLines(maxLinesValue);

        textView13.setText("Example 13");
        urlView13 = (TextView) rootView.findViewById(R.id.childMM);
        if(showUrls){
            urlView13.setText(currentUrl);
            urlView13.setVisibility(View.VISIBLE);
        }else{
            urlView13.setVisibility(View.GONE);
        }

        if(columnCount < 13){
            itemLayout13.setVisibility(View.GONE);
        }else{
            itemLayout13.setVisibility(View.VISIBLE);
        }

        itemLayout14 = (RelativeLayout) rootView.findViewById(R.id.itemN);
        textView14 = (TextView) rootView.findViewById(R.id.childN);

        if(showImages){
            if(columnCount > 1){
                textView14.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView14.setMaxLines(maxLinesValue);
        textView14.setLines(maxLinesValue);

        textView14.setText("Example 14");
        urlView14 = (TextView) rootView.findViewById(R.id.childNN);
        if(showUrls){
            urlView14.setText(currentUrl);
            urlView14.setVisibility(View.VISIBLE);
        }else{
            urlView14.setVisibility(View.GONE);
        }

        if(columnCount < 14){
            itemLayout14.setVisibility(View.GONE);
        }else{
            itemLayout14.setVisibility(View.VISIBLE);
        }

        // Slot 15 is the last one, so a count above 15 still shows fifteen slots while the weight
        // sum above uses the full count.
        itemLayout15 = (RelativeLayout) rootView.findViewById(R.id.itemO);
        textView15 = (TextView) rootView.findViewById(R.id.childO);

        if(showImages){
            if(columnCount > 1){
                textView15.setCompoundDrawables(null, iconDrawable, null, null);
            }
        }

        textView15.setMaxLines(maxLinesValue);
        textView15.setLines(maxLinesValue);

        textView15.setText("Example 15");
        urlView15 = (TextView) rootView.findViewById(R.id.childOO);
        if(showUrls){
            urlView15.setText(currentUrl);
            urlView15.setVisibility(View.VISIBLE);
        }else{
            urlView15.setVisibility(View.GONE);
        }

        if(columnCount < 15){
            itemLayout15.setVisibility(View.GONE);
        }else{
            itemLayout15.setVisibility(View.VISIBLE);
        }

        // Title size from the background font name; unlike the label switch this one has a
        // default, so an unrecognized name sets size 0.
        String currentSize4 = ColorPrefs.getBackgroundFontName(context);

        int fontFloat3;

        switch (currentSize4) {
            case "small":
                fontFloat3 = 12;
                break;
            case "medium":
                fontFloat3 = 16;
                break;
            case "large":
                fontFloat3 = 24;
                break;
            case "xlarge":
                fontFloat3 = 28;
                break;
            case "huge":
                fontFloat3 = 40;
                break;
            case "xxl":
                fontFloat3 = 32;
                break;
            case "xxxl":
                fontFloat3 = 36;
                break;
            case "normal":
                fontFloat3 = 20;
                break;
            default:
                fontFloat3 = 0;
        }

        // Every title gets the size, including slots that are GONE.
        textView1.setTextSize(fontFloat3);
        textView2.setTextSize(fontFloat3);
        textView3.setTextSize(fontFloat3);
        textView4.setTextSize(fontFloat3);
        textView5.setTextSize(fontFloat3);
        textView6.setTextSize(fontFloat3);
        textView7.setTextSize(fontFloat3);
        textView8.setTextSize(fontFloat3);
        textView9.setTextSize(fontFloat3);
        textView10.setTextSize(fontFloat3);
        textView11.setTextSize(fontFloat3);
        textView12.setTextSize(fontFloat3);
        textView13.setTextSize(fontFloat3);
        textView14.setTextSize(fontFloat3);
        textView15.setTextSize(fontFloat3);

        // URL sizes are applied only while URLs are shown; otherwise the URL views keep the size
        // they already had.
        if(showUrls){
            String currentSize6 = ColorPrefs.getButtonFontName(context);

            int fontFloat5;

            switch (currentSize6) {
                case "small":
                    fontFloat5 = 12;
                    break;
                case "medium":
                    fontFloat5 = 16;
                    break;
                case "large":
                    fontFloat5 = 24;
                    break;
                case "xlarge":
                    fontFloat5 = 28;
                    break;
                case "huge":
                    fontFloat5 = 40;
                    break;
                case "xxl":
                    fontFloat5 = 32;
                    break;
                case "xxxl":
                    fontFloat5 = 36;
                    break;
                case "normal":
                    fontFloat5 = 20;
                    break;
                default:
                    fontFloat5 = 0;
            }

            urlView1.setTextSize(fontFloat5);
            urlView2.setTextSize(fontFloat5);
            urlView3.setTextSize(fontFloat5);
            urlView4.setTextSize(fontFloat5);
            urlView5.setTextSize(fontFloat5);
            urlView6.setTextSize(fontFloat5);
            urlView7.setTextSize(fontFloat5);
            urlView8.setTextSize(fontFloat5);
            urlView9.setTextSize(fontFloat5);
            urlView10.setTextSize(fontFloat5);
            urlView11.setTextSize(fontFloat5);
            urlView12.setTextSize(fontFloat5);
            urlView13.setTextSize(fontFloat5);
            urlView14.setTextSize(fontFloat5);
            urlView15.setTextSize(fontFloat5);
        }

        // URL line count from ColorPrefs.getBulletFontSize, applied to all URL views whether shown
        // or not, so each shown URL is exactly that many lines tall.
        int maxLinesValue3 = ColorPrefs.getBulletFontSize(context);

        urlView1.setMaxLines(maxLinesValue3);
        urlView1.setLines(maxLinesValue3);
        urlView2.setMaxLines(maxLinesValue3);
        urlView2.setLines(maxLinesValue3);
        urlView3.setMaxLines(maxLinesValue3);
        urlView3.setLines(maxLinesValue3);
        urlView4.setMaxLines(maxLinesValue3);
        urlView4.setLines(maxLinesValue3);
        urlView5.setMaxLines(maxLinesValue3);
        urlView5.setLines(maxLinesValue3);
        urlView6.setMaxLines(maxLinesValue3);
        urlView6.setLines(maxLinesValue3);
        urlView7.setMaxLines(maxLinesValue3);
        urlView7.setLines(maxLinesValue3);
        urlView8.setMaxLines(maxLinesValue3);
        urlView8.setLines(maxLinesValue3);
        urlView9.setMaxLines(maxLinesValue3);
        urlView9.setLines(maxLinesValue3);
        urlView10.setMaxLines(maxLinesValue3);
        urlView10.setLines(maxLinesValue3);
        urlView11.setMaxLines(maxLinesValue3);
        urlView11.setLines(maxLinesValue3);
        urlView12.setMaxLines(maxLinesValue3);
        urlView12.setLines(maxLinesValue3);
        urlView13.setMaxLines(maxLinesValue3);
        urlView13.setLines(maxLinesValue3);
        urlView14.setMaxLines(maxLinesValue3);
        urlView14.setLines(maxLinesValue3);
        urlView15.setMaxLines(maxLinesValue3);
        urlView15.setLines(maxLinesValue3);

        // Row color for every slot: a flat color when fontSetting is "T", otherwise the rounder
        // drawable tinted with it.
        String color5 = ColorPrefs.getBookmarksRowColor(context, useAlternateTheme);
        if (fontSetting.equals("T")) {
            itemLayout1.setBackgroundColor(Color.parseColor(color5));
            itemLayout2.setBackgroundColor(Color.parseColor(color5));
            itemLayout3.setBackgroundColor(Color.parseColor(color5));
            itemLayout4.setBackgroundColor(Color.parseColor(color5));
            itemLayout5.setBackgroundColor(Color.parseColor(color5));
            itemLayout6.setBackgroundColor(Color.parseColor(color5));
            itemLayout7.setBackgroundColor(Color.parseColor(color5));
            itemLayout8.setBackgroundColor(Color.parseColor(color5));
            itemLayout9.setBackgroundColor(Color.parseColor(color5));
            itemLayout10.setBackgroundColor(Color.parseColor(color5));
            itemLayout11.setBackgroundColor(Color.parseColor(color5));
            itemLayout12.setBackgroundColor(Color.parseColor(color5));
            itemLayout13.setBackgroundColor(Color.parseColor(color5));
            itemLayout14.setBackgroundColor(Color.parseColor(color5));
            itemLayout15.setBackgroundColor(Color.parseColor(color5));

        } else {
            // Each slot sets the rounder resource before tinting, so the GradientDrawable cast
            // depends on that resource producing one.
            itemLayout1.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout1.getBackground()).setColor(Color.parseColor(color5));
            itemLayout2.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout2.getBackground()).setColor(Color.parseColor(color5));
            itemLayout3.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout3.getBackground()).setColor(Color.parseColor(color5));
            itemLayout4.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout4.getBackground()).setColor(Color.parseColor(color5));
            itemLayout5.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout5.getBackground()).setColor(Color.parseColor(color5));
            itemLayout6.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout6.getBackground()).setColor(Color.parseColor(color5));
            itemLayout7.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout7.getBackground()).setColor(Color.parseColor(color5));
            itemLayout8.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout8.getBackground()).setColor(Color.parseColor(color5));
            itemLayout9.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout9.getBackground()).setColor(Color.parseColor(color5));
            itemLayout10.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout10.getBackground()).setColor(Color.parseColor(color5));
            itemLayout11.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout11.getBackground()).setColor(Color.parseColor(color5));
            itemLayout12.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout12.getBackground()).setColor(Color.parseColor(color5));
            itemLayout13.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout13.getBackground()).setColor(Color.parseColor(color5));
            itemLayout14.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout14.getBackground()).setColor(Color.parseColor(color5));
            itemLayout15.setBackgroundResource(R.drawable.rounder);
            ((GradientDrawable) itemLayout15.getBackground()).setColor(Color.parseColor(color5));
        }

        // With "H" stored the button reads "Show URL prefix" and a click stores "s"; otherwise it
        // reads "Hide URL prefix" and a click stores "H".
        if(fontPreference.equals("H")){
            prefixButton.setText("Show URL prefix");
        }else{
            prefixButton.setText("Hide URL prefix");
        }

        // New listeners are attached on every build; each toggle listener keeps the context given
        // here and later passes it back to buildDisplay.
        allBtn.setOnClickListener(new FirstClickListener());
        image.setOnClickListener(new ImageToggleListener(context));
        prefixButton.setOnClickListener(new UrlPrefixToggleListener(context));
        // Reads "cu" again into the static urlsSetting, which UrlToggleListener checks; it holds
        // the same value as settingUrl above.
        SharedPreferences colorPrefsg3 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        urlsSetting = colorPrefsg3.getString("cu", "hide");
        if(urlsSetting.equals("hide")) {
            urlToggleButton.setText("Show Urls");
        }else{
            urlToggleButton.setText("Hide Urls");
        }
        urlToggleButton.setOnClickListener(new UrlToggleListener(context));

        // Title and URL text share the one color from ColorPrefs.getBookmarksTextColor.
        String color45 = ColorPrefs.getBookmarksTextColor(context, useAlternateTheme);
        textView1.setTextColor(Color.parseColor(color45));
        textView2.setTextColor(Color.parseColor(color45));
        textView3.setTextColor(Color.parseColor(color45));
        textView4.setTextColor(Color.parseColor(color45));
        textView5.setTextColor(Color.parseColor(color45));
        textView6.setTextColor(Color.parseColor(color45));
        textView7.setTextColor(Color.parseColor(color45));
        textView8.setTextColor(Color.parseColor(color45));
        textView9.setTextColor(Color.parseColor(color45));
        textView10.setTextColor(Color.parseColor(color45));
        textView11.setTextColor(Color.parseColor(color45));
        textView12.setTextColor(Color.parseColor(color45));
        textView13.setTextColor(Color.parseColor(color45));
        textView14.setTextColor(Color.parseColor(color45));
        textView15.setTextColor(Color.parseColor(color45));
        urlView1.setTextColor(Color.parseColor(color45));
        urlView2.setTextColor(Color.parseColor(color45));
        urlView3.setTextColor(Color.parseColor(color45));
        urlView4.setTextColor(Color.parseColor(color45));
        urlView5.setTextColor(Color.parseColor(color45));
        urlView6.setTextColor(Color.parseColor(color45));
        urlView7.setTextColor(Color.parseColor(color45));
        urlView8.setTextColor(Color.parseColor(color45));
        urlView9.setTextColor(Color.parseColor(color45));
        urlView10.setTextColor(Color.parseColor(color45));
        urlView11.setTextColor(Color.parseColor(color45));
        urlView12.setTextColor(Color.parseColor(color45));
        urlView13.setTextColor(Color.parseColor(color45));
        urlView14.setTextColor(Color.parseColor(color45));
        urlView15.setTextColor(Color.parseColor(color45));

        // With one item per row only slot 1 is visible, so only its title and URL are aligned to
        // the start and centered vertically.
        if(columnCount <= 1){
            textView1.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            urlView1.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        // The floating button is styled through ViewStyler2 with "home" and the theme flag, and
        // its click goes to NavigationClickListener.
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.I1);

        ViewStyler2.styleButton(context, fab, "home", 0, false, useAlternateTheme);
        fab.setOnClickListener(new NavigationClickListener(context));

        // Returns the static field, so the assignment in onCreateView keeps the same view.
        return rootView;
    }

    /**
     * Both lifecycle hooks hand appContext to ActivityTracker before calling the superclass.
     */
    @Override
    public void onPause(){
        ActivityTracker.pause(appContext);
        super.onPause();
    }

    @Override
    public void onResume(){
        ActivityTracker.resume(appContext);
        super.onResume();
    }

    /**
     * Order matters: appContext and useAlternateTheme must be set before buildDisplay, which uses
     * both, and the layout must be inflated into rootView before buildDisplay looks up views in
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState){

        appContext = FR.getAppContext();
        // Placeholder icon that buildDisplay replaces.
        iconDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_launcher, null);
        SharedPreferences colorPrefs = appContext.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        // Read only here, so a changed theme flag takes effect on the next onCreateView and not on
        // toggle rebuilds.
        useAlternateTheme = colorPrefs.getBoolean("a", true);
        ScreenRouter.setActionBarTitle("Display Factory", appContext);
        FR.navigateTo("Sii");
        ThemeApplier.apply(appContext, useAlternateTheme, 0);
        ThemeApplier.apply(appContext, true, 0);
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // container.
        rootView = inflator.inflate(R.layout.cus3, container, false);
        rootView = buildDisplay(appContext);
        return rootView;
    }
}
