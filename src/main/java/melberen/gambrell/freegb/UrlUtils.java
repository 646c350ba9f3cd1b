package melberen.gambrell.freegb;

class UrlUtils {

    static String shortenUrl(String url) {
        if (url.toLowerCase().contains("http://www.")) {
            url = url.replace("http://www.", "...");
        } else if (url.toLowerCase().contains("https://www.")) {
            url = url.replace("https://www.", "...");
        } else if (url.toLowerCase().contains("http://")) {
            url = url.replace("http://", "...");
        } else if (url.toLowerCase().contains("https://")) {
            url = url.replace("https://", "...");
        }
        return url;
    }
}
