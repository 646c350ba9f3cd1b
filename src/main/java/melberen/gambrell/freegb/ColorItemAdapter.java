/*
 * Renders a cursor of named entries as a color-settings list and gives each title its own look and
 * click action. The "name" column picks the layout in newView and the view type in
 * getItemViewType, through decideRow. bindView then styles the row and stores its views in static
 * fields. Those static fields, along with the context and layout flag from the constructor, are
 * shared by every instance and hold whatever was bound or constructed last. The Text/Background
 * and Labels/Bookmarks checks read each other through these fields to stay mutually exclusive.
 * Clicks hand off to ColorsFragment, ScreenNavigator and ColorPickerScreen.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ColorItemAdapter extends CursorAdapter {

    /**
     * Each bind of a matching title overwrites its field, so these always point at the most
     * recently bound view for that title. The setup methods read them when they attach listeners,
     * so each setup must run after its field is assigned in bindView.
     */
    private static TextView homeText, selectColorText, customText,
            marginText, factoryResetText, removeAllText, floatingButtonText,
            advancedText;
    /**
     * Package-visible so other code can reach the checks, also through getTextCheck and
     * getLabelsCheck; each stays null until a row with its title has been bound.
     */
    static CheckedTextView textCheck,
            backgroundCheck,
            labelsCheck,
            bookmarksCheck;
    private static RelativeLayout homeLayout,
            labelsLayout,
            floatingButtonLayout,
            bookmarksLayout,
            marginLayout,
            factoryResetLayout,
            customLayout,
            removeAllLayout,
            advancedLayout;
    /**
     * Filled from ColorPrefs in bindView just before being passed to Color.parseColor, which
     * throws IllegalArgumentException on a string it cannot parse.
     */
    private String bookmarkBackColor = null,
            bookmarkTextColor = null,
            labelBackColor = null,
            labelTextColor = null;
    /**
     * Overwritten by every constructor call; the Custom and Home click handlers pass it to
     * ScreenNavigator when clicked, not when attached.
     */
    static Context val;
    /**
     * Passed, boxed as a Boolean, to the ColorPrefs getters for the Labels and Bookmarks rows.
     */
    private static boolean alt;

    ColorItemAdapter(Context context, Cursor c, boolean altLayout) {
        // Flags of 0 mean CursorAdapter neither requeries automatically nor registers a content
        // observer, so changes to the data need a new cursor.
        super(context, c, 0);
        val = context;
        alt = altLayout;
    }

    // 2 = home row, 0 = header/action rows, 1 = regular rows
    private static int decideRow(Cursor c) {
        // Uses getColumnIndex rather than the OrThrow form, so a cursor without a "name" column
        // does not fail at this call.
        String curTitle = c.getString(c.getColumnIndex("name"));
        if (0==curTitle.compareTo("Home")) {
            return 2;
        }
        // The title set matches headerRow in newView, with Home added, so a recycled view of one
        // type always has the layout bindView expects; adding a header title means editing both
        // lists. Home never gets here because the test above returns 2 first. Any other title,
        // such as "Text" or "Labels", is type 1.
        if (curTitle.equals("Margin Color") || curTitle.equals("FACTORY RESET COLORS") || curTitle.equals("Custom") ||
                curTitle.equals("SELECT COLOR") || curTitle.equals("REMOVE ALL CUSTOM COLORS") || curTitle.equals("Home")
                || curTitle.equals("ADVANCED OPTIONS") || curTitle.equals("REMOVE ADVANCED OPTIONS")
                || curTitle.equals("FLOATING MENU BUTTON COLOR")) {
            return 0;
        }else{
            return 1;
        }
    }
    private static void setupCustomButton () {
        // A new listener replaces the previous one each time the Custom row is bound.
        customLayout.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                ScreenNavigator.applyFontMode3Alt(val);
            }
        });
    }
    private static void setupHomeButton () {
        homeLayout.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                ScreenNavigator.applyFontMode2(val);
            }
        });
    }

    private static void setupSelectColorTitle () {
        selectColorText.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Colors are refreshed before the drawer is set up, so the drawer is built after
                // the refresh.
                ColorsFragment.refreshColors();
                ColorPickerScreen.setupDrawer();
            }
        });

    }

    private static void setupTextCheckEvent () {
        // The handler reads backgroundCheck, so it relies on the Background row having been bound.
        // It flips both checks in opposite directions: with Text checked, a click leaves Text
        // unchecked and Background checked. Either way exactly one of the pair is checked before
        // the colors refresh.
        textCheck.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if (textCheck.isChecked()) {
                    textCheck.setChecked(false);
                    backgroundCheck.setChecked(true);
                } else {
                    textCheck.setChecked(true);
                    backgroundCheck.setChecked(false);
                }
                ColorsFragment.refreshColors();
            }
        });

    }

    private static void setupBackgroundCheckEvent () {
        // Mirror of the Text handler: with Background unchecked, a click checks Background and
        // unchecks Text.
        backgroundCheck.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if (backgroundCheck.isChecked()) {
                    backgroundCheck.setChecked(false);
                    textCheck.setChecked(true);
                } else {
                    backgroundCheck.setChecked(true);
                    textCheck.setChecked(false);
                }
                ColorsFragment.refreshColors();
            }
        });
    }

    private static void setupLabelsCheckEvent () {
        // Same exclusive toggle for the Labels/Bookmarks pair; it relies on bookmarksCheck being
        // bound.
        labelsCheck.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if (labelsCheck.isChecked()) {
                    labelsCheck.setChecked(false);
                    bookmarksCheck.setChecked(true);
                } else {
                    labelsCheck.setChecked(true);
                    bookmarksCheck.setChecked(false);
                }
                ColorsFragment.refreshColors();
            }
        });
    }

    private static void setupBookmarksCheckEvent () {
        // Mirror of the Labels handler; it relies on labelsCheck being bound.
        bookmarksCheck.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if (bookmarksCheck.isChecked()) {
                    bookmarksCheck.setChecked(false);
                    labelsCheck.setChecked(true);
                } else {
                    bookmarksCheck.setChecked(true);
                    labelsCheck.setChecked(false);
                }
                ColorsFragment.refreshColors();
            }
        });
    }
    private static void setupRemoveAllButton () {
        removeAllLayout.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                ColorsFragment.showResetAllDialog();
            }
        });
    }
    private static void setupFloatButton () {
        floatingButtonLayout.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                ColorsFragment.applyMenuButtonColor();
            }
        });
    }

    /**
     * Returns the shared static, which is null until a "Text" row is bound.
     */
    CheckedTextView getTextCheck() {
        return textCheck;
    }
    /**
     * Returns the shared static, which is null until a "Labels" row is bound.
     */
    CheckedTextView getLabelsCheck() {
        return labelsCheck;
    }

    @Override
    public void bindView(View convertView, Context context, Cursor c) {

        // Unlike decideRow, this throws IllegalArgumentException when the cursor has no "name"
        // column.
        int colNameIndex = c.getColumnIndexOrThrow("name");
        String curTitle = c.getString(colNameIndex);
        // Only its visibility is set below; a title that matches no branch leaves it and the row
        // unchanged.
        View v = (View) convertView.findViewById(R.id.b);
        if (0==curTitle.compareTo("Text"))
        {
            textCheck = (CheckedTextView) convertView.findViewById(R.id.textViewItemNames);
            // Only a pressed state is added, so the check has no background when not pressed and a
            // white one while pressed.
            StateListDrawable states = new StateListDrawable();
            int color = Color.parseColor("#FFFFFF");
            states.addState(new int[] {android.R.attr.state_pressed},
                    new ColorDrawable(color));
            textCheck.setBackground(states);
            textCheck.setTextColor(Color.WHITE);
            textCheck.setTextSize(20.0F);
            textCheck.setPadding(20,30,20,30);
            textCheck.setText(curTitle);
            // Binding checks Text unless Background is already checked, so the pair stays
            // exclusive.
            textCheck.setChecked(backgroundCheck == null || !backgroundCheck.isChecked());
            v.setVisibility(View.INVISIBLE);
            setupTextCheckEvent();
        } else if (curTitle.equals("Background"))
        {
            backgroundCheck = (CheckedTextView) convertView.findViewById(R.id.textViewItemNames);
            StateListDrawable states = new StateListDrawable();
            int color = Color.parseColor("#FFFFFF");
            states.addState(new int[] {android.R.attr.state_pressed},
                    new ColorDrawable(color));
            backgroundCheck.setBackground(states);
            backgroundCheck.setTextColor(Color.WHITE);
            backgroundCheck.setTextSize(20.0F);
            backgroundCheck.setPadding(20,30,20,30);
            backgroundCheck.setText(curTitle);
            // Background starts checked only when Text is already bound and unchecked. If
            // Background binds first, Text is null, so it starts unchecked; Text then binds
            // checked.
            backgroundCheck.setChecked(textCheck != null && !textCheck.isChecked());
            v.setVisibility(View.VISIBLE);
            setupBackgroundCheckEvent();
        } else if (curTitle.equals("Labels"))
        {
            // Both colors are read from ColorPrefs on every bind, so a change saved there appears
            // the next time this row binds.
            labelTextColor = ColorPrefs.getLabelTextColor(context, Boolean.valueOf(alt));
            labelBackColor = ColorPrefs.getLabelRowColor(context, Boolean.valueOf(alt));
            labelsCheck = (CheckedTextView) convertView.findViewById(R.id.textViewItemNames);
            labelsLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            StateListDrawable states = new StateListDrawable();
            int color1 = Color.parseColor("#FFFFFF");
            int color2 = Color.parseColor(labelBackColor);
            // StateListDrawable uses the first entry that matches, so a not-pressed row shows the
            // saved label color and a pressed row falls through to white.
            states.addState(new int[] {-android.R.attr.state_pressed},
                    new ColorDrawable(color2));
            states.addState(new int[] {android.R.attr.state_pressed},
                    new ColorDrawable(color1));
            labelsCheck.setBackground(states);
            // The check and its layout get separate copies of one drawable, so both show the same
            // state-dependent color.
            labelsLayout.setBackground(states.getConstantState().newDrawable());
            labelsCheck.setTextColor(Color.parseColor(labelTextColor));
            labelsCheck.setTextSize(20.0F);
            labelsCheck.setPadding(20,30,20,30);
            labelsCheck.setText(curTitle);
            // Labels starts checked only when Bookmarks is already bound and unchecked. When
            // Labels binds first, Bookmarks is still null, so Labels starts unchecked and
            // Bookmarks then binds checked.
            labelsCheck.setChecked(bookmarksCheck != null && !bookmarksCheck.isChecked());
            v.setVisibility(View.INVISIBLE);
            setupLabelsCheckEvent();
        } else if (curTitle.equals("Bookmarks")){
            bookmarkBackColor = ColorPrefs.getBookmarksRowColor(context, Boolean.valueOf(alt));
            bookmarkTextColor = ColorPrefs.getBookmarksTextColor(context, Boolean.valueOf(alt));
            int color2 = Color.parseColor(bookmarkBackColor);
            bookmarksLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            bookmarksCheck = (CheckedTextView) convertView.findViewById(R.id.textViewItemNames);
            StateListDrawable states = new StateListDrawable();
            int color1 = Color.parseColor("#FFFFFF");
            // Same order as the Labels row: saved bookmark color when not pressed, white while
            // pressed.
            states.addState(new int[] {-android.R.attr.state_pressed},
                    new ColorDrawable(color2));
            states.addState(new int[] {android.R.attr.state_pressed},
                    new ColorDrawable(color1));
            bookmarksLayout.setBackground(states.getConstantState().newDrawable());
            bookmarksCheck.setBackground(states);
            bookmarksCheck.setTextColor(Color.parseColor(bookmarkTextColor));
            bookmarksCheck.setTextSize(20.0F);
            bookmarksCheck.setPadding(20,30,20,30);
            bookmarksCheck.setText(curTitle);
            // Binding checks Bookmarks only when Labels is not checked, so the pair stays in a
            // consistent state.
            bookmarksCheck.setChecked(labelsCheck == null || !labelsCheck.isChecked());
            v.setVisibility(View.VISIBLE);
            setupBookmarksCheckEvent();
        } else if (curTitle.equals("SELECT COLOR")){
            selectColorText = (TextView) convertView.findViewById(R.id.textViewItemNames);
            StateListDrawable states = new StateListDrawable();
            int color = Color.parseColor("#FFFFFF");
            selectColorText.setBackgroundResource(R.drawable.nem);
            states.addState(new int[] {android.R.attr.state_pressed},
                    new ColorDrawable(color));
            selectColorText.setBackgroundResource(R.drawable.nem);
            selectColorText.setTextColor(Color.BLACK);
            // The width fills the parent; setMargins and setPadding take pixels, giving 10 on each
            // side and 30 above and below, plus 20 of inner padding top and bottom.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 30, 10, 30);
            selectColorText.setPadding(0, 20, 0, 20);
            selectColorText.setLayoutParams(params);
            selectColorText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            selectColorText.setTextSize(20.0F);
            selectColorText.setText (curTitle);
            v.setVisibility(View.VISIBLE);
            setupSelectColorTitle ();
        } else if (curTitle.equals("ADVANCED OPTIONS") || curTitle.equals("REMOVE ADVANCED OPTIONS")){
            advancedText = (TextView) convertView.findViewById(R.id.textViewItemNames);
            advancedLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            advancedText.setTextSize(20.0F);
            advancedText.setText(curTitle);
            ItemStyler.applyStyle(advancedText, advancedLayout, context, Boolean.valueOf(false), false);
            v.setVisibility(View.VISIBLE);
            // ColorsFragment attaches the click handling for these rows, not this adapter.
            ColorsFragment.bindAdvancedToggle(advancedLayout);
        } else if (curTitle.equals("Custom")){
            customText = (TextView) convertView.findViewById(R.id.textViewItemNames);
            customLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            customText.setTextSize(20.0F);
            customText.setText(curTitle);
            ItemStyler.applyStyle(customText, customLayout, context, Boolean.valueOf(false), false);
            v.setVisibility(View.VISIBLE);
            setupCustomButton ();
        } else if (curTitle.equals("Margin Color")) {
            marginText = (TextView) convertView.findViewById(R.id.textViewItemNames);
            marginLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            marginText.setTextSize(20.0F);
            marginText.setText(curTitle);
            ItemStyler.applyStyle(marginText, marginLayout, context, Boolean.valueOf(false), false);
            v.setVisibility(View.INVISIBLE);
        } else if (curTitle.equals("REMOVE ALL CUSTOM COLORS")) {
            removeAllText = (TextView) convertView.findViewById(R.id.textViewItemNames);
            removeAllLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            removeAllText.setTextSize(20.0F);
            removeAllText.setText(curTitle);
            ItemStyler.applyStyle(removeAllText, removeAllLayout, context, Boolean.valueOf(false), false);
            v.setVisibility(View.INVISIBLE);
            setupRemoveAllButton ();
        } else if (curTitle.equals("FACTORY RESET COLORS")) {
            factoryResetText = (TextView) convertView.findViewById(R.id.textViewItemNames);
            factoryResetLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            factoryResetText.setTextSize(20.0F);
            factoryResetText.setText(curTitle);
            ItemStyler.applyStyle(factoryResetText, factoryResetLayout, context, Boolean.valueOf(false), false);
            v.setVisibility(View.VISIBLE);
            // ColorsFragment binds this row's click behavior in the same way.
            ColorsFragment.bindResetFactory(factoryResetLayout);
        }  else if (curTitle.equals("Home")) {
            homeText = (TextView) convertView.findViewById(R.id.textViewItemNames);
            // Puts the launcher icon at the left of the text; the other three positions take 0,
            // meaning no drawable.
            homeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_launcher, 0, 0, 0);
            homeLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
            homeText.setTextSize(20.0F);
            homeText.setText(curTitle+"    ");
            ItemStyler.applyStyle(homeText, homeLayout, context, Boolean.valueOf(false), false);
            v.setVisibility(View.VISIBLE);
            setupHomeButton ();
        } else if (curTitle.equals("FLOATING MENU BUTTON COLOR")) {
            floatingButtonText = (TextView) convertView.findViewById(R.id.textViewItemNames);
            floatingButtonLayout = (RelativeLayout)  convertView.findViewById(R.id.rl);
            floatingButtonText.setTextSize(20.0F);
            floatingButtonText.setText(curTitle);
            ItemStyler.applyStyle(floatingButtonText, floatingButtonLayout, context, Boolean.valueOf(false), false);
            v.setVisibility(View.VISIBLE);
            setupFloatButton ();
        }
    }

    @Override
    public int getItemViewType (int position) {
        // CursorAdapter.getItem moves the cursor to the position and returns it, so decideRow
        // reads that row's name.
        Cursor c = (Cursor) getItem(position);
        return decideRow (c);
    }

    @Override
    public int getViewTypeCount ( ) {
        // Must be larger than the highest type decideRow returns (2), which allows three types: 0,
        // 1 and 2.
        return 3;
    }

    @Override
    public View newView (Context context, Cursor c, ViewGroup parent) {
        // The holder is stored as the view's tag; bindView looks views up by id again and does not
        // read it.
        RowHolder2 holder = new RowHolder2();
        int colNameIndex = c.getColumnIndex("name");
        String curTitle = c.getString(colNameIndex);
        boolean headerRow = false;
        headerRow = (curTitle.equals("Margin Color") || curTitle.equals("FACTORY RESET COLORS") || curTitle.equals("Custom") ||
                curTitle.equals("SELECT COLOR") || curTitle.equals("ADVANCED OPTIONS") ||
                curTitle.equals("REMOVE ADVANCED OPTIONS") || curTitle.equals("REMOVE ALL CUSTOM COLORS") || curTitle.equals("FLOATING MENU BUTTON COLOR")) ? true : false;
        View retval;
        // Home and header rows inflate the same layout but fill different holder fields. Because
        // they also get different view types, a Home view is not recycled for a header.
        if (0==curTitle.compareTo("Home")) {
            retval = LayoutInflater.from(context).inflate(R.layout.item_layoutd, parent, false);
            holder.homeText = (TextView) retval.findViewById(R.id.textView1);
        } else if (headerRow) {
            retval = LayoutInflater.from(context).inflate(R.layout.item_layoutd, parent, false);
            holder.headerText = (TextView) retval.findViewById(R.id.textView1);
        } else {
            // Regular rows use a different layout, and their text is found under textView2 instead
            // of textView1.
            retval = LayoutInflater.from(context).inflate(R.layout.item_layoutdc, parent, false);
            holder.itemText = (TextView) retval.findViewById(R.id.textView2);
        }
        retval.setTag(holder);
        return retval;
    }
}
