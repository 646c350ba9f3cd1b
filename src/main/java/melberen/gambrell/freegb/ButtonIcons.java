/*
 * Builds icon images for a screen's buttons from Base64 image strings and one drawable resource,
 * sizes them from DialogFactory.computeFontSize, and wires each button to a ScreenNavigator call.
 * styleButtons first stores the context in a static field. The FAB listener reads that field at
 * tap time, so it uses whichever context the most recent call supplied. The three ImageButtons are
 * each gated by a flag, while the FAB I1 is configured on every call.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;

class ButtonIcons {

    /**
     * Written at the start of every styleButtons call. The FAB listener reads it at click time
     * instead of capturing it, so a later call with another context also redirects listeners set
     * up earlier.
     */
    static Context appContext;

    /**
     * Sets up the three optional image buttons and the always-present FAB I1, each sized from the
     * width w that DialogFactory.computeFontSize returns. A button is styled and wired only when its flag
     * equals exactly 1; any other value leaves it untouched. For example, w = 120 gives a 60x60
     * icon on a 120x120 background, and a 40x40 FAB icon. w must be at least 3, or the w/3 and w/2
     * sizes reach 0, which createScaledBitmap rejects.
     */
    static void styleButtons(Context context, int A, int B, int C, View rootView) {
        ButtonIcons.appContext = context;
        Bitmap bm;
        Bitmap bm2;
        byte[] imageBytes;
        Drawable bgdrawable;
        // Computed once and shared by all four buttons, so their sizes stay in proportion to each
        // other.
        int w = DialogFactory.computeFontSize(appContext);
        if (C == 1) {
            final ImageButton button = rootView.findViewById(R.id.C11);
            // Each icon follows the same chain: string resource, then Base64 bytes, then
            // BitmapFactory decode, then scaling. The string must hold Base64 of an image format
            // BitmapFactory can read, because decodeByteArray returns null otherwise and the
            // scaling step cannot take null.
            imageBytes = Base64.decode(appContext.getResources().getString(R.string.pa), Base64.DEFAULT);
            bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            bm = Bitmap.createScaledBitmap(bm, w / 2, w / 2, true);
            // Every button's background comes from this same string resource, decoded again each
            // time, so each button owns a separate bitmap and drawable.
            imageBytes = Base64.decode(appContext.getResources().getString(R.string.whc), Base64.DEFAULT);
            bm2 = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            bm2 = Bitmap.createScaledBitmap(bm2, w, w, true);
            bgdrawable = new BitmapDrawable(appContext.getResources(), bm2);
            // SRC_ATOP paints the filter colour only where the background already has pixels, so
            // its shape and transparency stay while its colours become white.
            bgdrawable.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            button.setBackground(bgdrawable);
            // Unlike button A and the FAB, this icon bitmap is set directly and keeps its own
            // colours.
            button.setImageBitmap(bm);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScreenNavigator.openScreen42();
                }
            });
        }
        if (B == 1) {
            final ImageButton button = rootView.findViewById(R.id.B1);
            imageBytes = Base64.decode(appContext.getResources().getString(R.string.ebut), Base64.DEFAULT);
            bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            bm = Bitmap.createScaledBitmap(bm, w / 2, w / 2, true);
            imageBytes = Base64.decode(appContext.getResources().getString(R.string.whc), Base64.DEFAULT);
            bm2 = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            bm2 = Bitmap.createScaledBitmap(bm2, w, w, true);
            bgdrawable = new BitmapDrawable(appContext.getResources(), bm2);
            bgdrawable.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            button.setBackground(bgdrawable);
            button.setImageBitmap(bm);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScreenNavigator.openScreen44();
                }
            });
        }
        if (A == 1) {
            final ImageButton button = rootView.findViewById(R.id.A1);
            imageBytes = Base64.decode(appContext.getResources().getString(R.string.ten), Base64.DEFAULT);
            bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            bm = Bitmap.createScaledBitmap(bm, w / 2, w / 2, true);
            imageBytes = Base64.decode(appContext.getResources().getString(R.string.whc), Base64.DEFAULT);
            bm2 = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            bm2 = Bitmap.createScaledBitmap(bm2, w, w, true);
            BitmapDrawable bgdrawable2 = new BitmapDrawable(appContext.getResources(), bm2);
            BitmapDrawable bgbm = new BitmapDrawable(appContext.getResources(), bm);
            // The icon is wrapped in a BitmapDrawable so it can take a colour filter. SRC_ATOP
            // with black turns every visible pixel of the icon black, while this background,
            // unlike those of C and B, gets no filter.
            bgbm.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            button.setBackground(bgdrawable2);
            button.setImageDrawable(bgbm);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScreenNavigator.openScreen46();
                }
            });
        }
        // This button has no flag, so rootView must contain I1 on every call.
        final FloatingActionButton button = rootView.findViewById(R.id.I1);
        // Its icon comes from a bundled drawable rather than a Base64 string, and it is the
        // smallest icon at a third of w.
        bm = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.hoeb);
        bm = Bitmap.createScaledBitmap(bm, w / 3, w / 3, true);
        imageBytes = Base64.decode(appContext.getResources().getString(R.string.whc), Base64.DEFAULT);
        bm2 = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        bm2 = Bitmap.createScaledBitmap(bm2, w, w, true);
        bgdrawable = new BitmapDrawable(appContext.getResources(), bm2);
        BitmapDrawable bgbm = new BitmapDrawable(appContext.getResources(), bm);
        bgbm.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        button.setBackground(bgdrawable);
        button.setImageDrawable(bgbm);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenNavigator.applyFontMode2(appContext);
            }
        });
    }

}
