/*
 * Scrolls a ScrollView that hosts one of several list or grid views: it auto-scrolls near the
 * edges while dragging, jumps to a given child, and snaps between precomputed stop offsets. The
 * ScrollView, stop offsets and step size are static. Every instance and the static stopFling
 * therefore act on whichever ScrollView the last constructor stored. snapToStop fetches the stop
 * offsets and a snap flag from a fragment chosen by a type code on each call. scrollToChild ends
 * by asking a fragment, chosen by its own type code, to show its views.
 */
package melberen.gambrell.freegb;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

class ScrollHelper {

	/**
	 * Y positions that snapToStop may land on. They are reloaded from a fragment on every call and
	 * are null until then.
	 */
	private static int[] stopOffsets = null;
	private int targetOffset;
	/**
	 * When set, a downward snap that would land on the first stop goes to the second instead. It
	 * is cleared after that use.
	 */
	private boolean snapPending;
	private static ScrollView scrollView = null;
	private static int scrollStep;

	ScrollHelper(ScrollView scrollv) {
		stopOffsets = null;
		scrollView = null;
		scrollView = scrollv;
	}

	/**
	 * Needs a helper to have been constructed first, since scrollView starts out null.
	 */
	static void stopFling() {
		scrollView.fling(0);
	}

	/**
	 * Maps speed 1 to 6 to the divisor autoScrollAtEdge uses. A larger step means smaller moves,
	 * so speeds 2 and 3 scroll slowest and 5 and 6 fastest. Any other value keeps the previous
	 * step.
	 */
	static void setScrollSpeed(int speed) {
		if (speed == 1) {
			scrollStep = 4;
		} else if (speed == 2) {
			scrollStep = 6;
		} else if (speed == 3) {
			scrollStep = 6;
		} else if (speed == 4) {
			scrollStep = 4;
		} else if (speed == 5) {
			scrollStep = 1;
		} else if (speed == 6) {
			scrollStep = 1;
		}	
	}

	public boolean autoScrollAtEdge(int childIndex, int y, GVSV itemlistview) {
		boolean handled = false;
		if (scrollView != null) {
			int realScrollY = scrollView.getScrollY();
			// Scroll position measured from the list's top. It is negative while the list's top is
			// still below the top of the visible area.
			int scrollYZero = realScrollY - itemlistview.getTop();
			int scrollY = Math.max(scrollYZero, 0);
			// Converts the list-relative y into a position within the visible area.
			int yFromTop = y - scrollYZero;

			int listHeight = itemlistview.getHeight();
			int scrollHeight = scrollView.getHeight();
			// The edge zones are the top and bottom tenths of the ScrollView. For example, height
			// 1000 gives zones below 100 and above 900, and with step 4 each call moves 100 / 4 =
			// 25 pixels.
			int topAutoScroll = scrollHeight / 10;
			int bottomAutoScroll = 9 * scrollHeight / 10;

			// Scrolls up only while the clamped list scroll is above 0. Scrolls down only while
			// the list extends below the visible area.
			if (yFromTop < topAutoScroll && scrollY > 0) {
				if (scrollStep < -1000) {
					scrollView.scrollBy(0, scrollStep);
				} else {
					scrollView.scrollBy(0, -topAutoScroll / scrollStep);
				}
			} else if (yFromTop > bottomAutoScroll && scrollYZero + scrollHeight < listHeight) {
				if (scrollStep > 1000) {
					scrollView.scrollBy(0, scrollStep);
				} else {
					scrollView.scrollBy(0, topAutoScroll / scrollStep);
				}
			}
			// Reports handled whenever a ScrollView exists, even if nothing scrolled.
			handled = true;
		}
		return handled;
	}

	public boolean scrollToChild(int childIndex, int y, GVSV itemlistview, GVSVm itemgridview, GVSVe galleryListView, GVSVx itemlistviewX, int type) {
		// The top offset and the child both come from the first non-null view, taken in the order
		// list, gallery, grid, then the X list.
		int realScrollY = scrollView.getScrollY();
		int scrollYZero = 0;
		if (itemlistview != null) {
			scrollYZero = realScrollY - itemlistview.getTop();
		} else if (galleryListView != null) {
			scrollYZero = realScrollY - galleryListView.getTop();
		} else if (itemgridview != null) {
			scrollYZero = realScrollY - itemgridview.getTop();
		} else {
			scrollYZero = realScrollY - itemlistviewX.getTop();
		}

		View child = null;

		if (itemlistview != null) {
			child = itemlistview.getChildAt(childIndex);
		} else if (galleryListView != null) {
			child = galleryListView.getChildAt(childIndex);
		} else if (itemgridview != null) {
			child = itemgridview.getChildAt(childIndex);
		} else {
			child = itemlistviewX.getChildAt(childIndex);
		}
		try {
			// The target is the top of the child's R.id.donkey layout minus the list-relative
			// scroll. Any exception here, such as one from a missing child, is swallowed, and the
			// fragment is still shown.
			RelativeLayout itemRoot = (RelativeLayout) child.findViewById(R.id.donkey);
			int childStartingPosition = itemRoot.getTop();
			int offset = childStartingPosition - scrollYZero;
			scrollView.scrollTo(0, offset);
		} catch (Exception e) {
		}
		// These type codes differ from snapToStop's: here 5 is the multi-select grid, 1 edit, 2
		// main and 4 sort, and 3 shows nothing.
		if (type == 5) {
			MultiSelectGridFragment.showGrid();
		} else if (type == 1) {
			EditGridFragment.showViews();
		} else if (type == 2) {
			MainGridFragment.showViews();
		} else if (type == 4) {
			SortGridFragment.showList();
		}
		return true;
	}

	public boolean snapToStop(int direction, int y, GVSV itemlistview, GVSVm itemgridview, GVSVe galleryListView, GVSVx itemlistviewX, ItemDatabase itemdatabase, ItemDatabase2 itemdatabase2, boolean sortEnabled, int type) {
		// The type selects the fragment that supplies offsets: 1 main, 2 multi-select, 3 sort, 4
		// and 5 edit. For type 3 the snap flag comes from isSortable rather than isAtTop. Any
		// other type leaves stopOffsets null, so directions 1 to 3 end in the catch without
		// scrolling.
		stopOffsets = null;

		if (type == 1) {
			stopOffsets = MainGridFragment.getScrollOffsets();
			snapPending = MainGridFragment.isAtTop();
		} else if (type == 2) {
			stopOffsets = MultiSelectGridFragment.getItemTops();
			snapPending = MultiSelectGridFragment.isAtTop();
		} else if (type == 3) {
			stopOffsets = SortGridFragment.getItemTops();
			snapPending = SortGridFragment.isSortable();
		} else if (type == 4) {
			stopOffsets= EditGridFragment.getScrollOffsets();
			snapPending = EditGridFragment.isAtTop();
		} else if (type == 5) {
			stopOffsets= EditGridFragment.getScrollOffsets();
			snapPending = EditGridFragment.isAtTop();
		}


		// Direction 1 moves down to the first stop strictly greater than the raw scroll position.
		// For example, stops {0, 300, 600} at 450 land on 600. If no stop is greater, index
		// reaches the array length, and the caught exception leaves the view where it is.
		if (direction == 1) {
			try { 

				int realScrollY = scrollView.getScrollY();
				int scrollY = realScrollY;
				int index = 0;
				// Find the first stop below the current position
				while (index < stopOffsets.length) {
					if (stopOffsets[index] <= scrollY) {
						index++;
						continue;
					}
					if (snapPending) {
						snapPending = false;
						// With a snap pending, a result of the first stop is moved to the second.
						if (index == 0) {
							index = 1;
						}
					}
					break;
				}
				targetOffset = stopOffsets[index];
				scrollView.scrollTo(0, targetOffset);


			} catch (Exception e) {
				return true;
			}
		} else if (direction == 2) {
			try { 
				int realScrollY = scrollView.getScrollY();
				int scrollYZero = 0;
				int scrollY = 0;
				// Direction 2 measures from the top of the first non-null view, in the order list,
				// grid, gallery, X list, which is a different order from scrollToChild's.
				if (itemlistview != null) {
					scrollYZero = realScrollY - itemlistview.getTop();
				} else if (itemgridview != null) {
					scrollYZero = realScrollY - itemgridview.getTop();
				} else if (galleryListView != null) {
					scrollYZero = realScrollY - galleryListView.getTop();
				} else if (itemlistviewX != null) {
					scrollYZero = realScrollY - itemlistviewX.getTop();
				}
				scrollY = scrollYZero - 0;
				int index = stopOffsets.length - 1;
				// Walks back to the last stop strictly below the position, stopping at index 0.
				// With {0, 300, 600} at 450 this lands on 300.
				while (index > 0 && stopOffsets[index] >= scrollY) {
					index--;
				}

				targetOffset = stopOffsets[index];
				scrollView.scrollTo(0, targetOffset);


			} catch (Exception e) {
				return true;
			}
		} else if (direction == 3) {
			try { 
				//scroll to bottom
				int index = stopOffsets.length - 1;
				// An empty or null array throws here and is caught without scrolling.
				targetOffset = stopOffsets[index];
				scrollView.scrollTo(0, targetOffset);
			} catch (Exception e) {
				return true;
			}
		} else if (direction == 4) {
			//scroll to top
			scrollView.scrollTo(0, 0);
		}

		// Always reports true, including after a caught failure.
		return true;
	}

}
