/*
 * Shared Kotlin function object with no arguments. Its invoke does nothing and returns Unit, and
 * JalsaLiaChangeActiveDialog passes it to its countdown.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ResetTimerAction extends Lambda implements Function0 {
  public static final ResetTimerAction INSTANCE = new ResetTimerAction();

  ResetTimerAction() {
    super(0);
  }

  @Override // kotlin.jvm.functions.Function0
  public Object invoke() {
    doNothing();
    return Unit.INSTANCE;
  }

  public final void doNothing() {
  }
}
