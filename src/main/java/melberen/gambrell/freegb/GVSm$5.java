package melberen.gambrell.freegb;

import android.app.Activity;
import android.view.View;

/**
 * Mode 1 findSelected button: runs SaveChangesTask.
 */
class GVSm$5 implements View.OnClickListener {
    final GVSm owner;

    GVSm$5(GVSm fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        (new SaveChangesTask(owner, (Activity) GVSm.context)).execute();
    }
}
