/*
 * Runs a pattern-lock dialog flow: it checks the stored pattern, takes a new one, and asks for it
 * again before saving it to shared preferences. The static step field, together with patpass and
 * patpassh, carries state between dialogs. prompt sets the first step, and the listener from
 * setupPatternView reads and advances step on each completed pattern. showMessage sets step back
 * to 0. For each stage, showPatternDialog builds a fresh dialog, and setupPatternView attaches the
 * listener and shows it.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

class PatternLock
{
	private static AlertDialog dialog = null;
    private static AlertDialog.Builder dialogBuilder;
    private static LinearLayout dialogLayout;
    /**
     * 0 means the stored pattern is being checked, 1 that a new one is being entered, and 2 that
     * it is being confirmed. 4 and 5 mark success and cancel, and each completion turns them back
     * into 0.
     */
    static int step = 0;
    static String patpass;
    /**
     * The new pattern held between the entry and confirmation stages; prompt also loads it from
     * the preferences.
     */
    static String patpassh;

	private static void setupPatternView(View view, final Context context)
	{
	    final PatternView patternView = (PatternView) view.findViewById(R.id.connect);
	    patternView.reset();
	    DialogFactory.showScrollDialog(dialogBuilder, dialogLayout, 1, dialog, context);

		SharedPreferences prefspasspattern = context.getSharedPreferences("poop", 0);
		// Reloaded each time a dialog is built, so the step 0 check uses the latest saved pattern.
		patpass = prefspasspattern.getString("qp", "v");
	
	    patternView.setOnConnectPatternListener(new PatternListener()
	    {
	        @Override
	        public void onPatternStart() { }
	
	        @Override
	        public void onPatternTouch() { }
	
	        @Override
	        public void onPatternReset() { }
	
	        @Override
	        public void onCancel()
	        {
	            step = 5;
	        }
	
	        @Override
	        public void onPatternError()
	        {
	            // The view is hidden at once and reset one second later through its own message
	            // queue.
	            patternView.setVisibility(View.GONE);
	            patternView.postDelayed(new Runnable()
	            {
	                @Override
	                public void run()
	                {
	                    patternView.reset();
	                }
	            }, 1000);
	        }
	
	        @Override
	        public void onPatternComplete(ArrayList patternList)
	        {
	            onPatternReset();
	            // Patterns are compared and stored as the list's toString text, such as "[1, 2]"
	            // for a list holding 1 and 2.
	            String connectsString = String.valueOf(patternList);
	            DialogFactory.dismissDialog();
	
	
	            // At step 2, a match with the pattern from step 1 saves it as the lock, and a
	            // mismatch ends the flow through showMessage.
	            if (step == 2)
	            {
	                if (connectsString.equals(patpassh))
	                {
	                    SharedPreferences prefspattern = context.getSharedPreferences("poop", 0);
	                    SharedPreferences.Editor editorpattern = prefspattern.edit();
	                    editorpattern.putString("qp", connectsString);
	                    editorpattern.commit();
	                    DialogFactory.dismissDialog();
	                    step = 4;
						showMessage(context, "Lock Set");
	                }
	                else
	                {
						showMessage(context, "Incorrect Pattern");
	                }
	            }
	            else
	            {
	                // The length test counts the text with its brackets: "[1]" has 3 characters
	                // and is rejected, while "[1, 2]" has 6 and is accepted.
	                if (step == 1)
	                {
	                    // The new pattern needs a minimum length before it is confirmed
	                    if (connectsString.length() > 3)
	                    {
	                        SharedPreferences prefspattern = context.getSharedPreferences("poop", 0);
	                        SharedPreferences.Editor editorpattern = prefspattern.edit();
	                        // Stored under its own key and in patpassh, so the confirmation stage
	                        // can compare against it.
	                        editorpattern.putString("qph", connectsString);
	                        editorpattern.commit();
	                        patpassh = connectsString;
	                        step = 2;
	                        showPatternDialog("CONFIRM NEW PATTERN", context);
	                    }
	                    else
	                    {
							showMessage(context, "You need a longer password, try again");
	                    }
	                }
	                else
	                {
	                    // The stored pattern must match before a new one can be entered
	                    if (step == 0)
	                    {
	
	                        if (connectsString.equals(patpass))
	                        {
	                            DialogFactory.dismissDialog();
	                            step = 1;
	                            showPatternDialog("ENTER NEW PATTERN", context);
	                        }
	                        else
	                        {
								showMessage(context, "Incorrect Pattern");
	                        }
	                    }
	                }
	            }
				// Steps 4 and 5 close the flow. Resetting here makes the next dialog start at the
				// stored-pattern check unless prompt sets another step.
				if (step == 4)
				{
					step = 0;
				}

				if (step == 5)
				{
					step = 0;
				}
	        }
	    });
	}

    /**
     * numer becomes the starting step. If a pattern is stored (anything but the default "v"), that
     * step is kept. If none is stored, or Exist is false, the flow starts at step 1, so the first
     * pattern drawn becomes the new one.
     */
    static void prompt(boolean Exist, Context context, int numer)
    {
		step = numer;
        if (Exist)
        {
            SharedPreferences prefspass = context.getSharedPreferences("poop", 0);
            patpass = prefspass.getString("qp", "v");
            patpassh = prefspass.getString("qph", "v");

            if (!patpass.equals("v"))
            {
                showPatternDialog("ENTER LOCK PATTERN", context);
            }
            else
            {
                showPatternDialog("ENTER LOCK PATTERN", context);
                step = 1;
            }
        }
        else
        {
            showPatternDialog("ENTER NEW LOCK PATTERN", context);
            step = 1;
        }
    }

    /**
     * Dismisses the current dialog, shows the message on its own and puts step back to 0, so every
     * message ends the current stage.
     */
    private static void showMessage(Context context, String message)
    {
        DialogFactory.dismissDialog();
        dialogBuilder = DialogFactory.createBuilder(context);
        dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout Llayout = new LinearLayout(context);
        Llayout.setOrientation(LinearLayout.VERTICAL);
        step = 0;

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText("\n" + message + "\n");
        title.setTextColor(Color.WHITE);
        title.setTextSize(28);
        dialogLayout.addView(title);
        DialogFactory.showScrollDialog(dialogBuilder, dialogLayout, 1, dialog, context);
    }

    private static void showPatternDialog(String message, Context context)
    {
        // context must be an Activity for this cast.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        dialogBuilder = DialogFactory.createBuilder(context);
        View dialogView = inflater.inflate(R.layout.lpv, null);

        dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        dialogBuilder.setView(dialogView);

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText(message);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.BLACK);
        title.setTextSize(18);
        dialogBuilder.setCustomTitle(title);

        dialogLayout.addView(dialogView);

        setupPatternView(dialogView, context);
    }
}
