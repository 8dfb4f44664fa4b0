/*
 * A WebView that always uses the application context, whatever context it is given. It enables
 * JavaScript plus file and content access, turns off access from file-URL pages to other files and
 * origins, and sends navigation through NavigationClient.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.lobby.AppTypes;
import app.main.GameApplication;
import app.ui.LinkHandler;

import com.garvirio.gamecommon.util.NotificationCenter;

public class TableWebView extends WebView{

	public TableWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(GameApplication.getInstance().getApplicationContext(), attrs, defStyleAttr);

		configureSettings();

	}

	private void configureSettings(){
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setAllowFileAccess(true);
		this.getSettings().setAllowContentAccess(true);
		this.getSettings().setAllowFileAccessFromFileURLs(false);
		this.getSettings().setAllowUniversalAccessFromFileURLs(false);
		this.getSettings().setTextZoom(100); // keep text at 100% regardless of system font scale
		this.setWebViewClient(new NavigationClient());
	}

	public static class NavigationClient extends WebViewClient{

		/**
		 * URLs are matched by substring in order, so a URL holding both markers counts as
		 * table.ready. Either marker URL is consumed by returning true after it posts a
		 * notification. For every other URL, the return value of LinkHandler.handleUrlActions
		 * decides whether the WebView loads it.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("table.ready")) {
				NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU, AppTypes.Screen.TABLE);
				return true;
			}
			else if (url.contains("table.close")) {
				NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK);
				return true;
			}
			else{
				return LinkHandler.handleUrlActions(url);
			}
		}
	}
}
