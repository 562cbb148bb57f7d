/*
 * Unchecked error for a URL that cannot be used, naming the URL or a placeholder when it is null
 * or empty.
 */
package com.norrarix.ddbeslibrary.request.urlManager;

import android.text.TextUtils;

public class InvalidUrlException extends RuntimeException {

    public InvalidUrlException(String url) {
        super("You've configured an invalid picture : " + (TextUtils.isEmpty(url) ? "EMPTY_OR_NULL_URL" : url));
    }

}
