/*
 * Collects the screen size in pixels, the diagonal from ViewStyler2.measureInches and the density
 * bucket name. It puts them into an email draft to a fixed address, with the stored "Cu" user name
 * (or "unknown") in the subject, and hands the draft to the system chooser.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

class DiagnosticsMailer {

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    static void sendDiagnostics(Context context) {
        Display displayD = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point sizeA = new Point();
        // getSize gives the usable display area, which can leave out system bars, so the height
        // may be less than the panel's.
        displayD.getSize(sizeA);
        int screenWidth = sizeA.x;
        int screenHeight = sizeA.y;
        double diagonalA = ViewStyler2.measureInches(context);
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        String density = "";
        // A density with no case here, such as an in-between value, leaves the density line blank.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW: {
                density = "DENSITY_LOW";
                break;
            }
            case DisplayMetrics.DENSITY_MEDIUM: {
                density = "DENSITY_MEDIUM";
                break;
            }
            case DisplayMetrics.DENSITY_TV: {
                density = "DENSITY_TV";
                break;
            }
            case DisplayMetrics.DENSITY_HIGH: {
                density = "DENSITY_HIGH";
                break;
            }
            case DisplayMetrics.DENSITY_XHIGH: {
                density = "DENSITY_XHIGH";
                break;
            }
            case DisplayMetrics.DENSITY_XXHIGH: {
                density = "DENSITY_XXHIGH";
                break;
            }
            case DisplayMetrics.DENSITY_XXXHIGH: {
                density = "DENSITY_XXXHIGH";
                break;
            }
        }
        String userName = context.getSharedPreferences("C", Context.MODE_PRIVATE).getString("Cu", "unknown");
        Intent emailIntent04 = new Intent(Intent.ACTION_SEND);
        // message/rfc822 limits the chooser to apps that handle email. NO_HISTORY keeps the mail
        // screen out of the back stack once the user leaves it.
        emailIntent04.setType("message/rfc822");
        emailIntent04.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        emailIntent04.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"owner@mail.example"});
        emailIntent04.putExtra(android.content.Intent.EXTRA_SUBJECT, "Owner Example Bookmarks Free " + userName);
        emailIntent04.putExtra(Intent.EXTRA_TEXT, "Diagnol == " + diagonalA + "\n\nWIDTH == " + screenWidth + "\n\nHEIGHT ==" + screenHeight + "\n\nScreen Density == " + density);
        context.startActivity(Intent.createChooser(emailIntent04, "Send mail..."));
    }
}
