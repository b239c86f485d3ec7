/*
 * Holds one static check of external storage, comparing the state string the system reports with
 * MEDIA_MOUNTED.
 */
package com.brinoto.jump.util;

import android.os.Environment;

public class PhoneStateUtils {

    /**
     * True when the shared external storage is mounted and writable.
     */
    public static boolean isSDcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
