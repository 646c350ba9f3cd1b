/*
 * Groups a public primary TextView and a package-visible secondary TextView.
 */
package melberen.gambrell.freegb;

import android.widget.TextView;

class TextHolder {
	public TextView primaryText;
	TextView secondaryText;
}
