/*
 * Layout params for SpanGridView children, carrying the column span plus the position, row and
 * column that measureContent assigns.
 */
package melberen.gambrell.freegb;

import android.view.ViewGroup.LayoutParams;

class SpanLayoutParams extends LayoutParams {

	int columnSpan = 1;
    int position = -1;
    int row = -1;
    int column = -1;
    
	private static final int spanAttrs[] = {
		android.R.attr.layout_span,
	};

	public SpanLayoutParams(LayoutParams other) {
		super(other);
		normalizeSize();

	}

	/**
	 * Width is always forced to FILL_PARENT; height changes only from FILL_PARENT to WRAP_CONTENT.
	 */
	private void normalizeSize() {
		if (width != LayoutParams.FILL_PARENT) {
			width = LayoutParams.FILL_PARENT;
		}
		if (height == LayoutParams.FILL_PARENT) {
			height = LayoutParams.WRAP_CONTENT;
		}
	}
}
