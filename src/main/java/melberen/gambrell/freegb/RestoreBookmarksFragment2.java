/*
 * Restores bookmarks from a text backup on external storage into ItemDatabase as soon as the view
 * is created. restoreFromFile picks the file from FR's last page and counts its lines on the
 * calling thread to size a progress dialog. It then starts a worker thread that reads the lines as
 * name and link pairs, skips pairs already present by name or exact link, and inserts the rest
 * with a running number kept in the "namNum" preference. The worker saves that number and several
 * flags, may start the AutoMaps service, and posts a toast, FR.startLoader and the font mode to
 * the UI thread.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class RestoreBookmarksFragment2 extends Fragment {
	Context context;
	String currentLine;
	/**
	 * Accumulated by the counting pass in restoreFromFile and used as the progress maximum.
	 */
	long lineCount; 
	int nextId;
	/**
	 * Running number as a string, loaded from and written back to the "namNum" preference; it is
	 * parsed with Integer.parseInt, so a non-numeric stored value throws.
	 */
	String nextNumber;
	ItemDatabase bookmarkDb;
	String statusMessage;
	String backupMode;
	String pendingName = null;
	/**
	 * Advances by two per pair, one per line read, to match lineCount as the progress maximum.
	 */
	int processedCount = 0;
	int restoreFlag = 0;
	ProgressDialog progressDialog;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.black, container, false);
		context = FR.getAppContext();
		FR.navigateTo("IB");
		bookmarkDb = ItemDatabase.getInstance(context);
		// Opened before restoreFromFile because its worker thread queries and inserts through this
		// instance.
		bookmarkDb.open();

		restoreFromFile();
		
		return rootView;
	}

	private void restoreFromFile() {
		progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.AppCompatAlertDialogStyle));
		DialogFactory.showProgress(progressDialog, context, "Restoring Database", "Wait while updating...");		
		backupMode = FR.getLastPage();
		File folder = new File (Environment.getExternalStorageDirectory(), "Gambrell");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File folder0 = new File (Environment.getExternalStorageDirectory() + "/Gambrell", "BOOKMARKS_FREE");
		if (!folder0.exists()) {
		   folder0.mkdirs();
		}
		String backThad = "auto_save.txt";
		// Only "M" selects saved_bookmarks.txt; any other value, such as the "a" that
		// ImportActivity stores, keeps auto_save.txt.
		if (backupMode.equals("M")) {
			backThad = "saved_bookmarks.txt";
		}
		final File backupFile = new File(folder0, backThad);
		boolean exists = (backupFile.exists());
		if (exists) {
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(backupFile);
		} catch (FileNotFoundException e1) {
		}
		InputStreamReader streamReader = new InputStreamReader(stream);
		BufferedReader bufReader = new BufferedReader(streamReader, 1024);

		// Count the lines of the backup to size the progress dialog
		char text[] = new char[1024];     
		boolean isEmpty = true;
		// Tracks whether the last character seen was a newline, so a final line without one can
		// still be counted.
		boolean lastWasNewline = false;
		try {
		  int nRead;
		  while ((nRead = bufReader.read(text)) != -1) {
		    isEmpty = false;
		    for (int i = 0; i < nRead; ++i) {
				if (text[i] == '\n') {
					lineCount++;
					lastWasNewline = true;
		    	} else if (lastWasNewline) {
		    		lastWasNewline = false;
		      }
		    }
		  }
		} catch (IOException e) {
		}
		try {
			bufReader.close();
		} catch (IOException e) {
		}
		// Newline count plus one for an unterminated last line: "a\nb" has 1 newline and ends on
		// 'b', so 2; "a\nb\n" stays 2; an empty file stays 0.
		if (!isEmpty) {
			if (lineCount == 0) { 
				lineCount = 1;
			} else if (!lastWasNewline) {
				lineCount = lineCount + 1;
			}
		}

		Thread t = new Thread() {
		public void run() {	
			// ProgressDialog.setMax takes an int, so the long count is narrowed here.
			int intVersion = (int) lineCount;
			progressDialog.setMax(intVersion);
			FileInputStream fileIS = null;
			try {
				fileIS = new FileInputStream (backupFile);
			} catch (FileNotFoundException e) {
			}
			InputStreamReader in = new InputStreamReader(fileIS);
			BufferedReader buffer = new BufferedReader(in);
			int arCount = 0;
			try {
				while ((currentLine = buffer.readLine()) != null) {
				   arCount++;
				}
			} catch (IOException e1) {
			}
			try {
				fileIS.getChannel().position(0);
			} catch (IOException e) {
			}
			// Sized from the readLine count of the first pass.
			String[] tmpArray = new String[arCount];
			int countSomething = 0;
			String lineFile = null;
			try {
				while ((lineFile = buffer.readLine()) != null) {
				   tmpArray[countSomething++] = lineFile;
				}
			} catch (IOException e) {
				
			}
			try {
				buffer.close();
			} catch (IOException e) {
			}
			SharedPreferences preferences = context.getSharedPreferences("namNum", 0);
			nextNumber = preferences.getString("namNum", "0");
			String group = null;
			String label = null;
			String child = null;
			String vNum = null;
			String defLauncher = null;
			// Each entry is a name line followed by a link line
			for (int fc = 0; fc < tmpArray.length; fc++) {
				// Cleared for each pair so a group's values do not carry into the next entry;
				// pendingName is not cleared.
				group = null;
				child = null;
				label = null;
				defLauncher = null;
				vNum = null;
				String tempName = tmpArray[fc];
				// Moves fc to the link line; with the loop's own increment, each iteration
				// consumes two entries.
				fc = fc + 1;
				String tempLink = tmpArray[fc];
				// Shows the count from before this pair, so the third pair sets 4.
				progressDialog.setProgress(processedCount);
				processedCount++;
				processedCount++;

				boolean exist = false;
				// Strips - + . ^ : ' and , for the name lookup only: "St. Paul's" is looked up as
				// "St Pauls" but stored unchanged.
				String cleanName = tempName.replaceAll("[-+.^:',]","");
				Cursor name = bookmarkDb.queryByName(cleanName);
				if (name.moveToFirst() && name.getCount() != 0) {
					exist = true;
				}
				name.close();	
				// The exact-link check uses the link as read, before any "////" split below.
				Cursor httpLink = bookmarkDb.queryByHttpExact(tempLink);
				if (httpLink.moveToFirst() && httpLink.getCount() != 0 && !httpLink.equals("label")) {
					exist = true;
				} 
				httpLink.close();
				if (!exist) {
					// "label1" and "label" lines make group entries that take the current number
					// as vNum and bump it here, and the insert bumps it again; child entries get
					// no vNum. Starting from "5", a "label" entry gets vNum "5" and leaves "7",
					// and a following child leaves "8".
					switch (tempLink) {
					case "label1":
						group = "group";
						vNum = nextNumber;
						nextId = Integer.parseInt(nextNumber);
						nextId = nextId + 1;
						nextNumber = String.valueOf(nextId);
						break;
					case "label":
						group = "group";
						vNum = nextNumber;
						nextId = Integer.parseInt(nextNumber);
						nextId = nextId + 1;
						label = "label";
						nextNumber = String.valueOf(nextId);
						break;
					default:
						child = "child";
						label = "a";
						pendingName = "a";
						// The same tag YouTubeLauncherFragment writes when resetting launchers to
						// default.
						defLauncher = "allDonkeys";
						break;
					}
					// Any maps link sets restoreFlag to 2, which triggers the AutoMaps check after
					// the loop.
					if (tempLink.contains("https://goo.gl/maps")) {
						restoreFlag = 2;
					}
					if (tempLink.contains("http://maps.google.com/?cid=")) {
						restoreFlag = 2;
					}
					String updatedLink = "";
					// A link "x////y" is stored as "y"; the part before the separator goes to
					// updatedLink.
					if (tempLink.contains("////")) {
						String [] tempStr = tempLink.split("////");
						updatedLink = tempStr[0];
						tempLink = tempStr[1];
					}
					bookmarkDb.insertItem(tempName, tempLink, label, pendingName, "allDonkeys", "allDonkeys", null, group, child, defLauncher, defLauncher, null, null, null, "x", null, vNum,
							null, null, null, null, null);
					nextId = Integer.parseInt(nextNumber);
					nextId = nextId + 1;
					nextNumber = String.valueOf(nextId);
				}
			}
				if ((progressDialog != null) && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
		   }
				}
				SharedPreferences prefs33 = context.getSharedPreferences("Colors", 0);
				SharedPreferences.Editor editor33 = prefs33.edit();
				editor33.putString("fart2", "l");
				editor33.commit(); 
				SharedPreferences prefs4688912 = context.getSharedPreferences("y", 0);
				SharedPreferences.Editor editor4688912 = prefs4688912.edit();
				editor4688912.putString("y", "a");
				editor4688912.commit();	
				SharedPreferences namNum = context.getSharedPreferences("namNum", 0);
				SharedPreferences.Editor namNum2 = namNum.edit();
				// Persists the counter so a later restore continues the numbering.
				namNum2.putString("namNum", nextNumber);
				namNum2.commit();
				if ((progressDialog != null) && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
		   }
				}
				if (restoreFlag == 2) {
					SharedPreferences prefs46877 = context.getSharedPreferences("y", 0);
					String zresume4 = prefs46877.getString("Zi", "cI");
					SharedPreferences prefs46 = context.getSharedPreferences("y", 0);
					SharedPreferences.Editor zresume9 = prefs46.edit();
					zresume9.putString("Zi", "cI");
					zresume9.commit();
					// AutoMaps starts only when "Zi" read "cI" before the write above, which is also
					// its default.
					if (zresume4.equals("cI")) {
					    SharedPreferences prefs447 = context.getSharedPreferences("y", 0);
				    	SharedPreferences.Editor zresume7 = prefs447.edit();
				    	zresume7.putString("Zi", "cI");
				    	// Resets "AM" to 0 in the same commit, before the service starts.
				    	zresume7.putInt("AM", 0);
				    	zresume7.commit();
                        Intent igoBother = new Intent(context, AutoMaps.class);
    					((Activity) context).startService(igoBother);
					}
				}
				if (backupMode.equals("M")) {
					statusMessage = "Manual Restore\nComplete";
				} else {
					statusMessage = "Auto Back-Up\nRestore Complete";
				}
			    ((Activity)context).runOnUiThread(new Runnable() {
				     public void run() {
						if ((progressDialog != null) && progressDialog.isShowing()) {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {
					   }
						} 
					    ToastHelper.showLongToast(context, statusMessage);
					    FR.startLoader();
					    ScreenNavigator.applyFontMode2(context);
				     }
				});
			}
		}; 
		t.start();
		} else {
			if ((progressDialog != null) && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
		   }
				}
				((Activity)context).runOnUiThread(new Runnable() {
				     public void run() {
				ToastHelper.showLongToast(context, "No Backup Exists");
				if ((progressDialog != null) && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
			   }
				} 
                ScreenNavigator.openScreen15();
				     }
				});
		}
	}
	
	@Override
	public void onDestroy() {
		SharedPreferences preferencess = context.getSharedPreferences("Colors", 0);
		String aS = preferencess.getString("aS", "A");
		// "A" is also the default, so a missing "aS" key also stores "3" under "d99" in "y".
		if (aS.equals("A")) {
			SharedPreferences theme = context.getSharedPreferences("y", 0);
			SharedPreferences.Editor dd9 = theme.edit();
			dd9.putString("d99", "3");
			dd9.commit();
		}
		super.onDestroy();
	}
}
