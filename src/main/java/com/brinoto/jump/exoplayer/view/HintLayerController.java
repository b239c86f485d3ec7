/*
 * A layer controller that hides its layer only when the layer holds no child views.
 */
package com.brinoto.jump.exoplayer.view;

import android.view.ViewGroup;

/**
 * 特异 的LayerController
 */
public class HintLayerController extends LayerController {

    public HintLayerController(ViewGroup layer) {
        super(layer);
    }

    @Override
    public void hide() {
        // As long as any child remains in the layer, hide requests are ignored.
        if (layer.getChildCount() == 0) {
            super.hide();
        }
    }
}
