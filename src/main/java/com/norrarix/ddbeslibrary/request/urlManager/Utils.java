/*
 * Package-private helpers for URL handling that fail fast: checkUrl turns an unparsable string
 * into InvalidUrlException, and checkNotNull throws with the given message.
 */
package com.norrarix.ddbeslibrary.request.urlManager;

import okhttp3.HttpUrl;

class Utils {

    private Utils() {
        throw new IllegalStateException("do not instantiation me");
    }

    static HttpUrl checkUrl(String url) {
        // HttpUrl.parse returns null instead of throwing for malformed input, hence the explicit
        // check.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new InvalidUrlException(url);
        }
        return httpUrl;
    }

    static <T> T checkNotNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

}
