/*
 * Expandable-list adapter whose groups come from a list of titles and whose children come from a
 * map from each title to a list. Group views are inflated fresh on each call, and their header
 * text is centered only while a special group is expanded. For child views, two group positions
 * get freshly inflated button panels, and every other position hands back the convertView it was
 * given. Which positions are special depends on altLayout: 2 and 6 when it is set, 2 and 4
 * otherwise. Button clicks go to ScreenNavigator, PatternLock and HelpMenuDialogs.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

class SettingsExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The lists are raw types; each map value is cast to List, and its key must equal the matching
     * group title.
     */
    private final List 							groupTitles;
    private final HashMap 						childItems;
    /**
     * Static, so it is shared by every instance and holds the child view returned last.
     */
    private static View cachedView;
    /**
     * Both are set from the same constructor argument.
     */
    final Context viewContext, baseContext;
    final boolean altLayout;
    /**
     * Passed to ScreenNavigator.openNamedScreen13 when "All Defaults" is clicked.
     */
    final String pageKey;

    SettingsExpandableAdapter(Context context, List titles, HashMap childData, boolean isAltLayout, String pageKey) {
        this.baseContext	= context;
        this.altLayout		= isAltLayout;
        this.pageKey		= pageKey;
        this.viewContext	= context;
        this.groupTitles	= titles;
        this.childItems		= childData;
    }

    /**
     * Ignores the view passed in and inflates a new one with no parent on every call, so child
     * views for this group are never recycled.
     */
    private	View buildSupportView(View v) {
        LayoutInflater inflater = (LayoutInflater) viewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.ab, null);
        final Button holo = (Button) v.findViewById(R.id.a1);
        holo.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                PatternLock.prompt(altLayout, viewContext, 0);
            }
        });
        final Button reset = (Button) v.findViewById(R.id.a2);
        reset.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                HelpMenuDialogs.showResetDialog(baseContext, altLayout);
            }
        });
        return v;
    }

    /**
     * Builds three image buttons, sizing them from DialogFactory.computeFontSize. Each icon is
     * scaled to half that size and each background to the full size: a size of 80 gives 40x40
     * icons on 80x80 backgrounds. createScaledBitmap throws for a width of 0, which a size of 1
     * gives for the icons. decodeByteArray returns null for bytes it cannot decode.
     */
    private	View buildButtonsView(View v) {
        LayoutInflater inflater = (LayoutInflater) viewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = inflater.inflate(R.layout.aa, null);
        int gnoDialogTextSize = DialogFactory.computeFontSize(baseContext);
        ImageButton listButton = (ImageButton)v.findViewById(R.id.C11);
        String bookMarkListImageString = baseContext.getResources().getString(R.string.pa);
        byte[] decodedStringBookmarkList = Base64.decode(bookMarkListImageString, Base64.DEFAULT);
        Bitmap decodedByteBookmarkList = BitmapFactory.decodeByteArray(decodedStringBookmarkList, 0, decodedStringBookmarkList.length);
        Bitmap bookmarkListStart = Bitmap.createScaledBitmap(decodedByteBookmarkList, gnoDialogTextSize / 2, gnoDialogTextSize / 2, true);
        String bgImageString = baseContext.getResources().getString(R.string.whc);
        byte[] decodedStringbg = Base64.decode(bgImageString, Base64.DEFAULT);
        Bitmap decodedBytebg = BitmapFactory.decodeByteArray(decodedStringbg, 0, decodedStringbg.length);
        Bitmap bgImageScaled = Bitmap.createScaledBitmap(decodedBytebg, gnoDialogTextSize, gnoDialogTextSize, true);
        BitmapDrawable bg = new BitmapDrawable(baseContext.getResources(), bgImageScaled);
        // SRC_ATOP with white paints every non-transparent pixel white while keeping the image's
        // alpha.
        bg.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        listButton.setBackground(bg);
        listButton.setImageBitmap(bookmarkListStart);
        listButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                ScreenNavigator.openScreen42();
            }
        });
        ImageButton ib = (ImageButton)v.findViewById(R.id.B1);
        String backString = baseContext.getResources().getString(R.string.ebut);
        byte[] decodedStringBack = Base64.decode(backString, Base64.DEFAULT);
        Bitmap decodedByteBack = BitmapFactory.decodeByteArray(decodedStringBack, 0, decodedStringBack.length);
        Bitmap back = Bitmap.createScaledBitmap(decodedByteBack, gnoDialogTextSize / 2, gnoDialogTextSize / 2, true);
        String bgImageString1 = baseContext.getResources().getString(R.string.whc);
        byte[] decodedStringbg1 = Base64.decode(bgImageString1, Base64.DEFAULT);
        Bitmap decodedBytebg1 = BitmapFactory.decodeByteArray(decodedStringbg1, 0, decodedStringbg1.length);
        Bitmap bgImageScaled1 = Bitmap.createScaledBitmap(decodedBytebg1, gnoDialogTextSize, gnoDialogTextSize, true);
        BitmapDrawable bg1 = new BitmapDrawable(baseContext.getResources(), bgImageScaled1);
        bg1.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        ib.setBackground(bg1);
        ib.setImageBitmap(back);
        ib.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                ScreenNavigator.openScreen44();
            }
        });
        ImageButton fb = (ImageButton)v.findViewById(R.id.A1);
        String fwdString = baseContext.getResources().getString(R.string.ten);
        byte[] decodedStringFwd = Base64.decode(fwdString, Base64.DEFAULT);
        Bitmap decodedByteFwd = BitmapFactory.decodeByteArray(decodedStringFwd, 0, decodedStringFwd.length);
        Bitmap fwd = Bitmap.createScaledBitmap(decodedByteFwd, gnoDialogTextSize / 2, gnoDialogTextSize / 2, true);
        String bgImageString2 = baseContext.getResources().getString(R.string.whc);
        byte[] decodedStringbg2 = Base64.decode(bgImageString2, Base64.DEFAULT);
        Bitmap decodedBytebg2 = BitmapFactory.decodeByteArray(decodedStringbg2, 0, decodedStringbg2.length);
        Bitmap bgImageScaled2 = Bitmap.createScaledBitmap(decodedBytebg2, gnoDialogTextSize, gnoDialogTextSize, true);
        BitmapDrawable bg2 = new BitmapDrawable(baseContext.getResources(), bgImageScaled2);
        // On this button the tint goes on the icon instead (black), and the background is left
        // untinted.
        BitmapDrawable icon = new BitmapDrawable(baseContext.getResources(), fwd);
        icon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        fb.setBackground(bg2);
        fb.setImageDrawable(icon);
        fb.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                ScreenNavigator.openScreen46();
            }
        });
        Button reset = (Button)v.findViewById(R.id.b);
        reset.setText("All Defaults");
        reset.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                ScreenNavigator.openNamedScreen13(pageKey);
            }
        });
        return v;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Looks up the child list by the group's title, then indexes into it.
        return ((List) childItems.get(groupTitles.get(groupPosition))).get(childPosititon);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; hasStableIds returns false to match.
        return childPosition;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        cachedView = convertView;
        if (altLayout) {
            // The alt layout puts the support panel at group 6; the other layout puts it at group
            // 4. Group 2 gets the button panel in both.
            if (groupPosition == 6) {
                cachedView = buildSupportView(cachedView);
            } else if (groupPosition == 2) {
                cachedView = buildButtonsView(cachedView);
            }
        } else {
            if (groupPosition == 4) {
                cachedView = buildSupportView(cachedView);
            } else if (groupPosition == 2) {
                cachedView = buildButtonsView(cachedView);
            }
        }
        return cachedView;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // The map must hold a list for every title, or the cast-and-size call has nothing to act
        // on.
        return ((List) childItems.get(groupTitles.get(groupPosition))).size();

    }
    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition) ;
    }
    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // v starts null, so a new header view is inflated on every call and convertView is never
        // reused.
        View v = null;
        if (null == v) {
            LayoutInflater infalInflater = (LayoutInflater) viewContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = infalInflater.inflate(R.layout.ag, null);
        }
        TextView lblListHeader = (TextView) v
                .findViewById(R.id.lblListHeader);
        // Centered only while the group that has a panel is expanded. Without altLayout, group 4
        // is centered while open and returns to start alignment when collapsed.
        boolean textLeft = true;
        if (altLayout) {
            if (isExpanded && groupPosition == 2) {
                lblListHeader.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                textLeft = false;
            } else if (isExpanded && groupPosition == 6) {
                lblListHeader.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                textLeft = false;
            }
        } else {
            if (isExpanded && groupPosition == 2) {
                lblListHeader.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                textLeft = false;
            } else if (isExpanded && groupPosition == 4) {
                lblListHeader.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
                textLeft = false;
            }
        }
        if (textLeft) {
            lblListHeader.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        // A null typeface with BOLD asks TextView for the default family in bold.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
