/*
 * Builds the import/export screen. It shows a list of actions, whose entries depend on the API
 * level and on whether a Bluetooth adapter exists, and an auto-save checkbox stored as "aS" in the
 * "Colors" preferences ("A" for on, "B" for off). onCreateView picks one of two stores from the
 * "a" flag, counts its rows into the static hasBookmarks, and starts an email share when the last
 * page is "v". It then fills the list, runs any action code saved under "ab", and only after that
 * attaches the click handler. Most clicks and dialog buttons write flags into shared preferences
 * ("vSP", "FONT", "poop") before handing off to a navigator screen, and those later screens can
 * read the flags.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint({ "NewApi", "Override" })
public class ImportExportFragment extends Fragment implements DialogInterface.OnCancelListener, CompoundButton.OnCheckedChangeListener{

	// Static, so it holds whichever layout was inflated most recently; the list helpers find
	// R.id.list through it.
	private static View rootView;
	private ListView listView = null;
	Context appContext;
	// Menu labels copied from menuItems in onCreateView; applyStoredAction builds its adapter from
	// them, so they must be set first.
	private String [] items;
	// hasBluetooth is 1 when a default Bluetooth adapter exists. pendingChoice picks the dialog
	// that onResume reopens: 1 for the send dialog, 2 for the file-name dialog.
	private int colorScheme,hasBluetooth=0,pendingChoice = 0;
	// Gates sending, renaming and the export entries below the no-bookmark check; when it is
	// false, those paths show emptyListMessage instead.
	static boolean hasBookmarks;
	// Static; when it is 1, onResume sets "vSP" to true, resets this to 0, and reopens the dialog
	// chosen by pendingChoice.
	private static int pendingAction = 0;
	final AlertDialog dialog = null;
	static boolean hasPermission = false;	
	CheckBox autoSaveCheckBox;
	TextView statusText;
	String emptyListMessage = "NO ITEMS IN LIST";
	// Replaced in onCreateView by the last page name, or by "aaa" when there is none.
	private String backupMode = "m";
	// Text of the row clicked most recently; the click handler branches on it.
	static String lastSelectedItem;
	// Raw list, which is why onCreateView suppresses unchecked warnings when it copies the list
	// into items.
	private final ArrayList menuItems = new ArrayList();
	ItemDatabase store;
	ItemDatabase2 altStore;
	boolean useDefaultStore;


//fill the option list and run the action stored under "ab"
	private void applyStoredAction() {		
		String menuChoices [] = items;
		ItemAdapter listAdapter = new ItemAdapter(appContext, R.layout.item_advanced, menuChoices, colorScheme, null, 0);
		ListView dialogList = (ListView) rootView.findViewById(R.id.list);
		dialogList.setAdapter(listAdapter);

		SharedPreferences ts1 = appContext.getSharedPreferences("FONT", 0);
		// Codes 1 to 5 each pick an action, and 0 (the default) or any other value does nothing.
		// Codes 3, 4 and 5 reset "ab" to 0 before acting, so they run once. Codes 1 and 2 leave
		// the value in place, so they run again each time the view is created.
		int actionCode = ts1.getInt("ab",0);

		if (actionCode == 1) {
			// An IOException from the restore prompt becomes a toast instead of propagating out of
			// onCreateView.
			try {BackupManager.showRestorePrompt(appContext,store,altStore,useDefaultStore);} catch (IOException e) {ToastHelper.showShortToast(appContext, "Restore failed");}
		}

		if (actionCode == 2) {
			try {BackupManager.showBackupPrompt(appContext);} catch (IOException e) {ToastHelper.showShortToast(appContext, "Backup failed");}	

		}

		if (actionCode == 3) {
			SharedPreferences ts2 = appContext.getSharedPreferences("FONT", 0);
			SharedPreferences.Editor ed2 = ts2.edit();				
			ed2.putInt("ab", 0);		
			ed2.commit();             
			showFileNameDialog();

		}
		
		if (actionCode == 4) {
			SharedPreferences ts2 = appContext.getSharedPreferences("FONT", 0);
			SharedPreferences.Editor ed2 = ts2.edit();				
			ed2.putInt("ab", 0);		
			ed2.commit();             
			FileSendDialog.showSendDialog(appContext, hasBookmarks, emptyListMessage);
		}
		
		if (actionCode == 5) {
			SharedPreferences ts2 = appContext.getSharedPreferences("FONT", 0);
			SharedPreferences.Editor ed2 = ts2.edit();				
			ed2.putInt("ab", 0);		
			ed2.commit();
			// Besides clearing "ab", code 5 zeroes "vSPFiC" in "vSP", just as the export menu
			// entry does before it opens the same screen.
			SharedPreferences ts3 = appContext.getSharedPreferences("vSP", 0);
			SharedPreferences.Editor ed1 = ts3.edit();				
			ed1.putInt("vSPFiC", 0);		
			ed1.commit();
			ScreenNavigator.openNamedScreen19("aaa");
		}
		
		
	}

	// Branches on the exact row text, so each label here must match a string added to menuItems in
	// onCreateView character for character.
	private void attachItemClickListener() {		
		ListView lv = (ListView) rootView.findViewById(R.id.list);
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				lastSelectedItem = (String)parent.getItemAtPosition(position);

				if (lastSelectedItem.equals("Import From Android System")) {
					ScreenNavigator.openNamedScreen20("aaa");											
				}


				else if (lastSelectedItem.equals("Import HTML File from Storage")) {							
	
					ScreenNavigator.openScreen25();
					
				}
				else if (lastSelectedItem.equals("Import System Backup")) {	
					try {BackupManager.showRestorePrompt(appContext,store,altStore,useDefaultStore);} catch (IOException e) {ToastHelper.showShortToast(appContext, "Restore failed");}				
				} 
				else if (lastSelectedItem.equals("Restore")) {	
					// Restore, Manual Back-Up and the label form all set "md" to "v" in "poop"
					// before moving on.
					SharedPreferences ts = appContext.getSharedPreferences("poop", 0);
					SharedPreferences.Editor ed = ts.edit(); 
					ed.putString("md", "v");
					ed.commit();
					ScreenNavigator.openScreen22();						
				} 
				else if (lastSelectedItem.equals("Send HTML File as Email")) { 

					// On API 23 and up this checks the runtime storage permission. Older versions take the
					// permission as granted.
					if (Build.VERSION.SDK_INT >= 23) 
						hasPermission = FG.hasStoragePermissions((Activity)appContext);

					else hasPermission = true;

					// "vSP" is set true only on API 23 and up when permission was granted; below
					// 23, hasPermission is true but "vSP" is left unchanged.
					if (Build.VERSION.SDK_INT >= 23 && hasPermission) {
						SharedPreferences ts = appContext.getSharedPreferences("vSP", 0);
						SharedPreferences.Editor ed = ts.edit(); 
						ed.putBoolean("vSP", true);
						ed.commit();
					}

					// With permission, "hzc" is set to 1 before the name dialog opens. Without it,
					// saveVspAndOpen receives a separate code for each entry: "DUP" here, "DUB"
					// for Bluetooth and "DUC" for export.
					if (hasPermission) {
						SharedPreferences ts = appContext.getSharedPreferences("FONT", 0);
						SharedPreferences.Editor ed = ts.edit();				
						ed.putInt("hzc", 1);		
						ed.commit(); 
						showFileNameDialog();
					}
					else ScreenNavigator.saveVspAndOpen(appContext,"DUP");

				} 
				else if (lastSelectedItem.equals("Send HTML File as Bluetooth")) { 

					if (Build.VERSION.SDK_INT >= 23) 
						hasPermission = FG.hasStoragePermissions((Activity)appContext);
					else hasPermission = true;

					if (Build.VERSION.SDK_INT >= 23 && hasPermission) {
						SharedPreferences ts = appContext.getSharedPreferences("vSP", 0);
						SharedPreferences.Editor ed = ts.edit(); 
						ed.putBoolean("vSP", true);
						ed.commit();
					}

					if (hasPermission) 
						FileSendDialog.showSendDialog(appContext, hasBookmarks, emptyListMessage);
					else ScreenNavigator.saveVspAndOpen(appContext,"DUB");

				}
				else if (!hasBookmarks) {
					// Branch order matters. Every entry above this check runs even when there are
					// no bookmarks, while the export entries below it are reached only when
					// hasBookmarks is true.
					ToastHelper.showShortToast(appContext, emptyListMessage);// no bookmarks																
				}
				else if (lastSelectedItem.equals("Export HTML File to Storage")) {		

					if (Build.VERSION.SDK_INT >= 23) 
						hasPermission = FG.hasStoragePermissions((Activity)appContext);
					else hasPermission = true;

					// Unlike the send branches, export does not touch "vSP"; it zeroes "vSPFiC"
					// before opening the screen with "a".
					if (hasPermission) {										
						SharedPreferences ts2 = appContext.getSharedPreferences("vSP", 0);
						SharedPreferences.Editor ed2 = ts2.edit();				
						ed2.putInt("vSPFiC", 0);		
						ed2.commit();
						ScreenNavigator.openNamedScreen19("a");
					}
					else ScreenNavigator.saveVspAndOpen(appContext,"DUC");	

				}
				else if (lastSelectedItem.equals("Export System Backup")) {	
					try {BackupManager.showBackupPrompt(appContext);} catch (IOException e) {ToastHelper.showShortToast(appContext, "Backup failed");}						
				}                             
				else if (lastSelectedItem.equals("Export To Android System")) {		
					// The Android System and Chrome entries are added to the menu only below API
					// 23, so only those versions reach these branches.
					ScreenNavigator.openScreen28();				
				}
				else if (lastSelectedItem.equals("Manual Back-Up")) {	
					SharedPreferences ts1 = appContext.getSharedPreferences("poop", 0);
					SharedPreferences.Editor ed1 = ts1.edit();		
					ed1.putString("md", "v");	
					ed1.commit(); 
					ScreenNavigator.openScreen16();							
				} 
				else if (lastSelectedItem.equals("Export To Chrome Browser")) {				
					ScreenNavigator.openScreen26();						
				}
			}           
		});				
	}
	


	// Shows a dialog with three buttons: send under the stored name, rename and then send, or pick
	// a file. Each handler first closes the dialog through DialogFactory.dismissDialog. The
	// listeners are set after the dialog is shown, which works because they only fire on later
	// clicks.
	final void showFileNameDialog() {
		final AlertDialog.Builder alert = DialogFactory.createBuilder(appContext);
		ImageView minus = new ImageView(appContext);
		Drawable d = ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.menubutton, null);
		minus.setImageDrawable(d);

		LinearLayout ll = new LinearLayout(appContext);
		ll.setOrientation(LinearLayout.VERTICAL);

			ll.setPadding(20, 20, 20, 20);
			TextView bTV = new TextView(appContext);
			bTV.setGravity(Gravity.CENTER_HORIZONTAL);
			bTV.setText("HTML FILE NAME");
			bTV.setTextColor(Color.WHITE);
			bTV.setTextSize(18);
			bTV.setBackgroundColor(Color.BLACK);
		
		alert.setCustomTitle(bTV);

		Button btn = new Button(appContext); 
		btn.setText("Send Email as\nsaved_bookmarks.html");
		btn.setTextSize(14);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundResource(R.drawable.nemr);
		ll.addView(btn);

		TextView spTV = new TextView(appContext);
		spTV.setText(" ");
		spTV.setTextSize(14);
		ll.addView(spTV);		


		Button btn2 = new Button(appContext); 
		btn2.setText("Rename HTML File");
		btn2.setTextSize(14);
		btn2.setTextColor(Color.WHITE);
		btn2.setBackgroundResource(R.drawable.nemr);
		ll.addView(btn2);

		TextView spTV2 = new TextView(appContext);
		spTV2.setText(" ");
		spTV2.setTextSize(14);
		ll.addView(spTV2);

		Button btn3 = new Button(appContext); 
		btn3.setText("Select a file");
		btn3.setTextSize(14);
		btn3.setTextColor(Color.WHITE);
		btn3.setBackgroundResource(R.drawable.nemr);
		ll.addView(btn3);
		
		DialogFactory.showScrollDialog(alert, ll, 1, dialog, appContext);

	
		btn.setOnClickListener(new OnClickListener() {					

			public void onClick(View view) {
				DialogFactory.dismissDialog();

				if(dialog!=null) 
					try {dialog.dismiss();} catch (Exception e) {}

				// Sending needs at least one stored bookmark; otherwise only the empty-list toast
				// appears.
				if (hasBookmarks)
					ScreenNavigator.openNamedScreen18("1");	
				
				else  ToastHelper.showShortToast(appContext, emptyListMessage);// no bookmarks 
			}
		});

		btn3.setOnClickListener(new OnClickListener() {					

			public void onClick(View view) {
				DialogFactory.dismissDialog();

				if(dialog!=null) 
					try {dialog.dismiss();} catch (Exception e) {}						
				SharedPreferences ts2 = appContext.getSharedPreferences("vSP", 0);
				SharedPreferences.Editor ed2 = ts2.edit();				
				// Sets "vSPFiC" to 1 and then opens the same screen as the import menu entry,
				// whereas the export paths set it to 0.
				ed2.putInt("vSPFiC", 1);		
				ed2.commit();

				ScreenNavigator.openScreen25();
			}
		});

		btn2.setOnClickListener(new OnClickListener() {					

			public void onClick(View view) {
				DialogFactory.dismissDialog();

				if(dialog!=null) 
					try {dialog.dismiss();} catch (Exception e) {}				

				if (hasBookmarks) {
					final AlertDialog.Builder alert = DialogFactory.createBuilder(appContext);
					ImageView minus = new ImageView(appContext);
					Drawable d = ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.menubutton, null);
					minus.setImageDrawable(d);

					LinearLayout ll = new LinearLayout(appContext);
					ll.setOrientation(LinearLayout.VERTICAL);

					ll.setPadding(20, 20, 20, 20);
					TextView bTV = new TextView(appContext);
					bTV.setGravity(Gravity.CENTER_HORIZONTAL);
					bTV.setText("HTML FILE NAME");
					bTV.setTextColor(Color.WHITE);
					bTV.setTextSize(18);
					bTV.setBackgroundColor(Color.BLACK);
			
					alert.setCustomTitle(bTV);
					SharedPreferences ts = appContext.getSharedPreferences("FONT", 0);
					// Falls back to saved_bookmarks.html when no name is saved, and is shown in
					// the hint so that an empty entry keeps it.
					final String currentName = ts.getString("hze", "saved_bookmarks.html");

					final EditText input = new EditText(appContext); 
					input.setHint("Currnet name: " + currentName);
					input.setHintTextColor(Color.LTGRAY);
					input.setTextColor(Color.WHITE); 
					input.setGravity(Gravity.CENTER_HORIZONTAL);
					input.requestFocus();
					input.setTextSize(14);
					ll.addView(input);


					TextView spTV = new TextView(appContext);
					spTV.setText(" ");
					spTV.setTextSize(14);
					ll.addView(spTV);	

					Button btn4 = new Button(appContext);
					btn4.setGravity(Gravity.CENTER_HORIZONTAL);
					btn4.setText("SAVE NAME AND SEND EMAIL");
					btn4.setBackgroundResource(R.drawable.nemr);
					btn4.setTextColor(Color.WHITE);
					btn4.setTextSize(14);
					ll.addView(btn4);
					
					TextView spTV2 = new TextView(appContext);
					spTV2.setText(" ");
					spTV2.setTextSize(14);
					ll.addView(spTV2);

					alert.setCustomTitle(bTV);

					btn4.setOnClickListener(new OnClickListener() {
						public void onClick(View view)  {								
							String newName = input.getText().toString();										
							DialogFactory.dismissDialog();

							if(dialog!=null) 
								try {dialog.dismiss();} catch (Exception e) {}

							// An empty entry keeps currentName. Any other name not ending in
							// ".html" gets the suffix, and the check is case-sensitive. For
							// example, "list" (length 4) becomes "list.html", "notes.htm" becomes
							// "notes.htm.html", "a.html" stays as it is, and "A.HTML" becomes
							// "A.HTML.html".
							int nameLen = newName.length();
							if (nameLen == 0) {
								newName = currentName;											
								if (newName.length() == 0) newName = "saved_bookmarks.html";
							}
							else if (nameLen > 4 && (!newName.substring(newName.length()-5).equals(".html")))
								newName += ".html";
							else if (nameLen <= 4) newName += ".html";

							// The normalised name is stored under "hze" in "FONT", where the next
							// rename reads it back as currentName.
							SharedPreferences ts2 = appContext.getSharedPreferences("FONT", 0);
							SharedPreferences.Editor ed2 = ts2.edit();				
							ed2.putString("hze", newName);		
							ed2.commit(); 

							ScreenNavigator.openNamedScreen19("ma");
						}
					});						

					DialogFactory.showScrollDialog(alert, ll, 15, dialog, appContext);
				}//if has bookmarks
				else
					ToastHelper.showShortToast(appContext, emptyListMessage);// no bookmarks
			}
		});
	}
	
	// Left empty; the checkbox state is saved by the click listeners attached in onCreateView.
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}
	
	// Runs the file cleaner when a dialog that has this fragment as its cancel listener is
	// cancelled.
	public void onCancel(DialogInterface dialog) {
		FileCleaner.cleanUp(appContext);
	}

	public void onDestroy () {
	    super.onDestroy(); 
	}

	public void onPause() {
		ActivityTracker.pause(appContext);
		super.onPause();
	}

	public void onResume() {
		ActivityTracker.resume(appContext);
		// The pending dialog is shown after the tracker resumes and before super.onResume.
		if(pendingAction == 1) {
			SharedPreferences ts = appContext.getSharedPreferences("vSP", 0);
			SharedPreferences.Editor ed = ts.edit(); 
			ed.putBoolean("vSP", true);
			ed.commit();
			pendingAction = 0;
			if (pendingChoice == 1)  
				FileSendDialog.showSendDialog(appContext, hasBookmarks, emptyListMessage);
			if (pendingChoice == 2) 
				showFileNameDialog();
		}
		super.onResume();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.advanced_main2, container, false);	

		// appContext comes from FR, and the Activity casts above rely on it being the
		// activity.
		appContext = FR.getAppContext();

		FR.navigateTo("AI");
		ScreenRouter.setActionBarTitle("Import/Export", appContext);


		SharedPreferences ts = appContext.getSharedPreferences("FONT", 0);
		useDefaultStore = ts.getBoolean("a", true);	
		ThemeApplier.applyTheme(appContext, useDefaultStore, 0);	

		//initialize the selected store
		if (useDefaultStore) store = DatabaseFactory.getDatabase(store, appContext);
		else altStore = DatabaseFactory.getDatabase(altStore, appContext);

		//check whether any bookmarks are stored
		Cursor pageCursor = useDefaultStore ? store.getAllByPosition() : altStore.getAllItems();	
		// Only the count is needed, so the cursor is closed right away; zero rows makes
		// hasBookmarks false.
		int pageCount = pageCursor.getCount(); 
		pageCursor.close();
		// hasBookmarks is static and is set here from the current count.
		hasBookmarks = pageCount > 0;

		SharedPreferences tsC = appContext.getSharedPreferences("Colors", 0);
		colorScheme = tsC.getInt("swag", 1);
		// A null adapter means the device has no Bluetooth, so the Bluetooth send entry is left
		// out of the menu.
		final BluetoothAdapter BA = BluetoothAdapter.getDefaultAdapter();
		if(BA != null) 
			hasBluetooth = 1;

		
		
		ViewVisibilityHelper.applyVisibility(appContext, rootView, useDefaultStore);
		
		//export
		backupMode = FR.getLastPage();
		// Null is replaced so that the equals check below cannot throw.
		if (backupMode == null) backupMode = "aaa";
		
		// In "v" mode, the email is sent only if the Gambrell folder, its BOOKMARKS_FREE folder and
		// saved_bookmarks.html all exist. If any one is missing, nothing is sent.
		if (backupMode.equals("v")) {
			String bodyHTML = BookmarkInstructions.getInstructions();
			boolean errorOccurred = false;
			File dir = new File(Environment.getExternalStorageDirectory(), "Gambrell");
			if (!dir.exists()) {
				errorOccurred = true;
			}
			dir = new File(Environment.getExternalStorageDirectory()+"/Gambrell", "BOOKMARKS_FREE");
			if (!dir.exists())
				errorOccurred = true;
			
			File mediaFile = new File(dir, "saved_bookmarks.html");		
			if (!mediaFile.exists()) errorOccurred = true;
			if (!errorOccurred) {						
				// ACTION_SEND goes through a chooser with the HTML file attached as a file URI.
				// FLAG_ACTIVITY_NO_HISTORY keeps the chosen activity out of the history stack once
				// the user leaves it.
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/html"); 
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
				emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{"recipient@example.com"});
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Gambrell Bookmarks");
				emailIntent.putExtra(Intent.EXTRA_TEXT,bodyHTML);	
				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaFile));
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
		} //if email
// creating options menu
		 menuItems.add("Manual Back-Up");
		 menuItems.add("Restore");
		 menuItems.add("Export HTML File to Storage");
		 menuItems.add("Import HTML File from Storage");
		 menuItems.add("Send HTML File as Email");
		// Added only when a Bluetooth adapter was found above.
		if (hasBluetooth == 1) menuItems.add("Send HTML File as Bluetooth");
		 // Below API 23, the Android System entries are always added, and the Chrome entry only if
		 // that package is installed.
		 if (Build.VERSION.SDK_INT < 23) {
			 if (PackageChecker.isPackageInstalled("com.android.chrome", appContext)) 
					menuItems.add("Export To Chrome Browser");
				menuItems.add("Export To Android System");
				menuItems.add("Import From Android System");		
			}// less 23
		menuItems.add("Export System Backup");
		 menuItems.add("Import System Backup");
		// The order of additions is the display order; items is a fixed copy that the adapter in
		// applyStoredAction uses.
		items = (String[]) menuItems.toArray(new String[menuItems.size()]);

		listView = (ListView) rootView.findViewById(R.id.list);	
		listView.setBackgroundColor(Color.BLACK);//listview bg color
		
		autoSaveCheckBox = (CheckBox) rootView.findViewById(R.id.gg);
		statusText = (TextView) rootView.findViewById(R.id.hh); 

		SharedPreferences ts2 = appContext.getSharedPreferences("Colors", 0);
		// Defaults to "A", so auto-save shows as on until "B" has been stored.
		String asSwitch = ts2.getString("aS", "A");
		

		if (asSwitch.equals("B")) {
			autoSaveCheckBox.setChecked(false);
			statusText.setText("Auto-Save Bookmarks (OFF)");
			if (autoSaveCheckBox != null) autoSaveCheckBox.setOnCheckedChangeListener(this);
		}
		else {
			autoSaveCheckBox.setChecked(true);
			statusText.setText("Auto-Save Bookmarks (ON)");
			if (autoSaveCheckBox != null) autoSaveCheckBox.setOnCheckedChangeListener(this);
		}

		
		// Tapping the status text flips the checkbox and stores the new state as "A" or "B",
		// mirroring the checkbox's own listener.
		statusText.setOnClickListener(new OnClickListener(){					  

			public void onClick(View arg0) {
				if (autoSaveCheckBox.isChecked()){
					statusText.setText("Auto-Save Bookmarks (OFF)");
					autoSaveCheckBox.setChecked(false);
					statusText.setText("Auto-Save Bookmarks (OFF)");
					SharedPreferences tsCS = appContext.getSharedPreferences("Colors", 0);
					SharedPreferences.Editor edCS = tsCS.edit();				
					edCS.putString("aS","B");		
					edCS.commit();
				}
				else {
					autoSaveCheckBox.setChecked(true);
					statusText.setText("Auto-Save Bookmarks (ON)");
					SharedPreferences tsCS = appContext.getSharedPreferences("Colors", 0);
					SharedPreferences.Editor edCS = tsCS.edit();				
					edCS.putString("aS","A");		
					edCS.commit();
				}
			}
		});
		
		autoSaveCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox has already toggled when onClick runs, so isChecked reports the new
				// state, and the text and stored "aS" value are made to match it.
				if (autoSaveCheckBox.isChecked()){
					statusText.setText("Auto-Save Bookmarks (ON)");
					autoSaveCheckBox.setChecked(true);
					SharedPreferences tsCS = appContext.getSharedPreferences("Colors", 0);
					SharedPreferences.Editor edCS = tsCS.edit();				
					edCS.putString("aS","A");		
					edCS.commit();
				}
				if (!autoSaveCheckBox.isChecked()) {
					autoSaveCheckBox.setChecked(false);
					statusText.setText("Auto-Save Bookmarks (OFF)");
					SharedPreferences tsCS = appContext.getSharedPreferences("Colors", 0);
					SharedPreferences.Editor edCS = tsCS.edit();				
					edCS.putString("aS","B");		
					edCS.commit();
				}
			}
		});
		listView = (ListView) rootView.findViewById(R.id.list);	
		listView.setBackgroundColor(Color.BLACK);//listview bg color
		// The stored action can open a dialog or another screen before the list's click listener
		// is attached.
		applyStoredAction();
		attachItemClickListener();
		return rootView;
	}
}
