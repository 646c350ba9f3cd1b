package melberen.gambrell.freegb;

/**
 * One row of the list builder and the import screens: a name, a URL and whether the row is
 * ticked. The URL "label" marks a heading row. The checked and selected accessors and the
 * selected field all share the one flag, so a select-all that writes selected is what isChecked
 * reads back.
 */
class Bookmark {

    private final String name;
    private final String url;
    boolean selected;

    Bookmark(String name, String url, boolean selected) {
        this.name = name;
        this.url = url;
        this.selected = selected;
    }

    String getName() {
        return name;
    }

    String getUrl() {
        return url;
    }

    boolean isChecked() {
        return selected;
    }

    void setChecked(boolean checked) {
        selected = checked;
    }

    boolean isSelected() {
        return selected;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }
}
