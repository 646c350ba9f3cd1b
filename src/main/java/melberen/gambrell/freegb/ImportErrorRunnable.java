/*
 * Posted to the UI thread by ImportThread after a read error; it shows an error toast, then calls
 * applyFontMode2 with the fragment's context.
 */
package melberen.gambrell.freegb;

class ImportErrorRunnable implements Runnable {
	  
	final ImportThread importThread;

    ImportErrorRunnable(ImportThread importThread) {
        this.importThread = importThread;
    }	  
	  
	public void run() {
		ToastHelper.showLongToast(BookmarkImportFragment2.appContext, "Error Reading File");
		ScreenNavigator.applyFontMode2(BookmarkImportFragment2.appContext);
	}
}
