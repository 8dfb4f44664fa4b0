/*
 * Holds one public, mutable timeout of 5000 milliseconds, which is five seconds.
 */
package lobby.carousel;

public final class CarouselConstants {

    public static int timeoutMillis = 5000;
}
