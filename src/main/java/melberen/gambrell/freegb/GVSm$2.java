package melberen.gambrell.freegb;

/**
 * Posted to the UI thread by refreshCount to show the count.
 */
class GVSm$2 implements Runnable {
    private final String countText;

    GVSm$2(String countString) {
        countText = countString;
    }

    @Override
    public void run() {
        GVSm.counterView.setText(countText);
    }
}
