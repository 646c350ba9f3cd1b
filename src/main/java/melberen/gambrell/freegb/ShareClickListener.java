/*
 * Shares one item, or a whole label group, as plain text through the system chooser. For a label
 * (itemType 1) it finds the group's position range in the database that
 * ShareLauncherDialog.usePrimary selects, reads each row's item_name and item_http, and joins them
 * into one message. For any other type it sends the shared title and URL. All inputs come from
 * ShareLauncherDialog's static fields, so it must run after that dialog has been built.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
	public void onClick(View view) {
		if (ShareLauncherDialog.itemType==1){
			DialogFactory.dismissDialog();
			try{ 
				if(ShareLauncherDialog.dialog1  != null)
				{
					ShareLauncherDialog.dialog1.dismiss();
				}
			}
			catch (Exception e) {  }			
			ShareLauncherDialog.itmDbs = DatabaseFactory.getDatabase(ShareLauncherDialog.itmDbs,ShareLauncherDialog.appContext);
			ShareLauncherDialog.itmDbs2 = DatabaseFactory.getDatabase(ShareLauncherDialog.itmDbs2,ShareLauncherDialog.appContext);
			String label6="dong";
			int checked = 0;
			boolean noItems = true;
			boolean labElse = false;
			Cursor cursor8 ;
			if (ShareLauncherDialog.usePrimary==true) {
				ShareLauncherDialog.lockState =1;
				cursor8=ShareLauncherDialog.itmDbs.getItemById(ShareLauncherDialog.itemId);
			}
			else{
				cursor8=ShareLauncherDialog.itmDbs2.getItemById(ShareLauncherDialog.itemId);
			}
			// label2 is the label's own position; the group starts on the next row, and the label
			// itself is included in the final range query.
			final String label2 = cursor8.getString(cursor8.getColumnIndexOrThrow("item_position"));
			int i3 = Integer.parseInt(label2);
			i3 = i3+1;
			cursor8.close();
			if (ShareLauncherDialog.usePrimary==true){
				cursor8=ShareLauncherDialog.itmDbs.getAllByPosition();
			}
			else{
				cursor8=ShareLauncherDialog.itmDbs2.getAllItems();
			}
			// Positions serve directly as cursor row indices; if position+1 is past the end, the
			// cursor lands after the last row and the group counts as empty.
			cursor8.moveToPosition(i3);	
			// walk to the next label; the group is empty when its first entry is a label
			while (true){
				if (label6.equals("label")) {
					noItems = false;
					break;
				}
				if (cursor8.isAfterLast()) {
					labElse = true; 
					// Reaching the end counts as empty only when no row after the label was read
					// at all.
					noItems = (checked == 0);
					break;
				} 				 
				label6=cursor8.getString(cursor8.getColumnIndexOrThrow("item_http"));
				// After the first row, rows are only read and stepped over; the check at the top
				// of the loop ends the walk once the last row read was a label.
				if (checked != 0) {
					cursor8.moveToNext();
					continue;
				}
				checked++;
				if (label6.equals("label")) {
					break;
				}
				cursor8.moveToNext();
			}
			if (noItems){ 
				cursor8.close();
				ToastHelper.showLongToast(ShareLauncherDialog.appContext,"No Bookmarks In Group");
			}
			else{
				if (labElse==true) {
					if (ShareLauncherDialog.usePrimary==true){
						// No further label was found, so the group runs to the highest position.
						i3 = ShareLauncherDialog.itmDbs.getMaxPosition();
					}
					else{
						i3 = ShareLauncherDialog.itmDbs2.getMaxPosition();
					}					
				}
				else{			
					// The cursor stands one row past the next label (after the last row when that
					// label ends the list), so one step back is the label and one below it the
					// group's last item.
					cursor8.moveToPrevious();
					i3 = cursor8.getInt(cursor8.getColumnIndexOrThrow("item_position"));
					i3= i3-1;
				}
				// Example: label at 4, items at 5, 6, 7 and the next label at 8; the walk leaves
				// the cursor on row 9, one step back reads 8, so the range is 4 to 7.
				final String alphaEnd2 = String.valueOf(i3);
				cursor8.close();
				if (ShareLauncherDialog.usePrimary==true) {
					cursor8=ShareLauncherDialog.itmDbs.queryPositionRangeOrdered(label2, alphaEnd2);
				}
				else{
					cursor8=ShareLauncherDialog.itmDbs2.getItemsInPositionRange(label2, alphaEnd2);
				}
				int numberOfRows = cursor8.getCount();
				String[] storeNamesInArrays = new String[numberOfRows];
				String[] storeUriInArrays = new String[numberOfRows];
				String URI;
				String name;
				int arrayIndex = 0;
				cursor8.moveToFirst();
				while (cursor8.isAfterLast() == false){
					name = cursor8.getString(cursor8.getColumnIndexOrThrow("item_name"));
					URI = cursor8.getString(cursor8.getColumnIndexOrThrow("item_http"));
					storeNamesInArrays[arrayIndex] = name;
					storeUriInArrays[arrayIndex] = URI;
					arrayIndex++;
					cursor8.moveToNext();
				}
				cursor8.close();						 
				String[] names = storeNamesInArrays;
				String[] uris = storeUriInArrays;
				int len = names.length;
				StringBuilder b= new StringBuilder();
				for(int n=0; n<len; n++) {
					// Row 0 gets only its name: the range starts at the label's own position, so
					// in position order that row is the label, whose item_http is just the marker.
					if (n==0){
						b.append(names[n].toString()+"\n\n");
					}
					else {
						b.append(names[n].toString()+"\n\n");
						b.append(uris[n].toString()+"\n\n");
					}
				}
		 		
				String textMessage = b.toString();
				android.content.Intent sharingIntent = new android.content.Intent();
				sharingIntent.setAction(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The chooser is started from the shared context cast to Activity, so that context
				// must be an Activity.
				sharingIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, textMessage);
				((Activity) ShareLauncherDialog.appContext).startActivity(android.content.Intent.createChooser(sharingIntent,"Select App to Share Bookmark"));
			}
		}
		else {			
			// Single item: the title, a blank line, then the URL.
			String textMessage = new StringBuilder().append(ShareLauncherDialog.title.toString()).append("\n\n ")
					.append(ShareLauncherDialog.u.toString()).toString();					
			android.content.Intent sharingIntent = new android.content.Intent();
	    	sharingIntent.setAction(android.content.Intent.ACTION_SEND);
	    	sharingIntent.setType("text/plain");
	    	sharingIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
	    	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,textMessage);
	    	((Activity) ShareLauncherDialog.appContext).startActivity(android.content.Intent.createChooser(sharingIntent,"Select App to Share Bookmark"));
		}		
	}	
}
