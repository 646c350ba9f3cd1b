package melberen.gambrell.freegb;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Mode 2 button. Collects ids of rows whose extra15 is "c", scanning last to first, so both lists
 * are in reverse cursor order.
 */
class GVSm$6 implements View.OnClickListener {
    final GVSm owner;

    GVSm$6(GVSm fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        Cursor cursor;
        ArrayList<Integer> fileArray = new ArrayList<Integer>();
        ArrayList<String> idArray = new ArrayList<String>();

        if(GVSm.usePrimaryDb){
            cursor = GVSm.primaryDb.getAllByPosition();
        }
        else{
            cursor = GVSm.secondaryDb.getAllItems();
        }

        cursor.moveToLast();
        while (!cursor.isBeforeFirst()) {
            String extra = cursor.getString(cursor.getColumnIndex("item_extra15"));
            if (extra != null && extra.equals("c")) {
                String id = String.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
                idArray.add(id);
                // Ids above int range make Integer.valueOf throw NumberFormatException.
                int file = Integer.valueOf(id);
                fileArray.add(file);
            }
            cursor.moveToPrevious();
        }
        cursor.close();

        //Reset

        if(GVSm.usePrimaryDb){
            // Flags are reset before the size check, so selections are cleared even when none were
            // chosen.
            GVSm.primaryDb.setAllExtra15D();
        }
        else{
            GVSm.secondaryDb.markAllExtra15D();
        }

        //Navigate
        if (fileArray.size() > 0) {
            Bundle banks = new Bundle();
            banks.putStringArrayList("AAB", idArray);

            Bundle bufferBundle = new Bundle();
            bufferBundle.putIntegerArrayList("AAA", fileArray);
            // "AAA" holds the ids as ints and "AAB" the same ids as strings.
            FR.setBundles(bufferBundle, banks);
            ScreenNavigator.openScreen31();

        }
        else{
            ToastHelper.showLongToast(GVSm.context, "No Items Selected");
        }
    }
}
