/*
 * Saves and applies the theme when the switch itself is toggled, by calling
 * ThemeSwitchHelper.onSwitchChanged in mode 1, which keeps the new switch state and stores the
 * matching value.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final Switch themeSwitch;
    private final Context context;

    SwitchCheckedListener(Switch themeSwitch, Context context) {
        this.themeSwitch = themeSwitch;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ThemeSwitchHelper.onSwitchChanged(themeSwitch, context, 1);
    }
}
