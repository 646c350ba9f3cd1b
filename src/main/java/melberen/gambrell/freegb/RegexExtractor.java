package melberen.gambrell.freegb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Applies a 2-group pattern to text and returns group1+group2 concatenated (null if no/invalid match).
class RegexExtractor {

	static String extractGroups(final String data, final Pattern pattern) {
		String ret = null;
		if (data != null) {
			String text = data.trim();
			Matcher matcher = pattern.matcher(text);
			if (matcher.find()) {
				// Patterns without exactly two groups yield null. A group that did not take part
				// is concatenated as the text "null".
				if (matcher.groupCount() == 2) {
					ret = matcher.group(1) + matcher.group(2);
				}
			}
		}
		return ret;
	}
}
