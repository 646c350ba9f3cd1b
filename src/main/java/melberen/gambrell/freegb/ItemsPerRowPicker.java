/*
 * Builds an items-per-row spinner whose choices grow with the screen's size in inches and puts it
 * first in the v111 row of the given view. attachSpinner stores the labels and context in static
 * fields that createItemView reads later when the adapter asks for a row. attachSpinner must
 * therefore run first, and each later call replaces what earlier spinners see.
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

public class ItemsPerRowPicker extends ScrollSettingsFragment {
    static String[] itemLabels;
    static boolean visible = true;

    private static Spinner itemsSpinner;
    static Context context2;
    private static ColorAdapter spinnerAdapter;
    private static double screenInches;

    /** The instance handed to the spinner adapter */
    public static ItemsPerRowPicker instance;

    /**
     * Attach an "Items Per Row" spinner to the given parent view.
     */
    static void attachSpinner(final Context context, View rootView) {
        screenInches = ViewStyler2.measureInches(context);

        // Under 6.5 inches gives 1–5, 6.5 to 9 inclusive gives 1–10, and above 9 gives 1–15. Each
        // list ends with the caption, so a 5-inch screen gets 6 entries.
        if (screenInches < 6.5) {
            itemLabels = new String[]{"1", "2", "3", "4", "5", "Items Per Row ="};
        }

        if (screenInches >= 6.5 && screenInches <= 9) {
            itemLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "Items Per Row ="};
        }

        if (screenInches > 9) {
            itemLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "Items Per Row ="};
        }

        itemsSpinner = new Spinner(context);
        itemsSpinner.setBackgroundResource(android.R.drawable.btn_dropdown);
        instance = new ItemsPerRowPicker();
        context2=context;
        visible = true;

        spinnerAdapter = new ColorAdapter(Objects.requireNonNull(ItemsPerRowPicker.instance),
                context, R.layout.spind,  itemLabels);
        itemsSpinner.setAdapter(spinnerAdapter);

        LinearLayout row = (LinearLayout) rootView.findViewById(R.id.v111);
        row.addView(itemsSpinner, 0);
    }

    /**
     * position indexes itemLabels directly, so it must be below that array's length, and context2
     * must be an Activity for the inflater cast.
     */
    static View createItemView(int position, ViewGroup root2) {
        final View view = ((Activity) context2).getLayoutInflater()
                .inflate(R.layout.spinner_item, root2, false);
        final TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        final String itemPos = itemLabels[position];

       tv.setText(itemPos);
        return view;
    }
}
