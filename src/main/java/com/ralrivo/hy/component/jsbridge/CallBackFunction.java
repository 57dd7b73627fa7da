package com.ralrivo.hy.component.jsbridge;

/** Carries an answer across the bridge: a handler's answer to the page, or the page's answer to native code. */
public interface CallBackFunction {
    void onCallBack(String data);
}
