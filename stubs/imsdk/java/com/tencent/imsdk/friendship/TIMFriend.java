// Stand-in for the IM SDK's TIMFriend: a user on the friend or black list, with their profile.
package com.tencent.imsdk.friendship;

import com.tencent.imsdk.TIMUserProfile;

public class TIMFriend {
    private final TIMUserProfile timUserProfile;

    public TIMFriend(String identifier) {
        this.timUserProfile = new TIMUserProfile(identifier);
    }

    public String getIdentifier() {
        return timUserProfile.getIdentifier();
    }

    public TIMUserProfile getTimUserProfile() {
        return timUserProfile;
    }
}
