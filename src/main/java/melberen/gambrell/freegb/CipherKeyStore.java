/*
 * Stores the AES key and IV as raw bytes in two app-private files, "id_value" and "iv_value",
 * opened through a static Context. Each setter replaces the whole file. Each getter reads the file
 * back whole and returns null if the file is missing or a read fails. Write errors are dropped
 * silently, so a caller cannot tell whether a set succeeded.
 */
package melberen.gambrell.freegb;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CipherKeyStore {
    private static Context context;

    CipherKeyStore(Context context) {
        CipherKeyStore.context = context;
    }

    private void writeFile(byte[] data, String filename) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE truncates the file rather than appending to it, so the file holds only
            // the bytes from the last write.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(data);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

    private byte[] readFile(String filename) {
        byte[] data = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(filename);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Reads in 1024-byte chunks until read returns -1, so a file of any length comes back
            // whole.
            while ((n = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            data = bos.toByteArray();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            StreamUtils.closeQuietly(fis);
        }
        return data;
    }

    public void setId(byte[] id) {
        writeFile(id, "id_value");
    }

    public byte[] getId() {
        return readFile("id_value");
    }

    public void setIv(byte[] IV) {
        writeFile(IV, "iv_value");
    }

    public byte[] getIv() {
        return readFile("iv_value");
    }
}
