package melberen.gambrell.freegb;

/**
 * Runs on the AsyncTask executor to register the scroll listener.
 */
class GVSm$3 implements Runnable {
    final GVSm owner;

    GVSm$3(GVSm fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.addScrollListener();
    }
}
