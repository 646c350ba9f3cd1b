/*
 * Flips the "fontP" preference between "H" and "s" and rebuilds the preview, saving the scroll
 * offset first so the rebuild can restore it.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class UrlPrefixToggleListener implements View.OnClickListener {

    private final Context context;

    UrlPrefixToggleListener(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ItemPreviewFragment.saveScrollPosition(context);
        SharedPreferences colorPref = ((Activity) context).getSharedPreferences("Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefE = colorPref.edit();

        // Checks the static field from the last buildDisplay, so that method must have run first;
        // any value other than "H" switches to "H".
        if(ItemPreviewFragment.fontPreference.equals("H")){
            prefE.putString("fontP", "s");
        }else{
            prefE.putString("fontP", "H");
        }
        prefE.commit();
        ItemPreviewFragment.buildDisplay(context);
    }
}
