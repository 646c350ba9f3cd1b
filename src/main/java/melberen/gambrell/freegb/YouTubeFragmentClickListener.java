/*
 * Handles the YouTube multi-select button: a toast when the fragment's cursor holds no entries,
 * otherwise screen 45.
 */
package melberen.gambrell.freegb;

import android.view.View;

class YouTubeFragmentClickListener implements View.OnClickListener {

    final DefaultYouTubeLauncherFragment fragment;

    YouTubeFragmentClickListener(DefaultYouTubeLauncherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Depends on videoCursor having been opened in onCreateView.
        if (this.fragment.videoCursor.getCount() == 0) {
            ToastHelper.showLongToast(this.fragment.context, "No YouTube Videos");
        } else {
            ScreenNavigator.openScreen45();
        }
    }
}
