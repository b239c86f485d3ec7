/*
 * Shows the web page passed in the url intent extra inside a WebView, with JavaScript and DOM
 * storage on and file access off. The close button finishes the activity, and a missing or non-web
 * URL leaves the view blank.
 */
package com.brinoto.jump.ui;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.brinoto.jump.R;

public class LuckActivity extends BaseActivity {
    private static final String TAG = GuidActivity.class.getName();
    private WebView mWebView;
    private Button luck_close;

    @Override
    public void initView(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        mWebView = (WebView) findViewById(R.id.luck_webview);
        luck_close = (Button) findViewById(R.id.luck_close);
        luck_close.setOnClickListener((v)->{
            finish();
        });
        WebSettings mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setAllowFileAccess(false);
        mSettings.setDomStorageEnabled(true);
        mSettings.setSupportZoom(true);
        mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mSettings.setUseWideViewPort(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        if (isWebUrl(url)) {
            mWebView.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }



    @Override
    public int setLayoutId() {
        return R.layout.activity_luck;
    }
}
