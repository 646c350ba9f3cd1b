/*
 * Builds the items-per-row spinner, sizing its choices to the screen. ViewStyler2.measureInches
 * sets density3, and density3 decides whether the choices run 1–5, 1–10 or 1–15, each followed by
 * the label entry. The statics set here (context, items, selecting) are read by
 * ItemsPerRowAdapter, and install must run before the spinner draws. After a choice the adapter
 * calls reload. reload saves the scroll position through ItemPreviewFragment and then calls
 * ScreenNavigator.openScreen33.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

@SuppressLint("ApplySharedPref")
class ItemsPerRowPicker2 extends ScrollSettingsFragment {
    private static Spinner spinner;

    @SuppressLint("StaticFieldLeak")
    static Context context;
    static String[] items = null;
    private static ItemsPerRowPicker2 instance;
    static boolean selecting = true;
    private static ItemsPerRowAdapter adapter;
    /**
     * Only install reads this value, to pick the size of the items array.
     */
    private static double density3;

    static void install(Context con, View v) {
        // Example: a reading of 7.0 takes the middle branch, giving eleven entries and ten
        // choices.
        density3 = ViewStyler2.measureInches(con);

        // the number of choices grows with the screen size
        if (density3 < 6.5) {
            items = new String[]{
                    "1",
                    "2",
                    "3",
                    "4",
                    "5",
                    "Items Per Row =",
            };
        }
        // Both ends are inclusive, so exactly 6.5 and exactly 9 get ten choices. Together the
        // three tests cover every value except NaN.
        if (density3 >= 6.5 && density3 <= 9) {
            items = new String[]{
                    "1",
                    "2",
                    "3",
                    "4",
                    "5",
                    "6",
                    "7",
                    "8",
                    "9",
                    "10",
                    "Items Per Row =",
            };
        }
        // Values above 9 get fifteen choices.
        if (density3 > 9) {
            items = new String[]{
                    "1",
                    "2",
                    "3",
                    "4",
                    "5",
                    "6",
                    "7",
                    "8",
                    "9",
                    "10",
                    "11",
                    "12",
                    "13",
                    "14",
                    "15",
                    "Items Per Row =",
            };
        }

        spinner = new Spinner(con);
        spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
        instance = new ItemsPerRowPicker2();
        context = con;

        selecting = true;
        adapter = new ItemsPerRowAdapter(instance, con, R.layout.spind, items);
        spinner.setAdapter(adapter);
        LinearLayout layout = v.findViewById(R.id.v111);
        // Index 0 places this spinner first in the layout.
        layout.addView(spinner, 0);
    }

    static View buildDropDownView(int position, ViewGroup parent) {
        // The cast requires context to be an Activity.
        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View row = inflater.inflate(R.layout.spinner_item, parent, false);
        TextView tv1 = row.findViewById(R.id.text);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv1.setText(items[position]);
        return row;
    }

    @SuppressLint ("ApplySharedPref")
    final void reload() {
        // The method is named with its class because this class extends ScrollSettingsFragment,
        // not ItemPreviewFragment.
        ItemPreviewFragment.saveScrollPosition(context);
        ScreenNavigator.openScreen33();
    }
}
