/*
 * Callback contract for reacting when a network connects or disconnects.
 */
package com.ralrivo.hy.base.reciever;

public interface NetStateChangeObserver {
    void onNetConnected(NetworkType networkType);

    /**
     * Takes no argument, so disconnection reports no network type.
     */
    void onNetDisconnected();
}
