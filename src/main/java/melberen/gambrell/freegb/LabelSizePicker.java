/*
 * Builds the label-size spinner and holds the static items, context and selecting flag that
 * LabelSizeAdapter reads. install must run before the spinner draws, because items starts as null.
 * After a choice the adapter calls the static reload. reload saves the scroll position and reopens
 * the screen through ScreenNavigator.openScreen33.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

@SuppressLint("ApplySharedPref")
class LabelSizePicker extends ItemPreviewFragment {
    private static Spinner spinner;
    private static LabelSizeAdapter adapter;

    @SuppressLint("StaticFieldLeak")
    static Context context;

    static String[] items = null;

    private static LabelSizePicker instance;

    /**
     * True while redraws should restore the saved size; LabelSizeAdapter clears it while the
     * drop-down is open.
     */
    static boolean selecting = true;

    /**
     * Each call replaces every static field, so the latest context and items win.
     */
    static void install(Context con, View v) {
        items = new String[]{
                "Small",
                "Medium",
                "Normal",
                "Large",
                "X-Large",
                "XXL",
                "XXXL",
                "HUGE",
                "Label Size =",
        };

        spinner = new Spinner(con);
        spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
        instance = new LabelSizePicker();
        context = con;

        selecting = true;
        adapter = new LabelSizeAdapter(instance, con, R.layout.spind, items);
        spinner.setAdapter(adapter);
        LinearLayout layout = v.findViewById(R.id.v111);
        // Index 1 assumes the layout already has at least one child.
        layout.addView(spinner, 1);

    }

    static View buildDropDownView(int position, ViewGroup parent) {
        // The cast requires context to be an Activity.
        android.app.Activity activity = (android.app.Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View row = inflater.inflate(R.layout.spinner_item, parent, false);
        TextView tv1 = row.findViewById(R.id.text);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv1.setText(items[position]);
        return row;
    }

    /**
     * Static here, unlike the reload of the other pickers, so the adapter calls it without the
     * instance.
     */
    static void reload() {
        saveScrollPosition(context);
        ScreenNavigator.openScreen33();
    }

}
