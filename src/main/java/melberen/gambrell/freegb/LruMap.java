/*
 * A map that keeps at most maxSize entries, dropping the least recently accessed entry whenever an
 * insertion pushes the size over that limit.
 */
package melberen.gambrell.freegb;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruMap extends LinkedHashMap {
    private final int maxSize;

    private LruMap(int maxSize) {
        super(maxSize, 0.75f, true);
        this.maxSize = maxSize;
    }

    static LruMap create(int maxSize) {
        return new LruMap(maxSize);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > this.maxSize;
    }
}
