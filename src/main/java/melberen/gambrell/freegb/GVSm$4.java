package melberen.gambrell.freegb;

import android.os.Handler;
import android.view.ViewTreeObserver;

/**
 * While ignoreScroll is true, each scroll event sets scrolling and alternately stamps a start or
 * stop time, scheduling a one-second check for each. When it is false, one event is dropped and
 * the flag is set back to true.
 */
class GVSm$4 implements ViewTreeObserver.OnScrollChangedListener {
    final GVSm owner;

    GVSm$4(GVSm fragment) {
        owner = fragment;
    }

    @Override
    public void onScrollChanged() {
        try {
            if (GVSm.ignoreScroll) {
                GVSm.scrolling = true;
                if (owner.scrollPhase) {
                    owner.scrollPhase = false;
                    owner.scrollStartTime = System.nanoTime();
                    scheduleEndCheck();
                } else {
                    owner.scrollPhase = true;
                    owner.scrollStopTime = System.nanoTime();
                    scheduleStartCheck();
                }
            } else {
                GVSm.ignoreScroll = true;
            }
        } catch (Exception e) {

        }
    }

    private void scheduleEndCheck() {
        (new Handler()).postDelayed(new GVSm$4$1(this), 1000);

    }

    private void scheduleStartCheck() {
        (new Handler()).postDelayed(new GVSm$4$2(this), 1000);

    }


}
