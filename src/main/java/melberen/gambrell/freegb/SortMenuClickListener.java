/*
 * Opens the sort submenu from the main menu's sort entry. onClick hides the menu button, lock,
 * main tab, both add rows and I1, and shows only the sort row. It then attaches listeners to the
 * four sort-submenu entries: back, label, multi and single. These listeners are recreated on every
 * opening, each with the context, flag and root view this listener was built with.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;

class SortMenuClickListener implements View.OnClickListener { private final ImageButton myFAB; private final ImageButton lock; private final RelativeLayout rel1; private final TableRow trA; private final TableRow trA2; private final TableRow trS; private final ImageButton I1; private final View currentView; private final Context context; private final boolean fontFlag;
SortMenuClickListener(ImageButton myFAB, ImageButton lock, RelativeLayout rel1, TableRow trA, TableRow trA2, TableRow trS, ImageButton I1, View currentView, Context context, boolean fontFlag) { this.myFAB = myFAB; this.lock = lock; this.rel1 = rel1; this.trA = trA; this.trA2 = trA2; this.trS = trS; this.I1 = I1; this.currentView = currentView; this.context = context; this.fontFlag = fontFlag; }
@Override public void onClick(View v) { if (myFAB != null) {
myFAB.setVisibility(View.INVISIBLE); } if (lock != null) {
lock.setVisibility(View.INVISIBLE); } if (rel1 != null) {
rel1.setVisibility(View.INVISIBLE); } if (trA != null) {
trA.setVisibility(View.INVISIBLE); } if (trA2 != null) {
trA2.setVisibility(View.INVISIBLE); } if (trS != null) {
trS.setVisibility(View.VISIBLE); } if (I1 != null) {
// The four entry views are used without null checks, so the layout must define all four ids.
// BackSortClickListener's constructor takes rel1 before lock, which is why they are passed in that
// order.
I1.setVisibility(View.INVISIBLE); } final RelativeLayout backsortview = currentView.findViewById(R.id.backsortview); backsortview.setOnClickListener(new BackSortClickListener(this, myFAB, rel1, lock, trA, trA2, trS, I1));
final RelativeLayout labelsortview = currentView.findViewById(R.id.labelsortview);  labelsortview.setOnClickListener(new LabelSortClickListener(this, context, fontFlag, currentView));  final RelativeLayout multisortview = currentView.findViewById(R.id.multisortview); multisortview.setOnClickListener(new MultiSortClickListener(this, context, fontFlag, currentView));
final RelativeLayout singlesortview = currentView.findViewById(R.id.singlesortview); singlesortview.setOnClickListener(new SingleSortClickListener(this, context, fontFlag, currentView)); } }
