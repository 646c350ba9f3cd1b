/*
 * Shows a screen for picking default launchers: it displays the system's default handler for web
 * links, reads the saved colour, maps and YouTube choices, and starts LoadTask with this fragment.
 * Spinner picks arrive in onItemSelected, which looks up the picked position in the static name,
 * package and value arrays and saves the result to the "YU", "GM" or "Colors" settings files.
 * Those arrays must be filled before a pick is made. The done button's target depends on
 * browserKey, which is taken from FR's last page when the view is created.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

public class LauncherSettingsFragment extends Fragment implements OnItemSelectedListener {
/**
 * Entries carrying this name are saved as "allDonkeys" instead of a real name or package; it is
 * also the fallback when no colour is stored.
 */
private final String defaultTag ="Default";
static Context appContext;
private ItemDatabase  bookmarkStore;
String mapsAppName;
String youtubeAppName;
String browserLabel;
private Drawable browserIcon;
private ResolveInfo defaultBrowserInfo;

Spinner colorSpinner;
Spinner mapsSpinner;
Spinner youtubeSpinner;

static View rootView;
Boolean gambrellMode;
int youtubePosition=999;
int mapsPosition=999;
int colorPosition=999;
int screenClass;
String colorSetting;
static String browserKey;

static Object[] spareItems = null;
static Object[] spareNames = null;
static Object[] spareValues = null;

static String[] mapsAppNames=null;
static String[] mapsAppPackages=null;
static Drawable[] spareIcons = null;

static String[] youtubeAppNames=null;
static String[] youtubeAppPackages=null;
static Drawable[] youtubeAppIcons = null;

static String[] colorNames=null;
static String[] colorValues=null;
static Drawable[] colorIcons = null;





@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.black, container, false);
appContext=FR.getAppContext();
FR.navigateTo("APP");


rootView = inflater.inflate(R.layout.defaulter, container, false);


LoadTask rawr = new LoadTask(this, this);
rawr.execute();



screenClass = DialogFactory.computeFontSize(appContext);
SharedPreferences settings = appContext.getSharedPreferences("FONT", Context.MODE_PRIVATE);
// The "a" flag in "FONT", default true, picks both the title text and which pair of colour keys is
// read and written.
gambrellMode=settings.getBoolean("a", true);





final TextView Title = (TextView) rootView.findViewById(R.id.Tit);

final TextView MainTitle = (TextView) rootView.findViewById(R.id.textView1);
if (gambrellMode==true) {MainTitle.setText("Gambrell Bookmarks Browser Default Launcher");} else {MainTitle.setText("Locker Browser Default Launcher");}
MainTitle.setTextColor(Color.WHITE);

final TextView hdr1= (TextView) rootView.findViewById(R.id.textView11);
final TextView hdr2= (TextView) rootView.findViewById(R.id.textView111);
hdr1.setText("Default System Browser");
hdr1.setTextColor(Color.GRAY);

Title.setText("Set Default Launchers");
Title.setTextColor(Color.WHITE);
final TextView label2= (TextView) rootView.findViewById(R.id.textView2);
label2.setTextColor(Color.WHITE);
label2.setText("YouTube Default Launcher");

	final TextView label3= (TextView) rootView.findViewById(R.id.textView3);
	label3.setTextColor(Color.WHITE);
	label3.setText("Google Maps Default Launcher");

		// Last-page code "0" becomes "AE", and "1", "0a" and "1a" become "FB"; any other code is
		// kept as it is.
		browserKey= FR.getLastPage();
		if (browserKey.equals("0")) {browserKey="AE";}
		if (browserKey.equals("1")) {browserKey="FB";}
		if (browserKey.equals("0a")) {browserKey="FB";}
		if (browserKey.equals("1a")) {browserKey="FB";}
final Button b1 = (Button)  rootView.findViewById(R.id.r);
b1.setText("Click when you are all set");
b1.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

if (browserKey.equals("FBB")) {ScreenNavigator.applyFontMode2(appContext);}
	if (browserKey.equals("AE")) {ScreenNavigator.openScreen51();}
	if (browserKey.equals("FB")) {ScreenNavigator.applyFontMode2(appContext);}
	if (browserKey.equals("AC")) {ScreenNavigator.openMainScreen(appContext);}
	if (browserKey.equals("AD")) {ScreenNavigator.openMainScreen(appContext);}
}
});

	bookmarkStore = ItemDatabase.getInstance(appContext);
	bookmarkStore.open();

	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
	defaultBrowserInfo = appContext.getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

	if (defaultBrowserInfo != null) {
	browserLabel=  defaultBrowserInfo.activityInfo.loadLabel(appContext.getPackageManager()).toString();
	browserIcon=defaultBrowserInfo.activityInfo.loadIcon(appContext.getPackageManager());
	}

	if (gambrellMode==true) {SharedPreferences settings8 = appContext.getSharedPreferences("Colors",  Context.MODE_PRIVATE);
		colorSetting=settings8.getString("dbg", defaultTag);} else {
		SharedPreferences settings8 = appContext.getSharedPreferences("Colors",  Context.MODE_PRIVATE);
		colorSetting=settings8.getString("dbgx", defaultTag);
	}

	SharedPreferences settings2 = appContext.getSharedPreferences("GM", Context.MODE_PRIVATE);
	mapsAppName=settings2.getString("FG", "Google Maps");

	SharedPreferences settings3 = appContext.getSharedPreferences("YU", Context.MODE_PRIVATE);
	youtubeAppName=settings3.getString("FG", "YouTube App");

	// With a null icon the first call throws and the catch skips the icon too; any other failure
	// falls back to a 20 by 20 bound.
	try{browserIcon.setBounds(0, 0,20, hdr2.getMeasuredHeight());} catch (Exception ie)   {
		if (browserIcon != null) browserIcon.setBounds(0, 0, 20,20);

	}

	hdr2.setCompoundDrawablesWithIntrinsicBounds(browserIcon, null, null, null);

	hdr2.setCompoundDrawablePadding(15);
	hdr2.setTextColor(Color.WHITE);
	hdr2.setText(browserLabel);


	return rootView;


}

@Override
public void onDestroy(){



	super.onDestroy();
}

@Override
public void onItemSelected(AdapterView paret, View v, int position, long id) {
switch(paret.getId()) {

// YouTube spinner: "Default" stores "allDonkeys" for both name and package, the "YouTube App"
// entry maps to the package com.google.android.youtube, and any other entry uses the package at
// the same position.
case R.id.Spinner2:
int mPosition = paret.getSelectedItemPosition();
String youtubeAppName="allDonkeys";
String youtubeAppPackage ="allDonkeys";
int posit = mPosition;
	if (youtubeAppNames[posit].equals(defaultTag)) {youtubeAppName="allDonkeys";youtubeAppPackage ="allDonkeys";} else {youtubeAppName=youtubeAppNames[posit];

	if (youtubeAppName.equals("YouTube App")) {youtubeAppPackage="com.google.android.youtube";
	} else {

	youtubeAppPackage=youtubeAppPackages[posit];}
	}

SharedPreferences settings14 = appContext.getSharedPreferences("YU",  Context.MODE_PRIVATE);
SharedPreferences.Editor editor14 = settings14.edit();
// The package goes under "FGH" and the display name under "FG", each in its own commit; "FG" is
// what this screen reads back on the next visit.
editor14.putString("FGH", youtubeAppPackage);
editor14.commit();

	SharedPreferences settings3 = appContext.getSharedPreferences("YU",  Context.MODE_PRIVATE);
	SharedPreferences.Editor editor3 = settings3.edit();
	editor3.putString("FG", youtubeAppName);
	editor3.commit();


break;


// Maps spinner: there is no Default case here, so name and package come straight from the arrays
// at the picked position and are saved to "GM" the same way.
case R.id.Spinner3:
mPosition = paret.getSelectedItemPosition();
String mapsAppName = mapsAppNames[mPosition];
String mapsAppPackage = mapsAppPackages[mPosition];





SharedPreferences settings11 = appContext.getSharedPreferences("GM",  Context.MODE_PRIVATE);
SharedPreferences.Editor editor11 = settings11.edit();
editor11.putString("FGH", mapsAppPackage);
editor11.commit();

	SharedPreferences settings = appContext.getSharedPreferences("GM",  Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = settings.edit();
	editor.putString("FG", mapsAppName);
	editor.commit();
break;

// Colour spinner: name and value are saved under "dbg"/"dbgp" when the "a" flag is on, else under
// "dbgx"/"dbgpx", matching the key read back in onCreateView.
case R.id.Spinner1:
mPosition = paret.getSelectedItemPosition();


String fullColor="allDonkeys";
String justColor="allDonkeys";
	int posi = mPosition;
	if (colorNames[posi].equals(defaultTag)) {fullColor="allDonkeys";justColor="allDonkeys";} else {fullColor=colorNames[posi];justColor=colorValues[posi];}

	SharedPreferences settings4 = appContext.getSharedPreferences("Colors",  Context.MODE_PRIVATE);
	SharedPreferences.Editor editor4 = settings4.edit();

	if (gambrellMode==true) {editor4.putString("dbg", fullColor);editor4.putString("dbgp", justColor);
	} else {
editor4.putString("dbgx", fullColor);editor4.putString("dbgpx", justColor);


	}
editor4.commit();



}



}

@Override
public void onNothingSelected(AdapterView arg0) {
}
@Override
public void onPause() {
	// ActivityTracker is told of the pause or resume before the framework call, using the static
	// context set in onCreateView.
	ActivityTracker.pause(appContext);
	super.onPause();
}

@Override
public void onResume() {
	ActivityTracker.resume(appContext);
	super.onResume();
}



}
