package melberen.gambrell.freegb;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * The RemoteViewsService behind PW's list (listViewWidget): it hands out a WidgetListFactory for
 * the intent that PW.onUpdate passes to setRemoteAdapter.
 */
public class PS extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new WidgetListFactory(getApplicationContext(), intent);
	}
}
