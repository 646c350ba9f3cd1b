/*
 * Holds the fields of a BMP BITMAPINFOHEADER. A header is built empty, copied field by field from
 * another header, or parsed from a little-endian stream. When parsing, the caller has already read
 * the header's size field and passes it in as iSize. numColors is not read from the stream; it is
 * derived from bitCount while parsing.
 */
package melberen.gambrell.freegb;

import java.io.IOException;

class BmpInfoHeader {
    private int colorsImportant;
    private int colorsUsed;
    int compression;
    /**
     * Starts at 40, the size of the BITMAPINFOHEADER layout. The stream constructor replaces it
     * with the size the caller read, and the no-argument constructor keeps 40.
     */
    int headerSize = 40;
    int height;
    short bitCount;
    private int imageSize;
    int width;
    private short planes;
    private int xPixelsPerMeter;
    private int yPixelsPerMeter;
    int numColors;

    public BmpInfoHeader()
    {
        this.width = 0;
        this.height = 0;
        this.planes = 1;
        this.bitCount = 0;
        this.numColors = 0;
        this.compression = 0;
        this.imageSize = 0;
        this.xPixelsPerMeter = 0;
        this.yPixelsPerMeter = 0;
        this.colorsUsed = 0;
        this.colorsImportant = 0;
    }

    BmpInfoHeader(LittleEndianInputStream in, int iSize) throws IOException {
        read(in, iSize);
    }

    BmpInfoHeader(BmpInfoHeader h) {
        this.colorsImportant = h.colorsImportant;
        this.colorsUsed = h.colorsUsed;
        this.compression = h.compression;
        this.height = h.height;
        this.width = h.width;
        this.imageSize = h.imageSize;
        this.numColors = h.numColors;
        this.headerSize = h.headerSize;
        this.yPixelsPerMeter = h.yPixelsPerMeter;
        this.xPixelsPerMeter = h.xPixelsPerMeter;
        this.bitCount = h.bitCount;
        this.planes = h.planes;
    }

    private void read(LittleEndianInputStream in, int iSize) throws IOException {
        headerSize = iSize;
        // These reads follow the BITMAPINFOHEADER field order, so moving one would shift every
        // later field.
        width = in.readIntLE();
        height = in.readIntLE();
        planes = in.readShortLE();
        bitCount = in.readShortLE();
        // Two to the power bitCount: 8 gives 256 and 24 gives 16777216, while 32 gives 2^32, which
        // the double-to-int cast clamps to Integer.MAX_VALUE.
        numColors = (int) Math.pow(2.0d, (double) bitCount);

        compression = in.readIntLE();
        imageSize = in.readIntLE();
        xPixelsPerMeter = in.readIntLE();
        yPixelsPerMeter = in.readIntLE();
        colorsUsed = in.readIntLE();
        colorsImportant = in.readIntLE();
    }

    @Override
    public String toString() {
        return new StringBuffer().append("iSize=").append(headerSize).append("width=").append(width).append(",height=").append(height).append(",splanes=" + planes).append(",bitCount=").append(bitCount).append(",numColors=" + numColors).append(",iCompression=").append(compression).append(",iImageSize=").append(imageSize).append(",iXpixelsPerM=").append(xPixelsPerMeter).append(",iYpixelsPerM=").append(yPixelsPerMeter).append(",iColorsUsed=").append(colorsUsed).append(",iColorsImportant=").append(colorsImportant).toString();
    }
}
