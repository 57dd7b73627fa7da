// Stand-in for the X5 WebViewClient: an Android WebViewClient whose callbacks also come in X5 WebView form.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient extends android.webkit.WebViewClient {
    /**
     * Callbacks fired by a plain Android WebView reach the X5-form overloads with a null view in
     * this stub, whereas the X5 SDK always passes its own WebView.
     */
    private static WebView x5(android.webkit.WebView view) {
        return view instanceof WebView ? (WebView) view : null;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return shouldOverrideUrlLoading(x5(view), url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        onPageStarted(x5(view), url, favicon);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished(x5(view), url);
    }

    @Override
    public void onLoadResource(android.webkit.WebView view, String url) {
        onLoadResource(x5(view), url);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        onReceivedError(x5(view), errorCode, description, failingUrl);
    }
}
