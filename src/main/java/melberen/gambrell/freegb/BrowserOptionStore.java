/*
 * Builds three lists of browser choices and stores them in SharedPreferences, then reads them back
 * for a picker. saveBrowserOptions writes the plain browser set and then calls saveYouTubeOptions,
 * which calls saveMapsOptions, so a single call fills all three sets. Each set is three parallel
 * arrays: display labels, Base64 PNG icons and the identifiers that an item's "item_extra4" column
 * is matched against. The matching load method decodes a set and, when an item id is given, looks
 * that column up in one of two lazily fetched databases to choose the starting index.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so the two database handles below are shared by every caller in the
 * process.
 */
class BrowserOptionStore {

    /**
     * Handle used when a load method is called with useCategoryN true; the result of
     * DatabaseFactory.getDatabase is stored back here, so later lookups reuse whatever that call
     * returned.
     */
    private static ItemDatabase primaryDb;
    /**
     * Handle used when useCategoryN is false; it is filled the same way as primaryDb, but
     * independently of it.
     */
    private static ItemDatabase2 secondaryDb;

    /**
     * Entry point for refreshing every stored set: it writes the "bl", "bl2" and "bl1" arrays
     * here, then the chained calls at the end write the "yl*" and "ml*" arrays.
     */
    static void saveBrowserOptions(Context context) {
        List<Drawable> drawableList = new ArrayList<>();

        // Every activity matching MAIN plus the app-browser category is listed, so it can be a
        // different activity count from the twelve hard-coded package checks below.
        Intent intent = new Intent(android.content.Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_BROWSER);
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(intent, 0);
        List<String> tempList = new ArrayList<>();
        // Labels come first, in the order the package manager returned the activities; the ids and
        // icons below walk pkgAppsList in the same order, so index i in each array refers to the
        // same activity.
        for (int i = 0; i < pkgAppsList.size(); i++) {
            tempList.add(pkgAppsList.get(i).activityInfo.loadLabel(context.getPackageManager()).toString());
        }
        // Each flag is checked once and reused for the label, id and icon lists, so all three
        // lists add the same packages in the same fixed order.
        boolean hasFocus = PackageChecker.isPackageInstalled("org.mozilla.focus", context);
        boolean hasGhostery = PackageChecker.isPackageInstalled("com.ghostery.android.ghostery", context);
        boolean hasArmorfly = PackageChecker.isPackageInstalled("com.cmcm.armorfly", context);
        boolean hasDolphin = PackageChecker.isPackageInstalled("mobi.mgeek.TunnyBrowser", context);
        boolean hasDolphinZero = PackageChecker.isPackageInstalled("com.dolphin.browser.zero", context);
        boolean hasInBrowser = PackageChecker.isPackageInstalled("nu.tommie.inbrowser", context);
        boolean hasJiu = PackageChecker.isPackageInstalled("com.jiubang.browser", context);
        boolean hasOpera = PackageChecker.isPackageInstalled("com.opera.browser", context);
        boolean hasOperaMini = PackageChecker.isPackageInstalled("com.opera.mini.native", context);
        boolean hasPuffin = PackageChecker.isPackageInstalled("com.cloudmosa.puffinfree", context);
        boolean hasUCMobile = PackageChecker.isPackageInstalled("com.UCMobile.intl", context);
        boolean hasUCMini = PackageChecker.isPackageInstalled("com.UCBrowser.en", context);
        // A package that both answers the browser intent and is one of these hard-coded ones ends
        // up in the list twice, once with its own label and once with the fixed label here.
        if (hasFocus) {
            tempList.add("Firefox Focus");
        }
        if (hasGhostery) {
            tempList.add("Ghostery");
        }
        if (hasArmorfly) {
            tempList.add("Armorfly");
        }
        if (hasDolphin) {
            tempList.add("Dolphin");
        }
        if (hasDolphinZero) {
            tempList.add("Dolphin Zero");
        }
        if (hasInBrowser) {
            tempList.add("InBrowser");
        }
        if (hasJiu) {
            tempList.add("Next Browser");
        }
        if (hasOpera) {
            tempList.add("Opera");
        }
        if (hasOperaMini) {
            tempList.add("Opera Mini");
        }
        if (hasPuffin) {
            tempList.add("Puffin");
        }
        if (hasUCMobile) {
            tempList.add("UC Browser");
        }
        if (hasUCMini) {
            tempList.add("UC Mini");
        }
        // "Default" is always the last label in this set; the matching id list gets no "Default"
        // entry, which loadBrowserOptions handles with its fallback search.
        tempList.add("Default");

        String[] realBrowsers = tempList.toArray(new String[tempList.size()]);
        // Icon for the "Default" entry; it is appended after all package icons, so it lines up
        // with the last label.
        Drawable droid = ResourcesCompat.getDrawable(context.getResources(), R.drawable.droid, null);

        // The ids are package names rather than activity names, so two activities from one package
        // give the same id twice; string concatenation with "" turns the name into a String value.
        List<String> tempList2 = new ArrayList<>();
        for (int i = 0; i < pkgAppsList.size(); i++) {
            String tempPackage = pkgAppsList.get(i).activityInfo.packageName;
            tempList2.add(tempPackage + "");
        }
        // Appended in the same order as the labels above, so id j matches label j for every
        // package entry; with no "Default" appended, this array has one element fewer than the
        // label array.
        if (hasFocus) {
            tempList2.add("org.mozilla.focus");
        }
        if (hasGhostery) {
            tempList2.add("com.ghostery.android.ghostery");
        }
        if (hasArmorfly) {
            tempList2.add("com.cmcm.armorfly");
        }
        if (hasDolphin) {
            tempList2.add("mobi.mgeek.TunnyBrowser");
        }
        if (hasDolphinZero) {
            tempList2.add("com.dolphin.browser.zero");
        }
        if (hasInBrowser) {
            tempList2.add("nu.tommie.inbrowser");
        }
        if (hasJiu) {
            tempList2.add("com.jiubang.browser");
        }
        if (hasOpera) {
            tempList2.add("com.opera.browser");
        }
        if (hasOperaMini) {
            tempList2.add("com.opera.mini.native");
        }
        if (hasPuffin) {
            tempList2.add("com.cloudmosa.puffinfree");
        }
        if (hasUCMobile) {
            tempList2.add("com.UCMobile.intl");
        }
        if (hasUCMini) {
            tempList2.add("com.UCBrowser.en");
        }
        String[] tiedToBrowsers = tempList2.toArray(new String[tempList2.size()]);

        // Icons of the resolved activities, in the same order as their labels and ids.
        for (int i = 0; i < pkgAppsList.size(); i++) {
            Drawable drawable = pkgAppsList.get(i).activityInfo.loadIcon(context.getPackageManager());
            drawableList.add(drawable);
        }
        // Each icon fetch has its own try block, so one package that cannot be found skips only
        // its own icon and the rest are still collected.
        if (hasFocus) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("org.mozilla.focus");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasGhostery) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.ghostery.android.ghostery");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasArmorfly) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.cmcm.armorfly");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasDolphin) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("mobi.mgeek.TunnyBrowser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasDolphinZero) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.dolphin.browser.zero");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasInBrowser) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("nu.tommie.inbrowser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasJiu) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.jiubang.browser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasOpera) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.opera.browser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasOperaMini) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.opera.mini.native");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasPuffin) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.cloudmosa.puffinfree");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasUCMobile) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.UCMobile.intl");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasUCMini) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.UCBrowser.en");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // The droid icon closes the list, in the slot that pairs with the "Default" label.
        drawableList.add(droid);
        Drawable[] realBrowserLogos = drawableList.toArray(new Drawable[drawableList.size()]);

        // Label array under key prefix "bl"; loadBrowserOptions returns it as element 0.
        saveStringArray(realBrowsers, "bl", context);

        // The drawables become PNG Base64 strings, because SharedPreferences can store strings but
        // not images.
        String[] encodedIcons = encodeDrawables(realBrowserLogos);
        saveStringArray(encodedIcons, "bl2", context);

        // Id array under "bl1"; it is compared with the item's "item_extra4" value when a load
        // method picks the starting index.
        saveStringArray(tiedToBrowsers, "bl1", context);

        // Continues the chain: this writes the "yl" set, which then writes the "ml" set.
        saveYouTubeOptions(context);
    }

    /**
     * Stores an array as a count plus one entry per index, for example {"a","b"} with key "bl"
     * becomes bl_size=2, bl_0="a", bl_1="b". A shorter array written later leaves old higher-index
     * entries in place, but loadStringArray reads only up to the stored count, so they are never
     * returned.
     */
    private static boolean saveStringArray(String[] strings, String key, Context context) {
        // Every set shares the one preference file named "font"; mode 0 is Context.MODE_PRIVATE.
        SharedPreferences mPrefs = context.getSharedPreferences("font", 0);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(key + "_size", strings.length);
        for (int n = 0; n < strings.length; n++) {
            editor.putString(key + "_" + n, strings[n]);
        }
        // commit writes to disk before it returns and reports success as a boolean; the save
        // methods here ignore that value.
        return editor.commit(); // Commit all operations in the editor
    }

    /**
     * Reverses encodeDrawables: each Base64 string is decoded to bytes, the bytes to a Bitmap, and
     * the Bitmap is wrapped for the given resources. The output has the same length and order as
     * the input.
     */
    private static Drawable[] decodeDrawables(String[] prefList, Context context) {
        Drawable[] logoIcons = new Drawable[prefList.length];
        for (int i = 0; i < prefList.length; i++) {
            byte[] imageText = Base64.decode(prefList[i], Base64.DEFAULT);
            // BitmapFactory returns null when the bytes do not form an image it can read, so the
            // drawable for that slot would hold no bitmap.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(imageText, 0,
                    imageText.length);
            Drawable drawable = new BitmapDrawable(context.getResources(), decodedByte);
            logoIcons[i] = drawable;
        }
        return logoIcons;
    }

    /**
     * Returns {labels, icons, startingPos, ids} for the "bl" set; the caller has to cast each
     * element, and startingPos comes back boxed as an Integer. If nothing has been saved yet,
     * every array is empty and startingPos is 0.
     */
    static Object[] loadBrowserOptions(Long currentItemId, Context context, boolean useCategoryN) {
        String[] afterTemp = loadStringArray("bl", context);

        String[] prefs2 = loadStringArray("bl2", context);

        // Icons are decoded at every call, not cached, so each call creates new Drawable objects.
        Drawable[] finalList = decodeDrawables(prefs2, context);

        String[] prefs3 = loadStringArray("bl1", context);

        // This is the same array object as prefs3, not a copy.
        String[] finallist2 = prefs3;

        // Index selected when there is no item id, and the last fallback when neither search below
        // finds a match.
        int startingPos = 0;
        // A null id means there is no item to look up, so no database is opened and the picker
        // starts at the first entry.
        if (currentItemId != null) {
            String id;
            // The flag chooses which database handle is fetched here and which one is queried
            // below; the two checks have to stay in agreement.
            if (useCategoryN) {
                primaryDb = DatabaseFactory.getDatabase(primaryDb, context);
            } else {
                secondaryDb = DatabaseFactory.getDatabase(secondaryDb, context);
            }
            Cursor cursor_1;
            if (useCategoryN) {
                cursor_1 = primaryDb.getItemById(currentItemId);
            } else {
                cursor_1 = secondaryDb.getItemById(currentItemId);
            }
            // The item's stored choice is read from the "item_extra4" column of the row returned
            // for currentItemId.
            id = cursor_1.getString(cursor_1.getColumnIndex("item_extra4"));
            // The cursor is closed as soon as the single value has been read, before the array
            // searches below.
            cursor_1.close();
            // No stored value and the literal "allDonkeys" are handled the same way, and both
            // become "Default".
            if (id == null) {
                id = "allDonkeys";
            }
            if (id.equals("allDonkeys")) {
                id = "Default";
            }
            // This is a linear search with the first match winning, so when a package id appears
            // twice the earlier index is chosen. Example: ids {pkgA, pkgB, pkgX} with a stored
            // value of pkgB give startingPos 1.
            boolean no = true;
            for (int i2 = 0; i2 < finallist2.length; i2++) {
                if (finallist2[i2].equals(id)) {
                    startingPos = i2;
                    no = false;
                    break;
                }
            }
            // Reached when the value is not an id, and that includes "Default", because the "bl1"
            // array never holds it. The search then runs over the labels instead. Example: labels
            // {A, B, X, "Default"} give startingPos 3.
            if (no) {
                for (int i2 = 0; i2 < afterTemp.length; i2++) {
                    if (afterTemp[i2].equals("Default")) {
                        startingPos = i2;
                        break;
                    }
                }
            }
        }
        // Element order is fixed, so callers reading by index depend on it: 0 labels, 1 icons, 2
        // start index, 3 ids.
        return new Object[]{afterTemp, finalList, startingPos, finallist2};
    }

    /**
     * Reads an array written by saveStringArray; a missing count gives size 0 and an empty array.
     * An index whose entry is missing comes back as null.
     */
    static String[] loadStringArray(String key, Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("font", 0);
        int size = mPrefs.getInt(key + "_size", 0);
        String[] array = new String[size];
        for (int n = 0; n < size; n++) {
            array[n] = mPrefs.getString(key + "_" + n, null);
        }
        return array;
    }

    /**
     * Converts each drawable to a PNG and then to a Base64 string, keeping input order so that
     * icons stay aligned with the labels.
     */
    private static String[] encodeDrawables(Drawable[] drawables) {
        // For an empty input the loop never runs and null is returned; the save methods never pass
        // an empty array, because the droid icon is always added.
        String[] encodedIconList = null;
        List<String> encodedIconList2 = new ArrayList<>();
        for (int so = 0; so < drawables.length; so++) {
            // BitmapHelper2.drawableToBitmap does the Drawable-to-Bitmap step, because compress
            // needs a Bitmap.
            Bitmap bitmap = BitmapHelper2.drawableToBitmap(drawables[so]);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value of 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            byte[] imageByte = stream.toByteArray();
            // Base64.DEFAULT breaks lines in the output, and Base64.decode with DEFAULT in
            // decodeDrawables accepts that form.
            String encodedFound = Base64.encodeToString(imageByte, Base64.DEFAULT);
            encodedIconList2.add(encodedFound);
            // The array is rebuilt after every element, so at the end it holds all of the encoded
            // strings in order.
            encodedIconList = encodedIconList2.toArray(new String[encodedIconList2.size()]);
        }
        return encodedIconList;
    }

    /**
     * Writes the "yl" set. It has the same browser entries as the "bl" set, and in addition puts
     * "Default" into the ids and adds one more entry when the `youtube` package flag is set.
     */
    private static void saveYouTubeOptions(Context context) {
        List<Drawable> drawableList = new ArrayList<>();
        //start youtube
        boolean youtube = PackageChecker.isPackageInstalled("com.google.android.youtube", context),
                hasFocus = PackageChecker.isPackageInstalled("org.mozilla.focus", context),
                hasGhostery = PackageChecker.isPackageInstalled("com.ghostery.android.ghostery", context),
                hasArmorfly = PackageChecker.isPackageInstalled("com.cmcm.armorfly", context),
                hasDolphin = PackageChecker.isPackageInstalled("mobi.mgeek.TunnyBrowser", context),
                hasDolphinZero = PackageChecker.isPackageInstalled("com.dolphin.browser.zero", context),
                hasInBrowser = PackageChecker.isPackageInstalled("nu.tommie.inbrowser", context),
                hasJiu = PackageChecker.isPackageInstalled("com.jiubang.browser", context),
                hasOpera = PackageChecker.isPackageInstalled("com.opera.browser", context),
                hasOperaMini = PackageChecker.isPackageInstalled("com.opera.mini.native", context),
                hasPuffin = PackageChecker.isPackageInstalled("com.cloudmosa.puffinfree", context),
                hasUCMobile = PackageChecker.isPackageInstalled("com.UCMobile.intl", context),
                hasUCMini = PackageChecker.isPackageInstalled("com.UCBrowser.en", context);

        // Same query as in saveBrowserOptions, repeated here, so this set reflects the installed
        // apps at the time of this call.
        Intent intent = new Intent(android.content.Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_BROWSER);
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(intent, 0);
        List<String> tempList = new ArrayList<>();
        for (int i = 0; i < pkgAppsList.size(); i++) {
            tempList.add(pkgAppsList.get(i).activityInfo.loadLabel(context.getPackageManager()).toString());
        }
        if (hasFocus) {
            tempList.add("Firefox Focus");
        }
        if (hasGhostery) {
            tempList.add("Ghostery");
        }
        if (hasArmorfly) {
            tempList.add("Armorfly");
        }
        if (hasDolphin) {
            tempList.add("Dolphin");
        }
        if (hasDolphinZero) {
            tempList.add("Dolphin Zero");
        }
        if (hasInBrowser) {
            tempList.add("InBrowser");
        }
        if (hasJiu) {
            tempList.add("Next Browser");
        }
        if (hasOpera) {
            tempList.add("Opera");
        }
        if (hasOperaMini) {
            tempList.add("Opera Mini");
        }
        if (hasPuffin) {
            tempList.add("Puffin");
        }
        if (hasUCMobile) {
            tempList.add("UC Browser");
        }
        if (hasUCMini) {
            tempList.add("UC Mini");
        }

        // Unlike the "bl" set, both the labels and the ids get "Default" at the same position, so
        // index i lines up across both arrays for every entry.
        tempList.add("Default");
        // The extra entry goes after "Default", so "Default" keeps the same index whether or not
        // the `youtube` package is installed.
        if (youtube) {
            tempList.add("YouTube App");
        }

        String[] realBrowsers = tempList.toArray(new String[tempList.size()]);
        Drawable droid = ResourcesCompat.getDrawable(context.getResources(), R.drawable.droid, null);

        List<String> tempList2 = new ArrayList<>();
        for (int i = 0; i < pkgAppsList.size(); i++) {
            String tempPackage = pkgAppsList.get(i).activityInfo.packageName;
            tempList2.add(tempPackage + "");
        }
        if (hasFocus) {
            tempList2.add("org.mozilla.focus");
        }
        if (hasGhostery) {
            tempList2.add("com.ghostery.android.ghostery");
        }
        if (hasArmorfly) {
            tempList2.add("com.cmcm.armorfly");
        }
        if (hasDolphin) {
            tempList2.add("mobi.mgeek.TunnyBrowser");
        }
        if (hasDolphinZero) {
            tempList2.add("com.dolphin.browser.zero");
        }
        if (hasInBrowser) {
            tempList2.add("nu.tommie.inbrowser");
        }
        if (hasJiu) {
            tempList2.add("com.jiubang.browser");
        }
        if (hasOpera) {
            tempList2.add("com.opera.browser");
        }
        if (hasOperaMini) {
            tempList2.add("com.opera.mini.native");
        }
        if (hasPuffin) {
            tempList2.add("com.cloudmosa.puffinfree");
        }
        if (hasUCMobile) {
            tempList2.add("com.UCMobile.intl");
        }
        if (hasUCMini) {
            tempList2.add("com.UCBrowser.en");
        }
        // With "Default" now present in the ids, loadYouTubeOptions finds it in its first search,
        // and the label fallback is used only for values not in the list.
        tempList2.add("Default");
        // The id for this entry is the same string as its label, not a package name.
        if (youtube) {
            tempList2.add("YouTube App");
        }
        String[] tiedToBrowsers = tempList2.toArray(new String[tempList2.size()]);

        for (int i = 0; i < pkgAppsList.size(); i++) {
            Drawable drawable = pkgAppsList.get(i).activityInfo.loadIcon(context.getPackageManager());
            drawableList.add(drawable);
        }
        if (hasFocus) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("org.mozilla.focus");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasGhostery) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.ghostery.android.ghostery");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasArmorfly) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.cmcm.armorfly");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasDolphin) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("mobi.mgeek.TunnyBrowser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasDolphinZero) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.dolphin.browser.zero");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasInBrowser) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("nu.tommie.inbrowser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasJiu) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.jiubang.browser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasOpera) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.opera.browser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasOperaMini) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.opera.mini.native");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasPuffin) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.cloudmosa.puffinfree");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasUCMobile) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.UCMobile.intl");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasUCMini) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.UCBrowser.en");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // The droid icon pairs with "Default", and the optional icon below pairs with the optional
        // last label.
        drawableList.add(droid);
        if (youtube) {
            // The icon for the extra entry comes from a Base64 string resource, decoded in the
            // same way as decodeDrawables.
            byte[] decodedString = Base64.decode(context.getResources().getString(R.string.ebut), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                    decodedString.length);
            Drawable drawable = new BitmapDrawable(context.getResources(), decodedByte);
            drawableList.add(drawable);
        }
        Drawable[] realBrowserLogos = drawableList.toArray(new Drawable[drawableList.size()]);

        // Keys "yl", "yl2" and "yl1" hold labels, icons and ids in the same layout as the "bl"
        // keys.
        saveStringArray(realBrowsers, "yl", context);

        String[] encodedIcons = encodeDrawables(realBrowserLogos);
        saveStringArray(encodedIcons, "yl2", context);

        saveStringArray(tiedToBrowsers, "yl1", context);
        // Writes the "ml" set last; the whole chain runs synchronously on the thread that called
        // saveBrowserOptions.
        saveMapsOptions(context);
    }

    /**
     * Same lookup as loadBrowserOptions, but over the "yl" keys. The "yl1" ids include "Default",
     * so a null or "allDonkeys" value is normally found by the first search. Example: ids {pkgA,
     * "Default", extra} give startingPos 1.
     */
    static Object[] loadYouTubeOptions(Long currentItemId, Context context, boolean useCategoryN) {
        String[] afterTemp = loadStringArray("yl", context);

        String[] prefs2 = loadStringArray("yl2", context);

        Drawable[] finalList = decodeDrawables(prefs2, context);

        String[] prefs3 = loadStringArray("yl1", context);

        String[] finalList2 = prefs3;

        int startingPos = 0;
        if (currentItemId != null) {
            String id;
            if (useCategoryN) {
                primaryDb = DatabaseFactory.getDatabase(primaryDb, context);
            } else {
                secondaryDb = DatabaseFactory.getDatabase(secondaryDb, context);
            }
            Cursor cursor_1;
            if (useCategoryN) {
                cursor_1 = primaryDb.getItemById(currentItemId);
            } else {
                cursor_1 = secondaryDb.getItemById(currentItemId);
            }
            id = cursor_1.getString(cursor_1.getColumnIndex("item_extra4"));
            cursor_1.close();
            // Missing values and "allDonkeys" both map to "Default".
            if (id == null) {
                id = "allDonkeys";
            }
            if (id.equals("allDonkeys")) {
                id = "Default";
            }
            // The first equal id wins, so any duplicate package entry later in the array is never
            // selected.
            boolean no = true;
            for (int i2 = 0; i2 < finalList2.length; i2++) {
                if (finalList2[i2].equals(id)) {
                    startingPos = i2;
                    no = false;
                    break;
                }
            }
            // Reached only when the stored value matches no id, for example a package that has
            // since been uninstalled; the picker then falls back to the "Default" label.
            if (no) {
                for (int i2 = 0; i2 < afterTemp.length; i2++) {
                    if (afterTemp[i2].equals("Default")) {
                        startingPos = i2;
                        break;
                    }
                }
            }
        }
        // Same element layout as loadBrowserOptions, so both results can be read with the same
        // casts.
        return new Object[]{afterTemp, finalList, startingPos, finalList2};
    }

    /**
     * Writes the "ml" set: the browser entries, then "Default", then one more entry when the
     * `maps` package flag is set. The label and id arrays include both tail entries.
     */
    private static void saveMapsOptions(Context context) {
        List<Drawable> drawableList = new ArrayList<>();
        // The flag for the extra entry is checked together with the twelve browser packages; each
        // flag is reused for labels, ids and icons.
        boolean maps = PackageChecker.isPackageInstalled("com.google.android.apps.maps", context),
                hasFocus = PackageChecker.isPackageInstalled("org.mozilla.focus", context),
                hasGhostery = PackageChecker.isPackageInstalled("com.ghostery.android.ghostery", context),
                hasArmorfly = PackageChecker.isPackageInstalled("com.cmcm.armorfly", context),
                hasDolphin = PackageChecker.isPackageInstalled("mobi.mgeek.TunnyBrowser", context),
                hasDolphinZero = PackageChecker.isPackageInstalled("com.dolphin.browser.zero", context),
                hasInBrowser = PackageChecker.isPackageInstalled("nu.tommie.inbrowser", context),
                hasJiu = PackageChecker.isPackageInstalled("com.jiubang.browser", context),
                hasOpera = PackageChecker.isPackageInstalled("com.opera.browser", context),
                hasOperaMini = PackageChecker.isPackageInstalled("com.opera.mini.native", context),
                hasPuffin = PackageChecker.isPackageInstalled("com.cloudmosa.puffinfree", context),
                hasUCMobile = PackageChecker.isPackageInstalled("com.UCMobile.intl", context),
                hasUCMini = PackageChecker.isPackageInstalled("com.UCBrowser.en", context);

        Intent intent = new Intent(android.content.Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_BROWSER);
        List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(intent, 0);
        // Here the ids are built before the labels, but both walk pkgAppsList and then the flags
        // in the same order, so their indices still match.
        List<String> tempList2 = new ArrayList<>();
        for (int i = 0; i < pkgAppsList.size(); i++) {
            String tempPackage = pkgAppsList.get(i).activityInfo.packageName;
            tempList2.add(tempPackage + "");
        }
        if (hasFocus) {
            tempList2.add("org.mozilla.focus");
        }
        if (hasGhostery) {
            tempList2.add("com.ghostery.android.ghostery");
        }
        if (hasArmorfly) {
            tempList2.add("com.cmcm.armorfly");
        }
        if (hasDolphin) {
            tempList2.add("mobi.mgeek.TunnyBrowser");
        }
        if (hasDolphinZero) {
            tempList2.add("com.dolphin.browser.zero");
        }
        if (hasInBrowser) {
            tempList2.add("nu.tommie.inbrowser");
        }
        if (hasJiu) {
            tempList2.add("com.jiubang.browser");
        }
        if (hasOpera) {
            tempList2.add("com.opera.browser");
        }
        if (hasOperaMini) {
            tempList2.add("com.opera.mini.native");
        }
        if (hasPuffin) {
            tempList2.add("com.cloudmosa.puffinfree");
        }
        if (hasUCMobile) {
            tempList2.add("com.UCMobile.intl");
        }
        if (hasUCMini) {
            tempList2.add("com.UCBrowser.en");
        }
        // "Default" and then the optional extra id close the list, in the same positions as in the
        // label list built below.
        tempList2.add("Default");
        if (maps) {
            tempList2.add("Google Maps");
        }
        String[] tiedToBrowsers = tempList2.toArray(new String[tempList2.size()]);

        Drawable droid = ResourcesCompat.getDrawable(context.getResources(), R.drawable.droid, null);

        // Labels follow the same order as the ids above: resolved activities, the hard-coded
        // packages, "Default", then the extra label.
        List<String> tempList = new ArrayList<>();
        for (int i = 0; i < pkgAppsList.size(); i++) {
            tempList.add(pkgAppsList.get(i).activityInfo.loadLabel(context.getPackageManager()).toString());
        }
        if (hasFocus) {
            tempList.add("Firefox Focus");
        }
        if (hasGhostery) {
            tempList.add("Ghostery");
        }
        if (hasArmorfly) {
            tempList.add("Armorfly");
        }
        if (hasDolphin) {
            tempList.add("Dolphin");
        }
        if (hasDolphinZero) {
            tempList.add("Dolphin Zero");
        }
        if (hasInBrowser) {
            tempList.add("InBrowser");
        }
        if (hasJiu) {
            tempList.add("Next Browser");
        }
        if (hasOpera) {
            tempList.add("Opera");
        }
        if (hasOperaMini) {
            tempList.add("Opera Mini");
        }
        if (hasPuffin) {
            tempList.add("Puffin");
        }
        if (hasUCMobile) {
            tempList.add("UC Browser");
        }
        if (hasUCMini) {
            tempList.add("UC Mini");
        }
        // "Default" comes before the optional entry here as well, so its index does not depend on
        // whether the `maps` package is installed.
        tempList.add("Default");
        if (maps) {
            tempList.add("Google Maps");
        }
        String[] realBrowsers = tempList.toArray(new String[tempList.size()]);

        for (int i = 0; i < pkgAppsList.size(); i++) {
            Drawable drawable = pkgAppsList.get(i).activityInfo.loadIcon(context.getPackageManager());
            drawableList.add(drawable);
        }
        if (hasFocus) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("org.mozilla.focus");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasGhostery) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.ghostery.android.ghostery");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasArmorfly) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.cmcm.armorfly");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasDolphin) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("mobi.mgeek.TunnyBrowser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasDolphinZero) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.dolphin.browser.zero");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasInBrowser) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("nu.tommie.inbrowser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasJiu) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.jiubang.browser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasOpera) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.opera.browser");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasOperaMini) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.opera.mini.native");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasPuffin) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.cloudmosa.puffinfree");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasUCMobile) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.UCMobile.intl");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (hasUCMini) {
            try {
                Drawable drawable = context.getPackageManager().getApplicationIcon("com.UCBrowser.en");
                drawableList.add(drawable);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        drawableList.add(droid);
        if (maps) {
            // The icon for the extra entry is decoded from a different Base64 string resource than
            // in saveYouTubeOptions, then wrapped as a BitmapDrawable in the same way.
            byte[] decodedString = Base64.decode(context.getResources().getString(R.string.pa), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                    decodedString.length);
            Drawable drawable = new BitmapDrawable(context.getResources(), decodedByte);
            drawableList.add(drawable);
        }
        Drawable[] realBrowserLogos = drawableList.toArray(new Drawable[drawableList.size()]);

        // Keys "ml", "ml2" and "ml1" hold labels, icons and ids in the same layout as the other
        // two sets.
        saveStringArray(realBrowsers, "ml", context);

        String[] encodedIcons = encodeDrawables(realBrowserLogos);
        saveStringArray(encodedIcons, "ml2", context);

        saveStringArray(tiedToBrowsers, "ml1", context);
    }

    /**
     * Reads the "ml" set written by saveMapsOptions; the starting index is chosen the same way as
     * in loadYouTubeOptions, because "ml1" also holds "Default".
     */
    static Object[] loadMapsOptions(Long currentItemId, Context context, boolean useCategoryN) {
        String[] afterTemp = loadStringArray("ml", context);

        String[] prefs2 = loadStringArray("ml2", context);

        Drawable[] finalList = decodeDrawables(prefs2, context);

        String[] prefs3 = loadStringArray("ml1", context);

        String[] finalList2 = prefs3;

        int startingPos = 0;
        if (currentItemId != null) {
            String id;
            if (useCategoryN) {
                primaryDb = DatabaseFactory.getDatabase(primaryDb, context);
            } else {
                secondaryDb = DatabaseFactory.getDatabase(secondaryDb, context);
            }
            Cursor cursor_1;
            if (useCategoryN) {
                cursor_1 = primaryDb.getItemById(currentItemId);
            } else {
                cursor_1 = secondaryDb.getItemById(currentItemId);
            }
            id = cursor_1.getString(cursor_1.getColumnIndex("item_extra4"));
            cursor_1.close();
            // Missing values and "allDonkeys" map to "Default", which is then found in the id
            // array.
            if (id == null) {
                id = "allDonkeys";
            }
            if (id.equals("allDonkeys")) {
                id = "Default";
            }
            boolean no = true;
            for (int i2 = 0; i2 < finalList2.length; i2++) {
                if (finalList2[i2].equals(id)) {
                    startingPos = i2;
                    no = false;
                    break;
                }
            }
            // The label fallback finds the first "Default" label, and that label is always present
            // once saveMapsOptions has run.
            if (no) {
                for (int i2 = 0; i2 < afterTemp.length; i2++) {
                    if (afterTemp[i2].equals("Default")) {
                        startingPos = i2;
                        break;
                    }
                }
            }
        }
        // Returns labels, icons, boxed start index and ids in that fixed order.
        return new Object[]{afterTemp, finalList, startingPos, finalList2};
    }
}
