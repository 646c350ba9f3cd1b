/*
 * Holds one mutable int position, set by the package-private constructor.
 */
package melberen.gambrell.freegb;

public class PositionItem {

    PositionItem(int pos1) {
        super();
        this.position = pos1;


    }

    public int position;

}
