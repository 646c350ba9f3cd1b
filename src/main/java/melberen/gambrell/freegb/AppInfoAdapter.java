/*
 * Shows a list of AppInfo entries, with each row giving the entry's name and description. getView
 * picks one of two row layouts by name: an entry named "Pemberton" gets fvc2 with its image view
 * set to the app icon, and every other entry gets fvc. getItem and getAppInfo read the same list
 * the constructor stores, cast to AppInfo.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AppInfoAdapter extends ArrayAdapter
{
	private List items = null;
	private Context context = null;
	
	AppInfoAdapter(Context context, int textViewResourceId, List items)
	{
		super(context, R.layout.advanced_main, items);
		this.context = context;
		this.items = items;
	}
	
	public AppInfo getAppInfo(int position)
	{
		// Throws ClassCastException if the list holds something other than an AppInfo at this
		// position.
		return (AppInfo)items.get(position);
	}
	
	@Override
	public Object getItem(int position)
	{
		return (Object)getAppInfo(position);
	}
	
	@Override
	public View getView(int position, View object, ViewGroup group)
	{
		View view = null;
		int gh = 0;
		ImageView imageView = null;
		AppInfo appInfo = (AppInfo)items.get(position);
		
		// A null entry skips inflating, so getView returns null for that position.
		if (appInfo != null)
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(appInfo.getName().equals("Pemberton"))
			{
				view = inflater.inflate(R.layout.fvc2, group, false);
				gh = 1;
			}
			else
			{
				view = inflater.inflate(R.layout.fvc, group, false);
			}
			
			// gh is set only for the fvc2 layout, so iV is looked up only in that layout.
			if(gh != 0)
			{
				imageView = (ImageView)view.findViewById(R.id.iV);
			}
			TextView text = (TextView)view.findViewById(R.id.TextView01);
			TextView description = (TextView)view.findViewById(R.id.TextView02);
			
			if(text != null)
			{
				if(appInfo.getName().equals("Pemberton"))
				{
					Drawable d = context.getResources().getDrawable(R.drawable.ic_launcher);
					d.setBounds(0, 0, 50, 50);
					if(imageView != null)
					{
						imageView.setImageDrawable(d);
					}
				}
				text.setText(appInfo.getName());
				if (description != null)
				{
					description.setText(appInfo.getDescription());
				}
			}
		}
		return view;
	}

	@Override
	public int getViewTypeCount()
	{
		int i = 2;
		return i;
	}
	
}
