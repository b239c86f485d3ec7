/*
 * getValue reads the window's own brightness as a fraction from 0 to 1 and scales it to a
 * percentage. If the window follows the system, it falls back to the system setting, and to 50
 * when that setting cannot be read. setValue writes the fraction back through the window
 * attributes and then tells each registered listener the clamped percentage. That reported value
 * can differ from what getValue later returns. One lazily created shared instance holds the
 * listener list.
 */
package com.brinoto.jump.exoplayer.base;

import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A window's screen brightness as a percentage, 0 to 100. A window that follows the system
 * setting reads as the system brightness. setValue changes only that window and reports the
 * clamped value to all listeners, which are kept until they are removed.
 */
public class BrightnessController {

    private static final int SYSTEM_MAX_BRIGHTNESS = 255;

    private static BrightnessController instance;

    private final List<BrightnessChangeListener> listeners = new ArrayList<>();

    private BrightnessController() {
    }

    public static synchronized BrightnessController getInstance() {
        if (instance == null) {
            instance = new BrightnessController();
        }
        return instance;
    }

    public int getValue(Window window) {
        float brightness = window.getAttributes().screenBrightness;
        if (brightness >= 0) {
            // Example: 0.455 reads as 46, and a window set through setValue(0) holds 0.01, so it
            // reads back as 1, not 0.
            return Math.round(brightness * 100);
        }
        // A negative value means the window follows the system brightness (0..255).
        try {
            int system = Settings.System.getInt(window.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // Scaled from 0..255: a system value of 128 gives 128 × 100 / 255 ≈ 50.2, which rounds
            // to 50, and the clamp holds any out-of-range setting within 0..100.
            return Math.max(0, Math.min(100, Math.round(system * 100f / SYSTEM_MAX_BRIGHTNESS)));
        } catch (Settings.SettingNotFoundException e) {
            // A middle value, used when the system setting cannot be read.
            return 50;
        }
    }

    /**
     * Sets the window's brightness, clamped to 0..100, and notifies the listeners.
     */
    public void setValue(Window window, int value) {
        int percent = Math.max(0, Math.min(100, value));
        WindowManager.LayoutParams params = window.getAttributes();
        // 0 turns the backlight fully off on some devices, so the window never goes below 1%.
        params.screenBrightness = Math.max(percent, 1) / 100f;
        window.setAttributes(params);
        // Iterates over a copy, so a listener may remove itself or add another while it is being
        // notified.
        for (BrightnessChangeListener listener : new ArrayList<>(listeners)) {
            listener.onBrightnessChanged(percent);
        }
    }

    public void addListener(BrightnessChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BrightnessChangeListener listener) {
        listeners.remove(listener);
    }

    public interface BrightnessChangeListener {
        void onBrightnessChanged(int value);
    }
}
