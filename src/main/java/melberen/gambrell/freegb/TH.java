/*
 * Activity using the th layout that runs SplashTask on a Timer. onCreate writes fixed values to
 * the SCROLL preferences, calls StateReader.stopDownloading, and reads the brightness and the
 * launch mode from the intent extra "a". It then schedules SplashTask every 200 ms after a 500 ms
 * delay. Both back and destroy cancel the timer and remove the handler's messages.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.Timer;

public class TH extends Activity {

	@Override
	public void onBackPressed() {
		frameHandler.removeMessages(0);
		frameHandler.removeCallbacks(null);
		overridePendingTransition(0, 0);		
		// A Timer thread keeps running its task until cancelled, so back stops it before the
		// activity leaves; purge then drops the cancelled tasks.
		animationTimer.cancel();
		animationTimer.purge();
		ScreenNavigator.applyFontMode2(TH.activeContext);
		super.onBackPressed();
	}

	
	
	static Context activeContext;
	FrameHandler frameHandler; 

	
	static ImageView splashImage;
	static int startMode = 0;
	
	Timer animationTimer;
	static int brightness;
	static int launchMode;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);				
		setContentView(R.layout.th);       
     	activeContext = this;
     	SharedPreferences prefsxx = getSharedPreferences("SCROLL", 0);
		SharedPreferences.Editor edxx = prefsxx.edit();
		edxx.putLong("a", (long)999999);
		edxx.putLong("b", (long)999999);
		edxx.putInt("c", 999999);
		edxx.putLong("Top", (long)0);
		edxx.commit();				
		activeContext = this;		
		StateReader.stopDownloading();			
		frameHandler  = new FrameHandler(this);		
		SharedPreferences prefsz = getSharedPreferences("Colors", 0);
		// The stored value times ten; for example, the default 100 gives 1000.
		brightness = prefsz.getInt("hq", 100)*10;		
		launchMode = getIntent().getIntExtra("a", 0);
		splashImage = (ImageView)findViewById(R.id.imageView1);
	    // startMode is 1 only for launch mode 1; any other extra, or none, gives 0.
	    if(launchMode == 1) {
			startMode = 1;
		}else{
			startMode = 0;
		}		
		animationTimer = new Timer();			
		animationTimer.schedule(new SplashTask(this), 500, 200);	    		
	}
	
	
	@Override
	public void onDestroy() {
		
	   	  // Cancelled here as well, since the activity can be destroyed without back being
	   	  // pressed.
	   	  animationTimer.cancel();
	   	  frameHandler.removeMessages(0);
	   	  super.onDestroy();
		
}

}
