/*
 * Shows short or long toasts from text or from resource ids, using the context held by SDK. Every
 * overload ends in the String form of showToast. Passing null creates a new toast on each call;
 * passing an existing Toast updates its text and duration and shows that same toast again.
 */
package com.brinoto.jump.util;

import android.content.res.Resources;
import android.widget.Toast;

/**
 * Toast tool class
 *
 */
public class ToastUtilss {

    public static void showShortToast(String msg) {
        showToast(null, msg, true);
    }

    public static void showShortToast(Toast toast, String msg) {
        showToast(toast, msg, true);
    }

    public static void showLongToast(String msg) {
        showToast(null, msg, false);
    }

    public static void showLongToast(Toast toast, String msg) {
        showToast(toast, msg, false);
    }


    public static void showShortToastByResID(int resID) {
        showToast(null, resID, true);
    }

    public static void showShortToastByResID(Toast toast, int resID) {
        showToast(toast, resID, true);
    }

    public static void showLongToastByResID(int resID) {
        showToast(null, resID, false);
    }

    public static void showLongToastByResID(Toast toast, int resID) {
        showToast(toast, resID, false);
    }


    /**
     * Display toast through resource id
     */
    public static void showToast(Toast toast, int resID, boolean showByShortTime) {
        // If the id is not found, the number itself is shown, so id 42 displays 42; the finally
        // block shows whatever msg holds at that point.
        String msg = null;
        try {
            msg = SDK.globalContext.getString(resID);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            msg = resID + "";
        } finally {
            showToast(toast, msg, showByShortTime);
        }
    }

    /**
     * Display toast
     */
    public static void showToast(Toast toast, String msg, boolean showByShortTime) {
        if (toast == null) {
            Toast.makeText(SDK.globalContext, msg, showByShortTime ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        } else {
            toast.setText(msg);
            toast.setDuration(showByShortTime ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            toast.show();
        }
    }

}
