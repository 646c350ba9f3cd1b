/*
 * Shows a scrolling dialog for an empty locker, using the same bookmark check and layout pattern
 * as the welcome dialog but working on the Activity that context must be. Below API 23 it reads
 * title and URL rows from the browser bookmark provider, and a non-empty result adds a Check Phone
 * button. Before showing, it hides the fab, tab rows and I1 button; each button's handler
 * dismisses the dialog, calls resetMainView to bring the fab back, and opens a ScreenNavigator
 * screen. The static fields are rewritten on each call.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

class LockerDialog
{
	final static AlertDialog dialog=null;
	/**
	 * 1 when the provider returned at least one bookmark, else 0; read both when laying out and
	 * when wiring the Check Phone listener.
	 */
	private static int hasBookmarks=0;
	private static Button checkPhoneButton;
	private static ArrayList<Bookmark> bookmarks;

	static void showEmptyLocker(final Context context)
	{
		// Phone bookmarks are only read below API level 23
		if(Build.VERSION.SDK_INT>=23)
			hasBookmarks=0;
		else
		{
			final String[] bookmarkProjection=new String[] {Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL};
			Cursor mCursor=context.getContentResolver().query(Browser.BOOKMARKS_URI, bookmarkProjection, null, null, null);
			bookmarks=new ArrayList<Bookmark>();

			if(mCursor!=null&&mCursor.getCount()>0)
			{
				// Rewinds before the first row so the loop's first moveToNext reads row 0.
				mCursor.moveToPosition(-1);
				while(mCursor.moveToNext())
				{
					String bookmark=mCursor.getString(mCursor.getColumnIndex(Browser.BookmarkColumns.TITLE));
					String url=mCursor.getString(mCursor.getColumnIndex(Browser.BookmarkColumns.URL));
					Bookmark bookTemp=new Bookmark(bookmark, url, false);
					bookmarks.add(bookTemp);
				}
			}

			if(mCursor!=null)
				mCursor.close();

			// For example, two rows on API 21 give size 2 and hasBookmarks 1; on API 23 or later
			// the read is skipped and it is 0.
			if(bookmarks.size()>0)
				hasBookmarks=1;
			else
				hasBookmarks=0;
		}

		((FloatingActionButton)((Activity)context).findViewById(R.id.fab)).setVisibility(View.GONE);
		((RelativeLayout)((Activity)context).findViewById(R.id.tab_main)).setVisibility(View.GONE);
		((TableRow)((Activity)context).findViewById(R.id.tab_add)).setVisibility(View.GONE);
		((TableRow)((Activity)context).findViewById(R.id.tab_add2)).setVisibility(View.GONE);
		((TableRow)((Activity)context).findViewById(R.id.tab_sort)).setVisibility(View.GONE);
		((FloatingActionButton)((Activity)context).findViewById(R.id.I1)).setVisibility(View.GONE);

		// By this point the six main-screen views are hidden; the casts require context to be an
		// Activity holding all of them, as no lookup is null-checked.
		AlertDialog.Builder desp=DialogFactory.createBuilder(context);

		LinearLayout llLayout=new LinearLayout(context);
		llLayout.setOrientation(LinearLayout.VERTICAL);
		// Pads all four sides by 20 pixels, unlike the welcome dialog's layout.
		llLayout.setPadding(20, 20, 20, 20);

		TextView textTitle=new TextView(context);
		textTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		textTitle.setText("Welcome To Your Locker");
		textTitle.setBackgroundColor(Color.BLACK);
		textTitle.setTextColor(Color.WHITE);
		textTitle.setTextSize(28);
		desp.setCustomTitle(textTitle);

		TextView textView1=new TextView(context);
		textView1.setText("\nYour locker is empty");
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

		if(hasBookmarks==1)
		{
			TextView textView2=new TextView(context);
			textView2.setText("\nCheck phone for existing bookmarks, select individually or all\n");
			textView2.setTextColor(Color.WHITE);
			textView2.setTextSize(18);
			textView2.setGravity(Gravity.CENTER_HORIZONTAL);
			llLayout.addView(textView2);

			// Created only when bookmarks exist; the listener below tests hasBookmarks again so it
			// is attached only to this new button.
			checkPhoneButton=new Button(context);
			checkPhoneButton.setText("Check Phone");
			checkPhoneButton.setTextColor(Color.WHITE);
			checkPhoneButton.setTextSize(18);
			checkPhoneButton.setBackground(ContextCompat.getDrawable(context, R.drawable.nemr));
			llLayout.addView(checkPhoneButton);
		}

		TextView textView5=new TextView(context);
		textView5.setText("\nFrom your main list you may long press any label and select \"LOCK GROUP\" to send an entire group to your locker\n\nAdditionally, you may long press any individual item to send it to your locker\n");
		textView5.setTextColor(Color.WHITE);
		textView5.setTextSize(18);
		textView5.setGravity(Gravity.CENTER_HORIZONTAL);
		llLayout.addView(textView5);

		// An empty view at small text size serves as trailing space below the instructions.
		TextView text=new TextView(context);
		text.setText("");
		text.setTextSize(10);
		llLayout.addView(text);

		// The listeners are attached after the dialog is shown, to Button objects already in its
		// layout.
		DialogFactory.showScrollDialog(desp, llLayout, 1, dialog, context);

		// List Builder closes through DialogFactory alone, then restores the main view before
		// opening the next screen.
		lbButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				DialogFactory.dismissDialog();
				resetMainView(context);
				ScreenNavigator.openScreen14();
			}
		});

		if(hasBookmarks==1)
		{
			// Check Phone dismisses via DialogFactory and then also the local dialog field when it
			// is showing, ignoring any exception from that dismiss.
			checkPhoneButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					DialogFactory.dismissDialog();
					if(dialog!=null&&dialog.isShowing())
					{
						try
						{
							dialog.dismiss();
						}
						catch(Exception ignored){}
					}
					resetMainView(context);
					ScreenNavigator.openNamedScreen20("C");
				}
			});
		}
	}

	/**
	 * Makes the fab visible with zero elevation and keeps the tab rows and I1 button hidden;
	 * context must be the Activity holding all six views, since each is used without a null check.
	 */
	static void resetMainView(Context context)
	{
		FloatingActionButton flatBtn=(FloatingActionButton)((Activity)context).findViewById(R.id.fab);
		flatBtn.setVisibility(View.VISIBLE);
		android.support.v4.view.ViewCompat.setElevation(flatBtn, 0);

		((RelativeLayout)((Activity)context).findViewById(R.id.tab_main)).setVisibility(View.GONE);
		((TableRow)((Activity)context).findViewById(R.id.tab_add)).setVisibility(View.GONE);
		((TableRow)((Activity)context).findViewById(R.id.tab_add2)).setVisibility(View.GONE);
		((TableRow)((Activity)context).findViewById(R.id.tab_sort)).setVisibility(View.GONE);
		((FloatingActionButton)((Activity)context).findViewById(R.id.I1)).setVisibility(View.GONE);
	}
}
