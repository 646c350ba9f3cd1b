/*
 * Finds the views of an item row once and applies the text sizes and line counts from
 * DonkeyAdapter2's static fields, so an adapter must exist first. Titles are bold and never
 * ellipsized.
 */
package melberen.gambrell.freegb;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {
    public RelativeLayout container;
    public TextView title, description;
    public LinearLayout linearLayout;

    public ItemHolder(View v) {
        container = (RelativeLayout) v.findViewById(R.id.donkey);
        title = (TextView) v.findViewById(R.id.textViewTitle);
        description = (TextView) v.findViewById(R.id.textViewDescription);
        linearLayout = (LinearLayout) v.findViewById(R.id.ll);
        description.setTextSize(DonkeyAdapter2.descTextSize);
        description.setLines(DonkeyAdapter2.descLines);
        title.setTextSize(DonkeyAdapter2.titleTextSize);
        title.setLines(DonkeyAdapter2.titleLines);
        title.setEllipsize(null);
        title.setTypeface(null, Typeface.BOLD);
    }
}
