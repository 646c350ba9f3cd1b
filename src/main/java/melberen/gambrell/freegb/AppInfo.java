package melberen.gambrell.freegb;

/**
 * One row of the HTML file browser: a name, a detail ("Folder", "File Size: n", or the current
 * folder for the back row) and a path. Rows sort by name, ignoring case.
 */
class AppInfo implements Comparable<AppInfo> {

    private final String name;
    private final String detail;
    private final String path;

    AppInfo(String name, String detail, String path) {
        this.name = name;
        this.detail = detail;
        this.path = path;
    }

    String getName() {
        return name;
    }

    String getDescription() {
        return detail;
    }

    String getDetail() {
        return detail;
    }

    String getPath() {
        return path;
    }

    @Override
    public int compareTo(AppInfo other) {
        return name.compareToIgnoreCase(other.name);
    }
}
