/*
 * Wires four arrow image buttons so each press scrolls a grid screen by a fixed step, sending the
 * press to one of four fragment and scroller pairs chosen by the screen id. setupArrowButtons
 * tints each arrow icon light grey and attaches a click listener. Each listener first asks
 * tryCloseMenu whether the floating menu button is showing, and scrolls only if it is. Every
 * scroll runs in the same order: call a preparatory method on the fragment, stop a running fling
 * when the fragment's state check returns true, call scrollByArrow with the button's direction
 * code, then reset busy and the fragment's scroll state. The static rootView and busy are shared
 * by every listener created here, so the most recent setup call decides which view tryCloseMenu
 * searches.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

class ArrowButtons {

    /**
     * True only between stopping a fling and the scrollByArrow call that follows it, because every
     * branch resets it to false right after that call; this lets scrollByArrow learn whether this
     * press interrupted a fling.
     */
    static boolean busy = false;
    /**
     * While this still holds its starting 88, setupArrowButtons replaces it with the int stored
     * under "DK" in the FONT preferences (1 if absent). Later setups keep the loaded value, and
     * only the id 2 scroller receives it.
     */
    static int dkMode = 88;
    /**
     * Overwritten on every setupArrowButtons call and read by tryCloseMenu from inside click
     * listeners, so listeners built by an earlier setup search the view passed to the latest one.
     */
    private static View rootView;

    /**
     * id selects the grid: 1, 2, 3 and 5 each map to a fragment and scroller. With any other id
     * the listeners still call tryCloseMenu but never scroll. selectPage, selectPage2 and
     * pagedData are passed unchanged to every scrollByArrow call.
     */
    static void setupArrowButtons(final Context context, View view, final ItemDatabase selectPage, final ItemDatabase2 selectPage2, final Boolean pagedData, final int id) {
        rootView = view;
        if (dkMode == 88) {
            dkMode = context.getSharedPreferences("FONT", 0).getInt("DK", 1);
        }
        // The other three buttons are looked up and wired only inside the null check below, so a
        // layout without single_arrow_dn gets no arrow listeners at all.
        ImageButton prevButton = rootView.findViewById(R.id.single_arrow_dn);
        int color2 = Color.parseColor("#D3D3D3");
        Drawable drawable2 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.single_arrow_dn, null);
        // SRC_ATOP paints the colour only over the icon's opaque pixels, so the arrow keeps its
        // shape but is drawn in #D3D3D3 instead of its own colours.
        drawable2.setColorFilter(color2, PorterDuff.Mode.SRC_ATOP);
        if (prevButton != null) {
            prevButton.setImageDrawable(drawable2);
            prevButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // False means the fab was missing or not visible. In that case tryCloseMenu
                    // has already clicked backview, and this press scrolls nothing.
                    boolean showMenu = tryCloseMenu();
                    if (showMenu) {
                        // This button sends direction code 1; the other three buttons send 2, 3
                        // and 4, and all four pass 0 as the second argument.
                        if (id == 3) {
                            SortGridFragment.disableScrollCheck();
                            // The fling is stopped and busy raised only when this check holds, so
                            // a press on an idle grid reaches scrollByArrow with busy false.
                            if (SortGridFragment.isScrollLocked()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSV.scrollByArrow(1, 0, selectPage, selectPage2, pagedData, id, busy);
                            // busy is cleared before the fragment's scroll state is released; all
                            // four ids keep this same order.
                            busy = false;
                            SortGridFragment.unlockScroll();
                        } else if (id == 1) {
                            MainGridFragment.skipNextScroll();
                            if (MainGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSVx.scrollByArrow(1, 0, selectPage, selectPage2, pagedData, id, busy);
                            busy = false;
                            MainGridFragment.stopScrolling();
                        } else if (id == 2) {
                            MultiSelectGridFragment.clearIgnoreScroll();
                            if (MultiSelectGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            // Only this scroller also takes dkMode, the value loaded from
                            // preferences by the first setup.
                            GVSVm.scrollByArrow(1, 0, selectPage, selectPage2, pagedData, id, busy, dkMode);
                            busy = false;
                            MultiSelectGridFragment.clearScrolling();
                        } else if (id == 5) {
                            EditGridFragment.disableTrackScroll();
                            if (EditGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSVe.scrollByArrow(1, 0, selectPage, selectPage2, pagedData, id, busy);
                            busy = false;
                            EditGridFragment.clearScrolling();
                        }
                    }
                }
            });
            // Wired like the single-down button, but sends direction code 2.
            ImageButton nextButton = rootView.findViewById(R.id.single_arrow_up);
            int color3 = Color.parseColor("#D3D3D3");
            Drawable drawable3 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.single_arrow_up, null);
            drawable3.setColorFilter(color3, PorterDuff.Mode.SRC_ATOP);
            nextButton.setImageDrawable(drawable3);
            nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean showMenu = tryCloseMenu();
                    if (showMenu) {
                        if (id == 3) {
                            SortGridFragment.disableScrollCheck();
                            if (SortGridFragment.isScrollLocked()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSV.scrollByArrow(2, 0, selectPage, selectPage2, pagedData, id, busy);
                            busy = false;
                            SortGridFragment.unlockScroll();
                        } else if (id == 1) {
                            MainGridFragment.skipNextScroll();
                            if (MainGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSVx.scrollByArrow(2, 0, selectPage, selectPage2, pagedData, id, busy);
                            busy = false;
                            MainGridFragment.stopScrolling();
                        } else if (id == 2) {
                            MultiSelectGridFragment.clearIgnoreScroll();
                            if (MultiSelectGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSVm.scrollByArrow(2, 0, selectPage, selectPage2, pagedData, id, busy, dkMode);
                            busy = false;
                            MultiSelectGridFragment.clearScrolling();
                        } else if (id == 5) {
                            EditGridFragment.disableTrackScroll();
                            if (EditGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSVe.scrollByArrow(2, 0, selectPage, selectPage2, pagedData, id, busy);
                            busy = false;
                            EditGridFragment.clearScrolling();
                        }
                    }
                }
            });
            // Wired like the single-down button, but sends direction code 3.
            ImageButton prevButton2 = rootView.findViewById(R.id.double_arrow_dn);
            int color4 = Color.parseColor("#D3D3D3");
            Drawable drawable4 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.double_arrow_dn, null);
            drawable4.setColorFilter(color4, PorterDuff.Mode.SRC_ATOP);
            prevButton2.setImageDrawable(drawable4);
            prevButton2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean showMenu = tryCloseMenu();
                    if (showMenu) {
                        if (id == 3) {
                            SortGridFragment.disableScrollCheck();
                            if (SortGridFragment.isScrollLocked()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSV.scrollByArrow(3, 0, selectPage, selectPage2, pagedData, id, busy);
                            busy = false;
                            SortGridFragment.unlockScroll();
                        } else if (id == 1) {
                            MainGridFragment.skipNextScroll();
                            if (MainGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSVx.scrollByArrow(3, 0, selectPage, selectPage2, pagedData, id, busy);
                            busy = false;
                            MainGridFragment.stopScrolling();
                        } else if (id == 2) {
                            MultiSelectGridFragment.clearIgnoreScroll();
                            if (MultiSelectGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSVm.scrollByArrow(3, 0, selectPage, selectPage2, pagedData, id, busy, dkMode);
                            busy = false;
                            MultiSelectGridFragment.clearScrolling();
                        } else if (id == 5) {
                            EditGridFragment.disableTrackScroll();
                            if (EditGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSVe.scrollByArrow(3, 0, selectPage, selectPage2, pagedData, id, busy);
                            busy = false;
                            EditGridFragment.clearScrolling();
                        }
                    }
                }
            });
            // Wired like the single-down button, but sends direction code 4.
            ImageButton nextButton2 = rootView.findViewById(R.id.double_arrow_up);
            int color5 = Color.parseColor("#D3D3D3");
            Drawable drawable5 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.double_arrow_up, null);
            drawable5.setColorFilter(color5, PorterDuff.Mode.SRC_ATOP);
            nextButton2.setImageDrawable(drawable5);
            nextButton2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean showMenu = tryCloseMenu();
                    if (showMenu) {
                        if (id == 3) {
                            SortGridFragment.disableScrollCheck();
                            if (SortGridFragment.isScrollLocked()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSV.scrollByArrow(4, 0, selectPage, selectPage2, pagedData, id, busy);
                            busy = false;
                            SortGridFragment.unlockScroll();
                        } else if (id == 1) {
                            MainGridFragment.skipNextScroll();
                            if (MainGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSVx.scrollByArrow(4, 0, selectPage, selectPage2, pagedData, id, busy);
                            busy = false;
                            MainGridFragment.stopScrolling();
                        } else if (id == 2) {
                            MultiSelectGridFragment.clearIgnoreScroll();
                            if (MultiSelectGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSVm.scrollByArrow(4, 0, selectPage, selectPage2, pagedData, id, busy, dkMode);
                            busy = false;
                            MultiSelectGridFragment.clearScrolling();
                        } else if (id == 5) {
                            EditGridFragment.disableTrackScroll();
                            if (EditGridFragment.isScrolling()) {
                                ScrollHelper.stopFling();
                                busy = true;
                            }
                            GVSVe.scrollByArrow(4, 0, selectPage, selectPage2, pagedData, id, busy);
                            busy = false;
                            EditGridFragment.clearScrolling();
                        }
                    }
                }
            });
        }
        // Runs even when no arrow buttons were found. It searches the whole activity rather than
        // rootView, and context must be an Activity or the cast throws ClassCastException.
        View eView = ((Activity) context).findViewById(R.id.td);
        if (eView != null) {
            eView.setVisibility(View.VISIBLE);
        }
    }

    // Returns true only when the FAB is showing; otherwise closes the open menu
    static boolean tryCloseMenu() {
        // Turns false when the fab is null or its visibility is INVISIBLE or GONE.
        boolean showMenu = true;
        FloatingActionButton button = rootView.findViewById(R.id.fab);
        if (button == null || button.getVisibility() != View.VISIBLE) {
            showMenu = false;
            RelativeLayout rL = rootView.findViewById(R.id.backview);
            if (rL != null) {
                // callOnClick invokes backview's click listener directly, without the feedback of
                // a real tap. If there is no backview, the method just returns false.
                rL.callOnClick();
            }
        }
        return showMenu;
    }
}
