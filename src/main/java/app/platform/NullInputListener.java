/*
 * An InputListener that declares nothing of its own and takes only what the interface provides.
 */
package app.platform;

import app.core.InputListener;

public class NullInputListener implements InputListener {
}
