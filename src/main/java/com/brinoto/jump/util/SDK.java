/*
 * Holds the application context that the toast and audio helpers read; init must run before them,
 * and release clears it.
 */
package com.brinoto.jump.util;

import android.app.Application;
import android.content.Context;

/**
 * SDK initialized
 *
 */
public class SDK {

    static Context globalContext;

    public static void init(Application application) {
        globalContext = application;
        ScreenInfo.init(application);
    }

    public static void release(){
        globalContext = null;
    }

}
