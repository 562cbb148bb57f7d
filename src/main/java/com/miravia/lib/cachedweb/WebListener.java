/*
 * Base class whose callbacks cover page load, progress, HTTP and load errors, title, SSL, file
 * chooser and JavaScript alerts. A page subclasses it and overrides only the callbacks it needs;
 * every other method does nothing or declines.
 */
package com.miravia.lib.cachedweb;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * CommonWebConfig 把 WebViewClient / WebChromeClient 的回调转到这里；页面只覆写关心的方法，
 * 其余保持 WebView 的默认行为（onShowFileChooser / onJsAlert 返回 false 表示不处理）。
 */
public abstract class WebListener {

    public void onPageFinished(WebView view, String url) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    public void onReceivedError(WebView view, Integer errorCode, String description, String failingUrl) {
    }

    public void onReceivedTitle(WebView view, String title, boolean hasError) {
    }

    public void onSslError(WebView view, SslErrorHandler handler, SslError error) {
        // By default any certificate error cancels the load, so a subclass that wants the page to
        // go on must override this and call proceed itself.
        handler.cancel();
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
