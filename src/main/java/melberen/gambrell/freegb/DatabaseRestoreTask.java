/*
 * Renumbers the positions of items in the active item store on a background thread, guided by the
 * list of pages in the secondary store, then clears a pending flag and opens a screen chosen by
 * owner.currentUrl. onPreExecute shows the progress dialog, doInBackground runs
 * restoreInBackground, and onPostExecute runs finishRestore on the main thread. Sh.fontFlag is
 * read again at each step to choose which store is queried and written. The cursors live in fields
 * of the shared owner, so the closing block can reach every one of them. The renumbering only runs
 * when "RE" in the "Colors" preferences is not "s", and finishRestore sets it back to "s".
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

class DatabaseRestoreTask extends AsyncTask<Void, String, String> {

    /**
     * Shared object whose fields hold the context, the stores, the cursors and the running
     * position counter used by every step.
     */
    final Sh owner;
    ProgressDialog progressDialog;

    public DatabaseRestoreTask(Sh owner, Context context) {
        super();
        this.owner = owner;
        // Created here but shown only in onPreExecute.
        this.progressDialog = DialogFactory.createProgressDialog(context);
    }

    /**
     * Dialog text must be changed on the UI thread, so the background loop posts this runnable
     * instead of calling showProgress itself.
     */
    private Runnable progressUpdater = new Runnable() {
        public void run() {
            DialogFactory.showProgress(progressDialog, owner.context, "Refactoring Database", "3/3 Saving Changes.. ");
        }
    };

    /**
     * Gives consecutive numbers, starting at owner.position, to the cursor's rows from the first
     * one. It stops at the end or at the first row whose item_http equals owner.labelKey. Each
     * number reaches updateItem as a string through Sh.sourceName. owner.position is left one past
     * the last number used, and the page loop continues from there. Example: with position 0 and
     * rows A, B and then a label row, A gets "0", B gets "1", and position ends at 2.
     */
    private void copyItems(Cursor cursor) {
        cursor.moveToFirst();
        String labelKey = owner.labelKey;
        while (!cursor.isAfterLast() && !cursor.getString(cursor.getColumnIndexOrThrow("item_http")).equals(labelKey)) {
            String itemId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            // _id must parse as a long, or NumberFormatException ends the task.
            long itemID = Long.parseLong(itemId);

            Sh.sourceName = String.valueOf(owner.position);
            if (Sh.fontFlag) {
                owner.bookmarkStore.updateItem(itemID, null, null, null, null,
                        null, null, null, null, null, null, null,
                        null, null, null, null, null, null,
                        null, null, Sh.sourceName, null, null);
            } else {
                Sh.itemStore.updateItem(itemID, null, null, null, null,
                        null, null, null, null, null, null, null,
                        null, null, null, null, null, null,
                        null, null, Sh.sourceName, null, null);
            }

            owner.position++;
            cursor.moveToNext();
        }
    }

    protected String restoreInBackground(Void... params) {
        SharedPreferences colorPrefs = owner.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        String restorePref = colorPrefs.getString("RE", "s");
        // The default "s" means nothing is pending, so the renumbering is skipped and only the
        // cursor cleanup and font reload below run.
        if (!restorePref.equals("s")) {
            // Numbering restarts at 0 on every run.
            owner.position = 0;
            if (Sh.fontFlag) {
                owner.bookmarkStore = DatabaseFactory.getDatabase(owner.bookmarkStore, owner.context);
            } else {
                Sh.itemStore = DatabaseFactory.getDatabase(Sh.itemStore, owner.context);
            }

            owner.youtubeStore = SecondaryItemDatabase.getInstance(owner.context);
            owner.youtubeStore.open();

            if (Sh.fontFlag) {
                owner.linkCursor = owner.bookmarkStore.getAllByPosition();
                owner.searchCursor = owner.bookmarkStore.queryWithExtra1();
            } else {
                owner.linkCursor = Sh.itemStore.getAllItems();
                owner.searchCursor = Sh.itemStore.getItemsWithExtra1();
            }
            owner.pageCursor = owner.youtubeStore.getAllItems();
            // count is the number of pages. The progress maximum is count times 2 times 2, so 5
            // pages give 20.
            owner.count = owner.pageCursor.getCount();

            int divider = 2;
            int progressTotal = owner.count + owner.count;
            progressTotal *= divider;
            progressDialog.setMax(progressTotal);
            int progress = 0;

            copyItems(owner.linkCursor);
            owner.linkCursor.close();

            // Position -1 is before the first row, so the moveToNext in the loop header visits row
            // 0.
            owner.pageCursor.moveToPosition(-1);

            // For each page, finds the extra1 item with the same item_name and takes its
            // item_position as the start of a range. The range ends one before the next extra1
            // item's position, or at the store's highest position when the match is the last item.
            // Every item in that range is then renumbered in order. Example: a match at 10 and a
            // next item at 15 give items 10 through 14 the next five numbers.
            while (owner.pageCursor.moveToNext()) {
                // The extra1 query is reopened for every page because the search and the
                // moveToNext below leave the previous cursor at an arbitrary row. The old cursor
                // is closed first.
                if (owner.favoriteCursor != null) {
                    owner.favoriteCursor.close();
                }
                if (Sh.fontFlag) {
                    owner.favoriteCursor = owner.bookmarkStore.queryWithExtra1();
                } else {
                    owner.favoriteCursor = Sh.itemStore.getItemsWithExtra1();
                }

                String pgName = owner.pageCursor.getString(owner.pageCursor.getColumnIndexOrThrow("item_name"));
                owner.favoriteCursor.moveToPosition(-1);

                // Linear search; on a match, break leaves the cursor on the matching row.
                while (owner.favoriteCursor.moveToNext()) {
                    if (pgName.equals(owner.favoriteCursor.getString(owner.favoriteCursor.getColumnIndexOrThrow("item_name")))) {
                        break;
                    }
                }

                String startPosition = owner.favoriteCursor.getString(owner.favoriteCursor.getColumnIndexOrThrow("item_position"));
                String endPosition;
                // isLast is checked before moving on, so a last match extends its range to the
                // store's maximum position.
                if (owner.favoriteCursor.isLast()) {
                    if (Sh.fontFlag) {
                        endPosition = String.valueOf(owner.bookmarkStore.getMaxPosition());
                    } else {
                        endPosition = String.valueOf(Sh.itemStore.getMaxPosition());
                    }
                } else {
                    owner.favoriteCursor.moveToNext();
                    endPosition = String.valueOf(owner.favoriteCursor.getInt(owner.favoriteCursor.getColumnIndexOrThrow("item_position")) - 1);
                }

                // The range cursor from the previous page is closed before it is replaced.
                if (owner.historyCursor != null) {
                    owner.historyCursor.close();
                }
                if (Sh.fontFlag) {
                    owner.historyCursor = owner.bookmarkStore.queryPositionRangeOrdered(startPosition, endPosition);
                } else {
                    owner.historyCursor = Sh.itemStore.getItemsInPositionRange(startPosition, endPosition);
                }

                owner.historyCursor.moveToPosition(-1);
                while (owner.historyCursor.moveToNext()) {
                    String itemId = owner.historyCursor.getString(owner.historyCursor.getColumnIndexOrThrow("_id"));
                    long itemID = Long.parseLong(itemId);

                    Sh.sourceName = String.valueOf(owner.position);
                    // The bar is set before progress is incremented, so it shows how many rows
                    // were finished before this one.
                    progressDialog.setProgress(progress);

                    // The final-stage message is posted only when progress equals progressTotal
                    // exactly. The cast requires owner.context to be an Activity, or it throws
                    // ClassCastException.
                    if (progress == progressTotal) {
                        Activity activity = (Activity) owner.context;
                        activity.runOnUiThread(progressUpdater);
                    }
                    progress++;
                    if (Sh.fontFlag) {
                        owner.bookmarkStore.updateItem(itemID, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, Sh.sourceName, null, null);
                    } else {
                        Sh.itemStore.updateItem(itemID, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, Sh.sourceName, null, null);
                    }
                    owner.position++;
                }
            }

            if (Sh.fontFlag) {
                // The new numbers move from item_extra13 into item_position, and item_extra13 is
                // then set back from item_extra14.
                owner.selectedName = owner.bookmarkStore.copyExtra13ToPosition();
                owner.selectedSource = owner.bookmarkStore.copyExtra14ToExtra13();
            } else {
                owner.selectedName = Sh.itemStore.movePositionFromExtra13();
                owner.selectedSource = Sh.itemStore.copyExtra14ToExtra13();
            }
        }
        // These cursors are closed whether or not the renumbering ran. The null checks cover
        // fields that were never assigned.
        if (owner.pageCursor != null) {
            owner.pageCursor.close();
        }
        if (owner.searchCursor != null) {
            owner.searchCursor.close();
        }
        if (owner.favoriteCursor != null) {
            owner.favoriteCursor.close();
        }
        if (owner.historyCursor != null) {
            owner.historyCursor.close();
        }

        // The cached font cursor is requeried so its readers see the new order.
        FontCursorHolder.reloadFont(owner.context);
        return "task complete";
    }

    /**
     * Runs on the main thread. commit() writes synchronously, so "RE" is stored as "s" before
     * navigation starts and a new task will not renumber again.
     */
    protected void finishRestore(String result) {
        SharedPreferences prefs = owner.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("RE", "s");
        editor.commit();

        SharedPreferences prefs2 = owner.context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        String whichScreen = prefs2.getString("aS", "A");
        // "A" is also the default when "aS" was never stored.
        if (whichScreen.equals("A")) {
            SharedPreferences prefs7 = owner.context.getSharedPreferences("y", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor67 = prefs7.edit();
            editor67.putString("d99", "3");
            editor67.commit();
        }

        Log.v("", "sh object3 == " + owner.currentUrl);
        // A code with no case, like "ED" and "FB", reaches applyFontMode2. A null currentUrl makes
        // the String switch throw NullPointerException.
        switch (owner.currentUrl) {
            case "AB" :
                ScreenNavigator.openScreen37();
                break;
            case "CC" :
                ScreenNavigator.resetFontMode(owner.context);
                break;
            case "AD" :
                ScreenNavigator.openMainScreen(owner.context);
                break;
            case "ED" :
                ScreenNavigator.applyFontMode2(owner.context);
                break;
            case "UA" :
                ScreenNavigator.openScreen32();
                break;
            case "AL" :
                ScreenNavigator.openScreen35();
                break;
            case "AA" :
                ScreenNavigator.openScreen36();
                break;
            case "Hfartrol" :
                ScreenNavigator.openNamedScreen30(FR.getCurrentScreen());
                break;
            case "RE" :
                ScreenNavigator.openScreenByCount(owner.context);
                break;
            case "FB" :
                ScreenNavigator.applyFontMode2(owner.context);
                break;
            default:
                ScreenNavigator.applyFontMode2(owner.context);
                break;
        }

        // The checks let this run even if the dialog was never shown or was already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    protected String doInBackground(Void... params) {
        return restoreInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        finishRestore(result);
    }

    @Override
    protected void onPreExecute() {
        // Shows the second of three stages; progressUpdater shows the third.
        DialogFactory.showProgress(progressDialog, owner.context, "Refactoring Database", "2/3 Restoring Database");
    }
}
