/*
 * Lets the user add one named entry to a stored list, in either a local store (ItemDatabase2) or a
 * cloud store (ItemDatabase), and choose where it goes. The constructor picks the data source by
 * useCloud and shows the existing rows in an AlertDialog. It wires four entry points: add to top,
 * add to bottom, create a label and then add, or tap a row to insert after it. Each add path
 * inserts a row whose type and fields depend on mode, shows a toast and resets the SCROLL
 * preferences. It then calls commitAndClose, which stamps matching rows, updates preferences,
 * closes the shared cursor and either finishes the activity or routes onward. Static fields carry
 * the dialogs, cursor, name and origin between these callbacks.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Color;
import android.support.v7.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Extends Dialog, but the UI the user sees is the AlertDialog that the constructor builds and
 * shows. This instance is passed to the list adapter as its owner and holds the state that the
 * callbacks read.
 */
class AddToListDialog extends Dialog
{
	/**
	 * Stored position of the tapped row. The tap handler adds one to it so the new row lands
	 * directly after the tapped row.
	 */
	int itemPosition;
	/**
	 * _id of the last row from the full query in the tap handler, whose position is rewritten. It
	 * is reset to 0 before each tap insert.
	 */
	long lastItemId;
	int slotIndex;
	/**
	 * 3 builds Application rows with an icon and parent, 2 builds Preparing rows, and any other
	 * value (1 included) builds rows typed by extra1. Mode 3 also skips most of commitAndClose.
	 */
	int mode;
	/**
	 * Static, so every instance shares the last databases passed in. Each constructor call
	 * overwrites them.
	 */
	static ItemDatabase2 localDb;
	static ItemDatabase cloudDb;
	String itemName, parentType, parentId, actionLabel;
	Context context;
	boolean useCloud;
	private ListView listView;
	/**
	 * Static copy of the name being added. The callbacks read it, and commitAndClose uses it to
	 * find the rows to stamp.
	 */
	static String currentItemName;
	LinearLayout.LayoutParams layoutParams;
	/**
	 * Static cursor over the rows shown. After a non-empty query it is replaced by a MergeCursor
	 * with two padding rows. The label Cancel button and commitAndClose close it.
	 */
	private static Cursor itemCursor;
	private ItemCursorAdapter3 adapter;
	/**
	 * Static handle to the shown list dialog, so the tap handler, the label button and
	 * commitAndClose can dismiss it.
	 */
	static AlertDialog listDialog = null;
	static AlertDialog labelDialog = null;
	private final String donkeyTag = "allDonkeys";
	View rootView;
	String heading, extraText, preparingLabel, labelText, labelType;
	TextView titleView;
	/**
	 * 1 when the query returned null or no rows. In that case a message replaces the list in the
	 * dialog.
	 */
	private int emptyFlag;
	/**
	 * Label validation: validationState 2 means empty or duplicate input, and duplicateFlag 5
	 * means a row with that label name already exists. Both are reset to 0 on each Add press.
	 */
	int validationState, duplicateFlag;
	/**
	 * Static copy of lastActivity. "a" makes commitAndClose finish the host activity; any other
	 * value calls ScreenRouter.routeByCode().
	 */
	private static String origin;
	String spareTextO, spareTextP, spareTextQ, spareTextR;
	
	/**
	 * extra1 is the row type for mode 1 and other modes, or the value of the twelfth insert field
	 * for mode 2. extra2 and extra3 become parentType and parentId for modes 1 and 3, but only
	 * mode 3 writes them into rows. displayHeightPx sets the list height and is captured so the
	 * label Cancel path can rebuild the dialog with the same arguments.
	 */
	public AddToListDialog(Context context, String itemName, boolean useCloud, ItemDatabase cloudDatabase, ItemDatabase2 localDatabase, 
			final int displayHeightPx, int mode, final String extra1, String action, String lastActivity, 
			String extra2, String extra3)
	{
		super(context, R.style.myBackgroundStyle);
		this.itemName = itemName;
		this.actionLabel = action;
		this.cloudDb = cloudDatabase;
		this.localDb = localDatabase;
		currentItemName = itemName;
		labelText = null;
		labelType = null;
		validationState = 0;
		preparingLabel = null;
		spareTextO = null;
		spareTextP = null;
		spareTextQ = null;
		spareTextR = null;
		emptyFlag = 0;
		this.origin = lastActivity;
		lastItemId = 0;
		duplicateFlag = 0;
		this.useCloud = useCloud;
		this.context = context;
		this.extraText = null;
		this.mode = mode;
		// Mode-specific setup: mode 1 replaces the action label with the R.string.ebut text. Mode
		// 2 loads the R.string.pa text, which becomes both the third field of Preparing rows and
		// the stamp written in commitAndClose.
		if(this.mode == 3){
			parentType = extra2;
			parentId = extra3;
		}
		if(this.mode == 1){
			parentType = extra2;
			parentId = extra3;
			actionLabel = context.getResources().getString(R.string.ebut);
		}
		if(this.mode == 2){
			preparingLabel = context.getResources().getString(R.string.pa);
		}
		// The chosen source's query fills the static cursor that the list adapter reads.
		if (useCloud) {
				itemCursor = cloudDb.queryWithExtra1();
		}else{
			itemCursor = localDb.getItemsWithExtra1();
		}
		
		android.app.AlertDialog.Builder listDialogBuilder = 
		        new android.app.AlertDialog.Builder(new ContextThemeWrapper(context, R.style.myBackgroundStyle));

		LayoutInflater inflater = LayoutInflater.from(context);
		View listContainer = inflater.inflate(R.layout.item_list, 
		        null, false);
		ViewGroup scrollContainer = new android.widget.ScrollView(context);
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setPadding(20, 20, 20, 20);
		
		emptyFlag = 0;
		if(itemCursor == null || itemCursor.getCount()==0){
			emptyFlag = 1;
		}else{
			// Two blank rows sit above the real items in the list
			MatrixCursor dummyCursor = new MatrixCursor(new String[] { "_id", "item_name" });
			// Their negative _id values are what the tap handler's id >= 0 check filters out, so
			// tapping a padding row does nothing.
			dummyCursor.addRow(new String[] { "-1", " " });
			dummyCursor.addRow(new String[] { "-2", " " });
			Cursor[] cursors = {dummyCursor, itemCursor};
			itemCursor = new MergeCursor(cursors);
		}
		listView = (ListView)listContainer.findViewById(R.id.lv);
		
		listView.setBackgroundColor(Color.GRAY);
		adapter = new ItemCursorAdapter3(this, context, itemCursor, R.layout.item_list);
		listView.setAdapter(adapter);
		LinearLayout listViewLayout = (LinearLayout)listContainer.findViewById(R.id.ll);
		listViewLayout.setBackgroundColor(Color.GRAY);
		// The list and its container both get half the display height; for example, 1920 px gives
		// a 960 px list. The scroll view around the layout handles any overflow.
		LinearLayout.LayoutParams listViewParams = 
		        new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.MATCH_PARENT,
		                displayHeightPx / 2);
		listView.setLayoutParams(listViewParams);
		listViewLayout.setLayoutParams(listViewParams);
		rootLayout.addView(listViewLayout);
		
		
		// With no rows, only the message goes into the scroll view, so the list built above is
		// never placed on screen. The three buttons are still added and still work.
		if (emptyFlag == 1) {
		    TextView defaultMessage = new TextView(context);
		    defaultMessage.setText("As you add labels, they will appear hear for real-time sorting");
		    defaultMessage.setTextSize(26);
		    defaultMessage.setTextColor(Color.WHITE);
		    defaultMessage.setGravity(Gravity.CENTER_HORIZONTAL);
		    scrollContainer.addView(defaultMessage);
		    listDialogBuilder.setView(scrollContainer);
		} else{
			scrollContainer.addView(rootLayout);
			listDialogBuilder.setView(scrollContainer);
		}
		// Neutral button: makes room at the top and then inserts there. The cloud store calls
		// shiftAllPositions and the local store calls shiftAllPositionsUp before insertItemAtTop.
		// Row fields follow mode, as in the other add paths.
		listDialogBuilder.setNeutralButton("ADD TO\nTOP", 
			    new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(final DialogInterface parentDialog, int buttonId) {
			        	// Mode 3 reads the icon chosen in AddApplicationFragment at click time,
			        	// not when the dialog was built.
			        	if (mode == 3) {
			                String selectedIcon = AddApplicationFragment.getSelectedIconData();
			                if (useCloud) {
			                    cloudDb.shiftAllPositions();
			                    cloudDb.insertItemAtTop(currentItemName, "Application", selectedIcon, "b", "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                            null, parentType, parentId,
			                            null, null, null, null, null, null, null, null);
			                } else {
			                    localDb.shiftAllPositionsUp();
			                    localDb.insertItemAtTop(currentItemName, "Application", selectedIcon, "b", "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys",
			                            "allDonkeys", null, parentType, parentId,
			                            null, null, null, null, null, null, null, null);
			                }

			                showAddedMessage(currentItemName);
			                resetScrollPrefs(context);

			            } else if (mode == 2) {
			                if (useCloud) {
			                    cloudDb.shiftAllPositions();
			                    cloudDb.insertItemAtTop(currentItemName, "Preparing", preparingLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                            extra1, null, null, "x", null, null, null, null, null, null, null);
			                } else {
			                    localDb.shiftAllPositionsUp();
			                    localDb.insertItemAtTop(currentItemName, "Preparing", preparingLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                            extra1, null, null, "x", null, null, null, null, null, null, null);
			                }

			                showAddedMessage(currentItemName);
			                resetScrollPrefs(context);

			            } else {
			                if (useCloud) {
			                    cloudDb.shiftAllPositions();
			                    cloudDb.insertItemAtTop(currentItemName, extra1, actionLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                            null, null, null, "x", null, null, null, null, null, null, null);
			                } else {
			                    localDb.shiftAllPositionsUp();
			                    localDb.insertItemAtTop(currentItemName, extra1, actionLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                            null, null, null, "x", null, null, null, null, null, null, null);
			                }

			                showAddedMessage(currentItemName);
			                resetScrollPrefs(context);
			            }
			        	// parentDialog is the list dialog that owns this button. Dismissal is
			        	// guarded and any exception is ignored, so commitAndClose still runs.
			        	if(parentDialog != null && ((Dialog) parentDialog).isShowing()) {
						    try {
						        parentDialog.dismiss();
						    } catch(Exception ignored) {
						    }
						}
			        	commitAndClose();
				    }
				});
		// Positive button: appends with insertItem and shifts no positions. Otherwise it uses the
		// same mode branches as the top button.
		listDialogBuilder.setPositiveButton("ADD TO\nBOTTOM", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(final DialogInterface parentDialog, int buttonId) {
			    	if (mode == 3) {
			        	String selectedIcon = AddApplicationFragment.getSelectedIconData();

			            if (useCloud) {
			                cloudDb.insertItem(currentItemName, "Application", selectedIcon, "b", "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                        null, parentType, parentId,
			                        null, null, null, null, null, null, null, null);
			            } else {
			                localDb.insertItem(currentItemName, "Application", selectedIcon, "b", "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                        null, parentType, parentId,
			                        null, null, null, null, null, null, null, null);
			            }

			            showAddedMessage(currentItemName);
			            resetScrollPrefs(context);

			        } else if (mode == 2) {
			            if (useCloud) {
			                cloudDb.insertItem(currentItemName, "Preparing", preparingLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                        extra1, null, null, "x", null, null, null, null, null, null, null);
			            } else {
			                localDb.insertItem(currentItemName, "Preparing", preparingLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                        extra1, null, null, "x", null, null, null, null, null, null, null);
			            }

			            showAddedMessage(currentItemName);
			            resetScrollPrefs(context);

			        } else {
			            if (useCloud) {
			                cloudDb.insertItem(currentItemName, extra1, actionLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                        null, null, null, "x", null, null, null, null, null, null, null);
			            } else {
			                localDb.insertItem(currentItemName, extra1, actionLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                        null, null, null, "x", null, null, null, null, null, null, null);
			            }

			            showAddedMessage(currentItemName);
			            resetScrollPrefs(context);
			        }
			        if(parentDialog != null && ((Dialog) parentDialog).isShowing()) {
					    try {
					        parentDialog.dismiss();
					    } catch(Exception ignored) {
					    }
					}
			        commitAndClose();
			    }
			});
		
		// Negative button: closes the list and asks for a label name in a second dialog. Cancel
		// rebuilds the list dialog, and Add creates the label and then appends the item.
		listDialogBuilder.setNegativeButton("ADD\nLabel", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(final DialogInterface parentDialog, int buttonId) {
		        if (listDialog != null && listDialog.isShowing()) {
		            try {
		                listDialog.dismiss();
		            } catch (Exception e) {
		                // Silenced
		            }
		        }
		        AlertDialog.Builder labelBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.myBackgroundStyle));

		        LinearLayout labelLayout = new LinearLayout(context);
		        labelLayout.setOrientation(LinearLayout.VERTICAL);
		        labelLayout.setPadding(20, 20, 20, 20);

		        TextView labelMessage = new TextView(context);
		        labelMessage.setText("Enter Label Name");
		        labelMessage.setTextSize(16);
		        labelMessage.setTextColor(Color.WHITE);
		        labelMessage.setGravity(Gravity.CENTER_HORIZONTAL);

		        EditText labelInput = new EditText(context);
		        labelInput.setTextColor(Color.WHITE);

		        labelLayout.addView(labelMessage);
		        labelLayout.addView(labelInput);
		        labelBuilder.setView(labelLayout);

		        labelBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                // The old cursor is closed because the new instance re-queries and
		                // replaces the static cursor. Mode 3 is rebuilt with extra1 fixed to
		                // "Application" and the action to "AA". Other modes reuse extra1 and
		                // actionLabel with no parent values.
		                if (itemCursor != null) {
		                    itemCursor.close();
		                }
		                if (mode == 3) {
		                    new AddToListDialog(context, currentItemName, useCloud, cloudDb, localDb, displayHeightPx, mode, "Application", "AA", lastActivity, parentType, parentId);
		                } else {
		                    new AddToListDialog(context, currentItemName, useCloud, cloudDb, localDb, displayHeightPx, mode, extra1, actionLabel, lastActivity, null, null);
		                }
		            }
		        });
		        labelBuilder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                labelText = labelInput.getText().toString();
		                labelType = "label";
		                duplicateFlag = 0;
		                validationState = 0;

		                // An empty name sets validationState 2, which skips the duplicate query
		                // and every insert below.
		                if (labelInput.getText().toString().length() == 0) {
		                    ToastHelper.showLongToast(context, "Please enter a label");
		                    validationState = 2;
		                }

		                if (validationState == 0) {
		                    Cursor labelCursor;
		                    if (useCloud) {
		                        labelCursor = cloudDb.queryLabelByName(labelText);
		                    } else {
		                        labelCursor = localDb.getItemsByNameAndLabel(labelText);
		                    }

		                    // Any row returned for this name marks a duplicate. The cursor is
		                    // closed in either case.
		                    if (labelCursor.moveToFirst() && labelCursor.getCount() != 0) {
		                        duplicateFlag = 5;
		                    }
		                    labelCursor.close();
		                }

		                if (duplicateFlag > 0) {
		                    validationState = 2;
		                    ToastHelper.showLongToast(context, "Label Duplicate");

		                } else if (duplicateFlag == 0 && validationState == 0) {
		                    // The "namNum" preference, "0" if unset, is written into the new label
		                    // row's seventeenth field.
		                    SharedPreferences prefs = context.getSharedPreferences("namNum", Context.MODE_PRIVATE);
		                    String namNum = prefs.getString("namNum", "0");

		                    // The label row is typed "label" and marked "group" in its eighth
		                    // field, while item rows carry "child" in their ninth.
		                    if (useCloud) {
		                        cloudDb.insertItem(labelText, labelType, "label", null, "allDonkeys", "allDonkeys", null, "group", null, null, null, null, null, null, "x", null, namNum, null, null, null, null, null);
		                    } else {
		                        localDb.insertItem(labelText, labelType, "label", null, "allDonkeys", "allDonkeys", null, "group", null, null, null, null, null, null, "x", null, namNum, null, null, null, null, null);
		                    }

		                    // After the label row, the item is appended rather than placed at the
		                    // top, with fields chosen by mode as in the bottom button.
		                    if (mode == 3) {
		                        String selectedIcon = AddApplicationFragment.getSelectedIconData();
		                        if (useCloud) {
		                            cloudDb.insertItem(currentItemName, "Application", selectedIcon, "b", "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys", null, parentType, parentId, null, null, null, null, null, null, null, null);
		                        } else {
		                            localDb.insertItem(currentItemName, "Application", selectedIcon, "b", "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys", null, parentType, parentId, null, null, null, null, null, null, null, null);
		                        }

		                        showAddedMessage(currentItemName);
		                        resetScrollPrefs(context);

		                    } else if(mode == 2){
		                        if (useCloud) {
		                            cloudDb.insertItem(currentItemName, "Preparing", preparingLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys", extra1, null, null, "x", null, null, null, null, null, null, null);
		                        } else {
		                            localDb.insertItem(currentItemName, "Preparing", preparingLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys", extra1, null, null, "x", null, null, null, null, null, null, null);
		                        }

		                        showAddedMessage(currentItemName);
		                        resetScrollPrefs(context);

		                    } else{
		                    	if (useCloud) {
				                    cloudDb.insertItem(currentItemName, extra1, actionLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
				                            null, null, null, "x", null, null, null, null, null, null, null);
				                } else {
				                    localDb.insertItem(currentItemName, extra1, actionLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
				                            null, null, null, "x", null, null, null, null, null, null, null);
				                }

				                showAddedMessage(currentItemName);
				                resetScrollPrefs(context);
		                    }
		                    // Runs only on the valid path. After an error toast, the label dialog
		                    // closes on the button press and nothing is added.
		                    commitAndClose();
		                }
		            }
		        });

		        // Kept in the static field. The soft keyboard is requested as soon as the dialog
		        // appears.
		        labelDialog = labelBuilder.create();
		        labelDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		        labelDialog.show();
		    }
		});

		// Tapping a row inserts the item directly after it. The handler reads the tapped row's
		// position, shifts the rows from there, appends the new row, and then moves the last row
		// to position + 1.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			    if(id >= 0) {
			        Cursor positionCursor;
			        if (useCloud) {
			            positionCursor = cloudDb.getItemById(id);
			            // The cursor from getItemById is read at once without being moved, so this
			            // depends on that cursor already sitting on its row.
			            itemPosition = positionCursor.getInt(positionCursor.getColumnIndex("item_position"));
			            cloudDb.shiftPositionsAfter(itemPosition);
			        } else {
			            positionCursor = localDb.getItemById(id);
			            itemPosition = positionCursor.getInt(positionCursor.getColumnIndex("item_position"));
			            localDb.shiftPositionsUp(itemPosition);
			        }
			        
			        lastItemId = 0;
			        
			        // Same mode branches as the bottom button, except that the mode 3 row passes
			        // null instead of "b" in its fourth field.
			        if (mode == 3) {
			            String selectedIcon = AddApplicationFragment.getSelectedIconData();
			            if (useCloud) {
			                cloudDb.insertItem(currentItemName, "Application", selectedIcon, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                        null, parentType, parentId,
			                        null, null, null, null, null, null, null, null);
			            } else {
			                localDb.insertItem(currentItemName, "Application", selectedIcon, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys",
			                        null, parentType, parentId,
			                        null, null, null, null, null, null, null, null);
			            }

			            showAddedMessage(currentItemName);
			            resetScrollPrefs(context);

			        } else if (mode == 2) {
			            if (useCloud) {
			                cloudDb.insertItem(currentItemName, "Preparing", preparingLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys",
			                        "allDonkeys", extra1, null, null, "x", null, null, null, null, null, null, null);
			            } else {
			                localDb.insertItem(currentItemName, "Preparing", preparingLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys",
			                        "allDonkeys", extra1, null, null, "x", null, null, null, null, null, null, null);
			            }

			            showAddedMessage(currentItemName);
			            resetScrollPrefs(context);

			        } else {
			            if (useCloud) {
			                cloudDb.insertItem(currentItemName, extra1, actionLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys",
			                        "allDonkeys", null, null, null, "x", null, null, null, null, null, null, null);
			            } else {
			                localDb.insertItem(currentItemName, extra1, actionLabel, null, "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys",
			                        "allDonkeys", null, null, null, "x", null, null, null, null, null, null, null);
			            }

			            showAddedMessage(currentItemName);
			            resetScrollPrefs(context);
			        }

			        // Move the newly added (last) item right after the tapped one
			        itemPosition += 1;
			        // Example: tapping a row at position 4 stores 4, the shift runs from 4, and
			        // the appended row gets position 5. This depends on the new row sorting last
			        // in getAllByPosition or getAllItems.
			        Cursor lastItemCursor;
			        if (useCloud) {
			            lastItemCursor = cloudDb.getAllByPosition();
			            if (lastItemCursor != null && lastItemCursor.getCount() > 0) {
			                lastItemCursor.moveToLast();
			                lastItemId = lastItemCursor.getLong(lastItemCursor.getColumnIndex("_id"));
			                cloudDb.updatePosition(lastItemId, itemPosition);
			            }
			        } else {
			            lastItemCursor = localDb.getAllItems();
			            if (lastItemCursor != null && lastItemCursor.getCount() > 0) {
			                lastItemCursor.moveToLast();
			                lastItemId = lastItemCursor.getLong(lastItemCursor.getColumnIndex("_id"));
			                localDb.updatePosition(lastItemId, itemPosition);
			            }
			        }

			        // Both cursors are closed before the dialog is dismissed, because
			        // commitAndClose runs its own query.
			        positionCursor.close();
			        
			        lastItemCursor.close();
			        if (listDialog != null && listDialog.isShowing()) {
					    try {
					        listDialog.dismiss();
					    } catch(Exception ignored) {
					    }
					}
			        commitAndClose();
			    }
			}
		});

		// show() creates and displays the dialog in one step. The handle is kept so the callbacks
		// above can dismiss it.
		listDialog = listDialogBuilder.show();

	}
	
	/**
	 * Finishes an add. For modes other than 3, it updates preferences, starts AutoMaps for mode 2,
	 * stamps every row named currentItemName and sets "y" to "a". For every mode, it then
	 * dismisses the list, closes the static cursor and leaves according to origin.
	 */
	final void commitAndClose(){
		if(listDialog != null){
			if(listDialog.isShowing()){
			}
		}
		if(mode != 3){
			// The three writes happen only when "iw" is "A" (also its default) and "Zi" equals
			// "cI". Each write uses its own editor and commits synchronously.
			if(context.getSharedPreferences("y", Context.MODE_PRIVATE).getString("iw", "A").equals("A")){
				if(context.getSharedPreferences("y", Context.MODE_PRIVATE).getString("Zi", "dI").equals("cI")){
					SharedPreferences.Editor editor2 = context.getSharedPreferences("y", Context.MODE_PRIVATE).edit();
					editor2.putString("aB", currentItemName);
					editor2.commit();
					final SharedPreferences.Editor editor = context.getSharedPreferences("y", Context.MODE_PRIVATE).edit();
					editor.putString("d99", "3");
					editor.commit();
					final SharedPreferences.Editor editor3 = context.getSharedPreferences("y", Context.MODE_PRIVATE).edit();
					editor3.putString("d", "1");
					editor3.commit();
				}
			}
			// A map link ("Preparing") is resolved by AutoMaps, started as the import paths start it.
			if(mode == 2){
				// Both values are committed before startService is called.
				context.getSharedPreferences("y", Context.MODE_PRIVATE).edit().putString("Zi", "cI").putInt("AM", 0).commit();
				context.startService(new Intent(context, AutoMaps.class));
			}

		// Scans all rows. Every row whose item_name matches, including older rows with the same
		// name, gets its third update field set.
		Cursor getItemCursor;
		if (useCloud){
			getItemCursor = cloudDb.getAllByPosition();
		} else {
			getItemCursor = localDb.getAllItems();
		}
		long cursorId2;
		getItemCursor.moveToPosition(-1);

		while (getItemCursor.moveToNext()) {
		    if (getItemCursor.getString(getItemCursor.getColumnIndexOrThrow("item_name")).equals(currentItemName)) {

		        // _id is read as text and parsed to a long for updateItem.
		        cursorId2 = Long.parseLong(getItemCursor.getString(getItemCursor.getColumnIndexOrThrow("_id")));
		        
		        // Stamp value: "a" by default, the preparing label for mode 2, and the action
		        // label (the R.string.ebut text) for mode 1. Mode 3 never reaches this code.
		        String whichTimeStamp = "a";
		        
		        if(mode == 2){
		        	whichTimeStamp = preparingLabel;
		        }
		        if(mode == 1){
		        	whichTimeStamp = actionLabel;
		        }
		        
		        if (useCloud) {
		            cloudDb.updateItem(cursorId2, null, null, whichTimeStamp, null, null, null, null, null, null, null, null, null, null,
		                    null, null, null, null, null, null, null, null, null);
		        } else {
		            localDb.updateItem(cursorId2, null, null, whichTimeStamp, null, null, null, null, null, null, null, null, null, null,
		                    null, null, null, null, null, null, null, null, null);
		        }
		    }
		}
		// Written after the stamping loop and committed synchronously. Like the scan, it sits
		// inside the mode != 3 block.
		SharedPreferences.Editor editor = context.getSharedPreferences("y", Context.MODE_PRIVATE).edit();
		editor.putString("y", "a");
		editor.commit();
		getItemCursor.close();
		}
		// For every mode, the list dialog is dismissed here if it is still showing; a button
		// callback may already have dismissed it.
		if (listDialog != null && listDialog.isShowing()) {
		    try {
		        listDialog.dismiss();
		    } catch (Exception ignored) {
		    }
		}
		
		// Closes the static cursor the adapter was reading, after the list dialog is gone.
		itemCursor.close();
		
		// Origin "a" finishes the context, which the cast requires to be an Activity. Any other
		// origin calls ScreenRouter.routeByCode().
		if(origin.equals("a")){
			((Activity) context).finish();
		}else{
			ScreenRouter.routeByCode();
		}
	}
	/**
	 * Short toast naming the added item. Every add path calls it before resetScrollPrefs.
	 */
	final void showAddedMessage(String itemName) {
	    String msg = itemName + " has been added to your list";
	    ToastHelper.showShortToast(context, msg);
	}
	/**
	 * In the SCROLL file, writes 999999 to "a" and "b" as longs and to "c" as an int, and 0 to
	 * "Top". It commits synchronously, so readers see the values at once. Being static, it needs
	 * only a Context.
	 */
	static void resetScrollPrefs(Context context) {
	    SharedPreferences.Editor editor = context.getSharedPreferences("SCROLL", Context.MODE_PRIVATE).edit();
	    Long resetVal = 999999L;
	    editor.putLong("a", resetVal);
	    editor.putLong("b", resetVal);
	    editor.putInt("c", 999999);
	    editor.putLong("Top", 0);
	    editor.commit();
	}

}
