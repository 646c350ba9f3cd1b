/*
 * Adapter for the image-size spinner. It stores the chosen zero-based index under the int key
 * "hqR" in the "Colors" preferences and shows the label entry followed by the matching size name.
 * It works with ImageSizePicker through the static selecting flag. getDropDownView clears the
 * flag, so the following getView takes the tapped position and calls reload; any other redraw
 * restores the saved index, whose default is 1.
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

class ImageSizeAdapter extends ArrayAdapter {
    final ImageSizePicker colorSettings2;

    ImageSizeAdapter(ImageSizePicker colorSettings2, Context context, int resource, String[] textViewResourceId) {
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
        // Marks the next getView as a user choice, not a redraw.
        ImageSizePicker.selecting = false;
        return ImageSizePicker.buildDropDownView(position, parent);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        int nRow;
        SharedPreferences prefs;

        if (ImageSizePicker.selecting) {
            prefs = ImageSizePicker.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
            // With no saved value this gives 1, shown as "Medium".
            nRow = prefs.getInt("hqR", 1);
        } else {
            // Unlike the items-per-row adapters, the stored value here is the position itself, not
            // position + 1.
            nRow = position;
            colorSettings2.reload();
        }

        ImageSizePicker.selecting = true;

        // The cap is items.length - 1, which is 8 for the nine-entry array.
        if (nRow > ((ImageSizePicker.items).length - 1))
            nRow = (ImageSizePicker.items).length - 1;

        prefs = ImageSizePicker.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("hqR", nRow);
        editor.commit();

        TextView tv1 = v.findViewById(R.id.text);
        int n = prefs.getInt("hqR", 1);
        // items[8] is the label entry. The index is read back after the commit, so choosing
        // position 3 shows "Image Size = Large".
        tv1.setText(ImageSizePicker.items[8] + " " + ImageSizePicker.items[n]);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return v;
    }

}
