/*
 * Applies the same deadline and threshold rules, driven by GameMath.isAnyHeld. For symbol codes 0,
 * 1 and 6 with nothing held, the win or amount is doubled; otherwise it is used as is.
 */
package app.timer;

import app.game.GameModel;

import app.text.GameStateResolver;

import com.garvirio.casinoGame.GameMath;

import kotlin.jvm.internal.Intrinsics;

public final class StandardTimerRule extends GameStateResolver {
   @Override
   public long getDeadline(GameModel gameModel) {
      Intrinsics.checkNotNullParameter(gameModel, "gameModel");
      long deadline;
      if (gameModel.getSymbol() != 0 && gameModel.getSymbol() != 6 && gameModel.getSymbol() != 1) {
         deadline = gameModel.getWin();
      } else if (GameMath.isAnyHeld()) {
         deadline = gameModel.getWin();
      } else {
         // A win of 40 gives a deadline of 80 here.
         deadline = gameModel.getWin() * 2L;
      }

      return deadline;
   }
 
   @Override
   public boolean isOverThreshold(GameModel gameModel, long amount) {
      Intrinsics.checkNotNullParameter(gameModel, "gameModel");
      boolean over;
      if (gameModel.getSymbol() != 0 && gameModel.getSymbol() != 6 && gameModel.getSymbol() != 1) {
         over = amount > gameModel.getAvailableCash();
      } else if (GameMath.isAnyHeld()) {
         over = amount > gameModel.getAvailableCash();
      } else {
         // An amount of 30 with cash of 50 doubles to 60, which exceeds 50, so the result is true,
         // though 30 alone would not.
         over = amount * 2L > gameModel.getAvailableCash();
      }

      return over;
   }
}
