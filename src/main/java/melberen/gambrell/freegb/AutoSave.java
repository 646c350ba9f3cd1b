package melberen.gambrell.freegb;

import android.app.IntentService;
import android.content.Intent;

/**
 * Auto-save, started by AutoMaps after its pass. Screens that change the list set "d99" in prefs
 * "y" to "3" when auto-save is on (Colors "aS" "A", the default). While both still hold, the active
 * list is written to Gambrell/BOOKMARKS_FREE/auto_save.txt, the file that the "auto" restore reads,
 * and BookmarkExporter sets "d99" back to "99".
 */
public class AutoSave extends IntentService {

	public AutoSave() {
		super("AutoSave");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String autoSave = getSharedPreferences("Colors", 0).getString("aS", "A");
		String pending = getSharedPreferences("y", 0).getString("d99", "99");
		if (autoSave.equals("A") && pending.equals("3")) {
			BookmarkExporter.exportBookmarks(this, getSharedPreferences("FONT", 0).getBoolean("a", true), null, null);
		}
	}
}
