/*
 * Keeps the views of one item row so DonkeyAdapter.bindView can reuse them, and applies the
 * adapter's title and description line counts and the description text size once, when the row is
 * inflated.
 */
package melberen.gambrell.freegb;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RowHolder {
    final DonkeyAdapter adapter;
    LinearLayout container;
    TextView title;
    TextView description;
    RelativeLayout rootLayout;

    public RowHolder(DonkeyAdapter a, View v) {
        adapter = a;
        container = (LinearLayout) v.findViewById(R.id.ll);
        rootLayout = (RelativeLayout) v.findViewById(R.id.donkey);
        title = (TextView) v.findViewById(R.id.textViewTitle);
        description = (TextView) v.findViewById(R.id.textViewDescription);
        title.setLines(DonkeyAdapter.titleLines);
        // No ellipsis is drawn when the title reaches its line limit.
        title.setEllipsize(null);
        description.setTextSize(a.descriptionTextSize);
        description.setLines(a.descriptionLines);
    }
}
