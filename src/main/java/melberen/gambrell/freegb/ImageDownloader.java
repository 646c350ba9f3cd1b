/*
 * Looks up a small icon for each stored item's web address and writes it, Base64 encoded, back
 * into that item's row through updateItem on one of two item stores chosen by the "FONT"
 * preference. onHandleIntent posts a single task to a shared HandlerThread; the task calls donkey
 * to open the store, picks a starting cursor and calls donkeykong. donkeykong loops
 * markNextPendingRow, which marks the next fetchable row "c", and lookUpIcon, which tries the
 * first icon link in the site's head and falls back to resolveIcon's longer chain of sources, then
 * runs ImageDownloaderDispatcher. Rows are tagged through the same updateItem argument with short
 * markers such as "c" and "b", or with string resources for special rows. State shared between
 * passes lives in static fields and in the "y" and "Colors" preferences, where "d7" stops the
 * loop.
 */
package melberen.gambrell.freegb;

import org.jsoup.Jsoup;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class ImageDownloader extends IntentService {
	/**
	 * Static, so it outlives a single service instance; the posted task closes any open previous
	 * cursor before replacing it. markNextPendingRow walks it forward and, when it returns true,
	 * leaves it on the row it just marked "c", where the worker reads that row's _id.
	 */
	static Cursor itemCursor;
	/**
	 * Assigned at the start of every donkeykong call from the same query used for the first pass,
	 * walked backward by markPreviousPendingRow, and closed once donkeykong's loop ends.
	 */
	Cursor scanCursor;
	Thread workerA;
	Thread workerB;
	Thread workerC;
	Thread workerD;
	Thread workerE;
	Thread workerF;
	Thread workerG;
	Thread workerH;
	Thread workerI;
	Thread workerJ;
	Thread workerK;
	Thread workerL;
	Thread workerM;
	Thread workerN;
	Thread workerO;
	Thread workerP;
	Thread workerQ;
	Thread workerR;
	Thread workerS;
	Thread workerT;
	Thread worker;
	Thread workerV;
	Thread workerW;
	Thread workerX;
	Thread workerY;
	Thread workerZ;
	AtomicBoolean fetching = new AtomicBoolean();
	String imageFilePath;
	Uri imageUri;
	String requestType;
	/**
	 * Null until donkey reads the "FONT" preference; every store call branches on it with an
	 * unboxing if, so a branch reached before donkey runs throws NullPointerException.
	 */
	static Boolean useFontStore;
	/**
	 * Only the store matching useFontStore is opened by donkey, so only that one may be used
	 * afterwards.
	 */
	static ItemDatabase primaryDao;
	static ItemDatabase2 secondaryDao;
	private Handler handler = null;
	private HandlerThread handlerThread = null;
	/**
	 * Created and started once for the process and then reused by every instance, so all posted
	 * tasks run one after another on one looper.
	 */
	private static HandlerThread sharedHandlerThread = null;
	/**
	 * Controls donkeykong's loop; the recursive donkeykong call shares this field, and because
	 * that call only returns once it is false, the outer loop ends right after it.
	 */
	boolean looping = true;
	/**
	 * Set to 1, 2 or 3 by the posted task according to which query first gave rows; donkey reads
	 * it before the task assigns it, so donkey sees the value left by an earlier task on this
	 * instance, 0 at first.
	 */
	int mode;
	/**
	 * Static flag read by donkeykong to end its loop and by markNextPendingRow and
	 * markPreviousPendingRow to decide whether the "pa" and "c" writes happen.
	 */
	static boolean enabled = true;
	private static Runnable postedTask = null;
	boolean stateK = true;
	boolean stateN = true;
	/**
	 * Compared against 5 in resolveIcon to allow candidates past the first three.
	 */
	int attempts;
	/**
	 * Set to the service in onHandleIntent; donkey and the youtube branch of the icon lookups read
	 * resources and preferences through it.
	 */
	static Context context;
	private static final Pattern domainPattern = Pattern
			.compile("(?:https?://)?(?:www\\.)?(.+\\.)"
					+ "(com|au\\.uk|co\\.in|be|in|uk|org\\.in|org|net|edu|gov|mil)");

	/**
	 * Both constructors pass the same fixed worker-thread name to IntentService.
	 */
	public ImageDownloader() {
		super("ImageDownloader");
	}

	public ImageDownloader(String name) {
		super("ImageDownloader");
	}

	/**
	 * Tries a chain of icon sources in a fixed order for one row and stores the first result.
	 * line2 starts as "a" and every stage runs only while line2 is shorter than 10 characters, so
	 * a stage is skipped as soon as an earlier one produced a result longer than 10 characters.
	 * The row is read once for its address and re-read at the end for the write, so a row deleted
	 * meanwhile is left alone. If every stage fails, "a" is stored as "b".
	 */
	private void resolveIcon(Long id) {

		Cursor editCursor;
		if (useFontStore)
			editCursor = primaryDao.getItemById(id);
		else
			editCursor = secondaryDao.getItemById(id);
		// moveToFirst on an empty cursor just returns false, so the count check that follows
		// decides whether a row exists.
		editCursor.moveToFirst();
		int count = editCursor.getCount();
		if (count != 0) {

			String rawUrl = editCursor.getString(editCursor
					.getColumnIndex("item_http"));
			// Closed right after reading the address because the network stages can take many
			// seconds; the row is queried again before writing.
			editCursor.close();
			String urlToRequest = rawUrl;
			String lowerUrl = rawUrl.toLowerCase(Locale.getDefault());
			// Addresses that set isBrowser skip only the direct favicon.ico guess below; the
			// page-parsing stages still run for them.
			boolean isBrowser = false;

			if (lowerUrl.toLowerCase(Locale.getDefault()).contains("ask.com"))
				isBrowser = true;

			else if (lowerUrl.contains("weather.com"))
				isBrowser = true;

			else if (lowerUrl.contains("washingtonpost.com"))
				isBrowser = true;

			else if (lowerUrl.contains("verizon.com"))
				isBrowser = true;

			else if (lowerUrl.contains("forbes.com"))
				isBrowser = true;

			else if (lowerUrl.contains("sourceforge.net"))
				urlToRequest = "https://sourceforge.net";

			else if (rawUrl.contains("xfinity.com"))
				urlToRequest = "http://www.comcast.net";

			// line2 carries the result through all stages and zero holds the candidate address
			// being tried; "a" in either means nothing yet.
			String line2 = "a";
			String zero = "a";

			if (line2.length() < 10 && isBrowser == false) {
				String domain;
				try {
					domain = RegexExtractor.extractGroups(urlToRequest,
							domainPattern);
				} catch (Exception e4) {
					// When extraction throws, the whole request address is used as the host, so
					// the guess becomes the full address plus "/favicon.ico".
					domain = urlToRequest;
				}
				if (domain != null) {
					String pseudo = "http://";
					if (urlToRequest.contains("www.")) {
						pseudo = "http://" + "www.";
					}
					if (line2.length() < 10) {
						String attempt = pseudo + domain + "/favicon.ico";

						String lowerCase = "a";

						try {
							lowerCase = AnimatedImageFetcher
									.fetchLargestFrame(attempt);
						} catch (IOException e5) {

						}

						// A fetch result counts as an image only when it is longer than 10
						// characters; the same rule is used at every stage.
						if (lowerCase != null && lowerCase.length() > 10) {

							zero = lowerCase;

							line2 = zero;
						}
					}
				}
			}

			// Second stage: parse the page's head and try link tags whose markup mentions an icon
			// or logo keyword.
			if (line2.length() < 10) {

				if (UrlValidator.isValidUrl(urlToRequest)) {

					Document doc = null;
					boolean failed = false;

					ArrayList<String> imgURLs = new ArrayList<String>();
					ArrayList<String> imgType = new ArrayList<String>();

					try {
						// Catching Error as well as IOException keeps a parser failure from ending
						// the service; ignoreHttpErrors lets error pages be parsed too.
						doc = Jsoup
								.connect(urlToRequest)
								.userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0")
								.referrer("http://www.google.com").ignoreHttpErrors(true).timeout(5000)
								.get();
					} catch (Error je) {
						failed = true;
					} catch (IOException e10) {
						failed = true;
					}

					if (failed == false) {
						// One link can be added several times: a tag with rel apple-touch-icon and
						// an href ending in .png matches both the apple-touch-icon and the icon
						// checks, so it enters the list twice as type "2". Tags mentioning .ico
						// are type "1" whatever else they contain.
						for (Element script : (Iterable<Element>) doc.head().select(
								"link")) {
							String src = script.absUrl("href");
							String textZeroToTag = String.valueOf(script);
							if (textZeroToTag.contains(".ico")) {
								imgURLs.add(src);
								imgType.add("1");
							}
							if (textZeroToTag.contains("32x32")
									&& (textZeroToTag.contains(".png") || textZeroToTag
											.contains(".jpg"))) {
								imgURLs.add(src);
								imgType.add("2");
							}
							if (textZeroToTag.contains("apple-touch-icon")
									&& (textZeroToTag.contains(".png") || textZeroToTag
											.contains(".jpg"))) {
								imgURLs.add(src);
								imgType.add("2");
							}
							if (textZeroToTag.contains("touchicon")
									&& (textZeroToTag.contains(".png") || textZeroToTag
											.contains(".jpg"))) {
								imgURLs.add(src);
								imgType.add("2");
							}
							if (textZeroToTag.contains("logo")
									&& (textZeroToTag.contains(".png") || textZeroToTag
											.contains(".jpg"))) {
								imgURLs.add(src);
								imgType.add("2");
							}
							if (textZeroToTag.contains("Logo")
									&& (textZeroToTag.contains(".png") || textZeroToTag
											.contains(".jpg"))) {
								imgURLs.add(src);
								imgType.add("2");
							}
							if (textZeroToTag.contains("icon")
									&& (textZeroToTag.contains(".png") || textZeroToTag
											.contains(".jpg"))) {
								imgURLs.add(src);
								imgType.add("2");
							}
							if (textZeroToTag.contains("Icon")
									&& (textZeroToTag.contains(".png") || textZeroToTag
											.contains(".jpg"))) {
								imgURLs.add(src);
								imgType.add("2");
							}
							if (textZeroToTag.contains("favicon")
									&& (textZeroToTag.contains(".png") || textZeroToTag
											.contains(".jpg"))) {
								imgURLs.add(src);
								imgType.add("2");
							}

						}

						if (imgURLs.size() > 0) {

							String[] imageUrls = imgURLs
									.toArray(new String[imgURLs.size()]);
							String[] typeIcon = imgType
									.toArray(new String[imgType.size()]);

							// Candidates are tried in the order they were collected; the break
							// statements end the loop on the first usable image.
							for (int i = 0; i < imgURLs.size(); i++) {
								// only the first three candidates unless enough attempts were made
								if (attempts >= 5 || i <= 2) {

									if (imageUrls[i] != null) {
										// Type "1" entries go through
										// AnimatedImageFetcher.fetchLargestFrame and type "2"
										// entries through ImageDownloader2.fetchBitmapBase64; a
										// failed fetch is swallowed and the loop moves on.
										if (typeIcon[i].equals("1")) {
											zero = imageUrls[i];

											String attempt = "a";

											try {
												attempt = AnimatedImageFetcher
														.fetchLargestFrame(zero);
											} catch (IOException e) {

											}

											if (attempt != null
													&& attempt.length() > 10) {
												line2 = attempt;
												break;
											}

										}
										if (imageUrls[i] != null) {
											zero = imageUrls[i];
											if (typeIcon[i].equals("2")) {
												String attempt = "a";
												try {
													attempt = ImageDownloader2
															.fetchBitmapBase64(zero);
												} catch (IOException e) {

												}
												if (attempt != null
														&& attempt.length() > 10) {

													line2 = attempt;
													break;

												}
											}
										}
									}

								}

							}

						}
					}
				}
			}

			// Fixed fallback for addresses containing one particular substring: a fixed image
			// address is fetched, and a short, null or failed result resets line2 to "a" so later
			// stages still run.
			if (line2.length() < 10 && urlToRequest.contains("wellsfago")) {
				try {
					line2 = ImageDownloader2
							.fetchBitmapBase64("https://www01.wellsfargomedia.com/assets/images/global/wf-logo.gif");
					if (line2 == null || line2.length() <= 10) {
						line2 = "a";
					}
				} catch (IOException e1) {
					line2 = "a";
				}
			}

			// Fourth stage: only link tags whose rel is exactly "shortcut icon", read first
			// through their src attribute and then through href.
			if (line2.length() < 10) {

				if (UrlValidator.isValidUrl(urlToRequest)) {

					try {
						Document doc = null;
						boolean failed = false;

						ArrayList<String> imgURLs = new ArrayList<String>();
						ArrayList<String> imgType = new ArrayList<String>();

						try {
							doc = Jsoup
									.connect(urlToRequest)
									.userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0")
									.referrer("http://www.google.com").ignoreHttpErrors(true).timeout(5000)
									.get();
						} catch (Error je) {
							failed = true;
						} catch (IOException e10) {
							failed = true;
						}

						if (failed == false) {
							for (Element script : (Iterable<Element>) doc.head()
									.select("link[rel=shortcut icon]")) {
								String src = script.absUrl("src");
								// A tag with no src resolves to an empty string and is skipped,
								// leaving it to the href loop below.
								if (src.length() == 0)
									continue;
								String textZeroToTag = String.valueOf(script);
								if (textZeroToTag.contains(".ico")) {
									imgURLs.add(src);
									imgType.add("1");
								}
								if (textZeroToTag.contains(".png")
										|| textZeroToTag.contains(".jpg")) {
									imgURLs.add(src);
									imgType.add("2");
								}
							}

							for (Element script : (Iterable<Element>) doc.head()
									.select("link[rel=shortcut icon]")) {
								String src = script.absUrl("href");
								String textZeroToTag = String.valueOf(script);
								if (textZeroToTag.contains(".ico")) {
									imgURLs.add(src);
									imgType.add("1");
								}
								if (textZeroToTag.contains(".png")
										|| textZeroToTag.contains(".jpg")) {
									imgURLs.add(src);
									imgType.add("2");
								}

							}

							if (imgURLs.size() > 0) {

								String[] imageUrls = imgURLs
										.toArray(new String[imgURLs.size()]);
								String[] typeIcon = imgType
										.toArray(new String[imgType.size()]);

								// Unlike the second stage, fetch failures are not caught per
								// candidate here, so the first IOException ends this stage through
								// the outer catch.
								for (int i = 0, len = imgURLs.size(); i < len; i++) {

									if (imageUrls[i] != null) {

										zero = imageUrls[i];

										if (typeIcon[i].equals("1")) {

											String attempt = AnimatedImageFetcher
													.fetchLargestFrame(zero);
											if (attempt != null
													&& attempt.length() > 10) {

												line2 = attempt;
												break;

											}
										}
										if (imageUrls[i] != null) {
											if (typeIcon[i].equals("2")) {
												String attempt = ImageDownloader2
														.fetchBitmapBase64(zero);
												if (attempt != null
														&& attempt.length() > 10) {
													line2 = attempt;
													break;
												}
											}
										}
										continue;
									}

								}

							}
						}
					} catch (IOException e) {
						// Resetting to "a" lets the later stages run after a failed fetch.
						line2 = "a";
					}
				}
			}

			// Fifth stage: look for an icon or logo address written inside script elements;
			// redirects are not followed for this request.
			if (line2.length() < 10) {

				if (UrlValidator.isValidUrl(urlToRequest)) {
					String blah;

					Bitmap input = null;
					Document doc = null;

					try {
						doc = Jsoup
								.connect(urlToRequest)
								.userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0")
								.referrer("http://www.google.com").followRedirects(false)
								.ignoreHttpErrors(true).timeout(5000).get();
					} catch (Error je) {
					} catch (IOException e) {
					}

					if (doc != null) {
						// linkk keeps the last match, because the loop over scripts has no break;
						// each matching script overwrites the earlier one.
						String linkk = null;
						for (Element script : (Iterable<Element>) doc
								.getElementsByTag("script")) {

							script.absUrl("href");

							String textZeroToTag = String.valueOf(script);

							// A script qualifies when its text mentions an image extension, or
							// when the request address contains one fixed substring; "icon" is
							// checked before "logo".
							if (textZeroToTag.contains(".png")
									|| textZeroToTag.contains(".ico")
									|| textZeroToTag.contains(".jpg")
									|| urlToRequest.contains("redskins")) {
								if (textZeroToTag.contains("icon")) {
									if (textZeroToTag.contains("http://")) {
										if (textZeroToTag.contains("'")) {
											String[] bits = textZeroToTag
													.split("'");
											for (int ii = 0; ii < bits.length; ii++) {
												if (bits[ii]
														.contains("http://")) {
													zero = bits[ii];
													linkk = zero;
													break;
												}
											}
										} else {
											if (textZeroToTag.contains("\"")) {
												String[] bits = textZeroToTag
														.split("\"");
												for (int ii = 0; ii < bits.length; ii++) {
													if (bits[ii]
															.contains("http://")) {
														zero = bits[ii];
														linkk = zero;
														break;
													}
												}
											}
										}
									}
								} else if (textZeroToTag.contains("logo")) {
									if (textZeroToTag.contains("http://")) {
										if (textZeroToTag.contains("'")) {
											String[] bits = textZeroToTag
													.split("'");
											for (int ii = 0; ii < bits.length; ii++) {
												if (bits[ii]
														.contains("http://")) {
													zero = bits[ii];
													linkk = zero;
													break;
												}
											}
										} else if (textZeroToTag
												.contains("\"")) {
											// In the "logo" case with double quotes, a piece must
											// also contain an image extension, so non-image links
											// in the same script are passed over.
											String[] bits = textZeroToTag
													.split("\"");
											for (int ii = 0; ii < bits.length; ii++) {
												if (bits[ii]
														.contains("http://")
														&& (bits[ii]
																.contains(".png")
																|| bits[ii]
																		.contains(".ico") || bits[ii]
																	.contains(".jpg"))) {
													zero = bits[ii];
													linkk = zero;
													break;
												}
											}
										}

									} else {

										String[] bits = textZeroToTag
												.split("\"");
										for (int ii = 0; ii < bits.length; ii++) {
											if ((bits[ii].contains(".png")
													|| bits[ii]
															.contains(".ico") || bits[ii]
														.contains(".jpg"))
													&& bits[ii]
															.contains("weeklystandard")) {
												zero = "http:" + bits[ii];
												linkk = zero;
												break;
											}
										}

									}

								}

							}

						}

						blah = linkk;

						if (blah == null) {
							blah = "a";
						}

						if (!blah.equals("a")) {
							URL url;
							// Downloads the address directly and decodes it into a Bitmap; any
							// IOException leaves input null and this stage produces nothing.
							try {
								url = new URL(blah);
								HttpURLConnection connection = (HttpURLConnection) url
										.openConnection();
								connection.setConnectTimeout(5000);
								connection.setDoInput(true);
								connection.connect();
								input = null;
								InputStream inputStream = null;
								try {
									inputStream = connection.getInputStream();
									input = BitmapFactory
											.decodeStream(inputStream);

									try {
										inputStream.close();
									} catch (Exception e) {
									}

								} catch (MalformedURLException ee) {

								} finally {
									connection.disconnect();
								}

							} catch (IOException e) {
								input = null;
							}
						}
						String checkEmpty = "a";
						if (input == null || input.equals("a")) {
							checkEmpty = "a";
						} else {
							checkEmpty = "b";
						}

						// "b" is set only when a Bitmap was decoded; it is re-encoded as a
						// full-quality PNG and stored as Base64 text.
						if (checkEmpty.equals("b")) {

							ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
							input.compress(Bitmap.CompressFormat.PNG, 100,
									outputStream);
							byte[] byteArray = outputStream.toByteArray();
							String check = Base64.encodeToString(byteArray, Base64.DEFAULT);

							line2 = check;
						}

					}

				}
			}

			// Sixth stage: ask an external icon lookup page for the host and try the links in its
			// result table.
			if (line2.length() < 10) {

				ArrayList<String> imgURLs = new ArrayList<String>();
				ArrayList<String> linkType = new ArrayList<String>();

				String domain2 = null;

				try {
					domain2 = RegexExtractor.extractGroups(urlToRequest,
							domainPattern);
				} catch (Exception e1) {

				}

				if (domain2 != null) {
					try {
						if (domain2.contains("www.")) {
							domain2 = domain2.substring("www.".length());
						}
					} catch (Exception e) {
						// This sentinel value makes the check below skip the lookup when the
						// substring step throws.
						domain2 = "9999999999999999";
					}

					String icoUrl = "http://icons.better-idea.org/icons?url="
							+ domain2 + "#result";

					if (!domain2.equals("9999999999999999")) {
						Document doc = null;

						boolean failed = false;
						try {
							doc = Jsoup
									.connect(icoUrl)
									.timeout(5000)
									.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
									.referrer("http://www.google.com").ignoreHttpErrors(true)
									.followRedirects(false).get();
						} catch (Error je) {
							failed = true;
						} catch (IOException e) {
							failed = true;
						}

						if (failed == false) {

							// Every anchor in a table cell is a candidate: .ico links are type
							// "1", .png or .jpg links type "2", and links with neither are also
							// treated as type "1". A link naming both .ico and .png is added
							// twice.
							for (Element row : (Iterable<Element>) doc.select(
									"table").select("tr")) {
								for (Element column : (Iterable<Element>) row
										.select("td").select("a")) {
									String href = column.attr("href");
									boolean found = false;
									if (href.contains(".ico")) {
										imgURLs.add(href);
										linkType.add("1");
										found = true;
									}
									if (href.contains(".png")
											|| href.contains(".jpg")) {
										imgURLs.add(href);
										linkType.add("2");
										found = true;
									}

									if (found == false) {
										imgURLs.add(href);
										linkType.add("1");
									}
								}

							}

							if (imgURLs.size() > 0) {

								String[] imageUrls = imgURLs
										.toArray(new String[imgURLs.size()]);
								String[] typeIcon = linkType
										.toArray(new String[linkType.size()]);

								for (int i = 0, len = imgURLs.size(); i < len; i++) {

									if (imageUrls[i] != null) {

										zero = imageUrls[i];

										if (typeIcon[i].equals("1")) {

											String attempt = "abcd";
											try {
												attempt = AnimatedImageFetcher
														.fetchLargestFrame(zero);
											} catch (IOException e) {

											}

											if (attempt != null
													&& attempt.length() > 10) {
												line2 = attempt;
												break;
											}
										}
										if (imageUrls[i] != null) {
											if (typeIcon[i].equals("2")) {
												String attempt = "A";
												try {
													attempt = ImageDownloader2
															.fetchBitmapBase64(zero);
												} catch (IOException e) {

												}
												if (attempt != null
														&& attempt.length() > 10) {
													line2 = attempt;
													break;
												}
											}
										}
										continue;
									}

								}

							}

						}

					}

				}
			}

			// Seventh stage: built-in pictures chosen by the address form, scaled to the "hq" size
			// from "Colors", 100 by default; other addresses fall through.
			if (line2.length() < 10) {

				String zzz = urlToRequest.toLowerCase(Locale.getDefault());
				if (zzz.endsWith(".html")) {
					line2 = encodeHtmlIcon(getSharedPreferences("Colors", 0)
							.getInt("hq", 100));
				} else if (zzz.endsWith(".aspx")) {
					line2 = encodeHtmlIcon(getSharedPreferences("Colors", 0)
							.getInt("hq", 100));
				} else if (zzz.contains("blog")) {
					line2 = buildFallbackIcon(getSharedPreferences("Colors", 0)
							.getInt("hq", 100));
				}
			}

			// Last stage: strip the scheme and ask a public favicon service for the remaining host
			// and path.
			if (line2.length() < 10) {
				String defaultIcon;

				String jjjj = null;
				// When the address starts with neither scheme, jjjj stays null.
				if (urlToRequest.contains("https://"))
					jjjj = urlToRequest.substring("https://".length());
				if (urlToRequest.contains("http://"))
					jjjj = urlToRequest.substring("http://".length());

				String returnedIcon = "a";

				if (line2.length() < 10) {
					defaultIcon = "http://www.google.com/s2/favicons?domain="
							+ jjjj;

					try {
						returnedIcon = ImageDownloader2
								.fetchBitmapBase64(defaultIcon);
					} catch (IOException e4) {

					}

					int lengthIcon = returnedIcon.length();

					if (lengthIcon > 10) {
						// A result of exactly 1034 characters is discarded like a failure.
						if (lengthIcon == 1034) {
							line2 = "a";
						} else
							line2 = returnedIcon;
					}

				}

			}

			// Re-read the row so the result is written only if the item still exists.
			if (useFontStore)
				editCursor = primaryDao.getItemById(id);
			else
				editCursor = secondaryDao.getItemById(id);

			editCursor.moveToFirst();
			count = editCursor.getCount();
			if (count != 0) {
				// "a" here means every stage failed; "b" is stored as the nothing-found marker.
				if (line2.equals("a")) {
					line2 = "b";
				}
				// Any failure while writing is swallowed, leaving the row's previous value.
				try {
					Long editID = editCursor.getLong(editCursor
							.getColumnIndex("_id"));
					if (useFontStore)
						primaryDao.updateItem(editID, null, null, line2, null,
								null, null, null, null, null, null, null, null,
								null, null, null, null, null, null, null, null,
								null, null);
					else
						secondaryDao.updateItem(editID, null, null, line2,
								null, null, null, null, null, null, null, null,
								null, null, null, null, null, null, null, null,
								null, null, null);

				} catch (Exception e) {

				}
				editCursor.close();
			}
		} else {
			editCursor.close();
		}
	}

	/**
	 * Walks itemCursor forward from its current row. youtubeID= rows get R.string.ebut, mapsID= or
	 * Preparing rows get R.string.pa, addresses that are not valid get "b", and the first valid
	 * address gets "c". It returns false when "d7" is "2", or when the last row is passed.
	 */
	final Boolean markNextPendingRow() {

		// An unset "d7" reads as "1"; only "2" stops the walk before it starts.
		try {
			String stopRunning = getSharedPreferences("y", 0).getString("d7",
					"1");
			if (stopRunning.equals("2"))
				return false;

			// Reaching the end of the cursor at entry goes to the final else branch, which records
			// the end in preferences.
			if (itemCursor.isAfterLast() == false) {

				while (itemCursor.isAfterLast() == false) {

					String ee = "b";
					String rawUrl = null;
					// Skips rows whose address contains "mapsID=" without "Preparing" or
					// "youtubeID=" while their item_iname is not "a"; every other row sets ee to
					// "a" and ends this inner loop. The last row skipped this way ends the walk
					// with false.
					while (!ee.equals("a")) {

						if (itemCursor.isBeforeFirst())
							itemCursor.moveToFirst();
						rawUrl = itemCursor.getString(itemCursor
								.getColumnIndex("item_http"));
						ee = itemCursor.getString(itemCursor
								.getColumnIndex("item_iname"));
						if (rawUrl.equals("label")) {
							ee = "a";
						} else {
							if (rawUrl.contains("youtubeID=") == true)
								ee = "a";
							if (rawUrl.contains("mapsID=")) {
								if (!rawUrl.contains("Preparing")) {
									if (!rawUrl.equals("Application")) {

									} else {
										ee = "a";
									}
								} else {
									ee = "a";
								}
							} else {
								ee = "a";
							}

						}

						if (!ee.equals("a")) {
							if (itemCursor.isLast() == false) {
								itemCursor.moveToNext();
							} else
								return false;
						}

					}

					if (!ee.equals("a")) {
						if (itemCursor.isLast() == false
								&& itemCursor.isAfterLast() == false) {
							itemCursor.moveToNext();
						} else {
							return false;
						}
					} else {
						// Rows whose address is exactly "Application" or "label" are passed over
						// without any write.
						if (rawUrl.equals("Application")) {
							if (itemCursor.isLast() == false
									&& itemCursor.isAfterLast() == false) {
								itemCursor.moveToNext();
							} else
								return false;
						} else {
							if (rawUrl.equals("label")) {
								if (itemCursor.isLast() == false
										&& itemCursor.isAfterLast() == false)
									itemCursor.moveToNext();
								else
									return false;
							} else {
								// YouTube-style rows are written with the ebut string resource
								// regardless of enabled, then passed over.
								if (rawUrl.contains("youtubeID=")) {
									long editID = itemCursor
											.getLong(itemCursor
													.getColumnIndex("_id"));
									String b = getResources().getString(
											R.string.ebut);
									if (useFontStore)
										primaryDao.updateItem(editID, null,
												null, b, null, null, null,
												null, null, null, null, null,
												null, null, null, null, null,
												null, null, null, null, null,
												null);
									else
										secondaryDao.updateItem(editID, null,
												null, b, null, null, null,
												null, null, null, null, null,
												null, null, null, null, null,
												null, null, null, null, null,
												null);

									if (itemCursor.isLast() == false
											&& itemCursor.isAfterLast() == false)
										itemCursor.moveToNext();
									else
										return false;
								} else {
									// "mapsID=" or "Preparing" rows get the pa string resource
									// only while enabled is true, then are passed over.
									if (rawUrl.contains("mapsID=")
											|| rawUrl.contains("Preparing")) {
										long editID = itemCursor
												.getLong(itemCursor
														.getColumnIndex("_id"));
										String b = getResources().getString(
												R.string.pa);
										if (enabled) {
											if (useFontStore)
												primaryDao.updateItem(editID,
														null, null, b, null,
														null, null, null, null,
														null, null, null, null,
														null, null, null, null,
														null, null, null, null,
														null, null);
											else
												secondaryDao.updateItem(editID,
														null, null, b, null,
														null, null, null, null,
														null, null, null, null,
														null, null, null, null,
														null, null, null, null,
														null, null);
										}

										if (itemCursor.isLast() == false
												&& itemCursor.isAfterLast() == false)
											itemCursor.moveToNext();
										else
											return false;
									} else {
										// Because the earlier branches have already removed label,
										// youtube, mapsID and Preparing rows, this condition comes
										// down to whether UrlValidator accepts the address.
										if ((!rawUrl.equals("label")
												&& !rawUrl.contains("youtubeID=")
												&& !rawUrl.contains("mapsID=") || !rawUrl
												.contains("Preparing")
												&& !rawUrl.equals("Application"))
												&& UrlValidator.isValidUrl(rawUrl)) {
											long editID = itemCursor
													.getLong(itemCursor
															.getColumnIndex("_id"));
											if (enabled) {
												if (useFontStore)
													primaryDao.updateItem(
															editID, null, null,
															"c", null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null);
												else
													secondaryDao.updateItem(
															editID, null, null,
															"c", null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null);
											}

											// The cursor is left on the row just marked "c", which
											// the caller reads next.
											return true;
										}

										// not a usable address: no image can be looked up for it, so it is
										// stored as "b" (nothing found) and the walk moves on to the next row
										long unusableID = itemCursor.getLong(itemCursor
												.getColumnIndex("_id"));
										if (useFontStore)
											primaryDao.updateItem(unusableID, null, null, "b",
													null, null, null, null, null, null, null, null,
													null, null, null, null, null, null, null, null,
													null, null, null);
										else
											secondaryDao.updateItem(unusableID, null, null, "b",
													null, null, null, null, null, null, null, null,
													null, null, null, null, null, null, null, null,
													null, null, null);
										if (itemCursor.isLast() == false
												&& itemCursor.isAfterLast() == false)
											itemCursor.moveToNext();
										else
											return false;

									}
								}
							}

						}
					}

				}
			} else {

				// Records that the forward walk found the cursor past its last row: "a7" in
				// "Colors" and "z" in "y".
				SharedPreferences.Editor deBug = getSharedPreferences(
						"Colors", 0).edit();
				deBug.putString("a7", "a");
				deBug.commit();

				SharedPreferences.Editor deBug37 = getSharedPreferences("y",
						Context.MODE_PRIVATE).edit();
				deBug37.putString("z", "b");
				deBug37.commit();

			}

		} catch (Exception e) {

		}

		// Reached after an exception or after the end-of-cursor branch; any exception inside is
		// swallowed.
		return false;
	}

	/**
	 * Mirror of markNextPendingRow, but it walks scanCursor backward with moveToPrevious and stops at the
	 * first row.
	 */
	final Boolean markPreviousPendingRow() {

		try {
			String stopRunning = getSharedPreferences("y", 0).getString("d7",
					"1");
			if (stopRunning.equals("2"))
				return false;

			// The inner skip loop below still steps forward with moveToNext and checks isLast,
			// while every outer step goes backward.
			if (!scanCursor.isBeforeFirst()) {
				while (!scanCursor.isBeforeFirst()) {

					String ee = "b";
					String rawUrl = null;
					while (!ee.equals("a")) {

						if (scanCursor.isBeforeFirst())
							scanCursor.moveToFirst();

						rawUrl = scanCursor.getString(scanCursor
								.getColumnIndex("item_http"));
						ee = scanCursor.getString(scanCursor
								.getColumnIndex("item_iname"));

						if (rawUrl.equals("label")) {
							ee = "a";
						} else {

							if (rawUrl.contains("youtubeID=") == true)
								ee = "a";

							if (rawUrl.contains("mapsID=")) {
								if (!rawUrl.contains("Preparing")) {
									if (!rawUrl.equals("Application")) {

									} else {
										ee = "a";
									}
								} else {
									ee = "a";
								}
							} else {
								ee = "a";
							}

						}

						if (!ee.equals("a")) {
							if (scanCursor.isLast() == false) {
								scanCursor.moveToNext();
							} else
								return false;
						}
					}

					if (!ee.equals("a")) {

						if (scanCursor.isFirst() == false
								&& scanCursor.isBeforeFirst() == false) {
							scanCursor.moveToPrevious();
						} else
							return false;

					} else {

						if (rawUrl.equals("Application")) {
							if (scanCursor.isFirst() == false
									&& scanCursor.isBeforeFirst() == false)
								scanCursor.moveToPrevious();
							else
								return false;
						} else {

							if (rawUrl.equals("label")) {
								if (scanCursor.isFirst() == false
										&& scanCursor.isBeforeFirst() == false)
									scanCursor.moveToPrevious();
								else
									return false;
							} else {
								if (rawUrl.contains("youtubeID=")) {
									// Here _id is read as a string and parsed, so a non-numeric
									// value throws and is swallowed by the outer catch, ending the
									// walk with false.
									long editID = Long.parseLong(scanCursor
											.getString(scanCursor
													.getColumnIndex("_id")));
									String b = getResources().getString(
											R.string.ebut);
									if (useFontStore)
										primaryDao.updateItem(editID, null,
												null, b, null, null, null,
												null, null, null, null, null,
												null, null, null, null, null,
												null, null, null, null, null,
												null);
									else
										secondaryDao.updateItem(editID, null,
												null, b, null, null, null,
												null, null, null, null, null,
												null, null, null, null, null,
												null, null, null, null, null,
												null);

									if (scanCursor.isFirst() == false
											&& scanCursor.isBeforeFirst() == false)
										scanCursor.moveToPrevious();
									else
										return false;
								} else {
									if (rawUrl.contains("mapsID=")
											|| rawUrl.contains("Preparing")) {
										long editID = scanCursor
												.getLong(scanCursor
														.getColumnIndex("_id"));
										String b = getResources().getString(
												R.string.pa);
										if (enabled) {
											if (useFontStore)
												primaryDao.updateItem(editID,
														null, null, b, null,
														null, null, null, null,
														null, null, null, null,
														null, null, null, null,
														null, null, null, null,
														null, null);
											else
												secondaryDao.updateItem(editID,
														null, null, b, null,
														null, null, null, null,
														null, null, null, null,
														null, null, null, null,
														null, null, null, null,
														null, null);
										}

										if (scanCursor.isFirst() == false
												&& scanCursor.isBeforeFirst() == false)
											scanCursor.moveToPrevious();
										else
											return false;
									} else {

										// Unlike markNextPendingRow, a row that fails this check
										// is not written "b"; it is only passed over.
										if ((!rawUrl.equals("label")
												&& !rawUrl.contains("youtubeID=")
												&& !rawUrl.contains("mapsID=") || !rawUrl
												.contains("Preparing")
												&& !rawUrl.equals("Application"))
												&& UrlValidator.isValidUrl(rawUrl)) {
											long editID = scanCursor
													.getLong(scanCursor
															.getColumnIndex("_id"));
											if (enabled) {
												if (useFontStore)
													primaryDao.updateItem(
															editID, null, null,
															"c", null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null);
												else
													secondaryDao.updateItem(
															editID, null, null,
															"c", null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null, null,
															null, null);
											}

											return true;
										}

										// not a usable address: move on to the previous row
										if (scanCursor.isFirst() == false
												&& scanCursor.isBeforeFirst() == false)
											scanCursor.moveToPrevious();
										else
											return false;

									}
								}
							}

						}
					}
				}

			} else {
				SharedPreferences.Editor deBug = getSharedPreferences(
						"Colors", 0).edit();
				deBug.putString("a7", "a");
				deBug.commit();

				SharedPreferences.Editor deBug37 = getSharedPreferences("y",
						Context.MODE_PRIVATE).edit();
				deBug37.putString("z", "b");
				deBug37.commit();

			}

		} catch (Exception e) {

		}

		return false;
	}

	/**
	 * quality is the side length in pixels of the square output, not a compression level; the PNG
	 * is always written at 100. Base64.DEFAULT inserts line breaks into the text.
	 */
	private String buildFallbackIcon(int quality) {
		String base64NEW;
		Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.golb);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		Bitmap b = Bitmap.createScaledBitmap(iconBitmap, quality, quality, true);
		b.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		base64NEW = Base64.encodeToString(byteArray, Base64.DEFAULT);
		return base64NEW;
	}

	private String buildDrudgeIcon(int quality) {
		String base64NEW;
		Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.dr);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		Bitmap b = Bitmap.createScaledBitmap(iconBitmap, quality, quality, true);
		b.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		base64NEW = Base64.encodeToString(byteArray, Base64.DEFAULT);
		return base64NEW;
	}

	/**
	 * Runs rounds until looping is cleared: each round checks enabled and "d7", then marks and
	 * looks up rows one at a time through markNextPendingRow and lookUpIcon, then runs
	 * ImageDownloaderDispatcher. After a round, a query for remaining items decides whether to go
	 * again through a recursive call or stop. Called from the posted task after itemCursor is set,
	 * so it runs on the shared handler thread.
	 */
	final void donkeykong() {

		if (useFontStore)
			scanCursor = primaryDao.getInameAOrC();
		else
			scanCursor = secondaryDao.getVisibleAItems();
		Cursor processCursor;

		while (looping == true) {

			// Clearing enabled through disableDownloads() stops the loop after the current pass. It also makes
			// markNextPendingRow skip its "pa" and "c" writes.
			if (enabled == false) {
				looping = false;
			}

			// An unset "d7" reads as "1" here and in markNextPendingRow and markPreviousPendingRow, so the loop and the scans
			// run until "d7" is set to "2".
			String stopRunning = getSharedPreferences("y", 0).getString("d7",
					"1");
			// Any "d7" value other than "1" disables downloads for every instance and ends the
			// loop before the worker runs.
			if (stopRunning.equals("1")) {

			} else {
				disableDownloads();
				looping = false;
			}

			if (looping == true) {
				worker = new Thread() {
					@Override
					public void run() {
						// Each row markNextPendingRow marks "c" is looked up with lookUpIcon, and the walk goes on
						// from the next row.
						while (markNextPendingRow()) {
							lookUpIcon(itemCursor.getLong(itemCursor.getColumnIndex("_id")));
							itemCursor.moveToNext();
						}
					}

				};
				// run() is called directly, so markNextPendingRow and the dispatcher run on the current handler
				// thread; only the dispatcher's worker slots are started as threads.
				worker.run();
				// Runs after the worker finishes, since both run in sequence on this thread.
				new ImageDownloaderDispatcher(this).run();
			}

			if (useFontStore)
				processCursor = primaryDao.getNonSpecialItemsWithInameA();
			else
				processCursor = secondaryDao.getVisibleAItems();
			int count = processCursor.getCount();

			// More than one remaining row starts a fresh round through recursion, which also
			// reassigns scanCursor; one or zero rows end the loop.
			if (count > 1) {
				processCursor.close();
				donkeykong();
			} else {

				processCursor.close();
				looping = false;
			}
		}

		// Catches failures so closing scanCursor never throws out of the loop's caller.
		try {
			boolean isClosed = scanCursor.isClosed();
			if (!isClosed)
				scanCursor.close();
		} catch (Exception e) {

		}

	}

	final void lookUpIcon(Long id) {

		Cursor findCursor;
		if (useFontStore)
			findCursor = primaryDao.getItemById(id);
		else
			findCursor = secondaryDao.getItemById(id);

		if (findCursor.getCount() > 0) {
			findCursor.moveToFirst();
			String tempHTTP = findCursor.getString(findCursor
					.getColumnIndex("item_http"));
			Long idFor = findCursor.getLong(findCursor
					.getColumnIndex("_id"));
			String base64NewIcon = "a";

			// A built-in result longer than 10 characters skips the page fetch below and is
			// written as is.
			String lowerUrl = tempHTTP.toLowerCase(Locale.getDefault());
			if (lowerUrl.contains("xfinity.com"))
				tempHTTP = "http://www.comcast.net";
			else {
				if (lowerUrl.contains("www.google"))
					tempHTTP = "http://goo.gl/";
				else {
					if (lowerUrl.contains("yahoo.com"))
						tempHTTP = "http://finance.yahoo.com/q?s=%5EDJI";
					else {
						if (lowerUrl.contains("drudgereport")) {
							base64NewIcon = buildDrudgeIcon(getSharedPreferences(
									"Colors", 0).getInt("hq", 100));
						} else {
							if (lowerUrl.contains("youtube")) {
								base64NewIcon = context.getResources()
										.getString(R.string.ebut);
							}
						}
					}
				}
			}

			if (lowerUrl.contains("//m.")) {
				tempHTTP = tempHTTP.replaceAll("//m.", "//www.");

			}

			if (base64NewIcon.length() < 10) {

				String urlPattern2 = tempHTTP;

				String domain2 = RegexExtractor.extractGroups(urlPattern2,
						domainPattern);

				if (domain2 != null) {
					if (urlPattern2.contains("www."))
						urlPattern2 = "http://www." + domain2;
					else
						urlPattern2 = "http://" + domain2;
				}

				String line2 = "a";

				if (UrlValidator.isValidUrl(urlPattern2)) {

					Document doc = null;
					boolean failed = false;

					try {
						doc = Jsoup
								.connect(urlPattern2)
								.timeout(6000)
								.userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0")
								.referrer("http://www.google.com").ignoreHttpErrors(true).get();
					} catch (Error je) {
						failed = true;
					} catch (IOException e20) {
						failed = true;
					}

					if (!failed) {

						if (doc != null) {
							// Only the first matching link in the head is tried.
							Element link = doc.head()
									.select("link[href~=.*\\.(ico|png|jpg|gif)]")
									.first();
							if (link != null) {

								String download = link.attr("href");
								if (!download.equals("A")) {
									if (download.substring(0, 2).equals("//")) {
										download = download.substring(1);
										if (urlPattern2.substring(
												urlPattern2.length() - 1)
												.equals("//")) {
											download = download.substring(1);

										}

										// After one leading slash is dropped, a protocol-relative
										// href beginning "//w" is turned into an https address,
										// and so is any other.
										if (download.substring(0, 2).equals(
												"/w")) {
											download = "https://"
													+ download.substring(1);
										} else {
											download = "https:/" + download;
										}
									}
									if (download.substring(0, 1).equals("/")) {
										download = urlPattern2 + download;
									} else {
										if (!download.substring(0, 2).equals(
												"ht")) {
											if (urlPattern2.substring(
													urlPattern2.length() - 1)
													.equals("//")) {
												download = urlPattern2
														+ download;
											} else {
												download = urlPattern2 + "/"
														+ download;
											}
										}
									}
									// .ico and .gif addresses go through
									// AnimatedImageFetcher.fetchLargestFrame; everything else
									// through ImageDownloader2.fetchBitmapBase64.
									if (!download.contains(".ico")
											&& !download.contains(".gif")) {
										line2 = null;
										try {
											line2 = ImageDownloader2
													.fetchBitmapBase64(download);
										} catch (IOException e) {

										}
									} else {
										line2 = null;
										try {
											line2 = AnimatedImageFetcher
													.fetchLargestFrame(download);
										} catch (IOException e) {

										}
									}
								} else {
									line2 = null;
								}

								if (line2 != null && line2.length() > 10) {
									base64NewIcon = line2;
								} else
									base64NewIcon = "a";
							} else {
								base64NewIcon = "a";
							}

						} else {
							base64NewIcon = "a";
						}
					} else {
						base64NewIcon = "a";
					}
				}
			}

			// A failed quick lookup hands the row to resolveIcon; the cursor is closed first
			// because resolveIcon opens its own.
			if (base64NewIcon.length() < 10 && idFor != null) {
				findCursor.close();
				resolveIcon(idFor);
			} else {

				if (base64NewIcon.equals("a")) {
					base64NewIcon = "b";
				}

				long editID = Long.parseLong(findCursor.getString(findCursor
						.getColumnIndexOrThrow("_id")));

				if (useFontStore)
					primaryDao.updateItem(editID, null, null, base64NewIcon,
							null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null,
							null, null, null);
				else
					secondaryDao.updateItem(editID, null, null, base64NewIcon,
							null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null,
							null, null, null);
				findCursor.close();

				// Set each time a row gets a value here; donkey sets the same key when no pending
				// rows remain.
				SharedPreferences.Editor deBug = getSharedPreferences("y",
						Context.MODE_PRIVATE).edit();
				deBug.putString("d", "99");
				deBug.commit();
			}
		} else {
			findCursor.close();
		}

	}

	/**
	 * Same as lookUpIcon, except the fallback passes the cursor's own _id to resolveIcon rather than
	 * checking a separate id.
	 */
	final void lookUpIconForWorker(Long id) throws IOException {

		Cursor findCursor;
		if (useFontStore)
			findCursor = primaryDao.getItemById(id);
		else
			findCursor = secondaryDao.getItemById(id);

		if (findCursor.getCount() > 0) {
			findCursor.moveToFirst();
			String tempHTTP = findCursor.getString(findCursor
					.getColumnIndex("item_http"));
			String base64NewIcon = "a";

			String lowerUrl = tempHTTP.toLowerCase(Locale.getDefault());
			if (lowerUrl.contains("xfinity.com"))
				tempHTTP = "http://www.comcast.net";
			else {
				if (lowerUrl.contains("www.google"))
					tempHTTP = "http://goo.gl/";
				else {
					if (lowerUrl.contains("yahoo.com"))
						tempHTTP = "http://finance.yahoo.com/q?s=%5EDJI";
					else {
						if (lowerUrl.contains("drudgereport")) {
							base64NewIcon = buildDrudgeIcon(getSharedPreferences(
									"Colors", 0).getInt("hq", 100));
						} else {
							if (lowerUrl.contains("youtube")) {
								base64NewIcon = context.getResources()
										.getString(R.string.ebut);
							}
						}
					}
				}
			}

			if (lowerUrl.contains("//m.")) {
				tempHTTP = tempHTTP.replaceAll("//m.", "//www.");

			}

			if (base64NewIcon.length() < 10) {

				String urlPattern2 = tempHTTP;

				String domain2 = RegexExtractor.extractGroups(urlPattern2,
						domainPattern);

				if (domain2 != null) {
					if (urlPattern2.contains("www."))
						urlPattern2 = "http://www." + domain2;
					else
						urlPattern2 = "http://" + domain2;
				}

				String line2 = "a";

				if (UrlValidator.isValidUrl(urlPattern2)) {

					Document doc = null;
					boolean failed = false;

					try {
						doc = Jsoup
								.connect(urlPattern2)
								.timeout(6000)
								.userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0")
								.referrer("http://www.google.com").ignoreHttpErrors(true).get();
					} catch (Error je) {
						failed = true;
					} catch (IOException e20) {
						failed = true;
					}

					if (failed == false) {

						if (doc != null) {
							Element link = doc.head()
									.select("link[href~=.*\\.(ico|png|jpg|gif)]")
									.first();
							if (link != null) {

								String download = link.attr("href");
								if (!download.equals("A")) {
									if (download.substring(0, 2).equals("//")) {
										download = download.substring(1);
										if (urlPattern2.substring(
												urlPattern2.length() - 1)
												.equals("//")) {
											download = download.substring(1);

										}

										if (download.substring(0, 2).equals(
												"/w")) {
											download = "https://"
													+ download.substring(1);
										} else {
											download = "https:/" + download;
										}
									}
									if (download.substring(0, 1).equals("/")) {
										download = urlPattern2 + download;
									} else {
										if (!download.substring(0, 2).equals(
												"ht")) {
											if (urlPattern2.substring(
													urlPattern2.length() - 1)
													.equals("//")) {
												download = urlPattern2
														+ download;
											} else {
												download = urlPattern2 + "/"
														+ download;
											}
										}
									}
									if (!download.contains(".ico")
											&& !download.contains(".gif")) {
										line2 = null;
										try {
											line2 = ImageDownloader2
													.fetchBitmapBase64(download);
										} catch (IOException e) {

										}
									} else {
										line2 = null;
										try {
											line2 = AnimatedImageFetcher
													.fetchLargestFrame(download);
										} catch (IOException e) {

										}
									}
								} else {
									line2 = null;
								}

								if (line2 != null && line2.length() > 10) {
									base64NewIcon = line2;
								} else
									base64NewIcon = "a";
							} else {
								base64NewIcon = "a";
							}

						} else {
							base64NewIcon = "a";
						}
					} else {
						base64NewIcon = "a";
					}
				}
			}

			// The id for the fallback is read from the cursor before it is closed.
			if (base64NewIcon.length() < 10) {

				long foundId = findCursor.getLong(findCursor
						.getColumnIndex("_id"));
				findCursor.close();
				resolveIcon(foundId);
			} else {

				if (base64NewIcon.equals("a")) {
					base64NewIcon = "b";
				}

				long editID = Long.parseLong(findCursor.getString(findCursor
						.getColumnIndexOrThrow("_id")));

				if (useFontStore)
					primaryDao.updateItem(editID, null, null, base64NewIcon,
							null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null,
							null, null, null);
				else
					secondaryDao.updateItem(editID, null, null, base64NewIcon,
							null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null,
							null, null, null);
				findCursor.close();

				SharedPreferences.Editor deBug = getSharedPreferences("y",
						Context.MODE_PRIVATE).edit();
				deBug.putString("d", "99");
				deBug.commit();
			}
		} else {
			findCursor.close();
		}
	}

	/**
	 * Same encoding as buildFallbackIcon, using the html drawable.
	 */
	private String encodeHtmlIcon(int quality) {
		String base64NEW;
		Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.html);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		Bitmap b = Bitmap.createScaledBitmap(iconBitmap, quality, quality, true);
		b.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		base64NEW = Base64.encodeToString(byteArray, Base64.DEFAULT);
		return base64NEW;
	}

	/**
	 * disableDownloads, enableDownloads and downloadsEnabled clear, set and read the static enabled flag shared by every instance.
	 */
	static void disableDownloads() {
		enabled = false;
	}

	static boolean downloadsEnabled() {
		if (enabled == false)
			return false;
		return true;
	}

	static void enableDownloads() {
		enabled = true;
	}

	/**
	 * Loads the "FONT" preference and opens the matching store, then checks for a pending item.
	 * When the query gives no cursor it runs the mode-dependent step, sets "d" and "d99" in "y",
	 * resets "d8" to "0" if itemCursor is past its end, and turns downloads back on. It must run
	 * before any store call, since useFontStore starts null.
	 */
	void donkey() {

		useFontStore = context.getSharedPreferences("FONT", 0).getBoolean("a",
				true);
		if (useFontStore)
			primaryDao = DatabaseFactory.getDatabase(primaryDao, context);
		else
			secondaryDao = DatabaseFactory.getDatabase(secondaryDao, context);

		Cursor isEmptyCursor;
		if (useFontStore)
			isEmptyCursor = primaryDao.getFirstItemWithInameA();
		else
			isEmptyCursor = secondaryDao.getFirstAItem();
		if (isEmptyCursor == null) {

			// Mode 2 records the installer source and mode 3 exports bookmarks; mode is the value
			// left by the previous posted task.
			if (mode == 2)
				InstallerTracker.recordInstallerSource(context);

			if (mode == 3)
				BookmarkExporter.exportBookmarks(context, useFontStore,
						primaryDao, secondaryDao);

			SharedPreferences.Editor deBug = context.getSharedPreferences("y",
					Context.MODE_PRIVATE).edit();
			deBug.putString("d", "99");
			deBug.commit();

			SharedPreferences.Editor deBug4 = context.getSharedPreferences(
					"y", Context.MODE_PRIVATE).edit();
			deBug4.putString("d99", "99");
			deBug4.commit();

			if (itemCursor != null && itemCursor.isAfterLast()) {
				String firstTime = getSharedPreferences("y", 0).getString("d8",
						"0");
				if (firstTime.equals("1")) {
					SharedPreferences.Editor deBug3 = getSharedPreferences("y",
							Context.MODE_PRIVATE).edit();
					deBug3.putString("d8", "0");
					deBug3.commit();
				}
			}

			// Downloads end up enabled in this branch whatever "d7" holds, since the next call
			// enables them unconditionally.
			String stopRunning = getSharedPreferences("y", 0).getString("d7",
					"2");
			if (stopRunning.equals("2"))
				enableDownloads();

			enableDownloads();

		} else {
			isEmptyCursor.close();
		}

	}

	/**
	 * Sets the shared context, makes sure the shared HandlerThread exists, and posts the work to
	 * it with no delay. onHandleIntent therefore returns at once and the lookups run on the
	 * handler thread, not on the IntentService worker.
	 */
	@Override
	protected void onHandleIntent(Intent workIntent) {
		context = this;

		if (sharedHandlerThread == null) {
			sharedHandlerThread = new HandlerThread("HandlerThread");
			sharedHandlerThread.start();
		}
		handlerThread = sharedHandlerThread;

		SharedPreferences.Editor set = getSharedPreferences("Su", 0).edit();
		set.putString("OD", "GVSx");
		set.commit();

		// A new Handler is created per intent, but each one targets the same shared looper, so
		// tasks queue in order.
		handler = new Handler(handlerThread.getLooper());
		postedTask = new Runnable() {
			@Override
			public void run() {

				// donkey must run first so useFontStore and the store fields are set before the
				// queries below.
				donkey();

				Cursor firstCursor;

				if (useFontStore) {
					firstCursor = primaryDao.getInameAOrC();
					mode = 1;
				} else {

					firstCursor = null;
					try {
						firstCursor = secondaryDao.getVisibleAItems();
					} catch (Exception e) {
					}
					mode = 1;
				}

				// Tries up to three queries in turn, setting mode to 1, 2 or 3 by which one
				// returns rows; with useFontStore all three use getInameAOrC.
				if (firstCursor == null || firstCursor.getCount() == 0) {

					if (firstCursor != null)
						firstCursor.close();
					if (useFontStore) {
						firstCursor = primaryDao.getInameAOrC();

						mode = 2;
					} else {
						firstCursor = secondaryDao.getAItems();

						mode = 2;
					}

					if (firstCursor.getCount() == 0) {

						firstCursor.close();
						if (useFontStore) {
							firstCursor = primaryDao.getInameAOrC();

							mode = 3;
						} else {
							firstCursor = secondaryDao.getAItems();

							mode = 3;
						}
					}
				}

				// Work starts only when a query returned rows; the earlier itemCursor is closed so
				// only one cursor is held in the static field.
				if (firstCursor != null && firstCursor.getCount() > 0) {

					if (itemCursor != null) {
						if (!itemCursor.isClosed()) {
							itemCursor.close();
						}
					}

					itemCursor = firstCursor;

					donkeykong();

				}

			}
		};

		handler.postDelayed(postedTask, 0);

	}

}
