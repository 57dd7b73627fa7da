package com.ralrivo.hy.base.reciever;

/**
 * Kind of connection reported to a {@link NetStateChangeObserver}.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_NO
}
