/*
 * Shows a blank screen and decides whether to offer importing saved files. It reads "Eu" from the
 * "C" preferences. If the value is "four" (also the default when the key is missing), it calls
 * applyFontMode2 and builds no dialog. Otherwise, each of the first three characters that reads as
 * the digit 2 adds one clickable option (auto-saved, manual-saved, HTML) to a dialog shown through
 * DialogFactory.
 */
package melberen.gambrell.freegb;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImportFragment extends Fragment{

	private Context context;
	private static View rootView;
	final static AlertDialog importDialog = null;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.black, container, false);
		context = FR.getAppContext();
		FR.navigateTo("AE");
		
	
				SharedPreferences typVal = context
						.getSharedPreferences("C", 0);

				// A missing key yields "four", so this screen goes straight to applyFontMode2.
				String properVal = typVal.getString("Eu", "four");
				if (properVal.equals("four")) {
					ScreenNavigator.applyFontMode2(context);
				} else {
					// offer an import option for each saved file that was found
					
					AlertDialog.Builder dialogBuilder = DialogFactory
							.createBuilder(context);

					// Any value other than "four" must have at least three characters, or charAt
					// throws StringIndexOutOfBoundsException. getNumericValue returns -1 for a
					// non-digit, which just hides that option. For example, "202" shows the auto
					// and HTML options but not the manual one.
					int backupName = Character
							.getNumericValue(properVal.charAt(0));
					int backupName2 = Character
							.getNumericValue(properVal.charAt(1));
					int backupName3 = Character
							.getNumericValue(properVal.charAt(2));					
					LinearLayout headerLayout = new LinearLayout(context);
					headerLayout.setOrientation(LinearLayout.VERTICAL);					
					headerLayout.setPadding(20, 20, 20, 20);
					TextView headerText = new TextView(context);
					headerText
							.setText("Saved Files Detected from:\n\nPinecrest Bookmarks Free\n\nImport Options:");
					headerText.setGravity(Gravity.CENTER_HORIZONTAL);
					headerText.setTextColor(Color.WHITE);
					headerText.setTextSize(24);
					headerText.setBackgroundColor(Color.BLACK);

					dialogBuilder.setCustomTitle(headerText);
					if (backupName == 2) {

						TextView text1 = new TextView(context);
						text1.setGravity(Gravity.CENTER_HORIZONTAL);
						text1.setText(
								"Import form Auto Saved file");
						text1.setTextColor(Color.WHITE);
						text1.setTypeface(null, Typeface.BOLD_ITALIC);
						text1.setBackgroundResource(R.drawable.nemr);
						text1.setTextSize(28);
						headerLayout.addView(text1);
						
						// Tapping the auto-saved option leaves the dialog open and goes to
						// openScreen49.
						text1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view2) {
						ScreenNavigator.openScreen49();
							}
						});

					}
						
					if (backupName2 == 2) {
						TextView headerText3 = new TextView(context);
						// An empty text view of size 18 acts as a spacer above the next option.
						headerText3.setText(  "");
						headerText3.setTextSize(18);
						TextView headerText2 = new TextView(context);
						headerText2
								.setText("Import from Manual Saved file");
						headerText2
								.setGravity(Gravity.CENTER_HORIZONTAL);
						headerText2.setTextColor(Color.WHITE);
						headerText2.setTypeface(null, Typeface.BOLD_ITALIC);
						headerText2.setBackgroundResource(R.drawable.nemr);
						headerText2.setTextSize(28);
						
						headerLayout.addView(headerText3);
						headerLayout.addView(headerText2);
						
						
						// The manual option goes to the same openScreen49 as the auto option.
						headerText2.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view2) {
						ScreenNavigator.openScreen49();
							}
						});

					}

					if (backupName3 == 2) {
						TextView headerText5 = new TextView(context);
						headerText5
								.setText(  "");
						
						headerText5.setTextSize(18);
						TextView headerText4 = new TextView(context);
						headerText4.setText("Import from HTML saved file");
						headerText4
								.setGravity(Gravity.CENTER_HORIZONTAL);
						headerText4.setBackgroundResource(R.drawable.nemr);
						headerText4.setTextColor(Color.WHITE);
						headerText4.setTypeface(null, Typeface.BOLD_ITALIC);
						headerText4.setTextSize(28);
						
						headerLayout.addView(headerText5);
						headerLayout.addView(headerText4);
						
						headerText4.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								// The shared dialog is dismissed before navigating, so it does not
								// stay over the next screen.
								DialogFactory.dismissDialog();
								if (importDialog != null) {
									try {

										importDialog.dismiss();
									} catch (Exception e) {

									}
								}
								
								ScreenNavigator.openScreen50();
							}
						});
					}
					
					
					// If none of the three digits is 2, the dialog shows only its title and an
					// empty layout.
					DialogFactory.showScrollDialog(dialogBuilder,
							headerLayout, 14, importDialog, context);
				}
		
		return rootView;

}

}
