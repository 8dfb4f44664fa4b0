/*
 * Wraps a WebView that slides up into view when its first page finishes loading, then slides back
 * down and disappears when dismissed. The pageReady flag ties these steps together. onPageFinished
 * sets it after starting the slide-in, dismiss acts only while it is set, and the slide-down's end
 * handler clears it so the next finished load slides the view in again. Mail links go to another
 * app instead of being loaded. The view is built on the application context with JavaScript on and
 * a fixed user agent.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.lobby.AppTypes;
import app.main.GameApplication;
import app.ui.Animations;

public class InternalWebView extends WebView
{
    /**
     * Set once the slide-in has started and cleared only when the slide-down animation ends.
     */
    private boolean pageReady = false;

    private class WebPageClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Slide the view in once the first page has loaded
            if (!pageReady && view == InternalWebView.this)
            {
                // Moves the view's top to a Y equal to its own height and then animates Y to 0, so
                // it enters from below.
                view.setY(view.getMeasuredHeight());
                view.setVisibility(View.VISIBLE);
                view.startAnimation(new Animations.ViewAnimation(view, 0f, AppTypes.WidgetProperty.Y));
                pageReady = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (url.startsWith("mailto:"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // The view's context is the application context, not an Activity, and Android
                // requires FLAG_ACTIVITY_NEW_TASK when an activity is started from such a context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try
                {
                    InternalWebView.this.getContext().startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // No app can handle the mail link; stay on the current page.
                }
                // Returning true keeps the WebView from loading the mailto link itself, whether or
                // not an app took it.
                return true;
            }
            // Any other URL gets the default handling, which lets the WebView load it in place.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public boolean isPageReady()
    {
        return pageReady;
    }

    public void loadPage(final String url)
    {
        loadUrl(url);
    }

    public InternalWebView(Context context)
    {
        this(context, null);
    }

    public InternalWebView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public InternalWebView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // The passed context is not used for the WebView; only attrs and defStyleAttr are
        // forwarded.
        super(GameApplication.getInstance().getApplicationContext(), attrs, defStyleAttr);

        setWebViewClient(new WebPageClient());
        getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.4.4; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.135 Mobile Safari/537.36");
        getSettings().setJavaScriptEnabled(true);
        // Keeps page text at 100% scale whatever the system font size setting is.
        getSettings().setTextZoom(100);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Returns whether a slide-down was started; false when no page has finished loading since the
     * last dismissal.
     */
    public boolean dismiss()
    {
        if (isPageReady())
        {
            hideWithAnimation();
            return true;
        }
        return false;
    }

    private void hideWithAnimation()
    {
        if (pageReady)
        {
            Animation slideDown = new Animations.ViewAnimation(this, this.getMeasuredHeight(), AppTypes.WidgetProperty.Y);
            slideDown.setAnimationListener(new Animation.AnimationListener()
            {

                @Override
                public void onAnimationStart(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    InternalWebView.this.setVisibility(GONE);
                    // Cleared here at the end of the animation so that a later finished page
                    // slides the view in again.
                    pageReady = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }
            });
            this.startAnimation(slideDown);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        // Supplies a minimal input connection, with fullEditor false, in place of the WebView's
        // own.
        return new BaseInputConnection(this, false);
    }
}
