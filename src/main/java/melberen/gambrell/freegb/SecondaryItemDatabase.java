/*
 * Keeps a second list of items in table item_table2 inside notes2.db, with the same columns and
 * column mapping as the main item store. In this table, item_extra8 is declared TEXT. Callers get
 * the shared helper with getInstance and must call open before any method that reads the cached
 * database field. Rows are only ever appended at the end, using the highest position plus one;
 * positions can later be rewritten one row at a time, and getAllItems returns every row ordered by
 * position. Returned cursors are left for the caller to close.
 */
package melberen.gambrell.freegb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public final class SecondaryItemDatabase extends SQLiteOpenHelper {

    /**
     * Shared helper created on the first getInstance call; open reads this static field, so
     * getInstance must run first.
     */
    private static SecondaryItemDatabase instance;
    private SQLiteDatabase database;
    private final String sortOrder = "ASC";

    private SecondaryItemDatabase(Context context) {
        // This class does not override onDowngrade, so SQLiteOpenHelper's default throws if the
        // stored file has a higher version than this number.
        super(context, "notes2.db", null, 3);
    }

    /**
     * Synchronized so that concurrent callers share one helper for notes2.db.
     */
    static synchronized SecondaryItemDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new SecondaryItemDatabase(context);
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
        db.beginTransaction();
        db.execSQL("CREATE TABLE item_table2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_name TEXT, item_http TEXT, item_iname TEXT, item_ipath TEXT,item_rowcolor TEXT, item_textcolor TEXT, item_date TEXT,item_extra1 TEXT, item_extra2 TEXT, item_extra3 TEXT, item_extra4 TEXT, item_extra5 TEXT, item_extra6 TEXT, item_extra7 TEXT, item_extra8 TEXT, item_extra9 TEXT, item_extra10 TEXT, item_extra11 TEXT, item_extra12 TEXT, item_extra13 TEXT, item_extra14 TEXT, item_extra15 TEXT,  item_position INTEGER);");

        ContentValues values = new ContentValues();

        db.setTransactionSuccessful();
        }finally{
            db.endTransaction();
        }
    }

    /**
     * Empty, so a version increase leaves the table and its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
    }

    SecondaryItemDatabase open() {

        if (database == null) {
            database = instance.getWritableDatabase();
        }
        return this;
    }

    /**
     * Stores iproperty in item_iname, iphone in item_ipath, iwhandle in item_rowcolor, iwhandlealt
     * in item_textcolor, iemail in item_date, and isociala through ihow in item_extra1 through
     * item_extra15. The new position is one past the current maximum, so the first row gets 0.
     */
    long insertItem(String iname, String ihttp, String iproperty, String iphone, String iwhandle, String iwhandlealt, String iemail,
                    String isociala, String isocialb, String isocialc, String isocialemail, String istreet, String icity,
                    String iaddress, String iaddressalt, String ilearned, String iknowledge, String ilesson, String iteach,
                    String ieffective, String iwhy, String ihow) {

        int maxPosition = this.getMaxPosition();
        ContentValues values = new ContentValues();

        values.put("item_name", iname);
        values.put("item_http", ihttp);
        values.put("item_iname", iproperty);
        values.put("item_ipath", iphone);
        values.put("item_rowcolor", iwhandle);
        values.put("item_textcolor", iwhandlealt);
        values.put("item_date", iemail);
        values.put("item_position", maxPosition + 1);

        values.put("item_extra1", isociala);
        values.put("item_extra2", isocialb);
        values.put("item_extra3", isocialc);
        values.put("item_extra4", isocialemail);
        values.put("item_extra5", istreet);
        values.put("item_extra6", icity);
        values.put("item_extra7", iaddress);
        values.put("item_extra8", iaddressalt);
        values.put("item_extra9", ilearned);
        values.put("item_extra10", iknowledge);
        values.put("item_extra11", ilesson);
        values.put("item_extra12", iteach);
        values.put("item_extra13", ieffective);
        values.put("item_extra14", iwhy);
        values.put("item_extra15", ihow);

        return database.insert("item_table2", null, values);
    }

    /**
     * Leaves a gap in positions, because this class has no method that shifts the other rows.
     */
    boolean deleteItem(long rowId) {
        return database.delete("item_table2", "_id=" + rowId, null) > 0;
    }

    boolean updatePosition(long rowId, Integer position) {
        ContentValues values = new ContentValues();
        values.put("item_position", position);
        return database.update("item_table2", values, "_id=" + rowId, null) > 0;
    }

    public Cursor getAllItems() {
        return database.query("item_table2", new String[]{"_id", "item_name", "item_http", "item_iname", "item_ipath", "item_rowcolor", "item_textcolor", "item_date", "item_extra1", "item_extra2", "item_extra3", "item_extra4", "item_extra5", "item_extra6", "item_extra7", "item_extra8", "item_extra9", "item_extra10", "item_extra11", "item_extra12", "item_extra13", "item_extra14", "item_extra15", "item_position"}, null, null, null, null, "item_position" + " ASC");
    }

    boolean deleteAll() {
        return database.delete("item_table2", null, null) > 0;
    }

    /**
     * Returns -1 for an empty table, because MAX over no rows would be NULL. The try/finally
     * closes the statement even if the query throws.
     */
    public int getMaxPosition() {

        int maxPosition = -1;
        String sql1 = "SELECT * FROM item_table2";
        Cursor cursor = database.rawQuery(sql1, null);
        boolean hasObject = cursor.moveToFirst();

        if (hasObject) {
            String sql = "SELECT MAX(item_position) FROM item_table2";
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                maxPosition = (int) statement.simpleQueryForLong();
            } finally {
                statement.close();
            }

        }

        cursor.close();
        return maxPosition;
    }
}
