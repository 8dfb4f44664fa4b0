/*
 * Hosts an InternalWebView on top of a layout inflated from a resource, creating the web view in
 * code. If creating it throws, the error is reported and the wrapper keeps no web view; isReady
 * then returns false and loadUrl does nothing.
 */
package com.garvirio.gamecommon.baseGame.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import core.Res
import app.errors.ErrorHandlerImpl
import app.lobby.AppTypes

class InternalWebViewWrapper @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
	private var webView: InternalWebView? = null

	init {
		LayoutInflater.from(context).inflate(Res.internal_web_view_wrapper, this, true)

		val layoutParams = LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
		try {
			webView = InternalWebView(context)
			webView?.id = generateViewId()
			webView?.layoutParams = layoutParams
		} catch (exception: Exception) {
			ErrorHandlerImpl.getInstance().reportWithStack(
				AppTypes.ErrorCode.ANDROID_UNHANDLED_EXCEPTION,
				"InternalWebViewFragment create error",
				exception.message ?: ""
			)
		}

		// Index 0 puts the web view beneath the views inflated from the layout.
		if (webView != null) addView(webView!!, 0)
	}

	fun isReady() = webView?.isPageReady() ?: false

	fun loadUrl(url: String) {
		webView?.loadPage(url)
	}
}
