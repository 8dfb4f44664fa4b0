/*
 * Offers a list of VIP level names capped at a chosen level and maps the stored selection back to
 * a level. selectedLevel and cachedNames are static, so setSelectedLevel changes the options that
 * every caller of the singleton sees. getOptions rebuilds the names from selectedLevel on every
 * call, while select rebuilds only when the cache is still empty.
 */
package app.currency;

import app.lobby.AppTypes;
import app.profile.ProfileConfig;
import java.util.ArrayList;
import java.util.List;
import tournament2.TournamentModel;

public final class VipLevelFilter extends TournamentPicker {
    public static final VipLevelFilter instance = new VipLevelFilter();
    private static final AppTypes.VipLevel[] allLevels = new AppTypes.VipLevel[AppTypes.VipLevel.values().length];
    private static String cachedNames[] = new String[0];
    private static AppTypes.VipLevel selectedLevel = AppTypes.VipLevel.LEGEND;

    static {
        for (int i = 0, c = AppTypes.VipLevel.values().length; i < c; i++)
            allLevels[i] = AppTypes.VipLevel.values()[i];
    }

    private VipLevelFilter() {
        super(null);
    }

    /**
     * Keeps, in enum order, the levels that are at least BRONZE and not above the given level.
     */
    private List<AppTypes.VipLevel> filterLevels(AppTypes.VipLevel level) {
        List<AppTypes.VipLevel> out = new ArrayList<>();
        for (AppTypes.VipLevel vipLevel : allLevels) {
            if (vipLevel.isAtLeast(AppTypes.VipLevel.BRONZE) && !vipLevel.isAbove(level))
                out.add(vipLevel);
        }
        return out;
    }

    private void rebuildNames(AppTypes.VipLevel level) {
        List<AppTypes.VipLevel> vipLevels = filterLevels(level);
        final String[] out = new String[vipLevels.size()];
        for (int i = 0, c = out.length; i < c; i++)
            out[i] = vipLevels.get(i).getDisplayName();
        cachedNames = out;
    }

    @Override
    public String[] getOptions() {
        rebuildNames(selectedLevel);
        return cachedNames;
    }

    public String getSelectedName() {
        return TournamentModel.formatter.formatVipIconPath(getSelectedLevel());
    }

    public int getSelectedIndex() {
        return ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null);
    }

    public AppTypes.VipLevel getSelectedLevel() {
        // The stored index picks from the list rebuilt for selectedLevel, so it must be below that
        // list's size, or List.get throws IndexOutOfBoundsException.
        return filterLevels(selectedLevel).get(ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null));
    }

    public boolean isVert() {
        return getSelectedLevel() == AppTypes.VipLevel.VERT;
    }

    /**
     * Labels come from cachedNames, so index refers to the list as it was last rebuilt.
     */
    public void select(int index) {
        if (cachedNames.length == 0)
            rebuildNames(selectedLevel);
        setValue(cachedNames[index]);
    }

    public void setSelectedLevel(AppTypes.VipLevel vipLevel) {
        selectedLevel = vipLevel;
        rebuildNames(vipLevel);
    }
}
