package app.currency;

import app.lobby.Enums;
import app.profile.ProfileConfig;
import app.text.DialogUtils;
import tournament2.TournamentModel;

public final class RoomStatusFilter extends TournamentPicker {
    public static final RoomStatusFilter instance = new RoomStatusFilter();
    /**
     * One slot fewer than the status count, because the first status is never offered.
     */
    private static final String[] statusNames = new String[
            Enums.ROOM_STATUS.values().length - 1
            ];

    // the first status value is not offered as an option
    static {
        for (int i = 0, c = statusNames.length; i < c; i++) {
            String name;
            // The i + 1 offset skips the first status. Option i therefore maps to status i + 1.
            switch (Enums.ROOM_STATUS.values()[i + 1]) {
                case PUBLIC:
                    name = DialogUtils.LS("public");
                    break;
                case FRIENDS:
                    name = DialogUtils.LS("vip_store_for_friends");
                    break;
                case PRIVATE:
                    name = DialogUtils.LS("private");
                    break;
                // Any status without its own label falls back to the public label.
                default:
                    name = DialogUtils.LS("public");
                    break;
            }
            statusNames[i] = name;
        }
    }

    private RoomStatusFilter() {
    }

    @Override
    public String[] getOptions() {
        return statusNames;
    }

    public Enums.ROOM_STATUS getSelectedStatus() {
        int selectedIndex;
        selectedIndex = ProfileConfig.ProfileConfigDefaults.indexOf(toWrapper(), getValue(), 0, 2, null);
        // Adds back the offset skipped when the names were built. For example, option 0 gives
        // status value 1.
        return Enums.ROOM_STATUS.fromValue((short) (selectedIndex + 1));
    }

    public String getSelectedName() {
        return TournamentModel.formatter.formatRoomStatus(getSelectedStatus(), false);
    }

    public int getSelectedIndex() {
        return ProfileConfig.ProfileConfigDefaults.indexOf(toWrapper(), getValue(), 0, 2, null);
    }

    public boolean isPrivate() {
        return getSelectedStatus() == Enums.ROOM_STATUS.PRIVATE;
    }

    public void select(int index) {
        // The index must be within statusNames, which is zero-based over the offered statuses
        // only.
        setValue(statusNames[index]);
    }
}
