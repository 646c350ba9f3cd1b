/*
 * Builds the restore menu as a fragment and routes each choice onward. It picks one of two
 * databases from the "FONT" preference "a" and applies the theme. If the "vSP" preference "vSPID"
 * is set, it clears it and jumps straight to named screen 21 with the mode stored earlier in
 * "vSPIDH". The manual and auto buttons open that screen with "M" or "a" when storage permission
 * is recorded; otherwise they store the choice in "vSPIDH" and go through
 * ScreenNavigator.saveVspAndOpen.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ImportDialogFragment extends Fragment {
    /**
     * Chooses which of bookmarkDb and otherDb is opened; the other stays null, and both are passed
     * to the delete dialog.
     */
    boolean useFirstDb;
    ItemDatabase bookmarkDb;
    ItemDatabase2 otherDb;
    Context context;
    private static View dialogView;
    /**
     * Static and rewritten on every onCreateView; the button listeners read it at click time, not
     * when they are attached.
     */
    static boolean storagePermissionGranted = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = FR.getAppContext();
		FR.navigateTo("ID");
		ScreenRouter.setActionBarTitle("Restore", context);
		dialogView = inflater.inflate(R.layout.import_dialog, container, false);
	    String FONT = "FONT";
	    SharedPreferences prefs = context.getSharedPreferences(FONT, 0);
	    // Defaults to true, and so to the first database, when the key has never been written.
	    useFirstDb = prefs.getBoolean("a", true);
	    ThemeApplier.apply(context, useFirstDb, 0);
		if (useFirstDb) {
			bookmarkDb = DatabaseFactory.getDatabase(bookmarkDb, context);

		} else {
			otherDb = DatabaseFactory.getDatabase(otherDb, context);
		}
		SharedPreferences prefs22 = context.getSharedPreferences("vSP", 0);
		Boolean isNamedPending = prefs22.getBoolean("vSPID", false); 
		// The flag is cleared and committed before navigating, so one stored request causes only
		// one redirect.
		if (isNamedPending) {
			SharedPreferences.Editor editor22 = prefs22.edit();
			editor22.putBoolean("vSPID", false);
			Boolean isNamed = prefs22.getBoolean("vSPIDH", true); 
			editor22.commit();
			// A vSPIDH of true, which is also its default, gives "M"; false gives "a".
			String mode = isNamed ? "M" : "a";
			ScreenNavigator.openNamedScreen21(mode);
		}
		TextView text99 = (TextView) dialogView
				.findViewById(R.id.tx);
		text99.setText("RESTORE MANUALLY SAVED BOOKMARKS-\n\nAdds manually saved bookmarks\n\n"
				+ "-does not delete existing bookmarks\n\n-will not add duplicates");		
		TextView text992 = (TextView) dialogView
				.findViewById(R.id.txx);
		text992.setText("RESTORE AUTO-SAVED BOOKMARKS-\n\nAdds auto-saved bookmarks\n\n"
				+ "-does not delete existing bookmarks\n\n-will not add duplicates");		
		if (Build.VERSION.SDK_INT >= 23) {
			SharedPreferences prefzNam = context.getSharedPreferences("vSP", 0);
			storagePermissionGranted = prefzNam.getBoolean("vSP", false);
		} else {
			// Before API level 23, storage permission is granted at install time, so it counts as
			// granted.
			storagePermissionGranted = true;
		}
		if (Build.VERSION.SDK_INT >= 23) {
         if (storagePermissionGranted) {
				SharedPreferences.Editor editor22 = context.getSharedPreferences("vSP", 0).edit();
				editor22.putBoolean("vSP", true);
				editor22.commit();
         }
		}
		Button press = (Button) dialogView.findViewById(R.id.import2);
		press.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (storagePermissionGranted) {
					ScreenNavigator.openNamedScreen21("M");
				} else {
					SharedPreferences.Editor editor22 = context.getSharedPreferences("vSP", 0).edit();
					// Saves the manual choice as true so the vSPID branch in onCreateView maps it
					// back to "M" on a later pass.
					editor22.putBoolean("vSPIDH", true);
					editor22.commit();
					ScreenNavigator.saveVspAndOpen(context, "ID");
				}			
			}
		});
		Button press2 = (Button) dialogView.findViewById(R.id.import22);
		press2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (storagePermissionGranted) {
					ScreenNavigator.openNamedScreen21("a");
				} else {
					SharedPreferences.Editor editor22 = context.getSharedPreferences("vSP", 0).edit();
					// False here is what the vSPID branch in onCreateView turns back into "a".
					editor22.putBoolean("vSPIDH", false);
					editor22.commit();
					ScreenNavigator.saveVspAndOpen(context, "ID");
				}			
				}
		});
		Button delete = (Button) dialogView.findViewById(R.id.delete);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exactly one of the two database references is non-null, depending on useFirstDb.
				DialogFactory.showDeleteAllDialog(context, useFirstDb, bookmarkDb, otherDb, "Delete Entire List");
			}
		});
		Button press4 = (Button) dialogView.findViewById(R.id.cancel);
		press4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenNavigator.openScreen15();
			}
		});
		return dialogView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		ActivityTracker.pause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
        ActivityTracker.resume(context);
		super.onResume();
	}
}
