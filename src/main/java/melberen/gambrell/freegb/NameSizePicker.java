/*
 * Builds the name-size spinner and holds the static items, context and selecting flag that
 * NameSizeAdapter reads. install must run first, because items starts as null and the adapter
 * indexes into it. The adapter calls buildDropDownView for each list row. After a choice it calls
 * reload, which saves the scroll position and reopens the screen.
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
class NameSizePicker extends ItemPreviewFragment {
    private static Spinner spinner;
    private static NameSizeAdapter adapter;

    @SuppressLint("StaticFieldLeak")
    static Context context;
    static String[] items = null;
    private static NameSizePicker instance;
    static boolean selecting = true;


    /**
     * Each call replaces every static field; the last entry of items is the label that the
     * adapter's getCount hides.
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
                "Name Size =",
        };

        spinner = new Spinner(con);
        spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
        instance = new NameSizePicker();
        context = con;

        selecting = true;
        adapter = new NameSizeAdapter(instance, con, R.layout.spind, items);
        spinner.setAdapter(adapter);
        LinearLayout layout = v.findViewById(R.id.v111);
        // Index 8 assumes the layout already has at least eight children.
        layout.addView(spinner, 8);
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

    /**
     * Saves the scroll position before ScreenNavigator.openScreen33 so the reopened screen can
     * restore it.
     */
    @SuppressLint("ApplySharedPref")
    final void reload() {
        saveScrollPosition(context);
        ScreenNavigator.openScreen33();
    }

}
