/*
 * Opens the add submenu when its entry in the main menu is tapped. The constructor takes the same
 * widget set that MainMenuHelper.setupMenu looks up. onClick hides the menu button, lock button,
 * main tab, sort row and I1, and shows both add rows. It then attaches a fresh listener to each of
 * the four add-submenu entries, so those listeners are recreated every time the submenu opens.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;

class AddMenuClickListener implements View.OnClickListener {
    private final ImageButton myFAB;
    private final ImageButton lock;
    private final RelativeLayout rel1;
    private final TableRow trA;
    private final TableRow trA2;
    private final TableRow trS;
    private final ImageButton I1;
    private final View currentView;
    private final Context context;
    private final boolean fontFlag;

    AddMenuClickListener(ImageButton myFAB, ImageButton lock, RelativeLayout rel1, TableRow trA, TableRow trA2, TableRow trS, ImageButton I1, View currentView, Context context, boolean fontFlag) {
        this.myFAB = myFAB;
        this.lock = lock;
        this.rel1 = rel1;
        this.trA = trA;
        this.trA2 = trA2;
        this.trS = trS;
        this.I1 = I1;
        this.currentView = currentView;
        this.context = context;
        this.fontFlag = fontFlag;
    }

    @Override
    public void onClick(View v) {
        // Each widget is null-checked because findViewById in setupMenu yields null when the
        // layout lacks that id, so layouts without some of these rows still work.
        if (myFAB != null) {
            myFAB.setVisibility(View.INVISIBLE);
        }
        if (lock != null) {
            lock.setVisibility(View.INVISIBLE);
        }
        if (rel1 != null) {
            rel1.setVisibility(View.INVISIBLE);
        }
        if (trA != null) {
            trA.setVisibility(View.VISIBLE);
        }
        if (trA2 != null) {
            trA2.setVisibility(View.VISIBLE);
        }
        if (trS != null) {
            trS.setVisibility(View.INVISIBLE);
        }
        if (I1 != null) {
            I1.setVisibility(View.INVISIBLE);
        }

        // The back entry gets a listener holding the same widget references, which lets it undo
        // these visibility changes; backaddview itself is not null-checked, so the layout must
        // contain it.
        final RelativeLayout backaddview = currentView.findViewById(R.id.backaddview);
        backaddview.setOnClickListener(new BackAddClickListener(this, myFAB, lock, rel1, trA, trA2, trS, I1));

        final RelativeLayout addlabelview = currentView.findViewById(R.id.addlabelview);
        addlabelview.setOnClickListener(new AddLabelClickListener(this, context, fontFlag, currentView));

        final RelativeLayout addappview = currentView.findViewById(R.id.addappview);
        addappview.setOnClickListener(new AddAppClickListener(this, context, fontFlag, currentView));

        final RelativeLayout addbookview = currentView.findViewById(R.id.addbookview);
        addbookview.setOnClickListener(new AddBookClickListener(this, context, fontFlag, currentView));
    }
}
