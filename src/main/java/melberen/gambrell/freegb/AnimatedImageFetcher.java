/*
 * Fetches an image by URL in three stages: it opens an HTTP connection, hands the response stream
 * to IconParser.readBitmaps, then PNG-encodes every bitmap read and keeps the encoding with the
 * most characters. The first request uses GET only when the URL contains the washingtonpost.com
 * host and POST otherwise. If the response stream cannot be obtained, a fresh GET connection is
 * tried once. Every failure path returns the string held in ma, so callers compare against that
 * value rather than catching exceptions.
 */
package melberen.gambrell.freegb;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

// Downloads an image URL and returns its largest bitmap as a base64 PNG string ("a" on failure, "o" when no bitmaps were read).
class AnimatedImageFetcher {

	static String fetchLargestFrame(String overture) throws java.io.IOException {
		URL url = null;
		String ma = "a";
		try {
			url = new URL(overture);
		} catch (MalformedURLException e) {
			return ma;
		} catch (Exception e1) {
			return ma;
		}

		HttpURLConnection connection = null;

		try {
			// This sets keep-alive off for the whole process, not just this connection, before
			// opening it; together with the Connection: close header, sockets are not kept for
			// reuse.
			System.setProperty("http.keepAlive", "false");
			connection = (HttpURLConnection) url.openConnection();

			connection.setUseCaches(false);

			if (overture.contains("www.washingtonpost.com")) {
				connection.setRequestMethod("GET");
			} else
				connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent",
					"Mozilla/5.0 ( compatible ) ");
			connection.setRequestProperty("Accept", "*/*");
			connection.setDoInput(true);
			connection.setDoOutput(false);
			connection.setRequestProperty("Connection", "close");
			// Redirects are not followed, so a 3xx reply is not chased to its target.
			connection.setInstanceFollowRedirects(false);
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(5000);

			connection.connect();

		} catch (Exception e) {
			return ma;
		}

		InputStream input = null;
		try {
			// getInputStream throws on error status codes or read failures, and that case falls
			// into the single GET retry below.
			input = connection.getInputStream();
		} catch (Exception e1) {
			try {
				connection.disconnect();
				connection = (HttpURLConnection) url.openConnection();
				System.setProperty("http.keepAlive", "false");
				connection = (HttpURLConnection) url.openConnection();
				connection.setUseCaches(false);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("User-Agent",
						"Mozilla/5.0 ( compatible ) ");
				connection.setRequestProperty("Accept", "*/*");
				connection.setDoInput(true);
				connection.setDoOutput(false);
				connection.setRequestProperty("Connection", "close");
				connection.setInstanceFollowRedirects(false);
				connection.setReadTimeout(5000);
				connection.setConnectTimeout(5000);

				connection.connect();
				try {
					if (input != null)
						input.close();
					input = connection.getInputStream();
				} catch (Exception e) {
					try {
						connection.disconnect();
						if (input != null)
							input.close();
						return ma;
					} catch (Exception e2) {
						return ma;
					}
				}

			} catch (Exception e2) {
				try {
					connection.disconnect();
				} catch (Exception e5) {
					return ma;
				}

				return ma;
			}

		}

		List<Bitmap> bms = null;
		try {
			// IconParser reads the stream before it is closed. A null list returns "o", which
			// differs from the failure value. An empty list falls through, leaves best null, and
			// so returns null.
			bms = IconParser.readBitmaps(input);
			connection.disconnect();
			if (input != null)
				input.close();

			if (bms == null)
				return "o";
		} catch (Exception e) {
			try {
				connection.disconnect();
				if (input != null)
					input.close();
			} catch (Exception e2) {
			}
			return ma;
		}
		String response = "a";
		try {
			int first = bms.size();

			List<Bitmap> clipped = new ArrayList<Bitmap>();
			for (int i = 0; i < first; i++) {
				clipped.add(bms.get(i));
			}

			List<String> encoded = new ArrayList<String>();
			for (int i = 0; i < clipped.size(); i++) {
				Bitmap bitmap = clipped.get(i);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] byteArray = baos.toByteArray();
				String encodedImage = Base64.encodeToString(byteArray,
						Base64.DEFAULT);

				encoded.add(encodedImage);
			}

			// Base64 length follows the compressed PNG byte size, not pixel dimensions. For
			// lengths 800, 1200, 1200, the first 1200 wins because the test is strictly greater
			// than.
			String best = null;
			int large = 0;
			for (String value : encoded) {
				if (value.length() > large) {
					large = value.length();
					best = value;
				}
			}

			response = best;
		} catch (Exception e) {
			return ma;
		}

		return response;
	}
}
