/*
 * Holds TextView references for the three kinds of row that ColorItemAdapter.newView creates; each
 * holder gets only one of them set.
 */
package melberen.gambrell.freegb;

import android.widget.TextView;

class RowHolder2 {	
	public TextView itemText;
	public TextView headerText;
	public TextView homeText;
}
