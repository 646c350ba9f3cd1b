/*
 * Callbacks for whether a position is enabled, page changes and position-range changes.
 */
package melberen.gambrell.freegb;

interface PageListener {	

	boolean isItemEnabled(int position);
	void onPageChanged(int page);
	void onRangeChanged(int fromPos, int length);
}
