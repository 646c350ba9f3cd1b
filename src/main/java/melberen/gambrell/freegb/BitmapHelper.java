package melberen.gambrell.freegb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Fills a mutable bitmap with one colour and returns the same bitmap, for use as a plain
 * background: the black and white swatches beside the colour wheel, and the page counter square.
 */
class BitmapHelper {

    static Bitmap paintBlackSwatch(Bitmap bitmap) {
        return fill(bitmap, Color.BLACK);
    }

    static Bitmap paintWhiteSwatch(Bitmap bitmap) {
        return fill(bitmap, Color.WHITE);
    }

    /**
     * The counter square is black, like the swatch on the same dark screens; only its size
     * matters to the counter, which takes it as background.
     */
    static Bitmap prepareBitmap(Bitmap bitmap) {
        return fill(bitmap, Color.BLACK);
    }

    private static Bitmap fill(Bitmap bitmap, int color) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        return bitmap;
    }
}
