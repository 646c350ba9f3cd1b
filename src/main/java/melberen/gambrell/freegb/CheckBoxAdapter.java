/*
 * Binds a list of Bookmark objects to rows that show a name, a bracketed URL and a checkbox, and
 * keeps each Bookmark's checked flag in step with its checkbox. getView inflates a row only when
 * no view is passed in. It caches the row's widgets in a RowHolder3 stored as the view's tag and
 * reuses them on later calls. The Bookmark a row currently shows is stored as its checkbox's tag,
 * so the click listeners, created once per inflated view, act on whichever Bookmark the row
 * displays when clicked.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

class CheckBoxAdapter extends ArrayAdapter {

    final BrowserBookmarksFragment host;
    /**
     * getView reads rows from this separate ArrayList. The Bookmark objects in it are the same
     * ones the caller passed in, so checked flags set here are visible to the caller.
     */
    ArrayList items = new ArrayList();

    public CheckBoxAdapter(BrowserBookmarksFragment fragment, Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.host = fragment;
        this.items.addAll(items);
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        View view2 = view;
        RowHolder3 holder;
        if (view2 == null) {
            LayoutInflater inflater = (LayoutInflater) host.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view2 = inflater.inflate(R.layout.item_checkbox, null);
            holder = new RowHolder3(this);
            holder.nameText = (TextView) view2.findViewById(R.id.name);
            holder.locationText = (TextView) view2.findViewById(R.id.location);
            holder.codeText = (TextView) view2.findViewById(R.id.code);
            holder.checkBox = (CheckBox) view2.findViewById(R.id.checkBox1);
            final CheckBox checkBox = holder.checkBox;
            view2.setTag(holder);
            // Tapping the URL text toggles the row as a checkbox tap would. The Bookmark is read
            // from the checkbox tag at click time rather than captured, because a recycled view
            // may now show a different row.
            holder.locationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)  {
                    if (!checkBox.isChecked()) {
                        ((Bookmark) checkBox.getTag()).setChecked(true);
                        checkBox.setChecked(true);
                    } else {
                        ((Bookmark) checkBox.getTag()).setChecked(false);
                        checkBox.setChecked(false);
                    }
                }
            });
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkBox.isChecked()) {
                        ((Bookmark) checkBox.getTag()).setChecked(true);
                        checkBox.setChecked(true);
                    } else {
                        ((Bookmark) checkBox.getTag()).setChecked(false);
                        checkBox.setChecked(false);
                    }
                }
            });
            // A direct tap has already flipped the checkbox, so its new state is copied to the
            // Bookmark.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    Bookmark cState = (Bookmark) cb.getTag();
                    cState.setChecked(cb.isChecked());
                }
            });
        } else {
            holder = (RowHolder3) view2.getTag();
        }

        Bookmark state = (Bookmark) items.get(pos);
        holder.locationText.setText(" (" + state.getUrl() + ")");
        holder.nameText.setText(state.getName());
        holder.nameText.setTextSize(20.0f);
        // A URL equal to the literal "label" draws the row in red and any other in white. Both
        // branches set the colour because a recycled view may still carry the other one.
        if (state.getUrl().equals("label")) {
            holder.nameText.setTextColor(Color.RED);
            holder.locationText.setTextColor(Color.RED);
        } else {
            holder.nameText.setTextColor(Color.WHITE);
            holder.nameText.setTextSize(20.0f);
            holder.locationText.setTextColor(Color.WHITE);
        }
        holder.codeText.setText(state.getName());
        // setChecked does not fire the OnClickListener, so binding the state here never writes
        // back to a Bookmark. The tag is then replaced so later clicks reach this row's Bookmark.
        holder.checkBox.setChecked(state.isChecked());
        holder.checkBox.setTag(state);
        return view2;
    }

}
