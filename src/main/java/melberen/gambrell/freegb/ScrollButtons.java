/*
 * Wires four arrow buttons on a list screen to move the ListView between marked items. Each button
 * gets a light-gray tinted icon. The single arrows query the marked rows (from itemDb when
 * showFirst is true, else itemDb6) and move to the next or previous row's item_position relative
 * to the first visible row. The double down arrow jumps to the last marked row, and the double up
 * arrow jumps to the top. The static Scrollling holds the reference position; it is seeded from
 * scrollPositionX and refreshed from the list on every single-arrow click.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

class ScrollButtons {

    /**
     * Being static, it is shared by every handler and every call of setupScrollButtons; the
     * single-arrow handlers overwrite it before reading it.
     */
    static int Scrollling;

    /**
     * Needs a view containing the four arrow ImageButtons. The listeners capture listView,
     * showFirst and both databases, so later clicks query whichever database showFirst chose at
     * setup time.
     */
    static void setupScrollButtons(Context context, View viewX, ListView listView, int scrollPositionX,
                            boolean showFirst, ItemDatabase itemDb, ItemDatabase2 itemDb6,
                            boolean havestuff, boolean flagA) {
        Scrollling = scrollPositionX;


        // Initialize arrow buttons

        ImageButton arrowDownSingle =(ImageButton) viewX.findViewById(R.id.single_arrow_dn);
        int colorSingalDn = Color.parseColor("#D3D3D3");
        Drawable myIconSingleDn = ResourcesCompat.getDrawable(context.getResources(), R.drawable.single_arrow_dn, null);
        // SRC_ATOP tints the icon's opaque pixels with #D3D3D3 while keeping its shape; the other
        // three icons get the same treatment.
        myIconSingleDn.setColorFilter(colorSingalDn, PorterDuff.Mode.SRC_ATOP);
        arrowDownSingle.setImageDrawable(myIconSingleDn);

        arrowDownSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first visible row becomes the reference, so the jump is relative to what is
                // on screen now, not to scrollPositionX.
                Scrollling = listView.getFirstVisiblePosition();
                Cursor cxxxx;

                if (showFirst == true) {
                    cxxxx = itemDb.queryWithExtra1();
                } else {
                    cxxxx = itemDb6.getItemsWithExtra1();
                }

                // A null cursor is skipped and an empty one is only closed, leaving the list where
                // it is.
                if (cxxxx != null && cxxxx.getCount() > 0) {
                    cxxxx.moveToLast();
                    String lastPosition = cxxxx.getString(cxxxx.getColumnIndexOrThrow("item_position"));
                    // item_position is stored as text and parsed, so a non-numeric value throws
                    // NumberFormatException.
                    int lastPositionInt = Integer.parseInt(lastPosition);
                    cxxxx.moveToFirst();
                    // walk forward to the first marked item below the visible position
                    int currentPositionInt = Integer.parseInt(cxxxx.getString(cxxxx.getColumnIndexOrThrow("item_position")));
                    // Walks forward until a row lies past the reference or the last position is
                    // reached. For positions 3, 10, 25 and reference 10 it stops at 25, and for
                    // reference 30 it also stops at 25, the last row.
                    while(true){
                        if(currentPositionInt <= Scrollling && currentPositionInt < lastPositionInt) {
                            cxxxx.moveToNext();
                            lastPosition = cxxxx.getString(cxxxx.getColumnIndexOrThrow("item_position"));
                            currentPositionInt = Integer.parseInt(lastPosition);
                        }else{
                            break;
                        }

                    }


                    lastPosition = cxxxx.getString(cxxxx.getColumnIndexOrThrow("item_position"));
                    lastPositionInt = Integer.parseInt(lastPosition);
                    cxxxx.close();
                    // setSelectionFromTop puts the found position at the top edge of the list with
                    // no offset.
                    listView.smoothScrollBy(lastPositionInt, 0);
                    listView.setSelectionFromTop(lastPositionInt, 0);


                } else if (cxxxx != null) {
                    cxxxx.close();
                }

            }
        });

        ImageButton arrowUpSingle =(ImageButton) viewX.findViewById(R.id.single_arrow_up);
        int colorSingalUp = Color.parseColor("#D3D3D3");
        Drawable myIconSingleUp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.single_arrow_up, null);
        myIconSingleUp.setColorFilter(colorSingalUp, PorterDuff.Mode.SRC_ATOP);
        arrowUpSingle.setImageDrawable(myIconSingleUp);

        arrowUpSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Scrollling = listView.getFirstVisiblePosition();
                Cursor cxxxx;

                if (showFirst == true) {
                    cxxxx = itemDb.queryWithExtra1();
                } else {
                    cxxxx = itemDb6.getItemsWithExtra1();
                }

                // Starts from the last row and walks backward toward the reference.
                cxxxx.moveToLast();
                String lastPosition;
                int lastPositionInt;

                if (cxxxx.getCount() != 0) {
                    lastPosition = cxxxx.getString(cxxxx.getColumnIndexOrThrow("item_position"));
                    lastPositionInt = Integer.parseInt(lastPosition);
                    // walk back to the last marked item above the visible position
                    while (true) {
                        // Keeps stepping back while the row is at or past the reference, and
                        // stepping before the first row moves forward again so the first row is
                        // the result. For positions 3, 10, 25 and reference 10 it stops at 3; for
                        // reference 2 it also ends at 3 through the before-first check.
                        if (!cxxxx.isBeforeFirst() && lastPositionInt >= Scrollling) {

                            cxxxx.moveToPrevious();
                            if (cxxxx.isBeforeFirst()) {
                                cxxxx.moveToNext();
                                lastPosition = cxxxx.getString(cxxxx.getColumnIndexOrThrow("item_position"));
                                lastPositionInt = Integer.parseInt(lastPosition);
                                break;
                            }
                            lastPosition = cxxxx.getString(cxxxx.getColumnIndexOrThrow("item_position"));
                            lastPositionInt = Integer.parseInt(lastPosition);

                        } else {
                            break;
                        }
                    }


                    // Re-reads the row the cursor now sits on; that position is where the list is
                    // moved.
                    lastPosition = cxxxx.getString(cxxxx.getColumnIndexOrThrow("item_position"));
                    lastPositionInt = Integer.parseInt(lastPosition);
                    cxxxx.close();
                    listView.smoothScrollBy(lastPositionInt, 0);
                    listView.setSelectionFromTop(lastPositionInt, 0);

                } else {
                    cxxxx.close();
                }
            }
        });


        ImageButton arrowDownDouble =(ImageButton) viewX.findViewById(R.id.double_arrow_dn);
        int colorDoubleDn = Color.parseColor("#D3D3D3");
        Drawable myIconDoubleDn = ResourcesCompat.getDrawable(context.getResources(), R.drawable.double_arrow_dn, null);
        myIconDoubleDn.setColorFilter(colorDoubleDn, PorterDuff.Mode.SRC_ATOP);
        arrowDownDouble.setImageDrawable(myIconDoubleDn);
        arrowDownDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Cursor cxxxx;

                if (showFirst == true) {
                    cxxxx = itemDb.queryWithExtra1();
                } else {
                    cxxxx = itemDb6.getItemsWithExtra1();
                }


                String lastPosition;
                int lastPositionInt;

                // Jumps straight to the last marked row's item_position, ignoring the reference.
                if (cxxxx.getCount() != 0) {
                    cxxxx.moveToLast();
                    lastPosition = cxxxx.getString(cxxxx.getColumnIndexOrThrow("item_position"));
                    lastPositionInt = Integer.parseInt(lastPosition);


                    int button_bgX = 0;
                    cxxxx.close();
                    listView.smoothScrollBy(lastPositionInt, button_bgX);
                    listView.setSelectionFromTop(lastPositionInt, button_bgX);


                } else {
                    cxxxx.close();
                }
            }
        });


        ImageButton arrowUpDouble =(ImageButton) viewX.findViewById(R.id.double_arrow_up);
        int colorDoubleUp = Color.parseColor("#D3D3D3");
        Drawable myIconDoubleUp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.double_arrow_up, null);
        myIconDoubleUp.setColorFilter(colorDoubleUp, PorterDuff.Mode.SRC_ATOP);
        arrowUpDouble.setImageDrawable(myIconDoubleUp);
        arrowUpDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scroll to the top of the list
                listView.smoothScrollBy(0, 0);
                // Row 0 at offset 0 puts the list back at its first item.
                listView.setSelectionFromTop(0, 0);
            }
        });
    }
}
