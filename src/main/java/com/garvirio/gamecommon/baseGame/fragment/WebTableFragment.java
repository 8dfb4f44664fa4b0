/*
 * Shows a table web page whose web view belongs to the activity and moves between an activity host
 * and this fragment's container. onShow2 refreshes the page, takes the view from the host and adds
 * it to the container; onHidden moves it back. onCreateView returns the content directly, so the
 * base class frame, header fields and width listener are not set up. Screen orientation is
 * refreshed on attach, detach, show and hide.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garvirio.gamecommon.baseGame.controls.TableWebView;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;

import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.sound.SoundSetRegistry;
import app.text.LocaleCountry;
import app.ui.ThreadUtils;

public class WebTableFragment extends NavigationFragment {
    private ViewGroup tableHost;
    private ViewGroup tableContainer;
    private TableWebView tableWebView = null;

    public WebTableFragment() {
        sideMenuEnabled = false;
    }

    /**
     * Skips loading when the view already shows the same URL, compared ignoring case, so repeated
     * calls do not reload the page.
     */
    private void loadTableUrl(String url) {
        if (tableWebView != null) {
            if(    tableWebView.getUrl() == null
                || ( ! tableWebView.getUrl().equalsIgnoreCase(url))) {
                tableWebView.loadUrl(url);
            }
        }
    }

    public static WebTableFragment newInstance() {
        WebTableFragment fragment = new WebTableFragment();
        return fragment;
    }

    /**
     * Runs only when the current game is a chat fragment. For country code DE and chat id 42, it
     * loads javascript:Table.update('DE','42').
     */
    private void notifyTableUpdate() {
        if (getGameHelper() instanceof BaseChatFragment) {
            String param1 = String.valueOf(LocaleCountry.INSTANCE.getCountryCode());
            loadTableUrl("javascript:Table.update('" + param1 + "','" + ((BaseChatFragment)getGameHelper()).getChatId() + "')");
        }
    }
    /**
     * Consumes every touch on the fragment root, so touches do not reach views underneath.
     */
    private static boolean consumeTableTouch(View v, MotionEvent event) {
        return true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = createContentView(inflater, container, savedInstanceState);
        v.setOnTouchListener(WebTableFragment::consumeTableTouch);
        if (readyCallback != null) {
            readyCallback.run();
            readyCallback = null;
        }

        return v;
    }

    @Override
    public void onDetach() {
        getGameActivity().updateOrientation();
        super.onDetach();
    }

    @Override
    protected void onViewInflated(View v) {

    }

    public void attachWebView() {
        if (tableHost != null && tableWebView != null) {
            ViewParent parent = tableWebView.getParent();
            // A view can have only one parent, so it is removed from its current parent before
            // being added to the host.
            if (parent != null) {
                ((ViewGroup)parent).removeView(tableWebView);
            }
            tableHost.addView(tableWebView);
        }
    }

    public void detachWebView() {
        if (tableHost != null && tableWebView != null) {
            tableHost.removeView(tableWebView);
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // The web view goes back to the activity host. The orientation update is posted, so it
        // runs after the current work finishes.
        tableContainer.removeView(tableWebView);
        attachWebView();
        ThreadUtils.post(getGameActivity()::updateOrientation);
    }

    @Override
    public void onHide() {
        super.onHide();
        SoundSetRegistry.getInstance().getCurrentSoundSet().playTableClose();
    }

    @Override
    public void onShow2() {
        super.onShow2();
        notifyTableUpdate();

        getGameActivity().updateOrientation();

        // The view leaves the host, and any other parent, before it is added to this container,
        // because addView rejects a view that already has a parent.
        detachWebView();
        if (tableWebView.getParent() != null) {
            ((ViewGroup)tableWebView.getParent()).removeView(tableWebView);
        }
        tableContainer.addView(tableWebView);
        // Tells the page, through its onShow function, that it has moved into this container.
        tableWebView.loadUrl("javascript:onShow()");
        Analytics.track(new AnalyticsEvent2("game_table"));
        SoundSetRegistry.getInstance().getCurrentSoundSet().playTableOpen();
    }

    @Override
    public View createContentView(LayoutInflater inflater, View contentContainer, Bundle savedInstanceState) {
        View root = inflater.inflate(UiResourceIds.x1, null, false);
        tableContainer = root.findViewById(ViewIds2.Cf);
        // The host and the web view are found in the activity, not in the inflated root, so the
        // same web view is shared beyond this fragment.
        tableHost = getActivity().findViewById(ViewIds2.Ef);
        tableWebView = getActivity().findViewById(ViewIds2.Df);
        notifyTableUpdate();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getGameActivity().updateOrientation();
    }
}
