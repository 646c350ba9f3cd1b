package melberen.gambrell.freegb;

import android.database.Cursor;
import android.view.View;

/**
 * Records the top pixel of each extra1 item's grid child in cursor order, using item_position as
 * the child index. atTop is set false when the first such item is not at position 0, and is never
 * set back here.
 */
class GVSm$10 implements Runnable {
    @Override
    public void run() { //also save top of 0 item to know if grid is scrollable
        Cursor cursor = null;
        try{
            if(GVSm.usePrimaryDb){
                cursor = GVSm.primaryDb.queryWithExtra1();
            }
            else {
                cursor = GVSm.secondaryDb.getItemsWithExtra1();
            }


            cursor.moveToFirst();
            GVSm.itemTops = new int[cursor.getCount()];
            boolean initial = true;

            for(int i = 0; i < cursor.getCount(); i++){
                int position = cursor.getInt(cursor.getColumnIndex("item_position"));
                if(initial){
                    if(position != 0){
                        GVSm.atTop = false;
                    }

                    initial = false;
                }

                View view = null;
                if(GVSm.gridView != null){
                    view = GVSm.gridView.getChildAt(position);
                }

                int top = view.getTop();
                GVSm.itemTops[i] = top;

                if(cursor.isLast()){
                    break;
                }
                else{
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        catch(Exception e){
            GVSm.captureItemTops();
        }
        finally{
            if(cursor != null){
                cursor.close();
            }
        }
    }
}
