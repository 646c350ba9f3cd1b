package melberen.gambrell.freegb;

import android.graphics.Bitmap;

/**
 * One decoded .ico entry: the image, its BMP header (null for a PNG entry), whether it was PNG
 * and its place in the directory.
 */
class BaseTile {

    private final Bitmap image;
    private final BmpInfoHeader header;
    private boolean png;
    private int index;

    BaseTile(Bitmap image, BmpInfoHeader header) {
        this.image = image;
        this.header = header;
    }

    Bitmap getImage() {
        return image;
    }

    void setPng(boolean png) {
        this.png = png;
    }

    void setIndex(int index) {
        this.index = index;
    }
}
