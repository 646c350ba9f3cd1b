package melberen.gambrell.freegb;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The splash screen's (TH) handler on the main thread. TH only creates it and clears its queue on
 * Back; what runs on it is posted by the splash timer.
 */
class FrameHandler extends Handler {

    FrameHandler(Activity owner) {
        super(Looper.getMainLooper());
    }
}
