/*
 * Builds the locker's help-menu dialogs: a guidance dialog that detaches the stored code from the
 * help menu, and a two-step reset dialog that erases the locker. Both build a vertical
 * LinearLayout of text views and a button with the nemr background, then hand it to
 * DialogFactory.showScrollDialog. Each button listener first calls DialogFactory.dismissDialog and
 * then changes state. The guidance dialog overwrites the "aa" entry in the "poop" preferences. The
 * reset path clears every item in the static locker database and then opens pattern entry through
 * LockPatternDialogs, so showResetDialog must set locker before its nested listener runs.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The lint suppression covers static fields here that hold objects built from a Context, such as
 * resetLayout.
 */
@SuppressLint("StaticFieldLeak")
class HelpMenuDialogs {

    /**
     * The null final dialog fields are never assigned; they are only passed as the dialog argument
     * of DialogFactory.showScrollDialog.
     */
    private static final AlertDialog resetDialog = null;
    private static LinearLayout resetLayout;
    static final AlertDialog dialog = null;
    /**
     * Stays null and is forwarded as the pending group to LockPatternDialogs.showEnterPattern
     * after a reset.
     */
    static final ItemDatabase pendingGroup = null;
    private static final AlertDialog guidanceDialog = null;
    /**
     * Shared between showResetDialog, which assigns it, and the confirm listener, which deletes
     * its items; the listener relies on the assignment made before the dialog was shown.
     */
    static ItemDatabase2 locker;


    /**
     * Shows a GUIDANCE dialog with one REMOVE control, a TextView styled as a button, that
     * detaches the passcode from the help menu.
     */
    static void showGuidanceDialog(final Context context){

        AlertDialog.Builder builder = DialogFactory.createBuilder(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(10, 10, 10, 10);

        // Add Views

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText("GUIDANCE");
        title.setTextColor(Color.parseColor("#00C957"));
        title.setTextSize(18);
        // The green centred TextView replaces the builder's default title.
        builder.setCustomTitle(title);

        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setText("To reattach to help menu\nAdvanced -> Locker -> Change Password\n\nRemove code from help menu?\n");
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        layout.addView(text);

        TextView button1 = new TextView(context);
        button1.setText("REMOVE");
        button1.setGravity(Gravity.CENTER_HORIZONTAL);
        button1.setTextColor(Color.WHITE);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nemr);
        button1.setBackground(drawable);
        button1.setTextSize(18);
        layout.addView(button1);

        // An empty 10sp line that adds space under the REMOVE control.
        TextView text2 = new TextView(context);
        text2.setText("\n");
        text2.setTextSize(10);
        layout.addView(text2);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is closed before the preference write, so the click takes effect even
                // though no new dialog follows.
                DialogFactory.dismissDialog();

                // PasscodeDialogs writes the unlock code under "aa" in this same "poop" file;
                // writing "a" here replaces that stored code. commit() writes synchronously before
                // the listener returns.
                SharedPreferences settings = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("aa", "a");
                editor.commit();
            }
        });

        // Passes the null guidanceDialog field as the dialog argument, with the content centred
        // horizontally.
        DialogFactory.showScrollDialog(builder, layout, Gravity.CENTER_HORIZONTAL, guidanceDialog, context);
    }

    /**
     * Shows a RESET warning whose button opens a second RESET dialog; only that second button
     * erases the locker, so erasing takes two taps. isPopup is carried through to the pattern
     * entry that follows.
     */
    static void showResetDialog(final Context context, final boolean isPopup){

        // The current field value goes in and the result is stored back, so the nested listeners
        // use the database obtained on this call.
        locker = DatabaseFactory.getDatabase(HelpMenuDialogs.locker, context);

        AlertDialog.Builder builder = DialogFactory.createBuilder(context);
        // The first dialog's content is kept in a static field rather than a local, unlike the
        // confirm dialog's layout.
        resetLayout = new LinearLayout(context);
        resetLayout.setOrientation(LinearLayout.VERTICAL);
        resetLayout.setPadding(10, 10, 10, 10);

        // Add Views

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText("RESET");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        builder.setCustomTitle(title);

        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setText("\nYou may reset your password, however this will erase all of the items in your locker\n");
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        resetLayout.addView(text);

        Button button1 = new Button(context);
        button1.setGravity(Gravity.CENTER_HORIZONTAL);
        button1.setText("RESET");
        button1.setTextColor(Color.WHITE);
        Drawable dr = ContextCompat.getDrawable(context, R.drawable.nemr);
        button1.setBackground(dr);
        button1.setTextSize(18);
        resetLayout.addView(button1);

        TextView text2 = new TextView(context);
        text2.setText(" ");
        text2.setTextSize(18);
        resetLayout.addView(text2);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Ask a second time before erasing the locker
                DialogFactory.dismissDialog();

                // A new builder, shadowing the outer one, builds the confirm dialog, because the
                // outer builder already holds the first dialog's content.
                AlertDialog.Builder builder = DialogFactory.createBuilder(context);

                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(10, 10, 10, 10);

                // Add Views

                TextView title = new TextView(context);
                title.setGravity(Gravity.CENTER_HORIZONTAL);
                title.setText("RESET");
                title.setTextColor(Color.WHITE);
                title.setTextSize(18);
                builder.setCustomTitle(title);

                TextView text2 = new TextView(context);
                text2.setText(" ");
                text2.setTextSize(18);
                layout.addView(text2);

                Button button2 = new Button(context);
                button2.setGravity(Gravity.CENTER);
                button2.setText("RESET");
                button2.setTextColor(Color.WHITE);
                Drawable dr = ContextCompat.getDrawable(context, R.drawable.nemr);
                button2.setBackground(dr);
                button2.setTextSize(18);
                layout.addView(button2);

                TextView text3 = new TextView(context);
                text3.setText(" ");
                text3.setTextSize(18);
                layout.addView(text3);

                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        DialogFactory.dismissDialog();

                        // Order matters: items are deleted first, then the "qp" flag is committed,
                        // and only then does pattern entry open, so any new pattern is set on an
                        // empty locker.
                        locker.deleteAllItems();
                        SharedPreferences settings = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("qp", "v");
                        editor.commit();


                        // The reset is not tied to a group, so the group id and cursor are null
                        // and the shared null pendingGroup is passed along.
                        LockPatternDialogs.showEnterPattern(context, isPopup, null, null, pendingGroup, locker);

                    }
                });

                DialogFactory.showScrollDialog(builder, layout, Gravity.CENTER_HORIZONTAL, dialog, context);
            }
        });

        // Showing the first dialog is the last step; none of the listeners above run until the
        // user taps RESET.
        DialogFactory.showScrollDialog(builder, resetLayout, Gravity.CENTER_HORIZONTAL, resetDialog, context);
    }
}
