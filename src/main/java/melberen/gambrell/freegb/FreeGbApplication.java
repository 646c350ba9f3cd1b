/*
 * Application subclass whose onCreate only chains up; getKey returns a constant.
 */
package melberen.gambrell.freegb;

import android.app.Application;

public class FreeGbApplication extends Application {

static String getKey() { return "a"; }

@Override
public void onCreate() {
    super.onCreate();
    getApplicationContext();
}

}
