/*
 * Holds a label row's container and its bold title, sized from ThemedCursorAdapter's static
 * labelTextSize.
 */
package melberen.gambrell.freegb;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LabelHolder2 {
	
	public TextView titleView;
	public RelativeLayout container;

	/**
	 * bindView sets the label's line count later, after layout.
	 */
	public LabelHolder2(View container) {
		this.container = (RelativeLayout) container.findViewById(R.id.donkey);
		titleView = (TextView) container.findViewById(R.id.textViewTitle);
		titleView.setTypeface(null, Typeface.BOLD);
		titleView.setTextSize(ThemedCursorAdapter.labelTextSize);
	}

}
