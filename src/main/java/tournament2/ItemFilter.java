/*
 * Contract for narrowing a list of tournament models to a filtered list.
 */
package tournament2;

import java.util.ArrayList;

public interface ItemFilter {
    ArrayList<TournamentModel> filterItems(ArrayList<TournamentModel> items);
}
