package app.currency;

import app.lobby.Enums;
import app.profile.ProfileConfig;
import java.util.ArrayList;
import java.util.List;
import tournament2.TournamentModel;

public final class VipLevelFilter extends TournamentPicker {
    public static final VipLevelFilter instance = new VipLevelFilter();
    private static final Enums.VipLevel[] allLevels = new Enums.VipLevel[Enums.VipLevel.values().length];
    private static String cachedNames[] = new String[0];
    /**
     * All state is static and shared by the single instance. LEGEND is the level used until
     * setSelectedLevel is called.
     */
    private static Enums.VipLevel selectedLevel = Enums.VipLevel.LEGEND;

    static {
        for (int i = 0, c = Enums.VipLevel.values().length; i < c; i++)
            allLevels[i] = Enums.VipLevel.values()[i];
    }

    private VipLevelFilter() {
    }

    private List<Enums.VipLevel> filterLevels(Enums.VipLevel level) {
        List<Enums.VipLevel> out = new ArrayList<>();
        for (Enums.VipLevel vipLevel : allLevels) {
            // Only levels at least BRONZE that are not excluded for the given level are kept, in
            // declaration order.
            if (vipLevel.isAtLeast(Enums.VipLevel.BRONZE) && !vipLevel.isExcluded(level))
                out.add(vipLevel);
        }
        return out;
    }

    private void rebuildNames(Enums.VipLevel level) {
        List<Enums.VipLevel> vipLevels = filterLevels(level);
        final String[] out = new String[vipLevels.size()];
        for (int i = 0, c = out.length; i < c; i++)
            out[i] = vipLevels.get(i).getDisplayName();
        cachedNames = out;
    }

    @Override
    public String[] getOptions() {
        // The names are rebuilt on every call, so they always match the current selectedLevel. The
        // array returned is the shared cache that the next rebuild replaces.
        rebuildNames(selectedLevel);
        return cachedNames;
    }

    public String getSelectedName() {
        return TournamentModel.formatter.formatVipLevel(getSelectedLevel());
    }

    public int getSelectedIndex() {
        return ProfileConfig.ProfileConfigDefaults.indexOf(toWrapper(), getValue(), 0, 2, null);
    }

    public Enums.VipLevel getSelectedLevel() {
        // Indexes the same filtered list that rebuildNames turns into names, so a position in
        // getOptions() maps to the same level here. An index outside that list throws
        // IndexOutOfBoundsException.
        return filterLevels(selectedLevel).get(ProfileConfig.ProfileConfigDefaults.indexOf(toWrapper(), getValue(), 0, 2, null));
    }

    public boolean isVert() {
        return getSelectedLevel() == Enums.VipLevel.VERT;
    }

    public void select(int index) {
        // The cache starts empty, so select can run before getOptions and still index real names.
        if (cachedNames.length == 0)
            rebuildNames(selectedLevel);
        setValue(cachedNames[index]);
    }

    public void setSelectedLevel(Enums.VipLevel vipLevel) {
        selectedLevel = vipLevel;
        // Rebuilds immediately, so a later select(index) uses names for the new level.
        rebuildNames(vipLevel);
    }
}
