package melberen.gambrell.freegb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Turns a Drawable into a Bitmap. A BitmapDrawable gives its own bitmap; any other drawable is
 * drawn at its intrinsic size, at least 1 x 1 px (a colour drawable has no intrinsic size).
 */
class BitmapHelper2 {

    static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    static Bitmap drawableToBitmap(Drawable drawable) {
        return toBitmap(drawable);
    }

    static Bitmap decodeBitmap(Drawable drawable) {
        return toBitmap(drawable);
    }
}
