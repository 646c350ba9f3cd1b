package melberen.gambrell.freegb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * "Change Image (Pro)", opened from the Advanced screen ("AC"), the Images screen and the View
 * screen's upgrade button ("SJ"). Changing the image is a Pro feature: this free build has no
 * purchase, so the dialog only tells that, and nothing here unlocks it. The constructor shows it.
 */
class ChangeImageDialog {

    ChangeImageDialog(Context context, String callerCode) {
        // FG leaves "FONT"/"ab" at 6 after the storage permission asked for "pu", and the Advanced
        // screen reopens this dialog while it stays 6, so it is cleared to show it once.
        SharedPreferences font = context.getSharedPreferences("FONT", 0);
        if (font.getInt("ab", 0) == 6) {
            SharedPreferences.Editor editor = font.edit();
            editor.putInt("ab", 0);
            editor.commit();
        }

        AlertDialog.Builder builder = DialogFactory.createBuilder(context);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText("Change Image (Pro)");
        title.setTextColor(Color.WHITE);
        title.setTextSize(28);
        title.setBackgroundColor(Color.BLACK);
        builder.setCustomTitle(title);
        builder.setMessage("\nChanging images is part of the Pro version.\n");
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
