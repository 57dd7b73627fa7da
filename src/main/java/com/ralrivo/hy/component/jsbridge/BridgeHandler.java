package com.ralrivo.hy.component.jsbridge;

/** A native handler that a page calls by name through the bridge; it answers through the function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
