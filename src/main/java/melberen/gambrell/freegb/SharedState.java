/*
 * Holds one private static String field that starts as null.
 */
package melberen.gambrell.freegb;

public class SharedState {

	static private String cachedValue = null;
}
