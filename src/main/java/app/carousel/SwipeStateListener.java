/*
 * Swipe panel state read by holders: the horizontal drag offset and whether the panel is open.
 */
package app.carousel;

public interface SwipeStateListener {

    public float getDragPosX();

    public boolean isOpen();
}
