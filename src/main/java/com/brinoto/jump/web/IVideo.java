/*
 * Receives full-screen custom view show and hide calls, and reports a video state flag.
 */
package com.brinoto.jump.web;

import android.view.View;
import android.webkit.WebChromeClient;

public interface IVideo {

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    boolean isVideoState();
}
