/*
 * Posted to the UI thread when ImportThread finishes without a read error; it calls applyFontMode2
 * with the fragment's context.
 */
package melberen.gambrell.freegb;

class ImportSuccessRunnable implements Runnable {
	  
	final ImportThread importThread;

    ImportSuccessRunnable(ImportThread importThread) {
        this.importThread = importThread;
    }	  
	  
	public void run() {
		ScreenNavigator.applyFontMode2(BookmarkImportFragment2.appContext);
	}
}
