/*
 * Opens the main menu tab from the floating menu button. onClick hides the menu button, lock, sort
 * row and I1, and shows rel1. It brings the overlay view with id view to the front and attaches a
 * MenuTouchListener, so the next touch there collapses the menu. When sessionMode equals a fixed
 * string, MainGridFragment.markLoading runs first, and MenuTouchListener calls clearLoading under
 * the same condition.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;

class MenuClickListener implements View.OnClickListener { private final View currentView; private final ImageButton myFAB; private final ImageButton lock; private final RelativeLayout rel1; private final TableRow trS; private final ImageButton I1; private final Context context; private final boolean fontFlag; MenuClickListener(View currentView, ImageButton myFAB, ImageButton lock, RelativeLayout rel1, TableRow trS, ImageButton I1, Context context, boolean fontFlag) { this.currentView = currentView; this.myFAB = myFAB; this.lock = lock; this.rel1 = rel1; this.trS = trS; this.I1 = I1; this.context = context; this.fontFlag = fontFlag; }
@Override public void onClick(View v) { if (MainMenuHelper.sessionMode.equals("GVSx")) { MainGridFragment.markLoading();  }  final View view = currentView.findViewById(R.id.view); view.bringToFront(); view.setOnTouchListener(new MenuTouchListener(this, context, myFAB, fontFlag, lock, rel1, trS, I1, currentView, view));  if (myFAB != null) { myFAB.setVisibility(View.INVISIBLE); } if (lock != null) { lock.setVisibility(View.INVISIBLE); } if (rel1 != null) { rel1.setVisibility(View.VISIBLE); } if (trS != null) { trS.setVisibility(View.INVISIBLE); } if (I1 != null) { I1.setVisibility(View.INVISIBLE); } } }
