/*
 * Displays and stores the chosen size for ColorSpinner in the Colors preferences, converting
 * between list rows and stored values in steps of ten (None 0, Small 10 up to HUGE 80). On a
 * normal redraw, getView shows the row that matches the stored value. After the drop-down has been
 * opened, it keeps the given position and calls ColorSpinner.resetColors instead. In both cases it
 * writes the chosen item's value back and labels the view with the hidden last item.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class ColorSpinnerAdapter extends ArrayAdapter {

    private final ColorSpinner owner;

    ColorSpinnerAdapter(ColorSpinner owner, Context context, int layout, String[]
            strings) {
        super(context, layout, strings);
        this.owner = owner;
    }

    // The last item is only used as the label in front of the selection
    @Override
    public int getCount() {
        // Example: the nine-entry list without None reports 8, so rows 0 to 7 are Small to HUGE.
        return super.getCount() - 1;
    }

    @Override
    public View getDropDownView(int i, View v, ViewGroup vg) {
        // Clearing clicked here makes the next getView keep its position argument and save that
        // row as the new value.
        ColorSpinner.clicked = false;
        return ColorSpinner.createDropDownView(i, vg);
    }

    @Override
    public View getView(int i, View v, ViewGroup vg) {
        View v2 = super.getView(i, v, vg);
        int select = i;
        if (ColorSpinner.clicked) {
            SharedPreferences settings = ColorSpinner.appContext.getSharedPreferences("Colors", 0);
            // Default used when nothing is stored. Example: with None in the list, i = 2 gives hm
            // 20, and the switch below picks row 2, Medium.
            int hmp = i * 10;
            int hm;
            if (ColorSpinner.variant) {
                hm = settings.getInt("HM", hmp);
            } else {
                hm = settings.getInt("HMx", hmp);
            }
            // With None at index 0 the row is hm / 10; without it the row is hm / 10 - 1. So 30
            // maps to Normal in both lists (row 3 with None, row 2 without). Any value missing
            // from the table falls to row 0.
            if (ColorSpinner.noZero) {
                switch (hm) {
                    case 0:
                        select = 0;
                        break;
                    case 10:
                        select = 1;
                        break;
                    case 20:
                        select = 2;
                        break;
                    case 30:
                        select = 3;
                        break;
                    case 40:
                        select = 4;
                        break;
                    case 50:
                        select = 5;
                        break;
                    case 60:
                        select = 6;
                        break;
                    case 70:
                        select = 7;
                        break;
                    case 80:
                        select = 8;
                        break;
                    default:
                        select = 0;
                }
            } else {
                switch (hm) {
                    case 10:
                        select = 0;
                        break;
                    case 20:
                        select = 1;
                        break;
                    case 30:
                        select = 2;
                        break;
                    case 40:
                        select = 3;
                        break;
                    case 50:
                        select = 4;
                        break;
                    case 60:
                        select = 5;
                        break;
                    case 70:
                        select = 6;
                        break;
                    case 80:
                        select = 7;
                        break;
                    default:
                        select = 0;
                }
            }
        } else {
            // Reached only after the drop-down was shown, so select keeps the position i. clicked
            // goes back to true so later redraws read the stored value again.
            ColorSpinner.resetColors();
            ColorSpinner.clicked = true;
        }

        // Clamps select to the last index of spinnerItems.
        if (select > ColorSpinner.spinnerItems.length - 1) {
            select = ColorSpinner.spinnerItems.length - 1;
        }
        SharedPreferences.Editor editor = ColorSpinner.appContext.getSharedPreferences("Colors", 0).edit();

        // Any item without a case below, such as the label, leaves csm at 0.
        int csm = 0;
        // Maps the item's text back to its stored value, so an out-of-table stored value gets
        // rewritten. Example: a stored 5 without None falls to row 0, Small, and 10 is saved.
        switch (ColorSpinner.spinnerItems[select]) {
            case "None":
                csm = 0;
                break;
            case "Small":
                csm = 10;
                break;
            case "Medium":
                csm = 20;
                break;
            case "Normal":
                csm = 30;
                break;
            case "Large":
                csm = 40;
                break;
            case "X-Large":
                csm = 50;
                break;
            case "XXL":
                csm = 60;
                break;
            case "XXXL":
                csm = 70;
                break;
            case "HUGE":
                csm = 80;
        }
        if (ColorSpinner.variant) {
            editor.putInt("HM", csm);
        } else {
            editor.putInt("HMx", csm);
        }
        // commit writes synchronously, so the value is stored before getView returns.
        editor.commit();
        TextView tv = v2.findViewById(R.id.text);
        // getCount() is one less than the list length, so getItem(getCount()) returns the hidden
        // label and the text reads like "Vertical Margin = Normal".
        tv.setText(this.getItem(this.getCount()) + " " + ColorSpinner.spinnerItems[select]);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        return v2;
    }
}
