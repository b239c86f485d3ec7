/*
 * Single-method callback whose implementer decides what openSecondAd does.
 */
package com.brinoto.jump.util;

public interface FullScreenAdListener {
    void openSecondAd();
}
