package melberen.gambrell.freegb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Menu rows of the Import/Export (ImportExportFragment) and Images (ImageSettingsFragment) screens, one String a row, so
 * getItemAtPosition gives the row's text. The layout is item_advanced, whose root is the row's
 * TextView. colorScheme is Colors "swag" (default 1): 1 draws white text, any other value black.
 */
class ItemAdapter extends ArrayAdapter<String> {

    private final int colorScheme;

    /**
     * No caller passes icons, and textViewResourceId 0 means the layout's root is the TextView.
     */
    ItemAdapter(Context context, int resource, String[] items, int colorScheme, Drawable[] icons, int textViewResourceId) {
        super(context, resource, textViewResourceId, items);
        this.colorScheme = colorScheme;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setTextColor(colorScheme == 1 ? Color.WHITE : Color.BLACK);
        return row;
    }
}
