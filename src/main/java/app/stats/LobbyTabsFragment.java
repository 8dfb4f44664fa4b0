/*
 * Base for lobby screens with a tab strip: the tab is chosen from a bundle holding a screen name,
 * a numeric index or, failing both, a subclass-provided default, with names mapped to a tab index
 * through the screen enum's value. Restored state goes through the same path, and tabs are cleared
 * when the fragment is destroyed.
 */
package app.stats;

import android.os.Bundle;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.LobbyTabsControl;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;

import kotlin.text.StringsKt;

import app.lobby.AppTypes;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public class LobbyTabsFragment extends NavigationFragment implements LobbyTabsControl.TabsListener {
    protected LobbyTabsControl tabsControl;
    public Map<Integer, View> views = new LinkedHashMap();
    /**
     * Empty, so the default branch does nothing unless a subclass overrides getDefaultMenuItemId.
     */
    private final String defaultMenuItemId = "";

    @Override
    public void onTabViewReady(View tabView) {
    }

    @Override
    public void onDestroy() {
        if (this.tabsControl != null) {
            this.tabsControl.clearTabs();
        }
        super.onDestroy();
    }

    @Override
    public void onStateRestored(Bundle savedInstanceState) {
        super.onStateRestored(savedInstanceState);
        showSubMenuFromBundle(savedInstanceState);
    }

    protected String getDefaultMenuItemId() {
        return this.defaultMenuItemId;
    }

    /**
     * Ignores a missing control and any index at or beyond the tab count, so index 5 with three
     * tabs selects nothing.
     */
    protected void selectTab(int tabIndex) {
        if (this.tabsControl != null && this.tabsControl.getTabsCount() > tabIndex) {
            this.tabsControl.setCurrentItem(tabIndex);
        }
    }

    /**
     * A non-blank "menuItemIdName" wins; otherwise a "submenuIndex" of 0 or more is used;
     * otherwise a non-blank default is selected but false is still returned. True means a name or
     * index from the bundle was applied.
     */
    protected boolean showSubMenuFromBundle(Bundle extras) {
        int subMenuIndex;
        if (extras == null) {
            return false;
        }
        String menuItemId = extras.getString("menuItemIdName", "");
        if (StringsKt.isBlank(menuItemId)) {
            if ((subMenuIndex = extras.getInt("submenuIndex", -1)) >= 0) {
                selectTab(subMenuIndex);
                return true;
            }
            if (StringsKt.isBlank(getDefaultMenuItemId())) {
                return false;
            }
            selectTab(AppTypes.Screen.valueOf(getDefaultMenuItemId()).getValue());
            return false;
        }
        try {
            selectTab(AppTypes.Screen.valueOf(menuItemId).getValue());
            return true;
        } catch (IllegalArgumentException ex) {
            errorHandler.reportWithParams(AppTypes.ErrorCode.ANDROID_INCORRECT_MENU_ITEM_ID, "in tryShowSubMenuByBundle() invalid menuItemId, " + "message: " + ex.getMessage());
            return false;
        }
    }

    @Override
    public void onTabUnselected(int position, LobbyTabsControl.TabItem pTabStruct) {
        Intrinsics.checkNotNullParameter(pTabStruct, "pTabStruct");
    }

    @Override
    public void onTabSelected(int position, LobbyTabsControl.TabItem pTabStruct) {
        Intrinsics.checkNotNullParameter(pTabStruct, "pTabStruct");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public void clearViews() {
        this.views.clear();
    }
}
