/*
 * Leaves the add submenu and returns to the main tab: the main tab becomes visible, and the menu
 * button, lock button, both add rows, sort row and I1 are hidden. AddMenuClickListener creates it
 * with its own widget references, so both listeners act on the same view instances.
 */
package melberen.gambrell.freegb;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;

class BackAddClickListener implements View.OnClickListener {
    private final ImageButton myFAB;
    private final ImageButton lock;
    private final RelativeLayout rel1;
    private final TableRow trA;
    private final TableRow trA2;
    private final TableRow trS;
    private final ImageButton I1;

    BackAddClickListener(AddMenuClickListener parent, ImageButton myFAB, ImageButton lock, RelativeLayout rel1, TableRow trA, TableRow trA2, TableRow trS, ImageButton I1) {
        this.myFAB = myFAB;
        this.lock = lock;
        this.rel1 = rel1;
        this.trA = trA;
        this.trA2 = trA2;
        this.trS = trS;
        this.I1 = I1;
    }

    @Override
    public void onClick(View v) {
        myFAB.setVisibility(View.INVISIBLE);
        if (lock != null) {
            lock.setVisibility(View.INVISIBLE);
        }
        // rel1 is the only widget made visible here, which matches the state MenuClickListener
        // shows when the menu first opens.
        if (rel1 != null) {
            rel1.setVisibility(View.VISIBLE);
        }
        if (trA != null) {
            trA.setVisibility(View.INVISIBLE);
        }
        if (trA2 != null) {
            trA2.setVisibility(View.INVISIBLE);
        }
        if (trS != null) {
            trS.setVisibility(View.INVISIBLE);
        }
        if (I1 != null) {
            I1.setVisibility(View.INVISIBLE);
        }
    }
}
