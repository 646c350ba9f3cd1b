/*
 * Builds a collapsible sort panel for a list. initialize looks up the panel's views, styles their
 * text and icons from the size DialogFactory.computeFontSize returns, and attaches click handlers
 * that send each filter row to ItemCursorAdapter.toggleSetting. The panel starts hidden behind a
 * FAB: tapping the FAB shows it, and tapping the overlay labSort or the back row hides it again.
 * The filter TextViews and mode are kept in static fields so showAllText and showEmptyText can
 * relabel every row later, which means initialize must run first. Values in the FONT preferences
 * choose which database state is loaded and how the sort buttons are labelled.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

class SortMenu {

    /**
     * Set by initialize and read by showAllText and showEmptyText. labelText is looked up only
     * when mode is 1 or 2, and both relabel methods touch it only under that same test.
     */
    static TextView labelText, bookmarkText, appText, youtubeText, mapText;

    /**
     * Copied from initialize's newMode. Only the values 1 and 2 bring the label row into the
     * relabel methods.
     */
    private static int mode;

    /**
     * Only one of these is fetched per initialize call, chosen by the FONT preference a. The
     * current instance is passed into DatabaseFactory.getDatabase and then replaced by its result.
     */
    static ItemDatabase singleSortState = null;
    static ItemDatabase2 groupSortState = null;

    /**
     * Sets each filter row to its all-selected caption, the counterpart of showEmptyText.
     */
    static void showAllText() {
        if (mode == 1 || mode == 2) {
            labelText.setText("All Labels");
        }
        bookmarkText.setText("All Bookmarks");
        appText.setText("All Applications");
        youtubeText.setText("All YouTube Videos");
        mapText.setText("All Maps");
    }

    static void initialize(final Context context, View rootView, final ItemCursorAdapter cursorAdapter, int newMode, final String variant, boolean hideLabel) {
        mode = newMode;
        SharedPreferences sharePref = context.getSharedPreferences("FONT", 0);
        // Defaults to true when the key is missing. The value is captured here, so the home
        // handler keeps it even if the preference later changes, while the long-click handler
        // reads the preference again on each press.
        final boolean singleMode = sharePref.getBoolean("a", true);
        Bitmap bm;
        if (mode == 1 || mode == 2) {
            labelText = rootView.findViewById(R.id.label);
        }
        final FloatingActionButton button = rootView.findViewById(R.id.fab);
        final TableLayout text_scontent = rootView.findViewById(R.id.tab_mc);
        final TableRow text_addnavcontent = rootView.findViewById(R.id.tab3);
        final TableRow text_addnavcontent2 = rootView.findViewById(R.id.tabh);
        final TextView backText = rootView.findViewById(R.id.back1);
        bookmarkText = rootView.findViewById(R.id.book);
        appText = rootView.findViewById(R.id.app);
        youtubeText = rootView.findViewById(R.id.yout);
        mapText = rootView.findViewById(R.id.map);
        final TextView homeText = rootView.findViewById(R.id.home);
        final TextView noneText = rootView.findViewById(R.id.none);
        final View labSort = rootView.findViewById(R.id.view28);
        final View labSort2 = rootView.findViewById(R.id.view29);
        final RelativeLayout svrLayout = rootView.findViewById(R.id.svr);
        final TextView singleSortText = rootView.findViewById(R.id.label2);
        final TextView groupSortText = rootView.findViewById(R.id.none2);
        int w = DialogFactory.computeFontSize(context);
        // Text icons use half the base size. For example, w = 120 gives fontsize 60 and 60x60 sort
        // icons.
        int fontsize = w / 2;
        final TextView counter = rootView.findViewById(R.id.counter);
        ViewStyler2.sizeCounter(counter, w, context);
        labSort2.setVisibility(View.INVISIBLE);
        labSort.setVisibility(View.INVISIBLE);
        sharePref = context.getSharedPreferences("FONT", 0);
        // DKm defaults to 0. At 0 the two sort buttons get their captions and icons here:
        // groupSortText shows SINGLE SORT with the sort icon, and singleSortText shows GROUP SORT
        // with the labelsort icon. For any other value they keep what the layout gives them.
        int prefSort = sharePref.getInt("DKm", 0);
        if (prefSort == 0) {
            bm = BitmapHelper2.toBitmap(ResourcesCompat.getDrawable(context.getResources(), R.drawable.sort, null));
            bm = Bitmap.createScaledBitmap(bm, (w / 2), (w / 2), true);
            BitmapDrawable bmicon = new BitmapDrawable(context.getResources(), bm);
            groupSortText.setText("SINGLE SORT");
            groupSortText.setCompoundDrawablesWithIntrinsicBounds(null, bmicon, null, null);
            bm = BitmapHelper2.toBitmap(ResourcesCompat.getDrawable(context.getResources(), R.drawable.labelsort, null));
            bm = Bitmap.createScaledBitmap(bm, (w / 2), (w / 2), true);
            BitmapDrawable bmicon2 = new BitmapDrawable(context.getResources(), bm);
            singleSortText.setText("GROUP SORT");
            singleSortText.setCompoundDrawablesWithIntrinsicBounds(null, bmicon2, null, null);
        }

        // The label row is styled and wired only when DKm is 1 or 2. For other values its table
        // row is removed further down.
        if (prefSort == 1 || prefSort == 2) {
            ViewStyler2.styleText(context, labelText, "label", fontsize);
        }
        // The map and YouTube rows go through styleTextIconAlt, while the remaining rows use
        // styleText.
        ViewStyler2.styleTextIconAlt(context, mapText, "pa", fontsize);
        ViewStyler2.styleTextIconAlt(context, youtubeText, "ebut", fontsize);
        ViewStyler2.styleText(context, appText, "app", fontsize);
        ViewStyler2.styleText(context, backText, "back", fontsize);
        ViewStyler2.styleText(context, bookmarkText, "book", fontsize);
        ViewStyler2.styleText(context, homeText, "ic_launcher", fontsize);
        ViewStyler2.styleText(context, noneText, "x", fontsize);

        // Only the state matching singleMode is fetched, so the other one may still be null. The
        // home handler branches on the same captured flag and so reaches only the fetched state.
        if (singleMode) {
            singleSortState = DatabaseFactory.getDatabase(singleSortState, context);
        } else {
            groupSortState = DatabaseFactory.getDatabase(groupSortState, context);
        }

        RelativeLayout labelsLayout = rootView.findViewById(R.id.labelsview);

        final ScrollView scrollView = rootView.findViewById(R.id.sv);
        scrollView.setVisibility(View.INVISIBLE);

        // Posted so it runs after layout, when the rows report their real heights; getHeight would
        // give 0 before that. Example: with tabh at 96 px, tab3 at 80 px and variant s, the bottom
        // margin is 96 + 80 + 50 = 226. variant must not be null.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getBottom());
                // Keep the sort panel above the navigation rows
                int marginBottom = 0;
                if (text_addnavcontent2 != null) {
                    marginBottom += text_addnavcontent2.getHeight();
                }
                marginBottom += text_addnavcontent.getHeight();
                if (variant.equals("s")) {
                    marginBottom += 50;
                }
                // Built from the plain LayoutParams type, so only width and height are copied and
                // every margin starts at 0 before the bottom one is set. The RelativeLayout params
                // made from it carry over width, height and margins.
                ViewGroup.MarginLayoutParams svrParams = new ViewGroup.MarginLayoutParams(svrLayout.getLayoutParams());
                svrParams.setMargins(0, 0, 0, marginBottom);
                RelativeLayout.LayoutParams okLayoutParams = new RelativeLayout.LayoutParams(svrParams);
                svrLayout.setLayoutParams(okLayoutParams);
            }
        });


        if (prefSort == 1 || prefSort == 2) {
            labelsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cursorAdapter.toggleSetting("label", "No Labels", "All Labels", labelText, "la", null);
                }
            });
        } else {
            // Without a label sort, the whole row is removed from layout with GONE rather than
            // just hidden.
            TableRow sortRow = rootView.findViewById(R.id.tr);
            sortRow.setVisibility(View.GONE);
        }
        // Each filter row hands toggleSetting its key, the two captions to switch between and the
        // TextView to update. Only the YouTube and Maps rows also pass a prefix string; the others
        // pass null.
        RelativeLayout noneLayout = rootView.findViewById(R.id.noneview);
        noneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cursorAdapter.toggleSetting("1", "Clear All", "Set All", noneText, "al", null);
            }
        });
        RelativeLayout bookLayout = rootView.findViewById(R.id.bookview);
        bookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cursorAdapter.toggleSetting("2", "No Bookmarks", "All Bookmarks", bookmarkText, "bo", null);
            }
        });
        RelativeLayout appLayout = rootView.findViewById(R.id.appview);
        appLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cursorAdapter.toggleSetting("Application", "No Application", "All Application", appText, "ap", null);
            }
        });
        RelativeLayout youLayout = rootView.findViewById(R.id.youview);
        youLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cursorAdapter.toggleSetting("3", "No YouTube Videos", "All YouTube Videos", youtubeText, "yo", "youtubeID=");
            }
        });
        RelativeLayout mapLayout = rootView.findViewById(R.id.mapview);
        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cursorAdapter.toggleSetting("4", "No Maps", "All Maps", mapText, "ma", "mapsID=");
            }
        });

        ViewStyler2.styleButton(context, button, "menu", 0, false, hideLabel);

        // Starting state: only the FAB shows, and the panel, its overlay and both navigation rows
        // are hidden. tabh may be absent from the layout, which is why it is null-checked here and
        // in every handler.
        button.setVisibility(View.VISIBLE);
        labSort.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        text_scontent.setVisibility(View.INVISIBLE);
        text_addnavcontent.setVisibility(View.INVISIBLE);
        if (text_addnavcontent2 != null) {
            text_addnavcontent2.setVisibility(View.INVISIBLE);
        }
        button.setVisibility(View.VISIBLE);
        // A long press acts only in single mode, where it locks portrait orientation and opens the
        // pattern dialog; context must be an Activity for the cast. Returning true consumes the
        // press, so the tap handler does not also open the panel.
        button.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                SharedPreferences sharePref = context.getSharedPreferences("FONT", 0);
                boolean singleMode = sharePref.getBoolean("a", true);
                if (singleMode) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    LockPatternDialogs.showEnterPattern(context, singleMode, null, null, singleSortState, groupSortState);
                }
                return true;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the panel, then raises labSort and after it svrLayout, so svrLayout is
                // drawn above the overlay and taps outside it land on labSort.
                button.setVisibility(View.INVISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                labSort.setVisibility(View.VISIBLE);
                text_scontent.setVisibility(View.VISIBLE);
                text_addnavcontent.setVisibility(View.VISIBLE);
                if (text_addnavcontent2 != null) {
                    text_addnavcontent2.setVisibility(View.VISIBLE);
                }
                labSort.bringToFront();
                svrLayout.bringToFront();

                // The overlay's close handler is installed on every open and removed on every
                // close, so it reacts only while the panel is showing.
                labSort.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        button.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.INVISIBLE);
                        labSort.setVisibility(View.INVISIBLE);
                        text_scontent.setVisibility(View.INVISIBLE);
                        text_addnavcontent.setVisibility(View.INVISIBLE);
                        if (text_addnavcontent2 != null) {
                            text_addnavcontent2.setVisibility(View.INVISIBLE);
                        }
                        labSort.setOnClickListener(null);
                    }
                });
            }
        });
        RelativeLayout backLayout = rootView.findViewById(R.id.backview);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the panel the same way the overlay does, including removing the overlay's
                // handler.
                button.setVisibility(View.VISIBLE);
                labSort.setVisibility(View.INVISIBLE);
                text_scontent.setVisibility(View.INVISIBLE);
                text_addnavcontent.setVisibility(View.INVISIBLE);
                scrollView.setVisibility(View.INVISIBLE);
                if (text_addnavcontent2 != null) {
                    text_addnavcontent2.setVisibility(View.INVISIBLE);
                }
                labSort.setOnClickListener(null);
            }
        });
        RelativeLayout homeLayout = rootView.findViewById(R.id.homeview);
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks every item through whichever state was fetched, then hands over to
                // ScreenNavigator.applyFontMode2.
                if (singleMode) {
                    singleSortState.setAllExtra15D();
                } else {
                    groupSortState.markAllExtra15D();
                }
                ScreenNavigator.applyFontMode2(context);
            }
        });
    }

    /**
     * Sets each filter row to its none-selected caption. initialize must have run first, since the
     * fields are null until then.
     */
    static void showEmptyText() {
        if (mode == 1 || mode == 2) {
            labelText.setText("No Labels");
        }
        bookmarkText.setText("No Bookmarks");
        appText.setText("No Applications");
        youtubeText.setText("No YouTube Videos");
        mapText.setText("No Maps");
    }

}
