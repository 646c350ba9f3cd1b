/*
 * Adapter for the label-size spinner. It stores the choice as a lowercase name ("small" to "huge")
 * under the string key "fontl" in the "Colors" preferences. In getView, one switch turns the saved
 * name into an index for redraws, and a second turns the display name back into the stored form.
 * The static LabelSizePicker.selecting flag chooses the source of the index. getDropDownView
 * clears the flag, so the next getView takes the tapped position and calls LabelSizePicker.reload.
 * Any other redraw restores the saved name.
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
class LabelSizeAdapter extends ArrayAdapter {
    final LabelSizePicker colorSettings2;

    LabelSizeAdapter(LabelSizePicker colorSettings2, Context context, int resource, String[] textViewResourceId) {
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
        // Clears the flag so the next getView handles a choice.
        LabelSizePicker.selecting = false;
        return LabelSizePicker.buildDropDownView(position, parent);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        if (LabelSizePicker.selecting) {
            // A missing key gives "xlarge", which is index 4. The write below then saves that
            // default on the first draw.
            String size = LabelSizePicker.context.getSharedPreferences("Colors", Context.MODE_PRIVATE).getString("fontl", "xlarge");
            switch (size) {
                case "small" -> position = 0;
                case "medium" -> position = 1;
                case "normal" -> position = 2;
                case "large" -> position = 3;
                case "xlarge" -> position = 4;
                case "xxl" -> position = 5;
                case "xxxl" -> position = 6;
                case "huge" -> position = 7;
                // An unknown stored name falls back to index 0, "Small".
                default -> position = 0;
            }
        } else {
            // reload is static on LabelSizePicker, not called on the held instance.
            LabelSizePicker.reload();
        }

        LabelSizePicker.selecting = true;

        // Caps the index at 8, the label entry.
        if (position > LabelSizePicker.items.length - 1)
            position = LabelSizePicker.items.length - 1;

        SharedPreferences prefs = LabelSizePicker.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Maps the display name back to the stored form. Saved "large" becomes index 3, which is
        // "Large" and is written back as "large".
        editor.putString("fontl", switch (LabelSizePicker.items[position]) {
            case "Small" -> "small";
            case "Medium" -> "medium";
            case "Normal" -> "normal";
            case "Large" -> "large";
            case "X-Large" -> "xlarge";
            case "XXL" -> "xxl";
            case "XXXL" -> "xxxl";
            case "HUGE" -> "huge";
            // The label entry and any unlisted name are stored as "small".
            default -> "small";
        });

        editor.commit();

        TextView tv1 = v.findViewById(R.id.text);
        // Shows, for example, "Label Size = Large".
        tv1.setText(getItem(getCount()) + " " + LabelSizePicker.items[position]);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return v;
    }

}
