/*
 * Builds the URL-lines spinner, with choices 1 to 8 followed by the label entry. It holds the
 * static items, context and selecting flag that UrlLinesAdapter reads, so install must run before
 * the spinner draws. After a choice the adapter calls reload. reload saves the scroll position and
 * then calls ScreenNavigator.openScreen33.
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
class UrlLinesPicker extends ItemPreviewFragment {
    private static Spinner spinner;
    private static UrlLinesAdapter adapter;

    @SuppressLint("StaticFieldLeak")
    static Context context;

    static String[] items = null;
    private static UrlLinesPicker instance;
    static boolean selecting = true;

    /**
     * Each call replaces every static field, so the latest context and items win.
     */
    static void install(Context con, View v) {
        items = new String[]{
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "# of URL lines =",
        };

        spinner = new Spinner(con);
        spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
        instance = new UrlLinesPicker();
        context = con;

        // The flag is reset after the adapter is built. No row is drawn before setAdapter, so the
        // order does not matter.
        adapter = new UrlLinesAdapter(instance, con, R.layout.spind, items);
        selecting = true;
        spinner.setAdapter(adapter);
        LinearLayout layout = v.findViewById(R.id.v111);
        // Index 12 assumes the layout already has at least twelve children.
        layout.addView(spinner, 12);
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
