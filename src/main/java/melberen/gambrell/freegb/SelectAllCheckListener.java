/*
 * Handles clicks on the select-all checkbox after it has toggled itself. Its new state decides
 * whether every bookmark is marked selected or cleared. "iw22" in "Colors" records "A" for all and
 * "B" for none. Resetting the adapter redraws the rows.
 */
package melberen.gambrell.freegb;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

class SelectAllCheckListener implements View.OnClickListener {
	final BookmarkListFragment fragment;
	private final ListView listView;
	SelectAllCheckListener(BookmarkListFragment fragment, ListView listView) {
		this.fragment = fragment;
		this.listView = listView;
	}
	public void onClick(View v) {
		// A CheckBox flips its state before calling the click listener, so checked here means the
		// user just chose select all.
		if (fragment.selectAllBox.isChecked()) {
			fragment.selectAllLabel.setText("Select None");
			fragment.selectAllBox.setChecked(true);
			SharedPreferences.Editor editor = fragment.context.getSharedPreferences("Colors", 0).edit();
			editor.putString("iw22", "A");
			editor.commit();
			// Loops up to the adapter's count while indexing items, so the list must hold at least
			// that many entries.
			for (int i = 0; i < fragment.listAdapter.getCount(); i++) {
			    Bookmark item = fragment.items.get(i);
				item.setSelected(true);
			}
			this.listView.setAdapter(fragment.listAdapter);
		}
		if (!fragment.selectAllBox.isChecked()) {
			fragment.selectAllBox.setChecked(false);
			fragment.selectAllLabel.setText("Select All");
			SharedPreferences.Editor editor = fragment.context.getSharedPreferences("Colors", 0).edit();
			editor.putString("iw22", "B");
			editor.commit();
			for (int i = 0; i < fragment.listAdapter.getCount(); i++) {
			    Bookmark item = fragment.items.get(i);
				item.setSelected(false);
			}
			this.listView.setAdapter(fragment.listAdapter);
		}
	}
}
