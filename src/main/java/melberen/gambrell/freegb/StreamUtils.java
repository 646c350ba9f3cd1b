package melberen.gambrell.freegb;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

class StreamUtils {

	/**
	 * Skips by reading single bytes and returns how many were skipped. That is fewer than i at end
	 * of stream, unless exceptionOnError is set, which throws EOFException instead.
	 */
	static int skipBytes(InputStream in, int i, boolean exceptionOnError)
			throws IOException {

		int j = 0;
		while ((j < i) && (in.read() != -1)) {
			j++;
		}

		if ((j < i) && exceptionOnError) {
			throw new EOFException();
		}

		return j;

	}

	/**
	 * Closes the stream, if any, and ignores a failure to close it.
	 */
	static void closeQuietly(InputStream in) {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
		}
	}

}
