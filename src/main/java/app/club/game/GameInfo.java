package app.club.game;

/** A club game's logo and name, shown in the table's header. */
public interface GameInfo {
    String getLogoPath();

    String getName();
}
