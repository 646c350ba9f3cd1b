/*
 * Encrypts byte arrays into Base64 text, and decrypts Base64 text back into a String, with AES in
 * CBC mode and PKCS5 padding. Key and IV bytes are read from CipherKeyStore on every call. They
 * must therefore be stored with setId and setIv before either direction can work, and both
 * directions must see the same pair. The constructor puts its context in a static field, so every
 * instance uses the context passed most recently.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesStringCipher {
    private static Context context;

    AesStringCipher(Context context) {
        AesStringCipher.context = context;
    }

    /**
     * Both directions share this path. It builds a new key spec and IV spec from the stored files
     * on each call, so a newly stored key or IV takes effect on the next call. AES accepts only
     * 16-, 24- or 32-byte keys and a 16-byte IV, and init throws for other lengths.
     */
    private byte[] crypt(byte[] input, int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        CipherKeyStore keyStore = new CipherKeyStore(context);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyStore.getId(), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(keyStore.getIv());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, secretKeySpec, ivParameterSpec);
        return cipher.doFinal(input);
    }

    private byte[] encrypt(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return crypt(input, Cipher.ENCRYPT_MODE);
    }

    private byte[] decrypt(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return crypt(input, Cipher.DECRYPT_MODE);
    }

    String decryptString(String encryptedBase64) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // DEFAULT decoding skips the line breaks that encryptToString inserts, so its output can
        // be passed straight back in here.
        byte[] encryptedBytes = Base64.decode(encryptedBase64, Base64.DEFAULT);
        byte[] decryptedBytes = decrypt(encryptedBytes);
        // The bytes are decoded with the platform default charset, so the plaintext should have
        // been encoded to bytes with that same charset.
        return new String(decryptedBytes);
    }

    String encryptToString(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encryptedBytes = encrypt(input);
        // DEFAULT wraps the text every 76 characters and ends it with a newline, so callers
        // comparing or storing this string get those newlines too.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }
}
