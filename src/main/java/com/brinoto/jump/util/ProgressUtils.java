/*
 * Requests and abandons transient audio focus on the music stream through SDK.globalContext, with
 * a null listener; SDK.init must run first, or the context is null.
 */
package com.brinoto.jump.util;

import android.content.Context;
import android.media.AudioManager;

public class ProgressUtils {

    /**
     * 获取管理音频的焦点
     */
    public static void requestMediaFocus() {
        AudioManager audioManager = (AudioManager) SDK.globalContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void releaseMediaFocus() {
        AudioManager audioManager = (AudioManager) SDK.globalContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
    }

}
