/*
 * Decodes an optional Base64 image for a list or grid cell off the UI thread, then attaches it or
 * a fallback drawable to the cell's label. doInBackground unpacks nine positional arguments into
 * fields and decodes the image. onPostExecute reads those same fields on the UI thread to place
 * the drawable. If the passed cursor is on its last row at that moment, MainGridFragment.showViews
 * is called.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.TextView;

public class ImageCellTask extends AsyncTask {
    private TextView label;
    private String data;
    private TextView secondaryLabel;
    private Cursor cursor;
    private String mode;
    private int columns;
    private int size;

    private Drawable fallbackDrawable;
    private Context context;

    /**
     * params must hold, in order: label, image data, secondary label, cursor, mode, column count,
     * pixel size, fallback drawable and context. Any other order fails the casts.
     */
    protected Drawable loadDrawable(Object... params) {
        this.label = (TextView) params[0];
        this.data = (String) params[1];
        this.secondaryLabel = (TextView) params[2];
        this.cursor = (Cursor) params[3];
        this.mode = (String) params[4];
        this.columns = (Integer) params[5];
        this.size = (Integer) params[6];
        this.fallbackDrawable = (Drawable) params[7];
        this.context = (Context) params[8];

        final Drawable d;
        if (this.data != null) {
            // "b" and "c" become "a", which the check below excludes, so those values get no
            // image.
            if (data.equals("b") || data.equals("c")) {
                this.data = "a";
            }
            // Only mode "b" decodes; every other path returns null.
            if (mode.equals("b") && this.data != null && !this.data.equals("label") && !this.data.equals("a")) {
                Bitmap bitMap = null;
                try {
                    // Base64.decode throws IllegalArgumentException on malformed text, and
                    // BitmapFactory returns null for bytes it cannot decode; both cases leave d
                    // null.
                    byte[] imgBytesRound = Base64.decode(data, Base64.DEFAULT);
                    bitMap = BitmapFactory.decodeByteArray(imgBytesRound, 0, imgBytesRound.length);
                } catch (IllegalArgumentException e) {
                    bitMap = null;
                }
                if (bitMap != null) {
                    bitMap = Bitmap.createScaledBitmap(bitMap, size, size, true);
                    d = new BitmapDrawable(context.getResources(), bitMap);
                } else {
                    d = null;
                }
            } else {
                d = null;
            }
        } else {
            d = null;
        }
        return d;
    }

    protected void applyDrawable(Drawable result) {
        if (mode.equals("b")) {
            if (result != null) {
                final Drawable d = result;
                // setCompoundDrawables draws with the bounds already on the drawable, so the size
                // must be set first.
                d.setBounds(0, 0, size, size);
                // With more than one column the image sits above the text; a single column puts it
                // on the left with extra padding on both labels.
                if (columns > 1) {
                    label.setCompoundDrawables(null, d, null, null);
                } else {
                    label.setCompoundDrawables(d, null, null, null);
                    label.setCompoundDrawablePadding(15);
                    label.setPadding(10, 0, 0, 0);
                    secondaryLabel.setPadding(10, 0, 0, 0);
                }
            } else {
                if (columns > 1) {
                    label.setCompoundDrawables(null, fallbackDrawable, null, null);
                } else {
                    label.setCompoundDrawables(fallbackDrawable, null, null, null);
                    label.setCompoundDrawablePadding(15);
                    label.setPadding(10, 0, 0, 0);
                    secondaryLabel.setPadding(10, 0, 0, 0);
                }
            }
        }

        if (cursor.isLast()) {
            MainGridFragment.showViews();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadDrawable(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyDrawable((Drawable) result);
    }
}
