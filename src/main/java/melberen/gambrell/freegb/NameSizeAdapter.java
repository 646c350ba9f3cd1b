/*
 * Adapter for the name-size spinner. It stores lowercase size names under the string key "fontbg"
 * in the "Colors" preferences. The static NameSizePicker.selecting flag decides whether getView
 * restores the saved name or takes the tapped position and calls reload. Either way the index is
 * mapped back to a lowercase name, committed, and shown after the label entry. getDropDownView
 * clears the flag, so only the first getView after the drop-down opens counts as a choice.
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
class NameSizeAdapter extends ArrayAdapter {
    final NameSizePicker colorSettings2;

    NameSizeAdapter(NameSizePicker colorSettings2, Context context, int resource, String[] textViewResourceId) {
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
        NameSizePicker.selecting = false;
        return NameSizePicker.buildDropDownView(position, parent);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        if (NameSizePicker.selecting) {
            // The default is the display text at this position, such as "Small". It matches none
            // of the lowercase cases, so a missing key gives index 0.
            String size = NameSizePicker.context.getSharedPreferences("Colors", Context.MODE_PRIVATE).getString("fontbg", NameSizePicker.items[position]);
            switch (size) {
                case "small" -> position = 0;
                case "medium" -> position = 1;
                case "normal" -> position = 2;
                case "large" -> position = 3;
                case "xlarge" -> position = 4;
                case "xxl" -> position = 5;
                case "xxxl" -> position = 6;
                case "huge" -> position = 7;
                default -> position = 0;
            }
        } else {
            // Saves the scroll position and reopens the screen before the new choice is written
            // below.
            colorSettings2.reload();
        }

        NameSizePicker.selecting = true;

        // Caps the index at 8, the label entry.
        if (position > NameSizePicker.items.length - 1)
            position = NameSizePicker.items.length - 1;

        SharedPreferences prefs = NameSizePicker.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The display name maps back to the stored form. "X-Large" becomes "xlarge", and anything
        // unlisted, including the label, becomes "small".
        editor.putString("fontbg", switch (NameSizePicker.items[position]) {
            case "Small" -> "small";
            case "Medium" -> "medium";
            case "Normal" -> "normal";
            case "Large" -> "large";
            case "X-Large" -> "xlarge";
            case "XXL" -> "xxl";
            case "XXXL" -> "xxxl";
            case "HUGE" -> "huge";
            default -> "small";
        });

        editor.commit();

        TextView tv1 = v.findViewById(R.id.text);
        // Shows, for example, "Name Size = XXL".
        tv1.setText(getItem(getCount()) + " " + NameSizePicker.items[position]);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return v;
    }

}
