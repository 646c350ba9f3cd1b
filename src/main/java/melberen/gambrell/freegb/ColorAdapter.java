/*
 * Adapter for the items-per-row spinner: its closed view shows the label entry next to the value
 * returned by ViewStyler2.getItemsPerRow, and its drop-down rows come from
 * ItemsPerRowPicker.createItemView. Opening the drop-down clears the static
 * ItemsPerRowPicker.visible flag. The next getView then uses the tapped position instead of the
 * stored "ni" value, calls ScrollSettingsFragment.clearTopView, saves the value and sets the flag
 * again. It reads ItemsPerRowPicker.context2 and itemLabels, so both must be set before the
 * spinner draws.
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
class ColorAdapter extends ArrayAdapter {
    final ItemsPerRowPicker colorSettings;

    ColorAdapter(ItemsPerRowPicker colorSettings, Context context, int resource, String[] textViewResourceId) {
        super(context, resource, textViewResourceId);
        this.colorSettings = colorSettings;
    }

    @Override
    public int getCount() {
        // the last entry is the label, not a choice
        int count = super.getCount();
        return count - 1;
    }

    /**
     * The spinner builds these rows only while its list is open, so clearing the flag marks the
     * next getView as a new choice rather than a redraw.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ItemsPerRowPicker.visible = false;
        return ItemsPerRowPicker.createItemView(position, parent);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Positions are zero-based but the saved value is one-based: position 2 gives 3.
        int nRow = position + 1;

        if (ItemsPerRowPicker.visible) {
            SharedPreferences prefs = ItemsPerRowPicker.context2.getSharedPreferences("Colors", Context.MODE_PRIVATE);
            nRow = prefs.getInt("ni", nRow);
        } else {
            ScrollSettingsFragment.clearTopView(ItemsPerRowPicker.context2);
        }

        ItemsPerRowPicker.visible = true;

        int nR = nRow;
        // Caps the value at itemLabels.length - 1; with six entries, a saved 9 becomes 5.
        if (nRow > ((ItemsPerRowPicker.itemLabels).length - 1))
            nR = (ItemsPerRowPicker.itemLabels).length - 1;

        SharedPreferences prefs = ItemsPerRowPicker.context2.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("ni", nR);

        // commit writes synchronously before returning, unlike apply.
        editor.commit();

        TextView tv1 = v.findViewById(R.id.text);
        int n = ViewStyler2.getItemsPerRow(ItemsPerRowPicker.context2);
        // getItem(getCount()) is the label entry that getCount hides from the list.
        tv1.setText(getItem(getCount()) + " " + n);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return v;
    }

}
