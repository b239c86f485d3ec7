/*
 * Shows a web page in a dialog: the URL passed to newInstance is loaded into a WebView and also
 * printed in a text view. The close icon forwards to the listener given through setListener, so
 * that listener has to be set before the user can tap close. The root view consumes every touch.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.brinoto.jump.R;

public class LuckFragment extends AppCompatDialogFragment implements View.OnTouchListener {
    /**
     * Bundle key under which newInstance stores the URL that onCreateView reads back.
     */
    private static String ARG_PARAM = "param_key";
    private LuckDrawer.LuckListener listenner;

    public static LuckFragment newInstance(String param1) {
        LuckFragment fragment = new LuckFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_luck, container, false);
        String url = getArguments().getString(ARG_PARAM);

        ImageView close = view.findViewById(R.id.fragment_close);

        TextView urlPara = view.findViewById(R.id.url_text);
        urlPara.setText(url);

        // Closing is left to the listener; the fragment does not dismiss itself here.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenner.onClick();
            }
        });


        WebView web = view.findViewById(R.id.luck_webview);
        WebSettings setting = web.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setDomStorageEnabled(true);
        setting.setSupportZoom(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // all of them.
        setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Wide viewport together with overview mode zooms out, so a page laid out wider than the
        // dialog fits its width.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        web.loadUrl(url);

        // Swallow touches so they don't reach views underneath
        view.setOnTouchListener(this);

        return view;
    }

    public void setListener(LuckDrawer.LuckListener l) {
        this.listenner = l;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
