/*
 * Returns from the sort submenu to the main tab: rel1 becomes visible, and the menu button, lock,
 * both add rows, sort row and I1 are hidden, each behind a null check. SortMenuClickListener
 * creates it with its own widget references. Its constructor takes rel1 before lock, unlike
 * BackAddClickListener.
 */
package melberen.gambrell.freegb;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;

class BackSortClickListener implements View.OnClickListener { private final ImageButton myFAB; private final RelativeLayout rel1; private final ImageButton lock; private final TableRow trA; private final TableRow trA2; private final TableRow trS; private final ImageButton I1; BackSortClickListener(SortMenuClickListener parent, ImageButton myFAB, RelativeLayout rel1, ImageButton lock, TableRow trA, TableRow trA2, TableRow trS, ImageButton I1) { this.myFAB = myFAB; this.rel1 = rel1; this.lock = lock; this.trA = trA; this.trA2 = trA2; this.trS = trS; this.I1 = I1; }
@Override public void onClick(View v) { if (myFAB != null) { myFAB.setVisibility(View.INVISIBLE); } if (rel1 != null) { rel1.setVisibility(View.VISIBLE); } if (lock != null) { lock.setVisibility(View.INVISIBLE); } if (trA != null) { trA.setVisibility(View.INVISIBLE); } if (trA2 != null) { trA2.setVisibility(View.INVISIBLE); } if (trS != null) { trS.setVisibility(View.INVISIBLE); } if (I1 != null) { I1.setVisibility(View.INVISIBLE); } } }
