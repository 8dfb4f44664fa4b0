/*
 * Two line modes for a profile field; ProfileConfig's default getLineMode reports SINGLE.
 */
package app.profile;

public enum LineMode {
    SINGLE,
    DOUBLE
}
