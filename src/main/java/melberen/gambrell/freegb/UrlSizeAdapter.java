/*
 * Adapter for the URL-size spinner. It stores lowercase size names under the string key "fontbu"
 * in the "Colors" preferences. On a redraw getView turns the saved name into
 * UrlSizePicker.fontIndex and uses that as the position. After a drop-down choice it keeps the
 * tapped position and calls reload. In both cases it maps the display name into
 * UrlSizePicker.fontSize, commits that, and shows the label entry with the display name.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

@SuppressLint("ApplySharedPref")
class UrlSizeAdapter extends ArrayAdapter {
    final UrlSizePicker colorSettings2;

    UrlSizeAdapter(UrlSizePicker colorSettings2, Context context, int resource, String[] textViewResourceId) {
        super(context, resource, textViewResourceId);
        this.colorSettings2 = colorSettings2;
    }

    @Override
    public int getCount() {
        // the last entry is the label, not a choice
        int count = super.getCount();
        return count - 1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        UrlSizePicker.selecting = false;
        return UrlSizePicker.buildDropDownView(position, parent);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        if (UrlSizePicker.selecting) {
            // The default is the display text, such as "Small". It matches no case below, so a
            // missing key gives index 0.
            String str = UrlSizePicker.context.getSharedPreferences("Colors", Context.MODE_PRIVATE).getString("fontbu", UrlSizePicker.items[position]);
            // Reset first, so "small" and any unlisted name both leave 0.
            UrlSizePicker.fontIndex = 0;
            switch (str) {
                case "medium" -> UrlSizePicker.fontIndex = 1;
                case "normal" -> UrlSizePicker.fontIndex = 2;
                case "large" -> UrlSizePicker.fontIndex = 3;
                case "xlarge" -> UrlSizePicker.fontIndex = 4;
                case "xxl" -> UrlSizePicker.fontIndex = 5;
                case "xxxl" -> UrlSizePicker.fontIndex = 6;
                case "huge" -> UrlSizePicker.fontIndex = 7;
            }
            // The index is always 0 to 7, so no cap is needed here.
            position = UrlSizePicker.fontIndex;
        } else colorSettings2.reload();

        UrlSizePicker.selecting = true;

        // On the choice path the position comes from a list of getCount() = 8 rows, so it is at
        // most 7.
        SharedPreferences prefs = UrlSizePicker.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Also kept in the static fontSize, so other code can read it without going through the
        // preferences. Position 4 gives "xlarge".
        UrlSizePicker.fontSize = switch (UrlSizePicker.items[position]) {
            case "Small" -> "small";
            case "Medium" -> "medium";
            case "Normal" -> "normal";
            case "Large" -> "large";
            case "X-Large" -> "xlarge";
            case "XXL" -> "xxl";
            case "XXXL" -> "xxxl";
            case "HUGE" -> "huge";
            default -> "small";
        };

        editor.putString("fontbu", UrlSizePicker.fontSize);

        editor.commit();

        TextView tv1 = v.findViewById(R.id.text);
        // Shows, for example, "URL Size = X-Large".
        tv1.setText(getItem(getCount()) + " " + UrlSizePicker.items[position]);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return v;
    }

}
