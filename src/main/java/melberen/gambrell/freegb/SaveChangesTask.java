/*
 * Applies a bulk edit to bookmark rows marked "c" in item_extra15 while a progress dialog is
 * shown, using the static database handles and state of MultiSelectGridFragment. In mode 0 it
 * moves every marked row to sit right after the clicked row. It first copies the rows into the
 * loader table and deletes them, then reinserts them one by one at the clicked row's position plus
 * one. In mode 1 it deletes the marked rows and closes the gaps in item_position. After the
 * background step, finishSave closes the dialog, empties the loader in mode 0, calls
 * setAllExtra15D or markAllExtra15D, and calls FR.startLoader.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

class SaveChangesTask extends AsyncTask {
	
	final MultiSelectGridFragment owner;
	
	/**
	 * The dialog is stored in the shared static field with the AppCompat alert style, so
	 * onPreExecute, the background step and the UI-thread refresh in mode 0 all work on the same
	 * instance.
	 */
	public SaveChangesTask(MultiSelectGridFragment owner, Context con) {
		
		this.owner = owner;
		
		MultiSelectGridFragment.progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(con, R.style.AppCompatAlertDialogStyle)); // style for progress dialogs
	}
	
	@Override
	protected void onPreExecute() {
		
		// Only modes 0 and 1 show a dialog; for any other mode saveChanges returns null and
		// finishSave does nothing but dismiss.
		if(MultiSelectGridFragment.mode == 0) {
		
		DialogFactory.showProgress(MultiSelectGridFragment.progressDialog, MultiSelectGridFragment.context, "Saving Changes", "1/2" + "\n\n" + "Reading Changes");
		
		} else if(MultiSelectGridFragment.mode == 1) {
			
			DialogFactory.showProgress(MultiSelectGridFragment.progressDialog, MultiSelectGridFragment.context, "Deleting Selections", "Wait while updating...");
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		return saveChanges();
	}
	
	protected String saveChanges(Void... params) {
		
		// MODE_1 UPDATE BOOKMARK POSITIONS
		
		if(MultiSelectGridFragment.mode == 0) {
			
			int count = 0;  // progress counter
			int savedCount = 0;  // marked rows copied to the loader
			int indexCounter = 0;  // counter for cursor cycling to next cursor position
			int recursionVar = 1;  // indicates nested loop status
			
			// owner.bookmarkCount is taken as the number of marked rows: the outer loop stops only
			// once that many rows have been moved, so it must equal the rows actually marked "c".
			MultiSelectGridFragment.progressDialog.setMax(owner.bookmarkCount);
			
			while(recursionVar == 1) {  // outer loop reloads the list from the database after each change of the inner loop
					
				// Each pass queries again because the previous pass deleted a row and shifted
				// positions, which the old cursor would not show.
				Cursor cursor;  // database cursor
					
				if(MultiSelectGridFragment.usePrimaryDb) {
					
					cursor = MultiSelectGridFragment.primaryDb.getAllByPosition();
					
				} else {
					
					cursor = MultiSelectGridFragment.secondaryDb.getAllItems();
				}
				
				cursor.moveToFirst();
				
				while(!cursor.isAfterLast()) {  // inner loop steps through each cursor row until a marked row is handled
					
					// Resumes at indexCounter instead of row 0, so rows already checked in earlier
					// passes are not inspected again.
					cursor.moveToPosition(indexCounter);
					indexCounter++;  // ready for next cursor row on next inner loop
					
					count++;
					MultiSelectGridFragment.progressDialog.setProgress(count);  // update progress bar
					
					String cursorValueSC = cursor.getString(cursor.getColumnIndex("item_extra15"));
					
					// Example with rows A(c), B, C(c) and bookmarkCount 2: pass one moves A at
					// index 0 and keeps indexCounter at 0. Pass two queries again, sees B at index
					// 0, then moves C, now at index 1. savedCount reaches 2 and the loop ends.
					if("c".equals(cursorValueSC)) {  // row marked "c"
							
						indexCounter--;  // index will change with new list, keep indexCounter back at previous position for next inner loop next cursor
																				
						Long clickedRowId = cursor.getLong(cursor.getColumnIndex("_id"));  // get rowId
						String clickedItemHttp = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
						String clickedItemName = cursor.getString(cursor.getColumnIndexOrThrow("item_name"));
						String clickedItemIname = cursor.getString(cursor.getColumnIndexOrThrow("item_iname"));
						String clickedItemIpath = cursor.getString(cursor.getColumnIndexOrThrow("item_ipath"));
						String clickedItemRowColor = cursor.getString(cursor.getColumnIndexOrThrow("item_rowcolor"));
						String clickedItemTextColor = cursor.getString(cursor.getColumnIndexOrThrow("item_textcolor"));
						// No column is read for this slot, so the loader copy gets null there.
						String placeholderColor = null;
						String clickedPlaceholderIpath = cursor.getString(cursor.getColumnIndexOrThrow("item_extra1"));
						String clickedId2 = cursor.getString(cursor.getColumnIndexOrThrow("item_extra2"));
						String clickedAdvLaunch = cursor.getString(cursor.getColumnIndexOrThrow("item_extra3"));
						String clickedBrowserNumber = cursor.getString(cursor.getColumnIndexOrThrow("item_extra4"));
						String clickedPlaceholderNumber = cursor.getString(cursor.getColumnIndexOrThrow("item_extra5"));
						String clickedColorHex = cursor.getString(cursor.getColumnIndexOrThrow("item_extra6"));
						String clickedPassword = cursor.getString(cursor.getColumnIndexOrThrow("item_extra7"));
						String clickedToolbarNumber = cursor.getString(cursor.getColumnIndexOrThrow("item_extra8"));
						String clickedActiveTabNumber = cursor.getString(cursor.getColumnIndexOrThrow("item_extra9"));
						String clickedFolderNumber = cursor.getString(cursor.getColumnIndexOrThrow("item_extra10"));
						String clickedDateAdded = cursor.getString(cursor.getColumnIndexOrThrow("item_extra11"));
						String clickedHttpPassword = cursor.getString(cursor.getColumnIndexOrThrow("item_extra12"));
						String clickedHttpUsername = cursor.getString(cursor.getColumnIndexOrThrow("item_extra13"));
						String clickedSecondaryDbNumber = cursor.getString(cursor.getColumnIndexOrThrow("item_extra14"));
					
						MultiSelectGridFragment.loader.insertItem(clickedItemName, clickedItemHttp, clickedItemIname, clickedItemIpath, clickedItemRowColor, clickedItemTextColor, placeholderColor, clickedPlaceholderIpath, clickedId2, clickedAdvLaunch, clickedBrowserNumber, clickedPlaceholderNumber, clickedColorHex, clickedPassword, clickedToolbarNumber, clickedActiveTabNumber, clickedFolderNumber, clickedDateAdded, clickedHttpPassword, clickedHttpUsername, clickedSecondaryDbNumber, "d");  // copy the marked row to the loader, marked "d"
							
						// DELETE clicked ROW
						
						if(MultiSelectGridFragment.usePrimaryDb) {
							
							// The row's data is already in the loader before this delete, so it
							// survives until phase two reinserts it.
							MultiSelectGridFragment.primaryDb.deleteItem(clickedRowId);
							
						} else {
							
							MultiSelectGridFragment.secondaryDb.deleteItem(clickedRowId);
						}
					
						// SHIFT POSITIONS
						int shiftSource = cursor.getPosition();
						shiftSource++;
							
						if(MultiSelectGridFragment.usePrimaryDb) {
							
							MultiSelectGridFragment.primaryDb.shiftPositionsDownFrom(shiftSource);
							
						} else {
							
							MultiSelectGridFragment.secondaryDb.shiftPositionsDown(shiftSource);
						}
						
						savedCount++;
						if(savedCount == owner.bookmarkCount) {
							recursionVar = 2;
						}
						
						// Closed before the break because the next outer pass opens a fresh
						// cursor.
						cursor.close();

						break;
						
					} else {
						
						cursor.moveToNext();
					}
				}
			}
			
			// REFRESH PROGRESS FOR NEXT TOPIC
			
			Runnable refreshRunnable = new Runnable() {
				// Posted through runOnUiThread because saveChanges runs on a background thread;
				// this repeats showProgress with the phase-two message.
				public void run() {
					
					DialogFactory.showProgress(MultiSelectGridFragment.progressDialog, MultiSelectGridFragment.context, "Saving Changes", "2" + "/" + "2" + "\n\n" + "Refactoring Database");
				}
			};
			
			((Activity) MultiSelectGridFragment.context).runOnUiThread(refreshRunnable);
			
			int counter = 0;
			
			MultiSelectGridFragment.progressDialog.setProgress(0);  // reset progress bar
			
			// SAVE clicked ITEM POSITION
			
			Cursor getPositionCursor;
			
			if(MultiSelectGridFragment.usePrimaryDb) {
				
				// Read after phase one's deletes and shifts, so the value is the clicked row's
				// current position.
				getPositionCursor = MultiSelectGridFragment.primaryDb.getItemById(owner.clickedId.longValue());
				
			} else {
				
				getPositionCursor = MultiSelectGridFragment.secondaryDb.getItemById(owner.clickedId.longValue());
			}
			
			getPositionCursor.moveToFirst();
			String savePosition = getPositionCursor.getString(getPositionCursor.getColumnIndex("item_position"));
			owner.clickedPosition =  Integer.parseInt(savePosition);
			 
			// Every reinserted row gets this same target, one past the clicked row.
			int newPosition = owner.clickedPosition + 1;  // increase by 1
			
			getPositionCursor.close();
			
			// REBUILD DATABASE
			
			int max = MultiSelectGridFragment.loader.getMaxPosition();
			int recursionVar2 = 1;
			
			MultiSelectGridFragment.progressDialog.setMax(max);  // progress dialog increments for each row to refactor
			
			while(recursionVar2 == 1) {  // outer loop loads the loader rows, taking them from the last one back
				
				Cursor rebuildCursor = MultiSelectGridFragment.loader.queryAllItems();
				rebuildCursor.moveToLast();
				
				if(rebuildCursor.isBeforeFirst()) {
					
				} else {
				
				// max serves as the cursor index, so loader rows are taken from index max down to
				// 0 as max drops after each pass.
				rebuildCursor.moveToPosition(max);
				
				counter++;
				MultiSelectGridFragment.progressDialog.setProgress(counter);  // update progress bar
				
				// shift positions from the clicked position
				if(MultiSelectGridFragment.usePrimaryDb) {
					
					// Shifting first frees the slot after the clicked row, and each later insert
					// lands in that same slot and pushes earlier inserts up, so walking the loader
					// backwards keeps the original order. With loader rows X, Y, Z and max 2, Z
					// goes in first, then Y, then X, which leaves X, Y, Z after the clicked row.
					MultiSelectGridFragment.primaryDb.shiftPositionsAfter(owner.clickedPosition);
					
				} else {
					
					MultiSelectGridFragment.secondaryDb.shiftPositionsUp(owner.clickedPosition);
				}
				
				String rIhttp = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_http"));
				
				String rIname = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_name"));
				
				String rIiname = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_iname"));
				
				String rIipath = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_ipath"));
				
				String rIrowColor = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_rowcolor"));
				
				String rItextColor = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_textcolor"));
				
				// As in phase one, no placeholder color is carried over.
				String rIplaceholderColor = null;
				
				String rIplaceholderIpath = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra1"));
				
				String rIid2 = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra2"));
				
				String rIadvLaunch = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra3"));
				
				String rIbrowserNumber = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra4"));
				
				String rIplaceholderNumber = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra5"));
				
				String rIcolorHex = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra6"));
				
				String rIpassword = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra7"));
				
				String rIpriority = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra8"));
				
				String rInotes = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra9"));
				
				String rIclicks = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra10"));
				
				String rIreminderDate = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra11"));
				
				String rIhttpPassword = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra12"));
				
				String rIhttpUsername = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra13"));
				
				String rIdbLocation = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra14"));
				
				// The loader row's item_extra15 is copied back as the new row's highlight value.
				String rIhighlight = rebuildCursor.getString(rebuildCursor.getColumnIndexOrThrow("item_extra15"));
					
				if(MultiSelectGridFragment.usePrimaryDb) {
					
					MultiSelectGridFragment.primaryDb.insertItem(rIname, rIhttp, rIiname, rIipath, rIrowColor, rItextColor, rIplaceholderColor, rIplaceholderIpath, rIid2, rIadvLaunch, rIbrowserNumber, rIplaceholderNumber, rIcolorHex, rIpassword, rIpriority, rInotes, rIclicks, rIreminderDate, rIhttpPassword, rIhttpUsername, rIdbLocation, rIhighlight);
					
				} else {
					
					MultiSelectGridFragment.secondaryDb.insertItem(rIname, rIhttp, rIiname, rIipath, rIrowColor, rItextColor, rIplaceholderColor, rIplaceholderIpath, rIid2, rIadvLaunch, rIbrowserNumber, rIplaceholderNumber, rIcolorHex, rIpassword, rIpriority, rInotes, rIclicks, rIreminderDate, rIhttpPassword, rIhttpUsername, rIdbLocation, rIhighlight);
				
				}
				
				// SET POSITION OF THE NEWEST ROW
				
				if(MultiSelectGridFragment.usePrimaryDb) {
					
					// The primary handle uses getLatestRowId and the secondary uses getLastRowId
					// to find the row just inserted before moving it to newPosition.
					Long newestRowId = MultiSelectGridFragment.primaryDb.getLatestRowId();
					MultiSelectGridFragment.primaryDb.updatePosition(newestRowId, newPosition);
					
				} else {
					
					Long newestRowId1 = MultiSelectGridFragment.secondaryDb.getLastRowId();
					MultiSelectGridFragment.secondaryDb.updatePosition(newestRowId1, newPosition);
				}
				
				rebuildCursor.close();
			 
				// Last
				if(max == 0) {
					recursionVar2 = 2;
				}
				// The decrement comes after the zero check, so index 0 is still reinserted before
				// the loop ends.
				max--;
			}
			}
			
			return "dongchop";
			
			// MODE_2 DELETE BOOKMARKS
			
		} else if (MultiSelectGridFragment.mode == 1) {
			
			Cursor allItemsCursor;
			
			if(MultiSelectGridFragment.usePrimaryDb) {
				
				allItemsCursor = MultiSelectGridFragment.primaryDb.getAllByPosition();
				
			} else {
				
				allItemsCursor = MultiSelectGridFragment.secondaryDb.getAllItems();
			}
			
			int max = allItemsCursor.getCount();
			
			MultiSelectGridFragment.progressDialog.setMax(max);
			
			int counter = 0;
			
			// Going from the last row back means each shift only touches rows after the deleted
			// one, which in position order are already visited, so the item_position values of
			// rows still ahead stay as read.
			allItemsCursor.moveToLast();
			
			while(!allItemsCursor.isBeforeFirst()) {
				
				// Set before counting, so the bar shows 0 up to max minus 1.
				MultiSelectGridFragment.progressDialog.setProgress(counter);
				counter++;
				
				String rowHighlight = allItemsCursor.getString(allItemsCursor.getColumnIndex("item_extra15"));
				
				// Putting the text "null" in place of a missing value lets the equals check below
				// run on unmarked rows.
				if(rowHighlight == null) {
					rowHighlight = "null";
				}
				
				if(rowHighlight.equals("c")) {
					
					Long cloudRowId = allItemsCursor.getLong(allItemsCursor.getColumnIndex("_id"));
					String cloudRowPosition = allItemsCursor.getString(allItemsCursor.getColumnIndex("item_position"));
	
					if(MultiSelectGridFragment.usePrimaryDb) {
						
						MultiSelectGridFragment.primaryDb.deleteItem(cloudRowId);
						int cloudLastPosition = Integer.valueOf(cloudRowPosition);
						int maxPosition = MultiSelectGridFragment.primaryDb.getMaxPosition();
						
						// With positions 1 to 5, deleting 5 leaves a maximum of 4 and needs no
						// shift, while deleting 3 leaves 5 and shifts from 3.
						if(cloudLastPosition < maxPosition) {
							
						MultiSelectGridFragment.primaryDb.shiftPositionsDownFrom(cloudLastPosition);
						}
						
					} else {
						
						MultiSelectGridFragment.secondaryDb.deleteItem(cloudRowId);
						int cloudLastPosition = Integer.valueOf(cloudRowPosition);
						int maxPosition = MultiSelectGridFragment.secondaryDb.getMaxPosition();
						
						if(cloudLastPosition < maxPosition) {
							
						MultiSelectGridFragment.secondaryDb.shiftPositionsDown(cloudLastPosition);
						}
					}
				}
				
				allItemsCursor.moveToPrevious();
			}
			
			allItemsCursor.close();
			
			return "fat";
		} 
		
		return null;  // unknown mode
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		finishSave((String) result);
	}
	
	protected void finishSave(String result) {
		
		// dismiss progress dialog
		if(MultiSelectGridFragment.progressDialog != null && MultiSelectGridFragment.progressDialog.isShowing()) {
			// Closed before any reload, and only if it is still showing.
			MultiSelectGridFragment.progressDialog.dismiss();
		}
		
		// MODE_1
		if(MultiSelectGridFragment.mode == 0) {
			
			// Mode 0 only ever returns "dongchop", so this reset runs after every mode-0 save that
			// reaches here.
			if(result.equals("dongchop")) {  // result returned from saveChanges
				MultiSelectGridFragment.counterView.setText(0 +"");
			}
			
			// The loader is emptied before the list reloads.
			MultiSelectGridFragment.loader.deleteAllItems();
			
			if(MultiSelectGridFragment.highlightColor.equals("A")) {  // unmark any remaining row colors
				
				if(MultiSelectGridFragment.usePrimaryDb) {
					
				MultiSelectGridFragment.primaryDb.setAllExtra15D();
				MultiSelectGridFragment.counterView.setText(0 +"");
				
				} else {
					
				MultiSelectGridFragment.secondaryDb.markAllExtra15D();
				MultiSelectGridFragment.counterView.setText(0 +"");
				
				}
			
			FR.startLoader();
			} else {
				
				if(MultiSelectGridFragment.usePrimaryDb) {
					
					MultiSelectGridFragment.primaryDb.setAllExtra15D();
					
				} else {
					
					MultiSelectGridFragment.secondaryDb.markAllExtra15D();
				}
			
			// Only this branch sets pendingScroll before the reload; the "A" branch resets
			// counterView instead.
			MultiSelectGridFragment.pendingScroll = true;
			FR.startLoader();
				
			}
			
		} else if(MultiSelectGridFragment.mode == 1) {  // MODE_2
			
			// Mode 1 leaves the loader and the marks as they are and only reloads.
			FR.startLoader();
		}
	}
}
