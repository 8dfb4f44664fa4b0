/*
 * Shows the local player's table inside a lobby tab screen by hosting one PlayerTableControl.
 * createContentView inflates the layout, finds the control, sets it up with the UI manager and
 * then loads the local player's record into it. onViewCreated passes the fragment arguments to
 * onStateRestored. Showing the screen reloads the player, hiding it unregisters the control's
 * listener, and a back press first tries to collapse an expanded table.
 */
package app.mail2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.PlayerTableControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.text.AppUtils;

import app.main.UiResourceIds;

import app.main.ViewIds2;

import app.ui.ItemInfo;

import app.stats.LobbyTabsFragment;

public class PlayerTableFragment extends LobbyTabsFragment {

    private PlayerTableControl playerTable;

    /**
     * Arguments are set only for a non-null bundle; onViewCreated later hands them to
     * onStateRestored.
     */
    public static PlayerTableFragment newInstance(Bundle bundle) {
        PlayerTableFragment fragment = new PlayerTableFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void selectTab(int position) {
        // Does nothing until createContentView has assigned the control.
        if (playerTable != null) {
            playerTable.setCurrentItem(position);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        onStateRestored(getArguments());
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press when an expanded table was collapsed; otherwise the base class
        // decides.
        if (playerTable.collapseIfExpanded()) return true;
        return super.onBackPressed();
    }

    @Override
    public void onHide() {
        super.onHide();
        playerTable.unregisterListener();
    }

    @Override
    public void onShow2() {
        super.onShow2();
        playerTable.reloadPlayer();
    }

    @Override
    protected void onViewInflated(View view) {
        ((TextControl) view.findViewById(ViewIds2.textTitle)).setText(AppUtils.localize("my_table"));
    }

    @Override
    public View createContentView(LayoutInflater inflater, View lobbyCommonView, Bundle savedState) {
        // Inflated with no parent and not attached, so the layout root gets no parent layout
        // params.
        View view = inflater.inflate(UiResourceIds.playerTableLayout, null, false);
        playerTable = view.findViewById(ViewIds2.playerTableControl);
        playerTable.setup(getUiManager());
        playerTable.setPlayerData(ItemInfo.fromRecord(gameManager.getLocalPlayer()));
        return view;
    }
}
