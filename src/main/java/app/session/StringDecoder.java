/*
 * Rebuilds a Base64 text by dropping the first character of each 11-character block and keeping
 * the next ten, then decodes the result into a string.
 */
package app.session;

import android.util.Base64;

public class StringDecoder {

	public static String decode(String encoded) {
		String concatenator = "";
		for (int i = 1; i < encoded.length(); i += 11) {
			concatenator = concatenator
					+ encoded.substring(i,
							Math.min(i + 10, encoded.length()));
		}
		return new String(Base64.decode(concatenator.getBytes(), Base64.DEFAULT));
	}
}
