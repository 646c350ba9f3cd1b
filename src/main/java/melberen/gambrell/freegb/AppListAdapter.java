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
 * AA's list of installed apps: row i shows labels[i] with icons[i], in the order AppLoadTask
 * gives AA's labels, icons and packages. iconSize is AA's columns, the dialog font size; the icon
 * is drawn at half of it, as in the launcher spinners.
 */
class AppListAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] labels;
    private final Drawable[] icons;
    private final int iconSize;

    AppListAdapter(Context context, String[] labels, Drawable[] icons, int iconSize) {
        super(context, R.layout.spinner_item, labels);
        this.context = context;
        this.labels = labels;
        this.icons = icons;
        this.iconSize = iconSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(labels[position]);
        Bitmap icon = Bitmap.createScaledBitmap(BitmapHelper2.toBitmap(icons[position]), iconSize / 2, iconSize / 2, true);
        textView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(), icon), null, null, null);
        textView.setCompoundDrawablePadding(15);
        return view;
    }
}
