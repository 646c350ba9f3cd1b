/*
 * Adapts a spinner of browser choices so both the collapsed view and each dropdown row show a name
 * with an icon. Both getView and getDropDownView delegate to createItemView. That method inflates
 * a new spinner_item each time without reusing convertView, and takes the name and icon from
 * BrowserSettingsFragment's static arrays at the same position, not from the objects passed to the
 * constructor.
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

class ImageSpinnerAdapter extends ArrayAdapter<String> {
    final BrowserSettingsFragment options;

    ImageSpinnerAdapter(BrowserSettingsFragment options, Context context, int textViewResourceId, String[] objects)  {

        super(context, textViewResourceId, objects);
        this.options = options;
    }

    /**
     * The icon is scaled to half of options.colorIndex on each side; for example, 96 gives a 48×48
     * bitmap. Any exception during decoding or scaling is swallowed, so the row shows text only.
     */
    private View createItemView(int position, View convertView, ViewGroup parent){

        // The cast requires options.context to be an Activity, since its layout inflater is used.
        View item = ((Activity) options.context).getLayoutInflater().inflate(R.layout.spinner_item, parent, false);
        TextView tv = item.findViewById(R.id.text);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        String text = BrowserSettingsFragment.browserNames[position];
        tv.setText(text);
        try{
            Bitmap bitmap = BitmapHelper2.decodeBitmap(BrowserSettingsFragment.browserIcons[position]);
            bitmap = Bitmap.createScaledBitmap(bitmap, options.colorIndex /2, options.colorIndex /2, true);
            tv.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(options.getResources(), bitmap), null, null, null);
            tv.setCompoundDrawablePadding(15);
        }catch(Exception ignored){}
        return item;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return createItemView(position, convertView, parent);
    }
}
