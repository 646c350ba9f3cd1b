/*
 * Shows an item's current name in a text field and offers three buttons: save the new name,
 * cancel, or delete the item. onCreateView reads the item's _id, name, link and item_position from
 * the selected row once. It keeps them in fields and final locals that the click listeners use
 * later. The link decides linkType, which sets the title, the empty-name message and the arguments
 * passed to updateItem. Every button ends by reading the "d"/"de" preference to choose between
 * applyFontMode2 and applyFontMode1.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

/**
 * Edits the name of the item at the row index given by FR.getLastPage(), or deletes it.
 * The "FONT"/"a" preference decides which database is read and written.
 */
public class EditLabelFragment extends Fragment{
	private static View rootView;
	Context context;
	private String position;
	/**
	 * Static, so the choice made by the latest onCreateView is shared by every instance, as is
	 * secondaryDatabase.
	 */
	static boolean usePrimaryDatabase;
	ItemDatabase primaryDatabase;
	private Cursor cursor;
    static ItemDatabase2 secondaryDatabase;
	long itemId;
	int linkType=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.edit_label, container, false);
		context=FR.getAppContext();
        SharedPreferences prefs1=context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        usePrimaryDatabase = prefs1.getBoolean("a", true);
		FileCleaner.prepare(context);
		ScreenRouter.setActionBarTitle("Edit Label", context);
		FR.navigateTo("EL");
		ThemeApplier.applyTheme(context,usePrimaryDatabase, 0);
        if (usePrimaryDatabase) {
			primaryDatabase= DatabaseFactory.getDatabase(primaryDatabase,context);	
        }
        else
        	secondaryDatabase=DatabaseFactory.getDatabase(secondaryDatabase,context);
		
		position=FR.getLastPage();
		
		// FR.getLastPage() must hold a decimal row index; any other text makes parseInt throw and
		// the view is not created.
		int pos=Integer.parseInt(position);
		// Closes a cursor left from an earlier onCreateView on this same instance before the field
		// is replaced.
		if (cursor != null) cursor.close();
		if (usePrimaryDatabase) {
		cursor =primaryDatabase.getAllByPosition();
		}
		else
		cursor =secondaryDatabase.getAllItems();
		// The index is a cursor row, not an _id. If it is out of range, moveToPosition returns
		// false and the following getLong throws.
		cursor.moveToPosition(pos);
		itemId=cursor.getLong(cursor.getColumnIndex("_id"));
	    String thisName = cursor.getString(cursor.getColumnIndex("item_name"));
	    String thisHttp = cursor.getString(cursor.getColumnIndex("item_http"));
	    if (thisHttp.contains("mapsID=")) {
	    	linkType=1;
	    	ScreenRouter.setActionBarTitle("Edit Google Map", context);
	    }
	    // Checked after the maps test, so a link containing both markers ends with linkType 2 and
	    // the YouTube title.
	    if (thisHttp.contains("youtubeID=")) {
	    	linkType=2;
	    	ScreenRouter.setActionBarTitle("Edit YouTube Video", context);
	    }
	    // Made final so the Delete listener can use it; it is read here while the cursor still
	    // points at the selected row.
	    final String positionText = cursor.getString(cursor.getColumnIndex("item_position"));
		FileCleaner.prepare(context);
		final EditText text=(EditText)rootView.findViewById(R.id.inputLabel2);		
        text.setText(thisName);
        text.setSelection(text.getText().length());
		Button b = (Button)rootView.findViewById(R.id.ok2);
	   
	    b.setOnClickListener(new View.OnClickListener() {
       	    public void onClick(View v) {
       	    	String toastText=null;
	       	    String value=text.getText().toString();
	       	    // An empty name is refused with a message matching linkType and nothing is saved:
	       	    // linkType 0 asks for a label, 1 for a map name, 2 for a video name.
	       	    if (text.getText().toString().length()==0) {
	       	    	if (linkType==0)
	       	    		toastText="Please enter a label";
	       	    	if (linkType==1)
	       	    		toastText="Please Name Google Map";
	       	    	if (linkType==2)
	       	    		toastText="Please Name YouTube Video";		   
	       	        ToastHelper.showLongToast(context, toastText);
	     	    }	
	       	    else {
	       	    	// Maps and videos pass null as the third argument, while plain items pass
	       	    	// "label". Every branch passes "group" in the ninth position, and the same
	       	    	// call shape is used for either database.
	       	    	if (linkType==1 || linkType==2) {
	       	    		if (usePrimaryDatabase) {
	       	    			primaryDatabase.updateItem(itemId, value, null, null, null, null, null, null, "group", null, 
	       	    					null, null, null, null, null, null, null, null, null, null,
	       	    					null, null, null);       
	       	    		}
	       	    			
	       	    		else  			
				    	secondaryDatabase.updateItem(itemId, value, null, null, null, null, null, null, "group", null, 
				    			null, null, null, null, null, null, null, null, null, null,
				    			null, null, null);
	       	    	}
	       	    	if (linkType==0) {
	       	    		if (usePrimaryDatabase) {
	       	    			primaryDatabase.updateItem(itemId, value, "label", null, null, null, null, null, "group", 
	       	    					null, null, null, null, null, null, null, null, null, null, null,	null, null, null);  
	       	    		}
	       	    		else
	       			    secondaryDatabase.updateItem(itemId, value, "label", null, null, null, null, null, "group", 
				    			null, null, null, null, null, null, null, null, null, null, null,
				    			null, null, null);
	       	    	}
		
	       	       	// Shared return step, repeated in all three listeners. A stored "a" is
	       	       	// consumed (set back to "b" with commit, so it is written before navigation)
	       	       	// and leads to applyFontMode2. Anything else, including the default "b", leads
	       	       	// to applyFontMode1.
	       	       	Context appContext=context;
	       	    	SharedPreferences prefs = appContext.getSharedPreferences("d", Context.MODE_PRIVATE);
	       	    	String restoredText = prefs.getString("de", "b");
	       	    	if (restoredText.equals("a")) {
	       	    		SharedPreferences.Editor editor = context.getSharedPreferences("d", Context.MODE_PRIVATE).edit();
	       	    		editor.putString("de", "b");
	       	    		editor.commit();
	       	    		ScreenNavigator.applyFontMode2(context);
	       	    	}
	       	    	else
	       	    	ScreenNavigator.applyFontMode1(context);
	           }
       	    }
	     });	
	    Button c = (Button)rootView.findViewById(R.id.cancel2);
	    c.setOnClickListener(new View.OnClickListener() {
       	    public void onClick(View v) {
            	Context appContext=context;
	       	    SharedPreferences prefs = appContext.getSharedPreferences("d", Context.MODE_PRIVATE);
	       	    String restoredText = prefs.getString("de", "b");
	       	    if (restoredText.equals("a")) {
	       	    	SharedPreferences.Editor editor = context.getSharedPreferences("d", Context.MODE_PRIVATE).edit();
	       	    	editor.putString("de", "b");
	       	    	editor.commit();
	       	    	ScreenNavigator.applyFontMode2(context);
	       	    }
	       	    else
	       	    	ScreenNavigator.applyFontMode1(context);
       	    }
	    });	
	    
	    Button d = (Button)rootView.findViewById(R.id.delete);
	    d.setOnClickListener(new View.OnClickListener() {
        	    public void onClick(View v) {
        	    	
        	    	String temp = positionText;
        	    	if (usePrimaryDatabase) {
        	    		primaryDatabase.deleteItem(itemId);
        	    		// Parsed from item_position after the delete; shiftPositionsDownFrom is
        	    		// called only when that position is below the highest remaining one.
        	    		// Deleting position 2 of 1 to 5 leaves max 5, so it shifts; deleting 5
        	    		// leaves max 4, so it does not.
        	    		int thisPosition= Integer.valueOf(temp);
        	    		if (thisPosition < primaryDatabase.getMaxPosition())
        	    			primaryDatabase.shiftPositionsDownFrom(thisPosition);
        	    		
        	    	} 
        	    	else {
		    		secondaryDatabase.deleteItem(itemId);
		    		// The secondary database follows the same rule through shiftPositionsDown.
		    		int thisPosition= Integer.valueOf(temp);
    	    		if (thisPosition < secondaryDatabase.getMaxPosition())
    	    			secondaryDatabase.shiftPositionsDown(thisPosition);
        	    	}
        	    	Context appContext=context;
 	       	    	SharedPreferences prefs = appContext.getSharedPreferences("d", Context.MODE_PRIVATE);
 	       	    	String restoredText = prefs.getString("de", "b");
 	       	    	if (restoredText.equals("a")) {
 	       	    		SharedPreferences.Editor editor = context.getSharedPreferences("d", Context.MODE_PRIVATE).edit();
 	       	    		editor.putString("de", "b");
 	       	    		editor.commit();
 	       	    		ScreenNavigator.applyFontMode2(context);
 	       	    	}
 	       	    	else
 	       	       			ScreenNavigator.applyFontMode1(context);
        	    }
 	     });	
		return rootView;
    }
	// Cleanup when the fragment terminates
    @Override
    public void onDestroy() {
		// Releases the cursor opened in onCreateView, which is kept open until the fragment is
		// destroyed.
		cursor.close();
		super.onDestroy();
    }
    @Override
	public void onPause()
	{
		ActivityTracker.pause(context);
		super.onPause();
	}
	@Override
	public void onResume()
	{
		ActivityTracker.resume(context);
		super.onResume();
	}
}
