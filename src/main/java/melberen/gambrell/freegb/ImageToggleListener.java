/*
 * Flips the stored image preference and redraws the preview, saving the scroll offset first so the
 * rebuild can restore it.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class ImageToggleListener implements View.OnClickListener {

    private final Context context;

    ImageToggleListener(Context ctx){
        context = ctx;
    }

    @Override
    public void onClick(View v) {
        ItemPreviewFragment.saveScrollPosition(context);
        SharedPreferences apply = context.getSharedPreferences("t", Context.MODE_PRIVATE);
        SharedPreferences.Editor editSize = apply.edit();
        // Stores the opposite of the current state: when showImages is true it writes "a", which
        // buildDisplay reads back as showImages false.
        if (ItemPreviewFragment.showImages) {
            editSize.putString("t", "a");
        } else {
            editSize.putString("t", "b");
        }
        editSize.commit();
        ItemPreviewFragment.buildDisplay(context);
    }
}
