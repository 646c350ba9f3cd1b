/*
 * Holds one four-byte BMP color-table entry, read as blue, green, red, then reserved. The int
 * constructor stores hue as red, saturation as green and luminance as blue.
 */
package melberen.gambrell.freegb;

import java.io.IOException;

class PaletteEntry {
    int blue = 0;
    int green = 0;
    int red = 0;
    int reserved = 0;

    public PaletteEntry() {}

    PaletteEntry(int hue, int saturation, int luminance, int reserved) {
        this.blue = luminance;
        this.green = saturation;
        this.red = hue;
        this.reserved = reserved;
    }

    PaletteEntry(LittleEndianInputStream decodeRGB) throws IOException {
        blue = decodeRGB.readUnsignedByte();
        green = decodeRGB.readUnsignedByte();
        red = decodeRGB.readUnsignedByte();
        reserved = decodeRGB.readUnsignedByte();
    }
}
