/*
 * Opens a list item's stored link when it is clicked, choosing the target app from per-item data
 * and saved preferences. openItem first requires a network connection unless value is
 * "Application". It then loads the item's row from one of two databases and branches on its
 * item_http text. Map links become geo: or stored-URI views, YouTube links become vnd.youtube: or
 * youtu.be views, "Application" starts a stored package, and any other text is viewed as a URI.
 * Throughout, "allDonkeys" marks that no package is chosen, and isPackageInstalled turns a stored
 * package that is not installed back into that marker.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class LinkLauncher {

    /**
     * numOne picks which database supplies the row. flagA, read from the FONT preferences, picks
     * the fallback database and the Colors key for the menu package. gotApp records whether the
     * first lookup returned a cursor, and the launches below add FLAG_ACTIVITY_NEW_TASK only when
     * it is true.
     */
    static void openItem(AdapterView parent, View view, long id, Context context, ItemDatabase itemDb, ItemDatabase2 itemDb2, boolean numOne, String value) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String donkey;
        NetworkInfo disperado = cm.getActiveNetworkInfo();
        // donkey becomes "a" when an active network reports connected, and "b" otherwise,
        // including when there is no active network at all.
        if (disperado != null && disperado.isConnected()) {
            donkey = "a";
        }else{
            donkey = "b";}
        // Offline clicks go on only when value is "Application"; every other offline case stops
        // here with a toast.
        if(donkey.equals("b") && !value.equals("Application")) {
            ToastHelper.showShortToast(context, "NO INTERNET");
        }else {

            // dbgp starts as the "allDonkeys" marker and takes the stored package only once it
            // passes the install check. appChoice later holds the package chosen by the item or by
            // the maps or YouTube preference.
            String dbgp2, dbgp = "allDonkeys", appChoice = "allDonkeys";
            SharedPreferences settings = context.getSharedPreferences("Colors", 0);
            Boolean flagA, gotApp = false;
            SharedPreferences ASettings = context.getSharedPreferences("FONT", 0);
            flagA = ASettings.getBoolean("a", true);

            // flagA (FONT key "a", default true) decides which Colors key holds the menu-chosen
            // package: "dbgp" when true, "dbgpx" when false.
            if(flagA) {
                dbgp2 = settings.getString("dbgp", "allDonkeys");}
            else{
                dbgp2 = settings.getString("dbgpx", "allDonkeys");
            }

            // A stored package is kept only if it is the "allDonkeys" marker or is actually
            // installed; otherwise dbgp stays "allDonkeys", so a removed app is not used as a
            // target.
            boolean value1 = dbgp2.equals("allDonkeys") || isPackageInstalled(dbgp2, context);
            if(value1) {
                dbgp = dbgp2;}
            Cursor itemUser = null;

            // The "android" package is treated like no choice, so the generic branch falls through
            // to the mainb preference instead of targeting it.
            if(dbgp.equals("android")){dbgp="allDonkeys";}

            if (numOne == true) {
                itemUser = itemDb.getItemById(id);
            } else {
                itemUser = itemDb2.getItemById(id);
            }

            // gotApp is true only when the numOne lookup returned a cursor; otherwise the row is
            // fetched again from the database matching flagA.
            if (itemUser != null) {
                gotApp = true;
            } else {
                if (!flagA) {
                    itemUser = itemDb2.getItemById(id);
                } else {
                    itemUser = itemDb.getItemById(id);
                }
            }


            // item_http decides the branch below: "Preparing", text containing "mapsID=", text
            // containing "youtubeID=", or anything else.
            String monkey = itemUser.getString(itemUser.getColumnIndex("item_http"));





            // A map still being prepared has no link to open yet, so only a toast is shown.
            if (monkey.equals("Preparing")) {
                ToastHelper.showLongToast(context, "Transcoding Map\nURL will auto update when ready");
            }

            //CHECK TO SEE IF THIS IS A SPECIAL GOOGLE MAP URL
            else if (monkey.contains("mapsID=")) {
                boolean alreadyLaunchedGM=false;
                // item_extra4 holds the item's own app choice. Null becomes "allDonkeys", and the
                // label "Google Maps" is mapped to its package name before the install check.
                String appTest=itemUser.getString(itemUser.getColumnIndex("item_extra4"));
                if(appTest==null){
                    appTest="allDonkeys";
                }
                if(appTest.equals("Google Maps")){
                    appTest="com.google.android.apps.maps";
                }
                // An item app that is not installed falls back to the "allDonkeys" marker, which
                // sends the link through the GM preference instead.
                boolean value2 = appTest.equals("allDonkeys") || isPackageInstalled(appTest,context);
                if(!value2){//app not installed
                    appTest="allDonkeys";
                }


                // Without a usable item app, item_extra5 opens in the package stored under GM key
                // FGH, or with no package set when that is "allDonkeys".
                if(appTest.equals("allDonkeys")) {//no app set for this item, use the maps preference
                    SharedPreferences GM = context.getSharedPreferences("GM", 0);
                    appChoice = GM.getString("FG", "allDonkeys");
                    appChoice = context.getSharedPreferences("GM", 0).getString("FGH", "allDonkeys");
                    if(appChoice.equals("Google Maps")){
                        appChoice="com.google.android.apps.maps";
                    }
                    String extra2 = itemUser.getString(itemUser.getColumnIndex("item_extra5"));

                    // With no package set, the system resolves the viewer for the item_extra5 URI
                    // itself.
                    Intent j = new Intent(Intent.ACTION_VIEW);
                    if(!appChoice.equals("allDonkeys")){j.setPackage(appChoice);}

                    j.setData(Uri.parse(extra2));
                    alreadyLaunchedGM=true;
                    if(gotApp == true) {
                        j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(j);
                }
                // When the item names an installed app, item_extra5 is opened in that package.
                // alreadyLaunchedGM, set by either block, keeps the later fallbacks from starting
                // a second activity.
                if(!alreadyLaunchedGM && !appTest.equals("Google Maps")) {
                    String extra2 = itemUser.getString(itemUser.getColumnIndex("item_extra5"));

                    Intent j = new Intent(Intent.ACTION_VIEW);
                    j.setPackage(appTest);

                    j.setData(Uri.parse(extra2));
                    if(gotApp == true) {
                        j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(j);
                    alreadyLaunchedGM=true;
                }
                if(!alreadyLaunchedGM){
                    if(appChoice.equals("allDonkeys")){
                        String extra2 = itemUser.getString(itemUser.getColumnIndex("item_extra5"));
                        Intent j = new Intent(Intent.ACTION_VIEW, Uri.parse(extra2));

                        if(gotApp == true) {
                            j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(j);
                    } else if(!appChoice.equals("allDonkeys")) {//attempt to launch choice
                        String extra2 = itemUser.getString(itemUser.getColumnIndex("item_extra5"));
                        Intent j = new Intent(Intent.ACTION_VIEW);
                        j.setPackage(appTest);

                        j.setData(Uri.parse(extra2));
                        if(gotApp == true) {
                            j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(j);
                        alreadyLaunchedGM=true;
                    }
                }
                // Builds a geo: URI for the maps package from monkey itself, and the number of
                // digits in it picks the format.
                if(!alreadyLaunchedGM && (appChoice.equals("Google Maps") || appTest.equals("Google Maps"))) {//as last resort launch normally
                    //count the digits in the url
                    int xlength=monkey.length();
                    int count3 = 0;
                    for (int n3 = 0; n3 < xlength; n3++) {
                        Character xx = monkey.charAt(n3);
                        if (Character.isDigit(xx)) {
                            count3++;
                        }
                    }
                    boolean gNumber=true;
                    // Fewer than 14 digits means the text after the first "=" is a search query,
                    // so "mapsID=Paris" gives "geo:0,0?q=Paris".
                    if (count3 < 14) {
                        gNumber=false;
                    }


                    if(!gNumber){
                                //USING GPS COORDS IN URL
                                int i = monkey.indexOf("=");
                                String strX = monkey.substring(i + 1);


                                String uri = "geo:0,0?q=" + strX;


                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

                                intent.setPackage("com.google.android.apps.maps");
                                if(gotApp == true) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                            return;

                    }


                    {
                        //USING COORDS FROM DESCRIPTION

                        int i = monkey.indexOf(",");
                        // With 14 or more digits, the text is read as comma-separated fields. The
                        // first field is skipped, the next two become latitude and longitude, and
                        // the rest is the query. So "mapsID=1234,45.12345,-93.12345,Cafe" gives
                        // "geo:45.12345,-93.12345?q=Cafe".
                        String strX = monkey.substring(i + 1);

                        i = strX.indexOf(",");
                        String extra1 = strX.substring(0, i);

                        strX = strX.substring(i + 1);

                        i = strX.indexOf(",");
                        String extra2 = strX.substring(0, i);
                        strX = strX.substring(i + 1);


                        String uri = "geo:" + extra1 + "," + extra2 + "?q=" + strX;


                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

                        intent.setPackage("com.google.android.apps.maps");
                        if(gotApp == true) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            itemUser.close();
                        }
                        context.startActivity(intent);

                    }
                }
            }




            //Check to see if this is a special youtube URL
            else if (monkey.contains("youtubeID=")) {
                    try {
                        // The row is reopened from the numOne database before item_extra4 is read,
                        // and the finally block closes this cursor whichever path is taken.
                        itemUser.close();
                        if (numOne == true) {
                            itemUser = itemDb.getItemById(id);
                        } else {
                            itemUser = itemDb2.getItemById(id);
                        }

                        appChoice = itemUser.getString(itemUser.getColumnIndex("item_extra4"));

                        if (appChoice == null) {
                            appChoice = "allDonkeys";
                        }

                        String yt2;
                        SharedPreferences YT = context.getSharedPreferences("YU", 0);
                        // The "YU" preferences hold the chosen player. FG is compared against a
                        // label, and FGH holds the package used for youtu.be links; both default
                        // to "wow".
                        yt2 = YT.getString("FG", "wow");

                        SharedPreferences YT2 = context.getSharedPreferences("YU", 0);
                        String AppPlay = "com.google.android.youtube";
                        String yt3 = YT2.getString("FGH", "wow");
                        if (appChoice.equals("allDonkeys")) {//no app set for this item, use the youtube preference

                            Boolean appInstalled = PackageChecker.isPackageInstalled(AppPlay,context);
                            // Only the "EP 364 YouTube App" label, with the YouTube package
                            // installed, gets the app form: "youtubeID=abc123" becomes
                            // "vnd.youtube:abc123" plus a VIDEO_ID extra. Without the app, the raw
                            // item_http text is viewed as is.
                            if (yt2.equals("EP 364 YouTube App")) {
                                if (appInstalled) {
                                    String extra2 = monkey.replace("youtubeID=", "");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + extra2));
                                    intent.putExtra("VIDEO_ID", extra2);
                                    intent.setPackage("com.google.android.youtube");
                                    context.startActivity(intent);
                                } else {
                                    Intent j = new Intent(Intent.ACTION_VIEW);
                                    j.setData(Uri.parse(monkey));
                                    if (gotApp == true) {
                                        j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(j);
                                }

                            } else {
                                monkey = monkey.replace("youtubeID=", "https://youtu.be/");
                                Intent j = new Intent(Intent.ACTION_VIEW);
                                j.setPackage(yt3);
                                j.setData(Uri.parse(monkey));
                                if (gotApp == true) {
                                    j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(j);
                            }

                        } else {//attempt to launch designated appChoice with intent choice

                            // An item choice of "YouTube App" sends the vnd.youtube: form with no
                            // package, leaving resolution to the system. Any other value is used
                            // as the package for the youtu.be URL.
                            if (appChoice.equals("YouTube App")) {
                                String extra2 = monkey.replace("youtubeID=", "");
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + extra2));
                                intent.putExtra("VIDEO_ID", extra2);
                                if (gotApp == true) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                            } else {
                                monkey = monkey.replace("youtubeID=", "https://youtu.be/");
                                Intent j = new Intent(Intent.ACTION_VIEW);
                                j.setPackage(appChoice);
                                j.setData(Uri.parse(monkey));
                                if (gotApp == true) {
                                    j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(j);
                            }

                        }
                    } catch (Exception o) {
                        // Any exception in the steps above, such as no activity for the chosen
                        // package, retries with the youtu.be URL and no package.
                        monkey = monkey.replace("youtubeID=", "https://youtu.be/");
                        Intent j = new Intent(Intent.ACTION_VIEW);

                        j.setData(Uri.parse(monkey));
                        if (gotApp == true) {
                            j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(j);
                    } finally {
                        if (itemUser != null) {
                            itemUser.close();
                        }
                    }
            } else
            {
                // The item's app choice is read through its own cursor from the database matching
                // flagA, and that cursor is closed at once. itemUser stays open for item_extra6
                // and is closed at the end of this branch.
                Cursor choiceCursor;
                if (flagA == false) {
                    choiceCursor = itemDb2.getItemById(id);
                } else {
                    choiceCursor = itemDb.getItemById(id);
                }
                appChoice = choiceCursor.getString(choiceCursor.getColumnIndex("item_extra4"));
                choiceCursor.close();
                if (appChoice == null) {
                    appChoice = "allDonkeys";
                }
                // An uninstalled item app is dropped, so the fallbacks below take over.
                value1 = appChoice.equals("allDonkeys") || isPackageInstalled(appChoice, context);
                if(!value1) {
                    appChoice = "allDonkeys";
                }


                if (monkey.equals("Application")) {
                    // item_extra6 holds the package to start. Any exception while getting or
                    // starting its launch intent is reported by a toast rather than ending the
                    // click handling.
                    String packageX = itemUser.getString(itemUser.getColumnIndex("item_extra6"));

                    try {


                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageX);
                        if (gotApp == true) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);

                    } catch (Exception q) {
                        ToastHelper.showLongToast(context, "Problem launching app, may no longer be installed");
                    }
                } else {
                    if (monkey.equals("label")) {// label items do nothing when clicked

                    } else {
                        // Targets are tried in order: the item's app, then the menu package dbgp.
                        // A failure in the chosen one shows "Invalid URL" without trying the next.
                        if (!appChoice.equals("allDonkeys")){//user has app choice
                            try {
                                Intent j = new Intent(Intent.ACTION_VIEW);
                                j.setPackage(appChoice);
                                j.setData(Uri.parse(monkey));
                                if (gotApp == true) {
                                    j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(j);
                            } catch (Exception p) {
                                ToastHelper.showLongToast(context, "Invalid URL");
                            }
                        }else if(!dbgp.equals("allDonkeys")) {//fall back to menu choice
                            try {
                                Intent j = new Intent(Intent.ACTION_VIEW);
                                j.setPackage(dbgp);
                                j.setData(Uri.parse(monkey));
                                if (gotApp == true) {
                                    j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(j);
                            } catch (Exception p) {
                                ToastHelper.showLongToast(context, "Invalid URL");
                            }
                        }
                        // Runs only when neither package is set, so exactly one of the three paths
                        // runs. The Colors "mainb" package is used unless it is missing
                        // ("unknown") or "android", in which case the system picks the viewer.
                        if(dbgp.equals("allDonkeys") && appChoice.equals("allDonkeys")){//no choice no menu

                            String MainPackage=context.getSharedPreferences("Colors", 0)
                                    .getString("mainb", "unknown");
                            if(MainPackage.equals("unknown") || MainPackage.equals("android")){
                                try {
                                    Intent j = new Intent(Intent.ACTION_VIEW, Uri.parse(monkey));
                                    if (gotApp == true) {
                                        j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(j);
                                } catch (Exception p) {
                                    ToastHelper.showLongToast(context, "Invalid URL");
                                }
                            }else{//main menu package defined
                                try {
                                    Intent j = new Intent(Intent.ACTION_VIEW);
                                    j.setPackage(MainPackage);
                                    j.setData(Uri.parse(monkey));
                                    if (gotApp == true) {
                                        j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(j);
                                } catch (Exception l) {//package causing crash, remove and try again
                                    // If the mainb package cannot handle the URI, the same view is
                                    // retried without a package before giving up with a toast.
                                    try {
                                        Intent j = new Intent(Intent.ACTION_VIEW, Uri.parse(monkey));
                                        if (gotApp == true) {
                                            j.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                        context.startActivity(j);
                                    } catch (Exception p) {
                                        ToastHelper.showLongToast(context, "Invalid URL");
                                    }
                                }

                            }
                        }
                    }
                }
                // Closes the item cursor for the "Application", "label" and URL cases alike.
                itemUser.close();
            }
        }

    }
    /**
     * Reports whether packageName is installed by asking PackageManager for its info. Only
     * NameNotFoundException maps to false; other exceptions reach the caller.
     */
    private static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
