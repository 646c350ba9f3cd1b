package melberen.gambrell.freegb;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the colour screen's drawer (ColorsFragment, R.id.left_drawer) that the row itself does
 * not handle. ColorsFragment.selectDrawerItem stores the colour key for the row in dr/"picker" ("bx", the
 * margin colour, for row 4 of the advanced list, else "bookmarksTextColor"); the picker screen
 * is then set up again for that key.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final ColorsFragment owner;

    DrawerItemClickListener(ColorsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ColorsFragment.selectDrawerItem(position);
        ColorPickerScreen.setUpScreen(ColorsFragment.getRootView());
    }
}
