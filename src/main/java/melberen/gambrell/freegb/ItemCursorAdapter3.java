/*
 * Fills the rows of AddToListDialog from a label cursor and styles each row's TextView from
 * colours stored with the record or from ColorPrefs defaults. Every row inflates
 * R.layout.item_layout. bindView branches on "_id": -1 becomes a centred white-on-black prompt
 * naming owner.itemName, -2 a grey separator with text size 1, and ids from 0 up get pressed-state
 * backgrounds, bold centred text and the "item_name" text. The title view, heading and colours are
 * written into the owner dialog's fields rather than locals, so after binding the dialog holds the
 * values of the last row bound.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemCursorAdapter3 extends android.support.v4.widget.CursorAdapter {

    final AddToListDialog owner;

    /**
     * paramInt is the CursorAdapter flags value and is passed on unchanged.
     */
    ItemCursorAdapter3(AddToListDialog owner, Context paramContext, Cursor paramCursor, int paramInt) {
        super(paramContext, paramCursor, paramInt);
        this.owner = owner;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater paramInflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false keeps the layout's own parameters while leaving
        // attachment to the list.
        return paramInflater.inflate(R.layout.item_layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The id is parsed with Integer.parseInt at each test, so an id that is not numeric throws
        // NumberFormatException.
        String ssss = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        owner.titleView = (TextView) view.findViewById(R.id.textViewItemNames);
        // heading is read for every row but shown only for ids of 0 and above; header rows set
        // their own text.
        owner.heading = cursor.getString(cursor.getColumnIndexOrThrow("item_name"));


        // Negative ids are the header rows of the dialog.
        if (Integer.parseInt(ssss) < 0) {
            if (Integer.parseInt(ssss) == -1) {
                owner.titleView.setText("Select a label and\n" + owner.itemName + "\nwill be added");
                owner.titleView.setTextSize(16);

                owner.titleView.setTextColor(Color.WHITE);
                owner.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                owner.titleView.setBackgroundColor(Color.BLACK);

            }

            if (Integer.parseInt(ssss) == -2) {
                owner.titleView.setTextSize(1);
                owner.titleView.setText(" ");
                owner.titleView.setBackgroundColor(Color.GRAY);

            }


        }

        // For real rows the literal "allDonkeys" in a colour column selects the ColorPrefs label
        // default, with owner.useCloud passed on. Any other value must be a colour that
        // Color.parseColor accepts, such as "#FF0000", or an IllegalArgumentException is thrown.
        if (Integer.parseInt(ssss) >= 0) {

            String ahosto = cursor.getString(cursor.getColumnIndex("item_rowcolor"));
            String ahostox = cursor.getString(cursor.getColumnIndex("item_textcolor"));

            // spareTextO holds the large-font setting, which is applied as the text size once the
            // colour branches finish.
            owner.spareTextO = ColorPrefs.getLargeFontName(context);
            switch (ahostox) {
                case "allDonkeys":
                    switch (ahosto) {
                        case "allDonkeys":
                            owner.spareTextQ = ColorPrefs.getLabelTextColor(context, owner.useCloud);
                            owner.spareTextP = ColorPrefs.getLabelRowColor(context, owner.useCloud);

                            // The background shows the row colour while not pressed and white
                            // while pressed; the two state sets exclude each other, so exactly one
                            // matches.
                            StateListDrawable awry = new StateListDrawable();
                            int whiteColosr = Color.parseColor("#FFFFFF");
                            int bos = Color.parseColor(owner.spareTextP);

                            awry.addState(new int[]{-android.R.attr.state_pressed},
                                    new ColorDrawable(bos));
                            awry.addState(new int[]{android.R.attr.state_pressed},
                                    new ColorDrawable(whiteColosr));

                            owner.titleView.setBackground(awry);
                            owner.titleView.setTextColor(Color.parseColor(owner.spareTextQ));
                            owner.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                            owner.titleView.setTypeface(null, Typeface.BOLD);
                            break;

                        default:
                            // Default text colour with a stored row colour: spareTextR carries the
                            // record's own background value.
                            owner.spareTextQ = ColorPrefs.getLabelTextColor(context, owner.useCloud);
                            owner.spareTextR = ahosto;

                            StateListDrawable awry1 = new StateListDrawable();
                            int whiteColosr1 = Color.parseColor("#FFFFFF");
                            int bos1 = Color.parseColor(owner.spareTextR);

                            awry1.addState(new int[]{-android.R.attr.state_pressed},
                                    new ColorDrawable(bos1));
                            awry1.addState(new int[]{android.R.attr.state_pressed},
                                    new ColorDrawable(whiteColosr1));

                            owner.titleView.setBackground(awry1);
                            owner.titleView.setTextColor(Color.parseColor(owner.spareTextQ));
                            owner.titleView.setClickable(false);
                            owner.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                            owner.titleView.setTypeface(null, Typeface.BOLD);
                            break;
                    }
                    break;
                default:
                    switch (ahosto) {
                        case "allDonkeys":
                            // Stored text colour with the default row colour, so the record's text
                            // colour goes into extraText.
                            owner.extraText = ahostox;
                            owner.spareTextP = ColorPrefs.getLabelRowColor(context, owner.useCloud);

                            StateListDrawable awry = new StateListDrawable();
                            int whiteColosr = Color.parseColor("#FFFFFF");
                            int bos = Color.parseColor(owner.spareTextP);

                            awry.addState(new int[]{-android.R.attr.state_pressed},
                                    new ColorDrawable(bos));
                            awry.addState(new int[]{android.R.attr.state_pressed},
                                    new ColorDrawable(whiteColosr));

                            owner.titleView.setBackground(awry);
                            owner.titleView.setTextColor(Color.parseColor(owner.extraText));
                            owner.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                            // This is the only branch that resizes owner.rootView: width wraps the
                            // content and height is owner.slotIndex pixels.
                            owner.layoutParams =
                                    new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            owner.slotIndex);

                            owner.rootView.setLayoutParams(owner.layoutParams);
                            owner.titleView.setTypeface(null, Typeface.BOLD);
                            break;


                        // Both colours come from the record, so ColorPrefs is not consulted for
                        // this row.
                        default: owner.extraText = ahostox;
                            owner.spareTextR = ahosto;


                            StateListDrawable awry12 = new StateListDrawable();
                            int whiteColosr12 = Color.parseColor("#FFFFFF");
                            int bos12 = Color.parseColor(owner.spareTextR);


                            awry12.addState(new int[]{-android.R.attr.state_pressed},
                                    new ColorDrawable(bos12));
                            awry12.addState(new int[]{android.R.attr.state_pressed},
                                    new ColorDrawable(whiteColosr12));



                            owner.titleView.setBackground(awry12);
                            owner.titleView.setTextColor(Color.parseColor(owner.extraText));
                            owner.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                            owner.titleView.setTypeface(null, Typeface.BOLD);
                            break;
                    }
            }

            // The size is applied after the colours for every real row and before the text is set.
            ColorPrefs.applyTextSize(owner.spareTextO, owner.titleView, context);

            owner.titleView.setText(owner.heading);
        }
    }

}
