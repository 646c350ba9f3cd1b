/*
 * Builds the long-press menu for one stored item and carries out its actions: delete, share, edit,
 * sort, color, lock or unlock, alphabetize a group, and pick a launcher. The constructor reads the
 * item from whichever of two databases the "FONT" preference selects, derives itemType from the
 * item's URL (and, for "Important" near the top, from item_extra5), then builds a dialog whose
 * buttons depend on that type. Almost all state lives in static fields, so the listeners here and
 * in the separate listener classes read the values of the most recently built dialog. Group
 * actions treat a row whose item_http is "label" as the start of a group running up to the next
 * such row or the end of the list, using positions as cursor row indices.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Doubles as the launcher spinner's selection listener; onItemSelected saves the chosen launcher
 * on the current item.
 */
@SuppressLint("InlinedApi")
class ShareLauncherDialog extends Dialog implements android.widget.AdapterView.OnItemSelectedListener{
	/**
	 * Adapter for the launcher spinner; created only for maps, videos and bookmarks (types 3 to
	 * 5).
	 */
	private LauncherAdapter la = null;
	/**
	 * _id of the item the menu is for, read back from its database row; every listener and lock
	 * routine acts on this id.
	 */
	static Long itemId;
	static String title;
	/**
	 * The item's item_position as text; group walks parse it and treat position+1 as the first row
	 * of the label's group.
	 */
	static String position;
	static String u; // url
	/**
	 * Launcher picker; only built and added for types 3 to 5.
	 */
	private static Spinner s;
	/**
	 * Context the dialog was built with; ShareClickListener casts it to Activity to start the
	 * share chooser.
	 */
	static Context appContext;
	static int itemType;  // 1 label, 2 application, 3 map, 4 video, 5 bookmark, 6 preparing, 7 placeholder
	static ItemDatabase2 itmDbs2 = null;
	static ItemDatabase itmDbs = null;
	/**
	 * Picks which of the two databases every action uses; read from preference file "FONT", key
	 * "a", default true, and also decides whether the lock buttons say Lock or Unlock.
	 */
	static boolean usePrimary;
	/**
	 * Spinner display names, index-aligned with sc2 and s2; onItemSelected maps the chosen index
	 * through it.
	 */
	static String[] sc = null;
	/**
	 * Four slots filled by BrowserOptionStore: [0] String[] names, [1] Drawable[] icons, [2]
	 * Integer index to preselect, [3] String[] launcher values to store.
	 */
	private static Object[] spinner_data= null; 
	/**
	 * lockLabel processes a group only while this is not 1.
	 */
	static int lockState = 1;
	static final AlertDialog dialog1= null;	
	private static final List<String> nonNullIdResults = new ArrayList<String>();		// ids handed to LockPatternDialogs.unlockItems
	/**
	 * Launcher values saved for entries other than the three fixed names Default, Google Maps and
	 * YouTube App.
	 */
	private static String[]s2= null;
	static android.graphics.drawable.Drawable[]sc2= null;
	/**
	 * Writes all static state before building views, because the listeners read it when clicked;
	 * building a second dialog replaces the first one's values.
	 */
	ShareLauncherDialog (final Context context,   String URL, String Title , Long id){
		super(context, R.style.AppCompatAlertDialogStyle);
		appContext = context;
		title = Title;
		u = URL;	
		usePrimary = appContext.getSharedPreferences("FONT", 0).getBoolean("a", true);
		itmDbs = DatabaseFactory.getDatabase(itmDbs,appContext);
		itmDbs2=  DatabaseFactory.getDatabase(itmDbs2,appContext);
		Cursor cursor;
		if (usePrimary == true){
			// Reads the row from the selected database; the moveToFirst below is needed because a
			// fresh cursor sits before its first row.
			cursor=itmDbs.getItemById(id);
		}
		else{
			cursor=itmDbs2.getItemById(id);
		}
		usePrimary = appContext.getSharedPreferences("FONT", 0).getBoolean("a", true);
		cursor.moveToFirst();
		itemId = cursor.getLong(cursor.getColumnIndex("_id"));
		position = cursor.getString(cursor.getColumnIndex("item_position"));
		// parseInt throws NumberFormatException when item_position is not a whole number.
		final int pos = Integer.parseInt(position);
		// The placeholder check (item_extra5 equal to "holder") applies only to a row titled
		// "Important" at position 0, 1 or 2, and it wins over every URL test.
		if (title.equals("Important") && pos < 3){
			if (cursor.getString(cursor.getColumnIndex("item_extra5")).equals("holder")) itemType=7;
			else if (u.equals("Preparing")) itemType=6;
			else if (u.equals("label")) itemType=1;
			else if (u.equals("Application")) itemType=2;
			else if (u.contains("mapsID=")) itemType=3;
			else if (u.contains("youtubeID")) itemType=4;
			else itemType=5;
		}
		else{
			// Order decides ties: exact "Preparing", "label" and "Application" first, then the
			// substring mapsID= before youtubeID, so a URL holding both is a map (3); anything
			// else is a bookmark (5).
			if (u.equals("Preparing")) itemType=6;
			else if (u.equals("label")) itemType=1;
			else if (u.equals("Application")) itemType=2;
			else if (u.contains("mapsID=")) itemType=3;
			else if (u.contains("youtubeID")) itemType=4;
			else itemType=5;
		}
		cursor.close();
		AlertDialog.Builder builder = DialogFactory.createBuilder(context);
		LinearLayout ll = new LinearLayout(appContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(20, 20, 20, 20);	
		TextView title1 = new TextView(appContext);
		title1.setGravity(Gravity.CENTER_HORIZONTAL);
		title1.setText(title);
		title1.setTextColor(Color.WHITE);
		title1.setTextSize(28);
		title1.setBackgroundColor(Color.BLACK);
		ll.addView(title1);
		final TextView t = new TextView(appContext);	
		if(itemType==7) t.setText("IMPORTANT\n");
		else if(itemType==6) t.setText("PREPARING\n");
		else if (itemType==1) t.setText("LABEL\n");
		else if (itemType==2) t.setText("Application\n");
		else if (itemType==3){
			t.setText("Google Map\n");
			// spinner_data is replaced for this item, so the spinner never shows the options of a
			// previously opened item.
			spinner_data=null;
			spinner_data = BrowserOptionStore.loadMapsOptions(itemId, appContext, usePrimary);
		}
		else if (itemType==4){
			t.setText("Youtube Video\n");
			spinner_data=null;
			spinner_data = BrowserOptionStore.loadYouTubeOptions(itemId,appContext,usePrimary);
		}
		else if (itemType==5){
			t.setText("Bookmark\n");
			spinner_data=null;
			spinner_data = BrowserOptionStore.loadBrowserOptions(itemId,appContext,usePrimary);
		}
		if(itemType==6){  // restart AutoMaps for the pending map
			SharedPreferences maps = appContext.getSharedPreferences("y", 0);
			SharedPreferences.Editor maps_edit = maps.edit();
			maps_edit.putString("Zi", "cI");
			maps_edit.putInt("AM", 0);
			// commit() writes synchronously, so both values are stored before the service is
			// started.
			maps_edit.commit();
			Intent intent = new Intent(appContext, AutoMaps.class);
			context.startService(intent);
		}
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		t.setTextColor(Color.GREEN);
		t.setTextSize(20);
		// Placeholder and preparing items get an information dialog with no actions; the number
		// passed to showScrollDialog differs per dialog here: 1 placeholder, 2 preparing, 3 main
		// menu, 4 sort, 5 delete, 6 label locked, 7 alphabetize.
		if (itemType==7){
			TextView t2 = new TextView(appContext);
			t2.setText("\"Important\" is a place holder that is inserted in the Expandable ListView if the first item is a bookmark\n\nIt may not be customized\n\nThere are no restrictions on using the word \"Important\"");
			t2.setTextColor(Color.WHITE);
			t2.setTextSize(20);
			t2.setGravity(Gravity.CENTER_HORIZONTAL);
			ll.addView(t);
			ll.addView(t2);
			DialogFactory.showScrollDialog(builder, ll, 1, dialog1, appContext);
		}
		else if (itemType==6){
			TextView t2 = new TextView(appContext);
			t2.setText("Waiting to transcode Google Maps URL from google\n\nRequires Internt connection\n\n\"Preparing\" will automatically be update upon completion\n\nManually entered maps do not need to be transcoded");
			t2.setTextColor(Color.WHITE);
			t2.setTextSize(20);
			t2.setGravity(Gravity.CENTER_HORIZONTAL);
			ll.addView(t);
			ll.addView(t2);
			DialogFactory.showScrollDialog(builder, ll, 2, dialog1, appContext);
		}
		else{
			// Types 1 to 5 get the full action menu; buttons a type does not use are still created
			// but never added to the layout.
			Button dialog_btn1= new Button(appContext);
			Button dialog_btn2 = new Button(appContext);
			final TextView dialog_txt1;			
			// Labels and applications show no URL line; the addView below skips dialog_txt1 for
			// exactly those two types, so the null is never added.
			if (itemType==1 || itemType==2){
				dialog_txt1= null;	
			}
			else {
				TextView txt1 = new TextView(appContext);				
				// Maps and videos show the raw URL; bookmarks prefix it with "URL= ".
				if (itemType==3 || itemType==4){
					txt1.setText(u); 
					txt1 = styleLabel(txt1);
				}
				if (itemType==5){
					txt1.setText("URL= "+u); 
					txt1 = styleLabel(txt1);
				}
				dialog_txt1 =txt1;	
			}
			TextView spinner_txt = null;
			TextView spinner_txt1 = null;
			TextView txt2 = new TextView(appContext);
			TextView txt3 = new TextView(appContext);
			if (itemType==3 || itemType==4 || itemType==5){
				if(usePrimary == true) itmDbs = DatabaseFactory.getDatabase(itmDbs,appContext);
				else itmDbs2 = DatabaseFactory.getDatabase(itmDbs2,appContext);
				spinner_txt = new TextView(appContext);
				spinner_txt1 = new TextView(appContext);
				spinner_txt.setText("Launcher for "+title+":");
				spinner_txt.setTextSize(20);
				spinner_txt.setTextColor(Color.WHITE);
				spinner_txt.setGravity(Gravity.CENTER_HORIZONTAL);
				spinner_txt1 = shrinkText(spinner_txt1);
				s = new Spinner(appContext);
				sc2=null;
				s.setBackgroundResource(android.R.drawable.btn_dropdown);
				// The casts throw ClassCastException if BrowserOptionStore fills a slot with
				// another type, and unboxing slot 2 throws if it is null.
				sc = (String[])spinner_data[0];
				sc2 = (android.graphics.drawable.Drawable[]) spinner_data[1];
				s2= (String[]) spinner_data[3];
				// The adapter gets this dialog, the names and the icons; s2 stays outside it and
				// is only read in onItemSelected.
				la =new LauncherAdapter (this,appContext, R.layout.spinner_item,sc,sc2);
				s.setAdapter(la);
				int selected = (Integer) spinner_data[2];			
				// Preselects the stored launcher without animation; the selection listener is
				// attached only after this call.
				s.setSelection(selected,false);
				s.setOnItemSelectedListener(this);
			}
			Button dialog_btn3 = new Button(appContext);
			Button dialog_btn4 = new Button(appContext);
			Button blank4 = new Button(appContext);
			Button dialog_btn5 = new Button(appContext);
			Button dialog_btn6=new Button(appContext);
			TextView txt4 = new TextView(appContext); 
			TextView txt5 = new TextView(appContext);
			Button dialog_btn8 = new Button(appContext);
			TextView txt6 = new TextView(appContext);												
			Button dialog_btn9 = new Button(appContext);
			TextView txt7 = new TextView(appContext);
			// Empty TextViews shrunk to size 5 act as thin gaps between the stacked buttons; some
			// get shrinkText twice, which only sets the same size again.
			if (itemType!=1)txt7 = shrinkText(txt7);
			txt4 = shrinkText(txt4);
			txt3 = shrinkText(txt3);
			txt6 = shrinkText(txt6);
			txt5 = shrinkText(txt5);
			// Lock labels read Lock for the primary database and unlock for the secondary, and the
			// click handlers below take different paths for each.
			if (usePrimary==true){
				dialog_btn1.setText("Lock single item"); 
				dialog_btn1 = styleButton(dialog_btn1);	
			}		
			else {
				dialog_btn1.setText("unlock single item"); 
				dialog_btn1 = styleButton(dialog_btn1);	
			}			
			dialog_btn4.setText("Edit"); dialog_btn4 = styleButton(dialog_btn4);	 
			dialog_btn5.setText("Delete"); dialog_btn5=styleButton(dialog_btn5);	
			// Labels share their whole group; ShareClickListener picks the group path from
			// itemType.
			if(itemType!=1)dialog_btn6.setText("Share"); 
			else dialog_btn6.setText("Share Group");
			dialog_btn6 = styleButton(dialog_btn6);			
			if (usePrimary==true)dialog_btn8.setText("Lock Group");
			else dialog_btn8.setText("Unlock Group");	
			dialog_btn9.setText("Alphabetize Group");
			dialog_btn8= styleButton(dialog_btn8);
			dialog_btn9=styleButton(dialog_btn9);			
			txt2 = shrinkText(txt2);
			txt4 = shrinkText(txt4);
			txt7 = shrinkText(txt7);
			txt3 = shrinkText(txt3);	
			dialog_btn3.setText("Sort");  dialog_btn3 = styleButton(dialog_btn3);
			blank4.setText("Color"); blank4 = styleButton(blank4);	
			TextView txt8 = new TextView(appContext);
			txt8 = shrinkText(txt8);
			if (itemType!=1) {
				dialog_btn2.setText("Default Launchers"); 
				dialog_btn2= styleButton(dialog_btn2);
			}
			// Top-to-bottom order: type line, URL line, Delete, Share, Edit, Sort, Color, each
			// followed by a spacer.
			ll.addView(t);
			if(itemType != 1 && itemType!= 2)	ll.addView(dialog_txt1);		
			ll.addView(dialog_btn5);
			ll.addView (txt3);
			ll.addView(dialog_btn6);
			ll.addView(txt8);
			ll.addView(dialog_btn4);
			ll.addView (txt7);				
			ll.addView(dialog_btn3);		
			ll.addView(txt2);
			ll.addView(blank4);
			ll.addView (txt4);
			// The two blocks are exclusive on itemType, so txt5 is added in only one of them;
			// adding it twice would throw, because a view can have only one parent.
			if (itemType!=1){
				ll.addView(dialog_btn1);
				ll.addView(txt5);		
				ll.addView(dialog_btn2);		
				if (itemType==3 ||itemType==4 || itemType==5){	
					ll.addView(spinner_txt1);
					ll.addView(spinner_txt);		
					ll.addView(txt6);
					ll.addView(s);																		
				}
			}
			if (itemType==1){
				ll.addView(dialog_btn9);		
				ll.addView(txt5);
				ll.addView(dialog_btn8);
			}
			// Sort opens a second dialog with three tiles, GROUP, MULTI and SINGLE, each storing a
			// preference flag before switching screens.
			dialog_btn3.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){		
					DialogFactory.dismissDialog();
					if(dialog1  != null){
						try{
							dialog1.dismiss();
						}
						catch(Exception e){	}
					}								
					// Margins come to 7 × 5 = 35 px and tile padding to 2 × 5 = 10 px.
					final int GRID_MARGIN = 5;
					// Each icon is scaled to a square of half this size, e.g. 96 gives 48 × 48.
					int fontSize= DialogFactory.computeFontSize(context);
					Bitmap rs = BitmapHelper2.toBitmap(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.labelsort, null));
					BitmapDrawable DrawableOne = new BitmapDrawable(appContext.getResources(), Bitmap.createScaledBitmap(rs,fontSize/2, fontSize/2, 
							true));
					Bitmap rscon = BitmapHelper2.toBitmap(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.sort, null));
					BitmapDrawable DrawableThree = new BitmapDrawable(appContext.getResources(), Bitmap.createScaledBitmap(rscon,fontSize/2, fontSize/2, 
							true));	
					Bitmap rss = BitmapHelper2.toBitmap(ResourcesCompat.getDrawable(appContext.getResources(), R.drawable.multisort, null));
					BitmapDrawable DrawableTwo = new BitmapDrawable(appContext.getResources(), Bitmap.createScaledBitmap(rss,fontSize/2, fontSize/2, 
							true));		
					final AlertDialog.Builder builder3 = DialogFactory.createBuilder(context);									
					final RelativeLayout rr = new RelativeLayout(appContext);
					rr.setGravity(Gravity.FILL_HORIZONTAL);
					TextView tv = new TextView(appContext);
					tv.setGravity(Gravity.CENTER_HORIZONTAL);	
					tv.setText("SORT");
					tv.setTextColor(Color.parseColor("#00C957"));
					tv.setTextSize(28);
					tv.setBackgroundColor(Color.BLACK); 
					builder3.setCustomTitle(tv);
					Float ff = (float) 1.6;
					Float ff2 = (float) 1.5;
					Float ff3 = (float) 1.3;
					int c = Color.parseColor("#000000");	
					final RelativeLayout.LayoutParams pram5=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					// ALIGN_PARENT_START exists only from API 17, so it is added above API 16,
					// while ALIGN_PARENT_LEFT covers older releases.
					if(Build.VERSION.SDK_INT>16)pram5.addRule(RelativeLayout.ALIGN_PARENT_START);
					pram5.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
					pram5.setMargins(GRID_MARGIN*7, GRID_MARGIN*7, 0,GRID_MARGIN*7 );		
					TextView t5 = new TextView(appContext);
					t5.setGravity(Gravity.CENTER_HORIZONTAL);
					t5.setCompoundDrawablesWithIntrinsicBounds(null,  DrawableOne,null ,null);
					t5.setPadding(GRID_MARGIN*2,GRID_MARGIN*2,GRID_MARGIN*2,GRID_MARGIN*2);
					t5.setSingleLine(true);
					t5.setShadowLayer(ff, ff2, ff3, c);
					t5.setTypeface(null,Typeface.BOLD);
					t5.setGravity(Gravity.CENTER);
					Drawable d;	
					d = ContextCompat.getDrawable(appContext, R.drawable.nem);	
					t5.setBackground(d);
					t5.setText("GROUP");
					t5.setTextColor(Color.WHITE);
					t5.setTextSize(14);
					t5.setLayoutParams(pram5);
					rr.addView(t5);								
					// MULTI sits top-centre, between GROUP on the left and SINGLE on the right.
					final RelativeLayout.LayoutParams pram6=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					pram6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					pram6.addRule(RelativeLayout.CENTER_HORIZONTAL);
					pram6.setMargins(0, GRID_MARGIN*7, 0,GRID_MARGIN*7 );
					TextView t6 = new TextView(appContext);
					t6.setGravity(Gravity.CENTER_HORIZONTAL);
					t6.setCompoundDrawablesWithIntrinsicBounds(null,  DrawableTwo,null ,null);
					t6.setPadding(GRID_MARGIN*2,GRID_MARGIN*2,GRID_MARGIN*2,GRID_MARGIN*2);
					t6.setSingleLine(true);
					t6.setShadowLayer(ff, ff2, ff3, c);
					t6.setTypeface(null,Typeface.BOLD);
					t6.setGravity(Gravity.CENTER);
					d = ContextCompat.getDrawable(appContext, R.drawable.nem);	
					t6.setText("MULTI");
					t6.setTextColor(Color.WHITE);
					t6.setBackground(d);
					t6.setTextSize(14);
					t6.setLayoutParams(pram6);	
					rr.addView(t6);	
					final RelativeLayout.LayoutParams pram7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					if(Build.VERSION.SDK_INT>16)pram7.addRule(RelativeLayout.ALIGN_PARENT_END); 
					pram7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	
					pram7.setMargins(0, GRID_MARGIN*7, GRID_MARGIN*7, GRID_MARGIN*7);
					TextView textView1 = new TextView(appContext);
					textView1.setGravity(Gravity.CENTER_HORIZONTAL);
					textView1.setCompoundDrawablesWithIntrinsicBounds(null,  DrawableThree,null ,null);
					textView1.setPadding(GRID_MARGIN*2,GRID_MARGIN*2,GRID_MARGIN*2,GRID_MARGIN*2);
					textView1.setSingleLine(true);
					textView1.setShadowLayer(ff, ff2, ff3, c);
					textView1.setTypeface(null,Typeface.BOLD);
					Drawable d12;	
					d12 = ContextCompat.getDrawable(appContext, R.drawable.nem);	
					textView1.setBackground(d12);
					textView1.setGravity(Gravity.CENTER);
					textView1.setText("SINGLE");
					textView1.setTextColor(Color.WHITE);
					textView1.setTextSize(14);
					textView1.setLayoutParams(pram7);		
					rr.addView(textView1);
					final LinearLayout ll4 = new LinearLayout(appContext);
					ll4.addView(rr);
					DialogFactory.dismissDialog();
					if (dialog1 != null){
						try{
							dialog1.dismiss();
						}
						catch (Exception e) { }
					}	
					// The tile listeners below are attached after the dialog is shown; they only
					// matter on later taps.
					DialogFactory.showScrollDialog(builder3, ll4, 4, dialog1, context); 
					t5.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v){	
							DialogFactory.dismissDialog();
							if(dialog1  != null){
								try{
									dialog1.dismiss();
								}
								catch(Exception e){  }	
							}
							// GROUP and MULTI both set "dpa" = "a" in preferences "d" and differ
							// only in the screen they open next.
							SharedPreferences srt= appContext.getSharedPreferences("d", 0);
							SharedPreferences.Editor edito= srt.edit();
							edito.putString("dpa", "a");					 
							edito.commit(); 
							ScreenNavigator.openSgScreen(appContext);				
						}
					});
					t6.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v){	
							DialogFactory.dismissDialog();
							try {
								if(dialog1  != null){
									dialog1.dismiss();
								}
							} catch (Exception e) {
							}
							SharedPreferences srt= appContext.getSharedPreferences("d", 0);
							SharedPreferences.Editor edito= srt.edit();
							edito.putString("dpa", "a");					 
							edito.commit();	
							ScreenNavigator.resetFontMode(appContext);
						}						
					});
					textView1.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v){	
							DialogFactory.dismissDialog();
							try {
								if(dialog1  != null)
								{
									dialog1.dismiss();
								}
							}
							catch ( Exception e) {
							}
							// SINGLE writes "main" = "r" to preferences "Colors" instead.
							SharedPreferences srt= appContext.getSharedPreferences("Colors", 0);
							SharedPreferences.Editor edito= srt.edit();
							edito.putString("main", "r");
							edito.commit(); 
							ScreenNavigator.applyFontMode2(appContext);
						}						
					});	
				}
			});
			dialog_btn6.setOnClickListener(new ShareClickListener());
			// Alphabetize Group: confirms in a dialog, then renumbers the rows after the label in
			// the order a name-range query returns them.
			dialog_btn9.setOnClickListener(new View.OnClickListener()
			{	
				public void onClick(View arg0) {					
					DialogFactory.dismissDialog();
					try {
						if(dialog1  != null){
							dialog1.dismiss();
						}
					} catch (Exception e) {  }
					
					if (usePrimary==true) {
						itmDbs = DatabaseFactory.getDatabase(itmDbs,appContext);
					}
					else{
						itmDbs2 = DatabaseFactory.getDatabase(itmDbs2,appContext);
					}
					AlertDialog.Builder builder5 = DialogFactory.createBuilder(context);
					LinearLayout ll5=new LinearLayout(appContext);	
					ll5.setOrientation(LinearLayout.VERTICAL);			
					ll5.setPadding(20, 20, 20, 20);
					TextView titletv = new TextView(appContext);
					titletv.setGravity(Gravity.CENTER_HORIZONTAL);
					titletv.setText(title);
					titletv.setTextColor(Color.parseColor("#00C957"));
					titletv.setTextSize(28);
					titletv.setBackgroundColor(Color.BLACK); 
					builder5.setCustomTitle(titletv);
					TextView text_alpham1 = new TextView(appContext);
					text_alpham1.setGravity(Gravity.CENTER_HORIZONTAL);
					text_alpham1.setText("\nSelect \"Alphabatize Group\" to put group:\n"+title+"\nin alphabetical order\n");
					text_alpham1.setTextColor(Color.WHITE);
					text_alpham1.setTextSize(14);
					ll5.addView(text_alpham1);
					Button alpham1 = new Button(appContext);
					alpham1 = styleButton(alpham1);
					alpham1.setText("Alphabatize Group");
					ll5.addView(alpham1);
					alpham1.setOnClickListener(new View.OnClickListener()
					{	
						public void onClick(View v){							
							Cursor cursor;
							if (usePrimary==true){
								cursor=itmDbs.getItemById(itemId);
							}
							else{
								cursor=itmDbs2.getItemById(itemId);
							}
							// alphaStart is the label's own position; renumbering starts one row
							// later so the label keeps its place.
							String alphaStart = cursor.getString(cursor.getColumnIndexOrThrow("item_position"));
							int i1 = Integer.parseInt(alphaStart);
							i1 = i1+1;
							String start = String.valueOf(i1);
							cursor.close();
							if (usePrimary==true){
								cursor=itmDbs.getAllByPosition();
							}
							else{
								cursor=itmDbs2.getAllItems();
							}
							// Jumps to the first row after the label, using the position value as
							// a cursor row index.
							cursor.moveToPosition(i1);
							String label3="dong";
							boolean labelNext = false;
							// Each pass reads one row's item_http and steps forward; finding a
							// label before the last row ends the loop with the cursor one row past
							// that label.
							while (label3.equals("label")== false){
								if (cursor.isAfterLast()==true){
									labelNext = true;
									break;
								}
								label3=cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
								cursor.moveToNext();
								if (cursor.isAfterLast()==true){
									labelNext = true;									
									break;
								}
							}
							// labelNext means the walk hit the end, so the group reaches the
							// highest position.
							if (labelNext == true) {
								if (usePrimary==true){ 		
									i1 = itmDbs.getMaxPosition();
								}
								else{
									i1 = itmDbs2.getMaxPosition();
								}	
								// When the next label is the last row it stays out of the group.
								if (label3.equals("label")) i1--;
							}
							else{
								// The cursor is one row past the next label, so subtracting two
								// gives the row before that label: label at 4, items 5 to 7, next
								// label at 8, cursor row 9, end 7. An empty group gives an end one
								// below start, e.g. start 5, end 4.
								i1 = cursor.getInt(cursor.getColumnIndexOrThrow("item_position"))-1-1;
							}
							final String alphaEnd = String.valueOf(i1);
							cursor.close();
							if (usePrimary==true){
								// Rows come back in the order this query returns, and that order
								// becomes the new numbering: with names C, A, B at 5, 6, 7 and a
								// name-ordered result, A gets 5, B 6 and C 7.
								cursor=itmDbs.queryPositionRangeByName(start,alphaEnd);
							}
							else{
								cursor=itmDbs2.getItemsInRangeByName(start,alphaEnd);	
							}
							// Numbering restarts at the label's position plus one, so positions
							// after the label stay contiguous.
							int i3 = Integer.parseInt(alphaStart);	
							i3= i3+1;
							cursor.moveToFirst();
							while (cursor.isAfterLast() == false){							  
								final Long idd = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
								if (usePrimary==true){
									itmDbs.updatePosition(idd,i3);
									i3++;						
								}
								else{
									itmDbs2.updatePosition(idd,i3);	
									i3++;
								}
								cursor.moveToNext();
							}
							cursor.close();
							DialogFactory.dismissDialog();
							try {
								if(dialog1  != null){
									dialog1.dismiss();
								}
							} catch (Exception e) {
							}
							ToastHelper.showLongToast(appContext, "NO ITEMS IN GROUP");
							// FR.startLoader runs only after every position is written and the
							// dialogs are dismissed.
							FR.startLoader();
							
						}
					});		
					DialogFactory.showScrollDialog(builder5, ll5, 7, dialog1, context); 					
				}
			});			
			// dialog_btn2 is not added to the layout for labels, so DefaultLaunchersListener only
			// runs for other types.
			dialog_btn2.setOnClickListener(new DefaultLaunchersListener());
			// Delete opens a dialog with a single-item delete button and a button leading to the
			// multi-delete screen.
			dialog_btn5.setOnClickListener(new View.OnClickListener()
			{	
				public void onClick(View arg0) {					
					DialogFactory.dismissDialog();
					try {
						if(dialog1  != null){
							dialog1.dismiss();
						}
					} catch (Exception e) { }
					
					if (usePrimary==true){ 
						itmDbs = DatabaseFactory.getDatabase(itmDbs,appContext);
					}
					else{
						itmDbs2 = DatabaseFactory.getDatabase(itmDbs2,appContext);
					}
											
					AlertDialog.Builder builder6 = DialogFactory.createBuilder(context);
					TextView tt6 = new TextView(appContext);
					tt6.setGravity(Gravity.CENTER_HORIZONTAL);
					tt6.setText("Delete "+title);
					tt6.setTextColor(Color.WHITE);
					tt6.setTextSize(28);
					tt6.setBackgroundColor(Color.BLACK); 
					builder6.setCustomTitle(tt6);
		 			LinearLayout ll6 = new LinearLayout(appContext);
					ll6.setOrientation(LinearLayout.VERTICAL);						
					ll6.setPadding(40, 40, 40, 40);					
					Button delbtn1 = new Button(appContext);
					delbtn1 = styleButton(delbtn1);				
					delbtn1.setText("DELETE-\n "+title);					
					delbtn1.setTextColor(Color.WHITE);
					TextView t77= new TextView(appContext);
					t77.setText("\n\n\nGo to:");
					t77.setTextColor(Color.WHITE);
					t77.setGravity(Gravity.CENTER_HORIZONTAL);
					Button move2btn = new Button(appContext);
					move2btn = styleButton(move2btn);					
					move2btn.setText("Multi Delete");
					ll6.addView(delbtn1);
					ll6.addView(t77);	 
					ll6.addView(move2btn);
					
					move2btn.setOnClickListener(new View.OnClickListener()
					{	
						public void onClick(View arg0) {
							ScreenNavigator.applyFontMode1Alt(context);
							DialogFactory.dismissDialog();
							try {
								if(dialog1  != null){
									dialog1.dismiss();
								}
							} catch (Exception e) {  }
						}
					});					
					delbtn1.setOnClickListener(new View.OnClickListener()
			     	{	
			     		public void onClick(View v) { 				
			     			// Copies the shared position string, which is parsed below to close
			     			// the gap the deletion leaves.
			     			String pos = position;
			     			try{
			     				// Calls disableDownloads when downloadsEnabled reports true; any
			     				// exception there is ignored so the deletion still runs.
			     				if (ImageDownloader.downloadsEnabled()== true) ImageDownloader.disableDownloads();
			     			}
			     			catch (Exception e){}		
			     			if (usePrimary==true) {
								// The shift only runs when the deleted row was below the highest
								// remaining position: deleting position 3 with maximum 7 calls the
								// shift with 3, while deleting the last row skips it, since the
								// maximum is read after the delete.
								itmDbs.deleteItem(itemId);	
								int pos2 = Integer.valueOf(pos);
								int maxpos = itmDbs.getMaxPosition();
								if (pos2<maxpos) itmDbs.shiftPositionsDownFrom(pos2);
							}
							else {				
								itmDbs2.deleteItem(itemId);
								int pos2 = Integer.valueOf(pos);
								int maxpos = itmDbs2.getMaxPosition();
								if (pos2<maxpos) itmDbs2.shiftPositionsDown(pos2);
							}		
			     			// Sets "dd" = "a" in preferences "d" before the list is reloaded.
			     			SharedPreferences createSP = appContext.getSharedPreferences("d", 0);
							SharedPreferences.Editor createSP_edit = createSP.edit();
							createSP_edit.putString("dd", "a");
							createSP_edit.commit();
							DialogFactory.dismissDialog();
							try {
								if(dialog1  != null){
									dialog1.dismiss();
								}
							} catch (Exception e) {   }
							
							FR.startLoader();
			     		}	     		
			     	});					
					DialogFactory.showScrollDialog(builder6, ll6, 5, dialog1, context);	
				}
			});						
			blank4.setOnClickListener(new ColorClickListener());
			// Edit routes by URL: Application to one screen, label to another, and everything not
			// label or Application (map/video included) to a third.
			dialog_btn4.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					// Every Edit tap first stores "de" = "a" in preferences "d"; the chosen screen
					// then opens with the item's position as text.
					SharedPreferences dspl = appContext.getSharedPreferences("d", 0);
					SharedPreferences.Editor dspl_edit = dspl.edit();
					dspl_edit.putString("de", "a");
					dspl_edit.commit();
					DialogFactory.dismissDialog();
					if (u.equals("Application")) {
						try{
							if(dialog1  != null)
							{
								dialog1.dismiss();
							}
						}
						catch(Exception e) { } 
						ScreenNavigator.openNamedScreen52(String.valueOf(position));
					}
					DialogFactory.dismissDialog();
					if (u.equals("label")) {
						try{
							if(dialog1  != null)
							{
								dialog1.dismiss();
							}
						}
						catch( Exception e) { 	}
						ScreenNavigator.openNamedScreen38(String.valueOf(position));
					}
					//if url contains youtubeID= or mapsID=
					if (u.contains("mapsID=") || u.contains("youtubeID=")) {
						// Maps and videos only close dialogs here; being neither label nor
						// Application, they are opened by the branch below.
						DialogFactory.dismissDialog();
						DialogFactory.dismissDialog();
						try{
							if(dialog1  != null){
								dialog1.dismiss();
							}
						}catch( Exception e){
						}
					}
					if (u.equals("label") == false){
						if (u.equals("Application") == false){
							DialogFactory.dismissDialog();
							try{
								if(dialog1  != null){
									dialog1.dismiss();
								}
							}
							catch(Exception e){
							}
							ScreenNavigator.openNamedScreen8(String.valueOf(position));
						}
					}
				}
			});				
			dialog_btn1.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0) {
					
					DialogFactory.dismissDialog();
					try{ 
						if(dialog1 != null){
							dialog1.dismiss();
						}
					}
					catch(Exception e) { }
					SharedPreferences poop = appContext.getSharedPreferences("poop", 0);
					// qp defaults to "v", which sends the primary database through the pattern
					// dialog; any other value locks directly.
					String passwordMethod = poop.getString("qp", "v");	
					Cursor cursor;
					if (usePrimary==true) {
						cursor=itmDbs.getItemById(itemId);
					}
					else{
						cursor=itmDbs2.getItemById(itemId);
					}
					if(usePrimary==true){
						if (passwordMethod.equals("v")){							
							// The open cursor is handed to the pattern dialog and no item id is
							// passed; in the direct path the cursor is closed here instead.
							LockPatternDialogs.showEnterPattern(appContext, usePrimary, null, cursor, itmDbs, itmDbs2);	
						}
						else{								
							lockItem(appContext, usePrimary, itemId, itmDbs, itmDbs2);
							cursor.close();
						} 
					}
					else{
						// For the secondary database lockItem runs first; the cursor is then only
						// read for item_http and closed.
						lockItem(appContext,usePrimary,itemId,itmDbs,itmDbs2);
						String label = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
						int label1 = label.length();
						cursor.close();
						if ((label1 == 5) && (label.equals("label"))){							
						}
					}

				}
			});
			dialog_btn8.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					//if unlock or lock  label  
					itmDbs = DatabaseFactory.getDatabase(itmDbs,appContext);
					// Both databases are fetched, since either may be used below depending on
					// usePrimary.
					itmDbs2 = DatabaseFactory.getDatabase(itmDbs2,appContext);
					DialogFactory.dismissDialog();
					try{
						if(dialog1  != null){
							dialog1.dismiss();
						}
					}
					catch(Exception e) {   }
					SharedPreferences poop = appContext.getSharedPreferences("poop", 0);
					String passwordMethod = poop.getString("qp", "v");	
					Cursor cursor;
					if (usePrimary==true) {
						cursor=itmDbs.getItemById(itemId);						
					}
					else{
						cursor=itmDbs2.getItemById(itemId);
					}
					if(usePrimary==true){
						if (passwordMethod.equals("v")){
							// Unlike the single-item path, the label's id is passed to the pattern
							// dialog here.
							LockPatternDialogs.showEnterPattern(appContext, usePrimary, itemId, cursor, itmDbs, itmDbs2);
						}
						else{	 
							lockLabel(appContext, usePrimary, itemId, itmDbs, itmDbs2);
						} 							
					}
					else{
						// In the secondary database only a label row leads to a pattern prompt;
						// any other item does nothing.
						String label = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
						int label1 = label.length();
						if ((label1 == 5) && (label.equals("label"))){
							LockPatternDialogs.promptPatternForLabel(appContext,itmDbs,itemId,itmDbs2,usePrimary);
						}
					}						
				}
			});
			// Closes anything still open before the menu is shown, and shows it only when dialog1
			// is absent or not showing.
			if(dialog1  != null){
				try{
					DialogFactory.dismissDialog();
					dialog1.dismiss();
				}
				catch(Exception e) { }
			}
			if (dialog1 == null || dialog1.isShowing() == false){
				DialogFactory.showScrollDialog(builder, ll, 3, dialog1, appContext);
			}
		}
	}	
	/**
	 * Shared white, 20-point, centred style for the URL line; returns the same view for chaining.
	 */
	private static TextView styleLabel(TextView t){
		t.setTextColor(Color.WHITE);
		t.setTextSize(20);
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		return t;
	}
	/**
	 * Locks every row of a label's group: for the primary database it first asks for a pattern
	 * through promptPattern (mode 2), then takes the rows from the label to just before the next
	 * label, locks them through lockCursorItems (primary only) and passes their ids to unlockItems
	 * for the active database.
	 */
	static void lockLabel(Context context,boolean usePrimary,long id,ItemDatabase itmDbs,ItemDatabase2 itmDbs2){
		/// Use when locking label via single item menu
		nonNullIdResults.clear();
		Cursor cursor;
		if (usePrimary==true){
			DialogFactory.dismissDialog();
			try {
				if(dialog1  != null){
					dialog1.dismiss();
				}
			}
			catch (Exception e) {   }
			// lockState is set to 1 just before promptPattern, so the primary branch only
			// continues below if it has changed since.
			lockState = 1;				
			cursor=itmDbs.getItemById(id);
			LockPatternDialogs.promptPattern(context, cursor, itmDbs, itmDbs2, usePrimary, 2); 
		}
		else{
			cursor=itmDbs2.getItemById(id);
		}
		if (lockState != 1){
			String label2 = cursor.getString(cursor.getColumnIndexOrThrow("item_position"));
			int i3 = Integer.parseInt(label2);
			i3 = i3+1;
			cursor.close();
			if (usePrimary==true){
				cursor=itmDbs.getAllByPosition();
			}
			else{
				cursor=itmDbs2.getAllItems();
			}
			// Same walk as Alphabetize Group, with positions doubling as cursor row indices.
			cursor.moveToPosition(i3);
			String label4="dong";
			int next = 0;
			while (label4.equals("label")== false){
				if (cursor.isAfterLast()) {
					next = 1;
					break;
				}
				label4=cursor.getString(cursor.getColumnIndexOrThrow("item_http"));				
				cursor.moveToNext();
				if (cursor.isAfterLast()) {
					next = 1;
					break;
				}
			} 
			if (next == 1){
				if (usePrimary==true){
					i3 = itmDbs.getMaxPosition();	
				}
				else{
					i3 = itmDbs2.getMaxPosition();
				}	
				// When the next label is the last row it stays out of the group.
				if (label4.equals("label")) i3--;
			}
			else{
				// Two below the row after the next label: label at 4, items 5 to 7, next label at
				// 8, cursor row 9, end 7.
				i3 = cursor.getInt(cursor.getColumnIndexOrThrow("item_position"));
				i3= i3-1;
				i3 = i3-1;
			}
			final String alphaEnd = String.valueOf(i3);		
			cursor.close();
			if (usePrimary==true) {
				// The range starts at label2 itself, so the label row is taken along with its
				// items, unlike Alphabetize, which starts one past it.
				cursor=itmDbs.queryPositionRangeOrdered(label2, alphaEnd);
				LockPatternDialogs.lockCursorItems(cursor,context,itmDbs,itmDbs2,Boolean.valueOf(usePrimary)); 
			}
			else{
				cursor=itmDbs2.getItemsInPositionRange(label2, alphaEnd);
			}
			// The cursor is reread from its first row to collect every _id as text into the shared
			// list.
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false){
				final String idd = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
				nonNullIdResults.add(idd);
				cursor.moveToNext();
			}
			cursor.close();
			if (usePrimary==true){
				// unlockItems gets only the active database and null for the other.
				LockPatternDialogs.unlockItems(nonNullIdResults,itmDbs,null,usePrimary,context); 
			}
			else{
				LockPatternDialogs.unlockItems(nonNullIdResults,null,itmDbs2,usePrimary,context); 		
			}
			// Emptied afterwards so the shared list carries no ids into the next call.
			nonNullIdResults.clear();	
			
			DialogFactory.dismissDialog();
			try {
				if(dialog1  != null){
					dialog1.dismiss();
				}
			} catch (Exception e) { 
			}			
			// The confirmation shows the group's title with "Label Locked".
			AlertDialog.Builder b= DialogFactory.createBuilder(appContext);
			TextView t = new TextView(context);
			t.setGravity(Gravity.CENTER_HORIZONTAL);
			t.setText(title);
			t.setTextColor(Color.parseColor("#00C957"));
			t.setTextSize(28);
			t.setBackgroundColor(Color.BLACK); 
			b.setCustomTitle(t);	
			TextView  tv = new TextView(context);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setText("Label Locked");
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(28);
			LinearLayout llm1 = new LinearLayout(appContext);
			llm1.addView(tv);
			DialogFactory.showScrollDialog(b, llm1, 6, dialog1, appContext);
		}
	}	
	
	
	/**
	 * Shared style for every menu button: white bold 20-point text, 5 px padding, nemr background;
	 * returns the same button.
	 */
	private static Button styleButton(Button b){
		b.setTextColor(Color.WHITE);
		b.setTypeface(null,Typeface.BOLD);
		b.setTextSize(20);
		b.setPadding(5,5,5,5);	
		b.setBackgroundResource(R.drawable.nemr);
		return b;
	}
	
	/**
	 * Sets text size 5 so an empty TextView acts as a thin spacer; returns the same view.
	 */
	private static TextView shrinkText(TextView t){
		t.setTextSize(5);	
		return t;		
	}
	
	/**
	 * Locks one item: for the primary database it only asks for a pattern through promptPattern
	 * (mode 1); for the secondary it locks the row, passes its id to unlockItems and confirms with
	 * an EXIT dialog.
	 */
	static void lockItem(Context context,boolean usePrimary,long id,ItemDatabase itmDbs,ItemDatabase2 itmDbs2){
		/// Use when locking single item
		boolean error = false;
		Cursor cursor;
		if (usePrimary==true){
			DialogFactory.dismissDialog();
			try {
				if(dialog1  != null){
					dialog1.dismiss();
				}
			}
			catch (Exception e) {  }		
			cursor=itmDbs.getItemById(id);
			LockPatternDialogs.promptPattern(context, cursor, itmDbs, itmDbs2, usePrimary, 1);
			// error marks that the pattern dialog took over, so the direct lock below is skipped.
			error = true;
		}
		else{
			cursor=itmDbs2.getItemById(id);
		}
		if (error != true){
			// _id and name are read before lockCursorItems receives the cursor; name titles the
			// confirmation.
			final String idd = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
			final String name = cursor.getString(cursor.getColumnIndexOrThrow("item_name"));
			LockPatternDialogs.lockCursorItems(cursor,context,itmDbs, itmDbs2,Boolean.valueOf(usePrimary)); 
			// The shared list is cleared first so it holds only this item's id.
			nonNullIdResults.clear();
			nonNullIdResults.add(idd);
			if (usePrimary==true){
				LockPatternDialogs.unlockItems(nonNullIdResults,itmDbs,null,usePrimary,context);
			}
			else{
				LockPatternDialogs.unlockItems(nonNullIdResults,null,itmDbs2,usePrimary,context); 
			}		
			
			DialogFactory.dismissDialog();
			try {
				if(dialog1  != null){
					dialog1.dismiss();
				}
			} catch (Exception e) {  }
			AlertDialog.Builder b = DialogFactory.createBuilder(appContext);
			TextView t = new TextView(context);
			t.setGravity(Gravity.CENTER_HORIZONTAL);
			t.setText(name);
			t.setTextColor(Color.parseColor("#00C957"));
			t.setTextSize(28);
			t.setBackgroundColor(Color.BLACK); 
			b.setCustomTitle(t);	
			TextView  tv = new TextView(context);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setText("Item Locked");
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(28);
			b.setView(tv);
			// EXIT runs ExitDialogListener, which calls ScreenNavigator.applyFontMode2.
			b.setNeutralButton("EXIT", new ExitDialogListener());	
			b.show();
		}
	}	
	
	/**
	 * Saves the chosen launcher: the three fixed names map to stored values, and any other entry
	 * stores s2 at the same index.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, final View v, int i,long id) {	
		String launcher_to_use;
		  // Example: "Default" stores "allDonkeys", "Google Maps" and "YouTube App" store
		  // themselves, and entry 3 of any other name stores s2[3].
		  if (sc[i].equals("Default")) launcher_to_use = "allDonkeys";
		  else if (sc[i].equals("Google Maps")) launcher_to_use = "Google Maps";
		  else if (sc[i].equals("YouTube App")) launcher_to_use = "YouTube App";
		  else launcher_to_use = s2[i];			   
		if (usePrimary==true){
			// Only the launcher argument is non-null; every other field is passed as null to the
			// active database's updateItem.
			itmDbs.updateItem(itemId, null,null,null,null, null,null, null,null,  null, null,launcher_to_use,null, null,null,null,null,null,null,null,null,null,null);
		}
		else{
			itmDbs2.updateItem(itemId,null,null,null,null, null,null, null,null,  null, null,launcher_to_use,null, null, null,null,null,null,null,null,null,null,null);
		}
		String ctx = FR.getCurrentScreen();
		// A null screen becomes "a" so the equals call below cannot throw.
		if (ctx == null) ctx = "a";
		// Reloads only when the current screen is "GVSx".
		if (ctx.equals("GVSx")){
			FR.startLoader();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
