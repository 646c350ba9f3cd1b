/*
 * Builds and shows the app's custom dialogs: a font size chosen from preferences, styled title
 * text, a scrollable dialog with one bottom button, a progress dialog with a two-part title, and a
 * delete-all confirmation. Callers get a themed builder from createBuilder and fill a
 * LinearLayout. showScrollDialog then wraps that layout in a ScrollView with a button, shows the
 * dialog, and runs extra actions on click or cancel chosen by a numeric dialog type. The static
 * context, dialog and scrollView are shared by all callers, so showing a new scroll dialog
 * dismisses the previous one, and dismissDialog and getScrollView act on the last one shown.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.content.DialogInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class DialogFactory {
    /**
     * Holds the last dialog created by showScrollDialog. It is replaced on each call and is what
     * dismissDialog and the button listener dismiss.
     */
    static AlertDialog dialog = null;
    private static final Button closeButton = null;
    private static Drawable[] thumbDrawables;
    /**
     * computeFontSize, showScrollDialog and createBuilder each overwrite this field, so it holds
     * the context from whichever of them ran last.
     */
    static Context context;
    private static int visibleState;
    /**
     * Holds the scroll view from the latest showScrollDialog. It stays null until the first call.
     */
    private static ScrollView scrollView;
    private static int fontSize = 0;

    // Font size from the saved setting; settings 6 and 7 pick by screen size
    static int computeFontSize(Context ctx) {
        context = ctx;
        fontSize = 0;
        // The cast requires ctx to be an Activity; any other Context throws ClassCastException
        // here.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize); // width and height
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        SharedPreferences settings = context.getSharedPreferences("Colors", 0);
        // The stored "hqq" value from the "Colors" preferences decides the size, and 6 is used
        // when nothing is stored. Settings 1 to 5 map directly to 48, 72, 96, 144 and 192.
        int fontSetting1 = settings.getInt("hqq", 6);
        if (fontSetting1 == 1)
        {
            fontSize = 48;
        } else if (fontSetting1 == 2) {
            fontSize = 72;
        } else if (fontSetting1 == 3) {
            fontSize = 96;
        } else if (fontSetting1 == 4) {
            fontSize = 144;
        } else if (fontSetting1 == 5) {
            fontSize = 192;
        } else if (fontSetting1 == 6) {
            // Both dimensions must be under 900 for the smaller size. For example, 720x800 gives
            // 96, but 720x1280 gives 192 because the height is 1280.
            if (screenWidth < 900 && screenHeight < 900) {
                fontSize = 96;
            } else {
                fontSize = 192;
            }
        } else if (fontSetting1 == 7) {
            if (screenWidth < 900 && screenHeight < 900) {
                fontSize = 96;
            } else {
                fontSize = 192;
            }
        }
        // A setting outside 1 to 7 leaves fontSize at 0, which is what the caller then receives.
        return fontSize;
    }

    static CharSequence styleTitle(String text) // see buildTitle() for similar method used
    {
        int length = text.length();
        SpannableString spannableString = new SpannableString(text);
        // Passing true makes 20 a density-independent size, so the title keeps the same physical
        // size across screen densities.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
        spannableString.setSpan(absoluteSizeSpan, 0, length, 0);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
        spannableString.setSpan(foregroundColorSpan, 0, length, 0);
        return spannableString;
    }

    /**
     * Styles title green at 40dp and text white at 30dp, leaving out the appended newlines. For
     * example, "Saving" becomes "Saving\n\n" with n3 = 6, so the spans cover only "Saving". The
     * concat adds two more newlines, so four line breaks separate the title from the text.
     */
    private static CharSequence buildTitle(String title, String text) {
        title = title + "\n\n";
        text = text + "\n";
        int n3 = title.length() - 2;
        int n4 = text.length() - 1;
        SpannableString spannableString = new SpannableString(title);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40, true);
        spannableString.setSpan(absoluteSizeSpan, 0, n3, 0);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GREEN);
        spannableString.setSpan(foregroundColorSpan, 0, n3, 0);
        SpannableString spannableString2 = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(30, true);
        spannableString2.setSpan(absoluteSizeSpan2, 0, n4, 0);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.WHITE);
        spannableString2.setSpan(foregroundColorSpan2, 0, n4, 0);
        return TextUtils.concat(spannableString, "\n\n", spannableString2);
    }

    /**
     * Exceptions from clearing the listener or dismissing are swallowed, and a null dialog is
     * skipped, so this can be called whether or not a dialog is open.
     */
    static void dismissDialog() {
        if (closeButton != null) {
            try {
                closeButton.setOnClickListener(null);
            } catch (Exception ignored) {
            }
        }
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The earlier scroll dialog is dismissed first, so only the newest one is kept in dialog.
     * dialogType chooses the extra behaviour. 16 changes the button label. 7 and 15 keep the soft
     * keyboard visible. On click, 111, 8 to 10, 13, 44, 12, 14 and 7 each run their own action. On
     * cancel, 44, 7 and 111 run theirs.
     */
    static void showScrollDialog(AlertDialog.Builder builder, LinearLayout linearLayout, int dialogType, AlertDialog parentDialog, Context ctx) {
        context = ctx;
        if (closeButton != null) {
            try {
                closeButton.setOnClickListener(null);
            } catch (Exception ignored) {
            }
        }
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setLayoutParams(layoutParams);
        scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setFillViewport(true);
        scrollView.setScrollContainer(true);
        Rect rect = new Rect();
        // The scroll view has not been laid out yet, so its drawing rect, Y position and height
        // are all zero. The containment test is therefore false, visibleState ends at 0, and the
        // scrollbar block below runs.
        scrollView.getDrawingRect(rect);
        visibleState = 0;

        float fxmin = scrollView.getY();
        int mHeight = scrollView.getHeight();
        float fymax = mHeight + fxmin;
        if (rect.top < fxmin && rect.bottom > fymax) {
            visibleState = 1;
        } else {
            visibleState = 0;
        }

        if (visibleState == 0 || visibleState == 111) {
            scrollView.setVerticalScrollBarEnabled(true);
            scrollView.setVerticalFadingEdgeEnabled(false);
            scrollView.setScrollbarFadingEnabled(false);

            // Replace the scrollbar thumb through the view's private scroll cache
            try {
                // This relies on the framework's private names mScrollCache, scrollBar and
                // setVerticalThumbDrawable. If any lookup fails, or the cache is null, the
                // exception is swallowed and the default thumb stays.
                Field curProp = View.class.getDeclaredField("mScrollCache");
                curProp.setAccessible(true);
                Object scrollCache = curProp.get(scrollView);

                Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
                scrollBarField.setAccessible(true);
                Object scrollBar = scrollBarField.get(scrollCache);
                Method verticalScrollBarMethod = scrollBar.getClass()
                        .getDeclaredMethod("setVerticalThumbDrawable", new Class[]{Drawable.class});
                verticalScrollBarMethod.setAccessible(true);

                thumbDrawables = new Drawable[1];
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                Paint paint = shapeDrawable.getPaint();
                // The thumb is a plain rectangle in the app's grey colour, 10 px wide.
                paint.setColor(context.getResources().getColor(R.color.grey));
                int width = Math.round(10.0f);
                shapeDrawable.setIntrinsicWidth(width);
                thumbDrawables[0] = shapeDrawable;

                // Casting to Object[] spreads the array into invoke's argument list, so its one
                // drawable becomes the method's single Drawable parameter.
                verticalScrollBarMethod.invoke(scrollBar, (Object[]) thumbDrawables);
            } catch (Exception ignored) {
            }

            scrollView.setVerticalScrollBarEnabled(true);
            scrollView.setVerticalFadingEdgeEnabled(false);
        }

        Button closeButton2 = new Button(context);
        Drawable buttonBg = ResourcesCompat.getDrawable(context.getResources(), R.drawable.nemr, null);
        closeButton2.setBackground(buttonBg);
        closeButton2.setTextColor(Color.WHITE);
        closeButton2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Type 16 gets its own label; every other type gets the close label.
        if (dialogType == 16) {
            closeButton2.setText("          AL SET          ");
        } else {
            closeButton2.setText("          CLOSE          ");
        }
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels: 60 on the left and 40 on the right.
        btnParams.setMargins(60, 0, 40, 0);
        btnParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        closeButton2.setLayoutParams(btnParams);

        // linearLayout must not already have a parent, or addView throws IllegalStateException, so
        // each layout can be shown only once.
        scrollView.addView(linearLayout);
        outerLayout.addView(scrollView);
        outerLayout.addView(closeButton2);
        builder.setView(outerLayout);
        dialog = builder.create();
        // Touches outside do not close the dialog. The back key can still cancel it, which
        // triggers the cancel listener set below.
        dialog.setCanceledOnTouchOutside(false);

        // The keyboard mode is set before show so it applies when the window first appears.
        if (dialogType == 7) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        if (dialog != null) {
            if (dialogType == 15) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            dialog.show();
            // This replaces the themed background with a transparent one, inset 40 px on the left,
            // top and right and 100 px at the bottom.
            ColorDrawable colorDrawable = new ColorDrawable(0);
            int padLeft = 40;
            int padTop = 40;
            int padRight = 40;
            int padBottom = 100;
            InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, padLeft, padTop, padRight, padBottom);
            dialog.getWindow().setBackgroundDrawable(insetDrawable);
            // Actions for 111, 8 to 10, 13 and 44 run before the dismiss below. Actions for 12, 14
            // and 7 run after it.
            closeButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogType == 111) {
                        FileCleaner.prepare(context);
                    }
                    if (dialogType == 10 || dialogType == 9 || dialogType == 8) {
                        new ColorsFragment().applyFontSettings();
                    }

                    if (dialogType == 13) {
                        // commit writes "qv" = "v" to the "poop" preferences synchronously, before
                        // the dialog is dismissed.
                        SharedPreferences prefs = context.getSharedPreferences("poop", 0);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("qv", "v");
                        editor.commit();
                    }
                    if (dialogType == 44) {
                        LockPatternDialogs.resetLockCode(ctx);
                    }
                    // dialog is read from the static field at click time, and isShowing prevents a
                    // second dismiss if it is already closed.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (dialogType == 12) {
                        CountryPickerFragment.resetCountry();
                    }
                    if (dialogType == 14) {
                        ScreenNavigator.applyFontMode2(context);
                    }
                    if (dialogType == 7) {
                        SharedPreferences prefs = context.getSharedPreferences("poop", 0);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("qvv", "v");
                        editor.commit();
                    }
                }
            });
        }
        // Back-key cancellation repeats the click actions for 44 and 111. For type 7 it hides the
        // keyboard instead of writing the "qvv" flag.
        if (dialogType == 44 || dialogType == 7 || dialogType == 111) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (dialogType == 44) {
                        LockPatternDialogs.resetLockCode(ctx);
                    }
                    if (dialogType == 7) {
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }
                    if (dialogType == 111) {
                        FileCleaner.prepare(context);
                    }
                }
            });
        }
    }

    /**
     * Setting the static context here is relied on by showDeleteAllDialog, which builds views from
     * context after calling this.
     */
    static AlertDialog.Builder createBuilder(Context ctx) {
        context = ctx;
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.AppCompatAlertDialogStyle);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
        return alertDialogBuilder;
    }

    /**
     * The bar starts at 0 in horizontal, determinate mode. Because the dialog cannot be cancelled,
     * the caller must update and dismiss it. The custom title shows text1 large and green above
     * text2.
     */
    static void showProgress(ProgressDialog progressDialog, Context ctx, String text1, String text2) {
        TextView titleTextView = new TextView(ctx);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTextView.setBackgroundColor(Color.BLACK);
        CharSequence title = buildTitle(text1, text2);
        titleTextView.setText(title);
        progressDialog.setCustomTitle(titleTextView);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    /**
     * onMainScreen picks both the explanation text and which database the button wipes:
     * itemDatabase.deleteAll on the main screen, otherwise itemDatabase2.deleteAllItems.
     */
    static void showDeleteAllDialog(Context ctx, boolean onMainScreen, ItemDatabase itemDatabase, ItemDatabase2 itemDatabase2, String deleteAllMessage) {
        String deleteAllText = onMainScreen
                ? "\nPressing \"DELETE ALL\" erases all bookmarks and lables in your main list\n\nYour locker is seperate\n"
                : "\nPressing \"DELETE ALL\" erases all bookmarks and lables ONLY in your locker\n\nYour main list is seperate\n";

        // createBuilder stores ctx in the static context, so the later uses of context in this
        // method refer to this same ctx.
        AlertDialog.Builder builder = createBuilder(ctx);
        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 20, 20, 20);

        TextView headerTextView = new TextView(context);
        headerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        headerTextView.setText(deleteAllMessage);
        headerTextView.setTextColor(Color.WHITE);
        headerTextView.setTextSize(28.0f);
        headerTextView.setBackgroundColor(Color.BLACK);

        TextView descriptionTextView = new TextView(context);
        descriptionTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        descriptionTextView.setText(deleteAllText);
        descriptionTextView.setTextColor(Color.WHITE);
        descriptionTextView.setTextSize(14.0f);

        // The header is not added to the layout here; it is set as the dialog's custom title
        // further down.
        linearLayout.addView(descriptionTextView);

        Button deleteButton = new Button(ctx);
        deleteButton.setGravity(Gravity.CENTER);
        Drawable bgDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.nemr, null);
        deleteButton.setBackground(bgDrawable);
        deleteButton.setText("  Pressing will Delete All Data  ");
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setTextSize(14.0f);
        linearLayout.addView(deleteButton);

        // A blank 18sp line adds space below the button.
        TextView footerTextView = new TextView(ctx);
        footerTextView.setText(" ");
        footerTextView.setTextSize(18.0f);
        linearLayout.addView(footerTextView);

        builder.setCustomTitle(headerTextView);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMainScreen) {
                    itemDatabase.deleteAll();
                } else {
                    itemDatabase2.deleteAllItems();
                }
                // After the delete, the "md" flag is written to "poop" and "namNum" is reset to
                // "0", both with synchronous commits, before the loader restarts.
                SharedPreferences prefs = ctx.getSharedPreferences("poop", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("md", "v");
                editor.commit();
                SharedPreferences prefs2 = ctx.getSharedPreferences("namNum", 0);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("namNum", "0");
                editor2.commit();
                FR.startLoader();
                ScreenNavigator.applyFontMode2(ctx);
            }
        });

        // Type 1 has no special close or cancel action, so the close button only dismisses.
        showScrollDialog(builder, linearLayout, 1, null, ctx);
    }

    static ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Uses the same dialog theme as createBuilder; the result is meant to be passed to
     * showProgress.
     */
    public static ProgressDialog createProgressDialog(Context ctx) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(ctx, R.style.AppCompatAlertDialogStyle);
        ProgressDialog progressDialog = new ProgressDialog(contextThemeWrapper);
        return progressDialog;
    }
}
