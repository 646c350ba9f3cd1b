/*
 * Builds and resets a screen's floating menu. setupMenu reads a boolean under key a from the FONT
 * preferences and loads the database object matching that flag into a static field. It styles each
 * menu label found at half the size DialogFactory.computeFontSize returns, hides the tabs and
 * rows, shows the menu button and attaches a listener to each entry. refreshMenu is the shared
 * reset those listeners call before acting. Listeners read the static fields later, so setupMenu
 * must run first.
 */
package melberen.gambrell.freegb;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

class MainMenuHelper {

    /**
     * Label size shared by the styleText calls in setupMenu; being static, it holds the value from
     * the latest setupMenu call.
     */
    private static int textSize;
    /**
     * Set by setupMenu from FR.getCurrentScreen(), with a falls back to "a" when that returns
     * null. MenuClickListener and MenuTouchListener call equals on it, so it must be non-null
     * before they run.
     */
    static String sessionMode;
    /**
     * setupMenu loads only the field matching fontFlag; the other keeps its earlier value, which
     * starts as null. Readers such as ColorsClickListener therefore choose the field by the same
     * flag.
     */
    static ItemDatabase primaryFont = null;
    static ItemDatabase2 secondaryFont = null;

    static void setupMenu(final Context context, View currentView) {
        sessionMode = FR.getCurrentScreen();
        if (sessionMode == null) {
            sessionMode = "a";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("FONT", Context.MODE_PRIVATE);
        // With no stored value the flag defaults to true; UnlockClickListener writes true under
        // this key and MenuLongClickListener reads it, so all three share one setting.
        final boolean fontFlag = sharedPreferences.getBoolean("a", true);

        // Views are looked up once and passed into the listeners below, so every listener created
        // here acts on the same widget instances; findViewById returns null for ids missing from
        // this layout, hence the null checks that follow.
        final FloatingActionButton lock = (FloatingActionButton) currentView.findViewById(R.id.lo);
        final FloatingActionButton myFAB = (FloatingActionButton) currentView.findViewById(R.id.fab);
        final RelativeLayout rel1 = currentView.findViewById(R.id.tab_main);
        final TableRow trA = (TableRow) currentView.findViewById(R.id.tab_add);
        final TableRow trA2 = (TableRow) currentView.findViewById(R.id.tab_add2);
        final TableRow trS = (TableRow) currentView.findViewById(R.id.tab_sort);

        final FloatingActionButton I1 = (FloatingActionButton) currentView.findViewById(R.id.I1);

        if (fontFlag) {
            // DatabaseFactory.getDatabase receives the field's current value, and its result
            // replaces it.
            primaryFont = DatabaseFactory.getDatabase(primaryFont, context);
        } else {
            secondaryFont = DatabaseFactory.getDatabase(secondaryFont, context);
        }


        if (fontFlag) {
            // Any exception while hiding the lock button is ignored, so setup continues.
            try {
                if (lock != null) {
                    lock.setVisibility(View.INVISIBLE);
                }
            } catch (Exception ignored) {
            }
        } else {

            // When the flag is false, the lock button is styled, shown and given an
            // UnlockClickListener, which writes true to the same preference.
            ViewStyler2.styleButton(context, lock, "lockm", 0, false, fontFlag);

            if (lock != null) {
                lock.setVisibility(View.VISIBLE);
            }

            lock.setOnClickListener(new UnlockClickListener(context, currentView));
        }

        // Worked example: if computeFontSize returns 37, integer division stores 18 and drops the
        // half.
        textSize = DialogFactory.computeFontSize(context);
        textSize = textSize / 2;

        // Each label is styled only when present, so layouts that omit some entries still get
        // through setup. The string is the key handed to styleText; back is shared by three labels
        // and sort by two.
        final TextView abou = currentView.findViewById(R.id.abou);
        if (abou != null) {
            ViewStyler2.styleText(context, abou, "about", textSize);
        }

        final TextView help = currentView.findViewById(R.id.help);
        if (help != null) {
            ViewStyler2.styleText(context, help, "help", textSize);
        }

        final TextView addr = currentView.findViewById(R.id.addr);
        if (addr != null) {
            ViewStyler2.styleText(context, addr, "add", textSize);
        }

        final TextView display = currentView.findViewById(R.id.display);
        if (display != null) {
            ViewStyler2.styleText(context, display, "display", textSize);
        }

        final TextView back1 = currentView.findViewById(R.id.back1);
        if (back1 != null) {
            ViewStyler2.styleText(context, back1, "back", textSize);
        }

        final TextView back2 = currentView.findViewById(R.id.back2);
        if (back2 != null) {
            ViewStyler2.styleText(context, back2, "back", textSize);
        }

        final TextView back3 = currentView.findViewById(R.id.back3);
        if (back3 != null) {
            ViewStyler2.styleText(context, back3, "back", textSize);
        }

        final TextView edit = currentView.findViewById(R.id.edit);
        if (edit != null) {
            ViewStyler2.styleText(context, edit, "edit", textSize);
        }

        final TextView sort1 = currentView.findViewById(R.id.sort1);
        if (sort1 != null) {
            ViewStyler2.styleText(context, sort1, "sort", textSize);
        }

        final TextView sort2 = currentView.findViewById(R.id.sort2);
        if (sort2 != null) {
            ViewStyler2.styleText(context, sort2, "sort", textSize);
        }

        final TextView advanced = currentView.findViewById(R.id.advanced);
        if (advanced != null) {
            ViewStyler2.styleText(context, advanced, "advanced", textSize);
        }

        final TextView label = currentView.findViewById(R.id.label);
        if (label != null) {
            ViewStyler2.styleText(context, label, "label", textSize);
        }

        final TextView app = currentView.findViewById(R.id.app);
        if (app != null) {
            ViewStyler2.styleText(context, app, "app", textSize);
        }

        final TextView book = currentView.findViewById(R.id.book);
        if (book != null) {
            ViewStyler2.styleText(context, book, "book", textSize);
        }

        final TextView labelsort = currentView.findViewById(R.id.labelsort);
        if (labelsort != null) {
            ViewStyler2.styleText(context, labelsort, "labelsort", textSize);
        }


        final TextView multisort = currentView.findViewById(R.id.multisort);
        if (multisort != null) {
            ViewStyler2.styleText(context, multisort, "multisort", textSize);
        }

        final TextView colors = currentView.findViewById(R.id.colors);
        if (colors != null) {
            ViewStyler2.styleText(context, colors, "colors", textSize);
        }

        // The tabs and rows start hidden, leaving the menu button as the way to open them.
        if (rel1 != null) {
            rel1.setVisibility(View.INVISIBLE);
        }
        if (trA != null) {
            trA.setVisibility(View.INVISIBLE);
        }
        if (trA2 != null) {
            trA2.setVisibility(View.INVISIBLE);
        }
        if (trS != null) {
            trS.setVisibility(View.INVISIBLE);
        }

        if (I1 != null) {
            I1.setVisibility(View.INVISIBLE);
        }

        if (lock != null) {
            lock.setVisibility(View.INVISIBLE);
        }

        // The menu button is styled with the same arguments that refreshMenu and MenuTouchListener
        // use, so it looks the same after each collapse.
        ViewStyler2.styleButton(context, myFAB, "menu", 0, false, fontFlag);

        if (myFAB != null) {
            myFAB.setVisibility(View.VISIBLE);
        }

        // The long-press listener rereads the preference itself instead of using the fontFlag
        // captured here, so it sees changes made after setup.
        myFAB.setOnLongClickListener(new MenuLongClickListener(context));

        // A tap on the menu button shows the main tab and installs a touch listener on the overlay
        // view that collapses the menu again.
        myFAB.setOnClickListener(new MenuClickListener(currentView, myFAB, lock, rel1, trS, I1, context, fontFlag));

        // The entry views below are not null-checked, so the layout must contain each of these ids
        // or setup throws NullPointerException.
        final RelativeLayout back = currentView.findViewById(R.id.backview);
        back.setOnClickListener(new BackClickListener(context, fontFlag, currentView));

        final RelativeLayout colorsview = currentView.findViewById(R.id.colorsview);
        colorsview.setOnClickListener(new ColorsClickListener(context, fontFlag));

        final RelativeLayout displayview = currentView.findViewById(R.id.displayview);
        displayview.setOnClickListener(new DisplayClickListener(context, fontFlag, currentView));
        displayview.setOnLongClickListener(new DisplayLongClickListener(context, fontFlag, currentView));

        final RelativeLayout advancedview = currentView.findViewById(R.id.advancedview);
        advancedview.setOnClickListener(new AdvancedClickListener(context, fontFlag, currentView));

        final RelativeLayout aboutview = currentView.findViewById(R.id.aboutview);
        aboutview.setOnClickListener(new AboutClickListener(context, fontFlag, currentView));

        final RelativeLayout helpview = currentView.findViewById(R.id.helpview);
        helpview.setOnClickListener(new HelpClickListener(context, fontFlag, currentView));

        final RelativeLayout editview = currentView.findViewById(R.id.editview);
        editview.setOnClickListener(new EditClickListener(context, fontFlag, currentView));

        // The add and sort entries receive every widget so they can switch between the main tab
        // and their own rows, and they attach listeners to their submenu entries only when opened.
        final RelativeLayout addview = currentView.findViewById(R.id.addview);
        addview.setOnClickListener(new AddMenuClickListener(myFAB, lock, rel1, trA, trA2, trS, I1, currentView, context, fontFlag));

        final RelativeLayout sortview = currentView.findViewById(R.id.sortview);
        sortview.setOnClickListener(new SortMenuClickListener(myFAB, lock, rel1, trA, trA2, trS, I1, currentView, context, fontFlag));
    }

    /**
     * Restores the collapsed menu: the menu button is styled and shown, the lock shows only when
     * fontFlag is false, and the main tab, both add rows, the sort row and I1 are hidden. It looks
     * each view up again from currentView, so a listener holding only the root view can call it.
     */
    static void refreshMenu(final Context context, boolean fontFlag, View currentView) {

        FloatingActionButton myFAB = (FloatingActionButton) currentView.findViewById(R.id.fab);
        ViewStyler2.styleButton(context, myFAB, "menu", 0, false, fontFlag);

        if (myFAB != null) {
            myFAB.setVisibility(View.VISIBLE);
        }

        // Lock visibility follows the flag argument, not the stored preference: false restyles and
        // shows the lock, true hides it.
        if (!fontFlag) {
            FloatingActionButton lock = (FloatingActionButton) currentView.findViewById(R.id.lo);
            ViewStyler2.styleButton(context, lock, "lockm", 0, false, fontFlag);
            if (lock != null) {
                lock.setVisibility(View.VISIBLE);
            }
        } else {
            FloatingActionButton lock = (FloatingActionButton) currentView.findViewById(R.id.lo);
            if (lock != null) {
                lock.setVisibility(View.INVISIBLE);
            }
        }

        RelativeLayout rel1 = currentView.findViewById(R.id.tab_main);
        if (rel1 != null) {
            rel1.setVisibility(View.INVISIBLE);
        }
        TableRow trA = (TableRow) currentView.findViewById(R.id.tab_add);
        if (trA != null) {
            trA.setVisibility(View.INVISIBLE);
        }
        TableRow trA2 = (TableRow) currentView.findViewById(R.id.tab_add2);
        if (trA2 != null) {
            trA2.setVisibility(View.INVISIBLE);
        }
        TableRow trS = (TableRow) currentView.findViewById(R.id.tab_sort);
        if (trS != null) {
            trS.setVisibility(View.INVISIBLE);
        }
        FloatingActionButton I1 = (FloatingActionButton) currentView.findViewById(R.id.I1);
        if (I1 != null) {
            I1.setVisibility(View.INVISIBLE);
        }

    }
}
