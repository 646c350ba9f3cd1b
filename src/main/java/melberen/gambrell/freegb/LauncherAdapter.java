package melberen.gambrell.freegb;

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

/**
 * The launcher spinner of ShareLauncherDialog: each row shows a launcher's name with its icon,
 * names[i] beside icons[i]. The icon is a square of half the dialog font size
 * (DialogFactory.computeFontSize), as in the other launcher spinners.
 */
class LauncherAdapter extends ArrayAdapter<String> {
	final ShareLauncherDialog owner;
	private final Context context;
	private final int layout;
	private final String[] names;
	private final Drawable[] icons;

	LauncherAdapter(ShareLauncherDialog owner, Context context, int textViewResourceId, String[] names, Drawable[] icons) {
		super(context, textViewResourceId, names);
		this.owner = owner;
		this.context = context;
		this.layout = textViewResourceId;
		this.names = names;
		this.icons = icons;
	}

	private View createItemView(int position, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(layout, parent, false);
		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText(names[position]);
		// A launcher without an icon, or a size of 0, leaves the row text-only.
		try {
			int size = DialogFactory.computeFontSize(context) / 2;
			Bitmap icon = Bitmap.createScaledBitmap(BitmapHelper2.drawableToBitmap(icons[position]), size, size, true);
			textView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(), icon), null, null, null);
			textView.setCompoundDrawablePadding(15);
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, parent);
	}
}
