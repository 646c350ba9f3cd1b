/*
 * Marker interface that adds nothing to DataInput; implementers supply all of its read methods.
 */
package melberen.gambrell.freegb;

import java.io.DataInput;

public interface ExtendedDataInput extends DataInput {
}
