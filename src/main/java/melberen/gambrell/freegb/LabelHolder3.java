/*
 * Holds a single public TextView reference named label.
 */
package melberen.gambrell.freegb;

import android.widget.TextView;

class LabelHolder3 {
	public TextView label;

}
