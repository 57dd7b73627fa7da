// Stand-in for AvoidOnResult's ActivityResultInfo: the result code and data an activity returned.
package io.github.anotherjack.avoidonresult;

import android.content.Intent;

public class ActivityResultInfo {
    private final int resultCode;
    private final Intent data;

    public ActivityResultInfo(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
