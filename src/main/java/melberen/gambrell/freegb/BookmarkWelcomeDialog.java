/*
 * Builds and shows a scrolling welcome dialog for when there are no bookmarks, first hiding the
 * main screen's action buttons and tab rows inside the given view. Below API 23 it reads titles
 * and URLs from the phone's browser bookmark provider, and a Check Phone button is added only when
 * at least one is found. Each button closes the dialog through DialogFactory, calls resetMainView
 * to bring back the fab while keeping the other controls hidden, then hands off to a
 * ScreenNavigator screen. The static fields are written by showEmptyBookmarks and read later in
 * the same call, so they hold the state of the latest showing.
 */
package melberen.gambrell.freegb;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.provider.Browser;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

class BookmarkWelcomeDialog
{
	final static AlertDialog dialog=null;
	/**
	 * Set to 1 when the bookmark read finds at least one row, else 0; both the layout step and the
	 * listener step test it, so the Check Phone button and its listener appear together.
	 */
	private static int hasBookmarks=0;
	private static Button checkPhoneButton;
	/**
	 * Refilled from the provider on each call below API 23; only its size is read in this class.
	 */
	private static ArrayList<Bookmark> bookmarks;

	static void showEmptyBookmarks(final Context context, final View view)
	{
		// Phone bookmarks are only read below API level 23
		if(Build.VERSION.SDK_INT>=23)
			hasBookmarks=0;
		else
		{
			// Asks the provider for just the title and URL columns.
			final String[] bookmarkProjection=new String[] {Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL};
			Cursor mCursor=context.getContentResolver().query(Browser.BOOKMARKS_URI, bookmarkProjection, null, null, null);
			bookmarks=new ArrayList<>();

			if(mCursor!=null&&mCursor.getCount()>0)
			{
				// Places the cursor before the first row so the first moveToNext lands on row 0
				// and no row is skipped.
				mCursor.moveToPosition(-1);
				while(mCursor.moveToNext())
				{
					String bookmark=mCursor.getString(mCursor.getColumnIndex(Browser.BookmarkColumns.TITLE));
					String url=mCursor.getString(mCursor.getColumnIndex(Browser.BookmarkColumns.URL));
					Bookmark bookTemp=new Bookmark(bookmark, url, false);
					bookmarks.add(bookTemp);
				}
			}
			// Closed whether or not it had rows; a null cursor leaves the list empty, which counts
			// as no bookmarks.
			if(mCursor!=null)
				mCursor.close();

			// For example, on API 22 with three saved bookmarks the size is 3, so hasBookmarks
			// becomes 1 and Check Phone shows; with none, or on API 23 or later, it is 0.
			if(bookmarks.size()>0)
				hasBookmarks=1;
			else
				hasBookmarks=0;
		}

		((FloatingActionButton)view.findViewById(R.id.fab)).setVisibility(View.GONE);
		// These lookups are null-checked, so a view lacking any of these rows is simply left as it
		// is.
		RelativeLayout relLay=(RelativeLayout)view.findViewById(R.id.tab_main);
		if(relLay!=null)
			relLay.setVisibility(View.GONE);

		TableRow tblRw=(TableRow)view.findViewById(R.id.tab_add);
		if(tblRw!=null)
			tblRw.setVisibility(View.GONE);

		tblRw=(TableRow)view.findViewById(R.id.tab_add2);
		if(tblRw!=null)
			tblRw.setVisibility(View.GONE);

		tblRw=(TableRow)view.findViewById(R.id.tab_sort);
		if(tblRw!=null)
			tblRw.setVisibility(View.GONE);

		FloatingActionButton flatBtn=(FloatingActionButton)view.findViewById(R.id.I1);
		if(flatBtn!=null)
			flatBtn.setVisibility(View.GONE);
		AlertDialog.Builder dialogBuild=DialogFactory.createBuilder(context);

		LinearLayout llLayout=new LinearLayout(context);
		llLayout.setOrientation(LinearLayout.VERTICAL);

		TextView textTitle=new TextView(context);
		textTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		textTitle.setText("WELCOME!!!");
		textTitle.setTextColor(Color.WHITE);
		textTitle.setTextSize(28);
		textTitle.setBackgroundColor(Color.BLACK);
		dialogBuild.setCustomTitle(textTitle);

		TextView textView1=new TextView(context);
		textView1.setText("\nYou have no bookmarks!");
		textView1.setGravity(Gravity.CENTER_HORIZONTAL);
		textView1.setTextColor(Color.WHITE);
		textView1.setTextSize(18);
		llLayout.addView(textView1);

		TextView textView3=new TextView(context);
		textView3.setText("\nList Builder- Select from the 100 most visited websites of your set country\n");
		textView3.setTextColor(Color.WHITE);
		textView3.setGravity(Gravity.CENTER_HORIZONTAL);
		textView3.setTextSize(18);
		llLayout.addView(textView3);

		Button lbButton=new Button(context);
		lbButton.setText("List Builder");
		lbButton.setTextColor(Color.WHITE);
		lbButton.setTextSize(18);
		lbButton.setBackground(ContextCompat.getDrawable(context, R.drawable.nemr));
		llLayout.addView(lbButton);

		// The prompt and Check Phone button are created only when bookmarks were found, which is
		// why the listener further down is guarded by the same test.
		if(hasBookmarks==1)
		{
			TextView textView4=new TextView(context);
			textView4.setText("\nCheck phone for existing bookmarks, select individually or all\n");
			textView4.setTextColor(Color.WHITE);
			textView4.setTextSize(18);
			textView4.setGravity(Gravity.CENTER_HORIZONTAL);
			llLayout.addView(textView4);

			checkPhoneButton=new Button(context);
			checkPhoneButton.setText("Check Phone");
			checkPhoneButton.setTextColor(Color.WHITE);
			checkPhoneButton.setTextSize(18);
			checkPhoneButton.setBackground(ContextCompat.getDrawable(context, R.drawable.nemr));
			llLayout.addView(checkPhoneButton);
		}

		TextView textView5=new TextView(context);
		textView5.setText("\nFrom any browser, Google Maps or Youtube App -> menu -> Share -> FreeGB\n");
		textView5.setTextColor(Color.WHITE);
		textView5.setTextSize(18);
		textView5.setGravity(Gravity.CENTER_HORIZONTAL);
		llLayout.addView(textView5);

		Button evButton=new Button(context);
		evButton.setText("Advanced\nImport Export Menu");
		evButton.setTextColor(Color.WHITE);
		evButton.setBackground(ContextCompat.getDrawable(context, R.drawable.nemr));
		evButton.setTextSize(18);
		llLayout.addView(evButton);

		// Blank small-text views act as spacers between the buttons.
		TextView text=new TextView(context);
		text.setText(" ");
		text.setTextSize(10);
		llLayout.addView(text);

		Button helpButton=new Button(context);
		helpButton.setText("Help");
		helpButton.setTextColor(Color.WHITE);
		helpButton.setBackground(ContextCompat.getDrawable(context, R.drawable.nemr));
		helpButton.setTextSize(18);

		llLayout.addView(helpButton);
		TextView text1=new TextView(context);
		text1.setText(" ");
		text1.setTextSize(10);
		llLayout.addView(text1);

		// Every button handler keeps the same order: close the dialog, restore the main view, then
		// open the target screen.
		evButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogFactory.dismissDialog();
				if(dialog!=null)
					try {dialog.dismiss();}
					catch(Exception ignored) {}

				resetMainView(context, view);
				ScreenNavigator.openScreen15();

			}
		});

		helpButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogFactory.dismissDialog();
				if(dialog!=null)
					try {dialog.dismiss();}
					catch(Exception ignored) {}
				resetMainView(context, view);

				ScreenNavigator.openNamedScreen30("fb");

			}
		});

		// Shows the dialog with the layout built so far; listeners set after this call still take
		// effect because they go on the same Button objects already in the layout.
		DialogFactory.showScrollDialog(dialogBuild, llLayout, 13, dialog, context);

		lbButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogFactory.dismissDialog();
				if(dialog!=null)
					try {dialog.dismiss();}
					catch(Exception ignored){}
				resetMainView(context, view);
				ScreenNavigator.openScreen14();
			}
		});

		// Same test as when the button was built, so the listener is attached only to a button
		// created in this call.
		if(hasBookmarks==1)
		{
			checkPhoneButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					DialogFactory.dismissDialog();
					if(dialog!=null)
						try {dialog.dismiss();}
						catch(Exception ignored){}
					resetMainView(context, view);
					ScreenNavigator.openNamedScreen20("C");
				}
			});
		}
	}

	/**
	 * Brings back the floating action button with zero elevation and keeps the tab rows and I1
	 * button hidden. The fab and I1 lookups are used without a null check, so view must contain
	 * both; the fab is cast to ImageButton, which FloatingActionButton extends.
	 */
	static void resetMainView(Context context, View view)
	{
		ImageButton flatBtn=(ImageButton)view.findViewById(R.id.fab);
		flatBtn.setVisibility(View.VISIBLE);
		android.support.v4.view.ViewCompat.setElevation(flatBtn, 0);

		RelativeLayout relLay=(RelativeLayout)view.findViewById(R.id.tab_main);
		if(relLay!=null)
			relLay.setVisibility(View.GONE);

		TableRow tblRw=(TableRow)view.findViewById(R.id.tab_add);
		if(tblRw!=null)
			tblRw.setVisibility(View.GONE);

		tblRw=(TableRow)view.findViewById(R.id.tab_add2);
		if(tblRw!=null)
			tblRw.setVisibility(View.GONE);

		tblRw=(TableRow)view.findViewById(R.id.tab_sort);
		if(tblRw!=null)
			tblRw.setVisibility(View.GONE);

		FloatingActionButton flatBtn1=(FloatingActionButton)view.findViewById(R.id.I1);
		flatBtn1.setVisibility(View.GONE);
	}
}
