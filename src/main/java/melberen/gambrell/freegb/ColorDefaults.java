/*
 * Resets the app's colour settings to fixed defaults. resetDefaults first has both item databases
 * reset their row and text colours through their setAll…Donkeys methods. It then writes paired
 * colour strings to the "Colors" and "poop" SharedPreferences files, while refreshStores does only
 * the database part. Both methods share the static database fields: each passes the current
 * reference to DatabaseFactory.getDatabase and keeps what it returns.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;

class ColorDefaults {

    private static ItemDatabase dataSource;

    private static ItemDatabase2 lockerSource;

    /**
     * Every block writes a key and its x-suffixed twin with the same value. Because commit is
     * synchronous, all values are stored before the method returns.
     */
    static void resetDefaults(Context context) {

        dataSource = DatabaseFactory.getDatabase(dataSource, context);

        lockerSource = DatabaseFactory.getDatabase(lockerSource, context);

        dataSource.setAllRowColorDonkeys();
        dataSource.setAllTextColorDonkeys();
        lockerSource.setAllRowColorsDonkeys();
        lockerSource.setAllTextColorsDonkeys();

        SharedPreferences yx1 = context.getSharedPreferences("Colors", 0);
        SharedPreferences.Editor zx1x1 = yx1.edit();
        zx1x1.putString("labelRowColor", "#000000");
        zx1x1.putString("labelRowColorx", "#000000");
        zx1x1.commit();

        // The Mc pair is written to the "poop" file rather than "Colors", so code reading these
        // keys must open that file.
        SharedPreferences zz1 = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
        SharedPreferences.Editor aed1 = zz1.edit();
        aed1.putString("Mc", "#ffffff");
        aed1.putString("Mcx", "#ffffff");
        aed1.commit();

        SharedPreferences y = context.getSharedPreferences("Colors", 0);
        SharedPreferences.Editor z = y.edit();
        z.putString("labelTextColor", "#b8b8b8");
        z.putString("labelTextColorx", "#b8b8b8");
        z.commit();

        SharedPreferences yx = context.getSharedPreferences("Colors", 0);
        SharedPreferences.Editor zx = yx.edit();
        zx.putString("bookmarksRowColor", "#b8b8b8");
        zx.putString("bookmarksRowColorx", "#b8b8b8");
        zx.commit();

        SharedPreferences y2 = context.getSharedPreferences("Colors", 0);
        SharedPreferences.Editor z2 = y2.edit();
        z2.putString("bookmarksTextColor", "#000000");
        z2.putString("bookmarksTextColorx", "#000000");
        z2.commit();

        SharedPreferences y3 = context.getSharedPreferences("Colors", 0);
        SharedPreferences.Editor z3 = y3.edit();
        z3.putString("bx", "#000000");
        z3.putString("bxx", "#000000");
        z3.commit();

    }

    /**
     * Every SharedPreferences colour is left untouched, so stored label and bookmark colours keep
     * their current values.
     */
    static void refreshStores(Context context) {

        dataSource = DatabaseFactory.getDatabase(dataSource, context);
        lockerSource = DatabaseFactory.getDatabase(lockerSource, context);
        dataSource.setAllRowColorDonkeys();
        dataSource.setAllTextColorDonkeys();
        lockerSource.setAllRowColorsDonkeys();
        lockerSource.setAllTextColorsDonkeys();

    }
}
