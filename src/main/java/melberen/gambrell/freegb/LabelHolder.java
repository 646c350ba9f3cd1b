/*
 * Keeps the container and title of a label row so bindView can reach them through the view's tag.
 */
package melberen.gambrell.freegb;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LabelHolder {
    public RelativeLayout container;
    public TextView title;

    public LabelHolder(View v) {
        container = (RelativeLayout) v.findViewById(R.id.donkey);
        title = (TextView) v.findViewById(R.id.textViewTitle);
    }

}
