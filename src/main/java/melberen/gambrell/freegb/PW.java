/*
 * Drives a home-screen widget that shows a list served by PS, along with refresh, launch and four
 * arrow buttons. Each button is a broadcast back to this provider. For each widget id, onUpdate
 * installs the remote adapter, a row-click template and one PendingIntent per button. onReceive
 * handles those broadcasts: refresh and the arrows store a code in the "W" preferences file, the
 * arrows also store the tapped widget id, and then every instance is told to reload its list. A
 * row tap looks the item up by position and opens it through LinkLauncher, and the launch button
 * starts StartupActivity.
 */
package melberen.gambrell.freegb;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.widget.ListView;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
 
public class PW extends AppWidgetProvider {



    /**
     * Read only as the ListView argument passed to LinkLauncher.openItem in the row-tap branch.
     */
    private ListView listView;
    /**
     * Static, so it outlives the receiver object, which may be new for each broadcast.
     * DatabaseFactory.getDatabase receives the current value, and its result replaces it.
     */
    private static ItemDatabase database;


/**
 * Each action string is used both to build a button intent in onUpdate and to choose the branch in
 * onReceive, so the two uses must stay identical. The codes written to preference W are R for
 * refresh, DU and DD for the double arrows, and SU and SD for the single arrows.
 */
private static String refreshAction="M.REFRESH";
private static String launchAction = "M.LAUNCH";
private static String scrollUpAction = "M.DU";
private static String scrollDownAction = "M.DD";

// The row position that WidgetListFactory puts on each row's fill-in intent.
static final String EXTRA_ITEM = "melberen.gambrell.freegb.PW.EXTRA_ITEM";

private static String singleUpAction= "M.SU";
private static String singleDownAction = "M.SD";




    /**
     * This callback and the two below only call the superclass.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }


    @Override
    public void onDisabled(Context context)
    {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context)
    {
        super.onEnabled(context);
    }

    /**
     * The action checks are separate ifs, not else-ifs, but the action strings all differ, so at
     * most one branch runs per broadcast. super.onReceive always runs last, and it routes the
     * framework's own widget broadcasts, such as updates, to onUpdate and the other callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Every button intent built in onUpdate carries the widget id. If the extra is absent, the
        // value is 0. The arrow branches store it.
        int it2 = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);


        if (intent.getAction().equals(scrollUpAction)) {

            // commit writes synchronously, so both values are stored before the reload request
            // below is sent.
            SharedPreferences settings3 = context.getSharedPreferences("W", 0);
            SharedPreferences.Editor edidor3 = settings3.edit();
            edidor3.putString("W", "DU");
            edidor3.commit();

            SharedPreferences settings6 = context.getSharedPreferences("W", 0);
            SharedPreferences.Editor edidor6 = settings6.edit();
            // The arrows also record the tapped widget's id under "AWI".
            edidor6.putInt("AWI", it2);
            edidor6.commit();

            final Context context2 = context.getApplicationContext();
            AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context2);
            ComponentName cn2 = new ComponentName(context2, PW.class);
            // Reloads the list in every instance of this provider, not only the tapped one, so two
            // widgets on screen both refresh; the tapped id is kept only in AWI.
            appWidgetManager2.notifyAppWidgetViewDataChanged(appWidgetManager2.getAppWidgetIds(cn2), R.id.listViewWidget);
        }


        if (intent.getAction().equals(scrollDownAction)) {

            // Same steps as the double-up branch, with code DD.
            SharedPreferences settings3 = context.getSharedPreferences("W", 0);
            SharedPreferences.Editor edidor3 = settings3.edit();
            edidor3.putString("W", "DD");
            edidor3.commit();

            SharedPreferences settings6 = context.getSharedPreferences("W", 0);
            SharedPreferences.Editor edidor6 = settings6.edit();
            edidor6.putInt("AWI", it2);
            edidor6.commit();

            final Context context2 = context.getApplicationContext();
            AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context2);
            ComponentName cn2 = new ComponentName(context2, PW.class);
            appWidgetManager2.notifyAppWidgetViewDataChanged(appWidgetManager2.getAppWidgetIds(cn2), R.id.listViewWidget);
        }



        if (intent.getAction().equals(singleUpAction)) {

            // Unlike the double arrows, both keys go through one editor and one commit.
            SharedPreferences settings3 = context.getSharedPreferences("W", 0);
            SharedPreferences.Editor edidor3 = settings3.edit();
            edidor3.putString("W","SU");
            edidor3.putInt("AWI", it2);
            edidor3.commit();

            final Context context2 = context.getApplicationContext();
            AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context2);
            ComponentName cn2 = new ComponentName(context2, PW.class);
            appWidgetManager2.notifyAppWidgetViewDataChanged(appWidgetManager2.getAppWidgetIds(cn2), R.id.listViewWidget);
        }


        if (intent.getAction().equals(singleDownAction)) {

            SharedPreferences settings3 = context.getSharedPreferences("W", 0);
            SharedPreferences.Editor edidor3 = settings3.edit();
            edidor3.putString("W","SD");
            edidor3.putInt("AWI", it2);
            edidor3.commit();

            final Context context2 = context.getApplicationContext();
            AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context2);
            ComponentName cn2 = new ComponentName(context2, PW.class);
            appWidgetManager2.notifyAppWidgetViewDataChanged(appWidgetManager2.getAppWidgetIds(cn2), R.id.listViewWidget);
        }



        if (intent.getAction().equals(launchAction)) {
            Intent launchIntent = new Intent(context, StartupActivity.class);
            // A broadcast receiver has no activity task of its own, so starting an activity from
            // it needs FLAG_ACTIVITY_NEW_TASK.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }



        if (intent.getAction().equals(refreshAction)) {
            // Refresh stores R but leaves AWI untouched, so AWI still holds the id from the last
            // arrow tap.
            SharedPreferences settings3 = context.getSharedPreferences("W", 0);
            SharedPreferences.Editor edidor3 = settings3.edit();
            edidor3.putString("W","R");
            edidor3.commit();


            final Context context2 = context.getApplicationContext();
            AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context2);
            ComponentName cn2 = new ComponentName(context2, PW.class);

            int[] appWidgetIds2 = appWidgetManager2.getAppWidgetIds(cn2);
            // One toast per tap, shown before the reload request goes to every instance.
            ToastHelper.showShortToast(context, " Updating Widget");
            appWidgetManager2.notifyAppWidgetViewDataChanged(appWidgetIds2, R.id.listViewWidget);
        }




        // Row taps arrive with the action set on the template in onUpdate, and the extra key
        // spelled out here equals EXTRA_ITEM. A missing position falls back to 0.
        if (intent.getAction().equals("melberen.gambrell.freegb.PW.TOAST_ACTION")) {
            int position2 = intent.getIntExtra("melberen.gambrell.freegb.PW.EXTRA_ITEM", 0);

            database = DatabaseFactory.getDatabase(database, context);
                ListView lView2 = this.listView;
                String iH2;
                long testit;

                // The position is resolved through the database. When a row exists, its _ID column
                // is parsed as a long and its item_http column is read as the link.
                Cursor itemCursor2 = database.getItemByPosition(position2);
                if (itemCursor2.moveToFirst()) {
                    String name4 = itemCursor2.getString(itemCursor2.getColumnIndex(BaseColumns._ID));
                    iH2 = itemCursor2.getString(itemCursor2.getColumnIndex("item_http"));
                    testit = Long.parseLong(name4);
                    // Both values are already copied into locals, so the cursor can be closed
                    // before the item is opened.
                    itemCursor2.close();


                    LinkLauncher.openItem(null, lView2, testit, context, database, null, true, iH2);
            } else {
                // There is no row at that position, so the cursor is closed and nothing is opened.
                itemCursor2.close();
            }

        }

        super.onReceive(context, intent);
    }


    /**
     * Builds a fresh RemoteViews for each widget id and pushes it with updateAppWidget. Every
     * button and the row template are reinstalled on each update, each carrying the widget id as
     * an extra.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {
            Bundle options = appWidgetManager.getAppWidgetOptions(0);
            if (null != options) {
                onAppWidgetOptionsChanged(context, appWidgetManager, 0, options);
            }

            // Specify the service to provide data for the collection widget.  Note that we need to
            // embed the appWidgetId via the data otherwise it will be ignored.
            Intent intent = new Intent(context, PS.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Intents count as distinct when their data differs, but extras do not count. Setting
            // the data to the intent's own URI form, which contains the id, keeps widget 12 and
            // widget 15, for example, from being treated as the same service intent.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            final RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

            rv.setRemoteAdapter(appWidgetIds[i], R.id.listViewWidget, intent);

            // empty_view replaces the list whenever the adapter reports no rows.
            rv.setEmptyView(R.id.listViewWidget, R.id.empty_view);

            // Bind a click listener template for the contents of the list item

            final Intent onItemClick = new Intent(context, PW.class);
            // Must match the action string that onReceive tests for row taps.
            onItemClick.setAction("melberen.gambrell.freegb.PW.TOAST_ACTION");
            onItemClick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            // Extras are not part of PendingIntent identity. With the same action and request
            // code, every widget shares this template, and FLAG_UPDATE_CURRENT replaces its extras
            // with the latest widget id. From API 31 every PendingIntent states its mutability; the
            // template must stay mutable so each row can fill in EXTRA_ITEM.
            final PendingIntent onClickPendingIntent = PendingIntent.getBroadcast(context, 0, onItemClick, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            rv.setPendingIntentTemplate(R.id.listViewWidget, onClickPendingIntent);


            final Intent onItemClick2 = new Intent(context, PW.class);
            onItemClick2.setAction(refreshAction);
            onItemClick2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            onItemClick2.setData(Uri.parse(onItemClick2.toUri(Intent.URI_INTENT_SCHEME)));
            // Request codes 0 to 6 are one per button. Each button intent's data embeds the widget
            // id, so FLAG_CANCEL_CURRENT only cancels the same widget's earlier PendingIntent and
            // issues a new one holding this widget's id.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, onItemClick2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            rv.setOnClickPendingIntent(R.id.refreshb, pendingIntent);

            final Intent onItemClick3 = new Intent(context, PW.class);
            onItemClick3.setAction(launchAction);
            onItemClick3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            onItemClick3.setData(Uri.parse(onItemClick3.toUri(Intent.URI_INTENT_SCHEME)));
            final PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, 2, onItemClick3, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            rv.setOnClickPendingIntent(R.id.wlaunch, pendingIntent3);


            final Intent scrollupintent = new Intent(context, PW.class);
            scrollupintent.setAction(scrollUpAction);
            scrollupintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            scrollupintent.setData(Uri.parse(scrollupintent.toUri(Intent.URI_INTENT_SCHEME)));
            final PendingIntent pendingScrollUp = PendingIntent.getBroadcast(context, 3, scrollupintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            rv.setOnClickPendingIntent(R.id.double_arrow_up, pendingScrollUp);


            final Intent scrolldownintent = new Intent(context, PW.class);
            scrolldownintent.setAction(scrollDownAction);
            scrolldownintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            scrolldownintent.setData(Uri.parse(scrolldownintent.toUri(Intent.URI_INTENT_SCHEME)));
            final PendingIntent pendingScrollDown = PendingIntent.getBroadcast(context, 4, scrolldownintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            rv.setOnClickPendingIntent(R.id.double_arrow_dn, pendingScrollDown);


            final Intent singleupintent = new Intent(context, PW.class);
            singleupintent.setAction(singleUpAction);
            singleupintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            singleupintent.setData(Uri.parse(singleupintent.toUri(Intent.URI_INTENT_SCHEME)));
            final PendingIntent pendingSingleUp = PendingIntent.getBroadcast(context, 5, singleupintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            rv.setOnClickPendingIntent(R.id.single_arrow_up, pendingSingleUp);

            final Intent singledownintent = new Intent(context, PW.class);
            singledownintent.setAction(singleDownAction);
            singledownintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            singledownintent.setData(Uri.parse(singledownintent.toUri(Intent.URI_INTENT_SCHEME)));
            final PendingIntent pendingSingleDown = PendingIntent.getBroadcast(context, 6, singledownintent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            rv.setOnClickPendingIntent(R.id.single_arrow_dn, pendingSingleDown);

            // Replaces the whole widget layout for this id; none of the intents built above reach
            // the home screen until this call.
            appWidgetManager.updateAppWidget(appWidgetIds[i], rv);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }


}
