package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

public class ScreenUtils {

	public static void lockPortraitOnSmallScreen(Context context) {
		
		// figure out how big the screen is (in inches)
		// and lock screen to Portrait if too small
		
		 DisplayMetrics metrics = new DisplayMetrics();
		    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		    // xdpi is a float, so the division is not truncated. For example, 1080 / 400 = 2.7 and
		    // 1920 / 400 = 4.8 give a diagonal of about 5.5 inches, which locks portrait.
		    double x = Math.pow(metrics.widthPixels/metrics.xdpi,2);
		    double y = Math.pow(metrics.heightPixels/metrics.ydpi,2);
		    double screenInches = Math.sqrt(x+y);
		    
		    if (screenInches < 6.0) {
		    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		    
	}

}
