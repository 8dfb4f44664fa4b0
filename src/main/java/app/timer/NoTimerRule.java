/*
 * A final rule type with no members that behaves exactly like GameModelRules.
 */
package app.timer;

import app.text.GameModelRules;

public final class NoTimerRule extends GameModelRules {
}
