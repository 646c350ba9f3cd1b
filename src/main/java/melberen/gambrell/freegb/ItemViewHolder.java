/*
 * Holds one list row's child views, looked up once when the row is inflated, together with the
 * adapter that created it.
 */
package melberen.gambrell.freegb;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {
			final ItemListAdapter adapter;
			TextView nameView;
			TextView locationView;
			TextView codeView;
			RelativeLayout rowLayout;
			CheckBox checkBox;
		    ItemViewHolder(ItemListAdapter adapter) {
		        this.adapter = adapter;
		    }
		}
