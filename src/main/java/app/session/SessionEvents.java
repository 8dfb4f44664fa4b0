/*
 * Holds an empty abstract Callback nested type, with no members.
 */
package app.session;

public abstract class SessionEvents {
	public static abstract class Callback {
	}
}
