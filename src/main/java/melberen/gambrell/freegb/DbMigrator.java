/*
 * Runs a one-time step when the "Colors" preference "rst" is "a". It opens the item database
 * through DatabaseFactory, opens and closes two cursors, and sets "rst" back to "b" so later calls
 * skip the block. It then calls ScreenNavigator.applyFontMode2 while upgradeDone is false. A
 * missing "rst" reads as "b" and does nothing.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

class DbMigrator {

    private static Context appContext;
    private static Boolean upgradeDone = false;
    private static ItemDatabase database;

    /**
     * Uses the context kept by the last migrateDatabase call, so appContext is null before that
     * call.
     */
    private static void refreshPreferences() {
        HelpDialog.showHelpDialog(appContext);
    }

    static void migrateDatabase(Context context) {
        appContext = context;
            SharedPreferences prefs = appContext.getSharedPreferences("Colors", 0);
            if ((prefs.getString("rst", "b")).equals("a")) {
                database = DatabaseFactory.getDatabase(database, appContext);
                Cursor cursor1 = database.getAllDonkeysRows();
                if ((cursor1 != null) && (cursor1.getCount() > 0)) {}
                cursor1.close();
                Cursor cursor2 = database.getAllDonkeysText();
                if ((cursor2 != null) && (cursor2.getCount() > 0)) {}
                cursor2.close();
                SharedPreferences.Editor editor = appContext.getSharedPreferences("Colors", 0).edit();
                editor.putString("rst", "b");
                editor.commit();
                if (!upgradeDone) {
                    ScreenNavigator.applyFontMode2(context);
                }
            }

    }

}
