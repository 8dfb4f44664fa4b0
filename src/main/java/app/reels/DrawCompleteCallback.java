/*
 * Runs the wrapped callback first, then plays a sound on the owner's player: the one-card sound
 * when isBonus is false, otherwise playChance(0, true, false).
 */
package app.reels;

public final class DrawCompleteCallback implements Callback {

  final Callback callback;
  final boolean isBonus;
  final CardDrawEntity owner;

  DrawCompleteCallback(Callback callback, boolean isBonus, CardDrawEntity owner) {
    this.callback = callback;
    this.isBonus = isBonus;
    this.owner = owner;
  }

  @Override
  public void run() {
    callback.run();

    if (!isBonus) {
      owner.getSoundPlayer().playOneCard();
    } else {
      owner.getSoundPlayer().playChance(0, isBonus, false);
    }
  }
}
