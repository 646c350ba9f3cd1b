/*
 * Adapter for the items-per-row spinner created by ItemsPerRowPicker2. It stores the one-based
 * choice under the int key "ni" in the "Colors" preferences. Its closed view shows the label entry
 * and the value returned by ViewStyler2.getItemsPerRow. The static ItemsPerRowPicker2.selecting
 * flag separates the two cases. A plain redraw restores the saved value. The first getView after
 * the drop-down opens uses the tapped position instead and calls reload.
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
class ItemsPerRowAdapter extends ArrayAdapter {
    final ItemsPerRowPicker2 colorSettings2;

    ItemsPerRowAdapter(ItemsPerRowPicker2 colorSettings2, Context context, int resource, String[] textViewResourceId) {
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
        ItemsPerRowPicker2.selecting = false;
        return ItemsPerRowPicker2.buildDropDownView(position, parent);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position2, View convertView, ViewGroup parent) {
        View v = super.getView(position2, convertView, parent);
        // One-based: position 0 stands for 1 item per row.
        int nRow = position2 + 1;

        // The default is the current position + 1, so a missing key keeps what the spinner shows.
        if (ItemsPerRowPicker2.selecting) {
            SharedPreferences prefs = ItemsPerRowPicker2.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
            nRow = prefs.getInt("ni", nRow);
        } else colorSettings2.reload();

        ItemsPerRowPicker2.selecting = true;

        int nR = nRow;
        // The item count depends on the screen. A 12 saved on a large screen becomes 5 on a small
        // one, where items has six entries.
        if (nRow > ((ItemsPerRowPicker2.items).length - 1))
            nR = (ItemsPerRowPicker2.items).length - 1;

        SharedPreferences prefs = ItemsPerRowPicker2.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("ni", nR);

        editor.commit();

        TextView tv1 = v.findViewById(R.id.text);
        // The shown number comes from ViewStyler2, not directly from nR.
        int n = ViewStyler2.getItemsPerRow(ItemsPerRowPicker2.context);
        tv1.setText(getItem(getCount()) + " " + n);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return v;
    }

}
