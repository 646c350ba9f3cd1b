package melberen.gambrell.freegb;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Writes the system back-up in the form BackupManager.restoreFromBackup reads back from
 * Corvale/&lt;folder&gt;/.SYSTEM_FILE: ".fullsystem.txt" holds the settings joined by commas,
 * ".fullsystem3.txt" the notes.db file and ".fullsystem2.txt" the locker's notes5.db, each as
 * Base64 text. Every file is encrypted by AesStringCipher with the key and IV that the restore
 * puts into CipherKeyStore first. SystemFileSync moves the older plain SYSTEM_FILE (one setting a
 * line, fullsystem.db, fullsystem2.db) into the same hidden files.
 */
class FileMigrator {

	/**
	 * "Export System Backup": the settings array that BackupManager built, then both databases,
	 * into Corvale/BOOKMARKS_FREE/.SYSTEM_FILE. The caller passes the message and the writer as
	 * null; the message is set here and each file gets its own writer.
	 */
	static void migrate(String message, BufferedWriter writer, String[] settings, Context context) {
		File folder = new File(Environment.getExternalStorageDirectory() + "/Corvale/BOOKMARKS_FREE", ".SYSTEM_FILE");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		message = "Full System Back-Up Complete";
		try {
			writeEncrypted(TextUtils.join(",", settings).getBytes(), new File(folder, ".fullsystem.txt"), context);
			writeEncrypted(readDatabase(context.getDatabasePath("notes.db")), new File(folder, ".fullsystem3.txt"), context);
			writeEncrypted(readDatabase(context.getDatabasePath("notes5.db")), new File(folder, ".fullsystem2.txt"), context);
		} catch (Exception e) {
			message = "Back-Up Failed";
		}
		ToastHelper.showShortToast(context, message);
	}

	/**
	 * The old plain fullsystem.txt, read by SystemFileSync into lines (null past the end of the
	 * file), goes to ".fullsystem.txt" in the hidden folder beside its SYSTEM_FILE folder.
	 */
	static void migrateText(Context context, String[] lines, File oldFile, String folderName) {
		ArrayList<String> values = new ArrayList<String>();
		for (String line : lines) {
			if (line != null) {
				values.add(line);
			}
		}
		File folder = new File(oldFile.getParentFile().getParentFile(), ".SYSTEM_FILE");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		try {
			writeEncrypted(TextUtils.join(",", values).getBytes(), new File(folder, ".fullsystem.txt"), context);
		} catch (Exception e) {
		}
	}

	/**
	 * An old raw database copy (fullsystem.db or fullsystem2.db) goes to the hidden text file that
	 * the restore turns back into notes.db or notes5.db.
	 */
	static void migrateDatabase(File database, Context context, File target) {
		try {
			writeEncrypted(readDatabase(database), target, context);
		} catch (Exception e) {
		}
	}

	/**
	 * Database bytes become Base64 text first, since the restore Base64-decodes what it decrypts.
	 */
	private static byte[] readDatabase(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		byte[] data = new byte[(int) file.length()];
		int read = 0;
		while (read < data.length) {
			int n = in.read(data, read, data.length - read);
			if (n < 0) {
				break;
			}
			read += n;
		}
		in.close();
		return Base64.encodeToString(data, 0, read, Base64.DEFAULT).getBytes();
	}

	private static void writeEncrypted(byte[] data, File file, Context context) throws Exception {
		CipherKeyStore cipherStore = new CipherKeyStore(context);
		cipherStore.setIv("YOUR_16_BYTE_IV_".getBytes());
		cipherStore.setId("YOUR_32_BYTE_KEY_PLACEHOLDER____".getBytes());
		AesStringCipher cipher = new AesStringCipher(context);
		String text = cipher.encryptToString(data);
		if (file.exists()) {
			file.delete();
		}
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		try {
			writer.write(text);
			writer.flush();
		} finally {
			writer.close();
		}
	}
}
