/*
 * Builds the "Advanced" screen as an expandable list whose rows either expand or act as buttons
 * that open other screens and dialogs. onCreateView reads the boolean "a" from the "FONT"
 * preferences (default true), and that one flag picks the 10-title or 8-title list, which database
 * helper to fetch, which rows get children and what each row position does on click. The list data
 * is built from the titles, then handed to a SettingsExpandableAdapter. The list view is held in a
 * static field so the static collapseAllGroups can reach it; it stays null until onCreateView has
 * run.
 */
package melberen.gambrell.freegb;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvancedFragment extends Fragment {

	/**
	 * Assigned in onCreateView and read by both collapseAllGroups and the expand listener.
	 */
	static ExpandableListView optionsList;
	/**
	 * Maps a group title string to its child list; only the two expandable groups get an entry.
	 */
	private HashMap childItems;
	/**
	 * Equals groupTitles.length, so it is 10 when useAltLayout is true and 8 otherwise.
	 */
	private int groupCount;
	ItemDatabase primaryHelper;
	ItemDatabase2 secondaryHelper;
	Context context;
	private static View rootView;
	private SettingsExpandableAdapter adapter;
	private String optionLabel1;
	String optionLabel2;
	private List groupItems;
	private String[] groupTitles;
	private String optionLabel3, optionLabel4, optionLabel5, optionLabel6, lockerLabel,
			optionLabel7, optionLabel8;
	boolean useAltLayout;

	/**
	 * Needs groupTitles, groupCount and childItems set first. With the alt layout, positions 2 and
	 * 6 hold "Control Panel" and lockerLabel; with the other layout those two titles sit at 2 and
	 * 4. These are the same positions the group click listener treats as expandable.
	 */
	private void buildGroupData() {
		groupItems = new ArrayList();

		for (int i = 0; i < groupCount; i++) {
			String newGroup = groupTitles[i];
			groupItems.add(newGroup);
		}

		List child1 = new ArrayList();
		child1.add("All Defaults");

		List child2 = new ArrayList();
		child2.add("All Defaults2");

		if (useAltLayout) {
			childItems.put(groupItems.get(2), child1);

			childItems.put(groupItems.get(6), child2);
		} else {
			childItems.put(groupItems.get(2), child1);

			childItems.put(groupItems.get(4), child2);
		}
	}
	
	/**
	 * Only positions 1 through 10 (i + 1) are checked, so position 0 is never collapsed here.
	 */
	public static void collapseAllGroups() {
		int collapsedCount = 0;

		for (int i = 0; i < 10; i++) {
			final int group = i + 1;
			if (optionsList.isGroupExpanded(group)) {
				optionsList.collapseGroup(group);
				collapsedCount++;
			}
		}
		// nothing was open to collapse, so let the router go on
		if (collapsedCount == 0) {
			ScreenRouter.routeByCode();
		}
		
	}

	/**
	 * Reads the current home screen name from "hzx" in the "FONT" preferences, defaulting to
	 * "Bookmarks". Save writes the new name back to that key, then dismisses the dialog and calls
	 * applyFontMode2.
	 */
	final void showRenameDialog() {
		AlertDialog.Builder dialogBuilder = DialogFactory.createBuilder(context);
		ImageView icon1 = new ImageView(context);
		icon1.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
				R.drawable.menubutton, null));
		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.setPadding(20, 20, 20, 20);

		// HEADER
		TextView headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER_HORIZONTAL);
		headerText.setText("RENAME HOMESCREEN");
		headerText.setBackgroundColor(Color.BLACK);
		headerText.setTextColor(Color.WHITE);
		headerText.setTextSize(28);

		dialogBuilder.setCustomTitle(headerText);
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences nameArrayElement = context.getSharedPreferences("FONT", 0);

		final String groupToRename = nameArrayElement.getString("hzx","Bookmarks");

		final EditText changeFolderName = new EditText(context);
		// Caps input at 15 characters, the same limit the info line below tells the user.
		changeFolderName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		changeFolderName.setHint("Currnet name: " + groupToRename);
		changeFolderName.setHintTextColor(Color.LTGRAY);
		changeFolderName.setTextColor(Color.WHITE);
		changeFolderName.setGravity(Gravity.CENTER_HORIZONTAL);
		changeFolderName.requestFocus();
		changeFolderName.setTextSize(18);
		headerLayout.addView(changeFolderName);

		TextView infoView = new TextView(context);
		infoView.setText("Max Characters = 15");
		infoView.setTextColor(Color.WHITE);
		infoView.setGravity(Gravity.CENTER_HORIZONTAL);
		infoView.setTextSize(14);
		headerLayout.addView(infoView);

		Button renameButton = new Button(context);
		renameButton.setText("Save");
		renameButton
				.setBackground(ResourcesCompat.getDrawable(context.getResources(),
						R.drawable.nemr, null));
		renameButton.setTextColor(Color.WHITE);

		renameButton.setGravity(Gravity.CENTER);
		headerLayout.addView(renameButton);

		renameButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				String newName = changeFolderName.getText().toString();
				final String javaString;
				// An empty field stores "Bookmarks", so the key never holds an empty string.
				// Whitespace-only text is not empty, so it is saved as typed.
				if (newName.length() == 0) {
					javaString = "Bookmarks";

				} else {
					javaString = newName;
				}

				SharedPreferences nameArrayElement = context
						.getSharedPreferences("FONT", 0);
				SharedPreferences.Editor nameArrayElementEditor = nameArrayElement
						.edit();
				nameArrayElementEditor.putString("hzx", javaString);
				// commit writes synchronously, so the new name is stored before the dialog closes
				// and applyFontMode2 runs.
				nameArrayElementEditor.commit();

				DialogFactory.dismissDialog();
				ScreenNavigator.applyFontMode2(context);
			}

		});

		DialogFactory.showScrollDialog(dialogBuilder, headerLayout,
				7, null, context);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = FR.getAppContext();
		FR.navigateTo("AC");
		
		ScreenRouter.setActionBarTitle("Advanced", context);
		
		rootView = inflater.inflate(R.layout.ac, container, false);
		SharedPreferences font = context.getSharedPreferences("FONT", 0);
		// A missing key counts as true, so the 10-row layout is used by default.
		useAltLayout = font.getBoolean("a", true);
		
		ViewVisibilityHelper.applyVisibility(context, rootView, useAltLayout);
		ThemeApplier.applyTheme(context, useAltLayout, 0);
		
		// Only one helper is fetched; the other stays null, and both are passed to
		// showDeleteAllDialog later.
		if (useAltLayout) {
			primaryHelper = DatabaseFactory.getDatabase(primaryHelper, context);
		} else {
			secondaryHelper = DatabaseFactory.getDatabase(secondaryHelper,
					context);
		}
		optionLabel1 = context.getResources().getString(R.string.a75);
		optionLabel2 = context.getResources().getString(R.string.a77);
		optionLabel3 = context.getResources().getString(R.string.a78);
		optionLabel4 = context.getResources().getString(R.string.a79);
		optionLabel5 = context.getResources().getString(R.string.a80);
		optionLabel6 = context.getResources().getString(R.string.a81);
		optionLabel7 = context.getResources().getString(R.string.a82);
		optionLabel8 = context.getResources().getString(R.string.a83);
		lockerLabel = "Locker";
		SharedPreferences prefs = context.getSharedPreferences("FONT", 0);
		int getMode = prefs.getInt("ab", 0);
		// Mode 6 opens ChangeImageDialog as soon as the view is created, before the list is built.
		if (getMode == 6) {
			new ChangeImageDialog(context, "AC");
		}
		// Array order fixes the click actions. In the alt layout, position 8 (optionLabel7) opens
		// the rename dialog and position 9 (optionLabel2) opens delete-all. In the 8-row layout
		// those titles shift to 6 and 7.
		if (useAltLayout) {
			groupTitles = new String[] { optionLabel8, optionLabel1,
					"Control Panel", optionLabel3, optionLabel4, optionLabel5,
					lockerLabel, optionLabel6, optionLabel7, optionLabel2 };

		} else {
			groupTitles = new String[] { optionLabel8, optionLabel1,
					"Control Panel", optionLabel4, lockerLabel, optionLabel6,
					optionLabel7, optionLabel2 };
		}
		groupCount = groupTitles.length;

		// get the listview
		optionsList = (ExpandableListView) rootView.findViewById(R.id.lv);

		ConfigurationHandler.styleListView(null,  context, optionsList, null);
		

		// preparing list data
		childItems = new HashMap();
		// Has to follow the assignments to groupTitles, groupCount and childItems above, since
		// buildGroupData reads all three.
		buildGroupData();

		adapter = new SettingsExpandableAdapter(context, groupItems,
				childItems, useAltLayout, "AC");

		optionsList.setAdapter(adapter);
		optionsList.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				// the expandable groups only scroll into view; the others act as buttons
				if (groupPosition == 2) {
					parent.smoothScrollToPosition(2);
					parent.smoothScrollToPositionFromTop(2,0,5);

					parent.isGroupExpanded(groupPosition);
				} else
					if (useAltLayout && groupPosition == 6) {
					parent.smoothScrollToPositionFromTop(6,0,5);

					parent.isGroupExpanded(groupPosition);
				} else if (!useAltLayout && groupPosition == 4) {
					parent.smoothScrollToPositionFromTop(4,0,5);

					parent.isGroupExpanded(groupPosition);
				} 
				else{
					// Only the alt layout realigns the header text; both layouts highlight the
					// row.
					if (useAltLayout) {

						TextView t = (TextView) v
								.findViewById(R.id.lblListHeader);
						t.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
						ItemHighlighter.highlight(v);
						
						if (groupPosition == 0) {
							v.performClick();
							ScreenNavigator.openNamedScreen12("ac");
						}
						if (groupPosition == 1) {
							v.performClick();
							ScreenNavigator.openScreen14();
							
						}
						if (groupPosition == 3) {
							v.performClick();
							ScreenNavigator.openScreen15();
							
						}
						if (groupPosition == 4) {
							v.performClick();
							ScreenNavigator.openScreen29();
							
						}
						// Unlike the other rows, this one opens the image dialog without calling
						// performClick first.
						if (groupPosition == 5) {
						
							new ChangeImageDialog(context, "AC");
							
						}

						if (groupPosition == 7) {
							v.performClick();
							ScreenNavigator.openScreen40();
							
						}

						// RENAME
						if (groupPosition == 8) {
							v.performClick();
							showRenameDialog();
							
						}
						// DELETE ALL
						if (groupPosition == 9) {
							v.performClick();
							DialogFactory.showDeleteAllDialog(context, useAltLayout,
									primaryHelper, secondaryHelper, optionLabel2);
						}
					} else {
						// In this layout, clicking position 0 only highlights the row, and the
						// click is still consumed.
						ItemHighlighter.highlight(v);
						
						if (groupPosition == 1) {
							v.performClick();
							ScreenNavigator.openScreen14();
							
						}
						if (groupPosition == 3) {
							v.performClick();
							ScreenNavigator.openScreen29();
							
						}
						if (groupPosition == 5) {
							v.performClick();
							ScreenNavigator.openScreen40();
							
						}
						// RENAME
						if (groupPosition == 6) {
							v.performClick();
							showRenameDialog();
							
						}
						// DELETE ALL
						if (groupPosition == 7) {
							v.performClick();
							DialogFactory.showDeleteAllDialog(context, useAltLayout,
									primaryHelper, secondaryHelper, optionLabel2);
						}
					}
				return true;
			
				}
				return false;
			}
		});

		optionsList.setOnGroupExpandListener(new OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapse the expanded group, if not same
				// as the new group to expand
				for (int i = 0; i < 10; i++) {
					final int group = i + 1;
					if (group != groupPosition) {
						optionsList.collapseGroup(group);
					}
				}
			}

		});

		optionsList.setOnGroupCollapseListener(new OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});

		// Listview on child click listener
		optionsList.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				// Returning false leaves child clicks to the list's default handling.
				return false;
			}
		});

		return rootView;

	}

	@Override
	public void onResume() {

		
		// ActivityTracker.resume runs before super.onResume, and onPause likewise calls
		// ActivityTracker.pause before super.onPause.
		ActivityTracker.resume(context);
		super.onResume();

	}

	@Override
	public void onPause() {

		ActivityTracker.pause(context);
		super.onPause();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

}
