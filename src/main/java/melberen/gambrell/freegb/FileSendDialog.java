/*
 * Builds the "HTML FILE NAME" dialog, which offers sending under the default name, renaming the
 * file, or picking another file. Each button closes the dialog through DialogFactory, then writes
 * preferences that BookmarkSendFragment reads later, then navigates. "vSPFiC" = 2 selects
 * Bluetooth sending, and "hzc" = 2 tells the send screen to take the name once from "hzb". When
 * isReady is false, send and rename only toast fileName, while select still goes ahead.
 */
package melberen.gambrell.freegb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog asking whether to send a default-named HTML file
 * or pick a different file to send.
 */
public class FileSendDialog {

	static final AlertDialog dialog = null;

	static void showSendDialog(final Context context, final boolean isReady, final String fileName) {
		AlertDialog.Builder alertDialog = DialogFactory.createBuilder(context);
		Drawable d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.menubutton, null);
		ImageView iv = new ImageView(context);
		iv.setImageDrawable(d);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);
		TextView headerTv = new TextView(context);
		headerTv.setGravity(Gravity.CENTER_HORIZONTAL);
		headerTv.setText("HTML FILE NAME");
		// ARGB ints: -1 is white text and -16777216 is an opaque black header.
		headerTv.setTextColor(-1);
		headerTv.setTextSize(18.0f);
		headerTv.setBackgroundColor(-16777216);
		alertDialog.setCustomTitle(headerTv);
		Button sendButton = new Button(context);
		sendButton.setText("Send file as\nsaved_bookmarks.html");
		sendButton.setTextSize(14.0f);
		sendButton.setTextColor(-1);
		sendButton.setBackgroundResource(R.drawable.nemr);
		linearLayout.addView(sendButton);
		TextView spacer = new TextView(context);
		spacer.setText(" ");
		spacer.setTextSize(14.0f);
		linearLayout.addView(spacer);
		Button renameButton = new Button(context);
		renameButton.setText("Rename HTML File");
		renameButton.setTextSize(14.0f);
		renameButton.setTextColor(-1);
		renameButton.setBackgroundResource(R.drawable.nemr);
		linearLayout.addView(renameButton);
		TextView spacer2 = new TextView(context);
		spacer2.setText(" ");
		spacer2.setTextSize(14.0f);
		linearLayout.addView(spacer2);
		Button selectButton = new Button(context);
		selectButton.setText("Select a file");
		selectButton.setTextSize(14.0f);
		selectButton.setTextColor(-1);
		selectButton.setBackgroundResource(R.drawable.nemr);
		linearLayout.addView(selectButton);
		// The buttons are already part of the layout, so the listeners attached after showing the
		// dialog still get clicks.
		DialogFactory.showScrollDialog(alertDialog, linearLayout, 1, FileSendDialog.dialog, context);
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFactory.dismissDialog();
				if (FileSendDialog.dialog != null) {
					try {
						FileSendDialog.dialog.dismiss();
					} catch (Exception ignored) {
					}
				}
				// Sets Bluetooth mode and opens screen 18 with "2"; when not ready, fileName is
				// only shown as a message.
				if (isReady) {
					SharedPreferences.Editor editor = context.getSharedPreferences("vSP", 0).edit();
					editor.putInt("vSPFiC", 2);
					editor.commit();
					ScreenNavigator.openNamedScreen18("2");
				} else {
					ToastHelper.showShortToast(context, fileName);
				}
			}
		});
		selectButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFactory.dismissDialog();
				if (FileSendDialog.dialog != null) {
					try {
						FileSendDialog.dialog.dismiss();
					} catch (Exception ignored) {
					}
				}
				// Does not check isReady. It sets Bluetooth mode and last page "2" before opening
				// screen 25 to pick a file.
				SharedPreferences.Editor editor = context.getSharedPreferences("vSP", 0).edit();
				editor.putInt("vSPFiC", 2);
				editor.commit();
				FR.setLastPage("2");
				ScreenNavigator.openScreen25();
			}
		});
		renameButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFactory.dismissDialog();
				if (FileSendDialog.dialog != null) {
					try {
						FileSendDialog.dialog.dismiss();
					} catch (Exception ignored) {
					}
				}
				if (isReady) {
					AlertDialog.Builder alertDialog = DialogFactory.createBuilder(context);
					Drawable d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.menubutton, null);
					ImageView iv = new ImageView(context);
					iv.setImageDrawable(d);
					LinearLayout linearLayout = new LinearLayout(context);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					linearLayout.setPadding(20, 20, 20, 20);
					TextView headerTv = new TextView(context);
					headerTv.setGravity(Gravity.CENTER_HORIZONTAL);
					headerTv.setText("HTML FILE NAME");
					headerTv.setTextColor(-1);
					headerTv.setTextSize(18.0f);
					headerTv.setBackgroundColor(-16777216);
					alertDialog.setCustomTitle(headerTv);
					// The current stored name, or saved_bookmarks.html, is shown as the hint and
					// used when the field is left empty.
					final String currentName = context.getSharedPreferences("FONT", 0).getString("hzb", "saved_bookmarks.html");
					final EditText nameInput = new EditText(context);
					nameInput.setHint("Currnet name: " + currentName);
					// -3355444 is an opaque light gray for the hint text.
					nameInput.setHintTextColor(-3355444);
					nameInput.setTextColor(-1);
					nameInput.setGravity(Gravity.CENTER_HORIZONTAL);
					nameInput.requestFocus();
					nameInput.setTextSize(14.0f);
					linearLayout.addView(nameInput);
					TextView spacer = new TextView(context);
					spacer.setText(" ");
					spacer.setTextSize(14.0f);
					linearLayout.addView(spacer);
					Button saveNameButton = new Button(context);
					saveNameButton.setGravity(Gravity.CENTER_HORIZONTAL);
					saveNameButton.setText("SAVE NAME AND SEND FILE");
					saveNameButton.setBackgroundResource(R.drawable.nemr);
					saveNameButton.setTextColor(-1);
					saveNameButton.setTextSize(14.0f);
					linearLayout.addView(saveNameButton);
					TextView spacer2 = new TextView(context);
					spacer2.setText(" ");
					spacer2.setTextSize(14.0f);
					saveNameButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String enteredName = nameInput.getText().toString();
							DialogFactory.dismissDialog();
							if (FileSendDialog.dialog != null) {
								try {
									FileSendDialog.dialog.dismiss();
								} catch (Exception exception) {
								}
							}
							// Empty input falls back to the current name, and then to
							// saved_bookmarks.html. Input of 1 to 4 characters always gets ".html"
							// added. Longer input gets it only if it does not already end in
							// ".html". Examples: "trip" gives "trip.html", "html" gives
							// "html.html", and ".html" stays ".html".
							int nameLength = enteredName.length();
							if (nameLength == 0) {
								enteredName = currentName;
								if (enteredName.length() == 0) {
									enteredName = "saved_bookmarks.html";
								}
							} else if (nameLength > 4) {
								if (!enteredName.substring(enteredName.length() - 5).equals(".html")) {
									enteredName = String.valueOf(enteredName) + ".html";
								}
							} else {
								enteredName = String.valueOf(enteredName) + ".html";
							}
							// hzb must hold the name and hzc must be 2 for the send screen to pick
							// up this name once and then reset it.
							SharedPreferences.Editor editor = context.getSharedPreferences("FONT", 0).edit();
							editor.putString("hzb", enteredName);
							editor.commit();
							SharedPreferences.Editor editor2 = context.getSharedPreferences("FONT", 0).edit();
							editor2.putInt("hzc", 2);
							editor2.commit();
							ScreenNavigator.openNamedScreen19("man");
						}
					});
					// The rename dialog is shown with mode 15, where the first dialog used 1.
					DialogFactory.showScrollDialog(alertDialog, linearLayout, 15, FileSendDialog.dialog, context);
				} else {
					ToastHelper.showShortToast(context, fileName);
				}
			}
		});
	}
}
