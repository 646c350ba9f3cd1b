/*
 * Returns the second line of a string, or null when it has fewer than two lines; "a\nb\nc" yields
 * "b", while "a" and "" yield null.
 */
package melberen.gambrell.freegb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

final class SecondLineParser {

	static String getSecondLine(String input) {
		return parseSecondLine(input);
	}
	
	/*
	* Scan the input line-by-line and pick the second line.
	* If reading fails, return the entire input.*/
	private static String parseSecondLine(String input) {
		// StringReader rejects null, so input must not be null.
		BufferedReader br = new BufferedReader(new StringReader(input));
		String r = null;
		List<String> lines = new ArrayList<String>();
		boolean foundIOException = false;
		
		try {
			r = br.readLine();
			
			while(r != null) {
				lines.add(r);
				r = br.readLine();
			}
		} catch(IOException e) {
			foundIOException = true;
		}

		try {
			br.close();
			
		} catch(IOException e1) {
		}

		if(foundIOException) {
			
			r = input;
			
		} else {
			
			// readLine splits on \n, \r or \r\n, so "a\r\nb" also yields "b".
			r = lines.size() > 1 ? lines.get(1) : null;
		}

		return r;
	}
}
