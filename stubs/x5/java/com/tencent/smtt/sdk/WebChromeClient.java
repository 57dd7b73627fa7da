// Stand-in for the X5 WebChromeClient: an Android WebChromeClient whose callbacks also come in X5 WebView form.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
    private static WebView x5(android.webkit.WebView view) {
        return view instanceof WebView ? (WebView) view : null;
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        onReceivedTitle(x5(view), title);
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged(x5(view), newProgress);
    }
}
