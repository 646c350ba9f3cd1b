package melberen.gambrell.freegb;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * The add-bookmark form, on layout add_bookmark (country "US") or add_bookmarki. AddBookmarkFragment
 * opens it with origin "b", and AB, the share target, with origin "a" and the shared text and
 * subject. The checks are those of EditBookmarkFragment. The row is placed through AddToListDialog
 * in the list that "FONT"/"a" picks (true, also the default, is ItemDatabase), and the origin goes
 * to that dialog: "a" finishes the share activity, anything else routes back by screen code.
 */
class ViewStyler {

    /**
     * sharedText fills the address and sharedSubject the name; null leaves the field empty.
     */
    static void setup(View rootView, String countryCode, final Context context, String sharedText,
                      String sharedSubject, final String origin) {

        final EditText text1 = (EditText) rootView.findViewById(R.id.inputName);
        final EditText text2 = (EditText) rootView.findViewById(R.id.inputLocation);
        if (sharedSubject != null) {
            text1.setText(sharedSubject);
        }
        if (sharedText != null) {
            text2.setText(sharedText);
        }
        text1.setSelection(text1.getText().length());
        FileCleaner.prepare(context);

        // The same prefix rules as the http button of EditBookmarkFragment.
        ((Button) rootView.findViewById(R.id.http)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String str2 = String.valueOf(text2.getText());
                if (!str2.contains("https://") && !str2.contains("http://")) {
                    text2.getText().insert(0, "http://");
                }
                text2.requestFocus();
                text2.setSelection(text2.getText().length());
            }
        });

        ((Button) rootView.findViewById(R.id.www)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String str2 = String.valueOf(text2.getText());
                if (str2.contains("https://www.") || str2.contains("http://www.")) {
                    // already there
                } else if (str2.contains("https://")) {
                    text2.getText().insert(8, "www.");
                } else if (str2.contains("http://")) {
                    text2.getText().insert(7, "www.");
                } else {
                    text2.getText().insert(0, "http://www.");
                }
                text2.requestFocus();
                text2.setSelection(text2.getText().length());
            }
        });

        appendOnClick(rootView.findViewById(R.id.com), text2, ".com");

        // add_bookmarki carries the "co" and "nz" buttons; "nz" is relabelled for the country, and
        // IE has no ".co". US has neither button.
        String suffix = null;
        switch (countryCode) {
            case "UK": suffix = ".uk"; break;
            case "CA": suffix = ".ca"; break;
            case "IN": suffix = ".in"; break;
            case "AU": suffix = ".au"; break;
            case "NZ": suffix = ".nz"; break;
            case "IE": suffix = ".ie"; break;
        }
        if (suffix != null) {
            Button nz = (Button) rootView.findViewById(R.id.nz);
            nz.setText(suffix);
            appendOnClick(nz, text2, suffix);
            if (suffix.equals(".ie")) {
                rootView.findViewById(R.id.co).setVisibility(View.GONE);
            } else {
                appendOnClick(rootView.findViewById(R.id.co), text2, ".co");
            }
        }

        ((Button) rootView.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String nameString = text1.getText().toString();
                String url = text2.getText().toString();

                if (nameString.length() == 0 || url.length() == 0) {
                    ToastHelper.showLongToast(context, "Please enter both fields");
                    return;
                }
                // youtu.be and watch?v= links become "youtubeID=" plus the id, cut at the first "&".
                String videoId = null;
                String[] prefixes = {"https://youtu.be/", "http://youtu.be/", "https://www.youtu.be/",
                        "http://www.youtu.be/", "https://www.youtube.com/watch?v=", "http://www.youtube.com/watch?v="};
                for (String prefix : prefixes) {
                    if (url.contains(prefix)) {
                        videoId = url.replace(prefix, "");
                    }
                }
                // Mode 1 is a YouTube row, mode 2 a map link that AutoMaps resolves ("Preparing",
                // the link kept in item_extra5), and 0 any other link, whose image is fetched later.
                int mode = 0;
                if (videoId != null) {
                    url = "youtubeID=" + videoId.split("\\&")[0];
                    mode = 1;
                } else if (url.contains("goo.gl/maps") || url.contains("maps.google") || url.contains("google.com/maps")) {
                    mode = 2;
                }

                boolean useFirstDb = context.getSharedPreferences("FONT", 0).getBoolean("a", true);
                ItemDatabase itemDb = null;
                ItemDatabase2 itemDb2 = null;
                if (useFirstDb) {
                    itemDb = ItemDatabase.getInstance(context).open();
                } else {
                    itemDb2 = ItemDatabase2.getInstance(context).open();
                }
                new AddToListDialog(context, nameString, useFirstDb, itemDb, itemDb2,
                        ColumnCounter.count(context), mode, url, "a", origin, null, null);
            }
        });

        ((Button) rootView.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FileCleaner.cleanUp(context);
                if (origin.equals("a")) {
                    ((Activity) context).finish();
                } else {
                    ScreenRouter.routeByCode();
                }
            }
        });
    }

    private static void appendOnClick(View button, final EditText field, final String text) {
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                field.append(text);
            }
        });
    }
}
