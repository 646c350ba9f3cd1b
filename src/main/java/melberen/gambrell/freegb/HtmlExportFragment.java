package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Screen 19, "Export HTML File to Storage". Writes the active list (FONT "a": notes.db, or the
 * locker's notes5.db) as a bookmarks HTML file to Gambrell/BOOKMARKS_FREE, the folder that
 * BookmarkSendFragment sends from and the HTML import reads back: each label an &lt;H3&gt; heading
 * over its own &lt;DL&gt;, each bookmark one &lt;A HREF&gt; line. The last page picks the name and the
 * next screen: "ma" (renamed for email) writes the FONT "hze" name and goes on to send it, "man"
 * (renamed for Bluetooth) writes the FONT "hzb" name and goes on to send it, any other page
 * writes saved_bookmarks.html and goes home, as the text backup does. A file that cannot be
 * written goes back to Import/Export.
 */
public class HtmlExportFragment extends Fragment {

	private static View rootView;
	private Context context;
	private ItemDatabase database;
	private ItemDatabase2 lockerDatabase;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.black, container, false);
		context = FR.getAppContext();
		FR.navigateTo("HE");
		String page = FR.getLastPage();
		if (page == null) page = "a";

		SharedPreferences fontPrefs = context.getSharedPreferences("FONT", 0);
		String fileName = "saved_bookmarks.html";
		if (page.equals("ma")) fileName = fontPrefs.getString("hze", "saved_bookmarks.html");
		if (page.equals("man")) fileName = fontPrefs.getString("hzb", "saved_bookmarks.html");

		File dir = new File(Environment.getExternalStorageDirectory() + "/Gambrell", "BOOKMARKS_FREE");
		if (!dir.exists()) dir.mkdirs();
		File htmlFile = new File(dir, fileName);
		boolean written = writeHtml(htmlFile, fontPrefs.getBoolean("a", true));

		if (written && (page.equals("ma") || page.equals("man"))) {
			// The send screen takes the name from "hze" (hzc 1) or "hzb" (hzc 2) and the way from
			// vSPFiC (0 email, 2 Bluetooth).
			boolean email = page.equals("ma");
			SharedPreferences.Editor editor = fontPrefs.edit();
			editor.putInt("hzc", email ? 1 : 2);
			editor.commit();
			SharedPreferences.Editor editor2 = context.getSharedPreferences("vSP", 0).edit();
			editor2.putInt("vSPFiC", email ? 0 : 2);
			editor2.commit();
			ScreenNavigator.openNamedScreen18(email ? "1" : "2");
		} else if (written) {
			ToastHelper.showLongToast(context, "HTML File Exported\n\nGambrell/BOOKMARKS_FREE/" + fileName);
			ScreenNavigator.applyFontMode2(context);
		} else {
			ToastHelper.showLongToast(context, "Error Writing File");
			ScreenNavigator.openScreen15();
		}
		return rootView;
	}

	/**
	 * Rows in position order. Applications are left out; a map still "Preparing" or resolved to
	 * "mapsID=" is written as its shared link (item_extra5), and "youtubeID=" as a youtu.be link,
	 * which the import turns back into the same rows.
	 */
	private boolean writeHtml(File htmlFile, boolean useMainList) {
		Cursor cursor;
		if (useMainList) {
			database = DatabaseFactory.getDatabase(database, context);
			cursor = database.getAllByPosition();
		} else {
			lockerDatabase = DatabaseFactory.getDatabase(lockerDatabase, context);
			cursor = lockerDatabase.getAllItems();
		}
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(htmlFile, false));
			out.write("<!DOCTYPE NETSCAPE-Bookmark-file-1>");
			out.newLine();
			out.write("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">");
			out.newLine();
			out.write("<TITLE>Bookmarks</TITLE>");
			out.newLine();
			out.write("<H1>Bookmarks</H1>");
			out.newLine();
			out.write("<DL><p>");
			out.newLine();
			boolean inLabel = false;
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor.getColumnIndexOrThrow("item_name"));
				String http = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
				String shared = cursor.getString(cursor.getColumnIndexOrThrow("item_extra5"));
				if (name == null) name = "";
				if (http == null || http.equals("Application")) continue;
				if (http.equals("label")) {
					if (inLabel) {
						out.write("    </DL><p>");
						out.newLine();
					}
					out.write("    <DT><H3>" + TextUtils.htmlEncode(name) + "</H3>");
					out.newLine();
					out.write("    <DL><p>");
					out.newLine();
					inLabel = true;
					continue;
				}
				if (http.equals("Preparing") || http.contains("mapsID=")) http = shared;
				else if (http.startsWith("youtubeID=")) http = http.replace("youtubeID=", "https://youtu.be/");
				if (http == null) continue;
				// The HREF is the only quoted value on the line, so the import reads it as the link.
				out.write((inLabel ? "        " : "    ") + "<DT><A HREF=\"" + http.replace("\"", "%22") + "\">"
						+ TextUtils.htmlEncode(name) + "</A>");
				out.newLine();
			}
			if (inLabel) {
				out.write("    </DL><p>");
				out.newLine();
			}
			out.write("</DL><p>");
			out.newLine();
			out.flush();
			out.close();
		} catch (IOException e) {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}

	@Override
	public void onPause() {
		ActivityTracker.pause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityTracker.resume(context);
		super.onResume();
	}
}
