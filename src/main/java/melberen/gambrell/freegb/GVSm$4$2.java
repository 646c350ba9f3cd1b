package melberen.gambrell.freegb;

/**
 * Runs one second after a stop mark and clears scrolling if no newer start mark exists.
 */
class GVSm$4$2 implements Runnable {
    final GVSm$4 owner;

    GVSm$4$2(GVSm$4 listener) {
        owner = listener;
    }

    @Override
    public void run() {
        if (owner.owner.scrollStopTime > 0 && owner.owner.scrollStartTime <= owner.owner.scrollStopTime) {
            GVSm.scrolling = false;
        }
    }
}
