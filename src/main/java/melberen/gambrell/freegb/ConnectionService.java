package melberen.gambrell.freegb;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The Help screen's "Video Tutorial" links. The app's tutorial is the bundled raw video "gbt",
 * the one MainActivity plays on first run; every link opens it in a video player.
 */
class ConnectionService {

	static void openVideo(Context context) {
		int video = context.getResources().getIdentifier("gbt", "raw", context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("android.resource://" + context.getPackageName() + "/" + video), "video/*");
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastHelper.showShortToast(context, "No Video Player Found");
		}
	}
}
