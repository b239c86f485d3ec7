/*
 * Stores and reads one long value under the key time in a private preferences file.
 */
package com.brinoto.jump.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SpUtils {

    public static void putCurrentDate(Context contexty, Long calendar) {
        SharedPreferences sp = contexty.getSharedPreferences("nextuppdatetime", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putLong("time", calendar).commit(); // is synchronous
    }

    public static Long getNextUptime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("nextuppdatetime", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored yet.
        return sp.getLong("time", 0);
    }

}
