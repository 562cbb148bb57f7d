package com.norrarix.ddbeslibrary.request.urlManager;

import okhttp3.HttpUrl;

/**
 * 自定义监听
 */
public interface onUrlChangeListener {
    /**
     * 切换之前调用
     *
     * @param newUrl 需要切换的 url
     */
    void onUrlChangeBefore(HttpUrl newUrl, String primaryHostAndPort);

    /**
     * Receives both the new URL and the one it replaces.
     */
    void onUrlChanged(HttpUrl newUrl, HttpUrl oldUrl);
}
