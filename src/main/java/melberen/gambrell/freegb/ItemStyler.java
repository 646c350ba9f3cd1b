package melberen.gambrell.freegb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Styles text rows of the colour and country screens and turns a dialog text into a button.
 */
class ItemStyler {

    /**
     * Puts the text in a RelativeLayout with the dialog button background (R.drawable.nemr,
     * white centred text, as the other dialog buttons have) and returns the layout, which the
     * caller adds to the dialog and gives the click listener. The flag changes nothing.
     */
    static RelativeLayout wrapAsButton(TextView text, Context context, boolean unused) {
        RelativeLayout holder = new RelativeLayout(context);
        holder.setBackgroundResource(R.drawable.nemr);
        holder.setPadding(0, 20, 0, 20);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.addView(text, params);
        return holder;
    }

    /**
     * The look of the plain rows of ColorItemAdapter ("Text", "Background"): white text with
     * padding, and a white fill while pressed, shared by the text and its row. The two flags
     * change nothing.
     */
    static void applyStyle(TextView text, RelativeLayout row, Context context, boolean unused, boolean unused2) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#FFFFFF")));
        text.setBackground(states);
        row.setBackground(states);
        text.setTextColor(Color.WHITE);
        text.setPadding(20, 30, 20, 30);
    }
}
