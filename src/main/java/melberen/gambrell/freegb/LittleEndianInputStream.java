package melberen.gambrell.freegb;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

// class that implements little endian reads on top of a DataInputStream
class LittleEndianInputStream extends DataInputStream implements ExtendedDataInput {

    LittleEndianInputStream(CountingInputStream in) {
        super(in);
    }

    // Get the current position within the internal stream
    public int getPosition() {
        return ((CountingInputStream) in).getBytesRead();
    }

    int readEncoded(int count, boolean encoded) throws IOException {
        return StreamUtils.skipBytes(this, count, encoded);
    }

    // read a short (2 bytes) value in little endian order
    short readShortLE() throws IOException {
        int b1 = read();
        int b2 = read();
        if (b1 < 0 || b2 < 0) {
            throw new EOFException();
        }
        return (short) ((b1 << 0) + (b2 << 8));
    }

    // read a int (4 bytes) value in little endian order
    int readIntLE() throws IOException {
        int b1 = read();
        int b2 = read();
        int b3 = read();
        int b4 = read();
        if (b1 < 0 || b2 < 0 || b3 < 0 || b4 < 0) {
            throw new EOFException();
        }
        return (b1 << 0) + (b2 << 8) + (b3 << 16) + (b4 << 24);
    }
}
