/*
 * Holds one mutable String text, set by the package-private constructor.
 */
package melberen.gambrell.freegb;

class TextItem {

    TextItem(String name1) {
        super();
        this.text = name1;


    }

    String text;

}
