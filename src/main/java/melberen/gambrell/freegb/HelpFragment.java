/*
 * Builds a scrollable, single-page help directory entirely in code: a title, tutorial links, a
 * table of contents, then a long run of text sections that underlined links reach by
 * smooth-scrolling the ScrollView to a heading's top. onCreateView reads the previous screen code,
 * maps it to a section key, adds every view to one vertical LinearLayout, and then posts a scroll
 * to the matching heading so the help opens at the topic the user came from. Heading labels are
 * fields that click listeners read at tap time, so each one must be assigned before onCreateView
 * returns. Two shared-preference values shape the page: one picks the sort-order text and an
 * optional link, and the other holds a Base64 image that can be removed or handed back to the
 * hosting activity on a long press.
 */
package melberen.gambrell.freegb;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * HelpFragment.java displays a clickable navigation directory in lieu of static help text.
 */

public class HelpFragment extends Fragment {

    /**
     * Static, so one reference is shared by every instance of this fragment. Each onCreateView
     * call overwrites it with the newly inflated layout, which is also the value that call
     * returns.
     */
    private static View rootView;
    /**
     * Heading labels used as scroll anchors. Link listeners read their getTop() only when tapped,
     * and the link to a section is usually built before the section's heading. Because an
     * anonymous listener cannot capture a local that is declared later, the headings are fields,
     * and each must be assigned before the user can tap.
     */
    TextView titleLabel, introLabel, gsssLabel, faqsLabel, threeLabel, abstractLabel, alsLabel, adapsLabel,
            ay7Label, ay77Label, dissLabel, s3Label, ed5Label, adv5Label, sortOrderLabel, m62Label, m61Label,
            lcsLabel, s22Label, sbvsLabel, ms2Label, bv2Label, surl1Label, st2Label, im2Label, s22qLabel,
            mc10Label, lb2Label, bcp2Label, da6Label, ieo2Label, im7Label, gpu3Label, asb2Label, mb4Label,
            r2Label, html2Label, html4Label, html6Label, ecb2Label, efb2Label, ias2Label, mq1Label, mq3Label,
            i1Label, spareLabel1, spareLabel2, spareLabel3, spareLabel4;
    /**
     * Heading of the mq4 section, which sits between the m61 and ed5 sections in the column.
     */
    private TextView mq4Label;
    /**
     * Link in the three section that jumps to the diss heading, the same target as the contents
     * entry built from R.string.dis.
     */
    private TextView a2Link;
    /**
     * Bottom link added only when a stored page image passes the check near the end of
     * onCreateView. Its click listener is attached after the content is assembled.
     */
    private TextView backToTopLink;
    /**
     * Shows the bitmap decoded from the Base64 string under preference key aa. It is added to the
     * layout only when that string passes the length and default check.
     */
    ImageView pageImage;
    /**
     * sectionKey is the translated previous-screen code that picks the initial scroll target.
     * backLabelText holds the R.string.b2t text reused by every back-to-top link. storedCode keeps
     * the raw preference string so the long-press handler can return it after the key has been
     * removed.
     */
    private String sectionKey, backLabelText, storedCode;
    /**
     * The ScrollView's single child. It holds every heading, link, spacer, icon and image in the
     * order they are added, so the getTop() values of the anchors are offsets inside this column.
     */
    private LinearLayout contentLayout;
    /**
     * Every in-page link navigates by calling smoothScrollTo on this view, and the initial scroll
     * to the caller's section is posted to it.
     */
    ScrollView scrollView;
    /**
     * ARGB ints parsed once in onCreateView: white for headings and body text, light blue for
     * in-page links, and green for video and action links.
     */
    private int linkColor, whiteColor, highlightColor;

     /**
      * Applies text, color and size to an existing TextView and returns the same instance, so
      * callers can write label = styleLabel(label, ...). TextView.setTextSize(float) reads the
      * size as scaled pixels, so 18 follows the user's font scale. The underline flag is ORed into
      * the current paint flags, so flags already set stay on. center sets horizontal gravity only.
      * When either flag is false, the view keeps the paint flags or gravity it already had.
      */
     static private TextView styleLabel(TextView thisLabel, String labelText, int color, int size,
                                        boolean center, boolean underline)  {
        thisLabel.setText(labelText);
        thisLabel.setTextColor(color);
        thisLabel.setTextSize(size);
        if (underline)
            thisLabel.setPaintFlags(thisLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if (center)
            thisLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        return thisLabel;
    }

    /**
     * Like styleLabel but always underlined and horizontally centered, with the text passed before
     * the view. It is called once, for the tutorial link under the intro text, with
     * highlightColor.
     */
    static private TextView styleLink(String labelText, TextView thisLabel, int size, int aColor)  {
        thisLabel.setText(labelText);
        thisLabel.setPaintFlags(thisLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thisLabel.setTextColor(aColor);
        thisLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        thisLabel.setTextSize(size);
        return thisLabel;
        }

    /**
     * Calls ScreenRouter.routeByCode only when state is 1 and ignores every other value. Being
     * static, it can be called without a fragment instance.
     */
    static void onStateChanged(int state) {
        if (state == 1)
             ScreenRouter.routeByCode();
    }

    /**
     * Context fetched at the start of onCreateView. Every view, string lookup and preference read
     * below uses it, and many click listeners capture it for openVideo and preference edits.
     */
    Context context;
    /**
     * Builds the whole page in one pass, and the order matters. The previous screen code is
     * translated first. Colors and the back label are set before any view is styled. Contents
     * links are created before the headings they reference, which works only because listeners
     * read the heading fields later. The initial scroll is posted before the content is attached
     * to the layout. The inflated root is returned for the fragment host to display.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        context = FR.getAppContext();
        ScreenRouter.hideActionBar(context);
        FR.navigateTo("H");
        // The third argument false inflates R.layout.llr without attaching it to container,
        // because the fragment framework attaches the returned view itself. Attaching it here as
        // well would give the view two parents.
        rootView = inflater.inflate(R.layout.llr, container, false);
        // llr receives the Close button, ll receives the ScrollView at the end, and llm only gets
        // its background set. All three are looked up by id in the inflated layout and painted
        // black so the white text stays readable.
        RelativeLayout llr = (RelativeLayout) rootView.findViewById(R.id.llr);
        final LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll);
        final RelativeLayout llm = (RelativeLayout) rootView.findViewById(R.id.llm);
        llr.setBackgroundColor(Color.BLACK);
        llm.setBackgroundColor(Color.BLACK);

        // Enable Close button
        Button closeButton = new Button(context);
        // The Close button is added to llr, not to the scrolling column, so it does not move with
        // the help content wherever the page is scrolled.
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setBackgroundResource(R.drawable.nemr);
        closeButton.setText("CLOSE");
        closeButton.setTextColor(Color.WHITE);

        llr.addView(closeButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing hands control to ScreenRouter.routeByCode. The preference-changing links
                // further down use the same call after they save.
                ScreenRouter.routeByCode();
            }
        });

        // The previous screen code decides where the page opens. The switch below rewrites known
        // screen codes into section keys, and codes without a case pass through unchanged, so a
        // code that is already a key, such as ro, keeps its meaning. Example: CA becomes lb, and
        // the scroll switch later maps lb to the ms2 heading. A switch on a String requires a
        // non-null value, so getPreviousScreen must not return null here.
        String sKey = FR.getPreviousScreen();

        // Translate some sections to existing help-menu page matches
        switch (sKey) {
            // Several screen codes can share one key: CA, SA and GVSm all become lb and open at
            // the ms2 heading.
            case "CA":
            case "SA":
            case "GVSm":
                sKey = "lb";
                break;
            case "AC":
            case "AD":
                sKey = "adv";
                break;
            case "AA":
                sKey = "app";
                break;
            case "AI":
                sKey = "exim";
                break;
            case "AL":
                sKey = "al";
                break;
            case "BD":
                sKey = "bd";
                break;
            case "CR":
                sKey = "lab";
                break;
            case "RL":
                sKey = "rol";
                break;
            // DE becomes DS, which the scroll switch sends to the abstract heading, the same place
            // as the ab and al keys.
            case "DE":
                sKey = "DS";
                break;
            // FR becomes Im, which later scrolls to the gpu3 heading.
            case "FR":
                sKey = "Im";
                break;
            // GI and GM become gd. The scroll switch has no gd case, so these screens open the
            // help at the top.
            case "GI":
            case "GM":
                sKey = "gd";
                break;
            case "GB":
            case "XU":
                sKey = "G";
                break;
            case "GVSe":
                sKey = "le";
                break;
            // yd, like gd and wv, has no case in the scroll switch, so HI, HJ and YU also open the
            // help at the top.
            case "HI":
            case "HJ":
            case "YU":
                sKey = "yd";
                break;

            case "MD":
                sKey = "lin";
                break;
            case "RE":
                sKey = "ro";
                break;
            case "SD":
                sKey = "sch";
                break;
            case "SJ":
                sKey = "wv";
                break;

            // Sii maps to an empty key that no scroll case matches, so the page opens at the
            // title.
            case "Sii":
                sKey = "";
                break;
            case "ABF":
                sKey = "ab";
                break;

        }
            // Kept in a field for the scroll switch at the end of this method, which is the only
            // place that reads it.
            sectionKey = sKey;

        // set defaults
        whiteColor = Color.parseColor("#FFFFFF");
        // The colors are set before any view is styled because styleLabel receives them by value.
        // Changing a color field after this point would not recolor views already built.
        linkColor = Color.parseColor("#ADD8E6");
        highlightColor = Color.parseColor("#00EE2F");
        // One back-to-top string, fetched once and reused by every section's back link.
        backLabelText = context.getResources().getString(R.string.b2t);

        // A ScrollView accepts only one direct child and throws IllegalStateException on a second.
        // For that reason every element goes into contentLayout, which is added as that child near
        // the end.
        scrollView = new ScrollView(context);
        contentLayout = new LinearLayout(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, so the 25 on each side looks smaller on dense screens. The
        // top padding also shifts every heading's getTop() down by 25.
        contentLayout.setPadding(25, 25, 25, 25);

        // Title
        titleLabel = new TextView(context);
        // Every back-to-top link targets titleLabel. As the first child, its getTop() equals the
        // 25-pixel top padding, so those links scroll to y = 25 and not to 0.
        titleLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        String tempText = context.getResources().getString(R.string.gsat);
        titleLabel.setText(tempText);
        titleLabel.setTextColor(Color.WHITE);
        titleLabel.setTextSize(28);
        contentLayout.addView(titleLabel);

        // Simplified instructions and access to tutorial
        introLabel = new TextView(context);
        // Intro text: white, 18 sp, centered and not underlined, placed directly under the title.
        tempText = context.getResources().getString(R.string.w36);
        introLabel = styleLabel(introLabel, tempText,whiteColor, 18,true, false);
        contentLayout.addView(introLabel);

        // A green, underlined, centered link built with styleLink. Tapping it calls
        // ConnectionService.openVideo with the captured context, the same action the button below
        // performs.
        TextView tut = new TextView(context);
        tut = styleLink(context.getResources().getString(R.string.yh), tut,
                18, highlightColor);
        contentLayout.addView(tut);
        tut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectionService.openVideo(context);
            }

        });

        // Alternative to tutorial button
        Button tutorial1 = new Button(context);
        // A button that offers the same openVideo action as the link above. When a stored page
        // image exists, a long-press listener that returns the stored string to the activity is
        // also attached to it near the end of this method.
        tutorial1.setText(context.getResources().getString(R.string.yh1));
        tutorial1.setTextColor(Color.WHITE);
        tutorial1.setBackgroundResource(R.drawable.nemr);

        contentLayout.addView(tutorial1);
        tutorial1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        // Table of contents
        TextView contentsLabel = new TextView(context);
        // Contents heading, 22 sp and white. The entries under it are light-blue underlined links
        // that each scroll to a heading further down.
        tempText = context.getResources().getString(R.string.sat);
        contentsLabel = styleLabel(contentsLabel, tempText, whiteColor,22, false, false);
       contentLayout.addView(contentsLabel);

        // Each contents entry is a new TextView whose listener scrolls to a heading field.
        // gsssLabel is still unassigned at this point, which is fine because the field is read
        // only when the entry is tapped, after this method has assigned it.
        TextView gsss = new TextView(context);
        tempText = context.getResources().getString(R.string.gss);
        gsss = styleLabel(gsss, tempText, linkColor, 18, false,true);
        contentLayout.addView(gsss);
        gsss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getTop() is measured inside contentLayout, the ScrollView's only child, so it is
                // exactly the scroll offset that brings the heading to the top of the viewport. A
                // heading nested inside another layout would report a position relative to that
                // layout instead. smoothScrollTo also clamps to the scrollable range, so a heading
                // near the bottom may stop lower on screen.
                scrollView.smoothScrollTo(0,gsssLabel.getTop());
            }
        });

        // Jumps to the FAQ heading, the section that also holds the email button and the green
        // video link.
        TextView faqs = new TextView(context);
        tempText = context.getResources().getString(R.string.faq);
        faqs = styleLabel(faqs, tempText,linkColor, 18, false, true);
        contentLayout.addView(faqs);
        faqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,faqsLabel.getTop());
            }
        });

        // Jumps to the three heading, whose own links lead to the als, adaps, ay7, ay77 and diss
        // headings.
        TextView three = new TextView(context);
        tempText = context.getResources().getString(R.string.ali);
        three = styleLabel(three, tempText,linkColor, 18, false, true);
        contentLayout.addView(three);
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,threeLabel.getTop());
            }
        });

        // Jumps to the diss heading, which is followed by nine links to topic headings laid out
        // right after it.
        TextView dis = new TextView(context);
        tempText = context.getResources().getString(R.string.dis);
        dis = styleLabel(dis, tempText,linkColor, 18, false, true);
        contentLayout.addView(dis);
        dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,dissLabel.getTop());
            }
        });

        // Jumps to the sort-order heading, whose text depends on the gu preference read when that
        // section is built.
        TextView sort = new TextView(context);
        tempText = context.getResources().getString(R.string.sor);
        sort = styleLabel(sort, tempText,linkColor, 18, false, true);
        contentLayout.addView(sort);
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,sortOrderLabel.getTop());
            }
        });

        // Jumps to the ed5 heading, the section with two green video links.
        TextView edS = new TextView(context);
        tempText = context.getResources().getString(R.string.ed);
        edS = styleLabel(edS, tempText, linkColor, 18,false, true);
        contentLayout.addView(edS);
        edS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,ed5Label.getTop());
            }
        });

        TextView adv = new TextView(context);
        // The leading newline adds a blank line above this entry, setting it apart from the
        // entries before it.
        tempText = '\n' + context.getResources().getString(R.string.advanced);
        adv = styleLabel(adv, tempText,linkColor, 18, false, true);
        contentLayout.addView(adv);
        adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,adv5Label.getTop());
            }
        });

        tempText = context.getResources().getString(R.string.fii);
        // fii is a final local instead of a field because the i1 index entries near the end scroll
        // back to it, and an anonymous listener can capture only a final or effectively final
        // local. Tapping fii itself jumps to the im7 heading.
        final TextView fii = styleLabel(new TextView(context), tempText,linkColor, 18, false, true);
        contentLayout.addView(fii);
        fii.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,im7Label.getTop());
            }
        });


        // The same spacer text from R.string.nnnn separates the sections, but each spacer is a new
        // TextView. A View that already has a parent cannot be added again, and addView would
        // throw IllegalStateException, which is also why every back link is created afresh.
        TextView foreverSpace = new TextView(context);
        String spacerText = context.getResources().getString(R.string.nnnn);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // gsss section
        gsssLabel = new TextView(context);
        // Getting-started heading. It is the target of the first contents entry and of the G key,
        // which GB and XU map to.
        tempText = context.getResources().getString(R.string.gsss);
        gsssLabel = styleLabel(gsssLabel, tempText, whiteColor, 18,false, false);
        contentLayout.addView(gsssLabel);

        // First back-to-top link. Like every later one, it is a new light-blue underlined TextView
        // whose listener scrolls to the top of titleLabel.
        TextView b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // FAQ section
        faqsLabel = new TextView(context);
        // FAQ heading, the target of the second contents entry.
        tempText = context.getResources().getString(R.string.faqs);
        faqsLabel = styleLabel(faqsLabel, tempText, whiteColor, 18,false, false);
        contentLayout.addView(faqsLabel);

        // Send Email summary of data structure
        Button emailDS = new Button(context);
        // Button that opens an email composer with a fixed recipient and subject. The body comes
        // from DisplaySearchResults.getEmailMessage(), called at tap time, so it reflects the data
        // at that moment and not when the page was built.
        emailDS.setText(context.getResources().getString(R.string.emd));
        emailDS.setGravity(Gravity.CENTER_HORIZONTAL);
        emailDS.setTextSize(18);
        emailDS.setTextColor(Color.WHITE);
        emailDS.setBackgroundResource(R.drawable.nemr);

        contentLayout.addView(emailDS);
        emailDS.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // EXTRA_EMAIL is given a String array, the form that extra expects, even for a
                // single address. The subject and body go in as plain strings.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Help screen data");
                sendIntent.putExtra(Intent.EXTRA_TEXT, DisplaySearchResults.getEmailMessage());
                sendIntent.setData(Uri.parse("mailto:"));
                sendIntent.setType("text/plain");
                // startActivity is the fragment's own method, so it is called through the fragment
                // attached to the activity that hosts this page.
                startActivity(sendIntent);
            }

        });

        // Green, centered, underlined link inside the FAQ section. It calls openVideo just like
        // the tutorial link near the top.
        TextView magicC = new TextView(context);
        tempText = context.getResources().getString(R.string.mgc);
        magicC = styleLabel(magicC, tempText, highlightColor, 18,true, true);
        contentLayout.addView(magicC);
        magicC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // three section
        threeLabel = new TextView(context);
        // three heading, the target of the third contents entry. Its links continue to deeper
        // topics below.
        tempText = context.getResources().getString(R.string.three);
        threeLabel = styleLabel(threeLabel, tempText, whiteColor,18, false, false);
        contentLayout.addView(threeLabel);

        // topicLink is reassigned for each link. Every listener is bound to the view it was set
        // on, so reusing the variable does not change listeners set earlier.
        TextView topicLink = new TextView(context);
        tempText = context.getResources().getString(R.string.al);
        topicLink = styleLabel(topicLink, tempText, linkColor, 18,false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,alsLabel.getTop());
            }
        });

        // Second three link, which scrolls to the adaps heading.
        topicLink = new TextView(context);
        tempText = context.getResources().getString(R.string.abrk);
        topicLink = styleLabel(topicLink, tempText,linkColor, 18, false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,adapsLabel.getTop());
            }
        });

        // Third three link, which scrolls to the ay7 heading.
        topicLink = new TextView(context);
        tempText = context.getResources().getString(R.string.aa);
        topicLink = styleLabel(topicLink, tempText, linkColor, 18, false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,ay7Label.getTop());
            }
        });

        // Fourth three link, which scrolls to the ay77 heading.
        topicLink = new TextView(context);
        tempText = context.getResources().getString(R.string.a1);
        topicLink = styleLabel(topicLink, tempText,  linkColor, 18, false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,ay77Label.getTop());
            }
        });

        // Kept in a field and not in topicLink. It scrolls to the diss heading, the same target as
        // the contents entry built from R.string.dis.
        a2Link = new TextView(context);
        tempText = context.getResources().getString(R.string.a2);
        a2Link = styleLabel(a2Link, tempText, linkColor, 18, false, true);
        contentLayout.addView(a2Link);
        a2Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,dissLabel.getTop());
            }
        });

        // Back-to-top link closing the three section.
        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18,false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });


        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // abs section
        abstractLabel = new TextView(context);
        // Abstract heading. No in-page link targets it; it is reached through the ab, al and DS
        // keys in the scroll switch, so screens ABF, AL and DE open here.
        tempText = context.getResources().getString(R.string.abs);
        abstractLabel = styleLabel(abstractLabel, tempText, whiteColor,18, false, false);
        contentLayout.addView(abstractLabel);

        // Green video link. Like every video link on this page, it passes only the captured
        // context to ConnectionService.openVideo and no topic argument.
        TextView videoLink = new TextView(context);
        tempText = context.getResources().getString(R.string.abvt);
        videoLink = styleLabel(videoLink, tempText, highlightColor, 18,true,true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // als section
        alsLabel = new TextView(context);
        // als heading, reached from the first link in the three section.
        tempText = context.getResources().getString(R.string.als);
        alsLabel = styleLabel(alsLabel, tempText, whiteColor, 18,false, false);
        contentLayout.addView(alsLabel);

        // videoLink is reassigned for each video link, the same way topicLink is, and each
        // listener stays bound to its own view.
        videoLink = new TextView(context);
        tempText = context.getResources().getString(R.string.alvt);
        videoLink = styleLabel(videoLink, tempText, highlightColor, 18,true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // adaps section
        adapsLabel = new TextView(context);
        // adaps heading. It is reached from the second three link and from the bd key that screen
        // BD maps to.
        tempText = context.getResources().getString(R.string.adaps);
        adapsLabel = styleLabel(adapsLabel, tempText, whiteColor,18, false, false);
        contentLayout.addView(adapsLabel);

        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink,context.getResources().getString(R.string.ay),
                highlightColor, 18,true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // ay7 section
        ay7Label = new TextView(context);
        // ay7 heading, with no video link of its own. The app key, which screen AA maps to, opens
        // the page here.
        tempText = context.getResources().getString(R.string.ay7);
        ay7Label = styleLabel(ay7Label, tempText, whiteColor,18,false, false);
        contentLayout.addView(ay7Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // ay77 section
        ay77Label = new TextView(context);
        // ay77 heading, reached from the fourth three link. No section key in the scroll switch
        // targets it.
        tempText = context.getResources().getString(R.string.ay77);
        ay77Label = styleLabel(ay77Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(ay77Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // diss section with links 1 - 9
        dissLabel = new TextView(context);
        // diss heading. Links numbered 1 to 9 follow, and their targets appear below in the same
        // order: lcs, s22q, s22, sbvs, ms2, bv2, surl1, st2 and im2.
        tempText = context.getResources().getString(R.string.diss);
        dissLabel = styleLabel(dissLabel, tempText, whiteColor,18,false, false);
        contentLayout.addView(dissLabel);

            // 1
        topicLink = new TextView(context);
        // Link 1, which scrolls to the lcs heading.
        tempText = context.getResources().getString(R.string.co);
        topicLink = styleLabel(topicLink, tempText, linkColor, 18,false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,lcsLabel.getTop());
            }
        });

        // 2
        topicLink = new TextView(context);
        // Link 2, which scrolls to the s22q heading, the target of the sq key as well.
        tempText = context.getResources().getString(R.string.co2);
        topicLink = styleLabel(topicLink, tempText, linkColor, 18,false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,s22qLabel.getTop());
            }
        });

        // 3
        topicLink = new TextView(context);
        // Link 3, which scrolls to the s22 heading.
        tempText = context.getResources().getString(R.string.cfs1);
        topicLink = styleLabel(topicLink, tempText,linkColor, 18,false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,s22Label.getTop());
            }
        });

        // 4
        topicLink = new TextView(context);
        // Link 4, which scrolls to the sbvs heading.
        tempText = context.getResources().getString(R.string.sbv);
        topicLink = styleLabel(topicLink, tempText,linkColor, 18,false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,sbvsLabel.getTop());
            }
        });

        // 5
        topicLink = new TextView(context);
        // Link 5, which scrolls to the ms2 heading.
        tempText = context.getResources().getString(R.string.ms1);
        topicLink = styleLabel(topicLink, tempText,linkColor, 18,false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,ms2Label.getTop());
            }
        });

        // 6
        topicLink = new TextView(context);
        // Link 6, which scrolls to the bv2 heading.
        tempText = context.getResources().getString(R.string.bv1);
        topicLink = styleLabel(topicLink, tempText, linkColor, 18,false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,bv2Label.getTop());
            }
        });

        // 7
        topicLink = new TextView(context);
        // Link 7, which scrolls to the surl1 heading.
        tempText = context.getResources().getString(R.string.surl);
        topicLink = styleLabel(topicLink, tempText,linkColor, 18,false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,surl1Label.getTop());
            }
        });

        // 8
        topicLink = new TextView(context);
        // Link 8, which scrolls to the st2 heading and its arrow legend.
        tempText = context.getResources().getString(R.string.st1);
        topicLink = styleLabel(topicLink, tempText,linkColor, 18,false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,st2Label.getTop());
            }
        });

        // 9
        topicLink = new TextView(context);
        // Link 9, which scrolls to the im2 heading.
        topicLink = styleLabel(topicLink, context.getResources().getString(R.string.im1),
                linkColor, 18, false, true);
        contentLayout.addView(topicLink);
        topicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,im2Label.getTop());
            }
        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // lcs section
        lcsLabel = new TextView(context);
        // lcs heading, reached from link 1 and from the lab and le keys, so screens CR and GVSe
        // open here.
        tempText = context.getResources().getString(R.string.lcs);
        lcsLabel = styleLabel(lcsLabel, tempText,whiteColor, 18,false, false);
        contentLayout.addView(lcsLabel);

            // Colors Video Tutorial
        videoLink = new TextView(context);
        // The caption of this video link is a literal string, unlike the other captions on the
        // page, which come from string resources.
        videoLink = styleLabel(videoLink, "Colors Video Tutorial",highlightColor,
                18,true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // s22q section
        s22qLabel = new TextView(context);
        // s22q heading, reached from link 2 and from the sq key, which no screen code in the
        // translation switch produces.
        tempText = context.getResources().getString(R.string.s22q);
       s22qLabel = styleLabel(s22qLabel, tempText, whiteColor,18,false, false);
        contentLayout.addView(s22qLabel);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // s22 section
      s22Label = new TextView(context);
        // s22 heading, reached from link 3 and from the lin and rol keys, so screens MD and RL
        // open here.
        tempText = context.getResources().getString(R.string.s22);
        s22Label = styleLabel(s22Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(s22Label);

        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink, context.getResources().getString(R.string.mc3),
                highlightColor, 18,true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // sbvs section
        sbvsLabel = new TextView(context);
        // sbvs heading, reached only from link 4. It has no video link.
        tempText = context.getResources().getString(R.string.sbvs);
        sbvsLabel = styleLabel(sbvsLabel, tempText,whiteColor, 18,false, false);
        contentLayout.addView(sbvsLabel);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // ms2 section
        ms2Label = new TextView(context);
        // ms2 heading, reached from link 5 and from the clum and lb keys, so screens CA, SA and
        // GVSm open here.
        tempText = context.getResources().getString(R.string.ms2);
        ms2Label = styleLabel(ms2Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(ms2Label);

        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink, context.getResources().getString(R.string.mc23),
                highlightColor, 18,true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // bv2 section
        bv2Label = new TextView(context);
        // bv2 heading, reached from link 6.
        tempText = context.getResources().getString(R.string.bv2);
        bv2Label = styleLabel(bv2Label, tempText,whiteColor, 18,false, false);
        contentLayout.addView(bv2Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // surl1 section
        surl1Label = new TextView(context);
        // surl1 heading, reached from link 7.
        tempText = context.getResources().getString(R.string.surl1);
        surl1Label = styleLabel(surl1Label, tempText,whiteColor, 18,false, false);
        contentLayout.addView(surl1Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // st2 section
        st2Label = new TextView(context);
        // st2 heading, reached from link 8. A video link and a four-entry arrow legend follow it.
        tempText = context.getResources().getString(R.string.st2);
        st2Label = styleLabel(st2Label, tempText,whiteColor, 18,false, false);
       contentLayout.addView(st2Label);

        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink, context.getResources().getString(R.string.st23),
                highlightColor, 18,true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        ImageView icon = new ImageView(context);
        // Each arrow drawable is tinted white with SRC_ATOP, which keeps the drawable's shape and
        // alpha but replaces its color, so the icon shows on the black background. Four pairs
        // follow, each an icon and then its explanation: double up, double down, single up and
        // single down.
        Drawable img = ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.double_arrow_up, null);
        img.setColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP);
        icon.setImageDrawable(img);
        contentLayout.addView(icon);

        TextView dau1 = new TextView(context);
        dau1 = styleLabel(dau1, context.getResources().getString(R.string.dau1), whiteColor,
                18, false, false);
        contentLayout.addView(dau1);

        // icon and img are reassigned for each arrow. Each drawable is fetched and tinted
        // separately before it is set on its own ImageView.
        icon = new ImageView(context);
         img = ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.double_arrow_dn, null);
        img.setColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP);
        icon.setImageDrawable(img);
        contentLayout.addView(icon);

        TextView dad1 = new TextView(context);
        dad1 = styleLabel(dad1, context.getResources().getString(R.string.dad1), whiteColor,
                18, false, false);
        contentLayout.addView(dad1);

        // Single up arrow, tinted the same way and followed by the sau1 text.
        icon = new ImageView(context);
        img = ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.single_arrow_up, null);
        img.setColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP);
        icon.setImageDrawable(img);
        contentLayout.addView(icon);

        TextView sau1 = new TextView(context);
        sau1 = styleLabel(sau1, context.getResources().getString(R.string.sau1), whiteColor,
                18, false, false);
        contentLayout.addView(sau1);

        // Single down arrow, the last icon, followed by the sad1 text.
        icon = new ImageView(context);
        img = ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.single_arrow_dn, null);
        img.setColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP);
        icon.setImageDrawable(img);
        contentLayout.addView(icon);

        TextView sad1 = new TextView(context);
        sad1 = styleLabel(sad1, context.getResources().getString(R.string.sad1), whiteColor,
                18, false, false);
        contentLayout.addView(sad1);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);


        // im2 section
        im2Label = new TextView(context);
        // im2 heading, reached from link 9 and from the mi key.
        tempText = context.getResources().getString(R.string.im2);
        im2Label = styleLabel(im2Label, tempText,whiteColor, 18,false, false);
        contentLayout.addView(im2Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // s3 section
        s3Label = new TextView(context);
        // s3 heading, the target of the sch key that screen SD maps to. Its three links lead to
        // the sort-order, m62 and m61 headings.
        tempText = context.getResources().getString(R.string.s3);
        s3Label = styleLabel(s3Label, tempText,whiteColor, 18,false, false);
       contentLayout.addView(s3Label);

        // s2 is reassigned for each of the s3 links. The first one targets the sort-order heading,
        // the same target as the contents entry built from R.string.sor.
        TextView s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.s4);
        s2 = styleLabel(s2, tempText,linkColor, 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,sortOrderLabel.getTop());
            }
        });

        // Second s3 link, which scrolls to the m62 heading.
        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.sg1);
        s2 = styleLabel(s2, tempText, linkColor, 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,m62Label.getTop());
            }
        });

        // Third s3 link, which scrolls to the m61 heading.
        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.ms5);
        s2 = styleLabel(s2, tempText, linkColor, 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,m61Label.getTop());
            }
        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // Sort order section; text depends on the "gu" color preference
        sortOrderLabel = new TextView(context);
        // The gu value in the Colors preferences picks the sort-order text: a missing key or show
        // gives R.string.sort61, and any other value gives sort60. Example: gu = hide selects
        // sort60 and also adds the green link below.
        SharedPreferences pc = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
        String checkState = pc.getString("gu","show");
        String m6 = "";
        if (checkState.equals("show"))
            m6 = context.getResources().getString(R.string.sort61);
        else
            m6 = context.getResources().getString(R.string.sort60);
        sortOrderLabel = styleLabel(sortOrderLabel, m6, whiteColor,18,false, false);
        contentLayout.addView(sortOrderLabel);

        // The link is added only when gu is not show. Tapping it stores show and reroutes through
        // ScreenRouter.routeByCode. apply() updates the in-memory preferences at once and writes
        // to disk in the background, so a rebuilt help page reads show and no longer adds this
        // link.
        if (!checkState.equals("show"))
        {
            // instructions to turn on color Text
        TextView showColorsLink = new TextView(context);
        showColorsLink = styleLabel(showColorsLink, context.getResources().getString(R.string.m622),
                highlightColor, 18,true, true);
        contentLayout.addView(showColorsLink);
        showColorsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences pc = context.getSharedPreferences("Colors", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = pc.edit();
                ed.putString("gu", "show");
                ed.apply();
                ScreenRouter.routeByCode();
            }
        });
        }

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // m62 section
        m62Label = new TextView(context);
        // m6 is reused for the m62 heading text. This heading is reached from the second s3 link
        // and from the em key.
        m6 = context.getResources().getString(R.string.m62);
        m62Label = styleLabel(m62Label, m6, whiteColor,18,false, false);
        contentLayout.addView(m62Label);

        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink, context.getResources().getString(R.string.s62),highlightColor,
                18,true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }
                                         });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // m61 section
        m61Label = new TextView(context);
        // m61 heading, reached from the third s3 link and from the col and exim keys, so screen AI
        // opens here.
        tempText = context.getResources().getString(R.string.m61);
        m61Label = styleLabel(m61Label, tempText, whiteColor,18,false, false);
        contentLayout.addView(m61Label);

        videoLink = new TextView(context);
             videoLink = styleLabel(videoLink,
                context.getResources().getString(R.string.m612), highlightColor, 18, true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // mq4 section
        mq4Label = new TextView(context);
        // mq4 heading. No link or section key targets it, so it is reached only by scrolling.
        tempText = context.getResources().getString(R.string.mq4);
        mq4Label = styleLabel(mq4Label, tempText, whiteColor,18,false, false);
        contentLayout.addView(mq4Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // ed5 section
        ed5Label = new TextView(context);
        // ed5 heading, reached from the contents entry built from R.string.ed. Two green video
        // links follow it.
        tempText = context.getResources().getString(R.string.ed5);
        ed5Label = styleLabel(ed5Label, tempText, whiteColor,18,false, false);
        contentLayout.addView(ed5Label);

        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink,
                context.getResources().getString(R.string.sg4), highlightColor, 18, true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        // Second video link in the ed5 section, with the same openVideo action as the first.
        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink, context.getResources().getString(R.string.sg5),
                highlightColor, 18, true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // adv5 section
        adv5Label = new TextView(context);
        // Advanced heading, reached from the contents entry built from R.string.advanced and from
        // the adv key that AC and AD map to. Its nine links target lb2, bcp2, ieo2, im7, mq1,
        // mc10, gpu3, da6 and mb4, in that order.
        tempText = context.getResources().getString(R.string.adv5);
       adv5Label = styleLabel(adv5Label, tempText, whiteColor,18,false, false);
       contentLayout.addView(adv5Label);

       // The lb22 caption links to the lb2 heading.
       s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.lb22);
        s2 = styleLabel(s2, tempText, linkColor, 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,lb2Label.getTop());
            }
        });

       // The lb1 caption links to the bcp2 heading.
       s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.lb1);
        s2 = styleLabel(s2, tempText, linkColor, 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,bcp2Label.getTop());
            }
        });

       // The bcp1 caption links to the ieo2 heading.
       s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.bcp1);
        s2 = styleLabel(s2, tempText,  linkColor, 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,ieo2Label.getTop());
            }
        });

        // The ieo1 caption links to the im7 heading, the same target as the fii contents entry.
        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.ieo1);
        s2 = styleLabel(s2, tempText, linkColor, 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,im7Label.getTop());
            }
        });

        // The im3 caption links to the mq1 heading.
        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.im3);
        s2 = styleLabel(s2, tempText, linkColor, 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,mq1Label.getTop());
            }
        });

       // The ls5 caption links to the mc10 heading.
       s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.ls5);
        s2 = styleLabel(s2, tempText, linkColor , 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,mc10Label.getTop());
            }
        });

        // The gpu1 caption links to the gpu3 heading.
        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.gpu1);
        s2 = styleLabel(s2, tempText , linkColor, 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,gpu3Label.getTop());
            }
        });

       // The gpu2 caption links to the da6 heading.
       s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.gpu2);
        s2 = styleLabel(s2, tempText, linkColor, 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,da6Label.getTop());
            }
        });

       // The da1 caption links to the mb4 heading, which a link in the ieo2 section also targets.
       s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.da1);
        s2 = styleLabel(s2, tempText, linkColor  , 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,mb4Label.getTop());
            }
        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // mc10 section
        mc10Label = new TextView(context);
        // mc10 heading, reached from the sixth advanced link.
        tempText = context.getResources().getString(R.string.mc10);
        mc10Label = styleLabel(mc10Label, tempText, whiteColor, 18, false, false);
        contentLayout.addView(mc10Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // lb2 section
        lb2Label = new TextView(context);
        // lb2 heading, reached from the first advanced link. It has its own video link.
        tempText = context.getResources().getString(R.string.lb2);
        lb2Label = styleLabel(lb2Label, tempText, whiteColor, 18, false, false);
        contentLayout.addView(lb2Label);

        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink, context.getResources().getString(R.string.mc12),
                highlightColor, 18, true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // bcp2 section
        bcp2Label = new TextView(context);
        // bcp2 heading, reached from the second advanced link.
        tempText = context.getResources().getString(R.string.bcp2);
        bcp2Label = styleLabel(bcp2Label, tempText, whiteColor, 18, false, false);
        contentLayout.addView(bcp2Label);

        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink, context.getResources().getString(R.string.mc13),
                highlightColor, 18, true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // ieo2 section
        ieo2Label = new TextView(context);
        // ieo2 heading. Its nine links target asb2, mb4, r2, html2, html4, html6, ecb2, efb2 and
        // ias2, and those headings follow in that same order.
        tempText = context.getResources().getString(R.string.ieo2);
        ieo2Label = styleLabel(ieo2Label, tempText, whiteColor, 18, false, false);
        contentLayout.addView(ieo2Label);

        // First ieo2 link, which scrolls to the asb2 heading.
        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.asb1);
        s2 = styleLabel(s2, tempText, linkColor, 18, false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,asb2Label.getTop());
            }
        });

        // Second ieo2 link, which scrolls to the mb4 heading.
        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.mb3);
        s2 = styleLabel(s2, tempText, linkColor, 18, false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,mb4Label.getTop());
            }
        });

        // Third ieo2 link, which scrolls to the r2 heading.
        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.r1);
        s2 = styleLabel(s2, tempText, linkColor, 18, false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,r2Label.getTop());
            }
        });

        // The html1, html3 and html5 captions link to the html2, html4 and html6 headings.
        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.html1);
        s2 = styleLabel(s2, tempText, linkColor, 18, false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,html2Label.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.html3);
        s2 = styleLabel(s2, tempText, linkColor, 18, false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,html4Label.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.html5);
        s2 = styleLabel(s2, tempText, linkColor, 18, false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,html6Label.getTop());
            }
        });

        // The ecb1, efb1 and ias1 captions link to the ecb2, efb2 and ias2 headings.
        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.ecb1);
        s2 = styleLabel(s2, tempText, linkColor, 18, false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,ecb2Label.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.efb1);
        s2 = styleLabel(s2, tempText, linkColor, 18, false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,efb2Label.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.ias1);
        s2 = styleLabel(s2, tempText, linkColor, 18, false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,ias2Label.getTop());
            }
        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // asb2 section
        asb2Label = new TextView(context);
        // asb2 heading, reached from the first ieo2 link.
        tempText = context.getResources().getString(R.string.asb2);
        asb2Label = styleLabel(asb2Label, tempText, whiteColor, 18, false, false);
        contentLayout.addView(asb2Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // mb4 section
        mb4Label = new TextView(context);
        // mb4 heading, reached from an advanced link, an ieo2 link and the md key.
        tempText = context.getResources().getString(R.string.mb4);
        mb4Label = styleLabel(mb4Label, tempText,whiteColor, 18,false, false);
        contentLayout.addView(mb4Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // R2
        r2Label = new TextView(context);
        // r2 heading, reached from an ieo2 link and from the ro key, which screen RE maps to.
        tempText = context.getResources().getString(R.string.r2);
        r2Label = styleLabel(r2Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(r2Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // HTML2
        html2Label = new TextView(context);
        // html2 heading, reached from the html1 link in the ieo2 section.
        tempText = context.getResources().getString(R.string.html2);
        html2Label = styleLabel(html2Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(html2Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0, titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // html4
        html4Label = new TextView(context);
        // html4 heading, reached from the html3 link.
        tempText = context.getResources().getString(R.string.html4);
        html4Label = styleLabel(html4Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(html4Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // html6
        html6Label = new TextView(context);
        // html6 heading, reached from the html5 link.
        tempText = context.getResources().getString(R.string.html6);
        html6Label = styleLabel(html6Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(html6Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // ecb2
        ecb2Label = new TextView(context);
        // ecb2 heading, reached from the ecb1 link.
        tempText = context.getResources().getString(R.string.ecb2);
        ecb2Label = styleLabel(ecb2Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(ecb2Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // efb2
        efb2Label = new TextView(context);
        // efb2 heading, reached from the efb1 link.
        tempText = context.getResources().getString(R.string.efb2);
        efb2Label = styleLabel(efb2Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(efb2Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // ias2
        ias2Label = new TextView(context);
        // ias2 heading, reached from the ias1 link, the last of the ieo2 targets.
        tempText = context.getResources().getString(R.string.ias2);
        ias2Label = styleLabel(ias2Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(ias2Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // im7 section
        im7Label = new TextView(context);
        // im7 heading, reached from the fii contents entry, the ieo1 advanced link and the mi2
        // key.
        tempText = context.getResources().getString(R.string.im7);
        im7Label = styleLabel(im7Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(im7Label);

        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink, context.getResources().getString(R.string.mc15),highlightColor,
                18,true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // mq1 section
        mq1Label = new TextView(context);
        // mq1 heading, reached from the im3 advanced link. It has a green video link.
        tempText = context.getResources().getString(R.string.mq1);
        mq1Label = styleLabel(mq1Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(mq1Label);


        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink, context.getResources().getString(R.string.mq2),highlightColor,
                18,true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // da6 section
        da6Label = new TextView(context);
        // da6 heading, reached from the gpu2 advanced link.
        tempText = context.getResources().getString(R.string.da6);
        da6Label = styleLabel(da6Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(da6Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // gpu3 section
       gpu3Label = new TextView(context);
        // gpu3 heading, reached from the gpu1 advanced link and from the Im key, which screen FR
        // maps to.
        tempText = context.getResources().getString(R.string.gpu3);
        gpu3Label = styleLabel(gpu3Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(gpu3Label);

        videoLink = new TextView(context);
        videoLink = styleLabel(videoLink, context.getResources().getString(R.string.mc17),highlightColor,
                18,true, true);
        contentLayout.addView(videoLink);
        videoLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectionService.openVideo(context);
            }

        });

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // mq3 section
        mq3Label = new TextView(context);
        // mq3 heading, with no link or section key pointing to it.
        tempText = context.getResources().getString(R.string.mq3);
        mq3Label = styleLabel(mq3Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(mq3Label);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // mc11 section
        TextView mc11 = new TextView(context);
        // A local and not a field, since no link scrolls to this heading.
        mc11 = styleLabel(mc11,context.getResources().getString(R.string.mc11),
                whiteColor,18, false, false);
        contentLayout.addView(mc11);

        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // i1 section
        i1Label = new TextView(context);
        // i1 heading, which starts a topic index. Every entry below scrolls back to the fii
        // contents entry near the top, not to a topic heading.
        tempText = context.getResources().getString(R.string.i1);
        i1Label = styleLabel(i1Label, tempText, whiteColor,18, false, false);
        contentLayout.addView(i1Label);

        // s2 is reassigned once per index entry, and each listener captures the final local fii.
        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.al7);
        s2 = styleLabel(s2, tempText, linkColor, 18,false, true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.adv7);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.asb7);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.bc2);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.bcp8);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.bv8);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.co5);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.da7);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

         s2 = new TextView(context);
        // The ds7 caption gets a literal (Pro Version) suffix and a trailing newline. The ex7 and
        // sear1 entries get the same suffix without the newline.
        s2 = styleLabel(s2, context.getResources().getString(R.string.ds7)
                + "(Pro Version)\n", linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.ed9);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        // Literal suffix appended to the ex7 resource text.
        s2 = styleLabel(s2, context.getResources().getString(R.string.ex7)
                + "(Pro Version)", linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.html8);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.ecb9);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.efb9);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.faq9);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.gs9);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.gpu9);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.im11);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.ieo11);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.ias11);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.html9);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.lc11);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.lb9);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.mb9);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.ms10);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.ms11);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.r11);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.sbv12);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.sear1);
        // tempText is fetched first and the suffix is added inside the call, with the same result
        // as the ds7 and ex7 entries.
        s2 = styleLabel(s2, tempText + "(Pro Version)", linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.html13);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.st10);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.su1);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.size10);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.sort19);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        tempText = context.getResources().getString(R.string.sg10);
        s2 = styleLabel(s2, tempText, linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        s2 = new TextView(context);
        // Literal caption with a leading newline. Like the rest of the index, it scrolls to fii.
        s2 = styleLabel(s2, "\nView", linkColor, 18, false,true);
        contentLayout.addView(s2);
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0,fii.getTop());
            }
        });

        // Back-to-top link closing the index and the last help section.
        b2t = new TextView(context);
        b2t = styleLabel(b2t, backLabelText, linkColor, 18, false, true);
        contentLayout.addView(b2t);
        b2t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.smoothScrollTo(0,titleLabel.getTop());
            }
        });

        foreverSpace = new TextView(context);
        foreverSpace.setText(spacerText);
        contentLayout.addView(foreverSpace);

        // Optional page image stored as Base64 in preferences
        TextView spaceOne = new TextView(context);
        // These five views are created on every build but added to the column only when a stored
        // string passes the check below.
        pageImage = new ImageView(context);
        backToTopLink = new TextView(context);
        TextView spaceTwo = new TextView(context);
        TextView removePage = new TextView(context);


        // Reads key aa with a as the default, which stands for nothing stored. storedCode keeps
        // the same value for the long-press handler.
        SharedPreferences codePrefs = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
        String aa = codePrefs.getString("aa", "a");
        storedCode = aa;
        // A value counts only when it differs from the default a and is longer than two
        // characters. Example: a or any two-character string skips this block, while a longer
        // value is Base64-decoded. Base64.decode throws IllegalArgumentException when the string
        // is not valid Base64.
        if (!storedCode.equals("a") && aa.length() > 2) {
            byte[] b = Base64.decode(aa, Base64.DEFAULT);
            // The remove button uses the same background drawable as the Close and tutorial
            // buttons.
            removePage.setText("Remove from help menu");
            removePage.setTextSize(18);
            removePage.setGravity(Gravity.CENTER_HORIZONTAL);
            removePage.setTextColor(Color.WHITE);
            removePage.setBackground(ContextCompat.getDrawable(context, R.drawable.nemr));
            spaceTwo.setText("");
            spaceTwo.setTextSize(18);
            backToTopLink.setText("back to top");
            backToTopLink.setPaintFlags(backToTopLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            backToTopLink.setTextColor(linkColor);
            backToTopLink.setTextSize(18);
            // A long run of newlines at 28 sp pushes the image far below the last help section.
            spaceOne.setText("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
            spaceOne.setTextSize(28);
            // decodeByteArray returns null when the bytes are not a supported image format, and
            // setImageBitmap(null) leaves the ImageView blank.
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            pageImage.setImageBitmap(bitmap);
        }

        // This check is the same as the one above, so views are added only when their text and
        // bitmap were set. The column order is spacer, image, remove button, blank line, back
        // link.
        if (!storedCode.equals("a") && aa.length() > 2 ) {
            contentLayout.addView(spaceOne);
            contentLayout.addView(pageImage);
            contentLayout.addView(removePage);
            contentLayout.addView(spaceTwo);
            contentLayout.addView(backToTopLink);
            removePage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Writing a back to aa makes the length check fail on the next build, so
                    // rerouting rebuilds the page without the image block.
                    SharedPreferences pc = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
                    SharedPreferences.Editor pe = pc.edit();
                    pe.putString("aa", "a");
                    pe.apply();
                    ScreenRouter.routeByCode();
                }
            });
        }

        // scroll to the section matching the calling screen
        switch (sectionKey) {
            // This is the initial scroll. Each case posts a Runnable instead of scrolling now,
            // because no layout pass has run and every getTop() is still 0; the posted scroll runs
            // later from the UI thread's queue, once the views are attached. Keys that share a
            // target: ab, al and DS go to abstract; lab and le to lcs; lin and rol to s22; clum
            // and lb to ms2; col and exim to m61. Any other key, such as yd, gd, wv or the empty
            // key, posts nothing.
            case "sq":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,s22qLabel.getTop());
                    }
                });
                break;
            case "ab":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,abstractLabel.getTop());
                    }
                });
                break;
            case "adv":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,adv5Label.getTop());
                    }
                });
                break;
            // G, which screens GB and XU map to, opens at the getting-started heading.
            case "G":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,gsssLabel.getTop());
                    }
                });
                break;
            case "app":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,ay7Label.getTop());
                    }
                });
                break;
            case "al":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,abstractLabel.getTop());
                    }
                });
                break;
            case "bd":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,adapsLabel.getTop());
                    }
                });
                break;
            case "col":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,m61Label.getTop());
                    }
                });
                break;
            case "clum":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,ms2Label.getTop());
                    }
                });
                break;
            case "DS":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,abstractLabel.getTop());
                    }
                });
                break;
            case "em":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,m62Label.getTop());
                    }
                });
                break;
            case "exim":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,m61Label.getTop());
                    }
                });
                break;
            case "Im":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,gpu3Label.getTop());
                    }
                });
                break;
            case "lab":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,lcsLabel.getTop());
                    }
                });
                break;
            case "lb":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,ms2Label.getTop());
                    }
                });
                break;
            case "lin":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,s22Label.getTop());
                    }
                });
                break;
            case "md":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,mb4Label.getTop());
                    }
                });
                break;
            case "mi":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,im2Label.getTop());
                    }
                });
                break;
            case "mi2":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,im7Label.getTop());
                    }
                });
                break;
            // ro comes from screen RE and opens at r2.
            case "ro":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, r2Label.getTop());
                    }
                });
                break;
            case "rol":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,s22Label.getTop());
                    }
                });
                break;
            // sch comes from screen SD and opens at the s3 heading, not at a topic under it.
            case "sch":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,s3Label.getTop());
                    }
                });
                break;
            case "le":
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0,lcsLabel.getTop());
                    }
                });
                break;
        }

        //
        //                                      Layouts assembled
        //
        scrollView.addView(contentLayout);
        // contentLayout has just become the ScrollView's only child. Adding the ScrollView to ll
        // puts the content into the inflated root, so once the fragment's view is shown, layout
        // runs and the posted scroll reads real positions.
        ll.addView(scrollView);

        if (!storedCode.equals("a") && aa.length() > 2) {
            tutorial1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    byte[] byteValue = Base64.decode(storedCode, 1);
                    Intent resultIntent = new Intent();
                    String byteString = Base64.encodeToString(byteValue, 1);
                    resultIntent.putExtra("another", byteString);
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                    return true;
                }
            });

            backToTopLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scrollView.smoothScrollTo(0, titleLabel.getTop());
                }
            });
        }

        // When a stored string exists, a long press on the tutorial button returns storedCode to
        // the hosting activity in the extra another with RESULT_OK, removes key aa from the
        // preferences and finishes the activity.
        if (!storedCode.equals("a") && aa.length() > 2) {
            tutorial1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String another = storedCode;
                    SharedPreferences pc = context.getSharedPreferences("poop", Context.MODE_PRIVATE);
                    // The null default tells a missing key apart from a stored one, so remove runs
                    // only when aa is present. The value was already copied into another before
                    // the removal.
                    String checkPref  = pc.getString("aa",null);
                    if (checkPref != null) {
                        pc.edit().remove("aa").apply();
                    }
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("another", another);
                    // setResult comes before finish so the result is delivered to whoever started
                    // the activity.
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                    // Returning true consumes the long press, so no ordinary click follows when
                    // the finger lifts.
                    return true;
                }
            });

            backToTopLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This back link scrolls to y = 0, the very top including the 25-pixel
                    // padding, while the section back links stop at titleLabel's top at y = 25.
                    scrollView.smoothScrollTo(0, 0);
                }
            });
        }
        // Also stored in the static rootView field.
        return rootView;

    }

}
