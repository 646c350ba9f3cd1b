package melberen.gambrell.freegb;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.net.URL;

// Determines whether text containing http:// or https:// is a valid URL (android pattern + URL parse).
class UrlValidator {

	static boolean isValidUrl(final CharSequence target) {
		try {
			int secure;
			int http;
			String httpPart = String.valueOf(target);
			boolean hasHttp = httpPart.contains("http://");
			try {
				// The values 3 and 0 only mark a scheme as present or absent; secure is 0 only
				// when neither scheme appears.
				http = (hasHttp) ? 3 : 0;
				if (httpPart.contains("https://")) {
					secure = 3;
				} else {
					secure = http;
				}
				if (secure == 0) {
					return false;
				}
				if (!TextUtils.isEmpty(target)) {
					boolean matches = Patterns.WEB_URL
							.matcher(target).matches();
					if (matches) {
						return matches;
					}
					String url = "" + target;
					boolean urlOk = URLUtil.isNetworkUrl(url);
					if (!urlOk) {
						return matches;
					}
					try {
						new URL(url);
						return true;
					} catch (Exception e) {
					}
					return matches;
				}
			} catch (Exception e) {
			}
		} catch (Exception ignored) {
		}
		return false;
	}
}
