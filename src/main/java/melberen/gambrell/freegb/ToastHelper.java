/*
 * Shows custom toasts: large white centered text on the toast_background drawable, placed near the
 * bottom of the screen. The last toast built is kept in a static field, and a new one is shown
 * only when none exists yet or the previous one's view is no longer visible, so calls made while a
 * toast is on screen are dropped rather than queued. The two show methods differ only in duration,
 * and cancelToast hides the last one.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

class ToastHelper {
    private static Toast lastToast;

    /**
     * Needs an earlier show call, since lastToast starts as null.
     */
    static void cancelToast() {

        lastToast.cancel();
    }

    static void showLongToast(Context context, String string) {
        // While the previous toast's window is still visible the message is discarded.
        if ((lastToast == null) || (lastToast.getView().getWindowVisibility() != View.VISIBLE)) {
            Spannable centeredText = new SpannableString(string);
            centeredText.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, string.length() - 1, 18);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The new LinearLayout lets the inflated view take layout parameters without being
            // attached to it.
            TextView textview = (TextView) inflater.inflate(R.layout.activity, new LinearLayout(context), false);
            textview.setTextAppearance(context, android.R.style.TextAppearance_Large);
            textview.setBackgroundResource(R.drawable.toast_background);
            textview.setText(centeredText);
            textview.setTextColor(Color.parseColor("#FFFFFF"));
            textview.setGravity(Gravity.CENTER);
            lastToast = new Toast(context);
            // Bottom-aligned and lifted 225 pixels from the bottom edge, with no horizontal
            // offset.
            lastToast.setGravity(Gravity.BOTTOM, 0, 225);
            // 1 is Toast.LENGTH_LONG.
            lastToast.setDuration(1);
            lastToast.setView(textview);
            lastToast.show();
        }
    }

    static void showShortToast(Context context, String string) {
        if ((lastToast == null) || (lastToast.getView().getWindowVisibility() != View.VISIBLE)) {
            Spannable centeredText = new SpannableString(string);
            centeredText.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, string.length() - 1, 18);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView textview = (TextView) inflater.inflate(R.layout.activity, new LinearLayout(context), false);
            textview.setTextAppearance(context, android.R.style.TextAppearance_Large);
            textview.setBackgroundResource(R.drawable.toast_background);
            textview.setText(centeredText);
            textview.setTextColor(Color.parseColor("#FFFFFF"));
            textview.setGravity(Gravity.CENTER);
            lastToast = new Toast(context);
            lastToast.setGravity(Gravity.BOTTOM, 0, 225);
            // 0 is Toast.LENGTH_SHORT.
            lastToast.setDuration(0);
            lastToast.setView(textview);
            lastToast.show();

        }
    }
}
