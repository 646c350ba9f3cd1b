/*
 * An activity with no members; all behavior comes from the base Activity.
 */
package melberen.gambrell.freegb;

import android.app.Activity;

public class SecondaryActivity extends Activity {
}
