package melberen.gambrell.freegb;

/**
 * Runs one second after a start mark and clears scrolling if no stop mark has come since.
 */
class GVSm$4$1 implements Runnable {
    final GVSm$4 owner;

    GVSm$4$1(GVSm$4 listener) {
        owner = listener;
    }

    @Override
    public void run() {
        if (owner.owner.scrollStopTime <= owner.owner.scrollStartTime) {
            GVSm.scrolling = false;
        }
    }
}
