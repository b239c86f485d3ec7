package com.brinoto.jump.util;

import android.app.NotificationChannel;

public final /* synthetic */ class HtmlUtils$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel createNotificationChannel(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }
}
