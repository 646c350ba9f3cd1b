/*
 * Stores list items in one SQLite table, item_table, inside notes.db, through one shared helper
 * object. Callers get the helper with getInstance and then call open, which caches the writable
 * database in the database field that most other methods read. Each row holds a name, an item_http
 * type value, marker columns holding values such as 'a', 'c', 'd' or 'allDonkeys', fifteen extra
 * columns and an integer item_position that sets display order. Appending takes the highest
 * position plus one, while insertItemAtTop writes position 0 without moving any row, so the shift
 * methods are what keep positions in sequence. Methods that return a Cursor leave closing it to
 * the caller.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class ItemDatabase extends SQLiteOpenHelper {

    /**
     * Shared helper created by getInstance and cleared by closeInstance; open reads this static
     * field, so getInstance must run before open.
     */
    private static ItemDatabase instance;
    /**
     * Writable database cached by open; most query and update methods throw a NullPointerException
     * if open has not been called since the last closeInstance.
     */
    private SQLiteDatabase database;

    private ItemDatabase(Context context) {
        // Changing the version number passed here makes SQLiteOpenHelper call onUpgrade or
        // onDowngrade the next time the database is opened.
        super(context, "notes.db", null, 44);
    }

    /**
     * Synchronized so that two threads asking at once cannot build two helpers for the same file.
     */
    static synchronized ItemDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ItemDatabase(context);
        }

        return instance;
    }

    /**
     * Item_extra8 is declared INTEGER and the other extra columns are declared TEXT. By SQLite
     * affinity, a numeric-looking string stored in item_extra8, such as "12", is kept as the
     * integer 12.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
        db.beginTransaction();
        db.execSQL("CREATE TABLE item_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_name TEXT, item_http TEXT, item_iname TEXT, item_ipath TEXT," +
                "item_rowcolor TEXT, item_textcolor TEXT, item_date TEXT,item_extra1 TEXT, item_extra2 TEXT, item_extra3 TEXT, item_extra4 TEXT, item_extra5 TEXT, " +
                "item_extra6 TEXT, item_extra7 TEXT, item_extra8 INTEGER, item_extra9 TEXT, item_extra10 TEXT, item_extra11 TEXT, item_extra12 TEXT, item_extra13 TEXT, item_extra14 TEXT, item_extra15 TEXT,  item_position INTEGER)");

        db.setTransactionSuccessful();
        }finally{
            db.endTransaction();
        }

    }

    /**
     * Empty, so a version increase keeps the existing table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
        }

    /**
     * Overriding this method replaces the helper's default downgrade handling, which throws, so
     * opening with a lower version number does not fail here.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldv, int newv) {

        if (oldv < newv) {
            try {
                this.onCreate(db);
            } catch (SQLException ignore) {
                throw(ignore);
            }
        }

    }

    /**
     * Returns -1 for an empty table, so the first appended row gets position 0. The SELECT *
     * cursor only tests whether any row exists, because MAX over an empty table yields NULL and
     * not a number.
     */
    public int getMaxPosition() {

        int maxPosition = -1;
        String sql1 = "SELECT * FROM item_table";
        Cursor cursor = database.rawQuery(sql1, null);
        boolean hasObject = cursor.moveToFirst();

        if (hasObject) {
            String sql = "SELECT MAX(item_position) FROM item_table";
            SQLiteStatement statement = database.compileStatement(sql);
            // For example, with rows at positions 0 to 4 this yields 4, and insertItem then stores
            // 5.
            maxPosition = (int)statement.simpleQueryForLong();
            statement.close();

        }

        cursor.close();
        return maxPosition;
    }

    /**
     * Appends a row after the current last position. The parameter names do not match the columns:
     * iproperty goes to item_iname, iphone to item_ipath, iwhandle to item_rowcolor, iwhandlealt
     * to item_textcolor, iemail to item_date, and isociala through ihow go to item_extra1 through
     * item_extra15. Returns the new row id, or -1 if the insert fails.
     */
    long insertItem(String iname, String ihttp, String iproperty, String iphone, String iwhandle, String iwhandlealt, String iemail,
                    String isociala, String isocialb, String isocialc, String isocialemail, String istreet, String icity,
                    String iaddress, String iaddressalt, String ilearned, String iknowledge, String ilesson, String iteach,
                    String ieffective, String iwhy, String ihow) {

        // Read before the insert, so the new row is not counted in its own maximum.
        int maxPosition =  this.getMaxPosition();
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

        return database.insert("item_table", null, values);
    }

    /**
     * Uses the same column mapping as insertItem, but always stores position 0 and moves no other
     * row. Calling shiftAllPositions first frees slot 0, for example turning positions 0,1,2 into
     * 1,2,3.
     */
    long insertItemAtTop(String iname, String ihttp, String iproperty, String iphone, String iwhandle, String iwhandlealt, String iemail,
                    String isociala, String isocialb, String isocialc, String isocialemail, String istreet, String icity,
                    String iaddress, String iaddressalt, String ilearned, String iknowledge, String ilesson, String iteach,
                    String ieffective, String iwhy, String ihow) {

        ContentValues values = new ContentValues();
        values.put("item_name", iname);
        values.put("item_http", ihttp);
        values.put("item_iname", iproperty);
        values.put("item_ipath", iphone);
        values.put("item_rowcolor", iwhandle);
        values.put("item_textcolor", iwhandlealt);
        values.put("item_date", iemail);
        values.put("item_position", 0);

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

        return database.insert("item_table", null, values);
    }

    /**
     * Returns true only when a row with that id existed and was removed. Positions of the
     * remaining rows are not closed up, which is what shiftPositionsDownFrom does.
     */
    boolean deleteItem(long rowId) {
        return database.delete("item_table", "_id=" + rowId, null) > 0;
    }

    void clearExtra10Value() {

        ContentValues values = new ContentValues();
        values.putNull("item_extra10");

    }

    /**
     * Closes both the helper and its database and nulls both fields, so the next caller must call
     * getInstance and then open again.
     */
    synchronized void closeInstance() {

        if (!(instance == null)) {
            instance.close();
            database.close();
            instance = null;
            database = null;
        }
    }

    /**
     * Caches the connection on the first call only, so repeated calls reuse the same database
     * object.
     */
    ItemDatabase open() {

        if (database == null) {
            database = instance.getWritableDatabase();
        }

        return this;
    }

    /**
     * Adds one to every position of 0 or more. A row with a NULL or negative position is left as
     * it is.
     */
    void shiftAllPositions() {
        database.execSQL("UPDATE item_table SET item_position=item_position+1 WHERE item_position>=0");
    }
    /**
     * Closes a gap after a delete. For example, with positions 0 to 4 and the row at 2 deleted,
     * passing 2 turns 3 and 4 into 2 and 3.
     */
    void shiftPositionsDownFrom(int position) {
        database.execSQL("UPDATE item_table SET item_position=item_position-1 WHERE item_position>=" + position);
    }

    /**
     * Opens slot position+1. For example, passing 1 turns positions 2 and 3 into 3 and 4, so a row
     * can then be given position 2.
     */
    void shiftPositionsAfter(int position) {
        database.execSQL("UPDATE item_table SET item_position=item_position+1 WHERE item_position>" + position);
    }

    /**
     * Runs the same statement as shiftPositionsAfter.
     */
    void shiftPositionsAfterSecond(int position) {
        database.execSQL("UPDATE item_table SET item_position=item_position+1 WHERE item_position>" + position);
    }

    /**
     * A null position is stored as NULL. Returns true if the id matched a row.
     */
    boolean updatePosition(long rowId, Integer position) {

        ContentValues values = new ContentValues();
        values.put("item_position", position);
        return database.update("item_table", values, "_id=" + rowId, null) > 0;
    }

    /**
     * Partial update with the same column mapping as insertItem. A null argument leaves its column
     * unchanged, so no column can be cleared to NULL this way. If every argument is null, values
     * is empty and SQLiteDatabase.update throws IllegalArgumentException.
     */
    boolean updateItem(long rowId, String iname, String ihttp, String iproperty, String iphone, String iwhandle, String iwhandlealt, String iemail,
                       String isociala, String isocialb, String isocialc, String isocialemail, String istreet, String icity,
                       String iaddress, String iaddressalt, String ilearned, String iknowledge, String ilesson, String iteach,
                       String ieffective, String iwhy, String ihow) {

        ContentValues values = new ContentValues();

        if (iname != null) {
            values.put("item_name", iname);
        }
        if (ihttp != null) {
            values.put("item_http", ihttp);
        }
        if (iproperty != null) {
            values.put("item_iname", iproperty);
        }
        if (iphone != null) {
            values.put("item_ipath", iphone);
        }
        if (iwhandle != null) {
            values.put("item_rowcolor", iwhandle);
        }
        if (iwhandlealt != null) {
            values.put("item_textcolor", iwhandlealt);
        }
        if (iemail != null) {
            values.put("item_date", iemail);
        }

        if (isociala != null) {values.put("item_extra1", isociala);}

        if (isocialb != null) {
            values.put("item_extra2", isocialb);
        }
        if (isocialc != null) {
            values.put("item_extra3", isocialc);
        }
        if (isocialemail != null) {
            values.put("item_extra4", isocialemail);
        }
        if (istreet != null) {
            values.put("item_extra5", istreet);
        }
        if (icity != null) {
            values.put("item_extra6", icity);
        }
        if (iaddress != null) {
            values.put("item_extra7", iaddress);
        }
        if (iaddressalt != null) {
            values.put("item_extra8", iaddressalt);
        }
        if (ilearned != null) {
            values.put("item_extra9", ilearned);
        }
        if (iknowledge != null) {
            values.put("item_extra10", iknowledge);
        }
        if (ilesson != null) {
            values.put("item_extra11", ilesson);
        }
        if (iteach != null) {
            values.put("item_extra12", iteach);
        }
        if (ieffective != null) {
            values.put("item_extra13", ieffective);
        }
        if (iwhy != null) {
            values.put("item_extra14", iwhy);
        }
        if (ihow != null) {
            values.put("item_extra15", ihow);
        }
        return database.update("item_table", values, "_id=" + rowId, null) > 0;

    }

    /**
     * The name is bound unchanged, so the caller supplies any % or _ wildcards. A null name
     * becomes the literal text "null" through String.valueOf.
     */
    Cursor queryByName(String name) {
        String sql = "SELECT * FROM ITEM_TABLE WHERE ITEM_NAME LIKE ? COLLATE NOCASE";
        return database.rawQuery(sql, new String[]{String.valueOf(name)});
    }

    /**
     * Exact name match that ignores case, limited to rows whose item_http is exactly 'label'.
     */
    Cursor queryLabelByName(String name) {
        String sql = "SELECT * FROM ITEM_TABLE WHERE ITEM_NAME =  ?" + " COLLATE NOCASE" + " AND ITEM_HTTP = 'label'";
        return database.rawQuery(sql, new String[]{String.valueOf(name)});
    }

    Cursor queryByHttpExact(String http) {
        String sql = "SELECT * FROM ITEM_TABLE WHERE ITEM_HTTP =  ? COLLATE NOCASE" + " AND ITEM_HTTP != 'label'";
        return database.rawQuery(sql, new String[]{String.valueOf(http)});
    }

    /**
     * Despite the name, this returns label rows together with rows whose item_http contains the
     * given text, ordered by position. It gets its connection from getWritableDatabase, so it does
     * not depend on open having been called.
     */
    Cursor queryByHttpExcludingLabel(String http) {
        String sql = "SELECT * FROM item_table";
        sql += " WHERE item_http = 'label' OR item_http LIKE  ?";

        sql += " ORDER BY " + "item_position";
        String order = "ASC";
        sql += " " + order;
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(sql, new String[]{"%" + http + "%"});
    }

    /**
     * Same filter and order as queryByHttpExcludingLabel, but it reads the cached field, so open
     * must have been called first.
     */
    Cursor queryByHttpOrLabel(String http) {
        String sql = "SELECT * FROM item_table WHERE item_http = 'label' OR item_http LIKE ?  ORDER BY  item_position  ASC";
        return database.rawQuery(sql, new String[]{"%" + http + "%"});
    }

    /**
     * The bounds are quoted text, but because item_position has integer affinity SQLite compares
     * them as numbers. For example, "2" and "5" return positions 2 to 5 inclusive, and only rows
     * whose item_extra15 is 'c'.
     */
    Cursor queryPositionRange(String startPosition, String endPosition) {
        String sql = "SELECT  * from ITEM_TABLE WHERE ITEM_POSITION BETWEEN '" + startPosition + "'" + " AND '" + endPosition + "' AND ITEM_EXTRA15 = 'c'" + "  ORDER BY item_position ASC";
        return  database.rawQuery(sql, null);
    }

    /**
     * Same inclusive position range without the item_extra15 filter, sorted by name ignoring case.
     */
    Cursor queryPositionRangeByName(String startPosition, String endPosition) {
        String sql = "SELECT  * from ITEM_TABLE WHERE ITEM_POSITION BETWEEN '" + startPosition + "'" + " AND '" + endPosition + "'" + " ORDER BY item_name COLLATE NOCASE ASC";
        return  database.rawQuery(sql, null);
    }

    Cursor queryPositionRangeOrdered(String startPosition, String endPosition) {
        String sql = "SELECT  * from ITEM_TABLE WHERE ITEM_POSITION BETWEEN '" + startPosition + "'" + " AND '" + endPosition + "'" + " ORDER BY item_position ASC";
        return  database.rawQuery(sql, null);
    }

    /**
     * Sorted by position ascending, where SQLite places NULL positions first.
     */
    Cursor queryWithExtra1() {
        String sql = "SELECT * FROM item_table WHERE item_extra1 IS NOT NULL ORDER BY item_position ASC";
        return database.rawQuery(sql, null);
    }

    /**
     * Marks an inclusive position range with 'c'. queryPositionRange and getExtra15CItems read
     * this mark, and setExtra15DForRange overwrites it with 'd'.
     */
    void setExtra15CForRange(String startPosition, String endPosition) {
        database.execSQL("UPDATE ITEM_TABLE SET ITEM_EXTRA15='c' WHERE ITEM_POSITION BETWEEN '" + startPosition + "'" + " AND '" + endPosition + "'");
    }
    void setExtra15DForRange(String startPosition, String endPosition) {
        database.execSQL("UPDATE ITEM_TABLE SET ITEM_EXTRA15='d' WHERE ITEM_POSITION BETWEEN '" + startPosition + "'" + " AND '" + endPosition + "'");
    }
    Cursor getExtra15CItems() {
        String sql = "SELECT * FROM item_table WHERE item_extra15 == 'c' ORDER BY item_position ASC";
        return database.rawQuery(sql, null);
    }
    /**
     * Unlike the range setters, the text is passed as a bound argument and wrapped in % wildcards,
     * so this marks every row whose item_http contains it.
     */
    public void setExtra15CForHttp(String http) {
        database.execSQL("UPDATE ITEM_TABLE SET ITEM_EXTRA15 ='c' WHERE ITEM_HTTP LIKE ?", new Object[]{"%" + http + "%"});
    }

    public void setExtra15DForHttp(String http) {
        database.execSQL("UPDATE ITEM_TABLE SET ITEM_EXTRA15 ='d' WHERE ITEM_HTTP LIKE ?", new Object[]{"%" + http + "%"});
    }

    void setAllExtra15C() {
        database.execSQL("UPDATE ITEM_TABLE SET ITEM_EXTRA15='c' ");
    }

    void setAllExtra15D() {
        database.execSQL("UPDATE ITEM_TABLE SET ITEM_EXTRA15='d' ");
    }

    /**
     * Matches item_http by substring only, without adding label rows. Like
     * queryByHttpExcludingLabel, it gets its connection from getWritableDatabase.
     */
    Cursor searchByHttp(String http) {
        String sql = "";
        sql += "SELECT * FROM item_table";
        sql += " WHERE item_http LIKE ?";
        sql += " ORDER BY " + "item_position";
        String order = "ASC";
        sql += " " + order;
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(sql, new String[]{"%" + http + "%"});
    }

    /**
     * LIKE is case-insensitive for ASCII, so this also returns rows whose item_http contains
     * "preparing" in any case. getPreparingItemsStrict needs an exact, case-sensitive match.
     */
    public Cursor getPreparingItems() {
        String sql = "";
        sql += "SELECT * FROM    item_table " + " WHERE   item_http LIKE '%" + "Preparing" + "%'";
        sql += "   ORDER BY item_position ASC";
        return database.rawQuery(sql, null);
    }

    public Cursor getPreparingItemsStrict() {
        return database.rawQuery("SELECT * FROM    item_table " + " WHERE   item_http == 'Preparing' " +
                " ORDER BY item_position ASC", null);
    }

    public Cursor getPreparingOrInameA() {
        return database.rawQuery("SELECT * FROM    item_table " + " WHERE   item_iname == 'a' OR item_http == 'Preparing'" +
                " ORDER BY item_position ASC", null);
    }

    public Cursor getInameAOrC() {
        return database.rawQuery("SELECT * FROM    item_table " + " WHERE   item_iname == 'a' OR item_iname == 'c' " +
                " ORDER BY item_position ASC", null);
    }

    /**
     * Rows whose item_http is NULL are also left out, because a comparison with NULL is never
     * true.
     */
    public Cursor getNonSpecialItems() {
        return database.rawQuery("SELECT * FROM    item_table " + " WHERE " + "  item_http != 'Application' AND item_http != 'label'  AND item_http != 'mapsID=' AND item_http != 'Preparing' AND item_http != 'youtubeID='" +
                " ORDER BY item_position ASC", null);
    }

    public Cursor getNonSpecialItemsWithInameA() {
        return database.rawQuery("SELECT * FROM    item_table " + " WHERE   item_iname == 'a' " + " AND " + "  item_http != 'Application' AND item_http != 'label'  AND item_http != 'mapsID=' AND item_http != 'Preparing' AND item_http != 'youtubeID='" +
                " ORDER BY item_position ASC", null);
    }

    /**
     * LIMIT 0, 1 returns at most one row: the 'a' row with the lowest position, or an empty
     * cursor.
     */
    public Cursor getFirstItemWithInameA() {
        return database.rawQuery("SELECT * FROM    item_table " + " WHERE   item_iname == 'a' " +
                " ORDER BY item_position ASC LIMIT 0, 1", null);
    }

    public Cursor getAllDonkeysRows() {
        return database.rawQuery("SELECT * FROM    item_table " + " WHERE   item_rowcolor == 'allDonkeys' " +
                " ORDER BY item_position ASC", null);
    }

    public Cursor getAllDonkeysText() {
        return database.rawQuery("SELECT * FROM    item_table " + " WHERE   item_textcolor == 'allDonkeys' " +
                " ORDER BY item_position ASC", null);
    }
    /**
     * Overwrites item_extra13 with item_extra14 in every row. The returned text is the same
     * constant on every call and carries no row count.
     */
    String copyExtra14ToExtra13() {
        database.execSQL("UPDATE item_table SET item_extra13=item_extra14");
        return "dong";
    }

    String copyExtra13ToPosition() {
        // Moves the numbers that DatabaseRestoreTask writes into item_extra13 into item_position.
        // Numeric-looking text becomes an integer, and a NULL gives a NULL position.
        database.execSQL("UPDATE item_table SET item_position=item_extra13");
        // Returns the same constant as copyExtra14ToExtra13.
        return "dong";
    }
    public Cursor getPreparingOnly() {
        return database.rawQuery("SELECT * FROM    item_table " + " WHERE item_http == 'Preparing' " +
                " ORDER BY item_position ASC", null);
    }

    /**
     * Sorts with the default binary collation, so upper-case names come before lower-case ones,
     * for example "Zebra" before "apple".
     */
    public Cursor getAllByName() {
        return database.query("item_table", new String[]{"_id", "item_name", "item_http", "item_iname", "item_ipath", "item_rowcolor", "item_textcolor", "item_date", "item_extra1", "item_extra2", "item_extra3", "item_extra4", "item_extra5", "item_extra6", "item_extra7", "item_extra8", "item_extra9", "item_extra10", "item_extra11", "item_extra12", "item_extra13", "item_extra14", "item_extra15", "item_position"}, null, null, null, null, "item_name ASC");
    }

    public Cursor getAllByNameDesc() {
        return database.query("item_table", new String[]{"_id", "item_name", "item_http", "item_iname", "item_ipath", "item_rowcolor", "item_textcolor", "item_date", "item_extra1", "item_extra2", "item_extra3", "item_extra4", "item_extra5", "item_extra6", "item_extra7", "item_extra8", "item_extra9", "item_extra10", "item_extra11", "item_extra12", "item_extra13", "item_extra14", "item_extra15", "item_position"}, null, null, null, null, "item_name DESC");
    }

    /**
     * The three-argument rawQuery takes a CancellationSignal, which Android added in API level 16,
     * hence the lint suppression.
     */
    @SuppressLint("NewApi")
    Long getLatestRowId() {
        // The table uses AUTOINCREMENT, so the highest ROWID belongs to the newest row still
        // present. Returns null on an empty table, and the finally block closes the cursor on both
        // paths.
        String sql = "SELECT ROWID from ITEM_TABLE order by ROWID DESC limit 1";
        Cursor mCursor = database.rawQuery( sql, null, null);
        try {
            if (mCursor != null && mCursor.moveToFirst()) {
                return mCursor.getLong(mCursor.getColumnIndex("_id"));
            } else {
                return null;
            }
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    /**
     * Comparing with the quoted number still works through integer affinity. If positions are
     * duplicated, the cursor holds more than one row.
     */
    public Cursor getItemByPosition(int position) {

        String sql = "SELECT * FROM item_table " + "WHERE item_position = " + "'" + position + "'" + " ";
        return database.rawQuery(sql, null);
    }

    public Cursor getAllByPosition() {
        return database.query("item_table", new String[]{"_id", "item_name", "item_http", "item_iname", "item_ipath", "item_rowcolor", "item_textcolor", "item_date", "item_extra1", "item_extra2", "item_extra3", "item_extra4", "item_extra5", "item_extra6", "item_extra7", "item_extra8", "item_extra9", "item_extra10", "item_extra11", "item_extra12", "item_extra13", "item_extra14", "item_extra15", "item_position"}, null, null, null, null, "item_position ASC");
    }

    /**
     * Moves the cursor to its first row so callers can read columns at once. On an unknown id the
     * cursor is empty, so callers check its count first.
     */
    Cursor getItemById(long rowId) {

        Cursor myCursor = database.query(true, "item_table", new String[]{"_id", "item_name", "item_http", "item_iname", "item_ipath", "item_rowcolor", "item_textcolor", "item_date", "item_date", "item_extra1", "item_extra2", "item_extra3", "item_extra4", "item_extra5", "item_extra6", "item_extra7", "item_extra8", "item_extra9", "item_extra10", "item_extra11", "item_extra12","item_extra13","item_extra14","item_extra15","item_position"}, "_id=" + rowId, null, null, null, null, null);

        if (myCursor != null) {
            myCursor.moveToFirst();
        }

        return myCursor;
    }

    /**
     * Returns false when the table was already empty. AUTOINCREMENT ids keep counting up after
     * this, so new rows never reuse old ids.
     */
    boolean deleteAll() {
        return database.delete("item_table", null, null) > 0;
    }

    /**
     * Rows whose item_http is 'label' or NULL keep their item_iname.
     */
    void resetInameCToA() {
        database.execSQL("UPDATE item_table SET item_iname =  'a' WHERE item_http != 'label' AND item_iname = 'c' ");
    }

    void resetInameBToA() {
        database.execSQL("UPDATE item_table SET item_iname =  'a' WHERE item_http != 'label' AND item_iname = 'b' ");
    }

    void setAllTextColorDonkeys() {
        database.execSQL("UPDATE item_table SET item_textcolor = 'allDonkeys'");
    }

    // Turns a list's "[1, 2]" text into an SQL "(1, 2)" list
    void setAllDonkeysForIds(String mutable)
    {
        String replacex = mutable.replace("[","(");
        String replacey = replacex.replace("]",")");
        database.execSQL("UPDATE item_table SET item_rowcolor='allDonkeys' " + "WHERE _id IN " + replacey + " ");
        database.execSQL("UPDATE item_table SET item_textcolor='allDonkeys' " + "WHERE _id IN " + replacey + " ");
    }

    void setAllRowColorDonkeys() {
        database.execSQL("UPDATE item_table SET item_rowcolor = 'allDonkeys'");
    }

}
