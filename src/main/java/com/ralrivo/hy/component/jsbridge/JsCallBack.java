package com.ralrivo.hy.component.jsbridge;

/** The object a page reaches as window.Android; it holds the web view it serves. */
public class JsCallBack {
    private final BridgeWebView webView;

    public JsCallBack(BridgeWebView webView) {
        this.webView = webView;
    }
}
