/*
 * Shows a web page or a hosted document viewer inside a WebView, under a labelled bar whose back
 * control leaves the screen. newInstance packs a URL, a display type and a boolean flag into the
 * fragment arguments. onCreate unpacks them, initView keeps the root view, and onActivityCreated
 * binds the child views, picks the WebView setup by type and wires the back control. Resume-type
 * URLs go through loadPDF, which wraps them in a viewer URL chosen by file extension.
 */
package com.brinoto.jump.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.db.DBManager;

public class WebViewFragment extends BaseFragment {

    private static final String TAG = WebViewFragment.class.getName();

    public static final String IS_FROMFCM = "is_fromfcm";
    public static final String PARAM_URL = "url";
    public static final String PARAM_TYPE = "TYPE";
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private LinearLayout resume_back, layout_label;
    private TextView resume_label;
    private WebView myWebView;
    private String url;

    private boolean mFromfcm;

    private DBManager dbManager;

    private View mView;

    private int currentType;

    /**
     * The system recreates fragments through their arguments, not constructor parameters, so all
     * three values travel in the Bundle that onCreate reads back.
     */
    public static WebViewFragment newInstance(String url, int type, boolean isfromfcm){
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        args.putInt(PARAM_TYPE, type);
        args.putBoolean(IS_FROMFCM,isfromfcm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Without arguments, url stays null, currentType stays 0 and mFromfcm stays false.
        if (getArguments() != null) {
            url = getArguments().getString(PARAM_URL);
            currentType = getArguments().getInt(PARAM_TYPE);
            mFromfcm = getArguments().getBoolean(IS_FROMFCM);
        }

        dbManager = new DBManager(activity);

        // The host activity's fragment manager is kept so the back control can later pop or
        // replace fragments.
        fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public void initView(View view) {
        // The root view is kept because onActivityCreated finds every child view through mView, so
        // initView has to run before onActivityCreated.
        mView = view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        layout_label = mView.findViewById(R.id.layout_webview_label);
        resume_back = mView.findViewById(R.id.resume_back);
        resume_label = mView.findViewById(R.id.resume_label);
        myWebView = mView.findViewById(R.id.all_content);

        // A type that matches none of the cases sets no label and loads nothing.
        switch (currentType){
            case App.PARAM_WEBVIEW_TYPE_SPECIAL:
                resume_label.setText(getResources().getString(R.string.specials_label));

                // Single-column layout together with a wide viewport and overview mode fits the
                // page width to the screen; the mixed-content mode lets an https page load http
                // resources.
                myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                myWebView.getSettings().setUseWideViewPort(true);
                myWebView.getSettings().setLoadWithOverviewMode(true);
                myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                myWebView.setWebViewClient(new MyWebViewClient());
                myWebView.loadUrl(url);
                break;

            case App.PARAM_WEBVIEW_TYPE_RESUME:
                resume_label.setText(getResources().getString(R.string.resumes_label));
                loadPDF(url);
                break;
            case App.PARAM_WEBVIEW_TYPE_ONLINE:
                resume_label.setText(getResources().getString(R.string.resumes_label));
                myWebView.loadUrl(url);
                // MyWebViewClient keeps every link the page follows inside this WebView.
                myWebView.setWebViewClient(new MyWebViewClient());
                break;
        }

        resume_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag set, the job search screen replaces the main content and nothing
                // is added to the back stack; otherwise the previous back-stack entry is restored.
                if(mFromfcm){

                    FragmentTransaction transaction;
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.layout_main_content, JobSearchFragment.newInstance());
                    transaction.commit();

                } else {
                    fragmentManager.popBackStack();
                }
            }
        });

        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Sends each link the page follows back into the same WebView: loadUrl followed by true tells
     * WebView the app has handled the navigation, so no external app opens.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


    /**
     * Wraps a document URL in a hosted viewer page and loads it. The extension is the text after
     * the last dot. For a URL ending cv.PDF the last piece is PDF, which equalsIgnoreCase matches,
     * so the PDF viewer is used. A URL ending cv.docx, a URL with no dot, or one ending cv.pdf?x=1
     * (last piece pdf?x=1) all go to the other viewer. The original URL is appended as is.
     */
    private void loadPDF(String url) {
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setAllowFileAccess(false);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.requestFocus();
        myWebView.getSettings().setLoadWithOverviewMode(true);

        String pdf_url = "";
        String[] separated = url.split("\\.");
        if (separated[separated.length - 1].equalsIgnoreCase("pdf")) {
            pdf_url = "http://docs.google.com/gview?embedded=true&url=" + url;
        } else {
            pdf_url = "https://view.officeapps.live.com/op/view.aspx?src=" + url;
        }

        myWebView.loadUrl(pdf_url);

        // This client replaces any earlier one and, like MyWebViewClient, keeps navigation inside
        // the WebView.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // When a page offers a file for download instead of displaying it, its URL is wrapped by
        // the same extension rule and opened in the viewer rather than saved.
        myWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                String pdf_url = "";
                String separated[] = url.split("\\.");
                if (separated[separated.length - 1].equalsIgnoreCase("pdf")) {
                    pdf_url = "http://docs.google.com/gview?embedded=true&url=" + url;
                } else {
                    pdf_url = "https://view.officeapps.live.com/op/view.aspx?src=" + url;
                }

                myWebView.loadUrl(pdf_url);
            }
        });

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setAllowFileAccess(false);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.requestFocus();
        myWebView.getSettings().setLoadWithOverviewMode(true);
    }

}
