package app.graphics;

/**
 * Marker type of the events a scene hands to its view model (SpinDoneEvent, CloseEvent, ...);
 * receivers tell them apart by their class.
 */
public interface Event {
}
