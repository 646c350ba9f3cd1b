/*
 * Binds each row of a drag-sortable item list to one TextView. A row whose item_http equals
 * "label" is drawn as a label: centered, with label colors and the font named by
 * ColorPrefs.getLargeFontName. Every other row is a bookmark: start-aligned, with bookmark colors
 * and the font from getBackgroundFontName. The owning RL supplies the padding (sortOrder), the
 * fontEnabled flag handed to ColorPrefs, and the pendingAction and pendingUrl fields that hold the
 * two font names. drop records a pending reorder in the "Colors" preferences for SaveChangesTask2
 * to write.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

class LabelAdapter extends SimpleDragSortCursorAdapter {
    final RL owner;
    /**
     * Also stores the context in the inherited mContext, which drop later uses to reach the
     * preferences.
     */
    public LabelAdapter(RL owner, Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.owner = owner;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    /**
     * url, tColor and sColor must be non-null, since a switch on a null String throws
     * NullPointerException. Every color must also be a string that Color.parseColor accepts.
     */
    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {

        TextView label = (TextView) convertView.findViewById(R.id.tv);

        // Read the row's values
        String name = cursor.getString(cursor.getColumnIndexOrThrow("item_name"));
        String url = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
        // The color columns use getColumnIndex, which returns -1 for a missing column instead of
        // throwing.
        String sColor = cursor.getString(cursor.getColumnIndex("item_rowcolor"));
        String tColor = cursor.getString(cursor.getColumnIndex("item_textcolor"));

        // get font sizes
        owner.pendingAction = ColorPrefs.getLargeFontName(RL.appContext);
        owner.pendingUrl = ColorPrefs.getBackgroundFontName(RL.appContext);
        label.setPadding(owner.sortOrder, owner.sortOrder, owner.sortOrder, owner.sortOrder);		// Set the padding on label

        // "allDonkeys" means the color is taken from the saved color preferences
        switch (url) {
            case "label":
                // The cases cover which of the two colors is "allDonkeys". The labeled breaks
                // leave the outer switch, so the code after an inner switch runs only when sColor
                // is not "allDonkeys".
                labelColors:
                switch (tColor) {
                    case "allDonkeys":
                        switch (sColor) {
                            case "allDonkeys":
                                tColor = ColorPrefs.getLabelTextColor(RL.appContext, owner.fontEnabled);
                                sColor = ColorPrefs.getLabelRowColor(RL.appContext, owner.fontEnabled);
                                label.setTextColor(Color.parseColor(tColor));
                                label.setBackgroundColor(Color.parseColor(sColor));
                                label.setGravity(Gravity.CENTER);
                                label.setTypeface(null, Typeface.BOLD);
                                break labelColors;
                        }
                        // This fixes if only tColor= allDonkeys
                        tColor = ColorPrefs.getLabelTextColor(RL.appContext, owner.fontEnabled);
                        label.setTextColor(Color.parseColor(tColor));
                        label.setBackgroundColor(Color.parseColor(sColor));
                        label.setGravity(Gravity.CENTER);
                        label.setTypeface(null, Typeface.BOLD);
                        break;
                    default:
                        // so this fixes if tColor not= allDonkeys but sColor= allDonkeys
                        switch (sColor) {
                            case "allDonkeys":
                                sColor = ColorPrefs.getLabelRowColor(RL.appContext, owner.fontEnabled);
                                label.setTextColor(Color.parseColor(tColor));
                                label.setBackgroundColor(Color.parseColor(sColor));
                                label.setGravity(Gravity.CENTER);
                                label.setTypeface(null, Typeface.BOLD);
                                break labelColors;
                        }
                        //  this is if both sColor and tColor not == allDonkeys
                        label.setTextColor(Color.parseColor(tColor));
                        label.setBackgroundColor(Color.parseColor(sColor));
                        label.setGravity(Gravity.CENTER);
                        // Only this case, with both label colors explicit, sets the textsize12
                        // dimension and the text inside the switch; applyTextSize still runs
                        // afterward.
                        label.setTextSize(RL.appContext.getResources().getDimension(R.dimen.textsize12));
                        label.setTypeface(null, Typeface.BOLD);
                        label.setText(name);
                        break;
                }
                ColorPrefs.applyTextSize(owner.pendingAction, label, RL.appContext);
                label.setText(name);
                break;

            default:
            {
                bookmarkColors:
                switch (tColor) {
                    case "allDonkeys":
                        switch (sColor) {
                            case "allDonkeys":
                                tColor = ColorPrefs.getBookmarksTextColor(RL.appContext, owner.fontEnabled);
                                sColor = ColorPrefs.getBookmarksRowColor(RL.appContext, owner.fontEnabled);
                                label.setBackgroundColor(Color.parseColor(sColor));
                                label.setTextColor(Color.parseColor(tColor));
                                label.setTypeface(null, Typeface.BOLD);
                                // Bookmarks align to the start edge and are centered only
                                // vertically, while labels are fully centered.
                                label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                                break bookmarkColors;
                        }
                        // This fixes if only tColor= allDonkeys
                        tColor = ColorPrefs.getBookmarksTextColor(RL.appContext, owner.fontEnabled);
                        label.setBackgroundColor(Color.parseColor(sColor));
                        label.setTextColor(Color.parseColor(tColor));
                        label.setTypeface(null, Typeface.BOLD);
                        label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        break;
                    default:
                        // so this fixes if tColor not= allDonkeys but sColor= allDonkeys
                        switch (sColor) {
                            case "allDonkeys":
                                sColor = ColorPrefs.getBookmarksRowColor(RL.appContext, owner.fontEnabled);
                                label.setBackgroundColor(Color.parseColor(sColor));
                                label.setTextColor(Color.parseColor(tColor));
                                label.setTypeface(null, Typeface.BOLD);
                                label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                                break bookmarkColors;
                        }
                        //  this is if both sColor and tColor not == allDonkeys
                        label.setBackgroundColor(Color.parseColor(sColor));
                        label.setTextColor(Color.parseColor(tColor));
                        label.setTypeface(null, Typeface.BOLD);
                        label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        break;
                }
                ColorPrefs.applyTextSize(owner.pendingUrl, label, RL.appContext);
                label.setText(name);								// setting label text
                break;
            }
        }
    }

    /**
     * Runs when a dragged row is released. super.drop updates the adapter's position mapping,
     * which SaveChangesTask2 later reads through getListPosition.
     */
    @Override
    public void drop(int from, int to) {
        super.drop(from, to);
        // A moved row leaves a pending change ("RE" not "s") for the save task to write.
        mContext.getSharedPreferences("Colors", 0).edit().putString("RE", "D").commit();
    }
}
