/*
 * Caches one inflated row's four widgets so CheckBoxAdapter can reuse them without calling
 * findViewById again.
 */
package melberen.gambrell.freegb;

import android.widget.CheckBox;
import android.widget.TextView;

class RowHolder3 {
    TextView nameText;
    TextView locationText;
    TextView codeText;
    CheckBox checkBox;
    final CheckBoxAdapter adapter;

    RowHolder3(CheckBoxAdapter adapter) {
        this.adapter = adapter;
    }
}
