/*
 * Handles the multi-select button of BrowserLauncherFragment: it shows a toast when the fragment
 * found no bookmarks, and otherwise opens screen 47.
 */
package melberen.gambrell.freegb;

import android.view.View;

class BrowserFragmentClickListener implements View.OnClickListener {

    final BrowserLauncherFragment fragment;

    BrowserFragmentClickListener(BrowserLauncherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reads the fragment's cursor directly, so it relies on onCreateView having opened it
        // before the button can be clicked.
        if (this.fragment.bookmarkCursor.getCount() == 0) {
            ToastHelper.showLongToast(this.fragment.context, "No Bookmarks");
        } else {
            ScreenNavigator.openScreen47();
        }
    }
}
