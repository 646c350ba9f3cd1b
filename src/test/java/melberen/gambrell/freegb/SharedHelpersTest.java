package melberen.gambrell.freegb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        DatabaseFactory.getDatabase((ItemDatabase) null, context).closeInstance();
        DatabaseFactory.getDatabase((ItemDatabase2) null, context).closeDatabase();
    }

    private void setMainList(boolean main) {
        context.getSharedPreferences("FONT", Context.MODE_PRIVATE).edit().putBoolean("a", main).commit();
    }

    @Test
    public void activeListFollowsFontA() {
        ItemDatabase main = DatabaseFactory.getDatabase((ItemDatabase) null, context);
        ItemDatabase2 locked = DatabaseFactory.getDatabase((ItemDatabase2) null, context);
        assertEquals("notes.db", main.getDatabaseName());
        assertEquals("notes5.db", locked.getDatabaseName());
        locked.insertItem("Locked", "http://locked.example", "a", null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null);

        setMainList(true);
        Cursor mainRows = DatabaseFactory.createQuery(null, context).getCursor();
        assertEquals(0, mainRows.getCount());
        mainRows.close();

        setMainList(false);
        Cursor lockedRows = DatabaseFactory.createQuery(null, context).getCursor();
        assertEquals(1, lockedRows.getCount());
        lockedRows.close();
    }

    @Test
    public void settingsArrayHoldsTheSlotsTheScreensIndex() {
        assertArrayEquals(new String[] {"1", "h", "T", "100", "s", "a"}, SettingsReader.readSettings(context));

        setMainList(false);
        context.getSharedPreferences("FONT", Context.MODE_PRIVATE).edit().putString("h", "s").putString("F", "A").commit();
        context.getSharedPreferences("Colors", Context.MODE_PRIVATE).edit().putInt("hq", 48).commit();
        context.getSharedPreferences("m", Context.MODE_PRIVATE).edit().putString("m", "x").commit();
        context.getSharedPreferences("t", Context.MODE_PRIVATE).edit().putString("t", "b").commit();
        assertArrayEquals(new String[] {"0", "s", "A", "48", "x", "b"}, SettingsReader.readSettings(context));
    }

    @Test
    public void selectAllAndCheckBoxesShareOneFlag() {
        Bookmark row = new Bookmark("Example", "http://example.com", false);
        // BookmarkListFragment's select-all writes the field; ImportBookmarksTask reads isChecked.
        row.selected = true;
        assertTrue(row.isChecked());
        // CheckBoxAdapter unticks with setChecked; DatabaseSyncTask reads isSelected.
        row.setChecked(false);
        assertFalse(row.isSelected());
    }
}
