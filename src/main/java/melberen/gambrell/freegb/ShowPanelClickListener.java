/*
 * Opens the floating menu panel when the menu button is clicked. It hides the button, shows both
 * rows and the table, and syncs the theme switch with the saved Colors "ss1" value. It then raises
 * the panel above the backdrop and gives the backdrop a PanelTouchListener, so a touch outside the
 * panel closes it.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;

class ShowPanelClickListener implements View.OnClickListener {

    private final ImageButton fab;
    private final TableRow firstRow;
    private final TableRow secondRow;
    private final TableLayout table;
    private final Context context;
    private final Switch themeSwitch;
    private final View backdrop;

    ShowPanelClickListener(ImageButton fab, TableRow firstRow, TableRow secondRow, TableLayout table, Context context, Switch themeSwitch, View backdrop) {
        this.fab = fab;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.table = table;
        this.context = context;
        this.themeSwitch = themeSwitch;
        this.backdrop = backdrop;
    }

    @Override
    public void onClick(View view) {
        fab.setVisibility(View.INVISIBLE);
        firstRow.setVisibility(View.VISIBLE);
        secondRow.setVisibility(View.VISIBLE);
        table.setVisibility(View.VISIBLE);
        // Only "B" checks the switch, and a missing value defaults to "A" here, so it shows
        // unchecked. setChecked calls the switch's change listener only when the state actually
        // changes.
        String theme = context.getSharedPreferences("Colors", 0).getString("ss1", "A");
        if (theme.equals("B")) {
            themeSwitch.setChecked(true);
        } else {
            themeSwitch.setChecked(false);
        }
        // The backdrop is raised first so that the rows and the table, raised after it, end up
        // above it.
        backdrop.bringToFront();
        firstRow.bringToFront();
        secondRow.bringToFront();
        table.bringToFront();
        backdrop.setOnTouchListener(new PanelTouchListener(this, fab, firstRow, secondRow, table, backdrop));
    }
}
