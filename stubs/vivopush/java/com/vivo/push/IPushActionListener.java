// Stand-in for vivo push's IPushActionListener: the state a push action ended in (0: done).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
