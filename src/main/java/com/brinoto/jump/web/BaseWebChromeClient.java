/*
 * Forwards a web page's request to show or hide a full-screen custom view to an IVideo handler,
 * then tells an optional listener that full screen was entered or left. Both steps depend on the
 * IVideo given to the constructor: with a null one, neither the handler nor the listener is
 * called, so the listener only fires alongside a forward.
 */
package com.brinoto.jump.web;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;

public class BaseWebChromeClient extends WebChromeClient {
    private IVideo mIVideo;

    public BaseWebChromeClient(IVideo iVideo) {
        mIVideo=iVideo;
    }


    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mIVideo!=null){
            Log.e("ttttt", "onShowCustomView: ___________________________进入全屏");
            mIVideo.onShowCustomView(view,callback);
            if (mOrExciteFullScreenListener!=null){
                mOrExciteFullScreenListener.enter();
            }
        }
    }

    @Override
    public void onHideCustomView() {
        if (mIVideo!=null){
            Log.e("ttttt", "onShowCustomView: ___________________________退出全屏");
            mIVideo.onHideCustomView();
            if (mOrExciteFullScreenListener!=null){
                mOrExciteFullScreenListener.excite();
            }

        }

    }

    /**
     * Optional; when null, only the notification is skipped and the forward still happens.
     */
    private OnWebEnterOrExciteFullScreenListener mOrExciteFullScreenListener;

    public void setOnWebEnterOrExciteFullScreenListener(OnWebEnterOrExciteFullScreenListener listener) {
        mOrExciteFullScreenListener = listener;
    }

    public interface OnWebEnterOrExciteFullScreenListener {
        void enter();

        void excite();
    }
}
