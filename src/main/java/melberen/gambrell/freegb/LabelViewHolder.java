/*
 * Holds the child views of a label cell, hides its description, and applies the adapter's static
 * labelTextSize once when the holder is created.
 */
package melberen.gambrell.freegb;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LabelViewHolder {
    public RelativeLayout container;
    public TextView title;
    public TextView description;
    public LinearLayout layout;
    public CheckBox checkBox;

    public LabelViewHolder(View view) {
        container = (RelativeLayout) view.findViewById(R.id.donkey);
        title = (TextView) view.findViewById(R.id.textViewTitle);
        description = (TextView) view.findViewById(R.id.textViewDescription);
        checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
        // Label cells show only their title; bindView never sets their description.
        description.setVisibility(View.GONE);
        layout = (LinearLayout) view.findViewById(R.id.ll);

        title.setTextSize(ItemCursorAdapter.labelTextSize);
    }

}
