/*
 * Shows the dialog that follows setting or backing up a locker passcode, with content chosen by an
 * integer mode. Mode 1 stores the code in the help menu. Modes 2 and 3 decode the code as Base64
 * image bytes, save it as a PNG under external storage, and open a send chooser with it attached;
 * mode 3 also stores the code. Mode 4 offers a way back to lock setup. Every mode ends with an
 * ENTER LOCKER button. Arguments are copied into static fields at the start, and later listeners
 * read them from there, so a later call overwrites what earlier dialogs' buttons see.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The lint suppression covers the static fields here that hold a dialog and a Cursor.
 */
@SuppressLint("StaticFieldLeak")
class PasscodeDialogs {

    private static AlertDialog passcodeDialog = null;
    private static int mode;
    static Long groupId;
    private static String groupName;
    private static File reportFile = null;
    private static Cursor groupCursor;

    /**
     * groupId is non-null when a group is being locked; in that case groupCursor must already be
     * on that group's row, since its item_name column is read without moving the cursor.
     */
    static void showPasscodeDialog(final Context context, int mode, final String unlockCode, final boolean isPopup, Long groupId, Cursor groupCursor,
                                   final ItemDatabase pendingGroup, final ItemDatabase2 locker, final String itemMode) {

        PasscodeDialogs.groupId = groupId;
        PasscodeDialogs.mode = mode;
        PasscodeDialogs.groupCursor = groupCursor;

        AlertDialog.Builder builder = DialogFactory.createBuilder(context);

        // Add items
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 20, 20, 20);

        // Mode 1 writes the code under "aa" in the "poop" preferences. HelpMenuDialogs' REMOVE
        // later overwrites that same key.
        if (PasscodeDialogs.mode == 1) {

            TextView text1 = new TextView(context);
            text1.setGravity(Gravity.CENTER_HORIZONTAL);
            text1.setText("Code image is set to bottom of help menu\n\nLong press \"Email Developer\" will jump to bottom of help menu");
            text1.setTextColor(Color.WHITE);
            text1.setTextSize(18);
            layout.addView(text1);

            SharedPreferences settings = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("aa", unlockCode);
            editor.commit();

            if (PasscodeDialogs.groupId != null) {


                // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no
                // item_name column. The name is also kept in groupName for the final button's
                // label.
                String continueLabel = PasscodeDialogs.groupCursor.getString(PasscodeDialogs.groupCursor.getColumnIndexOrThrow("item_name"));
                PasscodeDialogs.groupName = continueLabel;

                Button button3 = new Button(context);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nemr);
                button3.setBackground(drawable);
                button3.setText("Continue locking group:\n\"" + continueLabel + "\"");
                button3.setTextColor(Color.WHITE);
                button3.setTextSize(18);
                layout.addView(button3);
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        DialogFactory.dismissDialog();

                        // Resumes locking the group whose id was stored in the static field when
                        // this dialog was built.
                        ShareLauncherDialog.lockLabel(context, isPopup, PasscodeDialogs.groupId, pendingGroup, locker);
                    }
                });
            }
        }

        // For modes 2 and 3, unlockCode holds Base64-encoded image bytes rather than plain text.
        if (PasscodeDialogs.mode == 2 || PasscodeDialogs.mode == 3) {
            File images = new File(Environment.getExternalStorageDirectory() + "/req_images");
            //New Folder for Images
            boolean imagesFolderCreated = images.mkdirs();

            File sdCard = Environment.getExternalStorageDirectory();
            File sdCard2 = new File(sdCard, "Fernbrook");
            File dir = new File(Environment.getExternalStorageDirectory() + "/Fernbrook", "BOOKMARKS_FREE");
            dir.mkdirs();

            // H is an unpadded hour, so the file name has a variable length, in the form
            // year_month_day_hour_minute_second_Image-Report.png.
            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_H_mm_ss", Locale.getDefault()).format(new Date());

            String imageFileName = timeStamp + "_Image-Report.png";
            PasscodeDialogs.reportFile = new File(dir, imageFileName);
            boolean reportWritten = false;

            try {

                // The image is re-encoded as PNG; Android ignores the quality value of 100 for
                // PNG.
                byte[] blobAsBytes = Base64.decode(unlockCode, Base64.DEFAULT);
                Bitmap bitMap = BitmapFactory.decodeByteArray(blobAsBytes, 0, blobAsBytes.length);

                // createNewFile returns false if a file with the same timestamped name already
                // exists. reportWritten then stays false and the toast below is shown instead of
                // the chooser.
                if (reportFile.createNewFile()) {

                    FileOutputStream fw = new FileOutputStream(reportFile);
                    bitMap.compress(Bitmap.CompressFormat.PNG, 100, fw);
                    fw.close();
                    reportWritten = true;
                }

            } catch (IOException ignored) {
            }

            Handler wait = new Handler();
            wait.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 5);

            // FLAG_ACTIVITY_NO_HISTORY keeps the chosen mail activity out of the back stack once
            // the user leaves it.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Fernbrook Technologies - Fernbrook Bookmarks ");

            if (PasscodeDialogs.mode == 2) {
                intent.putExtra(Intent.EXTRA_TEXT, "You have sent this email to yourself with your passcode\n\nFernbrook Technologies does not know who you are, have any of your information or your passcode" +
                        "If you forget your code you may reset it under\n\n advanced menu -> Locker -> Forgot Password\n\n THIS WILL ERASE ALL ITEMS IN YOUR LOCKER");
            }

            // Mode 3 combines both outcomes: it stores the code in the help menu like mode 1 and
            // also sends it like mode 2.
            if (PasscodeDialogs.mode == 3) {
                SharedPreferences settings = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("aa", unlockCode);
                editor.commit();
                intent.putExtra(Intent.EXTRA_TEXT, "You have sent this email to yourself with your passcode\n\n" +
                        "You have also elected to have your passcode placed at the bottom of the help menu\n\nIn the help menu, Long press \"Email Developer\" to jump to passcode");
            }


            if (reportWritten) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(PasscodeDialogs.reportFile));
                context.startActivity(Intent.createChooser(intent, "Send mail..."));
            } else {
                Toast.makeText(context, "Could not create the image report", Toast.LENGTH_LONG).show();
            }

            // Added whether or not the send chooser opened.
            TextView text3 = new TextView(context);
            text3.setGravity(Gravity.CENTER_HORIZONTAL);
            text3.setText("You should have sent your email\n\nYour help menu has been updated\n\n*NOTE* \nIn the help menu, Long press \"Email Developer\" to jump to passcode");
            text3.setTextColor(Color.WHITE);
            text3.setTextSize(18);
            layout.addView(text3);

        }

        // Mode 4 warns that resetting erases the locker and offers a button back to lock setup
        // with the same arguments.
        if (PasscodeDialogs.mode == 4) {


            TextView text1 = new TextView(context);
            text1.setGravity(Gravity.CENTER_HORIZONTAL);
            text1.setText("If you forget your code you may reset your password, however this will ERASE YOUR LOCKER");
            text1.setTextColor(Color.WHITE);
            text1.setTextSize(18);
            layout.addView(text1);

            Button button2 = new Button(context);
            button2.setGravity(Gravity.CENTER_HORIZONTAL);
            button2.setText("I CHANGE MY MIND SELECT FOR BACKUP OPTIONS");
            button2.setTextColor(Color.WHITE);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nemr);
            button2.setBackground(drawable);
            button2.setTextSize(18);
            layout.addView(button2);
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    DialogFactory.dismissDialog();
                    // The try block also catches a null progress bar, for example when the
                    // Activity's layout lacks activity_bar.
                    ProgressBar pb = ((Activity) context).findViewById(R.id.activity_bar);
                    try {
                        pb.setVisibility(View.INVISIBLE);
                    } catch (Exception ignored) {
                    }
                    LockPatternDialogs.showLockSetup(context, isPopup, groupId, groupCursor, pendingGroup, locker, itemMode);
                }
            });
        }

        // Mode 1 already added its own continue button above, so excluding it here keeps the
        // button from appearing twice.
        if (PasscodeDialogs.groupId != null && PasscodeDialogs.mode != 1) {

            TextView text1 = new TextView(context);
            text1.setText("");
            text1.setTextSize(18);
            layout.addView(text1);

            // Read here as well, so groupName matches the current cursor in every mode where
            // groupId is non-null.
            PasscodeDialogs.groupName = PasscodeDialogs.groupCursor.getString(PasscodeDialogs.groupCursor.getColumnIndexOrThrow("item_name"));

            Button button3 = new Button(context);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nemr);
            button3.setBackground(drawable);
            button3.setText("Continue locking group:\n\n" + PasscodeDialogs.groupName);
            button3.setTextColor(Color.WHITE);
            button3.setTextSize(18);
            layout.addView(button3);
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    DialogFactory.dismissDialog();

                    ShareLauncherDialog.lockLabel(context, isPopup, PasscodeDialogs.groupId, pendingGroup, locker);
                }
            });
        }
        TextView text1 = new TextView(context);
        text1.setText("");
        text1.setTextSize(18);
        layout.addView(text1);

        Button button2 = new Button(context);
        button2.setGravity(Gravity.CENTER_HORIZONTAL);
        // When groupId is non-null, groupName was set on this call, either in the mode 1 branch or
        // in the branch above, so the label names the current group.
        if (PasscodeDialogs.groupId != null)
            button2.setText("Forget locking group:\n\"" + PasscodeDialogs.groupName + "\"\n\nENTER LOCKER");
        else
            button2.setText("ALL SET\nENTER LOCKER");

        button2.setTextColor(Color.WHITE);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nemr);
        button2.setBackground(drawable);
        button2.setTextSize(18);
        layout.addView(button2);

        TextView text2 = new TextView(context);
        text2.setText("");
        text2.setTextSize(10);
        layout.addView(text2);

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFactory.dismissDialog();

                // Commits false under "a" in the separate "FONT" preferences before the locker
                // opens.
                SharedPreferences settings = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("a", false);
                editor.commit();
                ProgressBar pb = ((Activity) context).findViewById(R.id.activity_bar);
                try {
                    pb.setVisibility(View.INVISIBLE);
                } catch (Exception ignored) {
                }
                // Leaving through this button bypasses the pending group lock and opens the locker
                // screen with argument 0.
                ScreenNavigator.saveScrollAndOpen(context, 0);
            }
        });
        // Items are aligned left and centred vertically, unlike the help-menu dialogs, which
        // centre horizontally.
        DialogFactory.showScrollDialog(builder, layout, Gravity.LEFT | Gravity.CENTER_VERTICAL, passcodeDialog, context);
    }
}
