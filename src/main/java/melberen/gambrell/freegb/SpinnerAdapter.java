/*
 * Spinner adapter that draws the closed spinner and its drop-down rows from the same layout,
 * showing a launcher name beside a scaled icon. Text and icons come by position from the static
 * launcherNames and launcherIcons arrays of YouTubeLauncherFragment. Those arrays must be filled,
 * in the same order as the objects passed in, before the spinner draws.
 */
package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class SpinnerAdapter extends ArrayAdapter<String> {
	final YouTubeLauncherFragment owner;
	
	SpinnerAdapter(YouTubeLauncherFragment owner, Context context, int resourceId, String[] objects){
    
        super(context, resourceId, objects);    
        
        this.owner = owner;
    }
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
    	
		return getCustomView(position, convertView, parent);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
		return getCustomView(position, convertView, parent);
    }
    
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")	
    private View getCustomView(int position, View convertView, ViewGroup parent) {
		
        LayoutInflater inflater = ((Activity) owner.context).getLayoutInflater();
        
        // A new row is inflated on every call; convertView is not reused.
        View row = inflater.inflate(R.layout.spinner_item, parent, false);
		TextView label = (TextView) row.findViewById(R.id.text); 
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setText(YouTubeLauncherFragment.launcherNames[position]);
		
		// set spinner smaller icons
		try {
			
		// Icons are scaled to a square of owner.count / 2 pixels, so 48 by 48 when count is 96. A
		// count below 2 gives size 0, which createScaledBitmap rejects. Any exception here leaves
		// the row with text only.
		Bitmap bitmap = BitmapHelper2.toBitmap(YouTubeLauncherFragment.launcherIcons[position]);
		Drawable icon = new BitmapDrawable(owner.getResources(), Bitmap.createScaledBitmap(bitmap, owner.count / 2, owner.count / 2, true));
				
		label.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		label.setCompoundDrawablePadding(15);
		
		} catch(Exception e) {
			
		}
				
		return row;
    }  
}
