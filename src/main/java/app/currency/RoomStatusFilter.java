/*
 * Offers every room visibility except the first enum constant as localized labels and maps the
 * stored selection back to a visibility. The singleton's labels are built once in a static block.
 * select stores a label, and the getters turn the stored value into an index and then into a
 * visibility, an icon path or a private check.
 */
package app.currency;

import app.lobby.AppTypes;
import app.profile.ProfileConfig;
import app.text.AppUtils;
import tournament2.TournamentModel;

public final class RoomStatusFilter extends TournamentPicker {
    public static final RoomStatusFilter instance = new RoomStatusFilter();
    /**
     * With n visibility constants the array has n - 1 slots, and slot i is labelled from constant
     * i + 1, so slot 0 names the second constant. A constant not matched by the switch gets the
     * public label.
     */
    private static final String[] statusNames = new String[
            AppTypes.JalsaLiaVisibility.values().length - 1
            ];

    // the first status value is not offered as an option
    static {
        for (int i = 0, c = statusNames.length; i < c; i++) {
            String name;
            switch (AppTypes.JalsaLiaVisibility.values()[i + 1]) {
                case PUBLIC:
                    name = AppUtils.localize("public");
                    break;
                case FRIENDS:
                    name = AppUtils.localize("vip_store_for_friends");
                    break;
                case PRIVATE:
                    name = AppUtils.localize("private");
                    break;
                default:
                    name = AppUtils.localize("public");
                    break;
            }
            statusNames[i] = name;
        }
    }

    private RoomStatusFilter() {
        super(null);
    }

    @Override
    public String[] getOptions() {
        return statusNames;
    }

    public AppTypes.JalsaLiaVisibility getSelectedStatus() {
        int selectedIndex;
        selectedIndex = ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null);
        // Adds one to undo the skipped first entry, so index 0 asks fromValue for 1.
        return AppTypes.JalsaLiaVisibility.fromValue((short) (selectedIndex + 1));
    }

    public String getSelectedName() {
        return TournamentModel.formatter.formatStatusIconPath(getSelectedStatus(), false);
    }

    public int getSelectedIndex() {
        return ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null);
    }

    public boolean isPrivate() {
        return getSelectedStatus() == AppTypes.JalsaLiaVisibility.PRIVATE;
    }

    /**
     * index must lie within statusNames, or the array access throws.
     */
    public void select(int index) {
        setValue(statusNames[index]);
    }
}
