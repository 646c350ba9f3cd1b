/*
 * Runs as an IntentService that, once handled, opens two item stores and hands the work to a
 * separate thread, then starts AutoSave without waiting for that thread. The thread reads the "AM"
 * setting: 1 saves browser options and stops there. Otherwise, when either store has rows marked
 * "Preparing" and a network is connected, each row's saved map link is turned into a "mapsID=…"
 * string by resolveCid, getMapsID or parsePlaceUrl and written back with updateItem. Each write
 * calls refreshUi so a visible list can reload. The thread relies on appContext and both stores
 * being set in onHandleIntent before it starts.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AutoMaps extends IntentService {

/**
 * Set to the service itself in onHandleIntent; the worker thread and refreshUi both read it, so
 * neither may run before that assignment.
 */
Context appContext;
/**
 * Copy of the "AM" value from the "y" settings, reread at the start of every run; 1 selects the
 * browser-options path instead of the link scan.
 */
static int syncMode;
ItemDatabase bookmarkStore;
ItemDatabase2 mapStore;
/**
 * Reused only to count pending rows in each store; each cursor is closed right after its count is
 * taken.
 */
static Cursor pendingCursor;

public AutoMaps() {
super("AutoMaps");

}

/**
 * Reads the whole response body line by line and joins the lines with no separator, so line breaks
 * are lost. Any exception, such as a bad URL or an HTTP error status, makes it return null, and
 * the input stream is closed in every case.
 */
private static String fetchHtml(String urlString) {
StringBuffer contents = new StringBuffer ();
InputStream in = null;
HttpURLConnection connection;
try {
URL url = new URL (urlString);
connection = (HttpURLConnection) url.openConnection();
in  = new BufferedInputStream (connection.getInputStream());
BufferedReader reader = new BufferedReader (new InputStreamReader (in));
String line;
while ((line = reader.readLine()) != null) { contents.append(line);}

return contents.toString();
} catch (Exception e) { return null; } finally {
if (in != null) { try {in.close ();} catch (IOException e) {}}
}
}

/**
 * 1 means bookmarkStore and 2 means mapStore. The loader restarts only for the store that matches
 * the "a" flag and only while MainGridFragment is the current screen. It is posted to the UI thread because
 * this runs on a worker thread.
 */
private void refreshUi(int refreshFrom) {
boolean showPlaceholders = appContext.getSharedPreferences("FONT", Context.MODE_PRIVATE).getBoolean("a", true);
boolean shouldContinue = false;

// only refresh the list that belongs to the current mode
if (showPlaceholders == false  && refreshFrom == 2) {shouldContinue =true;}
if (showPlaceholders == true  && refreshFrom == 1) {shouldContinue =true;}

if (shouldContinue) {

Context appContext2 = null;

// Read inside a try so that any failure reading the static context counts as no context, and then
// nothing is posted.
try {appContext2=MainGridFragment.context;} catch (Exception ignored) {}
if (appContext2 != null) {
String page = FR.getCurrentScreen();
// A null screen name is swapped for "a" so the check below cannot throw; only the "GVSx" screen
// triggers a reload.
if (page==null) {page="a";}
if (page.equals("GVSx")) {
((Activity) appContext2).runOnUiThread(new Runnable() {public void run() {FR.startLoader();}});
}
}}
}

@Override
public void onCreate() {
super.onCreate();
}

@Override
public int onStartCommand(Intent intent, int flags, int startId) {
return super.onStartCommand(intent, flags, startId);
}

@Override
public void onDestroy() {
super.onDestroy();
}

@Override
protected void onHandleIntent(Intent intent) {
appContext=this;

// Both stores are opened here, on the service thread, before the worker starts querying them.
bookmarkStore = ItemDatabase.getInstance(getBaseContext());
bookmarkStore.open();

mapStore = ItemDatabase2.getInstance(getBaseContext());
mapStore.open();

// The scan runs on its own thread, so onHandleIntent returns as soon as the thread is started.
Thread mapsThread = new Thread() {
public void run() {

		SharedPreferences settingsA = appContext.getSharedPreferences("y",  Context.MODE_PRIVATE);
		syncMode=settingsA.getInt("AM", 0);

if (syncMode==1) {
BrowserOptionStore.saveBrowserOptions(appContext);} else {


pendingCursor = bookmarkStore.getPreparingOnly();
// These counts only decide whether the network check and scan happen at all; the rows are queried
// again below for the actual walk.
int instagramPending = pendingCursor.getCount();
pendingCursor.close();

pendingCursor = mapStore.getPreparingItemsOrdered();
int mapsPending = pendingCursor.getCount();
pendingCursor.close();

if (instagramPending > 0 || mapsPending > 0) {
ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(appContext.CONNECTIVITY_SERVICE);
NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
// getActiveNetworkInfo returns null when no network is active, which counts as not connected here.
boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

if (isConnected) {
// A row whose steps throw is left "Preparing" and the loop goes on to the next row. "Zi" is still
// written afterwards.
try {
if (instagramPending > 0) {
Long id2;
Cursor instagramCursor=bookmarkStore.getPreparingOnly();
// The same resource string is written as the title of every row updated in this pass.
String title = getResources().getString(R.string.pa);

while (instagramCursor.moveToNext()){
try {
String externalPicId = instagramCursor.getString(instagramCursor.getColumnIndex("item_http"));
String nullKiller =  instagramCursor.getString(instagramCursor.getColumnIndex("item_extra5"));
id2=instagramCursor.getLong(instagramCursor.getColumnIndex("_id"));


// Each row is rechecked for the literal "Preparing" in item_http; a null in that column or in
// item_extra5 throws, and the per-row catch skips the row.
if (externalPicId.equals("Preparing")) {

String fullUrl=null;
boolean isGoogleMapsUrl = false;
URL targetURL = null;
String url = null;
String longURL=null;

// A direct cid link is scraped by resolveCid. The result must be longer than 20 characters: for
// example "mapsID=,1.5,2.5,Park" is exactly 20 and is not written.
if (nullKiller.contains("http://maps.google.com/?cid=") || nullKiller.contains("https://maps.google.com/?cid=")) {
fullUrl = resolveCid(nullKiller);

if (fullUrl != null && fullUrl.length()>20) {
bookmarkStore.updateItem(id2, null, fullUrl, title, null, null, null, null, null, null, null, null, nullKiller, null, null, null, null, null, null, null, null,null, null) ;
refreshUi(1);
}
}

// Direct query and place links need no redirect; flagging them here lets the block below use the
// stored link as it is.
if (nullKiller.contains("http://maps.google.com/?q=")) {isGoogleMapsUrl=true;}
if (nullKiller.contains("https://maps.google.com/?q=")) {isGoogleMapsUrl=true;}
if (nullKiller.contains("https://www.google.com/maps/place/")) {isGoogleMapsUrl=true;}
if (nullKiller.contains("http://www.google.com/maps/place/")) {isGoogleMapsUrl=true;}

if (nullKiller.contains("https://goo.gl/maps/")||nullKiller.contains("http://goo.gl/maps/")||isGoogleMapsUrl==true) {

if (isGoogleMapsUrl==false) {
// Short goo.gl links are followed to their final address. If the link is malformed, targetURL
// stays null and String.valueOf gives the text "null", which matches no pattern below, while
// longURL stays null.
RedirectResolver resolver = new RedirectResolver(3000, 3000, 10000);
try {
targetURL = resolver.resolve(new URL(nullKiller));
longURL = String.valueOf(targetURL);
} catch (MalformedURLException e) {}
url=String.valueOf(targetURL);
} else {url=nullKiller;}

// isFound makes the forms exclusive: a query link wins over a place link, and the cid lookup on
// the expanded link runs only when neither matched.
boolean isFound =false;

// Query links are written without a length check, so even a short "mapsID=" result is saved.
if (url.contains("http://maps.google.com/?q=") || url.contains("https://maps.google.com/?q=")) {
fullUrl=getMapsID(url);isFound=true;
bookmarkStore.updateItem(id2, null, fullUrl, title, null, null, null, null, null, null, null, null, nullKiller, null, null, null, null, null, null, null, null,null, null) ;
refreshUi(1);
}

if (isFound==false) {if (url.contains("https://www.google.com/maps/place/")||url.contains("http://www.google.com/maps/place/")) {
fullUrl=parsePlaceUrl(url);isFound=true;
if (fullUrl.length()>20) {
bookmarkStore.updateItem(id2, null, fullUrl, title, null, null, null, null, null, null, null, null, nullKiller, null, null, null, null, null, null, null, null,null, null) ;
refreshUi(1);
}

}}

// A short link that expanded to a cid link is scraped like a direct one, with the same length
// test.
if (isFound==false) {if (longURL != null && (longURL.contains("http://maps.google.com/?cid=") || longURL.contains("https://maps.google.com/?cid="))) {
fullUrl=resolveCid(longURL);
if (fullUrl != null && fullUrl.length()>20) {
bookmarkStore.updateItem(id2, null, fullUrl, title, null, null, null, null, null, null, null, null, nullKiller, null, null, null, null, null, null, null, null,null, null) ;
refreshUi(1);
}

}}

}}
} catch (Exception row) {}
}
instagramCursor.close();
}

// The same steps for the second store's pending rows, in the order its query returns them, with
// refresh code 2.
if (mapsPending > 0) {
Long id2;
Cursor instagramCursor=mapStore.getPreparingItemsOrdered();
String title = getResources().getString(R.string.pa);

while (instagramCursor.moveToNext()){
try {
String externalPicId = instagramCursor.getString(instagramCursor.getColumnIndex("item_http"));
String nullKiller =  instagramCursor.getString(instagramCursor.getColumnIndex("item_extra5"));
id2=instagramCursor.getLong(instagramCursor.getColumnIndex("_id"));


if (externalPicId.equals("Preparing")) {
	String fullUrl=null;
	boolean isGoogleMapsUrl = false;
	URL targetURL = null;
	String url = null;
	String longURL=null;

	if (nullKiller.contains("http://maps.google.com/?cid=") || nullKiller.contains("https://maps.google.com/?cid=")) {
		fullUrl = resolveCid(nullKiller);

		if (fullUrl != null && fullUrl.length()>20) {
			mapStore.updateItem(id2, null, fullUrl, title, null, null, null, null, null, null, null, null, nullKiller, null, null, null, null, null, null, null, null,null, null) ;
			refreshUi(2);

		}
	}

	if (nullKiller.contains("http://maps.google.com/?q=")) {isGoogleMapsUrl=true;}
	if (nullKiller.contains("https://maps.google.com/?q=")) {isGoogleMapsUrl=true;}
	if (nullKiller.contains("https://www.google.com/maps/place/")) {isGoogleMapsUrl=true;}
	if (nullKiller.contains("http://www.google.com/maps/place/")) {isGoogleMapsUrl=true;}


	if (nullKiller.contains("https://goo.gl/maps/")||nullKiller.contains("http://goo.gl/maps/")||isGoogleMapsUrl==true) {

		if (isGoogleMapsUrl==false) {
			RedirectResolver resolver = new RedirectResolver(3000, 3000, 10000);
			try {
				targetURL = resolver.resolve(new URL(nullKiller));
				longURL = String.valueOf(targetURL);
			} catch (MalformedURLException e) {}
			url=String.valueOf(targetURL);
		} else {url=nullKiller;}


		boolean isFound =false;

		if (url.contains("http://maps.google.com/?q=") || url.contains("https://maps.google.com/?q=")) {
			fullUrl=getMapsID(url);isFound=true;
			mapStore.updateItem(id2, null, fullUrl, title, null, null, null, null, null, null, null, null, nullKiller, null, null, null, null, null, null, null, null,null, null) ;
			refreshUi(2);
		}

		if (isFound == false) {
			if (url.contains("https://www.google.com/maps/place/") || url.contains("http://www.google.com/maps/place/")) {
				fullUrl = parsePlaceUrl(url);
				isFound = true;
				if (fullUrl.length() > 20) {
					mapStore.updateItem(id2, null, fullUrl, title, null, null, null, null, null, null, null, null, nullKiller, null, null, null, null, null, null, null, null,null, null);
					refreshUi(2);
				}
			}
		}


		if (isFound==false) {if (longURL != null && (longURL.contains("http://maps.google.com/?cid=") || longURL.contains("https://maps.google.com/?cid="))) {
			fullUrl=resolveCid(longURL);
			if (fullUrl != null && fullUrl.length()>20) {
				mapStore.updateItem(id2, null, fullUrl, title, null, null, null, null, null, null, null, null, nullKiller, null, null, null, null, null, null, null, null,null, null) ;
				refreshUi(2);
			}

		}}

	}

}
} catch (Exception row) {}
}
instagramCursor.close();
}

	} catch (Exception but) {}



	// Reached only when rows were pending and the network was up; the marker is written even if
	// the scan above threw part way through.
	SharedPreferences settings9 = appContext.getSharedPreferences("y",  Context.MODE_PRIVATE);
	SharedPreferences.Editor editor9 = settings9.edit();
	editor9.putString("Zi", "dI");
	editor9.commit();
}

}




}}
};
mapsThread.start();
// Runs right after the thread starts, so AutoSave may begin before any row has been updated.
startService(new Intent(getBaseContext(), AutoSave.class));
}

private String resolveCid(String externalPicId) {
String mapsId=null;
try {

HttpClient httpClient = new DefaultHttpClient();



// The GET request goes to the stored link itself, and the response body is read as UTF-8 text.
HttpGet httpGet = new HttpGet(String.format(externalPicId, externalPicId));HttpResponse response = httpClient.execute(httpGet);

HttpEntity entity2 = response.getEntity(); String result = EntityUtils.toString(entity2, "UTF-8"); String headerOrgLoc=result;

boolean truncatedUrl= headerOrgLoc.contains("The document has moved");
String ll2;

if (truncatedUrl ==true) {
// The moved-to address is the text between A HREF=" (8 characters, hence the +8) and the following
// ">here; that page's body replaces the first one for parsing.
ll2= headerOrgLoc.substring(headerOrgLoc.indexOf("A HREF=\"")+8, headerOrgLoc.indexOf("\">here"));
headerOrgLoc = fetchHtml(ll2);
if (headerOrgLoc == null) {return null;}
}
if (truncatedUrl ==false) {
String fullUrl=String.format("http://maps.google.com/maps?cid=%s", externalPicId);
fetchHtml(fullUrl);
}

List<String> placemarkList = new ArrayList<String>();

// Parsing uses the moved target's body when the first response has moved, else the first body. It starts at "entity_class" and is cut before
// any "picasaweb.google.com".
String returnScript=headerOrgLoc.substring(headerOrgLoc.indexOf("entity_class"));
String photoFilter="picasaweb.google.com";
int start2 = returnScript.indexOf(photoFilter);
if (start2 >= 0) {
returnScript = returnScript.substring(0, start2);
}

// skip the first six quote marks to reach the place data
String remainder2 = returnScript.substring(returnScript.indexOf("\"")+1);
String remainder3= remainder2.substring(remainder2.indexOf("\"")+1);
String remainder4 = remainder3.substring(remainder3.indexOf("\"")+1);
String remainder5 = remainder4.substring(remainder4.indexOf("\"")+1);
String remainder6 = remainder5.substring(remainder5.indexOf("\"")+1);
String intermediateScript = remainder6.substring(remainder6.indexOf("\"")+1);

// Text up to the next comma becomes the name, and the first bracketed pair after it the
// coordinates. For example "Cafe,[1.5,2.5]" gives name "Cafe", latlon "1.5,2.5]" and the result
// "mapsID=,1.5,2.5,Cafe".
String title=intermediateScript.substring(0,intermediateScript.indexOf(","));
String latlon = intermediateScript.substring(intermediateScript.indexOf("[")+1);
int comma = latlon.indexOf(",");

mapsId = "mapsID=," + latlon.substring(0, comma) + latlon.substring(comma, latlon.indexOf("]")) + "," + title;

} catch (NumberFormatException | IOException n) {}
// Null when an IOException or NumberFormatException was caught, or the moved target could not be fetched.
return mapsId;
}

/**
 * The text between the first "=" and the next "&" is used, with "+" turned into spaces. For
 * example, "…?q=Town+Hall&z=5" gives "mapsID=Town Hall". A link with no "&" after the query
 * uses the rest of the link.
 */
private String getMapsID(String url) {
String query = url.substring(url.indexOf("=")+1);
int amp = query.indexOf("&");
String replacedTitle = (amp >= 0 ? query.substring(0, amp) : query).replace("+"," ");
return "mapsID=" + replacedTitle;
}

private String parsePlaceUrl(String url) {
String latlon1;
String navUrl= url;
String title="";
String latsanylons="";
String latlon2;
String mFilter;
int start2;
String intermediateScript;
navUrl=navUrl.substring(navUrl.indexOf("place")+6);
mFilter="/";
start2 = navUrl.indexOf(mFilter);
title = navUrl.substring(0, start2);
intermediateScript = navUrl.substring(start2+1);

	latlon1 =intermediateScript;
	latlon1=latlon1.substring(1,latlon1.indexOf(","));
	latlon2=intermediateScript.substring(intermediateScript.indexOf(",")+1);
	latlon2= latlon2.substring(0,latlon2.indexOf(","));
	latsanylons = latlon1 + "," + latlon2;
String replacedTitle=title.replace("+"," ");
String targetText = "mapsID=," +latsanylons + "," + replacedTitle;
return targetText;
}



}
