package melberen.gambrell.freegb;

import android.content.Context;

/**
 * The pause and resume hooks that screens call first in onPause and onResume. Nothing reads a
 * result or a setting from them, so they do nothing.
 */
class ActivityTracker {

    static void pause(Context context) {
    }

    static void resume(Context context) {
    }
}
