/*
 * Handles a click by closing the open dialogs, storing "dr" = "a" in preferences "dr", running a
 * bulk update on whichever item database ShareLauncherDialog.usePrimary selects, then opening
 * another screen.
 */
package melberen.gambrell.freegb;

import android.content.SharedPreferences;
import android.view.View;

class ColorClickListener implements View.OnClickListener{
	public void onClick(View v){
		DialogFactory.dismissDialog();
		try {
			if(ShareLauncherDialog.dialog1  != null){
				ShareLauncherDialog.dialog1.dismiss();
			}
		} 
		catch (Exception e) {  }
		if (ShareLauncherDialog.usePrimary==true) {
			// The selected static database reference is fetched again through DatabaseFactory
			// before the bulk update below uses it.
			ShareLauncherDialog.itmDbs = DatabaseFactory.getDatabase(ShareLauncherDialog.itmDbs,ShareLauncherDialog.appContext);
		}
		else{
			ShareLauncherDialog.itmDbs2 = DatabaseFactory.getDatabase(ShareLauncherDialog.itmDbs2,ShareLauncherDialog.appContext);
		}
		SharedPreferences pr11 = ShareLauncherDialog.appContext.getSharedPreferences("dr", 0);
		SharedPreferences.Editor edtr11 = pr11.edit();							
		edtr11.putString("dr", "a");					 
		edtr11.commit();	
		if (ShareLauncherDialog.usePrimary==true) {	
			ShareLauncherDialog.itmDbs.setAllExtra15D();
		}
		else{
			ShareLauncherDialog.itmDbs2.markAllExtra15D();
		}
		ScreenNavigator.openScreen32();
	}
}
