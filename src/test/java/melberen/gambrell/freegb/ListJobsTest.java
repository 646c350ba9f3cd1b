package melberen.gambrell.freegb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

	private ItemDatabase db;
	private Activity activity;

	@Before
	public void start() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		FontCursorHolder.reloadFont(RuntimeEnvironment.getApplication());
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("Colors", 0).edit().putString("mainbc", "32").commit();
		app.getSharedPreferences("C", 0).edit().putString("Cu", "US").commit();
		db = ItemDatabase.getInstance(app).open();
		db.insertItem("News", "label", "label", null, "allDonkeys", "allDonkeys", null, "group",
				null, null, null, null, null, null, null, null, "0", null, null, null, null, null);
		db.insertItem("Example", "http://example.com", "a", null, "allDonkeys", "allDonkeys", null, null, "child", null, null, null,
				null, null, null, null, null, null, null, null, null, null);
		activity = AppStart.launch();
	}

	@After
	public void close() {
		ItemDatabase.getInstance(activity).open().closeInstance();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void menu(int... ids) {
		View root = GVSx.rootView;
		root.findViewById(R.id.fab).performClick();
		idle();
		for (int id : ids) {
			root.findViewById(id).performClick();
			idle();
		}
	}

	@Test
	public void probe() {
		int[][] paths = {{R.id.colorsview}, {R.id.displayview}, {R.id.advancedview}, {R.id.helpview}, {R.id.editview},
			{R.id.addview, R.id.addlabelview}, {R.id.addview, R.id.addappview}, {R.id.addview, R.id.addbookview},
			{R.id.sortview, R.id.labelsortview}, {R.id.sortview, R.id.multisortview}, {R.id.sortview, R.id.singlesortview}};
		for (int[] p : paths) {
			try {
				FR.showScreen(2); idle();
				menu(p);
				System.out.println("PROBE " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(p[p.length-1]) + " -> " + FR.getCurrentScreen());
			} catch (Throwable t) {
				System.out.println("PROBE " + p[p.length-1] + " FAIL " + t);
				t.printStackTrace(System.out);
			}
		}
	}
}
