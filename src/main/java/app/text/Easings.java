/*
 * Easing curves that map animation progress x, expected from 0 to 1, to a shaped value that starts
 * at 0 and ends at 1.
 */
package app.text;

public class Easings {

    public static float easeOutCubic(float x) {
        float val = (x-1);
        // x=0.5 gives -0.125+1 = 0.875, so most of the motion happens early.
        return (val * val * val) + 1;
    }

    public static float easeInOutQuad(float x) {
        // Both halves are cubic and meet at x=0.5 with value 0.5; x=0.25 gives 0.0625.
        if (x < 0.5f) {
            return 4 * x * x * x;
        } else {
            float val = (2 * x - 2f);
            return 1 + (x - 1) * val * val;
        }
    }

    public static float easeOutQuint(float x) {
        float val = x - 1;
        return 1 + (val * val * val * val * val);
    }

    public static float easeOutBounce(float x) {

        // Four parabolic segments with coefficient 7.5625, which is 2.75 squared. The first
        // segment reaches 1 at x=1/2.75, and each later segment dips and returns to 1 at its end.
        if (x < 1/2.75f) {
            return 7.5625f * x*x;
        } else if (x < 2/2.75f) {
            float val = x - 1.5f/2.75f;
            return (7.5625f * val * val) + 0.75f;
        } else if (x < 2.5/2.75f) {
            float val = x - 2.25f/2.75f;
            return (7.5625f * val * val) + 0.9375f;
        } else{
            float val = x - 2.625f/2.75f;
            return (7.5625f * val * val) + 0.984375f;
        }
    }

}
