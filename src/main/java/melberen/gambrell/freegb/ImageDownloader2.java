/*
 * Downloads one image and returns it as base64 of a PNG re-encoding. BitmapFactory decodes the
 * bytes, Bitmap.compress writes PNG at quality 100, and Base64.DEFAULT encodes the result with
 * line breaks. A configured connection is opened first, and if it cannot connect the method
 * returns a. If the first stream read throws, a GET connection is opened and the read is repeated
 * once. Every failure, including an image that does not decode, yields a.
 */
package melberen.gambrell.freegb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Downloads an image (POST connection, GET connection on failure) and returns it as base64 PNG, or "a" on failure.
class ImageDownloader2 {

	static String fetchBitmapBase64(final String url1) throws java.io.IOException {
		URL url = null;
		try {
			url = new URL(url1);
		} catch (Exception e) {
			return "a";
		}

		HttpURLConnection connection = null;

		try {

			// The bytes are read later through openTimedStream(), which opens its own connection.
			// The method and headers set here do not apply to that read.
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
			connection.setRequestProperty("Accept", "*/*");
			connection.setInstanceFollowRedirects(false);
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(false);
			connection.setRequestProperty( "Connection", "close");
			connection.setRequestMethod("POST");
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(5000);

			connection.connect();
		} catch (Exception e) {

			try {
				// connection is still null if openConnection threw; the resulting
				// NullPointerException is caught, and the same a is returned.
				connection.disconnect();
				return "a";
			} catch (Exception e1) {
				return "a";
			}

		}

		String response = "a";
		Bitmap mIcon = null;
		InputStream input = null;
		try {
			input = openTimedStream(url);
			// decodeStream returns null rather than throwing for data it cannot decode, so that
			// case skips the retry and is caught by the null check further down.
			mIcon = BitmapFactory.decodeStream(input);
			try {
				input.close();
			} catch (Exception exception3) {

			}
			connection.disconnect();
		} catch (Exception e) {

			// Fallback: one retry through a GET connection, then a second stream read. Any
			// failure here returns "a".
			try {
				connection.disconnect();
				try {
					// input is null when openTimedStream itself threw, and the empty catch absorbs
					// that.
					input.close();
				} catch (Exception exception2) {

				}

				connection = null;
				try {
					connection = (HttpURLConnection) url.openConnection();
					connection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
					connection.setRequestProperty("Accept", "*/*");
					connection.setInstanceFollowRedirects(false);
					connection.setUseCaches(false);
					connection.setDoInput(true);
					connection.setDoOutput(false);
					connection.setRequestProperty( "Connection", "close");
					connection.setRequestMethod("GET");
					connection.setReadTimeout(5000);
					connection.setConnectTimeout(5000);

					connection.connect();
				} catch (Exception e2) {
					connection.disconnect();
					return "a";
				}
				try {
					input = openTimedStream(url);
					mIcon = BitmapFactory.decodeStream(input);
				} catch (Exception e3) {
					connection.disconnect();
					try {
						input.close();
					} catch (Exception exception4) {

					}
					return "a";
				}
				// On this retry path a close failure returns a even after a successful decode,
				// while the first path ignores close errors.
				try {
					input.close();
				} catch (Exception e3) {
					return "a";
				}
				connection.disconnect();

				if (mIcon == null)
					return "a";
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					mIcon.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] byteArray = baos.toByteArray();
					String encodedImage = Base64.encodeToString(byteArray,
							Base64.DEFAULT);
					response = encodedImage;
					connection.disconnect();
				} catch (Exception e1) {
					return "a";
				}
				return response;
			} catch (Exception e1) {
				return "a";
			}
		}

		// This is reached only when the first read did not throw.
		if (mIcon == null)
			return "a";

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			mIcon.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] byteArray = baos.toByteArray();
			String encodedImage = Base64.encodeToString(byteArray,
					Base64.DEFAULT);
			response = encodedImage;
			connection.disconnect();
		} catch (Exception e1) {
			return "a";
		}
		return response;
	}

	/**
	 * Opens a separate URLConnection with the same 5 second connect and read limits but default
	 * method and headers; getInputStream sends the request.
	 */
	private static InputStream openTimedStream(URL url) throws java.io.IOException {
		java.net.URLConnection streamConnection = url.openConnection();
		streamConnection.setConnectTimeout(5000);
		streamConnection.setReadTimeout(5000);
		return streamConnection.getInputStream();
	}
}
