/*
 * Wraps one Context and starts ACTION_SEND text intents from it. The intent goes either to the
 * system chooser or straight to one app's package. Both paths pass through the start helper, which
 * adds a new-task flag when the context is not an activity.
 */
package com.brinoto.jump.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Text shares through the system share sheet.
 */
public class ShareUtils {

    private static final String LINKEDIN_PACKAGE = "com.linkedin.android";

    /**
     * Used both to resolve intents and to start them; an application context works because start
     * adds the new-task flag.
     */
    private final Context context;

    public ShareUtils(Context context) {
        this.context = context;
    }

    /**
     * Shares plain text through the system chooser. A null text is shared as "".
     */
    public void shareNoImage(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
        start(Intent.createChooser(intent, "Share"));
    }

    /**
     * Shares the title and content to the LinkedIn app when it can take a text share, otherwise
     * through the system chooser.
     */
    public void linkedinShare(String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content == null ? "" : content);
        // The copy keeps the subject and text extras, and the package restricts matching to that
        // app. resolveActivity returns null when the app is not installed or has no activity for a
        // text share.
        Intent linkedin = new Intent(intent).setPackage(LINKEDIN_PACKAGE);
        if (linkedin.resolveActivity(context.getPackageManager()) != null) {
            start(linkedin);
        } else {
            start(Intent.createChooser(intent, "Share"));
        }
    }

    private void start(Intent intent) {
        // Outside an activity, startActivity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
