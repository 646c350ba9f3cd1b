/*
 * Single callback for handing a MotionEvent to an implementer.
 */
package melberen.gambrell.freegb;

import android.view.MotionEvent;

interface TouchListener {

	void onTouchEvent(MotionEvent event);
}
