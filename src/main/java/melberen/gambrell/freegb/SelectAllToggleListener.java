/*
 * Handles clicks on the select-all row, which does not toggle the box, so the code flips it
 * itself. Unchecked becomes checked with every bookmark selected and "iw22" set to "A"; otherwise
 * it is unchecked, every bookmark is cleared and "iw22" is set to "B".
 */
package melberen.gambrell.freegb;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

class SelectAllToggleListener implements View.OnClickListener {
	final BookmarkListFragment fragment;
	private final ListView listView;
	SelectAllToggleListener(BookmarkListFragment fragment, ListView listView) {
		this.fragment = fragment;
		this.listView = listView;
	}
	public void onClick(View selectAllLayout) {
		if (!fragment.selectAllBox.isChecked()) {
			fragment.selectAllBox.setChecked(true);
			fragment.selectAllLabel.setText("Select None");
			fragment.selectAllBox.setChecked(true);
			SharedPreferences.Editor editor = fragment.context.getSharedPreferences("Colors", 0).edit();
			editor.putString("iw22", "A");
			editor.commit();
			for (int i = 0; i < fragment.listAdapter.getCount(); i++) {
				Bookmark item = fragment.items.get(i);
				item.setSelected(true);
			}
			this.listView.setAdapter(fragment.listAdapter);
			// Returning early keeps the deselect steps below from undoing the selection.
			return;
		}
		fragment.selectAllBox.setChecked(false);
		fragment.selectAllLabel.setText("Select All");
		SharedPreferences.Editor editor = fragment.context.getSharedPreferences("Colors", 0).edit();
		editor.putString("iw22", "B");
		editor.commit();
		for (int i = 0; i < fragment.listAdapter.getCount(); i++) {
			Bookmark item = fragment.items.get(i);
			item.setSelected(false);
		}
		// Setting the adapter again makes the rows redraw with their new selection state.
		this.listView.setAdapter(fragment.listAdapter);
	}
}
