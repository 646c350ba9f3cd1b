/*
 * Builds the URL-size spinner and holds the static state that UrlSizeAdapter reads and writes:
 * items, context, the selecting flag, and the last index and stored name. install must run before
 * the spinner draws, because items starts as null. After a choice the adapter calls reload. reload
 * saves the scroll position and reopens the screen.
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
class UrlSizePicker extends ItemPreviewFragment {
    private static Spinner spinner;
    private static UrlSizeAdapter adapter;

    @SuppressLint("StaticFieldLeak")
    static Context context;

    static String[] items = null;
    private static UrlSizePicker instance;
    static boolean selecting = true;
    /**
     * Set by the adapter on each redraw from the saved "fontbu" name; 0 means "small" or an
     * unknown name.
     */
    static int fontIndex = 0;

    /**
     * The stored form of the current choice; the adapter sets it each time getView runs.
     */
    static String fontSize = "small";

    /**
     * Each call replaces every static field except fontIndex and fontSize.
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
                "URL Size =",
        };

        spinner = new Spinner(con);
        spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
        instance = new UrlSizePicker();
        context = con;

        selecting = true;
        adapter = new UrlSizeAdapter(instance, con, R.layout.spind, items);
        spinner.setAdapter(adapter);
        LinearLayout layout = v.findViewById(R.id.v111);
        // Index 10 assumes the layout already has at least ten children.
        layout.addView(spinner, 10);
    }

    /**
     * Inflates a drop-down row, which requires context to be an Activity.
     */
    static View buildDropDownView(int position, ViewGroup parent) {
        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View row = inflater.inflate(R.layout.spinner_item, parent, false);
        TextView tv1 = row.findViewById(R.id.text);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv1.setText(items[position]);
        return row;
    }

    @SuppressLint("ApplySharedPref")
    final void reload() {
        saveScrollPosition(context);
        ScreenNavigator.openScreen33();
    }

}
