/*
 * Keeps the title view of one label row so DonkeyAdapter.bindView can reach it through the view's
 * tag.
 */
package melberen.gambrell.freegb;

import android.view.View;
import android.widget.TextView;

class TitleHolder {
    final DonkeyAdapter adapter;
    TextView title;

    public TitleHolder(DonkeyAdapter a, View v) {
        adapter = a;
        title = (TextView) v.findViewById(R.id.textViewTitle);
    }
}
