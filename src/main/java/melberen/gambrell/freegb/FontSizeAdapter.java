/*
 * Adapter for the size spinner built by FontSizeSpinner; it takes all its settings from that
 * class's static fields. The last label is hidden from the rows and used as the prefix of the
 * closed spinner's text. On a normal draw, the stored size under Colors "BM" or "BMx" is turned
 * into a row. On the first draw after the drop-down opened, the passed position is taken as the
 * user's pick and the screen is refreshed. Either way, the row's size value is written back.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class FontSizeAdapter extends ArrayAdapter {
   
    final FontSizeSpinner owner;
    
    FontSizeAdapter(FontSizeSpinner owner, Context context, int n, String[] labels) {
        super(context, n, labels);
        this.owner = owner;
    }

    /**
     * Drops the last label ("Horizontal Margin =") from the rows; getView still reads it through
     * getItem(getCount()). For example, 10 labels give 9 rows, and getItem(9) is that prefix.
     */
    public int getCount() {
        return super.getCount() - 1;
    }

    public View getDropDownView(final int n, final View view, final ViewGroup viewGroup) {
        // Marks that the list was opened, so the next getView treats its position as the user's
        // pick instead of reloading the stored value.
        FontSizeSpinner.updateEnabled = false;
        return FontSizeSpinner.buildItemView(n, viewGroup);
    }

    public View getView(int n, final View view, final ViewGroup viewGroup) {
        final View view2 = super.getView(n, view, viewGroup);
        int n2 = 0;
        if (FontSizeSpinner.updateEnabled) {
            final SharedPreferences sharedPreferences = FontSizeSpinner.context3.getSharedPreferences("Colors", 0);
            // Stored sizes are multiples of 10; the fallback n*10 is used only when the key is
            // missing.
            int n3 = n * 10;
            if (FontSizeSpinner.isMainSetting) {
                n3 = sharedPreferences.getInt("BM", n3);
            }else{
                n3 = sharedPreferences.getInt("BMx", n3);
            }
            if (FontSizeSpinner.hasNoneOption) {
                // Rows shift by one when "None" is present: with it, 40 maps to row 4, and without
                // it to row 3, both being "Large". Any unlisted value, and 0 when there is no None
                // row, falls through to row 0.
                switch (n3) {
                    default:
                    case 0:
                        n = 0;
                        break;
                    case 10:
                        n = 1;
                        break;
                    case 20:
                        n = 2;
                        break;
                    case 30:
                        n = 3;
                        break;
                    case 40:
                        n = 4;
                        break;
                    case 50:
                        n = 5;
                        break;
                    case 60:
                        n = 6;
                        break;
                    case 70:
                        n = 7;
                        break;
                    case 80:
                        n = 8;
                        break;
                }
            }else {
                switch (n3) {
                    default:
                    case 10:
                        n = 0;
                        break;
                    case 20:
                        n = 1;
                        break;
                    case 30:
                        n = 2;
                        break;
                    case 40:
                        n = 3;
                        break;
                    case 50:
                        n = 4;
                        break;
                    case 60:
                        n = 5;
                        break;
                    case 70:
                        n = 6;
                        break;
                    case 80:
                        n = 7;
                        break;
                }
            }

        }else{
            // The refresh starts before the picked value is saved below.
            FontSizeSpinner.refresh();
            FontSizeSpinner.updateEnabled = true;
        }
        // Keeps n inside the label array.
        if (n > FontSizeSpinner.sizeLabels.length - 1) {
            n = FontSizeSpinner.sizeLabels.length - 1;
        }
        final SharedPreferences.Editor edit = FontSizeSpinner.context3.getSharedPreferences("Colors", 0).edit();
        // Turns the row back into its stored size, and "None" leaves n2 at 0. For example, row 0
        // without "None" is "Small" and writes 10, so a stored 0 becomes 10 once the None option
        // is gone.
        switch (FontSizeSpinner.sizeLabels[n]) {
            case "X-Large":
                n2 = 50;
                break;
            case "Medium":
                n2 = 20;
                break;
            case "Normal":
                n2 = 30;
                break;
            case "XXL":
                n2 = 60;
                break;
            case "HUGE":
                n2 = 80;
                break;
            case "None":
                break;
            case "XXXL":
                n2 = 70;
                break;
            case "Large":
                n2 = 40;
                break;
            case "Small":
                n2 = 10;
                break;
        }
        if (FontSizeSpinner.isMainSetting) {
            edit.putInt("BM", n2);
        }else{
            edit.putInt("BMx", n2);
        }
        edit.commit();
        final TextView textView = view2.findViewById(R.id.text);
        // Produces text such as "Horizontal Margin = Large".
        textView.setText(this.getItem(this.getCount()) + " " + FontSizeSpinner.sizeLabels[n]);
        textView.setGravity(Gravity.CENTER);
        return view2;
    }
}
