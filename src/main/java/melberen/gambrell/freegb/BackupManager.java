/*
 * Backs up and restores the app's settings and two database files through dialogs built in code.
 * The backup prompt first copies 58 current preference values into the shared settings array
 * through loadSettings, and on confirmation passes that array to FileMigrator. The restore prompt
 * lists the backup folders found on external storage. Once one is picked, restoreFromBackup
 * decrypts a comma-separated settings file and two database images, overwrites the local
 * databases, writes each recovered value back into its preference file and relaunches the app.
 * Both prompts need storage permission: when it is missing they store a pending flag under "ab" in
 * the "FONT" preferences and open another screen, and the next call to the same prompt reads the
 * flag and replays its button click.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class BackupManager {

    /**
     * Static so the pending-permission replay at the end of showBackupPrompt can call performClick
     * on the button that the same call just created and wired up.
     */
    private static Button backupButton;
    /**
     * Static for the same reason as the backup button: showRestorePrompt clicks it
     * programmatically when it finds a pending import flag.
     */
    private static Button importButton;
    /**
     * Overwritten by each prompt call. Every click listener reads this field rather than its own
     * parameter, so listeners act on the context from the most recent prompt call. That context is
     * cast to Activity for permission checks and for the restart, so it must be an Activity.
     */
    static Context context;
    /**
     * Positional array shared by backup and restore. loadSettings fills 58 slots from live
     * preferences, and restoreFromBackup replaces it with the comma-split contents of the
     * decrypted settings file, so slot N must mean the same preference on both sides.
     */
    static String[] settings;
    /**
     * Result of the last storage check made in an import label listener. Below API 23 it is set to
     * true without asking.
     */
    static Boolean permissionGranted;
    /**
     * Set during restoreFromBackup's two passes; whichever assignment runs last decides whether
     * the settings write-back and the restart happen at all.
     */
    private static Boolean fullSystemFound;
    /**
     * Guards the "No back-up found" toast. It starts at 1 and becomes 2 the first time the toast
     * is shown, and every check compares against exactly 1, so the toast appears at most once per
     * process however many restores fail.
     */
    private static int notFoundShown;
    private static String tValue;
    private static String cuValue;
    private static String mValue;
    private static String settingOne;
    private static String settingTwo;
    /**
     * Parsed from the fourth entry of SettingsReader's array, so that entry must be numeric text,
     * and stored back as text in settings slot 2.
     */
    private static int hqValue;
    /**
     * Number of values split from the last settings file read. It starts at 0 and is never reset,
     * so a restore that reads no settings file writes back nothing, or reuses the count from an
     * earlier read in the same process.
     */
    private static int entryCount;
    private static final FileInputStream nullStream = null;
    private static final FileChannel nullChannel = null;
    static final BufferedWriter nullWriter = null;
    static final String nullLabel = null;
    private static final AlertDialog nullDialog = null;
    static final AlertDialog activeDialog = null;

    static {
        // Starting at 1 lets the first missing-backup check show its toast.
        notFoundShown = 1;
    }

    static void showBackupPrompt(Context context) throws IOException {
        // Stored first because loadSettings and the button listener both read the static context,
        // not the parameter.
        BackupManager.context = context;
        // The snapshot is taken when the prompt opens, not on click, so FileMigrator receives the
        // values as they were when the dialog appeared.
        loadSettings();

        // The dialog is a custom layout: a black title bar, a warning text and a single confirm
        // button, wrapped in a scrollable dialog by DialogFactory.
        AlertDialog.Builder alertDialog = DialogFactory.createBuilder(context);
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20,20,20,20);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText("IMPORTANT");
        title.setTextColor(Color.WHITE);
        title.setTextSize(28);
        title.setBackgroundColor(Color.BLACK);
        alertDialog.setCustomTitle(title);
        TextView titleError = new TextView(context);
        // Lines are joined with explicit "\n" pairs to leave blank lines between sentences in the
        // centred text view.
        titleError.setText("\n" + "By clicking \"YES\"-" + "\n"
                + "\n" + "You will create a set of backup files in your SD card" + "\n"
                + "\n" + "\"Corvale\" -> \"BOOKMARKS_FREE\" -> \"SYSTEM_FILES\"" + "\n"
                + "\n" + "These are backup files which contain all of your data and settings" + "\n"
                + "\n" + "IF THEY ARE TAMPERED WITH YOU MAY CURRUPT THE APPLICATION" + "\n"
                + "\n" + "UNDER THIS SCENARIO YOU WILL HAVE TO UNINSTALL BOOKMARKS FREEGB");
        titleError.setGravity(Gravity.CENTER_HORIZONTAL);
        titleError.setTextColor(Color.WHITE);
        titleError.setTextSize(18);
        layout.addView(titleError);

        // Created on every call and stored in the static field, replacing any button from an
        // earlier prompt.
        backupButton = new Button(context);
        backupButton.setGravity(Gravity.CENTER_HORIZONTAL);
        backupButton.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.nemr, null));
        backupButton.setText("  YES, create back-up  ");
        backupButton.setTextColor(Color.WHITE);
        backupButton.setTextSize(14);
        layout.addView(backupButton);

        // The dialog is shown before the listener is attached, but both happen before the replay
        // check at the end of the method, so a replayed click always has a listener to run.
        DialogFactory.showScrollDialog(alertDialog, layout, 1, nullDialog, context);

        // Value 2 marks a backup waiting for storage permission. The restore prompt uses 1 for its
        // own pending flag, so each prompt replays only its own action.
        final int urlDeny = 2;
        backupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the confirmation dialog in both branches, before either the sync or the
                // screen change.
                DialogFactory.dismissDialog();
                if (FG.hasStoragePermissions((Activity) BackupManager.context)) {
                    // Two check-then-sync steps run in a fixed order: a check with 3 leads to a
                    // sync with 2, then a check with 2 leads to a sync with 1. The same pair runs
                    // before a restore.
                    if (SystemFileChecker.checkSystemFileExists(3)) {
                        SystemFileSync.syncSystemFiles(BackupManager.context, 2);
                    }
                    if (SystemFileChecker.checkSystemFileExists(2)) {
                        SystemFileSync.syncSystemFiles(BackupManager.context, 1);
                    }
                    // The only use of the snapshot for a backup in this class. The array from
                    // loadSettings is passed along with the two static nulls.
                    FileMigrator.migrate(nullLabel, nullWriter, settings, BackupManager.context);
                } else {
                    // Without permission, the pending flag is written with commit(), which is
                    // synchronous, so it is on disk before ScreenNavigator moves the user to
                    // another screen.
                    SharedPreferences prefs1 = BackupManager.context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs1.edit();
                    editor.putInt("ab", urlDeny);
                    editor.commit();
                    // Leaves for the screen named "AI". The pending flag survives the change
                    // because it lives in preferences, not in a field here.
                    ScreenNavigator.saveVspAndOpen(BackupManager.context, "AI");
                }
            }
        });

        // Replay check, run on every call. If a backup is pending (ab == 2), the flag is reset to
        // 0 first so the replay can happen only once. The click is then replayed only if
        // permission is now granted. If permission is still missing, the flag has already been
        // cleared and the user has to tap the button again.
        SharedPreferences prefs = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        int restore = prefs.getInt("ab", 0);
        if (restore == urlDeny) {
            SharedPreferences prefs1 = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs1.edit();
            editor.putInt("ab", 0);
            editor.commit();
            if (FG.hasStoragePermissions((Activity) context)) {
                backupButton.performClick();
            }
        }
    }

    /**
     * Shows the restore warning. Its button either defers for permission or opens a second dialog
     * listing the backups that exist. itemDb and itemDb2 may be null; they are closed only when a
     * backup is actually picked. Unlike the backup prompt, nothing is loaded here, because
     * settings come from the backup file later.
     */
    static void showRestorePrompt(Context context, ItemDatabase itemDb, ItemDatabase2 itemDb2, boolean isEmailedBackup) throws IOException {
        BackupManager.context = context;

        AlertDialog.Builder alertDialog = DialogFactory.createBuilder(context);
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20,20,20,20);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText("IMPORTANT");
        title.setTextColor(Color.WHITE);
        title.setTextSize(28);
        title.setBackgroundColor(Color.BLACK);
        alertDialog.setCustomTitle(title);
        TextView titleError = new TextView(context);
        titleError.setText("\n" + "By clicking \"YES\"-" + "\n"
                + "\n" + "YOU WILL ERASE ALL OF YOUR CURRENT DATA AND RESTORE A PREVIOUS DATA BASE" + "\n"
                + "\n" + "IT IS RECOMMENDED THAT YOU DO A MANUAL BACK UP AND AN HTML BACKUP TO PREVENT A LOSS OF DATA" + "\n");
        titleError.setGravity(Gravity.CENTER_HORIZONTAL);
        titleError.setTextColor(Color.WHITE);
        titleError.setTextSize(18);
        layout.addView(titleError);

        // Static and recreated per call, like the backup button, so the replay at the end clicks
        // the button belonging to this dialog.
        importButton = new Button(context);
        importButton.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.nemr, null));
        importButton.setText("  YES, import back-up  ");
        importButton.setGravity(Gravity.CENTER);
        importButton.setTextColor(Color.WHITE);
        importButton.setTextSize(14);
        layout.addView(importButton);

        // The dialog is shown before the listener and the replay check, so a replayed click always
        // finds a listener.
        DialogFactory.showScrollDialog(alertDialog, layout, 1, nullDialog, context);

        // Pending-import marker written under "ab", distinct from the backup prompt's 2.
        final int urlAllow = 1;
        importButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activeDialog != null) {
                    try {
                        activeDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                // With permission, the same two check-then-sync steps as the backup prompt run
                // before the backup folders are inspected.
                if (FG.hasStoragePermissions((Activity) BackupManager.context)) {
                    if (SystemFileChecker.checkSystemFileExists(3)) {
                        SystemFileSync.syncSystemFiles(BackupManager.context, 2);
                    }
                    if (SystemFileChecker.checkSystemFileExists(2)) {
                        SystemFileSync.syncSystemFiles(BackupManager.context, 1);
                    }
                } else {
                    // Without permission, the name of the current screen is saved so
                    // ScreenNavigator can reopen it. ab=1 is committed so the next
                    // showRestorePrompt call replays this click, and the return stops the folder
                    // scan because storage cannot be read yet.
                    String video = FR.getCurrentScreen();
                    SharedPreferences prefs2 = BackupManager.context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putInt("ab", urlAllow);
                    editor2.commit();
                    ScreenNavigator.saveVspAndOpen(BackupManager.context, video);
                    return;
                }
                // Creates the top-level folder if missing. The two backup folders below it are
                // never created here, only checked.
                File folder = new File(Environment.getExternalStorageDirectory(), "Corvale");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                File appFolder = new File(Environment.getExternalStorageDirectory() + "/Corvale", "BOOKMARKS_FREE");
                File systemFolder = new File(appFolder, ".SYSTEM_FILE");
                // A backup counts as present only when its hidden ".SYSTEM_FILE" subfolder exists,
                // not merely its parent folder. The same subfolder is what restoreFromBackup reads
                // from.
                boolean importBackup = systemFolder.exists();
                File appFolder2 = new File(Environment.getExternalStorageDirectory() + "/Corvale", "BOOKMARKS");
                File systemFolder2 = new File(appFolder2, ".SYSTEM_FILE");
                boolean importBackupAB = systemFolder2.exists();
                boolean importNB = importBackup == false || importBackupAB == false;
                // Second dialog, built inside the click, so it reflects the folders present at the
                // moment of the tap.
                final AlertDialog.Builder alertDialog2 = DialogFactory.createBuilder(BackupManager.context);
                final LinearLayout layout2 = new LinearLayout(BackupManager.context);
                layout2.setOrientation(LinearLayout.VERTICAL);
                layout2.setPadding(20,20,20,20);
                TextView title2 = new TextView(BackupManager.context);
                title2.setGravity(Gravity.CENTER_HORIZONTAL);
                title2.setText("SELECT DATABASE" + "\n" + "TO IMPORT");
                title2.setTextColor(Color.WHITE);
                title2.setTextSize(28);
                title2.setBackgroundColor(Color.BLACK);
                alertDialog2.setCustomTitle(title2);
                // Each label stays null when its folder is missing. Its listener is attached below
                // under the same flag, so a null label is never dereferenced.
                TextView importLabel = null;
                if (importBackup) {
                    importLabel = new TextView(BackupManager.context);
                    importLabel.setText("Import" + "\n" + "FreeGB");
                    importLabel.setPadding(0,20,0,20);
                    importLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                    importLabel.setTextColor(Color.WHITE);
                    importLabel.setBackgroundResource(R.drawable.nemr);
                    importLabel.setTextSize(20);
                    // Blank text views above and below the label act as vertical spacing inside
                    // the vertical layout.
                    TextView textSpacer = new TextView(BackupManager.context);
                    textSpacer.setText(" ");
                    textSpacer.setTextSize(18);
                    layout2.addView(textSpacer);
                    layout2.addView(importLabel);
                    TextView textSpacer2 = new TextView(BackupManager.context);
                    textSpacer2.setText(" ");
                    textSpacer2.setTextSize(18);
                    layout2.addView(textSpacer2);
                }
                TextView importLabel2 = null;
                // The second label and its trailing spacer are added after the first, so when both
                // backups exist the first folder's label is listed on top.
                if (importBackupAB) {
                    importLabel2 = new TextView(BackupManager.context);
                    importLabel2.setText("Import" + "\n" + "CORVALE BOOKMARKS");
                    importLabel2.setGravity(Gravity.CENTER_HORIZONTAL);
                    importLabel2.setTextColor(Color.WHITE);
                    importLabel2.setPadding(0,20,0,20);
                    importLabel2.setBackgroundResource(R.drawable.nemr);
                    importLabel2.setTextSize(20);
                    layout2.addView(importLabel2);
                    TextView textSpacer3 = new TextView(BackupManager.context);
                    textSpacer3.setText(" ");
                    textSpacer3.setTextSize(18);
                    layout2.addView(textSpacer3);
                }
                if (importNB) {
                    TextView titleError2 = new TextView(BackupManager.context);
                    titleError2.setText("N0 BACK-UP IS AVAILABLE");
                    titleError2.setGravity(Gravity.CENTER_HORIZONTAL);
                    titleError2.setTextSize(18);
                    titleError2.setTextColor(Color.WHITE);
                    layout2.addView(titleError2);
                }
                if (importBackup) {
                    // Listener for the first backup folder. Both listeners do the same steps in
                    // the same order and differ only in folder name and the number passed on.
                    importLabel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (activeDialog != null) {
                                try {
                                    activeDialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                            // Both database objects are closed before restoreFromBackup deletes
                            // and rewrites the database files on disk. Either may be null, so each
                            // is checked on its own.
                            if (itemDb != null) {
                                itemDb.closeInstance();
                            }
                            if (itemDb2 != null) {
                                itemDb2.close();
                            }
                            // Runtime storage permission exists only from API 23 (Android 6.0). On
                            // older versions the permission is granted at install time, so true is
                            // assumed.
                            if (Build.VERSION.SDK_INT >= 23) {
                                permissionGranted = FG.hasStoragePermissions((Activity) BackupManager.context);
                            } else {
                                permissionGranted = true;
                            }
                            if (permissionGranted) {
                                // Restores from the first backup folder. The restart inside
                                // restoreFromBackup finishes the current activity, so nothing
                                // after this call in the listener depends on the old screen.
                                restoreFromBackup("BOOKMARKS_FREE", urlAllow, BackupManager.context);
                            }
                        }
                    });
                }
                if (importBackupAB) {
                    importLabel2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (activeDialog != null) {
                                try {
                                    activeDialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                            if (itemDb != null) {
                                itemDb.closeInstance();
                            }
                            if (itemDb2 != null) {
                                itemDb2.close();
                            }
                            if (Build.VERSION.SDK_INT >= 23) {
                                permissionGranted = FG.hasStoragePermissions((Activity) BackupManager.context);
                            } else {
                                permissionGranted = true;
                            }
                            if (permissionGranted) {
                                // Restores from the second backup folder with the same steps as
                                // the first.
                                restoreFromBackup("BOOKMARKS", 2, BackupManager.context);
                            }
                        }
                    });
                }
                try {
                    if (activeDialog != null && activeDialog.isShowing()) {
                        activeDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                // Shows the selection dialog, which holds one tappable label for each backup
                // folder found.
                DialogFactory.showScrollDialog(alertDialog2, layout2, 1, activeDialog, BackupManager.context);
            }
        });

        // Replays a pending import the same way the backup prompt replays a backup, but keyed on
        // value 1. The flag is cleared before the permission check, so a still-denied permission
        // drops the pending import.
        SharedPreferences prefs = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        int restore = prefs.getInt("ab", 0);
        if (restore == urlAllow) {
            SharedPreferences prefs1 = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs1.edit();
            editor.putInt("ab", 0);
            editor.commit();
            if (FG.hasStoragePermissions((Activity) context)) {
                importButton.performClick();
            }
        }
    }

    /**
     * Runs two passes: pass 0 reads the settings file and restores the first database, and pass 1
     * restores the second. An IOException ends only the pass it occurs in, and the next pass still
     * runs. Afterwards, if fullSystemFound is true, each recovered setting is written back and the
     * app is relaunched with a cleared task.
     */
    static void restoreFromBackup(String backupFolderName, int isImportNB, Context context) {
        for (int dataType = 0; dataType < 2; dataType = dataType + 1) {
            try {
                // Paths are rebuilt on every pass. The top-level folder is created if absent, but
                // the backup folder named by backupFolderName is only read.
                File folder2 = new File(Environment.getExternalStorageDirectory(), "Corvale");
                if (!folder2.exists()) {
                    folder2.mkdirs();
                }
                File folder3 = new File(Environment.getExternalStorageDirectory() + "/Corvale", backupFolderName);
                File systemFolder = new File(folder3, ".SYSTEM_FILE");
                if (dataType == 0) {
                    // The settings file is read only on pass 0, so settings and entryCount are
                    // replaced at most once per call.
                    File backupFile = new File(systemFolder, ".fullsystem.txt");
                    if (backupFile.exists()) {
                        FileInputStream input = new FileInputStream(backupFile);
                        InputStreamReader reader = new InputStreamReader(input);
                        BufferedReader buffered = new BufferedReader(reader);
                        StringBuilder builder = new StringBuilder();

                        // readLine strips line terminators, so ciphertext spread over several
                        // lines is joined into one string with no separators before decryption.
                        for (String line = buffered.readLine(); line != null; line = buffered.readLine()) {
                            builder.append(line);
                        }

                        String text = builder.toString();
                        // Closing the InputStreamReader also closes the FileInputStream it wraps.
                        reader.close();
                        fullSystemFound = true;
                        // If any of the listed crypto exceptions is thrown, decryptedText stays
                        // the literal "data". That splits into a single entry, so entryCount
                        // becomes 1 and only the first preference, "h", is written back.
                        String decryptedText = "data";
                        try {
                            CipherKeyStore cipherStore = new CipherKeyStore(context);
                            cipherStore.setIv("YOUR_16_BYTE_IV_".getBytes());
                            cipherStore.setId("YOUR_32_BYTE_KEY_PLACEHOLDER____".getBytes());
                            AesStringCipher cipher = new AesStringCipher(context);
                            decryptedText = cipher.decryptString(text);
                        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
                                 IllegalBlockSizeException | BadPaddingException |
                                 InvalidAlgorithmParameterException e) {
                        }
                        // String.split drops trailing empty strings, so "a,b,," yields 2 entries,
                        // not 4, and the guards below then stop after slot 1. No value may contain
                        // a comma, or every later index shifts by one.
                        settings = decryptedText.split(",");
                        entryCount = settings.length;
                    } else {
                        fullSystemFound = false;
                        // Shows the missing-backup toast only while the counter is still at its
                        // starting value of 1.
                        if (notFoundShown == 1) {
                            notFoundShown++;
                            ToastHelper.showShortToast(context, "No back-up found");
                        }
                    }
                }
                String fileName = null;
                // Runs on both passes, whether or not the settings file was found. Finding the
                // system folder sets fullSystemFound to true, which overrides a false from pass 0,
                // so the write-back then depends on entryCount alone.
                if (systemFolder.exists()) {
                    fullSystemFound = true;
                    if (dataType == 0) {
                        // Pass 0 pairs ".fullsystem3.txt" with notes.db, and pass 1 pairs
                        // ".fullsystem2.txt" with notes5.db.
                        fileName = ".fullsystem3.txt";
                    }
                    if (dataType == 1) {
                        fileName = ".fullsystem2.txt";
                    }
                    File backupFile2 = new File(systemFolder, fileName);
                    File storageDir = Environment.getExternalStorageDirectory();
                    File dataDir = Environment.getDataDirectory();
                    // The database is replaced only when external storage reports it can be
                    // written; otherwise the pass leaves the database file untouched.
                    if (storageDir.canWrite()) {
                        String dbPath = null;
                        if (dataType == 0) {
                            // java.io.File collapses the doubled slashes, so this resolves to
                            // databases/notes.db inside the package's folder under the system data
                            // directory.
                            dbPath = "//data//melberen.gambrell.freegb//databases//notes.db";
                        }
                        if (dataType == 1) {
                            dbPath = "//data//melberen.gambrell.freegb//databases//notes5.db";
                        }
                        File dbFile = new File(dataDir, dbPath);
                        // A missing image file throws FileNotFoundException here, which ends the
                        // pass before the old database is deleted.
                        FileInputStream input = new FileInputStream(backupFile2);
                        InputStreamReader reader = new InputStreamReader(input);
                        BufferedReader buffered = new BufferedReader(reader);
                        StringBuilder builder = new StringBuilder();
                        String line = buffered.readLine();

                        // Lines are appended until readLine returns null; then the joined text is
                        // decrypted, decoded and written, and break ends the loop. An empty file
                        // reaches the null branch on the first check with empty text.
                        while (true) {
                            if (line == null) {
                                String text = builder.toString();
                                reader.close();
                                CipherKeyStore cipherStore = new CipherKeyStore(context);
                                cipherStore.setIv("YOUR_16_BYTE_IV_".getBytes());
                                cipherStore.setId("YOUR_32_BYTE_KEY_PLACEHOLDER____".getBytes());

                                String decryptedText = "data";
                                try {
                                    AesStringCipher cipher = new AesStringCipher(context);
                                    decryptedText = cipher.decryptString(text);
                                } catch (InvalidKeyException | NoSuchAlgorithmException |
                                         NoSuchPaddingException | IllegalBlockSizeException |
                                         BadPaddingException | InvalidAlgorithmParameterException e) {
                                }
                                // The decrypted text is Base64 for the raw database bytes;
                                // Base64.DEFAULT accepts embedded line breaks when decoding.
                                byte[] fileData = Base64.decode(decryptedText, Base64.DEFAULT);

                                // The old file is removed before the decoded bytes are written to
                                // the same path, so the result holds only the restored content.
                                if (dbFile.exists()) {
                                    dbFile.delete();
                                }

                                // flush and close happen before break, so the whole image is on
                                // disk before the next pass starts.
                                BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(dbFile));
                                outStream.write(fileData);
                                outStream.flush();
                                outStream.close();
                                break;
                            }

                            builder.append(line);
                            line = buffered.readLine();
                        }
                    }
                } else {
                    fullSystemFound = false;
                    if (notFoundShown == 1) {
                        notFoundShown++;
                        ToastHelper.showShortToast(context, "No back-up found");
                    }
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            } finally {
                if (nullStream != null) {
                    try {
                        nullStream.close();
                    } catch (IOException e) {
                    }
                }

                if (nullChannel != null) {
                    try {
                        nullChannel.close();
                    } catch (IOException e) {
                    }
                }

            }
        }

        // Depends on whichever pass assigned it last.
        if (fullSystemFound) {
            // Each entry is applied only while the backup still holds that many values
            int optionIndex = 1;
            // Mapping example: with entryCount 3, slots 0, 1 and 2 are written to "h", "F" and
            // "hq", and every later block is skipped.
            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("h", settings[0]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                String version = settings[1];
                SharedPreferences prefs2 = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("F", version);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                // The slot is stored as text and parsed back to an int, so it must hold a decimal
                // number.
                editor2.putInt("hq", Integer.parseInt(settings[2]));
                editor2.commit();
                ++optionIndex;
            }

            // Declared here but assigned only in the slot 53 block, where it caps the restored
            // item count.
            double maxItemsX;
            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("m", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                // Slot 3 writes key "m" in the "m" file. Slot 26 writes the same key later unless
                // it is a single space, so when both are present slot 26 wins.
                editor2.putString("m", settings[3]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("t", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("t", settings[4]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("cu", settings[5]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                // Slots 6 and 50 both write "fontl" in Colors, and slots 7 and 51 both write
                // "fontbg". The later slot overwrites the earlier when both are present.
                editor2.putString("fontl", settings[6]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("fontbg", settings[7]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                // Goes to the "SCROLL" file; the matching read in loadSettings uses the same file
                // and key.
                SharedPreferences prefs2 = context.getSharedPreferences("SCROLL", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("vis", settings[8]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("bx", settings[9]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("bxx", settings[10]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                // Slots 11 and 12 go to separate preference files "D" and "C", matching where
                // loadSettings read them.
                SharedPreferences prefs2 = context.getSharedPreferences("D", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("ML", settings[11]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("C", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("Cu", settings[12]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("iw", settings[13]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("y", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                // Same key "iw" as slot 13 but in the "y" file, so the two slots hold separate
                // values.
                editor2.putString("iw", settings[14]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("hzx", settings[15]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                // Slots 16 to 21 and 24 all go to "MyPrefsFile1", under the key names loadSettings
                // read them from.
                SharedPreferences prefs2 = context.getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("skipMessage", settings[16]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("skipMessageYT", settings[17]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("skipMessageBL", settings[18]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("skipMessageLB", settings[19]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                // A single space in slot 20 or in any of slots 24 to 33 means "keep the current
                // value": nothing is written for it, but optionIndex still advances so later slots
                // stay aligned.
                if (!settings[20].equals(" ")) {
                    SharedPreferences prefs2 = context.getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("skipMessageAB", settings[20]);
                    editor2.commit();
                }

                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("skipMessageGT", settings[21]);
                editor2.commit();
                ++optionIndex;
            }

            // Slots 22 and 23 are written to keys "ss1" and "ss2" in Colors, matching the reads in
            // loadSettings.
            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("ss1", settings[22]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("ss2", settings[23]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                if (!settings[24].equals(" ")) {
                    SharedPreferences prefs2 = context.getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("skipDS", settings[24]);
                    editor2.commit();
                }

                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                if (!settings[25].equals(" ")) {
                    SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("main", settings[25]);
                    editor2.commit();
                }

                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                if (!settings[26].equals(" ")) {
                    SharedPreferences prefs2 = context.getSharedPreferences("m", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("m", settings[26]);
                    editor2.commit();
                }

                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                if (!settings[27].equals(" ")) {
                    // Slots 27 to 31 and 33 go to the "LL" file, and slot 32 to the "o" file; a
                    // single space skips any of them.
                    SharedPreferences prefs2 = context.getSharedPreferences("LL", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("LL", settings[27]);
                    editor2.commit();
                }

                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                if (!settings[28].equals(" ")) {
                    SharedPreferences prefs2 = context.getSharedPreferences("LL", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("LA", settings[28]);
                    editor2.commit();
                }

                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                if (!settings[29].equals(" ")) {
                    SharedPreferences prefs2 = context.getSharedPreferences("LL", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("LB", settings[29]);
                    editor2.commit();
                }

                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                if (!settings[30].equals(" ")) {
                    SharedPreferences prefs2 = context.getSharedPreferences("LL", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("LM", settings[30]);
                    editor2.commit();
                }

                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                if (!settings[31].equals(" ")) {
                    SharedPreferences prefs2 = context.getSharedPreferences("LL", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("LY", settings[31]);
                    editor2.commit();
                }

                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                if (!settings[32].equals(" ")) {
                    SharedPreferences prefs2 = context.getSharedPreferences("o", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("o", settings[32]);
                    editor2.commit();
                }

                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                if (!settings[33].equals(" ")) {
                    SharedPreferences prefs2 = context.getSharedPreferences("LL", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("LN", settings[33]);
                    editor2.commit();
                }

                ++optionIndex;
            }

            // Last slot written with its own editor. From slot 35 on, a single Colors editor is
            // shared.
            if (optionIndex <= entryCount) {
                SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("aS", settings[34]);
                editor2.commit();
                ++optionIndex;
            }

            // Every later block up to slot 55 uses this one editor, and each commits its own
            // change immediately.
            SharedPreferences prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = prefs2.edit();
            if (optionIndex <= entryCount) {
                // Boolean.valueOf gives true only for "true", ignoring case; any other text stores
                // false.
                editor2.putBoolean("simp", Boolean.valueOf(settings[35]));
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putBoolean("simpb", Boolean.valueOf(settings[36]));
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                // Slots 37 to 46 are colour strings copied as-is into Colors; loadSettings reads
                // them with hex colour defaults.
                editor2.putString("labelRowColor", settings[37]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("labelRowColorx", settings[38]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("labelTextColor", settings[39]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("labelTextColorx", settings[40]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("bookmarksRowColor", settings[41]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("bookmarksRowColorx", settings[42]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("bookmarksTextColor", settings[43]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("bookmarksTextColorx", settings[44]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("bxh", settings[45]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("bxhx", settings[46]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("fontP", settings[47]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                // Parsed as an int, like slots 53 to 55, so each must hold decimal text.
                editor2.putInt("fontbul", Integer.parseInt(settings[48]));
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("fontbu", settings[49]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("fontl", settings[50]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("fontbg", settings[51]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putString("gu", settings[52]);
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                // Caps the restored count by screen size from ViewStyler2.measureInches: below 6.5
                // gives 5, 6.5 to 9 gives 10, and above 9 gives 15. The last else is reached only
                // for NaN. For example, 12 on a 7-inch screen is stored as 10, and 3 is stored
                // unchanged.
                int loadIV = Integer.parseInt(settings[53]);
                double screenSize = ViewStyler2.measureInches(context);
                if (screenSize < 6.5) {
                    maxItemsX = 5;
                } else if (screenSize >= 6.5 && screenSize <= 9) {
                    maxItemsX = 10;
                } else if (screenSize > 9) {
                    maxItemsX = 15;
                } else {
                    maxItemsX = 1;
                }

                if (loadIV <= maxItemsX) {
                    editor2.putInt("ni", loadIV);
                } else {
                    editor2.putInt("ni", (int) maxItemsX);
                }

                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                editor2.putInt("fontbw", Integer.parseInt(settings[54]));
                editor2.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                // Parsed like slot 54 and written to "hqR", matching the read in loadSettings.
                editor2.putInt("hqR", Integer.parseInt(settings[55]));
                editor2.commit();
                ++optionIndex;
            }

            SharedPreferences prefs3;
            SharedPreferences.Editor editor3;
            if (optionIndex <= entryCount) {
                // Slots 56 and 57 go to a separate preference file, each with its own freshly
                // created editor.
                prefs3 = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
                editor3 = prefs3.edit();
                editor3.putString("Mc", settings[56]);
                editor3.commit();
                ++optionIndex;
            }

            if (optionIndex <= entryCount) {
                prefs3 = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
                editor3 = prefs3.edit();
                editor3.putString("Mcx", settings[57]);
                editor3.commit();
                ++optionIndex;
            }

            // Shown before the relaunch, so the toast appears while the current activity is being
            // finished.
            ToastHelper.showShortToast(context, "Full System Restore Complete" + "\n"
                    + "\n" + "Restarting");
            prefs2 = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
            editor2 = prefs2.edit();
            // Committed synchronously so "rst" = "a" is already stored when the new task starts.
            editor2.putString("rst", "a");
            editor2.commit();
            // getLaunchIntentForPackage returns the app's launcher intent. NEW_TASK with
            // CLEAR_TASK clears the task's existing activities, so the app starts fresh on the
            // restored databases and preferences.
            Intent j = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ((Activity) context).finish();
            context.startActivity(j);
            ((Activity) context).finish();
        }
    }

    /**
     * Builds a new 58-slot array from live preferences, each slot in the exact order
     * restoreFromBackup maps back. SettingsReader's entries 1 to 5 fill slots 0 to 4, and its
     * entry 0 is not used. Keys that were never set get the defaults given here, so even a fresh
     * install produces a full array.
     */
    private static void loadSettings() {
        // The local array shadows the static field of the same name, so every write to the field
        // below is spelled BackupManager.settings.
        String[] settings = SettingsReader.readSettings(context);
        settingOne = settings[1];
        settingTwo = settings[2];
        hqValue = Integer.parseInt(settings[3]);
        mValue = settings[4];
        tValue = settings[5];
        SharedPreferences prefs = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        // Also kept in a static field, like the values from SettingsReader, besides being placed
        // in slot 5.
        cuValue = prefs.getString("cu", "hide");
        String fontlValue = prefs.getString("fontl", "xlarge");
        String fontbgValue = prefs.getString("fontbg", "small");
        SharedPreferences scrollPrefs = context.getSharedPreferences("SCROLL", Context.MODE_PRIVATE);
        String visValue = scrollPrefs.getString("vis", "f");
        SharedPreferences fontPrefs = context.getSharedPreferences("D", Context.MODE_PRIVATE);
        String mlValue = fontPrefs.getString("ML", "small");
        // Read through ColorPrefs.getBorderColor with true and false rather than straight from a
        // preference. Restore writes slots 9 and 10 back as plain strings under "bx" and "bxx" in
        // Colors.
        String bxValue = ColorPrefs.getBorderColor(context, true);
        String bxxValue = ColorPrefs.getBorderColor(context, false);
        SharedPreferences cPrefs = context.getSharedPreferences("C", Context.MODE_PRIVATE);
        String cuCodeValue = cPrefs.getString("Cu", "US");
        String iwValue = prefs.getString("iw", "A");
        SharedPreferences yPrefs = context.getSharedPreferences("y", Context.MODE_PRIVATE);
        String iwaValue = yPrefs.getString("iw", "A");
        SharedPreferences fontPrefs2 = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        String hzxValue = fontPrefs2.getString("hzx", "Bookmarks");
        // The skip flags default to "checkBoxResult", except "skipMessageGT", which defaults to
        // "NOT checked".
        SharedPreferences skipPrefs = context.getSharedPreferences("MyPrefsFile1", Context.MODE_PRIVATE);
        String skipMessageValue = skipPrefs.getString("skipMessage", "checkBoxResult");
        String skipMessageYTValue = skipPrefs.getString("skipMessageYT", "checkBoxResult");
        String skipMessageBLValue = skipPrefs.getString("skipMessageBL", "checkBoxResult");
        String skipMessageLBValue = skipPrefs.getString("skipMessageLB", "checkBoxResult");
        String skipMessageABValue = skipPrefs.getString("skipMessageAB", "checkBoxResult");
        String skipMessageGTValue = skipPrefs.getString("skipMessageGT", "NOT checked");
        String skipDSValue = skipPrefs.getString("skipDS", "checkBoxResult");
        String ssValue = prefs.getString("ss1", "B");
        String ss3Value = prefs.getString("ss2", "A");
        SharedPreferences mPrefs = context.getSharedPreferences("m", Context.MODE_PRIVATE);
        String mPrefsValue = mPrefs.getString("m", "s");
        // A fresh array per call, so any reference to an earlier array keeps its old contents.
        BackupManager.settings = new String[58];
        BackupManager.settings[0] = settingOne;
        BackupManager.settings[1] = settingTwo;
        BackupManager.settings[2] = String.valueOf(hqValue);
        BackupManager.settings[3] = mValue;
        BackupManager.settings[4] = tValue;
        BackupManager.settings[5] = cuValue;
        BackupManager.settings[6] = fontlValue;
        BackupManager.settings[7] = fontbgValue;
        BackupManager.settings[8] = visValue;
        BackupManager.settings[9] = bxValue;
        BackupManager.settings[10] = bxxValue;
        BackupManager.settings[11] = mlValue;
        BackupManager.settings[12] = cuCodeValue;
        BackupManager.settings[13] = iwValue;
        BackupManager.settings[14] = iwaValue;
        BackupManager.settings[15] = hzxValue;
        BackupManager.settings[16] = skipMessageValue;
        BackupManager.settings[17] = skipMessageYTValue;
        BackupManager.settings[18] = skipMessageBLValue;
        BackupManager.settings[19] = skipMessageLBValue;
        BackupManager.settings[20] = skipMessageABValue;
        BackupManager.settings[21] = skipMessageGTValue;
        BackupManager.settings[22] = ssValue;
        BackupManager.settings[23] = ss3Value;
        BackupManager.settings[24] = skipDSValue;
        // Slots 25 onward are filled right after each read, and their order must match the restore
        // blocks index by index.
        String mainValue = prefs.getString("main", "list");
        BackupManager.settings[25] = mainValue;
        BackupManager.settings[26] = mPrefsValue;
        SharedPreferences ll1Prefs = context.getSharedPreferences("LL", Context.MODE_PRIVATE);
        String ll1Value = ll1Prefs.getString("LL", "b");
        BackupManager.settings[27] = ll1Value;
        String la1Value = ll1Prefs.getString("LA", "b");
        BackupManager.settings[28] = la1Value;
        String lb1Value = ll1Prefs.getString("LB", "b");
        BackupManager.settings[29] = lb1Value;
        String lm1Value = ll1Prefs.getString("LM", "b");
        BackupManager.settings[30] = lm1Value;
        String ly1Value = ll1Prefs.getString("LY", "b");
        BackupManager.settings[31] = ly1Value;
        SharedPreferences oPrefs = context.getSharedPreferences("o", Context.MODE_PRIVATE);
        String oValue = oPrefs.getString("o", "a");
        BackupManager.settings[32] = oValue;
        String ln1Value = ll1Prefs.getString("LN", "25");
        BackupManager.settings[33] = ln1Value;
        String asValue = prefs.getString("aS", "B");
        BackupManager.settings[34] = asValue;
        // Booleans are stored as "true" or "false" text and parsed back with Boolean.valueOf
        // during restore.
        String simpValue = String.valueOf(prefs.getBoolean("simp", true));
        BackupManager.settings[35] = simpValue;
        String simpbValue = String.valueOf(prefs.getBoolean("simpb", true));
        BackupManager.settings[36] = simpbValue;
        String labelRowColorValue = prefs.getString("labelRowColor", "#000000");
        BackupManager.settings[37] = labelRowColorValue;
        String labelRowColorValuex = prefs.getString("labelRowColorx", "#000000");
        BackupManager.settings[38] = labelRowColorValuex;
        String labelTextColorValue = prefs.getString("labelTextColor", "#b8b8b8");
        BackupManager.settings[39] = labelTextColorValue;
        String labelTextColorValuex = prefs.getString("labelTextColorx", "#b8b8b8");
        BackupManager.settings[40] = labelTextColorValuex;
        String bookmarksRowColorValue = prefs.getString("bookmarksRowColor", "#b8b8b8");
        BackupManager.settings[41] = bookmarksRowColorValue;
        String bookmarksRowColorValuex = prefs.getString("bookmarksRowColorx", "#b8b8b8");
        BackupManager.settings[42] = bookmarksRowColorValuex;
        String bookmarksTextColorValue = prefs.getString("bookmarksTextColor", "#000000");
        BackupManager.settings[43] = bookmarksTextColorValue;
        String bookmarksTextColorValuex = prefs.getString("bookmarksTextColorx", "#000000");
        BackupManager.settings[44] = bookmarksTextColorValuex;
        String bxhValue = prefs.getString("bxh", "#000000");
        BackupManager.settings[45] = bxhValue;
        String bxhxValue = prefs.getString("bxhx", "#000000");
        BackupManager.settings[46] = bxhxValue;
        String fontPValue = prefs.getString("fontP", "s");
        BackupManager.settings[47] = fontPValue;
        // Ints are stored as decimal text and parsed back with Integer.parseInt during restore.
        String fontbulValue = String.valueOf(prefs.getInt("fontbul", 1));
        BackupManager.settings[48] = fontbulValue;
        String fontbuValue = prefs.getString("fontbu", "small");
        BackupManager.settings[49] = fontbuValue;
        String fontlValuex = prefs.getString("fontl", "xlarge");
        BackupManager.settings[50] = fontlValuex;
        // Reads the same key as slot 7 but with a different default. The defaults only matter when
        // the key is unset. On restore slot 51 is written after slot 7, so its value is the one
        // that remains.
        String fontbgValuex = prefs.getString("fontbg", "medium");
        BackupManager.settings[51] = fontbgValuex;
        String guValue = prefs.getString("gu", "hide");
        BackupManager.settings[52] = guValue;
        // Defaults to 3. On restore this count is capped at 5, 10 or 15 depending on the measured
        // screen size.
        String niValue = String.valueOf(prefs.getInt("ni", 3));
        BackupManager.settings[53] = niValue;
        String fontbwValue = String.valueOf(prefs.getInt("fontbw", 1));
        BackupManager.settings[54] = fontbwValue;
        String hqRValue = String.valueOf(prefs.getInt("hqR", 1));
        BackupManager.settings[55] = hqRValue;
        // Slots 56 and 57 come from a separate preference file, and restore writes them back to
        // that same file.
        SharedPreferences mcPrefs = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
        String mcValue = mcPrefs.getString("Mc", "#ffffff");
        BackupManager.settings[56] = mcValue;
        String mcxValue = mcPrefs.getString("Mcx", "#ffffff");
        BackupManager.settings[57] = mcxValue;
    }
}
