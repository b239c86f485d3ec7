/*
 * Implements IVideo by holding the state of one full-screen session: the layer, the page's view,
 * its callback and the saved system UI flags. onShowCustomView fills them in and onHideCustomView
 * clears them in reverse order. So a second show while a session is open is refused, and a hide
 * without a show does nothing. isVideoState reports whether a session is open.
 */
package com.brinoto.jump.web;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.brinoto.jump.widget.MyWebView;

/**
 * Shows an embedded web video full screen: the page's custom view is put in a black layer over
 * the whole window, the WebView is hidden and the status and navigation bars are hidden. The
 * orientation is left alone, since a forced rotation could recreate the activity and lose the
 * video. Leaving full screen undoes all of that and tells the page through its callback.
 */
public class VideoImpl implements IVideo {

    private final FragmentActivity activity;
    private final MyWebView webView;
    private FrameLayout fullScreenLayer;
    private View customView;
    private WebChromeClient.CustomViewCallback callback;
    /**
     * System UI flags the decor view had before full screen; onHideCustomView puts them back.
     */
    private int oldSystemUiVisibility;

    /**
     * activity may be null (a fragment not attached); full screen is then refused.
     */
    public VideoImpl(FragmentActivity activity, MyWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null || activity == null || activity.isFinishing()) {
            // Already full screen, or nowhere to show it: the page gets its view back at once.
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        this.callback = callback;

        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        fullScreenLayer = new FrameLayout(activity);
        fullScreenLayer.setBackgroundColor(Color.BLACK);
        fullScreenLayer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added to the decor view, the layer sits above the activity's content and covers the
        // whole window.
        decor.addView(fullScreenLayer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Read before the immersive flags are set, so that hide restores what the activity had
        // rather than the full-screen flags.
        oldSystemUiVisibility = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onHideCustomView() {
        // activity is non-null past this point, because customView is only set after the null
        // check in onShowCustomView.
        if (customView == null) {
            return;
        }
        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        decor.removeView(fullScreenLayer);
        // Detaching the page's view from the discarded layer leaves the view without a parent.
        fullScreenLayer.removeAllViews();
        fullScreenLayer = null;
        decor.setSystemUiVisibility(oldSystemUiVisibility);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }

        // The fields are cleared before the callback runs. If the page reacts by asking for full
        // screen again, that call then finds no open session and is accepted.
        WebChromeClient.CustomViewCallback hidden = callback;
        customView = null;
        callback = null;
        if (hidden != null) {
            hidden.onCustomViewHidden();
        }
    }

    /**
     * True while a video is shown full screen.
     */
    @Override
    public boolean isVideoState() {
        return customView != null;
    }
}
