/*
 * Turns plain text into HTML with clickable links, and converts HTML into a styled Spanned.
 * replace_html runs three passes in order: phone numbers, then email addresses, then web URLs.
 * Each pass wraps every distinct match in an anchor tag, and replace_url uses makeUrl to give each
 * link a lowercase scheme.
 */
package com.brinoto.jump.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;

import androidx.core.util.PatternsCompat;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

    public static String replace_html(String txt) {
        txt = replace_tel(txt);
        txt = replace_email(txt);
        txt = replace_url(txt);
        return txt;
    }

    public static String replace_tel(String txt) {
        String test = txt;
        // Matches eight digits in a row, or two groups of four separated by one space; for
        // example, 1234 5678 becomes an anchor with href tel:1234 5678. In a longer run of digits,
        // the first eight match.
        String regex = "(\\d{8}|\\d{4} \\d{4})";
        Pattern patter = Pattern.compile(regex);
        Matcher m = patter.matcher(test);
        ArrayList<String> matchedSet = new ArrayList<>();
        // The matcher scans the original text while replacements build up in test. String.replace
        // changes every occurrence at once, so matchedSet skips later repeats of the same number.
        while (m.find()) {
            String str = m.group();
            if (!matchedSet.contains(str)) {
                matchedSet.add(str);
                test = test.replace(str, "<a href=\"tel:" + str + "\">" + str + "</a>");
            }
        }
        return test;
    }

    public static String replace_url(String txt) {
        String test = txt;
        Matcher m = PatternsCompat.WEB_URL.matcher(test);
        ArrayList<String> matchedSet = new ArrayList<>();
        while (m.find()) {
            String str = m.group();
            String[] schemes = new String[]{"http://", "https://", "rtsp://"};

            // Repeats are detected by the normalized URL, but the replacement targets the text
            // exactly as found.
            String url = makeUrl(str, schemes, m, null);
            if (!matchedSet.contains(url)) {
                matchedSet.add(url);
                test = test.replace(str, "<a href=\"" + url + "\">" + str + "</a>");
            }
        }
        return test;
    }

    public static String replace_email(String txt) {
        String test = txt;
        Matcher m = PatternsCompat.EMAIL_ADDRESS.matcher(test);
        ArrayList<String> matchedSet = new ArrayList<>();
        while (m.find()) {
            String str = m.group();
            if (!matchedSet.contains(str)) {
                matchedSet.add(str);
                test = test.replace(str, "<a href=\"mailto:" + str + "\">" + str + "</a>");
            }
        }
        return test;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // FROM_HTML_MODE_COMPACT needs API 24 or later; older releases only have the one-argument
        // form, which is why the deprecation warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(html);
        }
    }

    private static String makeUrl(String url, String[] prefixes, Matcher m,
                                  Linkify.TransformFilter filter) {
        if (filter != null) {
            url = filter.transformUrl(m, url);
        }

        boolean hasPrefix = false;

        for (int i = 0; i < prefixes.length; i++) {
            if (url.regionMatches(true, 0,
                    prefixes[i], 0,
                    prefixes[i].length())) {
                hasPrefix = true;

                // Fix capitalization if necessary
                if (!url.regionMatches(false, 0,
                        prefixes[i], 0,
                        prefixes[i].length())) {
                    url = prefixes[i] + url.substring(prefixes[i].length());
                }

                break;
            }
        }

        if (!hasPrefix && prefixes.length > 0) {
            url = prefixes[0] + url;
        }

        return url;
    }
}
