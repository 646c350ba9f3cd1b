/*
 * Builds a drop-down of size choices and inserts it into a given layout. It keeps the context, the
 * item list and the flags in static fields, which ColorSpinnerAdapter reads back when it draws and
 * saves a choice.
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

class ColorSpinner extends MarginSpacingFragment {
    private static Spinner mSpinner;
    static Context appContext;
    private static ColorSpinner mThis;
    private static ColorSpinnerAdapter mColorsAdapter;
    /**
     * The last entry "Vertical Margin =" is a label, not a choice: the adapter hides it from its
     * count and puts it in front of the shown selection.
     */
    static String[] spinnerItems;
    /**
     * Set true by show and after each saved pick, so getView displays the stored value. The
     * drop-down clears it, so the next getView treats its position as the user's pick.
     */
    static boolean clicked = true;
    /**
     * Holds show's withNone argument, so it is true exactly when "None" sits at index 0.
     */
    static boolean noZero = true;
    /**
     * Chooses whether the adapter reads and writes the HM key or the HMx key.
     */
    static boolean variant = true;

    static void show(Context c, boolean withNone, boolean isVariant, View v2) {
        if (withNone) {
            spinnerItems = new String[]{"None", "Small", "Medium",
                    "Normal", "Large", "X-Large", "XXL",
                    "XXXL", "HUGE", "Vertical Margin =",};
        } else {
            spinnerItems = new String[]{"Small", "Medium",
                    "Normal", "Large", "X-Large", "XXL", "XXXL",
                    "HUGE", "Vertical Margin =",};
        }
        noZero = withNone;
        variant = isVariant;
        mSpinner = new Spinner(c);
        mSpinner.setBackgroundResource(android.R.drawable.btn_dropdown);
        mThis = new ColorSpinner();
        appContext = c;
        clicked = true;
        mColorsAdapter = new ColorSpinnerAdapter(Objects.requireNonNull(mThis),
                c, R.layout.spind,
                spinnerItems);
        mSpinner.setAdapter(mColorsAdapter);
        LinearLayout myLayout = v2.findViewById(R.id.v111);
        // Inserted at child index 2, so v111 must already hold at least two children or addView
        // throws IndexOutOfBoundsException.
        myLayout.addView(mSpinner, 2);
    }

    static View createDropDownView(int pos, ViewGroup container) {
        View view = ((Activity) appContext).getLayoutInflater().inflate(
                R.layout.spinner_item, container, false);

        TextView tv = view.findViewById(R.id.text);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setText(spinnerItems[pos]);
        return view;
    }

    static void resetColors() {
        // Uses the stored context to save the scroll position before the other screen opens.
        MarginSpacingFragment.saveScrollPosition(appContext);
        ScreenNavigator.openScreen34();
    }

}
