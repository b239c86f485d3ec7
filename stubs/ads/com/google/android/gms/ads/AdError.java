/*
 * A plain stand-in for the Google Mobile Ads error (com.google.android.gms.ads.AdError), which
 * can't be had here. It holds a code, a message and the domain the error comes from, and shows
 * them in toString.
 */
package com.google.android.gms.ads;

/**
 * Lacks the getCode, getMessage and getDomain getters of the real AdError.
 */
public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
