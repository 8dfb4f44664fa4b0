/*
 * Declares tournament callbacks plus a static bridge that fills in the omitted flag of
 * onTournamentFinished.
 */
package playeroptions;

public interface TournamentCallbacks {
   void onBack();
 
   void onCancel();
 
   void onDismiss();
 
   void onRetry(boolean flag);
 
   void onShow();
 
   void onTournamentFinished(boolean flag);
 
   public static final class TournamentDefaults {
      // Default-argument bridge: bit 0 of the mask means the flag was omitted and defaults to false.
      public static void onTournamentFinishedDefault(TournamentCallbacks callbacks, boolean flag, int mask, Object superCall) {
         // A non-null superCall always throws, so the callback runs only without one.
         if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onTournamentFinished");
         } else {
            // A mask of 1 with flag true still passes false.
            if ((mask & 1) != 0) {
               flag = false;
            }
 
            callbacks.onTournamentFinished(flag);
         }
      }
   }
}
