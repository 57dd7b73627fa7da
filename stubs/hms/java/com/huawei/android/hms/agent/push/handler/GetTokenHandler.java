// Stand-in for the Huawei HMS agent's GetTokenHandler: the result code of a push token request.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
