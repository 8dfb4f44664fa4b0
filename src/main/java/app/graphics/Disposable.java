/*
 * Single-method contract for releasing whatever resources an implementer holds.
 */
package app.graphics;

public interface Disposable {
    void dispose();
}
