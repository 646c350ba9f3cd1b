/*
 * Keeps an ordered list of entries in one SQLite table, item_table5 in notes5.db, where each row
 * carries a name, an http text, iname and ipath, row and text colors, a date, fifteen free text
 * columns and an integer item_position that sets display order. Callers take the shared helper
 * from getInstance, call open() to load the writable handle into the database field, then read
 * through returned Cursors or change rows through inserts, per-row updates and table-wide SQL
 * statements. Position upkeep is split across calls: insertItem appends after the current maximum,
 * insertItemAtTop writes 0, and the shift methods renumber neighbours only when the caller invokes
 * them. closeDatabase clears the shared helper and handle, so the next use must go through
 * getInstance and open() again.
 */
package melberen.gambrell.freegb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

/**
 * Both getInstance and the public constructor build helpers, but open() reads the static instance,
 * so a helper built directly works only after getInstance has set that field.
 */
public class ItemDatabase2 extends SQLiteOpenHelper {
    /**
     * Shared helper, created on the first getInstance call and set back to null by closeDatabase.
     */
    private static ItemDatabase2 instance;
    /**
     * Writable handle, null until open() runs; most methods dereference it, while
     * getItemsMatchingHttp and getItemsByHttpOrLabel ask the helper for a handle themselves and so
     * work without open().
     */
    private SQLiteDatabase database;

    public ItemDatabase2(Context context) {
        // Version 27: a file stored with a lower version is passed to onUpgrade, one with a higher
        // version to onDowngrade, before the first handle is returned.
        super(context, "notes5.db", null, 27);

    }

    /**
     * Synchronized on the class so two threads racing on the first call cannot create two helpers;
     * the context from that first call is the one kept and later contexts are ignored.
     */
    static synchronized ItemDatabase2 getInstance(Context context) {
        if (instance == null) {
            instance = new ItemDatabase2(context);
        }
        return instance;
    }

    // Highest item_position in the table, or -1 when the table is empty.
    public int getMaxPosition() {
        int position = -1;
        String selectString = "SELECT * FROM item_table5";
        Cursor cursor = database.rawQuery(selectString, null);
        // The SELECT * only checks that at least one row exists; on an empty table the MAX query
        // is skipped and -1 is returned, so insertItem starts numbering at 0. Example: positions
        // 0, 1 and 4 give 4 here and the next appended row gets 5.
        if (cursor.moveToFirst()) {
            String nouri = "SELECT MAX(item_position) FROM item_table5";
            SQLiteStatement statement = database.compileStatement(nouri);
            long max = statement.simpleQueryForLong();
            statement.close();
            // The long from SQLite is narrowed to int, so positions beyond the int range would
            // wrap.
            position = (int) max;
        }
        cursor.close();
        return position;
    }

    /**
     * Returns rows whose item_extra1 holds any value, an empty string included, in position order;
     * the caller owns the cursor and has to close it.
     */
    Cursor getItemsWithExtra1() {
        String extra1FilterCondition = "SELECT * FROM item_table5 WHERE item_extra1 IS NOT NULL ORDER BY item_position ASC";
        return database.rawQuery(extra1FilterCondition, null);
    }

    /**
     * Appends after the current last position by reading getMaxPosition first. Each argument is
     * stored as given, a null becoming SQL NULL. Returns the new row id, or -1 when
     * SQLiteDatabase.insert fails.
     */
    long insertItem(String name, String http, String iname, String ipath, String rowcolor, java.lang.String textcolor, String date, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, String extra12, String extra13, String extra14, String extra15) {
        int maxPosition = getMaxPosition();
        ContentValues contentValues = new ContentValues();
        contentValues.put("item_name", name);
        contentValues.put("item_http", http);
        contentValues.put("item_iname", iname);
        contentValues.put("item_ipath", ipath);
        contentValues.put("item_rowcolor", rowcolor);
        contentValues.put("item_textcolor", textcolor);
        contentValues.put("item_date", date);
        // Empty table: -1 + 1 puts the first row at position 0; with rows at 0 to 3 the new row
        // gets 4.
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
        return this.database.insert("item_table5", null, contentValues);
    }

    /**
     * Looks up one row by _id, concatenated as a number. The cursor comes back already moved to
     * its first row so callers can read columns at once, but when no row matches it is empty and
     * the caller has to check it before reading. Column indexes follow the array, with
     * item_position at 24.
     */
    Cursor getItemById(long rowId) {
        String where = "_id" + "=" + rowId;
        Cursor cursor = database.query(true, "item_table5", new String[]{"_id", "item_name", "item_http", "item_iname", "item_ipath", "item_rowcolor", "item_textcolor", "item_date", "item_date", "item_extra1", "item_extra2", "item_extra3", "item_extra4", "item_extra5", "item_extra6", "item_extra7", "item_extra8", "item_extra9", "item_extra10", "item_extra11", "item_extra12", "item_extra13", "item_extra14", "item_extra15", "item_position"}, where, null, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * The argument is bound as the whole LIKE pattern with no % added, so it matches the full name
     * unless the caller includes wildcards; COLLATE NOCASE makes the match ignore ASCII case.
     * Upper-case table and column names work because SQLite identifiers are case-insensitive.
     */
    Cursor getItemsByName(String inputText) {
        String query = "SELECT * FROM ITEM_TABLE5 WHERE ITEM_NAME LIKE ?" + " COLLATE NOCASE";
        return database.rawQuery(query, new String[]{String.valueOf(inputText)});
    }

    /**
     * A second call reuses the existing handle; returning this lets calls chain, as in
     * getInstance(ctx).open().getAllItems().
     */
    public ItemDatabase2 open() {
        if (database == null) {
            database = instance.getWritableDatabase();
        }

        return this;
    }

    /**
     * Makes room after rowaddPosition by adding one to every larger position. Example: with rows
     * at 0 to 4 and rowaddPosition 2, rows 3 and 4 move to 4 and 5, leaving 3 free for a row
     * placed after position 2.
     */
    void shiftPositionsUp(int rowaddPosition) {
        String up = "UPDATE item_table5 SET item_position=item_position+1 WHERE item_position>" + rowaddPosition;
        database.execSQL(up);
    }

    /**
     * Sets item_extra15 to 'd' on rows whose position lies between startPosition and endPosition,
     * both ends included. The bounds are bound as text, but SQLite applies numeric affinity when
     * comparing them with the INTEGER column, so "2" and "5" select positions 2 to 5 numerically.
     */
    void markExtra15DInRange(String startPosition, String endPosition) {
        String extra15Dstring = "UPDATE ITEM_TABLE5 SET ITEM_EXTRA15=" + "'" + "d" + "'" + " WHERE ITEM_POSITION BETWEEN ? AND ?";
        database.execSQL(extra15Dstring, new Object[]{String.valueOf(startPosition), String.valueOf(endPosition)});
    }


    /**
     * Writes a new position for one row by _id and returns true when a row changed. A null
     * newPosition stores SQL NULL, which leaves the row out of the range queries and shift updates
     * and sorts it first in position order.
     */
    boolean updatePosition(long rowid, Integer newPosition) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("item_position", newPosition);
        return this.database.update("item_table5", contentValues, "_id" + "=" + rowid, null) > 0;
    }

    // Only the non-null arguments are written.
    boolean updateItem(long rowid, String name, String http, String iname, String ipath, String rowcolor, String textcolor, String date, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, String extra12, String extra13, String extra14, String extra15) {
        // If every field argument is null the values set stays empty, and SQLiteDatabase.update
        // rejects empty values with an IllegalArgumentException. A column cannot be cleared here
        // because null means leave as is; passing an empty string writes an empty string.
        ContentValues contentValues = new ContentValues();
        if (name != null) {
            contentValues.put("item_name", name);
        }

        if (http != null) {
            contentValues.put("item_http", http);
        }
        if (iname != null) {
            contentValues.put("item_iname", iname);
        }
        if (ipath != null) {
            contentValues.put("item_ipath", ipath);
        }
        if (rowcolor != null) {
            contentValues.put("item_rowcolor", rowcolor);
        }
        if (textcolor != null) {
            contentValues.put("item_textcolor", textcolor);
        }

        if (date != null) {
            contentValues.put("item_date", date);
        }
        if (extra1 != null) {
            contentValues.put("item_extra1", extra1);
        }

        if (extra2 != null) {
            contentValues.put("item_extra2", extra2);
        }
        if (extra3 != null) {
            contentValues.put("item_extra3", extra3);
        }
        if (extra4 != null) {
            contentValues.put("item_extra4", extra4);
        }
        if (extra5 != null) {
            contentValues.put("item_extra5", extra5);
        }
        if (extra6 != null) {
            contentValues.put("item_extra6", extra6);
        }

        if (extra7 != null) {
            contentValues.put("item_extra7", extra7);
        }
        if (extra8 != null) {
            contentValues.put("item_extra8", extra8);
        }
        if (extra9 != null) {
            contentValues.put("item_extra9", extra9);
        }
        if (extra10 != null) {
            contentValues.put("item_extra10", extra10);
        }

        if (extra11 != null) {
            contentValues.put("item_extra11", extra11);
        }
        if (extra12 != null) {
            contentValues.put("item_extra12", extra12);
        }
        if (extra13 != null) {
            contentValues.put("item_extra13", extra13);
        }

        if (extra14 != null) {
            contentValues.put("item_extra14", extra14);
        }

        if (extra15 != null) {
            contentValues.put("item_extra15", extra15);
        }
        return this.database.update("item_table5", contentValues, "_id" + "=" + rowid, null) > 0;
    }

    /**
     * Same row layout as insertItem but at position 0, and nothing else is renumbered here. Unless
     * shiftAllPositionsUp runs first, the new row shares position 0 with the current top row; with
     * it, rows 0, 1, 2 move to 1, 2, 3 and the new row takes 0.
     */
    long insertItemAtTop(String name, String http, String iname, String ipath, String rowcolor, java.lang.String textcolor, String date, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, String extra12, String extra13, String extra14, String extra15) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("item_name", name);
        contentValues.put("item_http", http);
        contentValues.put("item_iname", iname);
        contentValues.put("item_ipath", ipath);
        contentValues.put("item_rowcolor", rowcolor);
        contentValues.put("item_textcolor", textcolor);
        contentValues.put("item_date", date);
        contentValues.put("item_position", 0);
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
        return this.database.insert("item_table5", null, contentValues);
    }

    /**
     * Returns every row whose http is exactly 'label' plus any whose http contains inputText
     * anywhere, since the text is wrapped in %; SQLite LIKE ignores ASCII case by default.
     * Ordering by position keeps the 'label' rows in place among the matches. An empty inputText
     * gives %%, which matches every non-null http.
     */
    Cursor getItemsByHttp(String inputText) {
        String orderByHttpQueryString = "SELECT * FROM item_table5 WHERE item_http = 'label' OR item_http LIKE ?" + "  ORDER BY " + ' ' + "item_position" + " " + " ASC";
        return this.database.rawQuery(orderByHttpQueryString, new String[]{"%" + inputText + "%"});
    }

    /**
     * Closing the helper closes the handle it opened, and both references are cleared so a later
     * getInstance and open() start over with a new helper. With no helper present nothing is done.
     */
    synchronized void closeDatabase() {
        if (instance != null) {
            instance.close();
            database.close();
            instance = null;
            database = null;
        }
    }

    /**
     * Closes a gap by taking one off every position at or above rowaddPosition; unlike the up
     * shift the bound is inclusive. Example: after deleting the row at 2 from rows 0 to 4, calling
     * this with 2 turns 3 and 4 into 2 and 3. A row still sitting at rowaddPosition moves down as
     * well.
     */
    void shiftPositionsDown(int rowaddPosition) {
        String down = "UPDATE item_table5 SET item_position=item_position-1 WHERE item_position>=" + rowaddPosition;
        database.execSQL(down);
    }

    /**
     * Same range rule as markExtra15DInRange, writing 'c' instead of 'd'; getExtra15CItemsInRange
     * reads these rows back.
     */
    void markExtra15CInRange(String startPosition, String endPosition) {
        String extra15Cstring = "UPDATE ITEM_TABLE5 SET ITEM_EXTRA15=" + "'" + "c" + "'" + " WHERE ITEM_POSITION BETWEEN ? AND ?";
        database.execSQL(extra15Cstring, new Object[]{String.valueOf(startPosition), String.valueOf(endPosition)});

    }

    /**
     * Removes one row by _id and returns true when it existed; other positions are left as they
     * are, and shiftPositionsDown closes the gap when the caller runs it.
     */
    boolean deleteItem(long rowid) {
        return this.database.delete("item_table5", "_id" + "=" + rowid, null) > 0;
    }


    /**
     * The int is written into the SQL as a quoted literal; SQLite converts it to a number against
     * the INTEGER column, so 3 finds the row at position 3. More than one row comes back when
     * positions repeat, for example after insertItemAtTop without a shift.
     */
    Cursor getItemByPosition(int position) {
        String positionQueryString = "SELECT * FROM item_table5 WHERE item_position = " + "'" + position + "'" + ' ';
        return database.rawQuery(positionQueryString, null);
    }

    /**
     * Substring match on http like getItemsByHttp, without the extra 'label' rows, run on a handle
     * taken from the helper directly rather than the database field.
     */
    Cursor getItemsMatchingHttp(String http) {
        String queryString = "";

        queryString += "SELECT * FROM" + ' ' + "item_table5";
        String querySelectionString = queryString + ' ' + "WHERE" + ' ' + "item_http" + ' ' + "LIKE" + ' ' + "?";
        String queryOrderByString = querySelectionString + ' ' + "ORDER BY" + ' ' + "item_position" + ' ' + "ASC";
        Cursor cursor = getWritableDatabase().rawQuery(queryOrderByString, new String[]{"%" + http + "%"});
        return cursor;
    }

    /**
     * Rows in the inclusive position range whose item_extra15 is 'c', such as those written by
     * markExtra15CInRange or markAllExtra15C, in position order.
     */
    Cursor getExtra15CItemsInRange(String startPosition, String endPosition) {
        String extra15CString = "SELECT  * from ITEM_TABLE5 WHERE ITEM_POSITION BETWEEN ? AND ?" + " AND ITEM_EXTRA15 = '" + "c" + "'  ORDER BY item_position ASC";
        return database.rawQuery(extra15CString, new String[]{String.valueOf(startPosition), String.valueOf(endPosition)});
    }

    /**
     * Turns iname 'c' into 'a' on rows whose http is not 'label'. Rows with a NULL http are left
     * alone too, because NULL != 'label' is not true in SQL.
     */
    void renameInameCToA() {
        String updateSelectiionString = "UPDATE item_table5 SET item_iname =  " + "'a'" + " " + "WHERE item_http" + " " + "!= 'label' AND item_iname = " + "'c'" + " ";
        database.execSQL(updateSelectiionString);
    }


    /**
     * Rows with iname 'a' in position order; == means the same as = in SQLite.
     */
    public Cursor getAItems() {
        return this.database.rawQuery("SELECT * FROM    item_table5  WHERE   item_iname == 'a'   ORDER BY item_position ASC", null);
    }

    /**
     * Inclusive range, so "0" and "4" return positions 0 to 4; a start above the end returns
     * nothing.
     */
    Cursor getItemsInPositionRange(String initialPosition, String finalPosition) {
        String rangeString = "SELECT  * from item_table5 WHERE ITEM_POSITION BETWEEN ? AND ?" + " ORDER BY item_position ASC";
        return database.rawQuery(rangeString, new String[]{String.valueOf(initialPosition), String.valueOf(finalPosition)});
    }


    /**
     * Same statement as shiftPositionsUp: positions strictly above rowaddPosition go up by one.
     */
    void shiftPositionsUpAgain(int rowaddPosition) {
        String up = "UPDATE item_table5 SET item_position=item_position+1 WHERE item_position>" + rowaddPosition;
        database.execSQL(up);
    }

    // Takes a list such as "[1, 2]" and turns it into an SQL IN list.
    void setColorsToAllDonkeys(String id) {
        id = id.replace("[", "(");
        id = id.replace("]", ")");
        // Example: "[3, 7]" becomes "(3, 7)", giving WHERE _id in(3, 7). The text is pasted into
        // the SQL unchanged, so id has to hold nothing but a bracketed list of ids. The two
        // updates run as separate statements without a transaction, so a failure in the second
        // leaves only the row colors changed.
        String updateString1 = "UPDATE item_table5 SET item_rowcolor=" + "'allDonkeys'" + ' ' + "WHERE _id " + "in" + id + ' ';
        String updateString2 = "UPDATE item_table5 SET item_textcolor=" + "'allDonkeys'" + ' ' + "WHERE _id " + "in" + id + ' ';
        database.execSQL(updateString1);
        database.execSQL(updateString2);

    }

    /**
     * Exact name match that ignores ASCII case, limited to rows whose http is exactly 'label'.
     */
    Cursor getItemsByNameAndLabel(String inputText) {
        String query = "SELECT * FROM ITEM_TABLE5 WHERE ITEM_NAME =  ?" + " COLLATE NOCASE AND ITEM_HTTP = 'label'";
        return database.rawQuery(query, new String[]{String.valueOf(inputText)});
    }

    /**
     * Same inclusive range as getItemsInPositionRange, but ordered by name ignoring ASCII case, so
     * "apple" sorts before "Banana".
     */
    Cursor getItemsInRangeByName(String initialPosition, String finalPosition) {
        String rnage = "SELECT  * from ITEM_TABLE5 WHERE ITEM_POSITION BETWEEN ? AND ?" + " ORDER BY item_name" + " COLLATE NOCASE ASC";
        return database.rawQuery(rnage, new String[]{String.valueOf(initialPosition), String.valueOf(finalPosition)});

    }

    void clearExtra10() {
        ContentValues lastQuoteCv = new ContentValues();
        lastQuoteCv.putNull("item_extra10");
    }

    /**
     * All columns and rows in position order. Column indexes follow the array: _id at 0, item_name
     * at 1, item_extra1 at 8, item_extra15 at 22 and item_position at 23. Rows with a NULL
     * position come first, since SQLite sorts NULL lowest.
     */
    public Cursor getAllItems() {
        return this.database.query("item_table5", new String[]{"_id", "item_name", "item_http", "item_iname", "item_ipath", "item_rowcolor", "item_textcolor", "item_date", "item_extra1", "item_extra2", "item_extra3", "item_extra4", "item_extra5", "item_extra6", "item_extra7", "item_extra8", "item_extra9", "item_extra10", "item_extra11", "item_extra12", "item_extra13", "item_extra14", "item_extra15", "item_position"}, null, null, null, null, "item_position ASC");
    }

    /**
     * Sets item_extra15 to 'd' on every row whose http contains the given text; an empty argument
     * matches every non-null http.
     */
    public void markExtra15DByHttp(String http) {
        String markExtra15DByHttpString = "UPDATE " + "ITEM_TABLE5" + ' ' + "SET " + "ITEM_EXTRA15" + " =" + "'d' WHERE ITEM_HTTP LIKE ?";
        database.execSQL(markExtra15DByHttpString, new Object[]{"%" + http + "%"});
    }

    /**
     * Same columns as getAllItems, ordered by name with SQLite's default binary collation, so
     * upper case sorts before lower case: "Zed" comes before "apple".
     */
    public Cursor getAllItemsByName() {
        return this.database.query("item_table5", new String[]{"_id", "item_name", "item_http", "item_iname", "item_ipath", "item_rowcolor", "item_textcolor", "item_date", "item_extra1", "item_extra2", "item_extra3", "item_extra4", "item_extra5", "item_extra6", "item_extra7", "item_extra8", "item_extra9", "item_extra10", "item_extra11", "item_extra12", "item_extra13", "item_extra14", "item_extra15", "item_position"}, null, null, null, null, "item_name " + "ASC");

    }

    /**
     * Exact http match ignoring ASCII case, excluding rows whose http is exactly 'label'; that
     * exclusion compares case-sensitively, so a row holding "Label" is not excluded.
     */
    Cursor getItemsByHttpExact(String inputText) {
        String query = "SELECT * FROM ITEM_TABLE5 WHERE ITEM_HTTP =  ?" + " COLLATE NOCASE AND ITEM_HTTP != 'label'";
        return database.rawQuery(query, new String[]{String.valueOf(inputText)});
    }

    /**
     * LIMIT 0, 1 means offset 0 and one row: the 'a' row with the lowest position, or an empty
     * cursor when there is none.
     */
    public Cursor getFirstAItem() {
        return this.database.rawQuery("SELECT * FROM    item_table5  WHERE   item_iname == 'a'  ORDER BY item_position ASC LIMIT 0, 1", null);
    }

    /**
     * Same query and binding as getItemsByHttp, but run on a handle taken from the helper
     * directly, so it works without open().
     */
    Cursor getItemsByHttpOrLabel(String inputText) {

        String orderByHttpQueryString = "", querySelectionString = "",
                queryOrderByString = "";

        orderByHttpQueryString += "SELECT * FROM item_table5";
        querySelectionString = orderByHttpQueryString + " " + "WHERE item_http = 'label' OR item_http LIKE  ?" + " ";
        queryOrderByString = querySelectionString  + "ORDER BY " + "item_position" + " " + "ASC";

        Cursor cursor1 = getWritableDatabase().rawQuery(queryOrderByString, new String[]{"%" + inputText + "%"});
        return cursor1;

    }


    /**
     * Ordered by name from high to low in binary collation, so lower-case names come before
     * upper-case ones.
     */
    public Cursor getAllItemsDescending() {
        return this.database.query("item_table5", new String[]{"_id", "item_name", "item_http", "item_iname", "item_ipath", "item_rowcolor", "item_textcolor", "item_date", "item_extra1", "item_extra2", "item_extra3", "item_extra4", "item_extra5", "item_extra6", "item_extra7", "item_extra8", "item_extra9", "item_extra10", "item_extra11", "item_extra12", "item_extra13", "item_extra14", "item_extra15", "item_position"}, null, null, null, null, "item_name " + "DESC");
    }

    /**
     * Matches 'Preparing' anywhere in http, ignoring ASCII case, whereas getPreparingItems
     * requires the exact value.
     */
    public Cursor getItemsLikePreparing() {
        String highlightItemsString = "SELECT * FROM    item_table5  WHERE   item_http LIKE " + "'%" + "Preparing" + "%'" + "   ORDER BY item_position ASC";
        return database.rawQuery(highlightItemsString, null);
    }

    /**
     * Left empty: when the stored version is below 27 the helper calls this, keeps the existing
     * tables as they are and records version 27.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds one to every position at 0 or above, freeing position 0 for insertItemAtTop; rows with
     * a negative or NULL position keep their value.
     */
    void shiftAllPositionsUp() {
        String up = "UPDATE item_table5 SET item_position=item_position+1 WHERE item_position>=" + 0;
        database.execSQL(up);
    }


    /**
     * Exact, case-sensitive match on 'Preparing', in position order.
     */
    public Cursor getPreparingItems() {
        return this.database.rawQuery("SELECT * FROM    item_table5  WHERE   item_http == 'Preparing'  ORDER BY item_position ASC", null);
    }

    /**
     * Rows with iname 'a' whose http is none of the five listed values. A row with a NULL http is
     * not returned, because each != against NULL is not true.
     */
    public Cursor getVisibleAItems() {
        return this.database.rawQuery("SELECT * FROM    item_table5  WHERE   item_iname == 'a' AND   item_http != 'Application' AND item_http != 'label' AND item_http != 'mapsID=' AND item_http != 'Preparing' AND item_http != 'youtubeID=' ORDER BY item_position ASC", null);
    }

    /**
     * Rows flagged 'c' in item_extra15 across the whole table, in position order.
     */
    Cursor getExtra15CItems() {
        return database.rawQuery("SELECT * FROM item_table5 WHERE item_extra15 == 'c' ORDER BY item_position ASC", null);

    }

    /**
     * No WHERE clause, so every row gets 'd'.
     */
    void markAllExtra15D() {
        String extra15Dstring = "UPDATE ITEM_TABLE5 SET ITEM_EXTRA15=" + "'" + "d" + "' ";
        database.execSQL(extra15Dstring);

    }

    /**
     * Rows with iname 'a' or an http of exactly 'Preparing', merged into one position order.
     */
    public Cursor getAOrPreparingItems() {
        return this.database.rawQuery("SELECT * FROM    item_table5  WHERE   item_iname == 'a' OR item_http == 'Preparing' ORDER BY item_position ASC", null);
    }

    /**
     * Sets item_extra15 to 'c' on every row, after which getExtra15CItems returns the whole table.
     */
    void markAllExtra15C() {
        String extra15Cstring = "UPDATE ITEM_TABLE5 SET ITEM_EXTRA15=" + "'" + "c" + "' ";
        database.execSQL(extra15Cstring);

    }

    /**
     * Overwrites item_rowcolor on every row; setColorsToAllDonkeys writes the same value for
     * listed ids only.
     */
    void setAllRowColorsDonkeys() {
        String colorSelectString = "UPDATE item_table5 SET item_rowcolor = '" + "allDonkeys" + "'";
        database.execSQL(colorSelectString);
    }

    /**
     * Same as setAllRowColorsDonkeys, for item_textcolor.
     */
    void setAllTextColorsDonkeys() {
        String colorSelectString = "UPDATE item_table5 SET item_textcolor = '" + "allDonkeys" + "'";
        database.execSQL(colorSelectString);
    }

    /**
     * Same query as getPreparingItems.
     */
    public Cursor getPreparingItemsOrdered() {
        return this.database.rawQuery("SELECT * FROM    item_table5  WHERE item_http == 'Preparing' ORDER BY item_position ASC", null);

    }

    /**
     * AND binds tighter than OR, so the filter reads iname 'a' OR (iname 'c' AND http not
     * 'Preparing' AND http containing "mapsID="). Every 'a' row is returned whatever its http; the
     * http conditions apply to 'c' rows alone.
     */
    public Cursor getAOrCItemsWithMapsId() {
        String mapsIdString = "mapsID=";
        String queryString = "SELECT * FROM    item_table5  WHERE   item_iname == 'a' OR item_iname = 'c'" + " " + "AND item_http != 'Preparing'" + " " + "AND item_http LIKE " + "'%" + mapsIdString + "%'  ORDER BY item_position ASC";
        return this.database.rawQuery(queryString, null);
    }

    /**
     * Returns the largest rowid, which for this table is the AUTOINCREMENT _id, or null when the
     * table is empty. The cursor is closed here rather than handed back.
     */
    Long getLastRowId() {
        Cursor cursor = database.rawQuery("SELECT ROWID from ITEM_TABLE5 order by ROWID DESC limit 1", null, null);
        Long rowId = null;
        if (cursor != null && cursor.moveToFirst()) {
            rowId = cursor.getLong(cursor.getColumnIndex("_id"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return rowId;
    }

    /**
     * Like renameInameCToA, for rows whose iname is 'b'.
     */
    void renameInameBToA() {
        String updateSelectiionString = "UPDATE item_table5 SET item_iname =  " + "'a'" + " " + "WHERE item_http" + " " + "!= 'label' AND item_iname = " + "'b'" + " ";
        database.execSQL(updateSelectiionString);
    }

    /**
     * Copies item_extra13 into item_position on every row; INTEGER affinity turns numeric text
     * such as "7" into 7, other text stays text and a NULL gives a NULL position. Running
     * copyExtra14ToExtra13 first makes the positions come from item_extra14. The returned string
     * is fixed and does not reflect the update.
     */
    String movePositionFromExtra13() {
        String movePositionString = "UPDATE item_table5 SET item_position=item_extra13";
        database.execSQL(movePositionString);

        return "dong";
    }

    /**
     * Overwrites item_extra13 with item_extra14 on every row, NULLs included; the returned string
     * is fixed.
     */
    String copyExtra14ToExtra13() {
        String copyExtra2Extra2String = "UPDATE item_table5 SET item_extra13=item_extra14";
        database.execSQL(copyExtra2Extra2String);

        return "dong";
    }

    /**
     * Removes every row and returns true when there was at least one. AUTOINCREMENT keeps its
     * counter in sqlite_sequence, so new rows get ids above the deleted ones.
     */
    boolean deleteAllItems() {
        return this.database.delete("item_table5", null, null) > 0;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Called by the helper when the file has no stored version yet. endTransaction in finally
        // commits only if setTransactionSuccessful was reached, so a failed CREATE leaves nothing
        // behind and its exception propagates.
        try {
            database.beginTransaction();
            // _id as INTEGER PRIMARY KEY AUTOINCREMENT is the rowid and does not reuse values;
            // item_position is the one other non-TEXT column.
            database.execSQL("CREATE TABLE item_table5 (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_name TEXT, item_http TEXT, item_iname TEXT, item_ipath TEXT,item_rowcolor TEXT, item_textcolor TEXT, item_date TEXT,item_extra1 TEXT, item_extra2 TEXT, item_extra3 TEXT, item_extra4 TEXT, item_extra5 TEXT, item_extra6 TEXT, item_extra7 TEXT, item_extra8 TEXT, item_extra9 TEXT, item_extra10 TEXT, item_extra11 TEXT, item_extra12 TEXT, item_extra13 TEXT, item_extra14 TEXT, item_extra15 TEXT,  item_position INTEGER);");
            new ContentValues();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Overriding this replaces the default, which throws when the stored version is above 27; here
     * such a file opens with its tables unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            try {
                onCreate(db);
            } catch (SQLException ex) {
                throw ex;
            }
        }
    }
}
