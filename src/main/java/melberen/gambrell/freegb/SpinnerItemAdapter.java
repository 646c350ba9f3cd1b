/*
 * Builds each row of a launcher spinner, for both the closed view and the drop-down list, from
 * MapsLauncherFragment's static launcherNames and launcherIcons, read at the row position the
 * spinner asks for. getView and getDropDownView both call createItemView, so the two look alike.
 * The owner supplies the Activity context for inflating, the resources for the icon and
 * colorIndex, which sets the icon size.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows read MapsLauncherFragment's static launcherNames and launcherIcons by position. Those arrays
 * must line up with the array passed in.
 */
class SpinnerItemAdapter extends ArrayAdapter<String> {
		final MapsLauncherFragment owner;

		// Constructor
		SpinnerItemAdapter(MapsLauncherFragment owner, Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
			this.owner = owner;
		}

		/**
		 * This is to create a simple drop down item.
		 */
		private View createItemView(int position, View convertView, ViewGroup parent) {
			View view;
	    	TextView textView;
	        // convertView is not reused, so every call inflates a new spinner_item row. The
	        // owner's context must be an Activity, or the cast throws.
	        view = ((Activity) owner.context).getLayoutInflater().inflate(R.layout.spinner_item, parent, false);
	        textView = (TextView) view.findViewById(R.id.text);
	        textView.setGravity(Gravity.CENTER_VERTICAL);
	        textView.setText(MapsLauncherFragment.launcherNames[position]);
	        Bitmap etsy;
	        try
	        {
	        	etsy = BitmapHelper2.drawableToBitmap(MapsLauncherFragment.launcherIcons[position]);
	        	// The icon side is colorIndex / 2 in integer pixels, so 96 gives a 48 by 48
	        	// bitmap. A side of 0, as from colorIndex 1, makes createScaledBitmap throw, and
	        	// the catch below then leaves a text-only row.
	        	textView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(owner.getResources(), Bitmap.createScaledBitmap(etsy, owner.colorIndex / 2, owner.colorIndex / 2, true)), null, null, null);
	        	textView.setCompoundDrawablePadding(15);
	        }
	        catch(Exception e)
	        {
	        	
			}
	        return view;
	    }

	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	        return createItemView(position, convertView, parent);
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        return createItemView(position, convertView, parent);
	    }
	    
	}
