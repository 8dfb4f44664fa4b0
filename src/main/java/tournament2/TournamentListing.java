/*
 * Contract for a source of banner entries returned as a list.
 */
package tournament2;

import java.util.List;

public interface TournamentListing {
    List<BannerModel> getEntries();
}
