/*
 * Final class with no fields or methods; only the type is declared.
 */
package melberen.gambrell.freegb;

public final class Sentinel {
}
