/*
 * Sets up the screen titled FreeGB HTML: it registers "FS" as the current screen through
 * FR.navigateTo, applies the theme and inflates the layout. Storage access is then checked, and
 * the fragment either opens screen 59 or hands off to ScreenNavigator.saveVspAndOpen.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FS extends Fragment {

	private Context context;
	private static View rootView;
	private static boolean dirAvailable = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = FR.getAppContext();
		FR.navigateTo("FS");
		ScreenRouter.setActionBarTitle("FreeGB HTML", context);
	    ThemeApplier.apply(context, true, 0);
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.black, container, false);
		// Below API 23 the check is skipped and access is treated as granted.
		if (Build.VERSION.SDK_INT >= 23) {
			dirAvailable = FG.hasStoragePermissions((Activity) context);
		} else {
			dirAvailable = true;
		}
		// The "vSP" flag is written only on API 23 and above with access granted.
		if (Build.VERSION.SDK_INT >= 23) {
			if (dirAvailable) {
		SharedPreferences MainSP = context.getSharedPreferences("vSP",0);
		SharedPreferences.Editor B = MainSP.edit();
		B.putBoolean("vSP",true);
		B.commit();
			}
		}
		if (dirAvailable) {
			runStartup();
		} else {
			ScreenNavigator.saveVspAndOpen(context, "FS");
		}
		return rootView;
	}

	/**
	 * A value of 1 makes onResume write the "vSP" flag, rerun startup, and reset to 0.
	 */
	private static int pendingReload = 0;
	/**
	 * A value of 4 makes onResume open screen 15 and reset to 3.
	 */
	private static int pendingReturn = 3;
	
	private void runStartup() {
		ScreenNavigator.openScreen59();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		ActivityTracker.resume(context);
		if (pendingReload == 1) {
			pendingReload = 0;
			SharedPreferences MainSP = context.getSharedPreferences("vSP",0);
			SharedPreferences.Editor B = MainSP.edit();
			B.putBoolean("vSP",true);
			B.commit();
			runStartup();
			} 
		if (pendingReturn == 4) {
			pendingReturn = 3;
			ScreenNavigator.openScreen15();
		}
		super.onResume();
	}
}
