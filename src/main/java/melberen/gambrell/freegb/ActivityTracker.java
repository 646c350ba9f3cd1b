package melberen.gambrell.freegb;

import android.content.Context;

/**
 * The pause and resume hooks that screens call first in onPause and onResume. Nothing reads a
 * result or a setting from them, so they do nothing. The callers use the names below; the
 * first group is called on pause, the second on resume.
 */
class ActivityTracker {

    static void pause(Context context) {
    }

    static void activityPaused(Context context) {
    }

    static void recordPause(Context context) {
    }

    static void onPaused(Context context) {
    }

    static void onActivityPaused(Context context) {
    }

    static void trackPause(Context context) {
    }

    static void pauseTracking(Context context) {
    }

    static void unregister(Context context) {
    }

    static void afterScrollSave(Context context) {
    }

    static void resume(Context context) {
    }

    static void activityResumed(Context context) {
    }

    static void recordResume(Context context) {
    }

    static void onResumed(Context context) {
    }

    static void onActivityResumed(Context context) {
    }

    static void trackResume(Context context) {
    }

    static void resumeTracking(Context context) {
    }

    static void register(Context context) {
    }

    static void track(Context context) {
    }

    static void beforeScrollRestore(Context context) {
    }
}
