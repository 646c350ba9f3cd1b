/*
 * Decodes a directory-based image container from a stream into Bitmaps. readEntries reads a
 * little-endian header and that many directory entries, then decodes each entry's data in order.
 * An entry is either a 40-byte-header bitmap whose alpha comes from a trailing 1-bit mask, or an
 * embedded PNG, and each result is wrapped in a SelectableTile with its index and PNG flag.
 * readBitmaps unwraps those tiles into a plain list. Any IOException aborts the whole parse.
 */
package melberen.gambrell.freegb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class IconParser
{
    /**
     * The raw List holds one Bitmap per directory entry, in directory order.
     */
    static List readBitmaps(InputStream is)
            throws IOException
    {
        List entries = readEntries(is);
        List bitmaps = new ArrayList(entries.size());
        for(int i = 0; i < entries.size(); i++)
            bitmaps.add(((SelectableTile)entries.get(i)).getImage());

        return bitmaps;
    }

    private static List readEntries(InputStream is)
            throws IOException
    {
        // The counting wrapper supplies getPosition, which is used to check each entry's offset.
        LittleEndianInputStream in = new LittleEndianInputStream(new CountingInputStream(is));
        // The first two shorts are read and ignored; only the third, the entry count, is kept.
        in.readShortLE();
        in.readShortLE();
        short count = in.readShortLE();
        // Counts above 32767 read back negative and are rejected; a count of zero yields an empty
        // list.
        if(count < 0)
            throw new IOException();
        TileOwner entries[] = new TileOwner[count];
        for(short i = 0; i < count; i = (short)(i + 1))
            entries[i] = new TileOwner(in);

        List entryList = new ArrayList(count);
        int i = 0;
        while(i < count)
        {
            try
            {
                // The stream cannot seek, so entries must be stored back to back in directory
                // order; any gap or reordering throws.
                if(in.getPosition() != entries[i].offset)
                    throw new IOException();
                int headerLength = in.readIntLE();
                if(headerLength == 40)
                {
                    // bitmap entry: colour data followed by a 1-bit transparency mask
                    Bitmap image;
                    Bitmap mask;
                    PaletteEntry rgbPalette[];
                    int entrySize;
                    int skipSize;
                    int dataEnd;
                    BmpInfoHeader imageHeader = BmpDecoder.newImageHeader(in, headerLength);
                    BmpInfoHeader maskHeader = new BmpInfoHeader(imageHeader);
                    // The stored height covers colour rows plus mask rows, so it is halved: 64
                    // gives 32 rows for the image and 32 for the mask.
                    maskHeader.height = imageHeader.height / 2;
                    BmpInfoHeader imageMaskHeader = new BmpInfoHeader(imageHeader);
                    imageMaskHeader.height = maskHeader.height;
                    maskHeader.bitCount = 1;
                    maskHeader.numColors = 2;
                    // Decoding the colour rows first leaves the stream at the mask data.
                    image = BmpDecoder.decode(imageMaskHeader, in);
                    rgbPalette = (new PaletteEntry[] {
                            new PaletteEntry(255, 255, 255, 255), new PaletteEntry(0, 0, 0, 0)
                    });
                    if(imageHeader.bitCount == 32)
                    {
                        entrySize = entries[i].size;
                        // The rest of the entry is consumed. For example, a 32 by 32 entry of 4264
                        // bytes with a 40-byte header gives 4264 - 40 - 4096 = 128 bytes.
                        skipSize = entrySize - imageHeader.headerSize - imageMaskHeader.height * imageMaskHeader.width * 4;
                        dataEnd = (entrySize + entries[i].offset) - in.getPosition();
                        int skipped = in.readEncoded(skipSize, false);
                        // A short read is allowed only for the last entry. Earlier entries throw,
                        // and the catch below turns that into a plain IOException.
                        if(skipped < skipSize && i < count - 1)
                            throw new EOFException();
                    } else
                    if(imageHeader.bitCount <= 24)
                    {
                        mask = BmpDecoder.decodeWithPalette(maskHeader, in, rgbPalette);
                        // For 24 bits or fewer, each mask pixel value is passed as the alpha of
                        // the matching colour pixel.
                        for(int y = imageMaskHeader.height - 1; y >= 0; y--)
                        {
                            for(int x = 0; x < imageMaskHeader.width; x++)
                            {
                                int color = image.getPixel(x, y);
                                image.setPixel(x, y, Color.argb(mask.getPixel(x, y), Color.red(color), Color.green(color), Color.blue(color)));
                            }

                        }

                    }
                    TileOwner tileOwner = entries[i];
                    SelectableTile selectableTile = new SelectableTile(image, imageHeader, tileOwner);
                    selectableTile.setPng(false);
                    selectableTile.setIndex(i);
                    entryList.add(selectableTile);
                } else
                {
                    // PNG entry: the signature was consumed as two ints, so it is written back before decoding
                    if(headerLength != 1196314761)
                        throw new IOException();
                    int eight = 169478669;
                    int two = in.readIntLE();
                    if(two != eight)
                        throw new IOException();
                    // The entry must cover the 8 bytes already read. The rest is copied in chunks
                    // of at most 8192 bytes, so a 1000-byte entry leaves one read of 992.
                    if(entries[i].size < 8)
                        throw new IOException();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    DataOutputStream s = new DataOutputStream(bos);
                    s.writeInt(-1991225785);
                    s.writeInt(218765834);
                    int remaining = entries[i].size - 8;
                    while(remaining > 0)
                    {
                        byte data[] = new byte[Math.min(remaining, 8192)];
                        in.readFully(data);
                        s.write(data);
                        remaining -= data.length;
                    }
                    byte pngData[] = bos.toByteArray();
                    ByteArrayInputStream is2 = new ByteArrayInputStream(pngData);
                    // decodeStream returns null for data it cannot decode, and that null is stored
                    // as the tile's image without error.
                    Bitmap bitmap = BitmapFactory.decodeStream(is2);
                    is2.close();
                    bos.close();
                    s.close();
                    TileOwner tileOwner = entries[i];
                    SelectableTile selectableTile = new SelectableTile(bitmap, null, tileOwner);
                    selectableTile.setPng(true);
                    selectableTile.setIndex(i);
                    entryList.add(selectableTile);
                }
                i++;
            }
            catch(IOException e)
            {
                // The new exception carries no message or cause, so callers learn only that
                // parsing failed.
                throw new IOException();
            }
        }
        return entryList;
    }
}
