/*
 * Hands out shared ids 1 to 10001 in turn, then restarts at 1.
 */
package app.network;

public class SequenceCounter {
      private static int counter;

      public static int next() {
            if(counter > 10_000){
                  counter = 0;
            }
            return ++counter;
      }
}
