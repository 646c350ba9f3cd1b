/*
 * Wraps a stream and counts the bytes that the single-byte and array reads actually return, for
 * callers that poll getBytesRead.
 */
package melberen.gambrell.freegb;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class CountingInputStream extends FilterInputStream {
	
	private int bytesRead;
	
	CountingInputStream(InputStream stream) {
		super(stream);
	}
	
	public int getBytesRead() {
		return bytesRead;
	}
	
	@Override
	public int read() throws IOException {
		int value = super.read();
		if (value != -1) {
	        ++bytesRead;
	     }
		 return value;
	}
	
	@Override public int read(byte[] buffer, int offset, int length) throws IOException {
	    int result = super.read(buffer, offset, length);
	    // End of stream (-1) and zero-length reads add nothing to the count.
	    if (result > 0) {
	      bytesRead += result;
	    }
	     return result;
	 }
}
