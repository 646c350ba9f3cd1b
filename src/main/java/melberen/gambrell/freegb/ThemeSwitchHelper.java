/*
 * Wires a screen's floating menu panel and keeps the theme switch in step with the Colors "ss1"
 * preference ("B" checked, "A" unchecked). bindPanel styles the panel labels and menu button,
 * starts with the panel hidden, and attaches the show, hide, switch and table listeners.
 * onSwitchChanged handles both sources: mode 1 comes from the switch itself and keeps its new
 * state, while mode 2 comes from a table click and flips it. In either case the matching style is
 * applied through GVSV and saved.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

class ThemeSwitchHelper {

    static void bindPanel(final Context context, final View view, final boolean b) {
        final TableRow tableRow = view.findViewById(R.id.tab3);
        final Switch switch1 = view.findViewById(R.id.S);
        final ImageButton imageButton = (FloatingActionButton) view.findViewById(R.id.fab);
        final TableRow tableRow2 = view.findViewById(R.id.tab10);
        final TableLayout tableLayout = view.findViewById(R.id.tab_fuck);
        final View viewById = view.findViewById(R.id.view);
        // Half of DialogFactory.computeFontSize is passed as the size for each styled label.
        final int n = DialogFactory.computeFontSize(context) / 2;
        // Here a missing value counts as "B". On a freshly inflated view the switch is set before
        // bindSwitch attaches its listener, so this does not save or apply a theme.
        if (context.getSharedPreferences("Colors", 0).getString("ss1", "B").equals("B")) {
            switch1.setChecked(true);
        }else{
            switch1.setChecked(false);
        }
        ViewStyler2.styleText(context, (TextView)view.findViewById(R.id.back), "back", n);
        ViewStyler2.styleText(context, (TextView)view.findViewById(R.id.home), "ic_launcher", n);
        final TextView textView;
        ViewStyler2.styleText(context, textView = view.findViewById(R.id.none), "labelsort", n);
        textView.setText("GROUP\nSORT");
        final TextView textView2;
        ViewStyler2.styleText(context, textView2 = view.findViewById(R.id.label), "multisort", n);
        textView2.setText("MULTI\nSORT");

        ViewStyler2.styleButton(context, imageButton, "menu", 0, false, b);
        // Starting state: only the menu button is visible, and the panel stays hidden until
        // ShowPanelClickListener opens it.
        imageButton.setVisibility(View.VISIBLE);
        tableRow2.setVisibility(View.INVISIBLE);
        tableRow.setVisibility(View.INVISIBLE);
        tableLayout.setVisibility(View.INVISIBLE);
        imageButton.setOnClickListener(new ShowPanelClickListener(imageButton, tableRow2, tableRow, tableLayout, context, switch1, viewById));
        ((RelativeLayout) view.findViewById(R.id.backview)).setOnClickListener(new HidePanelClickListener(imageButton, tableRow2, tableRow, tableLayout, viewById));
        bindSwitch(switch1, context);
        tableLayout.setOnClickListener(new SwitchLayoutClickListener(switch1, context));
    }

    private static void bindSwitch(final Switch switch1, final Context context) {
        switch1.setOnCheckedChangeListener(new SwitchCheckedListener(switch1, context));
    }

    static void onSwitchChanged(final Switch switch1, final Context context, final int n) {
        // Mode 1 example: the user turns the switch on, setChecked(true) changes nothing, and "B"
        // is applied and saved. Mode 2 example: a checked switch is turned off, and "A" is applied
        // and saved.
        if (switch1.isChecked()) {
            if (n == 1) {
                switch1.setChecked(true);
            }else{
                switch1.setChecked(false);
            }
            String s = "A";
            if (n == 1) {
                s = "B";
                GVSV.applyStyleB();
            }else{
                GVSV.applyStyleA();
            }
            final SharedPreferences.Editor edit = context.getSharedPreferences("Colors", 0).edit();
            edit.putString("ss1", s);
            edit.commit();
        }else {
            // Mirror of the branch above: mode 1 keeps the switch off and saves "A", while mode 2
            // turns it on and saves "B".
            if (n == 1) {
                switch1.setChecked(false);
            }else{
                switch1.setChecked(true);
            }
            String s = "B";
            if (n == 1) {
                s = "A";
                GVSV.applyStyleA();
            }else{
                GVSV.applyStyleB();
            }
            final SharedPreferences.Editor edit2 = context.getSharedPreferences("Colors", 0).edit();
            edit2.putString("ss1", s);
            edit2.commit();
        }
        // The layout click detaches the listener before toggling, so it is re-attached here
        if (n == 2) {
            bindSwitch(switch1, context);
        }
    }
}
