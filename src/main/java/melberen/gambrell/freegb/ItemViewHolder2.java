/*
 * Holds the child views of an item cell, looked up once when newView creates the cell, and applies
 * the adapter's static title and description sizes and line counts at that moment.
 */
package melberen.gambrell.freegb;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder2 {
    public TextView title;
    public TextView description;
    public LinearLayout layout;
    public RelativeLayout container;
    public CheckBox checkBox;

    public ItemViewHolder2(View view) {
        layout = (LinearLayout) view.findViewById(R.id.ll);
        container = (RelativeLayout) view.findViewById(R.id.donkey);
        title = (TextView) view.findViewById(R.id.textViewTitle);
        description = (TextView) view.findViewById(R.id.textViewDescription);
        checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
        // These static values come from the most recently constructed ItemCursorAdapter, so later
        // changes reach only holders created afterwards.
        title.setTextSize(ItemCursorAdapter.titleTextSize);
        description.setTextSize(ItemCursorAdapter.descriptionTextSize);
        description.setLines(ItemCursorAdapter.descriptionLines);
        title.setLines(ItemCursorAdapter.titleLines);

    }
}
