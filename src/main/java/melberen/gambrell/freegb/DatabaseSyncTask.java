package melberen.gambrell.freegb;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;

class DatabaseSyncTask extends AsyncTask<Void, Void, String> {

    final BookmarkListFragment manager;
    private ProgressDialog progressDialog;

    public DatabaseSyncTask(BookmarkListFragment manager, BookmarkListFragment bookmarkListFragment) {
        super();

        this.manager = manager;
        this.progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(manager.context, R.style.AppCompatAlertDialogStyle));
    }

    protected String syncItems(Void... arg0){
        SharedPreferences settings = this.manager.context.getSharedPreferences("namNum", Context.MODE_PRIVATE);
        String animalNum = settings.getString("namNum", "0");

        this.manager.pendingItems = this.manager.listAdapter.items;

        int counter = 0;
        this.progressDialog.setMax(this.manager.pendingItems.size());
        for (int index = 0; index < this.manager.pendingItems.size(); ++index){
            this.progressDialog.setProgress(counter);
            counter++;

            Bookmark reverter = (Bookmark) this.manager.pendingItems.get(index);
            if(reverter.isSelected()){
                String url = reverter.getUrl();
                String name = reverter.getName();
                String hasMultipleRows = null;

                // skip items already stored under the same name or url
                if (this.manager.hasMultipleRows != 0) {
                    String cleanedTitle = name.replaceAll("[-+.^:',]","");
                    Cursor phones;
                    if(BookmarkListFragment.useAltStore)
                        phones = this.manager.primaryStore.queryByName(cleanedTitle);
                    else
                        phones = BookmarkListFragment.altStore.getItemsByName(cleanedTitle);
                    if (phones.moveToFirst()) {
                        if(phones.getCount()!=0) {
                            hasMultipleRows = "HAS";
                        }
                    }
                    phones.close();

                    Cursor phones2;
                    if(BookmarkListFragment.useAltStore)
                        phones2 = this.manager.primaryStore.queryByHttpExact(url);
                    else
                        phones2 = BookmarkListFragment.altStore.getItemsByHttpExact(url);
                    if (phones2.moveToFirst()) {
                        if(phones2.getCount()!=0 && !phones2.equals("label")){
                            hasMultipleRows = "HAS";
                        }
                    }
                    phones2.close();
                }

                if(hasMultipleRows == null) {

                    if(url.equals("label")){
                        if(BookmarkListFragment.useAltStore)
                            this.manager.primaryStore.insertItem(name, url, "b", "a", "allDonkeys", "allDonkeys", null, "group", null, null, null, null, null, null, null, null, animalNum, null, null, null, null, null);
                        else
                            BookmarkListFragment.altStore.insertItem(name, url, "b", "a", "allDonkeys", "allDonkeys", null, "group", null, null, null, null, null, null, null, null, animalNum, null, null,null, null, null);

                        animalNum = String.valueOf(Integer.parseInt(animalNum) + 1);
                    }

                    if(!url.equals("label")){

                        if(BookmarkListFragment.useAltStore)
                            this.manager.primaryStore.insertItem(name, url, "a", "a", "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys", null, null, null, null, null, null, null, null,null, null, null);
                        else
                            BookmarkListFragment.altStore.insertItem(name, url, "a", "a", "allDonkeys", "allDonkeys", null, null, "child", "allDonkeys", "allDonkeys", null, null, null, null, null, null, null, null,null, null, null);
                    }
                }
            }

            SharedPreferences settings2 = this.manager.context.getSharedPreferences("namNum", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = settings2.edit();
            editor2.putString("namNum", animalNum);
            editor2.commit();

            SharedPreferences settings252 = this.manager.context.getSharedPreferences("Su", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor252 = settings252.edit();
            editor252.putString("Su", "l");
            editor252.commit();
        }

        SharedPreferences settings3 = this.manager.context.getSharedPreferences("y", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = settings3.edit();
        editor3.putString("y", "a");
        editor3.commit();

        SharedPreferences settings23 = this.manager.context.getSharedPreferences("y", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor23 = settings23.edit();
        editor23.putString("z", "a");
        editor23.commit();

        return "task complete";
    }

    protected void showSyncResult(String result){

        if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (final Throwable e) {}
        }

        FR.startLoader();

        ScreenNavigator.applyFontMode2(this.manager.context);
    }

    @Override
    protected String doInBackground(Void... params) {
        return syncItems(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showSyncResult(result);
    }

    @Override
    protected void onPreExecute() {
        BookmarkListFragment.pageState = 2;

        DialogFactory.showProgress(this.progressDialog, this.manager.context, "Loading Database", "Wait while updating...");
    }
}
