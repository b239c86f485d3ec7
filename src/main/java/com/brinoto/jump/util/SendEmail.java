/*
 * Builds an ACTION_SENDTO intent whose bare mailto: URI matches only mail apps, attaches subject
 * and body as extras, and starts it through a chooser.
 */
package com.brinoto.jump.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's e-mail app with a prefilled subject and body; nothing is sent by the app
 * itself.
 */
public class SendEmail {

    /**
     * Shows a chooser of the apps that handle mailto: links. Throws if context is null.
     */
    public void send(Context context, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(intent, "Email");
        // A context that is not an activity, such as the application, cannot start an activity
        // without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
