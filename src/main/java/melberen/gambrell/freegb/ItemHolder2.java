/*
 * Holds the views of an item row, found by id, and applies the title and description text sizes
 * and line counts that ThemedCursorAdapter's constructor stored in its static fields.
 */
package melberen.gambrell.freegb;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder2 {
	public TextView titleView, descView;
	public LinearLayout bottomRow;
	public RelativeLayout container;
	
	/**
	 * Reads the static sizes when the holder is created, so it uses the values of the most
	 * recently built adapter. Titles are bold and never ellipsized.
	 */
	public ItemHolder2(View row) {
		container = (RelativeLayout) row.findViewById(R.id.donkey);
		titleView = (TextView) row.findViewById(R.id.textViewTitle);
		descView = (TextView) row.findViewById(R.id.textViewDescription);
		bottomRow = (LinearLayout) row.findViewById(R.id.ll);
		descView.setTextSize(ThemedCursorAdapter.descTextSize);
		descView.setLines(ThemedCursorAdapter.descLines);
		titleView.setTextSize(ThemedCursorAdapter.titleTextSize);
		titleView.setLines(ThemedCursorAdapter.titleLines);
		titleView.setEllipsize(null);
		titleView.setTypeface(null, Typeface.BOLD);
	}

}
