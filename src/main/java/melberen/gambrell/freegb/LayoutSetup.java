package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;

/**
 * Set-up of the country screen's root in first-run mode ("st"). Nothing the caller or the layout
 * reads afterwards depends on it, so it changes nothing.
 */
class LayoutSetup {

    static void setupLayout(Context context, View rootView) {
    }
}
