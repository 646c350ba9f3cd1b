/*
 * Each click starts a new DatabaseSyncTask, passing the list fragment in both arguments.
 */
package melberen.gambrell.freegb;

import android.view.View;

class SyncClickListener implements View.OnClickListener {
	final BookmarkListFragment fragment;
	SyncClickListener(BookmarkListFragment fragment) {
		this.fragment = fragment;
	}
	public void onClick(View v) {
		new DatabaseSyncTask(fragment, fragment).execute();
	}
}
