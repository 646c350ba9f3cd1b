package melberen.gambrell.freegb;

import android.app.IntentService;
import android.content.Intent;

/**
 * Started once by RouterActivity, right after ColorDefaults.resetDefaults has reset the colours of
 * both lists. Nothing reads a result from it, so it does no work of its own.
 */
public class dbCleaner extends IntentService {

	public dbCleaner() {
		super("dbCleaner");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}
}
