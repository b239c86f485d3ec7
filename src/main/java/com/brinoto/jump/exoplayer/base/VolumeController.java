/*
 * Every call fetches the AudioManager again through audioManager(), so nothing is cached, and a
 * call made before App is ready quietly yields 0 or does nothing. setValue clamps against the
 * current device maximum and writes STREAM_MUSIC with no flags. It then notifies the listeners on
 * the calling thread, in the order they were added.
 */
package com.brinoto.jump.exoplayer.base;

import android.content.Context;
import android.media.AudioManager;

import com.brinoto.jump.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The media (STREAM_MUSIC) volume, in the device's own steps from 0 to getDeviceMaxVolume().
 * Every setValue is reported to all listeners with the value that was set. Listeners are kept until
 * they are removed. The application context comes from App; before App is created the values
 * read 0 and setValue changes nothing.
 */
public class VolumeController {

    private static VolumeController instance;

    private final List<VolumeChangeListener> listeners = new ArrayList<>();

    private VolumeController() {
    }

    public static synchronized VolumeController getInstance() {
        if (instance == null) {
            instance = new VolumeController();
        }
        return instance;
    }

    private AudioManager audioManager() {
        App app = App.getInstance();
        // App.getInstance() hands out a bare, unattached App until the real one is created.
        if (app == null || app.getBaseContext() == null) {
            return null;
        }
        return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getValue() {
        AudioManager audioManager = audioManager();
        // The value is in device steps, so it only has meaning when compared with
        // getDeviceMaxVolume().
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getDeviceMaxVolume() {
        AudioManager audioManager = audioManager();
        return audioManager == null ? 0 : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Sets the volume, clamped to 0..getDeviceMaxVolume(), and notifies the listeners.
     */
    public void setValue(int value) {
        AudioManager audioManager = audioManager();
        if (audioManager == null) {
            return;
        }
        // With a maximum of 15, a request of 20 sets 15 and a request of -3 sets 0. If the maximum
        // reads 0, every request becomes 0.
        int volume = Math.max(0, Math.min(value, getDeviceMaxVolume()));
        try {
            // Flag 0 changes the level without showing the system volume panel or playing a sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } catch (SecurityException e) {
            // Do Not Disturb may refuse volume changes; the listeners still hear the request.
        }
        // Iterating over a copy lets a listener unregister while it is being notified.
        for (VolumeChangeListener listener : new ArrayList<>(listeners)) {
            listener.onVolumeChanged(volume);
        }
    }

    public void addListener(VolumeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(VolumeChangeListener listener) {
        listeners.remove(listener);
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }
}
