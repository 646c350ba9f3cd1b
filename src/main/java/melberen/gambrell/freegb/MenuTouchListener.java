/*
 * Collapses the main menu on a touch of the overlay view after MenuClickListener opened it. Each
 * event it receives restyles and shows the menu button, hides the lock when fontFlag is true and
 * shows it when false, and hides rel1, the sort row and I1. When sessionMode equals a fixed string
 * it also calls MainGridFragment.clearLoading, undoing markLoading.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;

/**
 * view is the overlay that MenuClickListener configured, and clearing its listener relies on it
 * being the same instance; v.performClick() lets the consumed touch still count as a click for
 * accessibility.
 */
class MenuTouchListener implements View.OnTouchListener { final MenuClickListener parent; private final Context context; private final ImageButton myFAB; private final boolean fontFlag; private final ImageButton lock; private final RelativeLayout rel1; private final TableRow trS; private final ImageButton I1; private final View currentView; private final View view; MenuTouchListener(MenuClickListener parent, Context context, ImageButton myFAB, boolean fontFlag, ImageButton lock, RelativeLayout rel1, TableRow trS, ImageButton I1, View currentView, View view) { this.parent = parent; this.context = context; this.myFAB = myFAB; this.fontFlag = fontFlag; this.lock = lock; this.rel1 = rel1; this.trS = trS; this.I1 = I1; this.currentView = currentView; this.view = view; }
/**
 * On ACTION_DOWN the listener removes itself, so later touches are not caught until the menu opens
 * again. The MainGridFragment touch action runs only then. Returning true consumes each event it sees.
 */
@Override public boolean onTouch(View v, MotionEvent event) { if (MainMenuHelper.sessionMode.equals("GVSx")) { MainGridFragment.clearLoading(); } ViewStyler2.styleButton(context, myFAB, "menu", 0, false, fontFlag); if (myFAB != null) { myFAB.setVisibility(View.VISIBLE); } if (fontFlag) { if (lock != null) { lock.setVisibility(View.INVISIBLE); } } else { if (lock != null) { lock.setVisibility(View.VISIBLE); } } if (rel1 != null) { rel1.setVisibility(View.INVISIBLE); } if (trS != null) { trS.setVisibility(View.INVISIBLE); } if (I1 != null) { I1.setVisibility(View.INVISIBLE); } switch (event.getAction()) { case MotionEvent.ACTION_DOWN: { v.performClick(); if (MainMenuHelper.sessionMode.equals("GVSx")) { TouchActions.runTouchAction(context, fontFlag, MainMenuHelper.primaryFont, MainMenuHelper.secondaryFont, currentView, false, null); } view.setOnTouchListener(null); break; } } return true; } }
