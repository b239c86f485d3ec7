/*
 * Shows a layer the way LayerController does, then hides it again after autoHideTime milliseconds
 * (2000 by default).
 */
package com.brinoto.jump.exoplayer.view;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AutoHintLayerController extends LayerController {

    private int autoHideTime = 2000;

    public AutoHintLayerController(ViewGroup layer) {
        super(layer);
    }

    private final Handler mainHandle = new Handler(Looper.getMainLooper());

    private final Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };



    @Override
    public void show() {
        super.show();
        // Removing the pending task first restarts the countdown. Calls to show at 0 ms and 1500
        // ms hide the layer at 3500 ms, not at 2000 ms.
        mainHandle.removeCallbacks(autoHideTask);
        mainHandle.postDelayed(autoHideTask, autoHideTime);
    }
}
