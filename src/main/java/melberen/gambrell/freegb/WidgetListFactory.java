/*
 * Supplies the rows of a home-screen collection widget from the item store, and on each data
 * refresh scrolls the widget as a command in the "W" preferences directs. onCreate reads every
 * item ordered by position into the static itemNames list and records the positions of "label"
 * rows in positions. getViewAt builds a heading row or an icon row for a list index from a fresh
 * cursor. onDataSetChanged reads command "W": "R" rebuilds the lists, "DU" and "DD" scroll to the
 * top or bottom, and "SD" and "SU" step to the next or previous label, with the current label
 * index kept as "Wh".
 */
package melberen.gambrell.freegb;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Base64;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;

class WidgetListFactory implements RemoteViewsService.RemoteViewsFactory {

    private int widgetId;
    private Context context;

    /**
     * These lists are static, so every factory in the process shares them. itemNames holds one
     * TextItem per row, indexed by list position.
     */
    private static ArrayList itemNames = new ArrayList();
    private static ArrayList headerItems = new ArrayList();
    private static ArrayList viewedPositions = new ArrayList();

    /**
     * The highest position at the last onCreate, used as the bottom scroll target.
     */
    private int count;
    private static ItemDatabase database;
    /**
     * Positions of "label" rows as strings, in cursor order; the step commands index into it by
     * label number.
     */
    private ArrayList positions = new ArrayList();
    private AppWidgetManager widgetManager = null;
    RemoteViews views;
    int prevIndex;
    int nextIndex;
    Bitmap iconBitmap;
    int position;

    private Cursor cursor = null;
    private Bitmap defaultIcon;
    private Drawable defaultDrawable;
    Bitmap thumbnail;

    public WidgetListFactory(Context context, Intent intent) {
        thumbnail = null;
        iconBitmap = null;
        position = positions.size();
        this.context = context;
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public int getCount() {
        // database is set in onCreate. Calling this before onCreate throws NullPointerException.
        // Positions start at 0, so the row count is the highest position plus one.
        return WidgetListFactory.database.getMaxPosition() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Clears the record of built rows as a side effect, so any position can be built again
        // after this call. The id returned is the position itself.
        viewedPositions.clear();
        return position;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // each position is built once until getItemId clears the list
        if (viewedPositions != null && !viewedPositions.contains(position)) {
            Integer pos = position;
            viewedPositions.add(pos);
        } else {
            return null;
        }

        RemoteViews rv = null;

        if (position > getCount()) {
            return null;
        }

        views = null;
        // A new cursor is queried for every row and closed on both branches once the needed
        // columns are read.
        Cursor c = database.getAllByPosition();
        c.moveToPosition(position);

        // A row whose item_http is "label" uses list_row2 with text only and no click. Every other
        // row uses list_row with an icon and a click intent.
        String type = c.getString(c.getColumnIndex("item_http"));

        if (type.equals("label")) {
            c.close();

            views = new RemoteViews(context.getPackageName(), R.layout.list_row2);
            // The text comes from itemNames, which onCreate fills in the same order, so the list
            // index must match the cursor row.
            Object item = itemNames.get(position);
            TextItem heading = (TextItem) item;
            views.setTextViewText(R.id.heading, heading.text);

        } else {
            String icon = c.getString(c.getColumnIndex("item_iname"));

            c.close();
            thumbnail = null;
            iconBitmap = null;
            // A non-label row with no icon makes the decode below throw, so it gets the default icon.
            try {
                byte[] decodedString = Base64.decode(icon, Base64.DEFAULT);
                iconBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                int width = iconBitmap.getWidth();
                int height = iconBitmap.getHeight();
                Matrix matrix = new Matrix();
                // Icons are stretched to 100 by 100 regardless of aspect ratio; a 200x50 image
                // gets scale factors 0.5 and 2.0.
                int newHeight = 100;
                int newWidth = 100;
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap scaledBitmap = Bitmap.createBitmap(iconBitmap, 0, 0, width, height, matrix, false);
                thumbnail = scaledBitmap;

            } catch (Exception ex) {
                // defaultIcon is built in onCreate from drawable s, so onCreate must run before
                // any fallback.
                int width = defaultIcon.getWidth();
                int height = defaultIcon.getHeight();
                Matrix matrix = new Matrix();
                int newHeight = 100;
                int newWidth = 100;
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap scaledBitmap = Bitmap.createBitmap(defaultIcon, 0, 0, width, height, matrix, false);
                thumbnail = scaledBitmap;
            }

            views = new RemoteViews(context.getPackageName(), R.layout.list_row);
            Object item = itemNames.get(position);
            TextItem heading = (TextItem) item;
            views.setTextViewText(R.id.heading, heading.text);
            views.setImageViewBitmap(R.id.imageView, thumbnail);
            // The fill-in intent carries the row's position under PW.EXTRA_ITEM and is merged with
            // the widget's template intent when view a is clicked.
            Bundle extras = new Bundle();
            extras.putInt(PW.EXTRA_ITEM, position);
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            views.setOnClickFillInIntent(R.id.a, fillInIntent);
        }

        rv = views;
        return rv;
    }

    @Override
    public int getViewTypeCount() {
        // One type for label rows (list_row2) and one for item rows (list_row).
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onCreate() {

        // Runs again from onDataSetChanged on "R", so the old cursor is closed and the lists are
        // cleared before refilling.
        database = DatabaseFactory.getDatabase(database, context);
        count = database.getMaxPosition();
        defaultDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.s, null);
        defaultIcon = BitmapHelper2.toBitmap(defaultDrawable);

        if (cursor != null) {
            cursor.close();
            cursor = null;
        }

        if (viewedPositions != null) {
            viewedPositions.clear();
        }

        // This cursor stays open as a field until the next rebuild or onDestroy.
        cursor = database.getAllByPosition();

        if (positions.size() > 0) {
            positions.clear();
        }

        if (itemNames.size() > 0) {
            itemNames.clear();
        }

        // A fresh cursor starts before the first row, so moveToNext visits each row.
        while (cursor.moveToNext()) {

            String name = cursor.getString(cursor.getColumnIndex("item_name"));
            String http = cursor.getString(cursor.getColumnIndex("item_http"));
            String position = cursor.getString(cursor.getColumnIndex("item_position"));
            // item_position must parse as an int, or onCreate throws NumberFormatException.
            int posA = Integer.parseInt(position);

            TextItem text = new TextItem(name);
            PositionItem posB = new PositionItem(posA);

            // Label positions are recorded in cursor order, so their index is the label number
            // that "Wh" refers to.
            if (http.equals("label")) {
                positions.add(position);
                posB.position = posA;
                headerItems.add(posB);
            }
            text.text = name;
            itemNames.add(text);
        }
    }

    @Override
    public void onDataSetChanged() {
        widgetManager = AppWidgetManager.getInstance(context);
        widgetManager.getAppWidgetOptions(0);

        SharedPreferences prefs = context.getSharedPreferences("W", Context.MODE_PRIVATE);
        // The default "1" means no command; only the exact strings below do anything.
        String whichWay = prefs.getString("W", "1");
        if (whichWay.equals("R")) {
            onCreate();
        }

        if (whichWay.equals("DU")) {
            SharedPreferences prefs4 = context.getSharedPreferences("W", Context.MODE_PRIVATE);
            // AWI holds the id of the widget to update, 0 if never stored.
            int wid = prefs4.getInt("AWI", 0);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            views.setScrollPosition(R.id.listViewWidget, 0);
            AppWidgetManager.getInstance(context).updateAppWidget(wid, views);
            SharedPreferences prefs1 = context.getSharedPreferences("W", Context.MODE_PRIVATE);
            int value = 0;
            prefs1.edit().putInt("Wh", value).commit();
        }

        // Scrolls to count and sets Wh to the index of the last label, which is -1 when there are
        // no labels.
        if (whichWay.equals("DD")) {
            SharedPreferences prefs4 = context.getSharedPreferences("W", Context.MODE_PRIVATE);
            int wid = prefs4.getInt("AWI", 0);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            views.setScrollPosition(R.id.listViewWidget, count);
            AppWidgetManager.getInstance(context).updateAppWidget(wid, views);

            int value = positions.size();
            value--;
            position = value;
            SharedPreferences prefs1 = context.getSharedPreferences("W", Context.MODE_PRIVATE);
            prefs1.edit().putInt("Wh", value).commit();
        }

        // Uses Wh+1 only if it is a valid label index. Example: labels at 0, 7 and 15 with Wh 1
        // give index 2, a scroll to 15, and Wh 2.
        if (whichWay.equals("SD")) {
            SharedPreferences prefs33 = context.getSharedPreferences("W", Context.MODE_PRIVATE);
            nextIndex = prefs33.getInt("Wh", 0);
            nextIndex++;

            int count = positions.size();
            if (nextIndex < count) {

                Object item = positions.get(nextIndex);
                String posItem = (String) item;
                int posIntA = Integer.parseInt(posItem);

                SharedPreferences prefs4 = context.getSharedPreferences("W", Context.MODE_PRIVATE);
                int wid = prefs4.getInt("AWI", 0);

                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                views.setScrollPosition(R.id.listViewWidget, posIntA);

                AppWidgetManager.getInstance(context).updateAppWidget(wid, views);

                SharedPreferences prefs1 = context.getSharedPreferences("W", Context.MODE_PRIVATE);
                prefs1.edit().putInt("Wh", nextIndex).commit();
            }
        }

        // Finds the label at Wh-1 and scrolls one row above it. Example: labels at 0, 7 and 15
        // with Wh 2 give index 1, position 7, a scroll to 6, and Wh 1.
        if (whichWay.equals("SU")) {
            SharedPreferences prefs34 = context.getSharedPreferences("W", Context.MODE_PRIVATE);
            int position34 = prefs34.getInt("Wh", 0);
            position34--;

            if (position34 >= 0) {
                Object item = positions.get(position34);
                String posItem = (String) item;
                int posIntA = Integer.parseInt(posItem);

                prevIndex = posIntA;
                prevIndex--;

                SharedPreferences prefs4 = context.getSharedPreferences("W", Context.MODE_PRIVATE);
                int wid = prefs4.getInt("AWI", 0);

                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                views.setScrollPosition(R.id.listViewWidget, prevIndex);

                AppWidgetManager.getInstance(context).updateAppWidget(wid, views);

                SharedPreferences prefs1 = context.getSharedPreferences("W", Context.MODE_PRIVATE);
                prefs1.edit().putInt("Wh", position34).commit();
            }
        }

        // Resetting to "1" makes each scroll command act once. "R" is left in place, so later
        // refreshes keep rebuilding.
        if (!whichWay.equals("R")) {
            SharedPreferences prefs1 = context.getSharedPreferences("W", Context.MODE_PRIVATE);
            String value = "1";
            prefs1.edit().putString("W", value).commit();
        }
    }

    @Override
    public void onDestroy() {
        // cursor is opened in onCreate, which must have run first.
        cursor.close();
        itemNames.clear();
        positions.clear();

    }

}
