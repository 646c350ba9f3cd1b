/*
 * Finds the bookmarks HTML file and hands it to an email or Bluetooth send intent. The file is
 * either a name under Gambrell/BOOKMARKS_FREE in external storage or a full path picked earlier
 * and passed in as the last page. Preferences written by other screens steer it: "vSP"/"vSPFiC"
 * picks the transport, and "FONT"/"hzc" with "hze" or "hzb" picks a one-time file name. Once the
 * file exists, the transport flag is reset and "hBTTRE" is set before any intent starts, so the
 * next visit defaults to email.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * Sends the bookmarks HTML file (via email or Bluetooth) after added to an expected folder
 * in the external storage.
 */
public class BookmarkSendFragment extends Fragment implements DialogInterface.OnCancelListener {

	/**
	 * Application context from FR, kept static so resetSendState can reach it; it is assigned in
	 * onCreateView before any use.
	 */
	private static Context context;
	private static View view;
	private String target;
	private File htmlFile;
	/**
	 * Read from "vSPFiC" on each view creation; only the value 2 counts as Bluetooth, and every
	 * other value takes the email path.
	 */
	private int sendMode;

	/**
	 * Writes hzc back to 0 so the next send uses saved_bookmarks.html unless a new name is chosen;
	 * commit writes synchronously, so the reset is stored before sending goes on.
	 */
	private void resetSendState() {
		SharedPreferences.Editor editor = context.getSharedPreferences("FONT", 0).edit();
		editor.putInt("hzc", 0);
		editor.commit();
	}

	/**
	 * Cancelling the dialog this listener is attached to goes to screen 15 instead of sending.
	 */
	public void onCancel(DialogInterface dialog) {
		ScreenNavigator.openScreen15();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.black, container, false);
		context = FR.getAppContext();
		target = "i";
		// A file picked in FileBrowserFragment arrives as the last page; only ".html" files get here.
		if (FR.getLastPage() != null && FR.getLastPage().endsWith(".html")) target = FR.getLastPage();
		FR.navigateTo("BTT");
		ScreenRouter.hideActionBar(context);
		SharedPreferences sharedPreferences = context.getSharedPreferences("vSP", 0);
		// 0, or 1 (a file picked from the email dialog), sends by email; 2 sends over Bluetooth.
		sendMode = sharedPreferences.getInt("vSPFiC", 0);
		// 0 means ready to send; 1 means a bookmarks folder is missing; 2 means a picked file does
		// not exist. Only the email branch reads it.
		int errorCode = 0;
		File result;
		// "i" takes the bookmarks folder; a picked file is sent from its own path.
		if (target.equals("i")) {
			File rootDir = new File(Environment.getExternalStorageDirectory(), "Gambrell");
			if (!rootDir.exists()) {
				errorCode = 1;
			}
			// Both folder checks set the same code; a missing parent also means this folder is
			// missing.
			File bookmarksDir = new File(Environment.getExternalStorageDirectory() + "/Gambrell", "BOOKMARKS_FREE");
			if (!bookmarksDir.exists()) {
				errorCode = 1;
			}
			String defaultFile = "saved_bookmarks.html";
			SharedPreferences fontPrefs = context.getSharedPreferences("FONT", 0);
			// hzc 1 takes the name from "hze" and 2 from "hzb"; either one is reset so it applies
			// once.
			int savedCode = fontPrefs.getInt("hzc", 0);
			if (savedCode == 1) {
				resetSendState();
				defaultFile = fontPrefs.getString("hze", "saved_bookmarks.html");
			}
			if (savedCode == 2) {
				resetSendState();
				defaultFile = fontPrefs.getString("hzb", "saved_bookmarks.html");
			}
			// Example: hzc 2 with hzb "trip.html" gives
			// <external>/Gambrell/BOOKMARKS_FREE/trip.html, and hzc goes back to 0 for next time.
			result = new File(bookmarksDir, defaultFile);
			htmlFile = result;
		} else {
			result = new File(target);
			htmlFile = result;
			if (!result.exists()) {
				errorCode = 2;
			}
		}
		// With no file, nothing is sent and "vSPFiC" stays as it is; email mode opens screen "ma",
		// while Bluetooth mode just returns the blank view.
		if (htmlFile.exists()) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("vSPFiC", 0);
			editor.commit();
			SharedPreferences.Editor editor2 = context.getSharedPreferences("FONT", 0).edit();
			editor2.putBoolean("hBTTRE", true);
			editor2.commit();
			if (sendMode != 2) {
				if (errorCode == 0) {
					String instructions = BookmarkInstructions.getInstructions();
					if (Build.VERSION.SDK_INT >= 24) {
						Uri uri = FileProvider.getUriForFile(context, "melberen.gambrell.freegb.fileProvider", htmlFile);
						String mime_type = context.getContentResolver().getType(uri);
						Intent intent = new Intent("android.intent.action.SEND");
						intent.setType("image/jpeg");
						intent.setDataAndType(uri, mime_type);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						intent.putExtra("android.intent.extra.EMAIL", new String[]{"user@mail.example"});
						intent.putExtra("android.intent.extra.SUBJECT", "Gambrell Bookmarks");
						intent.putExtra("android.intent.extra.TEXT", instructions);
						intent.putExtra("android.intent.extra.STREAM", uri);
						startActivity(Intent.createChooser(intent, "Send mail..."));
					} else {
						Intent intent = new Intent("android.intent.action.SEND");
						intent.setType("image/jpeg");
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						intent.putExtra("android.intent.extra.EMAIL", new String[]{"user@mail.example"});
						intent.putExtra("android.intent.extra.SUBJECT", "Gambrell Bookmarks");
						intent.putExtra("android.intent.extra.TEXT", instructions);
						intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(htmlFile));
						startActivity(Intent.createChooser(intent, "Send mail..."));
					}
				} else {
					ScreenNavigator.openNamedScreen19("ma");
				}
			} else if (Build.VERSION.SDK_INT >= 24) {
				Uri uri = FileProvider.getUriForFile(context, "melberen.gambrell.freegb.fileProvider", htmlFile);
				String mime_type = context.getContentResolver().getType(uri);
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setDataAndType(uri, mime_type);
				intent.setPackage("com.android.bluetooth");
				intent.putExtra("android.intent.extra.STREAM", uri);
				// The receiving app needs read permission to read the
				// content URI.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Intent chooser = Intent.createChooser(intent, "HTML File");
				((Activity) context).startActivity(chooser);
			} else {
				// Before API 24 the raw file URI is accepted, so the Bluetooth intent starts
				// directly without a chooser.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.setPackage("com.android.bluetooth");
				intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(htmlFile));
				((Activity) context).startActivity(intent);
			}
		} else if (sendMode != 2) {
			ScreenNavigator.openNamedScreen19("ma");
		}
		// All the work is done as side effects; the returned view is only the blank layout.
		return view;
	}
}
