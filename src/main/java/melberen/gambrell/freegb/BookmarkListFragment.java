/*
 * Builds a checkable list of bookmark rows chosen by a stored country code, with select-all
 * controls and a button that passes the checked rows on. onCreateView inflates the layout into the
 * static rootView and takes the context. It reads a boolean preference that decides which of two
 * item stores is opened and counted, then calls displayListView and then checkButtonClick: both
 * find their views through rootView, and the button handler reads the items list that
 * displayListView fills. displayListView binds the list to an ItemListAdapter and wires a
 * select-all checkbox and its label, which set the selected flag on every adapter row and record
 * the state as "P" or "B" under "iw22" in the "Colors" preferences. The findSelected button copies
 * the selected rows into pendingItems and then calls a SyncClickListener built on this fragment,
 * while pageState and colorValue decide in onResume whether guidance is shown.
 */
package melberen.gambrell.freegb;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class BookmarkListFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so every instance of this fragment shares one root view; each onCreateView
     * overwrites it, and checkButtonClick and displayListView look up their widgets through
     * whichever view was inflated last.
     */
    private static View rootView;
    /**
     * Text next to the select-all box, looked up by id hh in displayListView; both select-all
     * handlers switch it between "Select All" and "Unselect All", so it names the action the next
     * tap will take.
     */
    TextView selectAllLabel;
    /**
     * Looked up by id gg; its checked state is the only thing the label handler reads to choose
     * between selecting and clearing every row, so any code that sets it must keep it in step with
     * the rows.
     */
    CheckBox selectAllBox;
    /**
     * Static flag read in onCreateView from the "FONT" preferences under "a", defaulting to true;
     * true opens ItemDatabase through primaryStore and false opens ItemDatabase2 through altStore,
     * so a single pass assigns only one of the two store fields.
     */
    static boolean useAltStore;
    /**
     * Static, so once assigned it keeps its ItemDatabase2 instance for later fragment instances,
     * even when a later pass takes the other branch; it is assigned only when useAltStore is
     * false.
     */
    static ItemDatabase2 altStore;
    /**
     * Assigned only when useAltStore is true; on any other pass it keeps its previous value, which
     * is null on a fresh instance.
     */
    ItemDatabase primaryStore;

    /**
     * Scratch reference used while building the list: each new Bookmark is stored here and then
     * appended. After displayListView it holds the last row added for the chosen country, or the
     * "Search" row when no branch matches.
     */
    private Bookmark currentItem;
    /**
     * Loaded in onCreateView from the int "v" in the "Colors" preferences, with its own current
     * value as the fallback, so a fresh instance with no stored value keeps 0; onResume shows
     * guidance only when this exceeds 10.
     */
    private int colorValue;
    /**
     * Country code read from "C"/"Cu" in displayListView, after "unknown" is mapped to "US"; it
     * picks the switch branch and is also handed to the guidance dialog in onResume.
     */
    private String country;
    /**
     * Application context obtained in onCreateView; every preference read and write in this class
     * goes through it, so it must be set before displayListView runs.
     */
    Context context;
    /**
     * Raw list that each findSelected click replaces with the Bookmark rows whose selected flag is
     * set at that moment; it stays null until the first click.
     */
    ArrayList pendingItems;
    /**
     * Static and shared by all instances; this class sets it only to 0 (initially and in
     * onDestroy) and reads it in onResume, where the value 2 suppresses the guidance dialog.
     */
    static int pageState = 0;
    /**
     * Null until displayListView creates it; both select-all handlers loop over it by index and
     * call notifyDataSetChanged on it, which is safe because they are attached after it is
     * assigned.
     */
    ItemListAdapter listAdapter = null;
    /**
     * Set to 1 in onCreateView when the opened store's cursor reports more than one row; this
     * class never sets it back to 0, so a later onCreateView on the same instance keeps 1 even if
     * the count has dropped.
     */
    int hasMultipleRows = 0;
    /**
     * Every element is a Bookmark; the select-all listeners read them as such.
     */
    ArrayList<Bookmark> items;

    /**
     * Attaches the findSelected handler. It needs rootView already inflated, and the handler reads
     * items at click time, so items must be filled by displayListView before the first click can
     * arrive.
     */
    private void checkButtonClick() {

        // The layout in rootView must contain R.id.findSelected; findViewById returns null when
        // the id is absent, and the listener call below would then fail.
        final Button findSelected = (Button) rootView.findViewById(R.id.findSelected);
        // The anonymous handler holds an implicit reference to this fragment, which it needs in
        // order to hand the fragment to SyncClickListener on each click.
        findSelected.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remember which bookmarks are checked
                        pendingItems = new ArrayList();
                        // Walks items in list order, so pendingItems keeps the displayed order;
                        // any row with the flag set is copied, heading rows included, because
                        // nothing here checks the address.
                        for (Object entry : items) {
                            Bookmark bookmark = (Bookmark) entry;
                            // The flag is read straight from the row object; for example, with
                            // three of the 114 US rows ticked, pendingItems ends with exactly
                            // those three, in their list order.
                            if (bookmark.selected) {
                                pendingItems.add(bookmark);
                            }
                        }
                        // pendingItems is fully built before this call, so the delegate sees this
                        // click's selection; BookmarkListFragment.this is needed because a bare
                        // this inside the anonymous listener refers to the listener, and a new
                        // delegate is created on every click.
                        new SyncClickListener(BookmarkListFragment.this).onClick(v);
                    }
                });
    }

    /**
     * Rebuilds items for the stored country, binds it to a new adapter on the list view, resets
     * the select-all state to "B" and wires the checkbox and label handlers; each call discards
     * the previous list and its selection flags.
     */
    private void displayListView() {

        // Mode 0 is Context.MODE_PRIVATE; the file name "C" and key "Cu" must match those used by
        // whatever stores the country code, otherwise the US default applies.
        SharedPreferences systemPrefs = context.getSharedPreferences("C", 0);
        // A stored value is used as it is, without trimming or case change, so a stored "us"
        // matches no case below.
        country = systemPrefs.getString("Cu", "US"); // use US for default here

        // A fresh list on every call, so rows and selected flags from an earlier call do not carry
        // over; the adapter built after the switch receives this new list.
        items = new ArrayList<Bookmark>();
        // Every country, matched or not, starts with this "Search" heading at index 0; a code that
        // matches no case leaves the list with this single row.
        currentItem = new Bookmark("Search", "label", false);

        items.add(currentItem);

        // Fall back to the US list when the country is unknown
        if (country.equals("unknown")) {  country = "US"; }
        // A String switch compares with equals, so matching is exact and case-sensitive: "US",
        // "CA", "AU", "IN", "UK", "IE", "JP" and "NZ" have branches, and any other value, for
        // example "DE" or "us", adds nothing after the Search row.
        switch (country) {

            // The US branch is also reached when "Cu" is missing or holds "unknown"; it adds 16
            // headings and 97 entries, so with the Search row the list ends with 114 rows, indexes
            // 0 to 113.
            case "US":

                // Entries placed before a branch's first heading sit directly under the Search
                // row; here nine of them take indexes 1 to 9.
                currentItem = new Bookmark("Google", "http://www.google.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Yahoo", "http://www.yahoo.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bing", "http://www.bing.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Live", "http://www.live.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("MSN", "http://www.msn.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ask", "http://www.ask.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Go", "http://www.go.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Indeed", "http://www.indeed.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Baidu", "http://www.baidu.com", false);
                items.add(currentItem);

                // News
                currentItem = new Bookmark("News", "label", false);
                // A row built with the literal "label" as its address serves as a section heading,
                // as the grouping comments show; this News heading lands at index 10 and its 16
                // entries fill 11 to 26.
                items.add(currentItem);
                currentItem = new Bookmark("Reddit", "http://www.reddit.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("CNN", "http://www.cnn.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("NYtimes", "http://www.nytimes.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Drudge Report", "http://www.drudgereport.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Huffington Post", "http://www.huffingtonpost.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Fox News", "http://www.foxnews.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Washington Post", "http://www.Washingtonpost.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Cnet", "http://www.cnet.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Dailymail", "http://www.dailymail.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("USA Today", "http://www.usatoday.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Breitbart", "http://www.breitbart.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Forbes", "http://www.forbes.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Business Insider", "http://www.businessinsider.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("BBC", "http://www.bbc.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("NBC News", "http://www.nbcnews.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("WSJ", "http://www.wsj.com", false);
                items.add(currentItem);

                // Social
                currentItem = new Bookmark("Social", "label", false);
                // Social heading at index 27, with seven entries at 28 to 34; inserting a row
                // anywhere earlier in the branch shifts these and every later index by one.
                items.add(currentItem);
                currentItem = new Bookmark("Facebook", "http://www.facebook.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitter", "http://www.twitter.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Instagram", "http://www.instagram.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Linkedin", "http://www.linkedin.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Pintrest", "http://www.pintrest.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("WordPress", "http://www.wordpress.com", false);
                items.add(currentItem);
                // Addresses are passed exactly as written: most rows here use http, this one uses
                // https with no www prefix, and nothing in this method normalises them.
                currentItem = new Bookmark("Imgur", "https://imgur.com", false);
                items.add(currentItem);


                // Tools
                currentItem = new Bookmark("Tools", "label", false);
                // A section can hold a single entry: this Tools heading and its one row take
                // indexes 35 and 36.
                items.add(currentItem);
                currentItem = new Bookmark("Dropbox", "http://www.dropbox.com", false);
                items.add(currentItem);

                // Media and TV streaming
                currentItem = new Bookmark("Media", "label", false);
                // Media heading at index 37; its seven entries run to index 44.
                items.add(currentItem);
                currentItem = new Bookmark("YouTube", "http://www.youtube.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("IMDb", "http://www.imdb.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Netflix", "http://www.netflix.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("DailyMotion", "http://www.dailymotion.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Pandora", "http://www.pandora.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitch.tv", "http://www.twitch.tv", false);
                items.add(currentItem);
                currentItem = new Bookmark("Hulu", "http://www.hulu.com", false);
                items.add(currentItem);

                // Entertainment
                currentItem = new Bookmark("Entertainment", "label", false);
                // Entertainment heading at index 45, with two entries at 46 and 47.
                items.add(currentItem);
                currentItem = new Bookmark("Diply", "http://www.diply.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Buzzfeed", "http://www.buzzfeed.com", false);
                items.add(currentItem);


                // Weather
                currentItem = new Bookmark("Weather", "label", false);
                // Weather heading at index 48 with one entry at 49.
                items.add(currentItem);
                currentItem = new Bookmark("Weather.com", "http://www.weather.com", false);
                items.add(currentItem);

                // Shopping
                currentItem = new Bookmark("Shopping", "label", false);
                // Shopping heading at index 50; its 14 entries at 51 to 64 tie with Tech as the
                // largest section in this branch after News.
                items.add(currentItem);
                currentItem = new Bookmark("CraigsList", "http://www.craigslist.org", false);
                items.add(currentItem);
                currentItem = new Bookmark("Amazon", "http://www.amazon.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay", "http://www.ebay.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Walmart", "http://www.walmart.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Etsy", "http://www.etsy.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Target", "http://www.target.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Best Buy", "http://www.bestbuy.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Home Depot", "http://www.homedepot.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Groupon", "http://www.groupon.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Slickdeals", "http://www.slickdeals.net", false);
                items.add(currentItem);
                currentItem = new Bookmark("Kohls", "http://www.kohls.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Lowes", "http://www.lowes.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Macys", "http://www.macys.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Costco", "http://www.costco.com", false);
                items.add(currentItem);

                // Blogging
                currentItem = new Bookmark("Blogging", "label", false);
                // Blogging heading at index 65, with four entries running to 69.
                items.add(currentItem);
                currentItem = new Bookmark("Tumblr", "http://www.tumblr.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Blogger", "http://www.blogger.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Blogspot", "http://www.blogspot.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Outbrain", "http://www.outbrain.com", false);
                items.add(currentItem);

                // Reference
                currentItem = new Bookmark("Reference", "label", false);
                // Reference heading at index 70, with four entries running to 74.
                items.add(currentItem);
                currentItem = new Bookmark("Wikipedia", "http://www.wikipedia.org", false);
                items.add(currentItem);
                currentItem = new Bookmark("Yelp","http://www.yelp.com",false);
                items.add(currentItem);
                currentItem = new Bookmark("About","http://www.about.com",false);
                items.add(currentItem);
                currentItem = new Bookmark("Answers","http://www.answers.com",false);
                items.add(currentItem);


                //Real Estate
                currentItem = new Bookmark("Real Estate", "label", false);
                // Real Estate heading at index 75, with two entries at 76 and 77.
                items.add(currentItem);
                currentItem = new Bookmark("Zillow", "http://www.zillow.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Realtor", "http://www.realtor.com", false);
                items.add(currentItem);

                // Banking
                currentItem = new Bookmark("Banking", "label", false);
                // Banking heading at index 78, with seven entries at 79 to 85.
                items.add(currentItem);
                currentItem = new Bookmark("PayPal", "http://www.paypal.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Chase", "http://www.chase.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bank of America", "http://www.bankofamerica.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wells Fargo", "http://www.wellsfargo.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Capital One", "http://www.capitalone.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("American Express", "http://www.americanexpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Discover Card", "http://www.discovercard.com", false);
                items.add(currentItem);

                // Sports
                currentItem = new Bookmark("Sports", "label", false);
                // Sports heading at index 86, with three entries at 87 to 89.
                items.add(currentItem);
                currentItem = new Bookmark("Espn.go", "http://www.espn.go.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("MLB", "http://www.mlb.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bleacher Report", "http://www.bleacherreport.com", false);
                items.add(currentItem);

                // Medical
                currentItem = new Bookmark("Medical", "label", false);
                // Medical appears only in the US branch; its heading sits at index 90, with one
                // entry at 91.
                items.add(currentItem);
                currentItem = new Bookmark("WebMD", "http://www.webmd.com", false);
                items.add(currentItem);

                // Travel
                currentItem = new Bookmark("Travel", "label", false);
                // Travel heading at index 92, with two entries at 93 and 94.
                items.add(currentItem);
                currentItem = new Bookmark("Trip Adviser", "http://www.tripadviser.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Expedia", "http://www.expedia.com", false);
                items.add(currentItem);

                // Shipping
                currentItem = new Bookmark("Shipping", "label", false);
                // Shipping is also a US-only section: its heading is at index 95, with three
                // entries at 96 to 98.
                items.add(currentItem);
                currentItem = new Bookmark("Usps", "http://www.usps.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ups", "http://www.ups.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("FedEx", "http://www.fedex.com", false);
                items.add(currentItem);

                // Tech
                currentItem = new Bookmark("Tech", "label", false);
                // Tech is the last section here: heading at index 99 and 14 entries at 100 to 113,
                // so the last of these entries is the final row of the US list.
                items.add(currentItem);
                currentItem = new Bookmark("Apple Inc","http://www.apple.com",false);
                items.add(currentItem);
                currentItem = new Bookmark("Microsoft", "http://www.microsoft.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Aol","http://www.aol.com",false);
                items.add(currentItem);
                currentItem = new Bookmark("Comcast.net", "http://www.comcast.net", false);
                items.add(currentItem);
                currentItem = new Bookmark("Xfinity", "http://www.xfinity.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("At&t", "http://www.att.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Office365","http://www.office365.com",false);
                items.add(currentItem);
                currentItem = new Bookmark("Verizon Wireless", "http://www.verizonwireless.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("StackOverflow","http://www.stackoverflow.com",false);
                items.add(currentItem);
                currentItem = new Bookmark("Google Ad Services", "http://www.googleadservices.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Adobe Systems","http://www.adobe.com",false);
                items.add(currentItem);
                currentItem = new Bookmark("Salesforce", "http://www.salesforce.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Newegg","http://www.newegg.com",false);
                items.add(currentItem);
                currentItem = new Bookmark("GitHub","http://www.github.com",false);
                items.add(currentItem);

                // Java cases fall through without a break, so removing this one would append the
                // CA rows after these 114.
                break;

            // CA uses its own section order, for example Reference before Shopping and Tools near
            // the end, and has no Medical or Shipping heading; nothing keeps order or membership
            // in step across countries. This branch ends with 92 rows.
            case "CA":

                // Eight entries precede the first heading here, at indexes 1 to 8.
                currentItem = new Bookmark("Google.ca", "http://www.google.ca", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google", "http://www.google.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bing", "http://www.bing.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Live", "http://www.live.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("MSN", "http://www.msn.com", false);
                items.add(currentItem);
                // This row has the same name and address as the third entry of this branch; items
                // is a plain list, so both are kept as separate rows with separate selected flags,
                // and selecting both puts two equal entries into pendingItems.
                currentItem = new Bookmark("Bing", "http://www.bing.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Indeed", "http://www.indeed.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Baidu", "http://www.baidu.com", false);
                items.add(currentItem);

                //News
                currentItem = new Bookmark("News", "label", false);
                // News heading at index 9, with eight entries at 10 to 17.
                items.add(currentItem);
                currentItem = new Bookmark("Reddit", "http://www.reddit.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("CNN", "http://www.cnn.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("BBC", "http://www.bbc.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Globe and Mail", "http://www.theglobeandmail.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Dailymail", "http://www.dailymail.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("NY Times", "http://www.nytimes.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("CTV News", "http://www.ctvnews.ca", false);
                items.add(currentItem);
                currentItem = new Bookmark("The Star", "http://www.thestar.ca", false);
                items.add(currentItem);

                // Social
                currentItem = new Bookmark("Social", "label", false);
                // Social heading at index 18, with seven entries at 19 to 25.
                items.add(currentItem);
                currentItem = new Bookmark("Facebook", "http://www.facebook.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitter", "http://www.twitter.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Linkedin", "http://www.linkedin.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Instagram", "http://www.instagram.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Imgur", "https://imgur.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Pintrest", "http://www.pintrest.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Gfycat", "http://www.gfycat.com", false);
                items.add(currentItem);


                // Media
                currentItem = new Bookmark("Media", "label", false);
                // Media heading at index 26, with seven entries at 27 to 33.
                items.add(currentItem);
                currentItem = new Bookmark("YouTube", "http://www.youtube.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Netflix", "http://www.netflix.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("CBC.ca", "http://www.cbc.ca", false);
                items.add(currentItem);
                currentItem = new Bookmark("IMDB", "http://www.imdb.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Soundcloud", "http://www.soundcloud.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vimeo", "http://www.vimeo.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Putlocker", "http://www.putlocker.is", false);
                items.add(currentItem);


                //Reference
                currentItem = new Bookmark("Reference", "label", false);
                // Reference heading at index 34, with three entries at 35 to 37.
                items.add(currentItem);
                currentItem = new Bookmark("Wikipedia", "http://www.wikipedia.org", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wiki", "http://www.wiki.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Quora", "http://www.quora.com", false);
                items.add(currentItem);

                // Shopping
                currentItem = new Bookmark("Shopping", "label", false);
                // Shopping heading at index 38; its 12 entries run to index 50.
                items.add(currentItem);
                currentItem = new Bookmark("Kijiji.ca", "http://www.kijiji.ca", false);
                items.add(currentItem);
                currentItem = new Bookmark("Amazon", "http://www.amazon.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay.ca", "http://www.ebay.ca", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay.com", "http://www.ebay.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bestbuy", "http://www.bestbuy.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Walmart.ca", "http://www.walmart.ca", false);
                items.add(currentItem);
                currentItem = new Bookmark("Craigslist.ca", "http://www.craigslist.ca", false);
                items.add(currentItem);
                currentItem = new Bookmark("Costco", "http://www.costco.ca", false);
                items.add(currentItem);
                currentItem = new Bookmark("Canadiatire", "http://www.canadiantire.ca", false);
                items.add(currentItem);
                currentItem = new Bookmark("Easy", "http://www.etsy.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Homedepot", "http://www.homedepot.ca", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bell.ca", "http://www.bell.ca", false);
                items.add(currentItem);

                //Banking
                currentItem = new Bookmark("Banking", "label", false);
                // Banking heading at index 51; all eight addresses after it use https, unlike most
                // of this branch, and are passed on as written.
                items.add(currentItem);
                currentItem = new Bookmark("TD", "https://www.td.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("RBC Royal Bank", "https://www.rbcroyalbank.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("PayPal", "https://www.paypal.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Scotiabank", "https://www.scotiabank.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("CIBC", "https://www.cibc.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("BMO", "https://www.bmo.com/main/personal", false);
                items.add(currentItem);
                currentItem = new Bookmark("TD Canada Trust", "https://www.tdcanadatrust.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Desjardins", "https://www.desjardins.com", false);
                items.add(currentItem);

                // Entertainment
                currentItem = new Bookmark("Entertainment", "label", false);
                // Entertainment heading at index 60, with three entries at 61 to 63.
                items.add(currentItem);
                currentItem = new Bookmark("Diply", "http://www.diply.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vice", "http://www.vice.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Buzzed", "http://www.buzzfeed.com", false);
                items.add(currentItem);

                // Blogging
                currentItem = new Bookmark("Blogging", "label", false);
                // Blogging heading at index 64, followed by three entries and then the row below,
                // which has no heading of its own.
                items.add(currentItem);
                currentItem = new Bookmark("Tumblr", "http://www.tumblr.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Outbrain", "http://www.outbrain.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Blogger", "http://www.blogger.com", false);
                items.add(currentItem);

                // No heading is added before this row, so by position it becomes the fourth row
                // under Blogging, at index 68; giving it its own section would need a heading row
                // added first.
                currentItem = new Bookmark("Lapresse.ca", "http://www.lapresse.ca", false);
                items.add(currentItem);

                // Weather
                currentItem = new Bookmark("Weather", "label", false);
                // Weather heading at index 69, with two entries at 70 and 71.
                items.add(currentItem);
                currentItem = new Bookmark("TWN", "http://www.theweathernetwork.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Weather.gc.ca", "http://www.weather.gc.ca", false);
                items.add(currentItem);

                //Tech
                currentItem = new Bookmark("Tech", "label", false);
                // Tech heading at index 72, with ten entries at 73 to 82.
                items.add(currentItem);
                currentItem = new Bookmark("Apple", "http://www.apple.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Office", "http://www.office.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wordpress", "http://www.wordpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Microsoft", "http://www.microsoft.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Stackoverflow", "http://www.stackoverflow.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Github", "http://www.github.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Godaddy", "http://www.godaddy.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Adobe","http://www.adobe.com",false);
                items.add(currentItem);
                currentItem = new Bookmark("Shaw.ca", "http://www.shaw.ca", false);
                items.add(currentItem);
                currentItem = new Bookmark("Rogers", "http://www.rogers.com", false);
                items.add(currentItem);

                // This heading has no grouping comment above it but is built the same way; it and
                // its single entry take indexes 83 and 84.
                currentItem = new Bookmark("Tools", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("Dropbox", "http://www.dropbox.com", false);
                items.add(currentItem);

                // real estate
                currentItem = new Bookmark("Real Estate", "label", false);
                // Real Estate heading at index 85, with one entry at 86.
                items.add(currentItem);
                currentItem = new Bookmark("Realtor", "http://www.realtor.com", false);
                items.add(currentItem);

                // Travel
                currentItem = new Bookmark("Travel", "label", false);
                // Travel heading at index 87, with one entry at 88.
                items.add(currentItem);
                currentItem = new Bookmark("Trip Advisor", "http://www.tripadvisor.ca", false);
                items.add(currentItem);

                //Sports
                currentItem = new Bookmark("Sports", "label", false);
                // Sports comes last: heading at index 89 and two entries, so the CA list ends at
                // index 91.
                items.add(currentItem);
                currentItem = new Bookmark("ESPN", "http://www.espn.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("TSN.ca", "http://www.tsn.ca", false);
                items.add(currentItem);

                // Ends CA at 92 rows; without it the AU rows would be appended after them.
                break;

            // AU adds 16 headings and 86 entries, 103 rows counting Search; it is the only branch
            // with a Government heading.
            case "AU":

                // Nine entries before the first heading fill indexes 1 to 9.
                currentItem = new Bookmark("Google", "http://www.google.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Yahoo", "http://www.yahoo.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Live", "http://www.live.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bing", "http://www.bing.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("MSN", "http://www.msn.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("My.gov.au", "http://www.my.gov.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Seek.com.au", "http://www.seek.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Baidu", "http://www.Baidu.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Indeed", "http://www.indeed.com", false);
                items.add(currentItem);

                // News
                currentItem = new Bookmark("News", "label", false);
                // News heading at index 10, with ten entries at 11 to 20.
                items.add(currentItem);
                currentItem = new Bookmark("Reddit", "http://www.reddit.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("News.com.au", "http://www.news.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Sydney Morning Herald", "http://www.smh.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Guardian", "http://www.theguardian.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("The Age", "http://www.theage.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("BBC", "http://www.bbc.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Australian Post", "http://www.auspost.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Dailymail", "http://www.dailymail.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("AFL", "http://www.afl.com.au", false);
                items.add(currentItem);
                // Strings reach Bookmark exactly as written: this name and this address each end
                // with a space, and nothing in this method trims them.
                currentItem = new Bookmark("9news.com.au ", "http://www.9news.com.au ", false);
                items.add(currentItem);

                // Social
                currentItem = new Bookmark("Social", "label", false);
                // Social heading at index 21, with seven entries at 22 to 28.
                items.add(currentItem);
                currentItem = new Bookmark("Facebook", "http://www.facebook.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Linkedin", "http://www.linkedin.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitter", "http://www.twitter.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Instagram", "http://www.instagram.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Pinterest", "http://www.pinterest.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wittyfeed", "http://www.wittyfeed.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Imgur", "https://imgur.com", false);
                items.add(currentItem);


                // Tools
                currentItem = new Bookmark("Tools", "label", false);
                // Tools heading at index 29 and its one entry at 30.
                items.add(currentItem);
                currentItem = new Bookmark("Dropbox", "http://www.dropbox.com", false);
                items.add(currentItem);

                // Media and TV streaming
                currentItem = new Bookmark("Media", "label", false);
                // Media heading at index 31, with eight entries at 32 to 39.
                items.add(currentItem);
                currentItem = new Bookmark("Youtube", "http://www.youtube.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("ABC", "http://www.abc.net.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Netflix", "http://www.Netflix.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("IMDB", "http://www.imdb.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitch", "http://www.twitch.tv", false);
                items.add(currentItem);
                // This address ends with a space, as does the next one; neither is trimmed before
                // it reaches the list.
                currentItem = new Bookmark("Soundcloud", "http://www.soundcloud.com ", false);
                items.add(currentItem);
                currentItem = new Bookmark("Putlocker", "http://putlocker.is ", false);
                items.add(currentItem);
                currentItem = new Bookmark("gfycat", "http://www.gfycat.com", false);
                items.add(currentItem);

                // Entertainment
                currentItem = new Bookmark("Entertainment", "label", false);
                // Entertainment heading at index 40, with three entries at 41 to 43.
                items.add(currentItem);
                currentItem = new Bookmark("Diply", "http://www.diply.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("The Lad Bible", "http://www.theladbible.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Nine", "http://www.Nine.com.au", false);
                items.add(currentItem);

                // Government
                currentItem = new Bookmark("Government", "label", false);
                // Government heading at index 44, with six entries at 45 to 50.
                items.add(currentItem);
                currentItem = new Bookmark("New South Wales.gov", "http://www.nsw.gov.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vic.gov.au", "http://www.vic.gov.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Revenue Collector", "http://www.ato.gov.au", false);
                items.add(currentItem);
                // Same name and address as the sixth entry above the News heading in this branch;
                // both are kept, so the list holds two such rows with independent selected flags.
                currentItem = new Bookmark("My.gov.au", "http://www.my.gov.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bureau of Statistics", "http://www.abs.gov.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Human Services", "http://www.centrelink.gov.au", false);
                items.add(currentItem);

                // Weather
                currentItem = new Bookmark("Weather", "label", false);
                // Weather heading at index 51, with one entry at 52.
                items.add(currentItem);
                currentItem = new Bookmark("Bom.gov.au", "http://www.bom.gov.au", false);
                items.add(currentItem);

                // Shopping
                currentItem = new Bookmark("Shopping", "label", false);
                // Shopping heading at index 53, with eight entries at 54 to 61.
                items.add(currentItem);
                currentItem = new Bookmark("Ebay.com.au", "http://www.ebay.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Gumtree.com.au", "http://www.gumtree.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Amazon", "http://www.amazon.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay", "http://www.ebay.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Carsales.com.au", "http://www.carsales.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bunnings", "http://www.bunnings.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ozbargain", "http://www.ozbargain.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Jbhifi", "http://www.Jbhifi.com.au", false);
                items.add(currentItem);

                // Blogging
                currentItem = new Bookmark("Blogging", "label", false);
                // Blogging heading at index 62, with four entries at 63 to 66.
                items.add(currentItem);
                currentItem = new Bookmark("Tumblr", "http://www.tumblr.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Blogspot.com.au", "http://www.blogspot.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Outbrain", "http://www.outbrain.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Buzzfeed", "http://www.Buzzfeed.com", false);
                items.add(currentItem);

                // Reference
                currentItem = new Bookmark("Reference", "label", false);
                // Reference heading at index 67, with three entries at 68 to 70.
                items.add(currentItem);
                currentItem = new Bookmark("Wikipedia", "http://www.wikipedia.org", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wikia", "http://www.wikia.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Quora", "http://www.quora.com", false);
                items.add(currentItem);

                // Education
                currentItem = new Bookmark("Education", "label", false);
                // Education heading at index 71; its one entry's address ends with a slash, which
                // is kept as written.
                items.add(currentItem);
                currentItem = new Bookmark("NSW Department of Education", "http://www.dec.nsw.gov.au/", false);
                items.add(currentItem);

                //Real Estate
                currentItem = new Bookmark("Real Estate", "label", false);
                // Real Estate heading at index 73, with two entries at 74 and 75.
                items.add(currentItem);
                currentItem = new Bookmark("Realestate.com.au", "http://www.realestate.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Domain.com.au", "http://www.domain.com.au", false);
                items.add(currentItem);

                // Banking
                currentItem = new Bookmark("Banking", "label", false);
                // Banking heading at index 76, with six entries at 77 to 82.
                items.add(currentItem);
                currentItem = new Bookmark("Commbank", "http://www.commbank.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Paypal", "http://www.paypal.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("ANZ", "http://www.anz.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Westpac", "http://www.westpac.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("nab", "http://www.Nab.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("st.george", "http://www.Stgeorge.com.au", false);
                items.add(currentItem);

                // Business
                currentItem = new Bookmark("Business", "label", false);
                // Business heading at index 83, with four entries at 84 to 87.
                items.add(currentItem);
                currentItem = new Bookmark("Office", "http://www.office.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Xero.com", "http://www.xero.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Salesforce", "http://www.salesforce.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Commsec", "http://www.commsec.com.au", false);
                items.add(currentItem);

                // Travel
                currentItem = new Bookmark("Travel", "label", false);
                // Travel heading at index 88, with three entries at 89 to 91.
                items.add(currentItem);
                currentItem = new Bookmark("Tripadvisor", "http://www.tripadvisor.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Booking", "http://www.booking.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Qantas", "http://www.qantas.com", false);
                items.add(currentItem);

                // Tech
                currentItem = new Bookmark("Tech", "label", false);
                // Tech heading at index 92, with ten entries at 93 to 102, ending the AU list at
                // 103 rows.
                items.add(currentItem);
                currentItem = new Bookmark("Telstra", "http://www.telstra.com.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Apple", "http://www.apple.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Microsoft", "http://www.microsoft.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google", "http://www.Google.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wordpress", "http://www.wordpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Stackoverflow", "http://www.stackoverflow.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Adobe", "http://www.adobe.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Whirlpool", "http://www.whirlpool.net.au", false);
                items.add(currentItem);
                currentItem = new Bookmark("Github", "http://www.github.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Optus","http://www.optus.com.au",false);
                items.add(currentItem);

                // Ends AU at 103 rows; falling through would add the IN rows as well.
                break;

            // IN adds 13 headings and 98 entries, 112 rows counting Search; it has a Jobs heading
            // and a 21-entry Tech section, the largest single section in any branch.
            case "IN":

                // Seven entries precede the first heading, at indexes 1 to 7.
                currentItem = new Bookmark("Ask.com", "http://www.ask.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bing", "http://www.bing.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google.co.in", "http://www.google.co.in", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google.com", "http://www.google.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Justdial", "http://www.justdial.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("MSN", "http://www.msn.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("MW", "http://www.myway.com", false);
                items.add(currentItem);

                // News
                currentItem = new Bookmark("News", "label", false);
                // News heading at index 8, with 15 entries at 9 to 23.
                items.add(currentItem);
                currentItem = new Bookmark("ABP  LIVE.in", "http://www.abplive.in", false);
                items.add(currentItem);
                currentItem = new Bookmark("Dainik Bhaskar", "http://www.bhaskar.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("firstpost", "http://www.firstpost.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("hindustantimes", "http://www.hindustantimes.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("India", "http://www.india.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Indian Express", "http://www.indianexpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("India Times", "http://www.indiatimes.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("India Today", "http://indiatoday.intoday.in", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google News India", "http://news.google.co.in", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google News", "http://news.google.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("NEWS 18", "http://news18.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("oneindia", "http://oneindia.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("rediff", "http://rediff.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("The Hindu", "http://thehindu.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Times of India", "http://timesofindia.indiatimes.com", false);
                items.add(currentItem);

                //Tools
                currentItem = new Bookmark("Tools", "label", false);
                // Tools heading at index 24 with five entries; two of these addresses use https
                // and one ends with a slash, all kept as written.
                items.add(currentItem);
                currentItem = new Bookmark("Bitly", "https://bitly.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("goo.gl", "https://goo.gl/", false);
                items.add(currentItem);
                currentItem = new Bookmark("Drop Box", "http://www.dropbox.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Save From", "http://www.savefrom.net", false);
                items.add(currentItem);
                currentItem = new Bookmark("SlideShare", "http://www.slideshare.net", false);
                items.add(currentItem);

                //Media
                currentItem = new Bookmark("Media", "label", false);
                // Media heading at index 30, with 13 entries at 31 to 43.
                items.add(currentItem);
                currentItem = new Bookmark("IMDB", "http://www.imdb.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Mr-Jatt", "http://www.mr-jatt.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("NDTV", "http://www.ndtv.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("YouTube", "http://www.youtube.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Netflix", "http://www.netflix.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Pintrest", "http://www.pinterest.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Sound Cloud", "http://www.soundcloud.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Imgur", "https://imgur.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitch", "http://www.twitch.tv", false);
                items.add(currentItem);
                currentItem = new Bookmark("Prime Wire", "http://www.primewire.ag", false);
                items.add(currentItem);
                currentItem = new Bookmark("Spotify", "http://www.spotify.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vimeo", "http://www.vimeo.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Gorilla Vid", "http://www.gorillavid.in", false);
                items.add(currentItem);


                //Social
                currentItem = new Bookmark("Social", "label", false);
                // Social heading at index 44, with five entries at 45 to 49.
                items.add(currentItem);
                currentItem = new Bookmark("Facebook", "http://www.facebook.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Instagram", "http://www.instagram.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Pinterest", "http://www.pinterest.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitter", "http://www.twitter.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Whatsapp", "http://www.whatsapp.com", false);
                items.add(currentItem);


                //Job
                currentItem = new Bookmark("Jobs", "label", false);
                // Jobs heading at index 50, with two entries; this heading appears only in the IN,
                // IE and JP branches.
                items.add(currentItem);
                currentItem = new Bookmark("Indeed", "http://www.indeed.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Linkedin", "http://www.linkedin.com", false);
                items.add(currentItem);

                //Tech
                currentItem = new Bookmark("Tech", "label", false);
                // Tech heading at index 53; its 21 entries fill indexes 54 to 74.
                items.add(currentItem);
                currentItem = new Bookmark("Adobe", "http://www.adobe.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("airtel", "http://www.airtel.in", false);
                items.add(currentItem);
                currentItem = new Bookmark("Apple", "http://www.apple.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Github", "http://www.github.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Gsmarena", "http://www.gsmarena.com/", false);
                items.add(currentItem);
                currentItem = new Bookmark("Jio", "http://www.jio.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Microsoft", "http://www.microsoft.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Microsoft Live", "http://www.live.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("365 Online", "http://www.365online.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Naukri", "http://www.naukri.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Office", "http://www.office.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Optimise", "http://www.optimisemedia.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Pay TM", "http://www.paytm.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Samsung", "http://www.samsung.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Word Press", "http://www.wordpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Stack Overflow", "http://www.stackoverflow.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Stack Exchange", "http://www.stackexchange.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Steam Community", "http://www.steamcommunity.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Messenger", "http://www.messenger.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vadafone", "http://www.vodafone.in", false);
                items.add(currentItem);
                currentItem = new Bookmark("Traffic Factory","https://trafficfactory.biz",false);
                items.add(currentItem);

                //Shopping
                currentItem = new Bookmark("Shopping", "label", false);
                // Shopping heading at index 75, with eleven entries at 76 to 86.
                items.add(currentItem);
                currentItem = new Bookmark("Amazon.com", "http://www.amazon.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Amazon.in", "http://www.amazon.in", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bookmyshow", "http://www.bookmyshow.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("ebay.com", "http://www.ebay.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("ebay.in", "http://www.ebay.in", false);
                items.add(currentItem);
                currentItem = new Bookmark("flipkart", "http://www.flipkart.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("JABONG", "http://www.jabong.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("OLX", "http://www.olx.in", false);
                items.add(currentItem);
                currentItem = new Bookmark("Quikr", "http://www.quikr.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("ShopClues", "http://www.shopclues.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("SnapDeal", "http://www.snapdeal.com", false);
                items.add(currentItem);

                //Reference
                currentItem = new Bookmark("Reference", "label", false);
                // Reference heading at index 87, with four entries at 88 to 91.
                items.add(currentItem);
                currentItem = new Bookmark("Wikipedia", "http://www.wikipedia.org", false);
                items.add(currentItem);
                currentItem = new Bookmark("Reddit", "http://www.reddit.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wikia", "http://www.wikia.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Quora", "http://www.quora.com", false);
                items.add(currentItem);

                // Banking
                currentItem = new Bookmark("Banking", "label", false);
                // Banking heading at index 92, with six entries at 93 to 98.
                items.add(currentItem);
                currentItem = new Bookmark("axisbank", "http://www.axisbank.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("BillDesk", "http://www.billdesk.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("HDFC BANK", "http://www.hdfcbank.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("ICIC Bank", "http://www.icicibank.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Money Control", "http://www.moneycontrol.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("SBI", "http://www.onlinesbi.com", false);
                items.add(currentItem);

                //Blogg
                currentItem = new Bookmark("Blogging", "label", false);
                // Blogging heading at index 99, with two entries at 100 and 101.
                items.add(currentItem);
                currentItem = new Bookmark("Bloggger", "http://www.blogger.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Tumblr", "http://www.tumblr.com", false);
                items.add(currentItem);

                //Travel
                currentItem = new Bookmark("Travel", "label", false);
                // Travel heading at index 102, with three entries; one address carries a full path
                // and is stored like any other address.
                items.add(currentItem);
                currentItem = new Bookmark("Indian Railways", "http://www.indianrail.gov.in", false);
                items.add(currentItem);
                currentItem = new Bookmark("Railway Info System", "https://www.irctc.co.in/eticketing/loginHome.jsf", false);
                items.add(currentItem);
                currentItem = new Bookmark("Make My Trip", "http://www.makemytrip.com", false);
                items.add(currentItem);

                //Entertainment
                currentItem = new Bookmark("Entertainment", "label", false);
                // Entertainment heading at index 106, with two entries at 107 and 108.
                items.add(currentItem);
                currentItem = new Bookmark("dailymotion", "http://www.dailymotion.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Hotstar", "http://www.hotstar.com", false);
                items.add(currentItem);

                //Sports
                currentItem = new Bookmark("Sports", "label", false);
                // Sports heading at index 109; the two entries below end the IN list at index 111.
                items.add(currentItem);

                currentItem = new Bookmark("Cricbuzz", "http://www.cricbuzz.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("espncricinfo", "http://www.espncricinfo.com", false);
                items.add(currentItem);
                // Ends IN at 112 rows before the UK case.
                break;

            // UK branch: 14 headings and 83 entries, 98 rows in all; the stored code must equal
            // "UK" exactly to reach it.
            case "UK":
                // Seven entries come before the first heading, at indexes 1 to 7.
                currentItem = new Bookmark("Google.co.uk", "http://www.google.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google", "http://www.google.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Yahoo", "http://www.yahoo.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Live", "http://www.live.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bing", "http://www.bing.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("MSN", "http://www.msn.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Indeed.co.uk", "http://www.indeed.co.uk", false);
                items.add(currentItem);

                //News
                currentItem = new Bookmark("News", "label", false);
                // News heading at index 8, with eight entries at 9 to 16.
                items.add(currentItem);
                currentItem = new Bookmark("BBC", "http://www.bbc.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Reddit", "http://www.reddit.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("The Daily Mail", "http://www.thedailymail.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("TheGuardian", "http://www.theguardian.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Telegraph", "http://www.telegraph.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Sky", "http://www.sky.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Independent.co.uk", "http://www.independent.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Mirror.co.uk", "http://www.mirror.co.uk", false);
                items.add(currentItem);

                //Social
                currentItem = new Bookmark("Social", "label", false);
                // Social heading at index 17, with eight entries at 18 to 25.
                items.add(currentItem);
                currentItem = new Bookmark("Facebook", "http://www.facebook.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitter", "http://www.twitter.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Linkedin", "http://www.linkedin.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Instagram", "http://www.instagram.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Imgur", "https://imgur.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Pintrest", "http://www.pintrest.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Gfycat", "http://www.gfycat.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Skype", "http://www.skype.com", false);
                items.add(currentItem);

                //Media
                currentItem = new Bookmark("Media", "label", false);
                // Media heading at index 26, with seven entries at 27 to 33.
                items.add(currentItem);
                currentItem = new Bookmark("YouTube", "http://www.youtube.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("IMDB", "http://www.imdb.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Netflix", "http://www.netflix.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitch", "http://www.twitch.tv", false);
                items.add(currentItem);
                currentItem = new Bookmark("Soundcloud", "http://www.soundcloud.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vimeo", "http://www.vimeo.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("123movies.to", "http://123movies.to/", false);
                items.add(currentItem);

                //Reference
                currentItem = new Bookmark("Reference", "label", false);
                // Reference heading at index 34, with five entries at 35 to 39.
                items.add(currentItem);
                currentItem = new Bookmark("Wikipedia", "http://www.wikipedia.org", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wikia", "http://www.wikia.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("gov.uk", "http://www.gov.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Quora", "https://www.quora.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Stackexchange", "http://www.stackexchange.com", false);
                items.add(currentItem);

                //Tech
                currentItem = new Bookmark("Tech", "label", false);
                // Tech heading at index 40, with eleven entries at 41 to 51.
                items.add(currentItem);
                currentItem = new Bookmark("Apple", "http://www.apple.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wordpress", "http://www.wordpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Microsoft", "http://www.microsoft.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("BT", "http://www.bt.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Stackoverflow", "http://www.stackoverflow.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Salesforce", "http://www.salesforce.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Github", "http://www.github.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("VirginMedia", "http://www.virginmedia.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Adobe", "http://www.adobe.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Amazonaws","https://www.amazonaws.com",false);
                items.add(currentItem);
                currentItem = new Bookmark("GoDaddy","https://www.godaddy.com",false);
                items.add(currentItem);
                //Shopping
                currentItem = new Bookmark("Shopping", "label", false);
                // Shopping heading at index 52, with eleven entries at 53 to 63.
                items.add(currentItem);
                currentItem = new Bookmark("Amazon.co.uk", "http://www.amazon.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay.co.uk", "http://www.ebay.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Amazon", "http://www.amazon.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Gumtree", "http://www.gumtree.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay", "http://www.ebay.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Argos.co.uk", "http://www.argos.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Tesco", "http://www.tesco.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Autotrader.co.uk", "http://www.autotrader.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Hotukdeals", "http://www.hotukdeals.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Asos", "http://www.asos.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Easy", "http://www.etsy.com", false);
                items.add(currentItem);

                //Banking
                currentItem = new Bookmark("Banking", "label", false);
                // Banking heading at index 64, with seven entries at 65 to 71, all using https
                // addresses.
                items.add(currentItem);
                currentItem = new Bookmark("PayPal", "https://www.paypal.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Lloydsbank.co.uk", "https://www.lloydsbank.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("HSBC.co.uk", "https://www.hsbc.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Barclays.co.uk", "https://www.barclays.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Santander.co.uk", "https://www.santander.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Halifax-online.co.uk", "https://www.halifax-online.co.uk/", false);
                items.add(currentItem);
                currentItem = new Bookmark("NatWest", "https://www.nwolb.com", false);
                items.add(currentItem);

                //Blogging
                currentItem = new Bookmark("Blogging", "label", false);
                // Blogging heading at index 72, with three entries at 73 to 75.
                items.add(currentItem);
                currentItem = new Bookmark("Tumblr", "http://www.tumblr.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Outbrain", "http://www.outbrain.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Blogger", "http://www.blogger.com", false);
                items.add(currentItem);

                //Entertainment
                currentItem = new Bookmark("Entertainment", "label", false);
                // Entertainment heading at index 76, with two entries at 77 and 78.
                items.add(currentItem);
                currentItem = new Bookmark("Diply", "http://www.diply.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Buzzed", "http://www.buzzfeed.com", false);
                items.add(currentItem);

                //Real Estate
                currentItem = new Bookmark("Real Estate", "label", false);
                // Real Estate heading at index 79, with two entries at 80 and 81.
                items.add(currentItem);
                currentItem = new Bookmark("Rightmove.co.uk", "http://www.rightmove.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Hoopla", "http://www.zoopla.co.uk", false);
                items.add(currentItem);

                //Travel
                currentItem = new Bookmark("Travel", "label", false);
                // Travel heading at index 82, with three entries at 83 to 85.
                items.add(currentItem);
                currentItem = new Bookmark("TripAdvisor.co.uk", "http://www.tripadvisor.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bookings", "http://www.bookings.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Skyscanner", "http://www.skyscanner.net", false);
                items.add(currentItem);

                //Business
                currentItem = new Bookmark("Business", "label", false);
                // Business heading at index 86, with five entries at 87 to 91.
                items.add(currentItem);
                currentItem = new Bookmark("Office.com", "http://www.office.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Force.com", "http://www.force.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("PopAds","https://www.popads.net",false);
                items.add(currentItem);
                currentItem = new Bookmark("Ibtimes.co.uk","http://www.ibtimes.co.uk",false);
                items.add(currentItem);
                currentItem = new Bookmark("Mailchimp","http://www.mailchimp.com",false);
                items.add(currentItem);
                //Sports
                currentItem = new Bookmark("Sports", "label", false);
                // Sports heading at index 92, with three entries at 93 to 95.
                items.add(currentItem);
                currentItem = new Bookmark("The Sports Bible", "http://www.sportbible.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Give Me Sport", "http://www.givemesport.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Sky Sports", "http://www.skysports.com", false);
                items.add(currentItem);

                //Tools
                currentItem = new Bookmark("Tools", "label", false);
                // Tools comes last in UK: heading at index 96 and one entry at 97, the final row.
                items.add(currentItem);
                currentItem = new Bookmark("Dropbox", "http://www.dropbox.com", false);
                items.add(currentItem);
                // Ends UK at 98 rows before the IE case.
                break;

            // IE branch: 16 headings and 84 entries, 101 rows in all; from its News heading
            // onward, the JP branch below repeats these sections and entries in the same order.
            case "IE":
                // Six entries come before the first heading, at indexes 1 to 6.
                currentItem = new Bookmark("Google.ie", "http://www.google.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google", "http://www.google.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Yahoo", "http://www.yahoo.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Live", "http://www.live.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("MSN", "http://www.msn.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google.co.uk", "http://www.google.co.uk", false);
                items.add(currentItem);

                //News
                currentItem = new Bookmark("News", "label", false);
                // News heading at index 7, with twelve entries at 8 to 19.
                items.add(currentItem);
                currentItem = new Bookmark("Independent.ie", "http://www.independent.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("RTE.ie", "http://www.rte.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Irish Times.ie", "http://www.irishtimes.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("BBC", "http://www.bbc.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("The Journal", "http://www.thejournal.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Daily Mail.co.uk", "http://www.dailymail.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("The Guardian", "http://www.theguardian.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("BBC.uk.co", "http://www.bbc.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google News.ie", "http://www.news.google.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Independent.co.uk", "http://www.independent.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Irish Examiner", "http://www.irishexaminer.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Telegraph.co.uk", "http://www.telegraph.co.uk", false);
                items.add(currentItem);

                //Tools
                currentItem = new Bookmark("Tools", "label", false);
                // Tools heading at index 20, with one entry at 21.
                items.add(currentItem);
                currentItem = new Bookmark("Drop Box", "http://www.dropbox.com", false);
                items.add(currentItem);

                //Media
                currentItem = new Bookmark("Media", "label", false);
                // Media heading at index 22, with eleven entries at 23 to 33.
                items.add(currentItem);
                currentItem = new Bookmark("YouTube", "http://www.youtube.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Netflix", "http://www.netflix.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("IMDB", "http://www.imdb.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Pintrest", "http://www.pinterest.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Sound Cloud", "http://www.soundcloud.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Imgur", "https://imgur.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitch", "http://www.twitch.tv", false);
                items.add(currentItem);
                currentItem = new Bookmark("Prime Wire", "http://www.primewire.ag", false);
                items.add(currentItem);
                currentItem = new Bookmark("Spotify", "http://www.spotify.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vimeo", "http://www.vimeo.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Gorilla Vid", "http://www.gorillavid.in", false);
                items.add(currentItem);

                //Social
                currentItem = new Bookmark("Social", "label", false);
                // Social heading at index 34, with six entries at 35 to 40.
                items.add(currentItem);
                currentItem = new Bookmark("Facebook", "http://www.facebook.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitter", "http://www.twitter.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Instagram", "http://www.instagram.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Whatsapp", "http://www.whatsapp.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Linkedin", "http://www.linkedin.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("VK", "http://www.vk.com", false);
                items.add(currentItem);

                //Jobs
                currentItem = new Bookmark("Jobs", "label", false);
                // Jobs heading at index 41, with two entries at 42 and 43.
                items.add(currentItem);
                currentItem = new Bookmark("Indeed", "http://www.indeed.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Jobs.ie", "http://www.jobs.ie", false);
                items.add(currentItem);

                //Tech
                currentItem = new Bookmark("Tech", "label", false);
                // Tech heading at index 44, with fifteen entries at 45 to 59.
                items.add(currentItem);
                currentItem = new Bookmark("Office", "http://www.office.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("365 Online", "http://www.365online.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Word Press", "http://www.wordpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Stack Overflow", "http://www.stackoverflow.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Microsoft", "http://www.microsoft.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Github", "http://www.github.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("eir", "http://www.eir.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Apple", "http://www.apple.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Sky", "http://www.sky.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Three", "http://www.three.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Stack Exchange", "http://www.stackexchange.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Adobe", "http://www.adobe.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Steam Community", "http://www.steamcommunity.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Messenger", "http://www.messenger.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vadafone", "http://www.vodafone.ie", false);
                items.add(currentItem);

                //Shopping
                currentItem = new Bookmark("Shopping", "label", false);
                // Shopping heading at index 60, with nine entries at 61 to 69.
                items.add(currentItem);
                currentItem = new Bookmark("Amazon.co.uk", "http://www.amazon.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Done Deal", "http://www.donedeal.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay.ie", "http://www.ebay.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Amazon", "http://www.amazon.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Adverts.ie", "http://www.adverts.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay.co.uk", "http://www.ebay.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Aliexpress", "http://www.aliexpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay", "http://www.ebay.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Argos.ie", "http://www.argos.ie", false);
                items.add(currentItem);

                //Reference
                currentItem = new Bookmark("Reference", "label", false);
                // Reference heading at index 70, with five entries at 71 to 75.
                items.add(currentItem);
                currentItem = new Bookmark("Wikipedia", "http://www.wikipedia.org", false);
                items.add(currentItem);
                currentItem = new Bookmark("Reddit", "http://www.reddit.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Boards.ie", "http://www.boards.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wikia", "http://www.wikia.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Quara", "http://www.quora.com", false);
                items.add(currentItem);

                //Banking
                currentItem = new Bookmark("Banking", "label", false);
                // Banking heading at index 76 with four entries; three use https and one uses
                // http, and the last carries a path.
                items.add(currentItem);
                currentItem = new Bookmark("aib.ie", "http://www.aib.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("PayPal", "https://www.paypal.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Open24", "https://www.permanenttsb.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("revenue.ie", "https://www.revenue.ie/en/Home.aspx", false);
                items.add(currentItem);

                //Real Esate
                currentItem = new Bookmark("Real Estate", "label", false);
                // Real Estate heading at index 81, with one entry at 82.
                items.add(currentItem);
                currentItem = new Bookmark("daft.ie", "http://www.daft.ie", false);
                items.add(currentItem);

                //Blogging
                currentItem = new Bookmark("Blogging", "label", false);
                // Blogging heading at index 83, with one entry at 84.
                items.add(currentItem);
                currentItem = new Bookmark("Tumblr", "http://www.tumblr.com", false);
                items.add(currentItem);

                //Travel
                currentItem = new Bookmark("Travel", "label", false);
                // Travel heading at index 85, with four entries at 86 to 89.
                items.add(currentItem);
                currentItem = new Bookmark("Ryan Air", "http://www.ryanair.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bookings", "http://www.booking.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Trip Adviser.ie", "http://www.tripadvisor.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Aerlingus", "http://www.aerlingus.com", false);
                items.add(currentItem);

                //Education
                currentItem = new Bookmark("Education", "label", false);
                // Education heading at index 90, with three entries at 91 to 93.
                items.add(currentItem);
                currentItem = new Bookmark("Blackboard", "http://www.blackboard.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("ucd.ie", "http://www.ucd.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("tcd.ie", "http://www.tcd.ie", false);
                items.add(currentItem);

                //Weather
                currentItem = new Bookmark("Weather", "label", false);
                // Weather heading at index 94, with one entry at 95.
                items.add(currentItem);
                currentItem = new Bookmark("met.ie", "http://www.met.ie", false);
                items.add(currentItem);

                //Entertainmnet
                currentItem = new Bookmark("Entertainment", "label", false);
                // Entertainment heading at index 96, with two entries at 97 and 98.
                items.add(currentItem);
                currentItem = new Bookmark("joe.ie", "http://www.joe.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Buzzfeed", "http://www.buzzfeed.com", false);
                items.add(currentItem);

                //Sports
                currentItem = new Bookmark("Sports", "label", false);
                // Sports heading at index 99; its one entry is row 100, the last of the IE list.
                items.add(currentItem);
                currentItem = new Bookmark("Sky Sports", "http://www.skysports.com", false);
                items.add(currentItem);
                // The next case starts directly after this line, but the break still ends IE at
                // 101 rows.
                break;
            // JP opens with three search entries of its own and then adds the same sections and
            // entries as IE, in the same order; the differences are one display name under
            // Reference and three Banking addresses that use http here where IE uses https. An
            // edit to one of these two branches does not carry over to the other.
            case "JP":
                // These three entries stand where IE has six, so every later JP index is three
                // lower than its IE counterpart: News sits at index 4 instead of 7, and the list
                // ends at 98 rows.
                currentItem = new Bookmark("Google.co.jp", "http://www.google.co.jp", false);
                items.add(currentItem);
                currentItem = new Bookmark("Yahoo.co.jp", "http://www.yahoo.co.jp", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google.com", "http://www.google.com", false);
                items.add(currentItem);

                //News
                currentItem = new Bookmark("News", "label", false);
                // News heading at index 4, followed by twelve entries at 5 to 16.
                items.add(currentItem);
                currentItem = new Bookmark("Independent.ie", "http://www.independent.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("RTE.ie", "http://www.rte.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Irish Times.ie", "http://www.irishtimes.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("BBC", "http://www.bbc.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("The Journal", "http://www.thejournal.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Daily Mail.co.uk", "http://www.dailymail.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("The Guardian", "http://www.theguardian.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("BBC.uk.co", "http://www.bbc.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google News.ie", "http://www.news.google.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Independent.co.uk", "http://www.independent.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Irish Examiner", "http://www.irishexaminer.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Telegraph.co.uk", "http://www.telegraph.co.uk", false);
                items.add(currentItem);

                //Tools
                currentItem = new Bookmark("Tools", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("Drop Box", "http://www.dropbox.com", false);
                items.add(currentItem);

                //Media
                currentItem = new Bookmark("Media", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("YouTube", "http://www.youtube.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Netflix", "http://www.netflix.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("IMDB", "http://www.imdb.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Pintrest", "http://www.pinterest.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Sound Cloud", "http://www.soundcloud.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Imgur", "https://imgur.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitch", "http://www.twitch.tv", false);
                items.add(currentItem);
                currentItem = new Bookmark("Prime Wire", "http://www.primewire.ag", false);
                items.add(currentItem);
                currentItem = new Bookmark("Spotify", "http://www.spotify.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vimeo", "http://www.vimeo.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Gorilla Vid", "http://www.gorillavid.in", false);
                items.add(currentItem);

                //Social
                currentItem = new Bookmark("Social", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("Facebook", "http://www.facebook.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitter", "http://www.twitter.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Instagram", "http://www.instagram.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Whatsapp", "http://www.whatsapp.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Linkedin", "http://www.linkedin.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("VK", "http://www.vk.com", false);
                items.add(currentItem);

                //Jobs
                currentItem = new Bookmark("Jobs", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("Indeed", "http://www.indeed.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Jobs.ie", "http://www.jobs.ie", false);
                items.add(currentItem);

                //Tech
                currentItem = new Bookmark("Tech", "label", false);
                // Tech heading at index 41, with fifteen entries at 42 to 56.
                items.add(currentItem);
                currentItem = new Bookmark("Office", "http://www.office.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("365 Online", "http://www.365online.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Word Press", "http://www.wordpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Stack Overflow", "http://www.stackoverflow.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Microsoft", "http://www.microsoft.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Github", "http://www.github.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("eir", "http://www.eir.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Apple", "http://www.apple.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Sky", "http://www.sky.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Three", "http://www.three.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Stack Exchange", "http://www.stackexchange.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Adobe", "http://www.adobe.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Steam Community", "http://www.steamcommunity.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Messenger", "http://www.messenger.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vadafone", "http://www.vodafone.ie", false);
                items.add(currentItem);

                //Shopping
                currentItem = new Bookmark("Shopping", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("Amazon.co.uk", "http://www.amazon.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Done Deal", "http://www.donedeal.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay.ie", "http://www.ebay.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Amazon", "http://www.amazon.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Adverts.ie", "http://www.adverts.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay.co.uk", "http://www.ebay.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("Aliexpress", "http://www.aliexpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay", "http://www.ebay.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Argos.ie", "http://www.argos.ie", false);
                items.add(currentItem);

                //Reference
                currentItem = new Bookmark("Reference", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wikipedia", "http://www.wikipedia.org", false);
                items.add(currentItem);
                currentItem = new Bookmark("Reddit", "http://www.reddit.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Boards.ie", "http://www.boards.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wikia", "http://www.wikia.com", false);
                items.add(currentItem);
                // The display name here differs from the IE branch's Reference row, while the
                // address is the same.
                currentItem = new Bookmark("Quora", "http://www.quora.com", false);
                items.add(currentItem);

                //Banking
                currentItem = new Bookmark("Banking", "label", false);
                // Banking heading at index 73; three of its four addresses use http where the IE
                // branch uses https.
                items.add(currentItem);
                currentItem = new Bookmark("aib.ie", "http://www.aib.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("PayPal", "http://www.paypal.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Open24", "http://www.permanenttsb.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("revenue.ie", "http://www.revenue.ie/en/Home.aspx", false);
                items.add(currentItem);

                //Real Esate
                currentItem = new Bookmark("Real Estate", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("daft.ie", "http://www.daft.ie", false);
                items.add(currentItem);

                //Blogging
                currentItem = new Bookmark("Blogging", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("Tumblr", "http://www.tumblr.com", false);
                items.add(currentItem);

                //Travel
                currentItem = new Bookmark("Travel", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ryan Air", "http://www.ryanair.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bookings", "http://www.booking.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Trip Adviser.ie", "http://www.tripadvisor.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Aerlingus", "http://www.aerlingus.com", false);
                items.add(currentItem);

                //Education
                currentItem = new Bookmark("Education", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("Blackboard", "http://www.blackboard.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("ucd.ie", "http://www.ucd.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("tcd.ie", "http://www.tcd.ie", false);
                items.add(currentItem);

                //Weather
                currentItem = new Bookmark("Weather", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("met.ie", "http://www.met.ie", false);
                items.add(currentItem);

                //Entertainmnet
                currentItem = new Bookmark("Entertainment", "label", false);
                items.add(currentItem);
                currentItem = new Bookmark("joe.ie", "http://www.joe.ie", false);
                items.add(currentItem);
                currentItem = new Bookmark("Buzzfeed", "http://www.buzzfeed.com", false);
                items.add(currentItem);

                //Sports
                currentItem = new Bookmark("Sports", "label", false);
                // Sports heading at index 96, and its one entry at 97 ends JP at 98 rows.
                items.add(currentItem);
                currentItem = new Bookmark("Sky Sports", "http://www.skysports.com", false);
                items.add(currentItem);
                // Ends JP; without this break the NZ rows would follow.
                break;

            // NZ branch, the last case: 15 headings and 73 entries, 89 rows in all.
            case "NZ":
                // Eight entries come before the first heading; some addresses in this branch
                // capitalise parts of the host name, and they are passed on without case folding.
                currentItem = new Bookmark("Google.co.nz", "http://www.Google.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Google", "http://www.google.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Yahoo", "http://www.yahoo.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Live", "http://www.live.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bing", "http://www.bing.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("MSN", "http://msn.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Indeed", "http://www.indeed.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("ASK", "http://www.ask.com", false);
                items.add(currentItem);

                //News
                currentItem = new Bookmark("News", "label", false);
                // News heading at index 9, with seven entries at 10 to 16.
                items.add(currentItem);
                currentItem = new Bookmark("Stuff", "http://www.stuff.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Nzherald", "http://www.nzherald.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Reddit", "http://www.reddit.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("bbd", "http://www.bbc.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("DailyMail", "http://www.dailymail.co.uk", false);
                items.add(currentItem);
                currentItem = new Bookmark("The Guardian", "http://www.theguardian.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("bbc.co.uk", "http://www.bbc.co.uk", false);
                items.add(currentItem);

                //Social
                currentItem = new Bookmark("Social", "label", false);
                // Social heading at index 17, with seven entries at 18 to 24.
                items.add(currentItem);
                currentItem = new Bookmark("Facebook", "http://www.Facebook.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitter", "http://www.twitter.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Instagram", "http://www.instagram.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Linkedin.co.nz", "http://www.linkedin.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Linkedin", "http://www.linkedin.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Pinterest", "http://www.pinterest.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("6park", "http://6park.com", false);
                items.add(currentItem);

                //Tools
                currentItem = new Bookmark("Tools", "label", false);
                // Tools heading at index 25, with one entry at 26.
                items.add(currentItem);
                currentItem = new Bookmark("Dropbox", "http://www.dropbox.com", false);
                items.add(currentItem);

                //Media
                currentItem = new Bookmark("Media", "label", false);
                // Media heading at index 27, with six entries at 28 to 33.
                items.add(currentItem);
                currentItem = new Bookmark("Youtube", "http://www.youtube.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Netflix", "http://www.netflix.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("TVNZ", "http://www.tvnz.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("IMDB", "http://www.imdb.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("123Movies.to", "http://www.123movies.to", false);
                items.add(currentItem);
                currentItem = new Bookmark("Twitch.tv", "http://www.twitch.tv", false);
                items.add(currentItem);

                //Entertainment
                currentItem = new Bookmark("Entertainment", "label", false);
                // Entertainment heading at index 34, with three entries at 35 to 37.
                items.add(currentItem);
                currentItem = new Bookmark("Diply", "http://www.diply.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Theladbible", "http://www.theladbible.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vice", "http://www.vice.com", false);
                items.add(currentItem);

                //Weather
                currentItem = new Bookmark("Weather", "label", false);
                // Weather heading at index 38; its one address includes a path.
                items.add(currentItem);
                currentItem = new Bookmark("Metservice", "http://www.metservice.com/national/home", false);
                items.add(currentItem);

                //Shopping
                currentItem = new Bookmark("Shopping", "label", false);
                // Shopping heading at index 40, with six entries at 41 to 46.
                items.add(currentItem);
                currentItem = new Bookmark("Trademe.co.nz", "http://www.trademe.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Amazon", "http://www.amazon.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ebay", "http://www.ebay.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("thewarehouse", "http://www.thewarehouse.co.nz/red/", false);
                items.add(currentItem);
                currentItem = new Bookmark("1-day", "http://www.1-day.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Strawberrynet", "http://www.strawberrynet.com", false);
                items.add(currentItem);

                //Blogging
                currentItem = new Bookmark("Blogging", "label", false);
                // Blogging heading at index 47, with three entries at 48 to 50.
                items.add(currentItem);
                currentItem = new Bookmark("Outbrain", "http://www.outbrain.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Lifebuzz", "http://www.lifebuzz.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Tumblr", "http://www.tumblr.com", false);
                items.add(currentItem);

                //Reference
                currentItem = new Bookmark("Reference", "label", false);
                // Reference heading at index 51, with two entries at 52 and 53.
                items.add(currentItem);
                currentItem = new Bookmark("Wikipedia", "http://www.wikipedia.org", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wikia", "http://www.wikia.com", false);
                items.add(currentItem);

                //Education
                currentItem = new Bookmark("Education", "label", false);
                // Education heading at index 54, with four entries at 55 to 58.
                items.add(currentItem);
                currentItem = new Bookmark("School.nz", "http://www.school.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Auckland.ac.nz", "http://www.auckland.ac.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Otago.ac.nz", "http://www.otago.ac.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Aut.ac.nz", "http://www.aut.ac.nz", false);
                items.add(currentItem);

                //Real Esate
                currentItem = new Bookmark("Real Estate", "label", false);
                // Real Estate heading at index 59, with one entry at 60.
                items.add(currentItem);
                currentItem = new Bookmark("Realestate.co.nz", "http://www.Realestate.co.nz", false);
                items.add(currentItem);

                //Banking
                currentItem = new Bookmark("Banking", "label", false);
                // Banking heading at index 61, with six entries at 62 to 67, all using https.
                items.add(currentItem);
                currentItem = new Bookmark("Asb.co.nz", "https://www.asb.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Kiwibank.co.nz", "https://www.kiwibank.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Westpac.co.nz", "https://www.westpac.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bnz.co.nz", "https://www.bnz.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Mylotto.co.nz", "https://www.mylotto.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Paypal", "https://www.paypal.com", false);
                items.add(currentItem);

                //Business
                currentItem = new Bookmark("Business", "label", false);
                // Business heading at index 68, with five entries at 69 to 73.
                items.add(currentItem);
                currentItem = new Bookmark("Aliexpress", "http://www.Aliexpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Xero", "http://www.xero.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Office", "http://www.office.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Ird.govt.nz", "http://www.ird.govt.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Nzpost.co.nz", "http://www.nzpost.co.nz", false);
                items.add(currentItem);

                //Travel
                currentItem = new Bookmark("Travel", "label", false);
                // Travel heading at index 74, with five entries at 75 to 79.
                items.add(currentItem);
                currentItem = new Bookmark("Anz.co.nz", "http://www.anz.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Airnewzealand.co.nz", "http://www.airnewzealand.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Tripadvisor.co.nz", "http://www.tripadvisor.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Bookings", "http://www.bookings.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Nzta.govt.nz", "http://www.nzta.govt.nz", false);
                items.add(currentItem);

                //Tech
                currentItem = new Bookmark("Tech", "label", false);
                // Tech heading at index 80, with eight entries at 81 to 88, ending NZ at 89 rows.
                items.add(currentItem);
                currentItem = new Bookmark("Microsoft", "http://www.microsoft.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Wordpress", "http://www.Wordpress.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Apple", "http://www.apple.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Vodafone.co.nz", "http://www.Vodafone.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("Stackoverlow", "http://www.Stackoverflow.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Spark.co.nz", "http://www.Spark.co.nz", false);
                items.add(currentItem);
                currentItem = new Bookmark("GitHub", "http://www.github.com", false);
                items.add(currentItem);
                currentItem = new Bookmark("Adobe", "http://www.adobe.com", false);
                items.add(currentItem);
                // After this last break, control reaches the adapter setup with items holding
                // between 1 row, for an unmatched code, and 114 rows, for US.
                break;


        }

        // The adapter receives this fragment, the app context, the row layout and the list just
        // built; every call creates a new adapter, so the old one and its rows are dropped.
        listAdapter = new ItemListAdapter(this, context, R.layout.item_checkbox, items);
        // listView1 must exist in the checkbox_main layout inflated into rootView, since the
        // lookup goes through that static view.
        ListView listView = (ListView) rootView.findViewById(R.id.listView1);
        listView.setAdapter(listAdapter);

        // Reset the select-all state
        SharedPreferences.Editor colorEditor = context.getSharedPreferences("Colors", 0).edit();
        // Committing "B" here makes every rebuild start in the not-all-selected state, whatever an
        // earlier visit stored; commit writes synchronously, so the read below already sees it.
        colorEditor.putString("iw22", "B");
        colorEditor.commit();

        // Both controls are looked up only after the adapter is set; the handlers below reach them
        // through these fields rather than through local copies.
        selectAllBox = (CheckBox) rootView.findViewById(R.id.gg);
        selectAllLabel = (TextView) rootView.findViewById(R.id.hh);

        // The reset above committed "B" just before this read, so on this path getBox is "B" and
        // the first branch runs.
        String getBox = context.getSharedPreferences("Colors", 0).getString("iw22", "B");
        // Gravity flags combine with bitwise or, so the label text is centred both horizontally
        // and vertically.
        selectAllLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // With "B" the box starts unchecked, which the label handler reads as select every row on
        // the next tap.
        if (getBox.equals("B")) {
            // On a freshly inflated box no listener is attached yet, so this setChecked call does
            // not reach onCheckedChanged.
            selectAllBox.setChecked(false);
            selectAllLabel.setText("Select All");
            // Only if it's not null do we attach listener.
            if (selectAllBox != null) {
                // onCheckedChanged in this class has an empty body, so attaching it leaves
                // selection to the two click listeners below.
                selectAllBox.setOnCheckedChangeListener(this);
            }

        } else {
            // With any stored value other than "B" the box starts checked, so the label's first
            // tap would clear rows; the label text is "Select All" in both branches, and only the
            // checked state differs.
            selectAllBox.setChecked(true);
            selectAllLabel.setText("Select All");
            // Only if it's not null do we attach listener.
            if (selectAllBox != null) {
                selectAllBox.setOnCheckedChangeListener(this);
            }
        }

        // A label click reads the box's current checked state, updates the rows, the label text
        // and the stored "iw22" value, then flips the box's checked state to match.
        selectAllLabel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An unchecked box means the rows are not all selected, so this tap
                        // selects them; for example, if the adapter reports the 114 US rows, the
                        // loop sets all 114 flags, heading rows included.
                        if (selectAllBox.isChecked() == false) {

                            // Indexes run from 0 to getCount() - 1; with an empty adapter the loop
                            // is skipped, and only the label text and the stored value change.
                            for (int i = 0; i < listAdapter.getCount(); i++) {
                                // The flag is changed on the object the adapter returns; the
                                // findSelected handler reads items, so the two agree only when the
                                // adapter hands out the same Bookmark objects it was given.
                                Bookmark juttData = listAdapter.getItem(i);
                                juttData.selected = true;
                            }
                            // Redraws the visible rows so their checkboxes show the new flags;
                            // without it the rows on screen keep their old state until they are
                            // bound again.
                            listAdapter.notifyDataSetChanged();
                            // The label now names the opposite action, which the next tap takes,
                            // because the checked state is flipped after this branch.
                            selectAllLabel.setText("Unselect All");
                            SharedPreferences.Editor col = context.getSharedPreferences("Colors", 0).edit();
                            // "P" records that every row is selected; displayListView puts "B"
                            // back on each rebuild.
                            col.putString("iw22", "P");
                            col.commit();
                        } else { // already selected, reset them
                            // Reached when the box is already checked: every row is cleared, the
                            // label returns to "Select All" and "B" is stored, and the flip that
                            // follows unchecks the box.
                            for (int i = 0; i < listAdapter.getCount(); i++) {
                                Bookmark juttData = listAdapter.getItem(i);
                                juttData.selected = false;
                            }
                            // Needed here for the same reason as in the select branch: otherwise
                            // the visible rows keep showing ticks after their flags are cleared.
                            listAdapter.notifyDataSetChanged();
                            selectAllLabel.setText("Select All");
                            SharedPreferences.Editor col = context.getSharedPreferences("Colors", 0).edit();
                            // Stores the value that displayListView also writes, so after a clear
                            // the stored state matches a fresh rebuild.
                            col.putString("iw22", "B");
                            col.commit();
                        }
                        // Flip the checked state so the next click takes the other branch.
                        selectAllBox.setChecked(!selectAllBox.isChecked());
                    }
                });
        // A setChecked call made by the label handler does not fire this OnClickListener, since it
        // runs only for real clicks, so the label and box handlers never both run for one tap.
        selectAllBox.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These are the same two branches as the label handler. The difference is
                        // that the state read here is the one after the toggle: true selects
                        // every row and stores "P", false clears every row and stores "B".
                        if (selectAllBox.isChecked() == true) {
                            // Worked case: tapping an unchecked box toggles it to checked, so this
                            // branch selects every row and stores "P"; a second tap toggles it
                            // back, and the else branch clears them and stores "B".
                            for (int i = 0; i < listAdapter.getCount(); i++) {
                                Bookmark juttData = listAdapter.getItem(i);
                                juttData.selected = true;
                            }
                            // Without this the checkboxes in visible rows would not update until
                            // they scroll off and are bound again.
                            listAdapter.notifyDataSetChanged();
                            selectAllLabel.setText("Unselect All");
                            SharedPreferences.Editor col = context.getSharedPreferences("Colors", 0).edit();
                            col.putString("iw22", "P");
                            col.commit();
                        } else { // already selected, reset them
                            // Clears every flag by index, mirroring the label handler's clear
                            // branch, but with no flip afterwards, because the box has already
                            // toggled itself.
                            for (int i = 0; i < listAdapter.getCount(); i++) {
                                Bookmark juttData = listAdapter.getItem(i);
                                juttData.selected = false;
                            }
                            listAdapter.notifyDataSetChanged();
                            selectAllLabel.setText("Select All");
                            SharedPreferences.Editor col = context.getSharedPreferences("Colors", 0).edit();
                            // "B" matches the value displayListView writes, so a rebuild after
                            // this clear finds the same state.
                            col.putString("iw22", "B");
                            col.commit();
                        }
                    }
                });
    }

    /**
     * Only delegates to the base class, so nothing in this fragment reacts to a configuration
     * change through this callback.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the screen in a fixed order: inflate, take the context, set the title, read the store
     * flag, count the chosen store's rows, apply the theme, load colorValue, then build the list
     * and wire the button. It returns the inflated root for the framework to attach.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view to container
        // itself; the result also overwrites the static rootView shared by all instances.
        rootView = inflater.inflate(R.layout.checkbox_main, container, false);
        // context must be set before displayListView, which reads preferences through it. It comes
        // from FR, not from the fragment's host.
        context = FR.getAppContext();

        // Called with the literal "CA" on every view creation, independent of the country stored
        // under "Cu".
        FR.navigateTo("CA");
        // The title text is fixed and is passed together with the app context obtained above.
        ScreenRouter.setActionBarTitle("List Builder", context);

        // A missing "a" key defaults to true. When it is true, ItemDatabase is opened through
        // primaryStore; when it is false, ItemDatabase2 is opened through altStore. The same flag
        // is passed to ViewVisibilityHelper and ThemeApplier.
        useAltStore = context.getSharedPreferences("FONT", 0).getBoolean("a", true);

        // Receives the flag before either store is opened, so visibility depends on the preference
        // alone, not on what the store holds.
        ViewVisibilityHelper.applyVisibility(context, rootView, useAltStore);

        // Used for a single count and closed in both branches before the next step.
        Cursor mCursor;
        int totalCount = 0;

        // Each branch opens its store, counts the rows of one query and closes the cursor at once;
        // only the count survives, through hasMultipleRows.
        if (useAltStore) {
            primaryStore = ItemDatabase.getInstance(context);
            // open() is called before the query in both branches; the query runs on the store
            // opened here.
            primaryStore.open();
            mCursor = primaryStore.getAllByPosition();
            totalCount = mCursor.getCount();
            // Worked case: a cursor with 0 or 1 rows leaves hasMultipleRows as it was, while 2 or
            // more sets it to 1.
            if (totalCount > 1) hasMultipleRows = 1;
            // Closing releases the cursor; the store itself is not closed in this method.
            mCursor.close();
        } else {
            // Assigns the static altStore, which then stays set for later instances even when they
            // take the other branch.
            altStore = ItemDatabase2.getInstance(context);
            altStore.open();
            // This store is counted through getAllItems, while the other is counted through
            // getAllByPosition; the two stores expose different query methods.
            mCursor = altStore.getAllItems();
            totalCount = mCursor.getCount();
            // Same threshold as the other branch, so hasMultipleRows means the same thing
            // whichever store was counted.
            if (totalCount > 1) hasMultipleRows = 1;
            mCursor.close();
        }
        // The theme is applied after the store count and before the list is built, with the same
        // flag and a literal 0.
        ThemeApplier.applyTheme(context, useAltStore, 0);
        // Passing colorValue as the default keeps its current value when "v" is absent: 0 on a
        // fresh instance, or the value loaded by an earlier onCreateView on the same instance.
        colorValue = context.getSharedPreferences("Colors", 0).getInt("v", colorValue);
        // Needs context and rootView set above; it also sets country, which onResume later passes
        // to the guidance dialog.
        displayListView();
        // Runs after displayListView, whose items list this handler reads when the button is
        // clicked.
        checkButtonClick();

        return rootView;
    }

    @Override
    public void onPause() {
        // ActivityTracker is told before the base class pauses, using the app context captured in
        // onCreateView.
        ActivityTracker.pause(context);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Worked case: pageState 0 with colorValue 11 shows guidance, while colorValue 10 or
        // pageState 2 does not. onCreateView runs before onResume, so country is already set, with
        // "unknown" already mapped to "US".
        if (pageState != 2 && colorValue > 10) {
            GuidanceDialog.showGuidance(context, country, pageState);
        }
        // ActivityTracker resumes after the guidance check and before the base class, the reverse
        // of onPause, where it runs before the base class pauses.
        ActivityTracker.resume(context);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pageState is static, so this reset affects every instance, including one that is still
        // on screen.
        pageState = 0;
    }

    /**
     * Fires on every change of the box's checked state, including the setChecked flips made by the
     * label handler; because the body is empty, those flips do not run selection a second time.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Selection is handled by the click listeners
    }
}
