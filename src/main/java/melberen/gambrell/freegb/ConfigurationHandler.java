package melberen.gambrell.freegb;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * Applies the scroll bar setting SCROLL/"vis" to lists and scroll views: "a" always visible,
 * "f" fading (the default), "g" not visible. The list may come in the first, third or fourth
 * place, so every view given is styled; the Configuration and the Boolean change nothing.
 */
class ConfigurationHandler {

    static void applyConfiguration(Configuration newConfig, Context context, View list) {
        applyScrollBar(list, context);
    }

    static void applyConfiguration(View first, Context context, View list, View scrollView) {
        applyScrollBar(first, context);
        applyScrollBar(list, context);
        applyScrollBar(scrollView, context);
    }

    static void styleListView(View first, Context context, View list, Boolean primaryColours) {
        applyScrollBar(first, context);
        applyScrollBar(list, context);
    }

    private static void applyScrollBar(View view, Context context) {
        if (view == null) {
            return;
        }
        String vis = context.getSharedPreferences("SCROLL", Context.MODE_PRIVATE).getString("vis", "f");
        if (vis.equals("g")) {
            view.setVerticalScrollBarEnabled(false);
        } else {
            view.setVerticalScrollBarEnabled(true);
            view.setScrollbarFadingEnabled(!vis.equals("a"));
        }
    }
}
