/*
 * Contract for tournament objects that expose a timestamp and a title.
 */
package tournament2;

public interface TournamentBase {
    public long getTimestamp();
    public String getTitle();
}
