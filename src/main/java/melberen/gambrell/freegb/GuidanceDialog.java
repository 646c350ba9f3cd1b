/*
 * Shows a country-specific guidance message in a dialog until the user ticks a checkbox to stop
 * seeing it. The tick state is saved as "checked" or "NOT checked" in the MyPrefsFile1
 * preferences. Each call reads that value back before deciding whether to show anything.
 */
package melberen.gambrell.freegb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class GuidanceDialog {
	
	private static final AlertDialog dialog = null;
	
	static void showGuidance(final Context context,String country,int leftOrRight) {
		String message = null ;
		 // Each of seven country codes selects its own string resource. Any other code leaves
		 // message null, and a null country throws NullPointerException from the String switch.
		 switch(country) {
		 
		 case "AU": 
			 message =context.getResources().getString(R.string.cob3);			 
			 break;
		 case "UK":
			 message =context.getResources().getString(R.string.cob3333);			 
			 break;
		 case "CA":
			 message =context.getResources().getString(R.string.cob33);			 
			 break;
		 case "IN":
			 message =context.getResources().getString(R.string.cobin);			 
			 break;
		 case "US":
			 message =context.getResources().getString(R.string.cob33333);			 
			 break;
		 case "NZ":
			 message =context.getResources().getString(R.string.cob333);			 
			 break;
		 case "IE":
			 message =context.getResources().getString(R.string.cob333333);			 
			 break;
		 
		 }		 
					
		AlertDialog.Builder builder =  DialogFactory.createBuilder(context);
		
		 LayoutInflater factory = LayoutInflater.from(context);
		    final View item = factory.inflate(R.layout.checkbox2, null);
		    final CheckBox checkBox = (CheckBox)  item.findViewById(R.id.checkBox);	
		    TextView tv = (TextView)item.findViewById(R.id.message);
		    tv.setText(message);
			TextView tt = new TextView(context);
			tt.setGravity(Gravity.CENTER_HORIZONTAL);
			tt.setText("Guidance");
			tt.setTextColor(Color.WHITE);
			tt.setTextSize(28);
			tt.setBackgroundColor(Color.BLACK);
			
			// A plain TextView replaces the builder's title, showing centered white 28sp text on
			// black.
			builder.setCustomTitle(tt);
									
		    checkBox.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					String skipMessage1 ="";
					  if (checkBox.isChecked()) {
					        skipMessage1 = "checked";
					    } else { 
					        skipMessage1 = "NOT checked";
					    }

					  	SharedPreferences settings = context.getSharedPreferences("MyPrefsFile1", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("skipMessageLB", skipMessage1);
						
						// commit writes synchronously, so the choice is stored before the handler
						// returns and the next call sees it.
						editor.commit();
				
				}
			});
		    
		    String skipMessage = "";
		  
		    SharedPreferences settings = context.getSharedPreferences("MyPrefsFile1", 0);
			skipMessage = settings.getString("skipMessageLB", "NOT checked");
		
			// Only the exact value "checked" suppresses the dialog. A missing key defaults to "NOT
			// checked", so the dialog is shown the first time.
			if(  !(skipMessage.equals("checked")) ) {
			LinearLayout layout = new LinearLayout(context);
			layout .addView(item);			
			DialogFactory.showScrollDialog(builder, layout, 1,dialog,context);
			}
	};

}
