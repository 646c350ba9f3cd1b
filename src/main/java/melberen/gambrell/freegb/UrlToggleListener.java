/*
 * Flips the "cu" preference between "hide" and "show", then rebuilds the preview so the URL lines,
 * URL pickers and prefix button appear or vanish.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class UrlToggleListener implements View.OnClickListener {

    private final Context context;

    UrlToggleListener(Context ctx) {
        context = ctx;
    }

    @Override
    public void onClick(View v) {

        ItemPreviewFragment.saveScrollPosition(context);
        SharedPreferences colorPrefsg = ((Activity) context).getSharedPreferences("Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor editurl2 = colorPrefsg.edit();

        // Checks the static urlsSetting from the last buildDisplay; any value other than "hide"
        // counts as shown and switches to "hide".
        if (ItemPreviewFragment.urlsSetting.equals("hide")) {
            editurl2.putString("cu", "show");
        } else {
            editurl2.putString("cu", "hide");
        }
        editurl2.commit();
        ItemPreviewFragment.buildDisplay(context);
    }
}
