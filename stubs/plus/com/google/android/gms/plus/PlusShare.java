/*
 * A plain stand-in for Google+ sharing (com.google.android.gms.plus.PlusShare), which can't be had
 * here. Its Builder hands back a plain ACTION_SEND intent carrying the type, the text (as
 * Intent.EXTRA_TEXT) and the content URL (as EXTRA_CONTENT_URL) it was given, for any app that
 * shares to take.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

    /** The extra that carries the content URL, as a Uri. */
    public static final String EXTRA_CONTENT_URL = "com.google.android.apps.plus.CONTENT_URL";

    private PlusShare() {
    }

    public static class Builder {

        /**
         * ACTION_SEND aimed at no app; Google+'s builder uses the launching activity and targets
         * the Google+ app.
         */
        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public Builder(Activity launchingActivity) {
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            intent.putExtra(EXTRA_CONTENT_URL, uri);
            return this;
        }

        public Intent getIntent() {
            return new Intent(intent);
        }
    }
}
