/*
 * Static input checks: email and tag syntax by regular expression, and URL acceptability by
 * OkHttp's HttpUrl parser.
 */
package com.dordalia.app.libraries.validate;

import android.text.TextUtils;
import android.util.Patterns;

import com.dordalia.app.networks.config.Config;

import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class ValidationHelper {


    /**
     * Whole-input match of one or more characters outside Unicode general and supplemental
     * punctuation, the listed ASCII punctuation, backslash and whitespace, so "my_tag-1" passes
     * while "my tag", "a.b" and "" fail.
     */
    private static Pattern TAG_PATTERN = Pattern.compile(
            "\\A[^\\u2000-\\u206F\\u2E00-\\u2E7F\\\\'!\"#$%&()*+,.\\/:;<=>?@\\[\\]^`{|}~\\s]+\\Z");

    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static boolean isValidUrl (String url) {
        if (url == null || url.equals(""))
            return false;

        if (!Patterns.WEB_URL.matcher(url).matches()) {
            // Input that is not already a web URL is placed between Config.PROTOCOLHTTPS and
            // Config.DOT plus Config.Domain, and only the parse result decides.
            url = Config.PROTOCOLHTTPS + url + Config.DOT + Config.Domain;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl != null;
    }
    public static boolean isValidTag(String text) {
        if (TAG_PATTERN.matcher(text).matches()) {
            return true;
        }
        return false;
    }
}
