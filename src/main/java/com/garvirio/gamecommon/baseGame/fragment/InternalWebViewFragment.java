/*
 * Shows a web page in an InternalWebView built as the fragment's whole view. The address comes
 * from the "url" argument and goes through LinkHandler.buildWebUrl.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garvirio.gamecommon.baseGame.controls.InternalWebView;

import app.ui.LinkHandler;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InternalWebViewFragment extends Fragment {

    /**
     * Singleton holder with no members.
     */
    public static final Companion Companion = new Companion();

    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Bundle arguments = getArguments();
        // Falls back to an empty string when there are no arguments or the key is missing.
        String url = "";
        if (arguments != null) {
            url = arguments.getString("url", "");
        }
        // A new web view is created on every onCreateView, so the page reloads each time the view
        // is recreated.
        InternalWebView webView = new InternalWebView(requireContext());
        webView.loadPage(LinkHandler.buildWebUrl(url));
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties viewCache once the view is gone so it holds no views from the destroyed
        // hierarchy.
        clearViewCache();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
