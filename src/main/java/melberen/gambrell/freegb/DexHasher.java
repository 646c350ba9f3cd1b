/*
 * Computes an MD5 digest of the stream opened over the classes.dex entry of the app's own APK and
 * formats the digest as lowercase hex in two equivalent ways. computeDexDigest drives the work and
 * openDexZip finds the entry; a missing algorithm or an I/O error is caught and ends the method
 * silently.
 */
package melberen.gambrell.freegb;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class DexHasher {
	
	static void computeDexDigest(Context context) {
		
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			
			ZipInputStream ziStream = openDexZip(context);
				
			byte[] byteStreamData = new byte[1024];
			int bytesRead;
				
			// Reads in 1024-byte chunks and feeds only bytesRead bytes of each chunk to the
			// digest, so a short final read adds no stale bytes.
			while((bytesRead = ziStream.read(byteStreamData)) != -1) {
				md.update(byteStreamData, 0, bytesRead);
			};
				
			byte[] md5bytes = md.digest();
			
			//convert int to hex 1
			StringBuffer hex = new StringBuffer();
			
			for (int i=0;i < md5bytes.length;i++) {
				// Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
				// byte 0x0A gives 266, then "10a", then "0a".
				hex.append(Integer.toString((md5bytes[i]&0xff) + 0x100,16).substring(1));
			}
			
			//convert int to hex 2
			String resultStringA = "";
			
			for (int i = 0; i < md5bytes.length; i++) {																		
				String temp = Integer.toHexString(md5bytes[i] & 0xFF);
				// toHexString gives one digit for values below 16, so a zero is put in front; 0x0A
				// becomes "a" and is written as "0a".
				if (temp.length() == 1) {
					resultStringA += '0';
				}
				resultStringA += temp;
			}
			
			if (ziStream != null) {
				ziStream.close();
			}
			
		}  catch (NoSuchAlgorithmException e) {

		} catch (FileNotFoundException e) {
			
		} catch (IOException e) {
			
		}
	}
	
	private static ZipInputStream openDexZip(Context context) {
		// sourceDir is the path of the installed APK, opened as a JarFile to look up classes.dex;
		// null comes back when the entry is absent or opening fails.
		String path = context.getApplicationInfo().sourceDir;
		JarFile jerFile = null;
		try {
			ZipEntry classDex;
			jerFile = new JarFile(path);
			classDex = jerFile.getEntry("classes.dex");
			if (classDex != null) {
				InputStream is = jerFile.getInputStream(classDex);
				return new ZipInputStream(is);
			}
		} catch (IOException ex) {
			return null;
		} finally {
			if (jerFile != null) {
				try {
					jerFile.close();
				} catch (IOException e) {

				}
			}
		}

		return null;
	}
}
