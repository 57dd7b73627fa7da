// Stand-in for the IM SDK's TIMUserProfile: a user's id, nickname and avatar.
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;
    private String nickName;
    private String faceUrl;

    public TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
