package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Screen 31: colours for the rows marked in MultiSelectGridFragment mode 2. MultiSelectGridFragment leaves their ids in the first bundle
 * ("AAA"); they are handed to ColorPickerScreen, which reads the third bundle, and the picker opens
 * (screen 32) in the mode for the custom text colour or the custom background colour of those rows.
 */
public class SelectedItemColorFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = FR.getAppContext();
        ScreenRouter.setActionBarTitle("Selected Item Color", context);
        FR.navigateTo("MD");
        ThemeApplier.apply(context, context.getSharedPreferences("FONT", 0).getBoolean("a", true), 0);

        Bundle selection = FR.getFirstBundle();
        FR.setThirdBundle(selection);
        ArrayList<Integer> ids = selection == null ? null : selection.getIntegerArrayList("AAA");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.setBackgroundColor(Color.BLACK);

        TextView count = new TextView(context);
        count.setText((ids == null ? 0 : ids.size()) + " items selected\n");
        count.setTextColor(Color.WHITE);
        count.setTextSize(20);
        count.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(count);

        layout.addView(pickerButton(context, "Set Custom Text Color", "linkTextColorMulti"));
        layout.addView(pickerButton(context, "Set Custom Background Color", "linkRowColorMulti"));
        return layout;
    }

    private static Button pickerButton(Context context, String text, final String mode) {
        Button button = EditBookmarkFragment.styleButton(new Button(context));
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FR.savePickerPrefs(null, mode);
                ScreenNavigator.openScreen32();
            }
        });
        return button;
    }
}
