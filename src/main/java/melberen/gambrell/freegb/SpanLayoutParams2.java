/*
 * Layout parameters copied from another set, with width forced to MATCH_PARENT and a MATCH_PARENT
 * height turned into WRAP_CONTENT; span starts at 1 and column, row and position at -1.
 */
package melberen.gambrell.freegb;

import android.view.ViewGroup;

class SpanLayoutParams2 extends ViewGroup.LayoutParams {

	private final static int[] SPAN_ATTRS = new int[] {
		android.R.attr.layout_span};
	int span = 1;
	int column = -1;
	int row = -1;
	int position = -1;

	public SpanLayoutParams2(ViewGroup.LayoutParams lp) {
		super(lp);
		applyDefaultSizes();
	}
	
	private void applyDefaultSizes() {
		if(width != MATCH_PARENT) {
			width = MATCH_PARENT;
		};
		if(height == MATCH_PARENT) {
			height = WRAP_CONTENT;
		};
	}
}
