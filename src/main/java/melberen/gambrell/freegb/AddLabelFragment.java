/*
 * Shows a form that adds one label row to whichever of two item stores the "a" flag in the "FONT"
 * preferences selects. The add button reads the typed name and rejects it with a toast if it is
 * empty or if a lookup in the chosen store returns rows. Otherwise it inserts a row whose extra
 * column takes the counter kept under "namNum", sets "md" to "v" in "poop", increments the counter
 * and routes away. Cancel routes away without writing anything.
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
import android.widget.TextView;

public class AddLabelFragment extends Fragment {

	private static View rootView;
	Context appContext;
	ItemDatabase store;
	ItemDatabase2 altStore;
	/**
	 * 0 means the input has passed every check so far; 2 marks a rejection (empty or duplicate
	 * name) and blocks the insert.
	 */
	int validationState = 0;

	String labelName = null, labelType = null;
	boolean useDefaultStore;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.add_label, container, false);

		appContext = FR.getAppContext();
		ScreenRouter.setActionBarTitle("Add Label", appContext);	
		FR.navigateTo("AL");

		SharedPreferences ts = appContext.getSharedPreferences("FONT", 0);
		// Defaults to true, so the default store is used when no flag is stored; the same flag
		// picks the store for each later query and insert.
		useDefaultStore = ts.getBoolean("a", true);	
		ThemeApplier.applyTheme(appContext, useDefaultStore, 0);	

		//initialize the selected store
		if (useDefaultStore) store = DatabaseFactory.getDatabase(store, appContext);
		else altStore = DatabaseFactory.getDatabase(altStore, appContext);

		final EditText input = new EditText(appContext);
		input.setHint("Title");

		final TextView labelInput = (TextView) rootView.findViewById(R.id.inputLabel2);

		Button cancel = (Button) rootView.findViewById(R.id.cancel2);	
		cancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ScreenRouter.routeByCode();
			}
		});

		Button addButton = (Button) rootView.findViewById(R.id.ok2);  
		addButton.setOnClickListener(new Button.OnClickListener() {      
			public void onClick(View v) {  
				labelName = labelInput.getText().toString();
				labelType = "label";
				// Reset on every click so that an earlier rejection does not block a corrected
				// retry.
				validationState=0;

				if(labelInput.getText().toString().length()==0) {
					ToastHelper.showShortToast(appContext, "Please enter a label");
					validationState=2;
				}

				// i holds the number of matching rows. It stays 0 for an empty name because the
				// lookup is skipped, and the validationState check below still blocks the insert
				// in that case.
				int i = 0;
				if (validationState == 0 ){
					Cursor labelCursor;
					if (useDefaultStore) labelCursor = store.queryLabelByName(labelName);
					else labelCursor = altStore.getItemsByNameAndLabel(labelName);
					if (labelCursor.moveToFirst()) {
						i = labelCursor.getCount();
					}
					labelCursor.close();					
				}
				if (i > 0){
					validationState=2;
					ToastHelper.showShortToast(appContext, "Label Duplicate");					
				}

				if (i==0 && validationState == 0 ){					
					// The counter is kept as a string that defaults to "0". The current value goes
					// into the new row and the value plus one is saved afterwards, so the first
					// label gets "0" and the next one "1". parseInt throws NumberFormatException
					// if the stored text is not a decimal integer.
					String asNanny = appContext.getSharedPreferences("namNum", 0).getString("namNum", "0");
					if (useDefaultStore) store.insertItem(labelName, labelType, "label", null, "allDonkeys", "allDonkeys", null, "group", 
						null, null, null, null, null, null, null, null, asNanny, null, null, null, null, null);					
					else  altStore.insertItem(labelName, labelType, "label", null, "allDonkeys", "allDonkeys", null, "group", 
							null, null, null, null, null, null, null, null, asNanny, null, null, null, null, null);					
					SharedPreferences ts = appContext.getSharedPreferences("poop", 0);
					SharedPreferences.Editor ed = ts.edit(); 
					ed.putString("md", "v");
					ed.commit();
					int asInt = Integer.parseInt(asNanny);
					asNanny = Integer.toString(asInt + 1);
					SharedPreferences tsC = appContext.getSharedPreferences("namNum", 0); 
					SharedPreferences.Editor edC = tsC.edit();
					edC.putString("namNum", asNanny);
					edC.commit();
					ScreenRouter.routeByCode();
				}
			}    	  
		});	
		return rootView;
	}

	/**
	 * Cleanup runs before super.onPause, and prepare runs before super.onResume.
	 */
	public void onPause() {
		FileCleaner.cleanUp(appContext);
		ActivityTracker.pause(appContext);
		super.onPause();
	}
	public void onResume() {
		FileCleaner.prepare(appContext);
		ActivityTracker.resume(appContext);
		super.onResume();
	}

}
