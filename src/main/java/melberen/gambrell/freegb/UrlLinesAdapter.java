/*
 * Adapter for the URL-lines spinner. It stores the one-based line count under the int key
 * "fontbul" in the "Colors" preferences. Its closed view shows the label entry and the value
 * returned by ColorPrefs.getBulletFontSize. The static UrlLinesPicker.selecting flag splits the
 * two cases. Redraws restore the saved count. The first getView after the drop-down opens takes
 * the tapped position and calls reload.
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
class UrlLinesAdapter extends ArrayAdapter {
    final UrlLinesPicker colorSettings2;

    UrlLinesAdapter(UrlLinesPicker colorSettings2, Context context, int resource, String[] textViewResourceId) {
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
        UrlLinesPicker.selecting = false;
        return UrlLinesPicker.buildDropDownView(position, parent);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int position2, View convertView, ViewGroup parent) {
        View v = super.getView(position2, convertView, parent);
        // One-based: position 4 is "5" and is stored as 5.
        int nRow = position2 + 1;

        // The default is position + 1, so a missing key keeps the shown choice.
        if (UrlLinesPicker.selecting) {
            SharedPreferences prefs = UrlLinesPicker.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
            nRow = prefs.getInt("fontbul", nRow);
        } else colorSettings2.reload();

        UrlLinesPicker.selecting = true;

        int nR = nRow;
        // Caps the count at 8, the largest choice.
        if (nRow > ((UrlLinesPicker.items).length - 1))
            nR = (UrlLinesPicker.items).length - 1;

        SharedPreferences prefs = UrlLinesPicker.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("fontbul", nR);

        editor.commit();

        TextView tv1 = v.findViewById(R.id.text);
        // The shown number comes from ColorPrefs, not directly from nR.
        int n = ColorPrefs.getBulletFontSize(UrlLinesPicker.context);
        tv1.setText(getItem(getCount()) + " " + n);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return v;
    }

}
