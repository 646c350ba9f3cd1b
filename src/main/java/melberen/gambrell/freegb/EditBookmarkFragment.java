/*
 * Shows an edit form for one saved bookmark and lets the user change its name and address, delete
 * it, or leave without saving. The bookmark is the row at the last page position, read from one of
 * two stores chosen by a stored flag. onCreateView does all the work: it settles the country code,
 * opens the chosen store and cursor, picks a layout, fills the fields and wires every button. The
 * shortcut buttons edit the address field in place. The OK handler rewrites YouTube links to a
 * youtubeID= form before updating the row, and the delete dialog removes the row and may shift
 * later positions. The cursor opened here stays open until onDestroy closes it, and onPause and
 * onResume pair the same cleanup and tracking calls.
 */
package melberen.gambrell.freegb;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class EditBookmarkFragment extends Fragment {

    /**
     * Set only when usePrimaryStore is true; bookmarkStoreAlt is used otherwise, so every store
     * call below branches on that flag.
     */
    ItemDatabase primaryStore;
    private static String positionText;
    /**
     * Kept in a field so onDestroy can close it; each onCreateView closes any earlier cursor
     * before querying again.
     */
    private Cursor cursor;
    /**
     * Row index into the cursor, parsed from the last page string; it is also passed to the
     * position shift after a delete.
     */
    int position;
    /**
     * The _id of the row being edited, used as the key for both the update and the delete.
     */
    long itemId;
    /**
     * State for the www button: 1 means nothing has been added yet and 2 means a prefix is in
     * place or was already there; as a field it carries over between presses.
     */
    int wwwState = 1;
    /**
     * Set by the OK handler: 1 for an ordinary link, 2 once any YouTube prefix matched.
     */
    int linkType;
    /**
     * Read from the "C" preferences; it selects the layout and which extra suffix buttons are
     * wired.
     */
    private String countryCode;
    static ItemDatabase2 bookmarkStoreAlt;
    /**
     * Static, so it is shared by every instance; read from key "a" of the "FONT" preferences on
     * each onCreateView.
     */
    static boolean usePrimaryStore;
    /**
     * 1 when the stored address carries a map or YouTube marker, which hides the location field;
     * reset to 0 on each onCreateView before the marker checks.
     */
    private static int specialEntryType = 0;
    /**
     * 0 for a plain address, 1 for mapsID= and 2 for youtubeID=; any value but 0 hides the
     * shortcut row instead of wiring the http, www and .com buttons.
     */
    private int specialUrlType = 0;
    /**
     * Both start at "a", which the OK handler treats as unset.
     */
    String youtubeVideoId = "a";
    String urlParamPrefix = "a";
    Context context;
    private static View rootView;

    static final AlertDialog deleteDialog = null;

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, ViewGroup container, Bundle state) {

        context = FR.getAppContext();

        SharedPreferences country = context.getSharedPreferences("C", Context.MODE_PRIVATE);
        countryCode = country.getString("Cu", "unknown");

        // A missing "Cu" value is saved as "US" and used by this view too.
        if (countryCode.equals("unknown")) {
            SharedPreferences.Editor editor2 = context.getSharedPreferences("C", Context.MODE_PRIVATE).edit();
            editor2.putString("Cu", "US");
            editor2.commit();
            countryCode = "US";
        }

        SharedPreferences preferences2 = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        // Defaults to true when the key is absent, so the primary store is used until something
        // stores false.
        usePrimaryStore = preferences2.getBoolean("a", true);
        ScreenRouter.setActionBarTitle("Edit Bookmarks", context);
        FR.navigateTo("EB");

        ThemeApplier.apply(context, usePrimaryStore, 0);

        // The current reference is passed to the factory and its result stored back; only the
        // store selected by usePrimaryStore is opened.
        if (usePrimaryStore){
            primaryStore = DatabaseFactory.getDatabase(primaryStore, context);
        }else{
            bookmarkStoreAlt = DatabaseFactory.getDatabase(bookmarkStoreAlt, context);

        }

        // The string from getLastPage is parsed as the row index; parseInt throws
        // NumberFormatException if it is not a plain integer, so this screen needs a numeric value
        // stored there.
        positionText = FR.getLastPage();

        position = Integer.parseInt(positionText);

        // Closing a cursor left by an earlier onCreateView on this instance keeps only one open
        // once the new query replaces it.
        if (cursor != null) {
            cursor.close();
        }
        // The primary store is read with getAllByPosition and the other with getAllItems; position
        // is a row index into whichever result is returned.
        if (usePrimaryStore){
            cursor = primaryStore.getAllByPosition();
        }else{
            cursor = bookmarkStoreAlt.getAllItems();
        }

        // moveToPosition returns false for an index outside the result, and the getLong that
        // follows would then throw, so position must name an existing row.
        cursor.moveToPosition(position);
        itemId = cursor.getLong(cursor.getColumnIndex("_id"));

        String nameText2 = cursor.getString(cursor.getColumnIndex("item_name"));
        String locationText2 = cursor.getString(cursor.getColumnIndex("item_http"));
        specialEntryType = 0;
        // The marker checks run in order, so an address holding both markers ends as type 2 with
        // the YouTube title. Either marker forces the code to "US", overriding the stored country.
        if(locationText2.contains("mapsID=")){
            specialUrlType = 1;
            countryCode = "US";
            specialEntryType = 1;
            ScreenRouter.setActionBarTitle("Edit Google Map", context);
        }
        if(locationText2.contains("youtubeID=")){
            specialUrlType = 2;
            countryCode = "US";
            specialEntryType = 1;
            ScreenRouter.setActionBarTitle("Edit YouTube Video", context);
        }

        // Only "US" gets edit_bookmark; every other code, including ones the switch below does not
        // handle, gets edit_bookmarki.
        if ("US".equals(countryCode)) {
            rootView = layoutInflater.inflate(R.layout.edit_bookmark, container, false);
        } else {
            rootView = layoutInflater.inflate(R.layout.edit_bookmarki, container, false);
        }

        // Looked up first so it can be hidden for map and YouTube entries; it is still filled
        // below, so OK saves the stored address unchanged unless it was edited.
        final EditText text2 = (EditText) rootView.findViewById(R.id.inputLocation);
        if(specialEntryType == 1) {
            text2.setVisibility(View.GONE);
        }
        FileCleaner.prepare(context);

        final EditText text1 = (EditText) rootView.findViewById(R.id.inputName);
        text1.setText(nameText2);
        // Puts the text cursor at the end of the name.
        text1.setSelection(text1.getText().length());
        text2.setText(locationText2);

        if(specialUrlType == 0){

            ((Button) rootView.findViewById(R.id.http)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String str2 = String.valueOf(text2.getText());
                    int wwwState2 = 1;
                    if(str2.contains("https://")){wwwState2 = 2;}
                    if(str2.contains("http://") && wwwState2 == 1){wwwState2 = 2;}
                    if(str2.length() > 0 && wwwState2 == 1){
                        wwwState2 = 3;
                    }
                    if(wwwState2 == 3){
                        text2.getText().insert(0,"http://");
                        wwwState2 = 2;
                    }
                    if(wwwState2 == 1){text2.append("http://");}
                    text2.requestFocus();
                    text2.setSelection(text2.getText().length());
                }});

            ((Button) rootView.findViewById(R.id.www)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    text2.setText(text2.getText(), TextView.BufferType.EDITABLE);
                    String str2 = String.valueOf(text2.getText());
                    if(str2.contains("https://www.")){wwwState = 2;}
                    if(str2.contains("https://www.")){wwwState = 2;}

                    if(str2.contains("https://")  && wwwState == 1){
                        wwwState = 2;
                        text2.getText().insert(8,"www.");
                    }

                    if(str2.contains("http://") && wwwState == 1){
                        wwwState = 2;

                        if(!str2.contains("www.")){
                            text2.getText().insert(7,"www.");
                        }

                    }

                    if(str2.length() > 0 && wwwState == 1){
                        wwwState = 2;
                        text2.getText().insert(0,"http://www.");
                    }

                    if(wwwState == 1){text2.append("http://www.");}

                    text2.requestFocus();
                    text2.setSelection(text2.getText().length());


                }});

            ((Button) rootView.findViewById(R.id.com)).setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
                text2.append(".com");}});

        }else{

            ((TableRow) rootView.findViewById(R.id.tableRow1)).setVisibility(View.GONE);

        }

        // US adds nothing here. UK, CA, IN, AU and NZ wire the .co button and relabel the nz
        // button with their own suffix. IE hides .co and widens the nz button for ".ie". For any
        // other code no listeners are attached to these two buttons here.
        switch (countryCode) {
            case "US":
                break;
            case "UK":
                ((Button) rootView.findViewById(R.id.co)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        text2.append(".co");
                    }
                });
                // The nz button is reused and relabelled for each country, so its id does not fix
                // the suffix it appends.
                Button ukbutton = (Button) rootView.findViewById(R.id.nz);
                ukbutton.setText(".uk");
                ukbutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        text2.append(".uk");
                    }
                });
                break;
            case "CA":
                ((Button) rootView.findViewById(R.id.co)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        text2.append(".co");
                    }
                });
                Button cabutton = (Button) rootView.findViewById(R.id.nz);
                cabutton.setText(".ca");
                cabutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        text2.append(".ca");
                    }
                });
                break;
            case "IN":
                ((Button) rootView.findViewById(R.id.co)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        text2.append(".co");
                    }
                });
                Button inbutton = (Button) rootView.findViewById(R.id.nz);
                inbutton.setText(".in");
                inbutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        text2.append(".in");
                    }
                });
                break;
            case "AU":
                ((Button) rootView.findViewById(R.id.co)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        text2.append(".co");
                    }
                });
                Button aubutton = (Button) rootView.findViewById(R.id.nz);
                aubutton.setText(".au");
                aubutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        text2.append(".au");
                    }
                });
                break;
            case "NZ":
                ((Button) rootView.findViewById(R.id.co)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        text2.append(".co");
                    }
                });
                Button nzbutton = (Button) rootView.findViewById(R.id.nz);
                nzbutton.setText(".nz");
                nzbutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        text2.append(".nz");
                    }
                });
                break;
            case "IE":
                ((Button) rootView.findViewById(R.id.co)).setVisibility(View.GONE);
                Button iebutton = (Button) rootView.findViewById(R.id.nz);
                // The existing params are changed to MATCH_PARENT and set back so the lone button
                // spans the row left by the hidden .co button.
                android.view.ViewGroup.LayoutParams params = iebutton.getLayoutParams();
                params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                iebutton.setLayoutParams(params);
                iebutton.setText(".ie");
                iebutton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        text2.append(".ie");
                    }
                });
                break;
        }

        ((Button) rootView.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String nameString = text1.getText().toString();
                String url = text2.getText().toString();

                // Either field empty only shows a toast; nothing is saved and the screen stays
                // open.
                if(text1.getText().toString().length() == 0 || text2.getText().toString().length() == 0){
                    ToastHelper.showLongToast(context, "Please enter both fields");
                }else{
                    // Every YouTube check below runs, not only the first match. Each replace
                    // removes its prefix wherever it occurs in url; for youtu.be links url itself
                    // is rebuilt further down.
                    linkType = 1;
                    if(url.contains("https://youtu.be/")){
                        youtubeVideoId = url.replace("https://youtu.be/", "");
                        urlParamPrefix = "youtubeID=";
                        linkType = 2;
                    }
                    if(url.contains("http://youtu.be/")){
                        youtubeVideoId = url.replace("http://youtu.be/", "");
                        urlParamPrefix = "youtubeID=";
                        linkType = 2;
                    }
                    if(url.contains("https://www.youtu.be/")){
                        youtubeVideoId = url.replace("https://www.youtu.be/", "");
                        urlParamPrefix = "youtubeID=";
                        linkType = 2;
                    }
                    if(url.contains("http://www.youtu.be/")){
                        youtubeVideoId = url.replace("http://www.youtu.be/", "");
                        urlParamPrefix = "youtubeID=";
                        linkType = 2;
                    }
                    // For watch links url itself is replaced by the id.
                    if(url.contains("https://www.youtube.com/watch?v=")){
                        youtubeVideoId = url.replace("https://www.youtube.com/watch?v=", "");
                        url = youtubeVideoId;
                        urlParamPrefix = "youtubeID=";
                        linkType = 2;
                    }
                    if(url.contains("http://www.youtube.com/watch?v=")){
                        youtubeVideoId = url.replace("http://www.youtube.com/watch?v=", "");
                        url = youtubeVideoId;
                        urlParamPrefix = "youtubeID=";
                        linkType = 2;
                    }
                    if(linkType == 2){
                        if(!youtubeVideoId.equals("a")) {//"a" is just the variable 'default value'
                            if(youtubeVideoId.contains("&")) {
                                String[] separated = youtubeVideoId.split("\\&");
                                youtubeVideoId = separated[0];
                            }
                        }
                        if(!urlParamPrefix.equals("a")) {
                            url = urlParamPrefix + youtubeVideoId;
                        }
                    }
                    // Only the name, the address and "child" are passed, with every other slot
                    // null; itemId picks the row.
                    if (usePrimaryStore){
                        primaryStore.updateItem(itemId, nameString, url, null, null, null, null, null, null, "child", null, null, null, null, null, null, null, null, null, null, null, null, null);
                    }else{
                        bookmarkStoreAlt.updateItem(itemId, nameString, url, null, null, null, null, null, null, "child", null, null, null, null, null, null, null, null, null, null, null, null, null);
                    }

                    // "de" defaults to "b" when absent. A stored "a" is reset to "b" before the
                    // applyFontMode2 route is taken, so that route is used once each time "a" is
                    // set. Cancel repeats this check.
                    SharedPreferences preferences3 = context.getSharedPreferences("d", Context.MODE_PRIVATE);
                    String a = preferences3.getString("de", "b");
                    if(a.equals("a")){
                        SharedPreferences.Editor editor3 = context.getSharedPreferences("d", Context.MODE_PRIVATE).edit();
                        editor3.putString("de", "b");
                        editor3.commit();
                        ScreenNavigator.applyFontMode2(context);
                    }else{
                        ScreenNavigator.applyFontMode1(context);
                    }
                }
            }
        });

        ((Button) rootView.findViewById(R.id.delete)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String nameString = String.valueOf(text1.getText());
                // The dialog is built by hand: a large white centred title, then a message, the
                // Delete button, a "Go to:" label and the Multi Delete button, stacked in a padded
                // vertical layout.
                android.app.AlertDialog.Builder builder = DialogFactory.createBuilder(context);
                TextView title = new TextView(context);
                title.setGravity(Gravity.CENTER_HORIZONTAL);
                title.setText("Delete " + nameString);
                title.setTextColor(Color.WHITE);
                title.setTextSize(28);
                builder.setCustomTitle(title);
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(40, 40, 40, 40);
                TextView line1 = new TextView(context);
                line1.setText("\nPress \"Delete\" to remove " + nameString + " or:\n");
                line1.setGravity(Gravity.CENTER_HORIZONTAL);
                line1.setTextSize(18);
                line1.setTextColor(Color.WHITE);
                TextView line2 = new TextView(context);
                line2.setText("\nGo to:\n");
                line2.setTextColor(Color.WHITE);
                line2.setTextSize(18);
                line2.setGravity(Gravity.CENTER_HORIZONTAL);
                Button button1 = styleButton(new Button(context));
                button1.setText("Multi Delete");
                Button button2 = styleButton(new Button(context));
                button2.setText("Delete");
                TextView line4 = new TextView(context);
                line4.setText(" \n");
                line4.setTextSize(18);
                layout.addView(line1);
                layout.addView(button2);
                layout.addView(line2);
                layout.addView(button1);
                button1.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // This path deletes nothing; it dismisses through DialogFactory, runs the
                        // cleanup and leaves through applyFontMode1Alt.
                        DialogFactory.dismissDialog();
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            try {
                                deleteDialog.dismiss();
                            } catch (Exception ignored) {}
                        }
                        FileCleaner.cleanUp(context);
                        ScreenNavigator.applyFontMode1Alt(context);
                    }
                });
                button2.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // The row is deleted first, so getMaxPosition reflects the rows left, and
                        // positions shift only when the deleted one is below that maximum.
                        // Example: deleting position 3 while the remaining rows reach position 5
                        // runs the shift; if the rows left reach only 2, nothing shifts. The two
                        // stores use differently named shift methods.
                        if (usePrimaryStore) {
                            primaryStore.deleteItem(itemId);
                            int posInt = Integer.valueOf(position);
                            int maxPos = primaryStore.getMaxPosition();
                            if (posInt < maxPos) {
                                primaryStore.shiftPositionsDownFrom(posInt);
                            }
                        } else {
                            bookmarkStoreAlt.deleteItem(itemId);
                            int posInt = Integer.valueOf(position);
                            int maxPos = bookmarkStoreAlt.getMaxPosition();
                            if (posInt < maxPos) {
                                bookmarkStoreAlt.shiftPositionsDown(posInt);
                            }
                        }
                        // Dismissal, cleanup and navigation run only after the store has changed.
                        DialogFactory.dismissDialog();

                        FileCleaner.cleanUp(context);
                        ScreenNavigator.applyFontMode1(context);
                    }
                });
                DialogFactory.showScrollDialog(builder, layout,1, deleteDialog, context);
            }
        });

        ((Button) rootView.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nothing is saved; cleanup runs before the same one-time "de" routing that OK
                // uses.
                FileCleaner.cleanUp(context);

                SharedPreferences preferences3 = context.getSharedPreferences("d", Context.MODE_PRIVATE);
                String a = preferences3.getString("de", "b");
                if(a.equals("a")){
                    SharedPreferences.Editor editor3 = context.getSharedPreferences("d", Context.MODE_PRIVATE).edit();
                    editor3.putString("de", "b");
                    editor3.commit();
                    ScreenNavigator.applyFontMode2(context);
                }else{
                    ScreenNavigator.applyFontMode1(context);
                }
            }
        });

        return rootView;
    }

    /**
     * Applies white bold 20sp text, small padding and the nemr background, and returns the same
     * button so a new Button can be styled inline.
     */
    static Button styleButton(Button button){
        button.setTextColor(Color.WHITE);
        button.setTypeface(null, Typeface.BOLD);
        button.setTextSize(20);
        button.setPadding(5, 5, 5, 5);
        button.setBackgroundResource(R.drawable.nemr);
        return button;
    }

    @Override
    public void onDestroy(){
        // Closes the cursor opened in onCreateView; the field is only set there.
        cursor.close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: cleanUp pairs with prepare and pause with resume, each called before
        // the superclass method.
        FileCleaner.cleanUp(context);
        ActivityTracker.pause(context);
        super.onPause();
    }

    @Override
    public void onResume() {
        FileCleaner.prepare(context);
        ActivityTracker.resume(context);
        super.onResume();
    }
}
