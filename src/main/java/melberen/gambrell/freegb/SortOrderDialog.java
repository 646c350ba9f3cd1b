/*
 * Shows a dialog describing a label sort: "A to Z" when order is "AZ", "Z to A" for any other
 * value, with a button carrying the same text. Tapping the button dismisses the dialog through
 * DialogFactory and sets the "FONT" preference "raz" to false. It then calls callOnClick on the
 * razr or rzar layout in the current activity, so that view's click handler performs the sort. The
 * content is displayed by DialogFactory.showScrollDialog, not through this Dialog instance.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SortOrderDialog extends Dialog {
    private static AlertDialog sortDialog = null;
    private LinearLayout layout;
    private TextView descriptionView;
    private TextView footerView;
    /**
     * Static, so each new dialog replaces the context the click listener reads. It must be an
     * Activity for the findViewById cast.
     */
    private static Context appContext;
    private int textColor;

    SortOrderDialog(Context context, final String order) {
        super(context, R.style.MyDialogTheme);
        appContext = context;
        textColor = Color.parseColor("#FFFFFF");

        AlertDialog.Builder builder = DialogFactory.createBuilder(context);

        layout = new LinearLayout(appContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(10, 10, 10, 10);

        builder.create();

        TextView title = new TextView(appContext);
        title.setGravity(Gravity.CENTER_HORIZONTAL);

        String sortName = "";
        // sortName is set alongside the title so the message and the button reuse the same
        // wording.
        if (order.equals("AZ")) {
            title.setText(sortName = "A to Z");
        } else {
            title.setText(sortName = "Z to A");
        }
        title.setTextColor(Color.WHITE);
        title.setTextSize(28);
        title.setBackgroundColor(Color.BLACK);

        builder.setCustomTitle(title);

        descriptionView = new TextView(appContext);
        String message = "Orders labels " + sortName + " bookmarks stay with there current label.\n\nTo alphabatize bookmarks, from home screen long press a label, alphabatize.\n\nCurrently, bookmarks can only be sorted A to Z\n";
        descriptionView = styleText(descriptionView, message, textColor, 16, true, false);
        layout.addView(descriptionView);

        // Create sort button
        Button refile = new Button(appContext);
        refile.setText(sortName);
        refile.setTextColor(Color.WHITE);
        refile.setBackgroundResource(R.drawable.nemr);
        layout.addView(refile);
        // Create footer spacing
        footerView = new TextView(appContext);
        String footer = " \n";
        footerView = styleText(footerView, footer, textColor, 12, false, false);
        layout.addView(footerView);

        DialogFactory.showScrollDialog(builder, layout, 1, sortDialog, context);

        refile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses through DialogFactory, which displayed the dialog, before changing the
                // preference and triggering the sort view.
                DialogFactory.dismissDialog();
                final SharedPreferences fontPrefs = appContext.getSharedPreferences("FONT", 0);
                SharedPreferences.Editor editor = fontPrefs.edit();
                editor.putBoolean("raz", false);
                editor.commit();
                if (order.equals("AZ")) {
                    // The activity's layout must contain R.id.razr, or findViewById returns null
                    // and callOnClick throws.
                    RelativeLayout daze = (RelativeLayout) ((Activity) appContext).findViewById(R.id.razr);
                    daze.callOnClick();
                } else {
                    RelativeLayout zaze = (RelativeLayout) ((Activity) appContext).findViewById(R.id.rzar);
                    zaze.callOnClick();
                }
            }
        });

    }

    /**
     * Applies text, color and size to the given view and returns the same object. The underline
     * flag is OR-ed in so the other paint flags survive.
     */
    private static TextView styleText(TextView textView, String message, int textColor, int textSize, boolean isCenter, boolean isUnderlined) {
        textView.setText(message);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);

        if (isUnderlined) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        if (isCenter) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return textView;
    }
}
