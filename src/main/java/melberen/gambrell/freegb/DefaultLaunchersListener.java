/*
 * On click, closes the open dialogs and opens the screen named "FBB" through
 * ScreenNavigator.openNamedScreen13.
 */
package melberen.gambrell.freegb;

import android.view.View;

class DefaultLaunchersListener implements View.OnClickListener {
	public void onClick(View v) {	
		DialogFactory.dismissDialog();
		try {
			if(ShareLauncherDialog.dialog1  != null){
				ShareLauncherDialog.dialog1.dismiss();
			}
		}
		catch (Exception e) {	}
		ScreenNavigator.openNamedScreen13("FBB"); 				
	}
}
