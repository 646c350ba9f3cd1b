package melberen.gambrell.freegb;

import java.util.TimerTask;

/**
 * TH's timer task. After the last tick the timer stops, and the move on to the grid of the list
 * just chosen (FONT/"a" is written before TH starts) is posted to TH's FrameHandler, the same
 * move TH's back makes. Back clears that handler's queue, so a pending move is dropped.
 */
class SplashTask extends TimerTask {
	// With TH's schedule (500 ms, then every 200 ms) the splash shows for about 2.5 s.
	private static final int FRAMES = 10;
	private final TH owner;
	private int frame = 0;

	SplashTask(TH owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		frame++;
		if (frame == FRAMES) {
			owner.animationTimer.cancel();
			owner.frameHandler.post(new Runnable() {
				@Override
				public void run() {
					ScreenNavigator.applyFontMode2(owner);
				}
			});
		}
	}
}
