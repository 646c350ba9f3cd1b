package melberen.gambrell.freegb;

class UrlUtils {

    static String shortenUrl(String url) {
        if (url.toLowerCase().contains("http://www.")) {
            url = url.replaceAll("(?i)http://www\\.", "...");
        } else if (url.toLowerCase().contains("https://www.")) {
            url = url.replaceAll("(?i)https://www\\.", "...");
        } else if (url.toLowerCase().contains("http://")) {
            url = url.replaceAll("(?i)http://", "...");
        } else if (url.toLowerCase().contains("https://")) {
            url = url.replaceAll("(?i)https://", "...");
        }
        return url;
    }
}
