/*
 * Drag-sortable cursor adapter for the reorderable list. Rows whose "item_http" is "label" use
 * item_lay_re and draw as centred headers; all others use item_layout_re and draw as entries that
 * may carry an icon. The constructor stores the icon size, icon mode and fallback drawable in RE's
 * static fields. bindView reads these and also leaves each row's colours and mode in RE, so the
 * last adapter built and the last row bound decide what other code sees there. getItemViewType
 * keeps the two layouts apart when views are recycled, and drop records a pending change that
 * ColorSaveTask later writes.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

class ThemedCursorAdapter2 extends SimpleDragSortCursorAdapter {

    /**
     * index becomes RE.colorIndex, the icon's square size in pixels; pre becomes RE.colorPref,
     * where "b" enables icons; drawable becomes RE.itemDrawable, the fallback icon. These are
     * static, so building a second adapter changes them for the first as well.
     */
    ThemedCursorAdapter2(Context context, int layout, Cursor c, String[] from, int[] to, int flags, String pre, int index, Drawable drawable) {
        super(context,layout,c,from,to,flags);

        // mContext is the field inherited from CursorAdapter, which drop uses to reach
        // SharedPreferences.
        this.mContext = context;
        RE.colorIndex =  index;
        RE.colorPref = pre;
        RE.itemDrawable = drawable;
    }

    /**
     * Returns 0 for label rows and 1 otherwise, matching the layout newView picks. A null
     * item_http throws NullPointerException at equals.
     */
    private static int getRowType(Cursor cursor) {
        return  (cursor.getString(cursor.getColumnIndex("item_http"))).equals("label"  ) ? 0 : 1;
    }



    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // This test must agree with getRowType, so a recycled view always has the layout its type
        // implies.
        if (cursor.getString(cursor.getColumnIndex("item_http")).equals("label")){
            return LayoutInflater.from(context).inflate(R.layout.item_lay_re, parent, false);
        } else {
            return LayoutInflater.from(context).inflate(R.layout.item_layout_re, parent, false);
        }
    }



    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Find fields to populate
        TextView textViewLabels = (TextView) view.findViewById(R.id.textViewItemNames);


        // item_name becomes the row text in both branches below.
        String dtex2 = cursor.getString(cursor.getColumnIndexOrThrow("item_name"));
        // Assigns the http path of the button to sPath.
        String sPath = cursor.getString(cursor.getColumnIndexOrThrow("item_http"));
        String sCol9 = cursor.getString(cursor.getColumnIndex("item_rowcolor"));
        String sCol = cursor.getString(cursor.getColumnIndex("item_textcolor"));
        // item_date decides where an entry's image comes from when icons are enabled.
        String cmi = cursor.getString(cursor.getColumnIndexOrThrow("item_date"));
        String szA = "d";
        // Both size names are read again on every bind, so a changed setting shows on the next
        // bind.
        RE.lastLabel = ColorPrefs.getLargeFontName(context);
        RE.lastNone = ColorPrefs.getBackgroundFontName(context);
        // "b" marks rows that fall back to the shared item drawable
        RE.modeCode = "c";
        // With icons enabled, a row whose item_date is "2" takes its image from item_ipath, where
        // null or fewer than 10 characters marks the fallback; other rows take it from item_iname.
        // With icons off, szA stays "d".
        if (RE.colorPref.equals("b")) {
            if (cmi != null && cmi.equals("2")) {
                szA = cursor.getString(cursor.getColumnIndex("item_ipath"));
                if (szA != null) {
                    if (szA.length() < 10) {
                        RE.modeCode = "b";
                    }
                } else {
                    RE.modeCode = "b";
                }
            } else {
                szA = cursor.getString(cursor.getColumnIndex("item_iname"));
            }
        }





        // myBitmap stays null unless icons are enabled and szA holds image data.
        Bitmap myBitmap;
        if (szA != null) {
            szA.equals("label");
            // "b" is treated the same as "a"; both mark the fallback drawable rather than image
            // data.
            if (szA.equals("b")) szA = "a";

            if (RE.colorPref.equals("b")) {
                // Any value other than these markers is read as Base64-encoded image bytes.
                if (szA != null && !szA.equals("label") && !szA.equals("a") && !szA.equals("b")) {
                    byte[] decodedString = Base64.decode( szA, Base64.DEFAULT);
                    Bitmap fullSizeBitmap  = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);


                    int w= 100;
                    int h = 100;
                    int width = fullSizeBitmap.getWidth();
                    int height = fullSizeBitmap.getHeight();
                    float startWidth = w;
                    float startHeight = h;
                    // Separate x and y factors stretch the image to exactly 100 by 100 pixels
                    // whatever its aspect ratio. Example: a 200 by 50 image scales by 0.5 and 2.0.
                    float scaleWidth = (float)startWidth / (float)width;
                    float scaleHeight = (float)startHeight / (float)height;
                    Matrix matrix = new Matrix();
                    matrix.postScale((float)scaleWidth, (float)scaleHeight);
                    // The filter argument false scales the bitmap without bilinear filtering.
                    Bitmap new2Bitmap = Bitmap.createBitmap(fullSizeBitmap, 0, 0, width, height, matrix, false);

                    myBitmap = new2Bitmap;
                } else {
                    myBitmap = null;
                }
                if (szA.equals("a") || szA.equals("b")) {
                    RE.modeCode = "b";
                }
            } else myBitmap = null;
        } else myBitmap = null;

        // The mode used for drawing is settled here. With icons on, a szA longer than 10
        // characters gives "a" (the row's own image) and anything shorter, equal or null gives "b"
        // (the fallback). Example: a 10-character item_ipath gives "b".
        if (szA != null && szA.length() > 10) {
            RE.modeCode = "a";
        } else {
            RE.modeCode = "b";
        }
        // With icons off the mode is always "a", so RE.itemDrawable is never attached.
        if (!RE.colorPref.equals("b")) {
            RE.modeCode = "a";
        }

        // "label" rows are centred and sized by RE.lastLabel. All other rows are left-aligned,
        // may show an icon, are sized by RE.lastNone, and get RE.selectedPosition padding.
        switch (sPath) {
            case "label":


                // "allDonkeys" in either colour column selects the ColorPrefs label default, with
                // RE.singleSortEnabled passed on. Any other value must parse with
                // Color.parseColor. Each chosen colour is also left in an RE.sortKey field.
                switch (sCol) {
                    case "allDonkeys":
                        switch (sCol9) {
                            case "allDonkeys":
                                RE.sortKeyN = ColorPrefs.getLabelTextColor(context, RE.singleSortEnabled);
                                RE.sortKeyM = ColorPrefs.getLabelRowColor(context, RE.singleSortEnabled);
                                textViewLabels.setTextColor(Color.parseColor(RE.sortKeyN));
                                textViewLabels.setBackgroundColor(Color.parseColor(RE.sortKeyM));
                                textViewLabels.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                                textViewLabels.setTypeface(null, Typeface.BOLD);
                                break;

                            default:
                                RE.sortKeyN = ColorPrefs.getLabelTextColor(context, RE.singleSortEnabled);
                                RE.sortKeyG = sCol9;
                                textViewLabels.setTextColor(Color.parseColor(RE.sortKeyN));
                                textViewLabels.setClickable(false);
                                textViewLabels.setBackgroundColor(Color.parseColor(RE.sortKeyG));
                                textViewLabels.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                                textViewLabels.setTypeface(null, Typeface.BOLD);
                                break;
                        }
                        break;
                    default:
                        switch (sCol9) {
                            case "allDonkeys":
                                RE.sortKeyH = sCol;
                                RE.sortKeyM = ColorPrefs.getLabelRowColor(context, RE.singleSortEnabled);
                                textViewLabels.setTextColor(Color.parseColor(RE.sortKeyH));
                                textViewLabels.setBackgroundColor(Color.parseColor(RE.sortKeyM));
                                textViewLabels.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                                textViewLabels.setTypeface(null, Typeface.BOLD);
                                break;

                            default:
                                RE.sortKeyH = sCol;
                                RE.sortKeyG = sCol9;
                                textViewLabels.setTextColor(Color.parseColor(RE.sortKeyH));
                                textViewLabels.setBackgroundColor(Color.parseColor(RE.sortKeyG));
                                textViewLabels.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                                textViewLabels.setTypeface(null, Typeface.BOLD);
                                break;
                        }
                        break;
                }




                // The names small to huge map to textsize12 through textsize40 in steps of 4. An
                // unmatched name sets nothing, so the view keeps whatever size it already had,
                // possibly from an earlier row.
                switch (RE.lastLabel) {
                    case "small":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize12));
                        break;
                    case "medium":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize16));
                        break;
                    case "normal":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize20));
                        break;
                    case "large":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize24));
                        break;
                    case "xlarge":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize28));
                        break;
                    case "xxl":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize32));
                        break;
                    case "xxxl":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize36));
                        break;
                    case "huge":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize40));
                        break;
                }



                textViewLabels.setText(dtex2);
                break;

            default:


                // Entry rows use the bookmarks defaults from ColorPrefs instead of the label ones,
                // under the same "allDonkeys" rule.
                switch (sCol) {
                    case "allDonkeys":
                        switch (sCol9) {
                            case "allDonkeys":
                                RE.sortKeyK = ColorPrefs.getBookmarksRowColor(context, RE.singleSortEnabled);
                                RE.sortKeyL = ColorPrefs.getBookmarksTextColor(context, RE.singleSortEnabled);
                                textViewLabels.setBackgroundColor(Color.parseColor(RE.sortKeyK));
                                textViewLabels.setTextColor(Color.parseColor(RE.sortKeyL));

                                textViewLabels.setTypeface(null, Typeface.BOLD);
                                textViewLabels.setGravity(Gravity.START | Gravity.CENTER);
                                // setCompoundDrawables uses the drawable's own bounds, so bounds
                                // are set first. If the mode is also "b", the shared fallback is
                                // set after the bitmap and replaces it.
                                if (RE.colorPref.equals("b")) if (myBitmap != null) {

                                    Drawable d = new BitmapDrawable(context.getResources(), myBitmap);
                                    d.setBounds(0, 0, RE.colorIndex, RE.colorIndex);
                                    textViewLabels.setCompoundDrawables(d, null, null, null);
                                    textViewLabels.setCompoundDrawablePadding(15);
                                }
                                if (RE.modeCode.equals("b")) {
                                    // One RE.itemDrawable instance serves every row, so its bounds
                                    // are reset on each bind in case RE.colorIndex changed.
                                    RE.itemDrawable.setBounds(0, 0, RE.colorIndex, RE.colorIndex);
                                    textViewLabels.setCompoundDrawables(RE.itemDrawable, null, null, null);
                                    textViewLabels.setCompoundDrawablePadding(15);
                                }
                                break;

                            default:
                                RE.sortKeyL = ColorPrefs.getBookmarksTextColor(context, RE.singleSortEnabled);
                                RE.sortKeyI = sCol9;
                                textViewLabels.setBackgroundColor(Color.parseColor(RE.sortKeyI));
                                textViewLabels.setTextColor(Color.parseColor(RE.sortKeyL));

                                textViewLabels.setTypeface(null, Typeface.BOLD);
                                textViewLabels.setGravity(Gravity.START | Gravity.CENTER);
                                if (RE.colorPref.equals("b")) if (myBitmap != null) {

                                    Drawable d = new BitmapDrawable(context.getResources(), myBitmap);
                                    d.setBounds(0, 0, RE.colorIndex, RE.colorIndex);
                                    textViewLabels.setCompoundDrawables(d, null, null, null);
                                    textViewLabels.setCompoundDrawablePadding(15);
                                }
                                if (RE.modeCode.equals("b")) {
                                    RE.itemDrawable.setBounds(0, 0, RE.colorIndex, RE.colorIndex);
                                    textViewLabels.setCompoundDrawables(RE.itemDrawable, null, null, null);
                                    textViewLabels.setCompoundDrawablePadding(15);
                                }
                                break;
                        }

                        break;
                    default:
                        switch (sCol9) {
                            case "allDonkeys":
                                RE.sortKeyJ = sCol;
                                RE.sortKeyK = ColorPrefs.getBookmarksRowColor(context, RE.singleSortEnabled);
                                textViewLabels.setBackgroundColor(Color.parseColor(RE.sortKeyK));
                                textViewLabels.setTextColor(Color.parseColor(RE.sortKeyJ));

                                textViewLabels.setTypeface(null, Typeface.BOLD);
                                textViewLabels.setGravity(Gravity.START | Gravity.CENTER);
                                if (RE.colorPref.equals("b")) if (myBitmap != null) {

                                    Drawable d = new BitmapDrawable(context.getResources(), myBitmap);
                                    d.setBounds(0, 0, RE.colorIndex, RE.colorIndex);
                                    textViewLabels.setCompoundDrawables(d, null, null, null);
                                    textViewLabels.setCompoundDrawablePadding(15);
                                }
                                if (RE.modeCode.equals("b")) {
                                    RE.itemDrawable.setBounds(0, 0, RE.colorIndex, RE.colorIndex);
                                    textViewLabels.setCompoundDrawables(RE.itemDrawable, null, null, null);
                                    textViewLabels.setCompoundDrawablePadding(15);
                                }
                                break;

                            default:
                                RE.sortKeyJ = sCol;
                                RE.sortKeyI = sCol9;
                                textViewLabels.setBackgroundColor(Color.parseColor(RE.sortKeyI));
                                textViewLabels.setTextColor(Color.parseColor(RE.sortKeyJ));

                                textViewLabels.setTypeface(null, Typeface.BOLD);
                                textViewLabels.setGravity(Gravity.START | Gravity.CENTER);

                                if (RE.colorPref.equals("b")) if (myBitmap != null) {

                                    Drawable d = new BitmapDrawable(context.getResources(), myBitmap);
                                    d.setBounds(0, 0, RE.colorIndex, RE.colorIndex);
                                    textViewLabels.setCompoundDrawables(d, null, null, null);
                                    textViewLabels.setCompoundDrawablePadding(15);
                                }
                                if (RE.modeCode.equals("b")) {
                                    RE.itemDrawable.setBounds(0, 0, RE.colorIndex, RE.colorIndex);
                                    textViewLabels.setCompoundDrawables(RE.itemDrawable, null, null, null);
                                    textViewLabels.setCompoundDrawablePadding(15);
                                }
                                break;
                        }

                        break;
                }




                // Entry rows use the same size mapping but read the background font setting in
                // RE.lastNone.
                switch (RE.lastNone) {
                    case "small":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize12));
                        break;
                    case "medium":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize16));
                        break;
                    case "normal":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize20));
                        break;
                    case "large":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize24));
                        break;
                    case "xlarge":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize28));
                        break;
                    case "xxl":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize32));
                        break;
                    case "xxxl":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize36));
                        break;
                    case "huge":
                        textViewLabels.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize40));
                        break;
                }



                textViewLabels.setText(dtex2);
                textViewLabels.setPadding(RE.selectedPosition,RE.selectedPosition,RE.selectedPosition,RE.selectedPosition);
                break;
        }

    }



    @Override
    public int getItemViewType (int position){
        // CursorAdapter.getItem moves the cursor to position and returns it, so the type comes
        // from that row's item_http.
        return getRowType((Cursor) getItem(position));
    }

    @Override
    public int getViewTypeCount () {
        // Two view types are used, 0 for labels and 1 for entries; getRowType never returns a
        // value outside this range.
        return 2;
    }

    @Override
    public void drop(int from, int to) {
        // super.drop updates the drag-sort adapter's row ordering before the pending change is
        // flagged.
        super.drop(from, to);
        // A moved row leaves a pending change ("RE" not "s") for the save task to write.
        mContext.getSharedPreferences("Colors", 0).edit().putString("RE", "D").commit();
    }
}
