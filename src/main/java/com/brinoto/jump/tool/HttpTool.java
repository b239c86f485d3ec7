/*
 * Turns a URL built by a caller into a request in three steps. encodeUrl repairs the illegal
 * characters in the path and query. request opens an HttpURLConnection with fixed timeouts and
 * either writes a form body or sends a GET. readAll then drains the reply into one UTF-8 string.
 * The network checks are a separate group built on ConnectivityManager; for a null context or a
 * missing service they answer false or NETWORK_NONE instead of throwing.
 */
package com.brinoto.jump.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brinoto.jump.app.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP helpers (call them off the main thread) and network state checks.
 *
 * The callers build their URLs by plain concatenation, so query strings may hold raw spaces,
 * quotes, braces, brackets and non-ASCII text. Before the request is made, every character that
 * may not appear in a URL's path or query is percent-encoded as UTF-8; characters that are legal
 * there, and existing %XX escapes, are left alone, so an already encoded value is not encoded
 * twice. '#' is encoded too: these are API calls, and a '#' typed into a keyword is data, not the
 * start of a fragment.
 *
 * Both request methods return the response body as UTF-8 text (whatever the status code, as long
 * as the server sent a body), or null when the request fails. They never throw.
 */
public class HttpTool {

    private static final String TAG = HttpTool.class.getName();

    /**
     * Used for both the connect timeout and the read timeout. The read limit applies to each wait
     * for data rather than to the whole body, so a slow but steady reply can take longer in total.
     */
    private static final int TIMEOUT_MS = 15000;

    /** ASCII characters other than letters and digits that are legal in a URL's path and query. */
    private static final String LEGAL_MARKS = "-._~:/?@!$&'()*+,;=";

    /** Values returned by getNetworkType. */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 2;
    private static final int NETWORK_MOBILE_OTHER = 3;

    public static String httpGet(Context context, String url) {
        // The null body is what sends request down its GET branch.
        return request(url, null);
    }

    /**
     * Posts one form field, application/x-www-form-urlencoded: key=URLEncoder.encode(value).
     */
    public static String httpPost(Context context, String url, String key, String value) {
        try {
            // URLEncoder turns a space into '+' and reserved bytes into %XX, so key "token" with
            // value "a b&c" gives the body "token=a+b%26c". A null key or value becomes empty, so
            // (null, null) posts just "=".
            String body = URLEncoder.encode(key == null ? "" : key, "UTF-8") + "="
                    + URLEncoder.encode(value == null ? "" : value, "UTF-8");
            return request(url, body);
        } catch (Exception e) {
            App.log(TAG, "httpPost failed: " + e);
            return null;
        }
    }

    /**
     * GET when formBody is null, otherwise a form POST of formBody.
     */
    private static String request(String url, String formBody) {
        if (url == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            // A result that is still malformed throws MalformedURLException here, and the catch
            // below turns it into null.
            conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            if (formBody != null) {
                byte[] bytes = formBody.getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Fixed-length mode sends a Content-Length header and streams the body without
                // buffering it. The length must be exactly the number of bytes written, which is
                // why it comes from the UTF-8 array.
                conn.setFixedLengthStreamingMode(bytes.length);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    // Closing in finally releases the stream even when the write fails, and that
                    // exception then reaches the outer catch.
                    out.close();
                }
            } else {
                conn.setRequestMethod("GET");
            }

            int code = conn.getResponseCode();
            // getInputStream throws for status 400 and above, so those bodies are read through
            // getErrorStream: a 404 page comes back as its text, while an error with no body gives
            // null.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                App.log(TAG, "no body, HTTP " + code + " for " + url);
                return null;
            }
            String body = readAll(in);
            // A leading byte order mark would make Gson and org.json reject the reply.
            if (body.startsWith("\uFEFF")) {
                body = body.substring(1);
            }
            return body;
        } catch (Exception e) {
            App.log(TAG, "request failed for " + url + ": " + e);
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Every chunk is collected and decoded once at the end, so a multi-byte UTF-8 character split
     * across two 8 KB chunks still decodes correctly. The stream is closed even when a read
     * throws.
     */
    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Percent-encodes, as UTF-8, the characters of the path and query that are illegal in a URL.
     * The scheme and host are kept as given. For example
     * "https://h/x?a=b c&d=[{'e':1}]&f=%20" becomes "https://h/x?a=b%20c&d=%5B%7B'e':1%7D%5D&f=%20".
     */
    static String encodeUrl(String url) {
        int authority = url.indexOf("://");
        int start = authority < 0 ? 0 : authority + 3;
        int pathStart = start;
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        StringBuilder sb = new StringBuilder(url.length() + 16);
        sb.append(url, 0, pathStart);
        for (int i = pathStart; i < url.length(); ) {
            // Whole code points are read, so a surrogate pair is encoded as its four UTF-8 bytes
            // rather than as two separate halves.
            int cp = url.codePointAt(i);
            int len = Character.charCount(cp);
            // A '%' is copied only when it starts a %XX escape; otherwise it is encoded too, so
            // "100%" becomes "100%25" while "%2F" stays.
            if (isLegal(cp) || (cp == '%' && isEscape(url, i))) {
                sb.append((char) cp);
            } else {
                byte[] bytes = url.substring(i, i + len).getBytes(StandardCharsets.UTF_8);
                for (byte b : bytes) {
                    sb.append('%');
                    // Masking with 0xF gives the right nibble even for negative bytes, and
                    // forDigit yields lower-case hex, hence toUpperCase. For example, 'é' (UTF-8
                    // C3 A9) becomes "%C3%A9".
                    sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
                    sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
                }
            }
            i += len;
        }
        return sb.toString();
    }

    private static boolean isLegal(int c) {
        // The c < 128 test means every non-ASCII code point is encoded.
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || (c < 128 && LEGAL_MARKS.indexOf(c) >= 0);
    }

    /** True when the '%' at index i starts a %XX escape. */
    private static boolean isEscape(String s, int i) {
        // "%2" at the end of the string or "%zz" gives false, so that '%' is encoded as %25.
        return i + 2 < s.length()
                && Character.digit(s.charAt(i + 1), 16) >= 0
                && Character.digit(s.charAt(i + 2), 16) >= 0;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static NetworkInfo network(Context context, int type) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getNetworkInfo(type);
    }

    /**
     * True when some network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The type of the active network: NETWORK_WIFI (1) for Wi-Fi, NETWORK_MOBILE (2) for the
     * ordinary mobile data connection, NETWORK_MOBILE_OTHER (3) for the other cellular kinds
     * (MMS, SUPL, DUN, high priority), NETWORK_NONE (0) for no network or another transport.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return NETWORK_NONE;
        }
        // An active MMS connection maps to 3, while an active network of any kind not listed here
        // falls to default and reports 0 even when it is connected.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                return NETWORK_MOBILE_OTHER;
            default:
                return NETWORK_NONE;
        }
    }

    /**
     * True when the Wi-Fi network is connected.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = network(context, ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * True when a cellular network (the mobile data network or the active network when it is one
     * of the other cellular kinds) is connected.
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = network(context, ConnectivityManager.TYPE_MOBILE);
        if (info != null && info.isConnected()) {
            return true;
        }
        // Each of the two calls reads the active network again, so they are two separate reads. A
        // cellular link of another kind counts only while it is the active network and connected.
        return getNetworkType(context) == NETWORK_MOBILE_OTHER && isNetworkConnected(context);
    }
}
