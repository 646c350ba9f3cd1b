/*
 * Manages the notes3.db file at version 3 and its item_table3, which has the same column set as
 * item_table5 in ItemDatabase2. The constructor is private, so getInstance sets the static
 * instance before any helper exists, and open() then takes a writable handle from it into the
 * database field. Rows can be appended after the current highest position, read back in position
 * order, or deleted all at once; each of these uses the field, so open() has to run first.
 */
package melberen.gambrell.freegb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public final class NotesDatabaseV3 extends SQLiteOpenHelper {
    private static NotesDatabaseV3 instance;
    private SQLiteDatabase database;
    /**
     * Appended to the ORDER BY in queryAllItems; as a final constant it keeps that sort ascending.
     */
    private final String sortOrder = "ASC";

    /**
     * Class-level lock, so concurrent first calls create one helper; the first context is the one
     * kept.
     */
    static synchronized NotesDatabaseV3 getInstance(Context context) {
        if (instance == null) {
            instance = new NotesDatabaseV3(context);
        }
        return instance;
    }
    private NotesDatabaseV3(Context context) {
        super(context, "notes3.db", null, 3);
    }


    long insertItem(String name, String http, String iname, String ipath, String rowcolor,
                    java.lang.String textcolor, String date, String extra1, String extra2, String extra3,
                    String extra4, String extra5, String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, String extra12, String extra13, String extra14, String extra15){
        // Appends at max + 1 as ItemDatabase2.insertItem does, so an empty table gives position 0.
        // Returns the new row id, or -1 if the insert fails.
        int maxPosition = getMaxPosition();
        ContentValues contentValues = new ContentValues();
        contentValues.put("item_name", name);
        contentValues.put("item_http", http);
        contentValues.put("item_iname", iname);
        contentValues.put("item_ipath", ipath);
        contentValues.put("item_rowcolor", rowcolor);
        contentValues.put("item_textcolor", textcolor);
        contentValues.put("item_date", date);
        contentValues.put("item_position", maxPosition + 1);
        contentValues.put("item_extra1", extra1);
        contentValues.put("item_extra2", extra2);
        contentValues.put("item_extra3", extra3);
        contentValues.put("item_extra4", extra4);
        contentValues.put("item_extra5", extra5);
        contentValues.put("item_extra6", extra6);
        contentValues.put("item_extra7", extra7);
        contentValues.put("item_extra8", extra8);
        contentValues.put("item_extra9", extra9);
        contentValues.put("item_extra10", extra10);
        contentValues.put("item_extra11", extra11);
        contentValues.put("item_extra12", extra12);
        contentValues.put("item_extra13", extra13);
        contentValues.put("item_extra14", extra14);
        contentValues.put("item_extra15", extra15);
        return database.insert("item_table3", null, contentValues);
    }


    /**
     * A second call keeps the existing handle and returns the same helper.
     */
    NotesDatabaseV3 open() {
        if (database == null) {
            database = instance.getWritableDatabase();
        }
        return this;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {

            // Runs when the file has no stored version; the transaction commits only if
            // setTransactionSuccessful is reached before the finally block.
            sQLiteDatabase.beginTransaction();
            sQLiteDatabase.execSQL("CREATE TABLE item_table3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_name TEXT, item_http TEXT, item_iname TEXT, item_ipath TEXT,item_rowcolor TEXT, item_textcolor TEXT, item_date TEXT,item_extra1 TEXT, item_extra2 TEXT, item_extra3 TEXT, item_extra4 TEXT, item_extra5 TEXT, item_extra6 TEXT, item_extra7 TEXT, item_extra8 TEXT, item_extra9 TEXT, item_extra10 TEXT, item_extra11 TEXT, item_extra12 TEXT, item_extra13 TEXT, item_extra14 TEXT, item_extra15 TEXT,  item_position INTEGER);");
            new ContentValues();
            sQLiteDatabase.setTransactionSuccessful();
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }

    // Highest item_position in the table, or -1 when the table is empty.
    public int getMaxPosition() {
        int position = -1;
        String selectString = "SELECT * FROM item_table3";
        Cursor cursor = database.rawQuery(selectString, null);
        // An empty table skips the MAX query and keeps -1; with rows at 0, 2 and 5 the result is
        // 5.
        if (cursor.moveToFirst()) {
            String nouri = "SELECT MAX(item_position) FROM item_table3";
            SQLiteStatement statement = database.compileStatement(nouri);
            long max = statement.simpleQueryForLong();
            statement.close();
            position = (int) max;
        }
        cursor.close();
        return position;
    }

    /**
     * Columns come back in array order, _id at 0 and item_position at 23; rows with a NULL
     * position sort first.
     */
    public Cursor queryAllItems() {
        return this.database.query("item_table3", new String[]{"_id", "item_name", "item_http", "item_iname", "item_ipath", "item_rowcolor", "item_textcolor", "item_date", "item_extra1", "item_extra2", "item_extra3", "item_extra4", "item_extra5", "item_extra6", "item_extra7", "item_extra8", "item_extra9", "item_extra10", "item_extra11", "item_extra12", "item_extra13", "item_extra14", "item_extra15", "item_position"}, null, null, null, null, "item_position " + this.sortOrder);
    }

    /**
     * Returns true when at least one row was removed.
     */
    boolean deleteAllItems() {
        return this.database.delete("item_table3", null, null) > 0;
    }

    /**
     * Empty, so a file below version 3 keeps its tables and is marked version 3.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
