package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Menu icons, the screen diagonal and the items per row. Icons are named by their drawable
 * name ("menu", "lockm", "back", ...), so every caller can pass the name it shows.
 */
class ViewStyler2 {

    /**
     * Puts the named drawable on the button, tinted with the menu button colour: poop/"Mc" when
     * primaryColours is true, poop/"Mcx" otherwise (both white by default). The code (0, or 1001
     * and 1002 after "Calibrate Images") and the unused flag change nothing here. A null button
     * is skipped, as the callers test for null only after this call.
     */
    static void styleButton(Context context, ImageButton button, String iconName, int code, boolean unused, boolean primaryColours) {
        if (button == null) {
            return;
        }
        Drawable icon = ResourcesCompat.getDrawable(context.getResources(), drawableId(context, iconName), null).mutate();
        SharedPreferences prefs = context.getSharedPreferences("poop", 0);
        String menuColor;
        if (primaryColours) {
            menuColor = prefs.getString("Mc", "#ffffff");
        } else {
            menuColor = prefs.getString("Mcx", "#ffffff");
        }
        icon.setColorFilter(Color.parseColor(menuColor), PorterDuff.Mode.SRC_ATOP);
        button.setImageDrawable(icon);
    }

    /**
     * Shows the named drawable above the text, scaled to size x size px, as SortMenu does for its
     * sort captions. size must be above 0.
     */
    static void styleText(Context context, TextView textView, String iconName, int size) {
        Drawable icon = ResourcesCompat.getDrawable(context.getResources(), drawableId(context, iconName), null);
        Bitmap bm = Bitmap.createScaledBitmap(BitmapHelper2.toBitmap(icon), size, size, true);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(context.getResources(), bm), null, null);
    }

    /**
     * The same as styleText for the icons that are kept as Base64 PNG string resources ("pa" the
     * maps icon, "ebut" the YouTube icon), read the way ButtonIcons reads them.
     */
    static void styleTextIconAlt(Context context, TextView textView, String iconName, int size) {
        int id = context.getResources().getIdentifier(iconName, "string", context.getPackageName());
        byte[] imageBytes = Base64.decode(context.getResources().getString(id), Base64.DEFAULT);
        Bitmap bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        bm = Bitmap.createScaledBitmap(bm, size, size, true);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(context.getResources(), bm), null, null);
    }

    /**
     * Gives the page counter a black square background of half the width w, as MultiSelectGridFragment does for
     * its own counter.
     */
    static void sizeCounter(TextView counter, int w, Context context) {
        Bitmap square = BitmapHelper.prepareBitmap(Bitmap.createBitmap(w / 2, w / 2, Bitmap.Config.RGB_565));
        counter.setBackground(new BitmapDrawable(context.getResources(), square));
    }

    /**
     * Screen diagonal in inches, with the formula of ScreenUtils: 1080 x 1920 px at 400 dpi gives
     * about 5.5.
     */
    static double measureInches(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        return Math.sqrt(x + y);
    }

    /**
     * Items per row from Colors/"ni", 3 when unset, the same value the grid views read.
     */
    static int getItemsPerRow(Context context) {
        return context.getSharedPreferences("Colors", Context.MODE_PRIVATE).getInt("ni", 3);
    }

    private static int drawableId(Context context, String iconName) {
        return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
    }
}
