/*
 * Builds the image-size spinner and holds the static state its ImageSizeAdapter reads: the items
 * array, the context and the selecting flag. install must run before the spinner draws, because
 * items starts as null. The adapter calls buildDropDownView for each list row and reload after a
 * choice. reload saves the scroll position and then calls ScreenNavigator.openScreen33.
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
class ImageSizePicker extends ItemPreviewFragment {
    private static Spinner spinner;
    private static ImageSizeAdapter adapter;

    @SuppressLint("StaticFieldLeak")
    static Context context;
    static String[] items = null;
    private static ImageSizePicker instance;

    /**
     * True while getView should restore the saved index. The adapter sets it to false while the
     * drop-down is open.
     */
    static boolean selecting = true;

    /**
     * Each call replaces every static field, so the most recent call decides which spinner and
     * context the adapter uses.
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
                "Image Size =",
        };

        spinner = new Spinner(con);
        spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
        instance = new ImageSizePicker();
        context = con;

        selecting = true;
        adapter = new ImageSizeAdapter(instance, con, R.layout.spind, items);

        spinner.setAdapter(adapter);
        LinearLayout layout = v.findViewById(R.id.v111);
        // Index 9 assumes the layout already has at least nine children; otherwise addView throws
        // IndexOutOfBoundsException.
        layout.addView(spinner, 9);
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
     * Reopens the screen after a new choice, saving the scroll position first.
     */
    @SuppressLint("ApplySharedPref")
    final void reload() {
        saveScrollPosition(context);
        ScreenNavigator.openScreen33();
    }

}
