package melberen.gambrell.freegb;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Keeps its own copy of the list passed in, and rows are drawn from that copy. Later changes to
 * the caller's list do not show here until a new adapter is built.
 */
class ItemListAdapter extends ArrayAdapter<Bookmark> {

	final BookmarkListFragment host;
	ArrayList items = new ArrayList();
	
	public ItemListAdapter(BookmarkListFragment host,Context context, int textViewResourceId,
			ArrayList values) {
		super(context, textViewResourceId, values);
		this.host = host;
		items.addAll(values);
	}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// A ViewHolder keeps references to children views. We use the holder
				// pattern so we don't have to call findViewById for each item
				ItemViewHolder holder;
				
				// View caching to ensure that views are not recreated repeatedly.
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) host.context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.item_checkbox, null);
					// Initialize ViewHolder and set result of findViewById to
					// corresponding properties.
					holder = new ItemViewHolder(this);
					holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.main);
					holder.nameView = (TextView) convertView.findViewById(R.id.name);
					holder.locationView = (TextView) convertView.findViewById(R.id.location);
					holder.codeView = (TextView) convertView.findViewById(R.id.code);
					holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
					
					// The holder travels with the row view as its tag, so recycled rows reuse it
					// instead of looking up children again.
					convertView.setTag(holder);
					
					
					
					// if row was clicked
					holder.rowLayout.setOnClickListener(new View.OnClickListener(){

						// CLICK TOGGLES CHECKBOX
						@Override
						public void onClick(View v) {
							
							// retrieve the checkBox from the relativeLayout
							RelativeLayout rl = (RelativeLayout) v;
							// Finds the checkbox by child position 3 of the row layout, so
							// reordering the children in item_checkbox breaks this cast.
							CheckBox cb = (CheckBox) rl.getChildAt(3);
							
							// change the checked state of the bookmark
							Bookmark c = (Bookmark) cb.getTag();
							if (c.isChecked()){
								// set state to unchecked
								c.setChecked(false);
								
								// set checkbox to unchecked
								cb.setChecked(false);
							}
							else{
								// set state to checked
								c.setChecked(true);
								
								// set checkbox to checked
								cb.setChecked(true);
							}
						}		
					});
				
				
				// if checkbox was toggled
				holder.checkBox.setOnClickListener(new View.OnClickListener(){
					
					@Override
					public void onClick(View v) {						
						CheckBox cb = (CheckBox) v;
						
						Bookmark c = (Bookmark) cb.getTag();
						// The checkbox has already flipped its own state by the time onClick runs,
						// so the bookmark copies that new state.
						c.setChecked(cb.isChecked());
					}
				});
				
				// if checkbox was toggled
				holder.checkBox.setOnClickListener(new View.OnClickListener(){
									
					@Override
					public void onClick(View v) {						
										
						CheckBox cb = (CheckBox) v;
						Bookmark c = (Bookmark) cb.getTag();
						c.setChecked(cb.isChecked());
					}
				});	
			}
				else {
					holder = (ItemViewHolder) convertView.getTag();
				}

				
				
				
				Bookmark p = (Bookmark) items.get(position);
			
				holder.locationView.setText(" (" + p.getUrl() + ")");
				holder.nameView.setText(p.getName());
				
				// Rows whose location is exactly "label" get red text. Every other row is reset to
				// white because a recycled view still carries the previous row's color.
				if (p.getUrl().equals("label")){
					holder.nameView.setTextColor(Color.RED);
					holder.locationView.setTextColor(Color.RED);
				}
				else{
					holder.nameView.setTextColor(Color.WHITE);
					holder.locationView.setTextColor(Color.WHITE);
				}
				
				holder.codeView.setText(p.getName());
				holder.checkBox.setChecked(p.isChecked());
				// The tag is set on every bind, not only when the row is inflated. The click
				// handlers read the bookmark from this tag, and a recycled row must point at its
				// current item.
				holder.checkBox.setTag(p);

				// Return the completed view to render on screen
				return convertView;
		
	}

}
