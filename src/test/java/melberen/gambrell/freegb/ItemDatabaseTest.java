package melberen.gambrell.freegb;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemDatabaseTest {

	private ItemDatabase db;

	@After
	public void close() {
		db.closeInstance();
	}

	private long insert(String name, String http) {
		return db.insertItem(name, http, "a", null, null, null, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null);
	}

	@Test
	public void rowsAreAppendedInPositionOrderAndReadBack() {
		db = ItemDatabase.getInstance(RuntimeEnvironment.getApplication()).open();
		assertEquals(-1, db.getMaxPosition());
		insert("News", "label");
		long id = insert("Example", "http://example.com");

		Cursor c = db.getAllByPosition();
		assertEquals(2, c.getCount());
		c.moveToLast();
		assertEquals("Example", c.getString(c.getColumnIndex("item_name")));
		assertEquals(1, c.getInt(c.getColumnIndex("item_position")));
		c.close();

		db.shiftAllPositions();
		Cursor byId = db.getItemById(id);
		assertEquals(2, byId.getInt(byId.getColumnIndex("item_position")));
		byId.close();
		Cursor label = db.queryLabelByName("news");
		assertEquals(1, label.getCount());
		label.close();
	}
}
