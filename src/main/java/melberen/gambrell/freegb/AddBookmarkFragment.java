/*
 * Builds the add-bookmark screen: it sets the action bar title, reads the country code from the
 * "C" preferences, applies the theme, then inflates one of two layouts chosen by that code and
 * passes the view to ViewStyler.setup.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AddBookmarkFragment extends Fragment {
  private View view;
  private Context context;
  private String countryCode;
 

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    context = FR.getAppContext();   
    ScreenRouter.setActionBarTitle("Add Bookmark", context);
	FR.navigateTo("ABF");
	
	    SharedPreferences settings8 = context.getSharedPreferences("C", 0);
        countryCode = settings8.getString("Cu", "unknown");
        // A missing "Cu" entry is saved as "US" with a synchronous commit, so later reads of "C"
        // find it.
        if (countryCode.equals("unknown")) {
			SharedPreferences.Editor editor2 = context.getSharedPreferences("C", 0).edit();
 			editor2.putString("Cu", "US");
 			editor2.commit();			
			countryCode = "US";
        }
        ThemeApplier.applyTheme(context, true, 0);
    // Inflate the layout for this fragment
    if (countryCode.equals("US")){
	// Only "US" uses add_bookmark; every other stored code uses add_bookmarki.
	view = inflater.inflate(R.layout.add_bookmark, container, false);
    } else {
	view = inflater.inflate(R.layout.add_bookmarki, container, false);
    }
    ViewStyler.setup(view, countryCode, context, null, null, "b");
    return view;
  } // end of onCreateView
 

  
} // end of AddBookmarkFragment
