/*
 * Wires a floating action button menu on a screen. A tap on the fab hides the fab and the lock
 * button and shows the addRow menu, and a touch on the surrounding view closes the menu again.
 * Other rows navigate through ScreenNavigator. The FONT preference "a" (default true) decides
 * whether the lock button shows and which of the two static database holders gets filled, and the
 * lock button sets it back to true. ArrowButtons.tryCloseMenu reads the fab visibility that this
 * code toggles.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.support.design.widget.FloatingActionButton;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

/*
Sets up the FAB (floating action button) menu.
*/
class FabMenu {

    /**
     * Filled only by setups where "a" is true. The existing instance is handed to
     * DatabaseFactory.getDatabase each time, and the field stays null until such a setup runs.
     */
    static ItemDatabase pageState = null;
    /**
     * Filled only by setups where "a" is false.
     */
    static ItemDatabase2 pageStateAlt = null;

    static void setupMenu(final Context context, final View view, final boolean editMode) {

        final SharedPreferences settings = context.getSharedPreferences("FONT", 0);

        // Read once at setup: the touch handler below uses this captured value, while the
        // long-press handler reads the preference again.
        final boolean fontMode = settings.getBoolean("a", true);

        final FloatingActionButton lockButton = view.findViewById(R.id.lo);
        final FloatingActionButton hiddenButton = view.findViewById(R.id.I1);
        if (hiddenButton != null) {
            hiddenButton.setVisibility(View.INVISIBLE);
        }
        final FloatingActionButton fabButton = view.findViewById(R.id.fab);
        final TableRow addRow = view.findViewById(R.id.tab_addc);
        final TextView multiText = view.findViewById(R.id.multi);
        final TextView homeText = view.findViewById(R.id.home);
        int size = DialogFactory.computeFontSize(context);
        TextView back = view.findViewById(R.id.back);
        if (back != null) {
            // Each label uses half the computed size, by integer division, so a size of 41 gives
            // 20.
            ViewStyler2.styleText(context, back, "back", size / 2);
        }
        if (multiText != null) {
            ViewStyler2.styleText(context, multiText, "multisort", size / 2);
        }
        if (homeText != null) {
            ViewStyler2.styleText(context, homeText, "ic_launcher", size / 2);
        }

        if (fontMode) {
            pageState = DatabaseFactory.getDatabase(pageState, context);
        } else {
            pageStateAlt = DatabaseFactory.getDatabase(pageStateAlt, context);
        }

        if (lockButton != null) {
            ViewStyler2.styleButton(context, lockButton, "lockm", 0, false, editMode);

            // The lock button shows only when "a" is false.
            if (fontMode) {
                lockButton.setVisibility(View.INVISIBLE);
            } else {
                lockButton.setVisibility(View.VISIBLE);
            }

            // Attached only when lockButton exists. Tapping back restores the closed state without
            // touching the lock button.
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fabButton.setVisibility(View.VISIBLE);
                    if (addRow != null) {
                        addRow.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        // The menu starts closed: fab showing, menu row hidden.
        fabButton.setVisibility(View.VISIBLE);
        if (addRow != null) {
            addRow.setVisibility(View.INVISIBLE);
        }

        ViewStyler2.styleButton(context, fabButton, "menu", 0, false, editMode);
        fabButton.setVisibility(View.VISIBLE);

        fabButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                SharedPreferences settings = context.getSharedPreferences("FONT", 0);
                // Re-read at press time, so a change made after setup is honoured.
                boolean fontMode = settings.getBoolean("a", true);
                if (fontMode) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    LockPatternDialogs.showEnterPattern(context, fontMode, null, null, pageState, pageStateAlt);
                }
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });

        fabButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hiding the fab is what makes ArrowButtons.tryCloseMenu treat the menu as open.
                lockButton.setVisibility(View.INVISIBLE);
                fabButton.setVisibility(View.INVISIBLE);
                addRow.setVisibility(View.VISIBLE);

                View view2 = view.findViewById(R.id.view);
                // view2 is raised first and addRow last, so the menu row ends up above the view
                // that catches outside touches.
                view2.bringToFront();
                addRow.bringToFront();
                multiText.bringToFront();
                addRow.bringToFront();

                // Any touch outside the menu closes it again
                view2.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Lets the parent intercept touches again.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        switch (event.getAction()) {
                            // ACTION_DOWN restores the closed state: fab shown, lock button set by
                            // the fontMode captured at setup, row hidden.
                            case MotionEvent.ACTION_DOWN: {
                                fabButton.setVisibility(View.VISIBLE);
                                if (fontMode) {
                                    lockButton.setVisibility(View.INVISIBLE);
                                } else {
                                    lockButton.setVisibility(View.VISIBLE);
                                }
                                addRow.setVisibility(View.INVISIBLE);
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                // performClick keeps the standard click handling, including
                                // accessibility events, for the touched view.
                                v.performClick();
                                break;
                            }
                        }
                        // The listener removes itself after the first event it receives, so each
                        // opening of the menu is closed at most once.
                        view2.setOnTouchListener(null);
                        // Returning true consumes the touch, so the views below do not receive it.
                        return true;
                    }
                });
            }
        });

        lockButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences prefs = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Setting "a" back to true means the next setup hides the lock button and fills
                // pageState.
                editor.putBoolean("a", true);
                editor.commit();
                ProgressBar spinner = view.findViewById(R.id.activity_bar);
                spinner.setVisibility(View.GONE);
                // commit has already finished the write when saveScrollAndOpen runs.
                ScreenNavigator.saveScrollAndOpen(context, 1);
            }
        });

        RelativeLayout backButton = view.findViewById(R.id.multiview);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ScreenNavigator.applyFontMode1Alt(context);
            }
        });

        RelativeLayout backButton2 = view.findViewById(R.id.homeview);

        backButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ScreenNavigator.applyFontMode2(context);
            }
        });
    }
}
