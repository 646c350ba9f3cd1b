/*
 * Loader whose background load returns the cursor shared through FontCursorHolder, using the
 * application context. Because appContext is static, each new loader replaces the context for all
 * of them.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

class FontCursorLoader extends CursorLoader {

    private static Context appContext = null;

    FontCursorLoader(Context context) {
        super(context);
        appContext = context;
    }

    @Override
    public Cursor loadInBackground() {
        return FontCursorHolder.loadCursor(appContext.getApplicationContext());
    }
}
