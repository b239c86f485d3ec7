/*
 * Wraps android.util.Log and also keeps an append-only text log on external storage. The
 * one-argument methods tag messages LogUtils.v, LogUtils.d and so on, the two-argument methods
 * take the caller's tag, and all of them go through print, which writes nothing while DEBUG is
 * false. writeFile is separate from print and is synchronized, so calls through it run one at a
 * time.
 */
package com.brinoto.jump.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LogUtils {

    public static final String TAG = "LogUtils";
    /**
     * Both paths are built once, when the class loads, from the external storage root.
     */
    public static final String SAVE_FILE_PATH_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/321";
    public static final String LOG_PATH = LogUtils.SAVE_FILE_PATH_DIRECTORY + "/321.txt";
    public static boolean DEBUG = true;
    public static boolean PRINT_LOG = false;

    public static void v(String msg) {
        v(TAG + ".v", msg);
    }

    public static void d(String msg) {
        d(TAG + ".d", msg);
    }

    public static void i(String msg) {
        i(TAG + ".i", msg);
    }

    public static void w(String msg) {
        w(TAG + ".w", msg);
    }

    public static void e(String msg) {
        e(TAG + ".e", msg);
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void print(int priority, String tag, String msg) {
        if (DEBUG) {
            // A null or empty tag falls back to LogUtils. A priority outside VERBOSE to ERROR,
            // such as Log.ASSERT, prints nothing.
            if (TextUtils.isEmpty(tag)) {
                tag = TAG;
            }
            switch (priority) {
                case Log.VERBOSE:
                    Log.v(tag, msg);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg);
                    break;
                case Log.INFO:
                    Log.i(tag, msg);
                    break;
                case Log.WARN:
                    Log.w(tag, msg);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg);
                    break;
            }
        }
    }

    public static synchronized void writeFile(String content) {
        // Null or empty content, or PhoneStateUtils.isSDcardExist() returning false, ends the call
        // before any file is touched.
        if (TextUtils.isEmpty(content) || !PhoneStateUtils.isSDcardExist()) {
            return;
        }
        RandomAccessFile raf = null;
        try {
            // mkdirs returns false when the folder already exists, and that result is ignored; rw
            // mode creates the file if it is missing.
            new File(SAVE_FILE_PATH_DIRECTORY).mkdirs();
            raf = new RandomAccessFile(LOG_PATH, "rw");
            // The content is appended after what the log already holds.
            raf.seek(raf.length());
            // The text is stored as UTF-8 with no separator added, so callers must supply their
            // own line breaks.
            raf.write(content.getBytes("UTF-8"));
        } catch (IOException ignored) {
        } finally {
            // Write errors are dropped silently, and the file is closed here whether or not the
            // write succeeded.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
