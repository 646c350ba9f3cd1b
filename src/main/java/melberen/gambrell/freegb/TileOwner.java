package melberen.gambrell.freegb;

import java.io.IOException;

/**
 * One 16-byte .ico directory record, little-endian: width, height, colour count and a reserved
 * byte, planes and bit count (shorts), then the size of the entry's data and its offset in the
 * file (ints). IconParser uses only size and offset.
 */
class TileOwner {

    int size;
    int offset;

    TileOwner(LittleEndianInputStream in) throws IOException {
        in.readUnsignedByte();
        in.readUnsignedByte();
        in.readUnsignedByte();
        in.readUnsignedByte();
        in.readShortLE();
        in.readShortLE();
        size = in.readIntLE();
        offset = in.readIntLE();
    }
}
