/*
 * Holds a single mutable message string, shared statically and initially empty.
 */
package app.session;

public class AppState {

	public static String message = "";
}
