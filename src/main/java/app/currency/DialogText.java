package app.currency;

/**
 * Event reference a filter dialog holds while it is shown and drops on detach
 * (FilterGalleryDialog); it carries no members of its own.
 */
public final class DialogText {
}
