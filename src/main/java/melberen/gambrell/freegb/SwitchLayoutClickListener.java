/*
 * Lets a click on the panel's table flip the theme switch through
 * ThemeSwitchHelper.onSwitchChanged in mode 2.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

class SwitchLayoutClickListener implements View.OnClickListener {

    private final Switch themeSwitch;
    private final Context context;

    SwitchLayoutClickListener(Switch themeSwitch, Context context) {
        this.themeSwitch = themeSwitch;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Detached first so that the setChecked calls inside mode 2 do not also run
        // SwitchCheckedListener.
        themeSwitch.setOnCheckedChangeListener(null);
        ThemeSwitchHelper.onSwitchChanged(themeSwitch, context, 2);
    }
}
