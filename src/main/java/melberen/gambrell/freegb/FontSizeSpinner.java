/*
 * Builds the size spinner at runtime and keeps its state in static fields that FontSizeAdapter
 * reads and changes. attachSpinner must run first: it fixes the label list and the None and
 * main/alternate flags, creates the spinner and adapter, and inserts the spinner into the given
 * view. The adapter later calls buildItemView for drop-down rows and refresh after a user pick.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Objects;

class FontSizeSpinner extends MarginSpacingFragment {

    /**
     * Must be an Activity, since buildItemView casts it to get a layout inflater.
     */
    static Context context3;
    private static Spinner sizeSpinner;
    static String[] sizeLabels;
    private static FontSizeAdapter sizeAdapter;
    /**
     * False from the moment the drop-down opens until the next closed-view draw in
     * FontSizeAdapter.
     */
    static boolean updateEnabled;
    static boolean hasNoneOption;
    private static FontSizeSpinner instance;
    static boolean isMainSetting;

    static {
        FontSizeSpinner.updateEnabled = true;
        FontSizeSpinner.hasNoneOption = true;
        FontSizeSpinner.isMainSetting = true;
    }

    static void attachSpinner(
            final Context context, final boolean hasNoneOption,
            final boolean isMainSetting, final View view) {
        if (hasNoneOption) {
            // The last label is not a size but the prefix shown in the closed spinner; the adapter
            // hides it from the rows.
            FontSizeSpinner.sizeLabels = new String[]{"None", "Small", "Medium", "Normal", "Large", "X-Large", "XXL", "XXXL", "HUGE", "Horizontal Margin ="};
        }else{
            FontSizeSpinner.sizeLabels = new String[]{"Small", "Medium", "Normal", "Large", "X-Large", "XXL", "XXXL", "HUGE", "Horizontal Margin ="};
        }
        FontSizeSpinner.hasNoneOption = hasNoneOption;
        FontSizeSpinner.isMainSetting = isMainSetting;
        FontSizeSpinner.sizeSpinner = new Spinner(context);
        FontSizeSpinner.sizeSpinner.setBackgroundResource(android.R.drawable.btn_dropdown);
        // A fresh instance is created only to give the adapter its owner.
        FontSizeSpinner.instance = new FontSizeSpinner();
        FontSizeSpinner.context3 = context;
        // Reset so the first draw loads the stored value instead of treating it as a pick.
        FontSizeSpinner.updateEnabled = true;
        FontSizeSpinner.sizeAdapter = new FontSizeAdapter(Objects.requireNonNull(FontSizeSpinner.instance), context, R.layout.spind, FontSizeSpinner.sizeLabels);
        FontSizeSpinner.sizeSpinner.setAdapter(FontSizeSpinner.sizeAdapter);
        final LinearLayout parentLayout = view.findViewById(R.id.v111);
        // Index 1 puts the spinner right after the layout's first child.
        parentLayout.addView(FontSizeSpinner.sizeSpinner, 1);
    }

    static View buildItemView(final int n, final ViewGroup viewGroup) {
        final View inflate = ((Activity)FontSizeSpinner.context3).getLayoutInflater().inflate(R.layout.spinner_item, viewGroup, false);
        final TextView textView = inflate.findViewById(R.id.text);
        textView.setGravity(Gravity.CENTER);
        textView.setText(FontSizeSpinner.sizeLabels[n]);
        return inflate;
    }

    static void refresh() {
        // The scroll position is saved first, then screen 34 is opened.
        saveScrollPosition(FontSizeSpinner.context3);
        ScreenNavigator.openScreen34();
    }
}
