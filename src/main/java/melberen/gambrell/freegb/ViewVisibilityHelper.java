/*
 * Puts the activity's screen into its collapsed state. The main FAB stays visible with a
 * transparent, flat background, and the lo FAB is either shown the same way or hidden, depending
 * on hideLabel. The main panel, the navigation rows and the I1 FAB are hidden. Views are looked up
 * through the Activity, and any that are missing are skipped.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;

class ViewVisibilityHelper {

    /**
     * context must be an Activity because of the casts, and a null context makes the call do
     * nothing. Lookups go through the activity's window, not rootView.
     */
    static void applyVisibility(Context context, View rootView, boolean hideLabel) {
        if (context != null) {
            FloatingActionButton button = ((Activity) context).findViewById(R.id.fab);
            if (button != null) {
                clearButtonBackground(button, context);
            }
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
            // When the label is shown, lo gets the same transparent, shadowless background as fab
            // before it appears. Otherwise it is only hidden, and its background is left as it is.
            if (!hideLabel) {
                final FloatingActionButton button1 = ((Activity) context).findViewById(R.id.lo);
                if (button1 != null) {
                    clearButtonBackground(button1, context);
                    button1.setVisibility(View.VISIBLE);
                }
            } else {
                FloatingActionButton button1 = ((Activity) context).findViewById(R.id.lo);
                if (button1 != null) {
                    button1.setVisibility(View.INVISIBLE);
                }
            }
            RelativeLayout text_maincontent = ((Activity) context).findViewById(R.id.tab_main);
            if (text_maincontent != null) {
                text_maincontent.setVisibility(View.INVISIBLE);
            }
            TableRow text_addnavcontent = ((Activity) context).findViewById(R.id.tab_add);
            if (text_addnavcontent != null) {
                text_addnavcontent.setVisibility(View.INVISIBLE);
            }
            TableRow text_addnavcontent2 = ((Activity) context).findViewById(R.id.tab_add2);
            if (text_addnavcontent2 != null) {
                text_addnavcontent2.setVisibility(View.INVISIBLE);
            }
            TableRow text_sortnavcontent = ((Activity) context).findViewById(R.id.tab_sort);
            if (text_sortnavcontent != null) {
                text_sortnavcontent.setVisibility(View.INVISIBLE);
            }
            FloatingActionButton button1 = ((Activity) context).findViewById(R.id.I1);
            if (button1 != null) {
                button1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Makes the button's background transparent by tinting it, and sets its elevation to 0 so no
     * shadow is drawn.
     */
    private static void clearButtonBackground(ImageButton button, final Context context) {
        if (context != null) {
            Drawable buttonBackground = null;
            // If reading the background throws, the activity restarts from its own intent in a
            // fresh task. buttonBackground then stays null, so the tint below is skipped.
            try {
                buttonBackground = button.getBackground();
            } catch (Exception ex) {
                // Restart the activity without animation when the background cannot be read
                Intent reloadIntent = ((Activity) context).getIntent();
                reloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                reloadIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                ((Activity) context).startActivity(reloadIntent);
                ((Activity) context).overridePendingTransition(0, 0);
                ((Activity) context).finish();
            }
            if (buttonBackground != null) {
                // Wrapping and mutating gives this button its own drawable state, so the tint does
                // not spread to other views that share the same drawable.
                Drawable wrappedDrawable = DrawableCompat.wrap(buttonBackground);
                Drawable newDrawable = wrappedDrawable.mutate();
                DrawableCompat.setTint(newDrawable, context.getResources().getColor(android.R.color.transparent));
                button.setBackgroundDrawable(newDrawable);
                ViewCompat.setElevation(button, 0);
            }
        }
    }
}
