/*
 * Turns uncompressed BMP pixel data into an ARGB_8888 Android Bitmap. decode reads the color table
 * first when the header gives 8 or fewer bits per pixel. decodeWithPalette then checks the size
 * and hands off to one decoder per depth (1, 4, 8, 24 or 32 bits), and each decoder fills rows
 * from the bottom up. The palette and the pixels are read back to back from one stream with no
 * seeking, so the stream must start at the color table, or at the pixels for 24 and 32 bit images.
 * Any other depth, a nonzero compression value, a bad size, a palette count outside 0 to 256 or an
 * out-of-range palette index ends in an IOException.
 */
package melberen.gambrell.freegb;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;

public class BmpDecoder {

    /**
     * Returns one bit of a byte, counting bit 0 as the most significant: for 0x80 (binary
     * 10000000), bit 0 gives 1 and bit 7 gives 0.
     */
    private static int bitAt(int bitmap, int bit) {
        return bitmap >> (7 - bit) & 1;
    }

    static Bitmap decode(BmpInfoHeader imageHeader, LittleEndianInputStream rgbStream) throws IOException {
        // Load palette (8 bit or less bmps only)
        PaletteEntry[] pal;
        if (imageHeader.bitCount <= 8)
            pal = readPalette(imageHeader, rgbStream);
        else {
            pal = null;
        }
        return decodeWithPalette(imageHeader, rgbStream, pal);
    }

    /**
     * Accepts only compression 0 with 1, 4, 8, 24 or 32 bits per pixel, so a 2-bit header reaches
     * the final else and throws. For 1, 4 and 8 bits, pal must be non-null because those decoders
     * read its length.
     */
    static Bitmap decodeWithPalette(BmpInfoHeader imageHeader, LittleEndianInputStream rgbStream, PaletteEntry[] pal) throws IOException {
        checkDimensions(imageHeader);
        Bitmap userbmp;
        if (imageHeader.bitCount == 1 && imageHeader.compression == 0)
            userbmp = decodeMonochrome(imageHeader, rgbStream, pal);

        else if (imageHeader.bitCount == 4 && imageHeader.compression == 0)
            userbmp = decode4bit(imageHeader, rgbStream, pal);

        else if (imageHeader.bitCount == 8 && imageHeader.compression == 0)
            userbmp = decode8bit(imageHeader, rgbStream, pal);

        else if (imageHeader.bitCount == 24 && imageHeader.compression == 0)
            userbmp = decode24bit(imageHeader, rgbStream);

        else if (imageHeader.bitCount == 32 && imageHeader.compression == 0)
            userbmp = decode32bit(imageHeader, rgbStream);

        else
            throw new IOException();
        return userbmp;
    }

    static BmpInfoHeader newImageHeader(LittleEndianInputStream stream, int headerLength) throws IOException {
        return new BmpInfoHeader(stream, headerLength);
    }

    /**
     * Rejects zero or negative sizes and any image whose ARGB byte count exceeds
     * Integer.MAX_VALUE. The product is computed in long so it cannot wrap: 30000 by 30000 gives
     * 3.6 billion bytes and is refused.
     */
    private static void checkDimensions(BmpInfoHeader imageHeader) throws IOException {
        if (imageHeader.width <= 0 || imageHeader.height <= 0
                || (long) imageHeader.width * imageHeader.height * 4 > Integer.MAX_VALUE)
            throw new IOException();
    }

    /**
     * Index 0 gives the high nibble and index 1 the low nibble: for 0xA3, nibble 0 is 0xA and
     * nibble 1 is 0x3.
     */
    private static int nibbleAt(int bitmap, int nibble) {
        return (bitmap >> ((1 - nibble) * 4)) & 0x0F;
    }

    /**
     * Copies each entry's red, green and blue bytes into the three parallel arrays, which must be
     * at least pal.length long. The 0xff mask keeps each value in 0 to 255 for Color.rgb.
     */
    private static void splitPalette(PaletteEntry[] pal, int[] hues, int[] saturations, int[] luminances) {
        for (int idx = 0; idx < pal.length; ++idx) {
            hues[idx] = pal[idx].red & 0xff;
            saturations[idx] = pal[idx].green & 0xff;
            luminances[idx] = pal[idx].blue & 0xff;
        }
    }

    private static Bitmap decodeMonochrome(BmpInfoHeader imageHeader, LittleEndianInputStream rgbStream, PaletteEntry[] pal) throws IOException {
        // Split pal
        int[] hues, saturations, luminances;
        hues = new int[pal.length];
        saturations = new int[pal.length];
        luminances = new int[pal.length];
        splitPalette(pal, hues, saturations, luminances);

        // Line width into rgbStream must be a multiple of 4 bytes
        int w = imageHeader.width;
        // Rounds the row up to a multiple of 32 bits, so len is the padded byte count. Width 10
        // gives 32 bits, so each row reads 4 bytes of which 2 hold pixels. Reading all len bytes
        // consumes the padding, so no skip follows a row.
        int alignedWidth = (w % 32) != 0
                ? ((w / 32) + 1) * 32 : w;
        int alignment = (alignedWidth - w) / 8;
        int len = (alignedWidth / 8); // Must be divisible by 8 (32 bits)

        // Create image
        Bitmap userbmp = Bitmap.createBitmap(imageHeader.width, imageHeader.height, Bitmap.Config.ARGB_8888);

        int lpData[] = new int[len];

        // Decode image from file
        for (int j = imageHeader.height - 1; j >= 0; j--) {
            // Read pixels into data array
            for (int l = 0; l < len; l++)
                lpData[l] = rgbStream.readUnsignedByte();

            // Convert to R,G,B,a
            for (int i = 0; i < imageHeader.width; ++i) {
                // Pixel i sits in byte i/8 at bit i%8. An index past the palette throws rather
                // than reading outside the arrays; for example, index 1 with a one-entry table.
                int bit = bitAt(lpData[i / 8], i % 8);
                if (bit >= hues.length)
                    throw new IOException();

                // Set pixel
                userbmp.setPixel(i, j, Color.rgb(hues[bit], saturations[bit], luminances[bit]));
            }
        }

        return userbmp;
    }

    /**
     * Each entry takes four bytes. A count of 0 yields an empty table, and any indexed decoder
     * then throws on its first pixel.
     */
    private static PaletteEntry[] readPalette(
            BmpInfoHeader imageHeader, LittleEndianInputStream rgbStream)
            throws IOException {
        PaletteEntry[] pal;
        if (imageHeader.numColors < 0 || imageHeader.numColors > 256)
            throw new IOException();
        pal = new PaletteEntry[imageHeader.numColors];
        for (int paletteIndex = 0; paletteIndex < imageHeader.numColors; ++paletteIndex)
            pal[paletteIndex] = new PaletteEntry(rgbStream);
        return pal;
    }

    private static Bitmap decode24bit(BmpInfoHeader imageHeader, LittleEndianInputStream rgbStream) throws IOException {
        // Line width into rgbStream must be a multiple of 4 bytes
        int len = imageHeader.width * 3; // Must be divisible by 4 (32 bits)
        // Each pixel takes 3 bytes, stored blue, green, red, and rows are padded to 4 bytes. Width
        // 5 gives 15 bytes, rounded to 16, so 1 padding byte is skipped after each row.
        int alignedLen = (len % 4) != 0
                ? ((len / 4) + 1) * 4 : len;
        int alignment = alignedLen - len;

        // Create image
        Bitmap userbmp = Bitmap.createBitmap(imageHeader.width, imageHeader.height, Bitmap.Config.ARGB_8888);

        // Decode image from file
        for (int j = imageHeader.height - 1; j >= 0; j--) {
            // Convert to R,G,B,a ARGB
            for (int i = 0; i < imageHeader.width; ++i) {
                int b = rgbStream.readUnsignedByte();
                int g = rgbStream.readUnsignedByte();
                int r = rgbStream.readUnsignedByte();

                // Set pixel
                userbmp.setPixel(i, j, Color.rgb(r, g, b));
            }

            // Skip alignment
            rgbStream.skip(alignment);
        }

        return userbmp;
    }

    private static Bitmap decode4bit(BmpInfoHeader imageHeader, LittleEndianInputStream rgbStream, PaletteEntry[] pal) throws IOException {
        // Split pal
        int[] hues, saturations, luminances;
        hues = new int[pal.length];
        saturations = new int[pal.length];
        luminances = new int[pal.length];
        splitPalette(pal, hues, saturations, luminances);

        // Line width into rgbStream must be a multiple of 4 bytes
        int len = imageHeader.width * 4;
        // Rounds the row's bit count up to a multiple of 32: width 5 gives 20 bits, padded to 32.
        // That means 4 bytes are read per row, padding included, and no skip follows.
        int alignedLen = (len % 32) != 0
                ? ((len / 32) + 1) * 32 : len;

        int lenInBytes = alignedLen / 8;

        // Create image
        Bitmap userbmp = Bitmap.createBitmap(imageHeader.width, imageHeader.height, Bitmap.Config.ARGB_8888);

        int lpData[] = new int[lenInBytes];

        // Decode image from file
        for (int j = imageHeader.height - 1; j >= 0; j--) {
            // Read pixels into data array
            for (int l = 0; l < lenInBytes; l++)
                lpData[l] = rgbStream.readUnsignedByte();

            // Convert to R,G,B,a
            for (int i = 0; i < imageHeader.width; ++i) {
                // Two pixels share a byte, so pixel i uses byte i/2, and even values of i take the
                // high nibble.
                int nibble = nibbleAt(lpData[i / 2], i % 2);
                if (nibble >= hues.length)
                    throw new IOException();

                // Set pixel
                userbmp.setPixel(i, j, Color.rgb(hues[nibble], saturations[nibble], luminances[nibble]));
            }
        }

        return userbmp;
    }

    private static Bitmap decode32bit(BmpInfoHeader imageHeader, LittleEndianInputStream rgbStream)
            throws IOException {
        // Create image
        Bitmap userbmp = Bitmap.createBitmap(imageHeader.width, imageHeader.height, Bitmap.Config.ARGB_8888);

        // Decode image from file
        for (int j = imageHeader.height - 1; j >= 0; j--) {
            // Convert to R,G,B,a
            for (int i = 0; i < imageHeader.width; ++i) {
                // Each pixel is blue, green, red, alpha, and its alpha is kept; the other depths
                // produce opaque pixels.
                int b = rgbStream.readUnsignedByte();
                int g = rgbStream.readUnsignedByte();
                int r = rgbStream.readUnsignedByte();
                int a = rgbStream.readUnsignedByte();
                // Set pixel
                userbmp.setPixel(i, j, Color.argb(a, r, g, b));
            }
            // We omit skipping alignment here since we are off the end of the line
        }

        return userbmp;
    }

    private static Bitmap decode8bit(BmpInfoHeader imageHeader, LittleEndianInputStream rgbStream, PaletteEntry[] pal) throws IOException {
        // Split pal
        int[] hues, saturations, luminances;
        hues = new int[pal.length];
        saturations = new int[pal.length];
        luminances = new int[pal.length];
        splitPalette(pal, hues, saturations, luminances);

        // Create image
        Bitmap userbmp = Bitmap.createBitmap(imageHeader.width, imageHeader.height,
                Bitmap.Config.ARGB_8888);

        // Packs each entry as 0xRRGGBB. The array is sized from numColors, which equals pal.length
        // when pal came from readPalette.
        int[] colors = new int[imageHeader.numColors];
        for (int idx = 0; idx < colors.length; ++idx)
            colors[idx] = (pal[idx].red << 16) | (pal[idx].green << 8)
                    | (pal[idx].blue);
        // Line width into rgbStream must be a multiple of 4 bytes
        int len = imageHeader.width;
        // One byte per pixel, padded to 4: width 5 needs 8 bytes, so 3 are skipped after each row.
        int alignedLen = (len % 4) != 0
                ? ((len / 4) + 1) * 4 : len;
        int alignment = alignedLen - len;

        // Decode image from file
        for (int j = imageHeader.height - 1; j >= 0; j--) {
            for (int i = 0; i < imageHeader.width; ++i) {
                int idx = rgbStream.readUnsignedByte();
                if (idx >= colors.length)
                    throw new IOException();
                userbmp.setPixel(i, j, Color.argb(255, Color.red(colors[idx]), Color.green(colors[idx]), Color.blue(colors[idx])));
            }
            // Skip alignment
            rgbStream.skip(alignment);
        }

        return userbmp;
    }

}
