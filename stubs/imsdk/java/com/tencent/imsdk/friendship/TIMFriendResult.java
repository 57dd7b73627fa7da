// Stand-in for the IM SDK's TIMFriendResult: the outcome of a friend-list change for one user.
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_FOUND = 1;

    private final String identifier;
    private final int resultCode;

    public TIMFriendResult(String identifier, int resultCode) {
        this.identifier = identifier;
        this.resultCode = resultCode;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getResultCode() {
        return resultCode;
    }
}
