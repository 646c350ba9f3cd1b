package melberen.gambrell.freegb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * The Display Factory spinner for the number of name lines, 1 to 8, stored as the int
 * Colors/"fontbw" (ColorPrefs.getFontBwSize) that the preview and the list rows use. It is the
 * name-lines twin of UrlLinesPicker: a pick stores the count and rebuilds screen 33.
 */
@SuppressLint("ApplySharedPref")
class FooterStyler {

    @SuppressLint("StaticFieldLeak")
    static Context context;

    /**
     * The last entry is the label shown in the closed spinner.
     */
    static String[] items = null;

    static void apply(Context con, View v) {
        items = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "# of Name lines ="};
        context = con;
        Spinner spinner = new Spinner(con);
        spinner.setBackgroundResource(android.R.drawable.btn_dropdown);
        spinner.setAdapter(new ArrayAdapter<String>(con, R.layout.spind, items) {
            @Override
            public int getCount() {
                return super.getCount() - 1;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return buildRow(items[items.length - 1] + " " + items[position], parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return buildRow(items[position], parent);
            }
        });
        final int saved = ColorPrefs.getFontBwSize(con);
        // The saved count is shown before the listener is set, so only a new pick is stored.
        spinner.setSelection(Math.min(Math.max(saved, 1), 8) - 1, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position + 1 != saved) {
                    SharedPreferences.Editor editor = context.getSharedPreferences("Colors", Context.MODE_PRIVATE).edit();
                    editor.putInt("fontbw", position + 1);
                    editor.commit();
                    ItemPreviewFragment.saveScrollPosition(context);
                    ScreenNavigator.openScreen33();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        LinearLayout layout = v.findViewById(R.id.v111);
        // Index 7 needs at least seven children already in v111 (LabelSizePicker's spinner and
        // six of the layout); NameSizePicker, installed next at index 8, follows this spinner.
        layout.addView(spinner, 7);
    }

    private static View buildRow(String text, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
        TextView tv1 = row.findViewById(R.id.text);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv1.setText(text);
        return row;
    }
}
