// Stand-in for the IM SDK's TIMFriendshipManager: the signed-in user's black list, kept on this device.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {
    private static TIMFriendshipManager instance;
    private final TIMManager owner = TIMManager.getInstance();
    private final Map<String, Set<String>> blackLists = new HashMap<>();

    /** One per IM service (see TIMManager.getInstance). */
    public static synchronized TIMFriendshipManager getInstance() {
        if (instance == null || instance.owner != TIMManager.getInstance()) instance = new TIMFriendshipManager();
        return instance;
    }

    public void getBlackList(TIMValueCallBack<List<TIMFriend>> callBack) {
        Set<String> list = blackList(callBack);
        if (list == null) return;
        List<TIMFriend> friends = new ArrayList<>();
        for (String id : list) friends.add(new TIMFriend(id));
        callBack.onSuccess(friends);
    }

    public void addBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> callBack) {
        Set<String> list = blackList(callBack);
        if (list == null) return;
        List<TIMFriendResult> results = new ArrayList<>();
        for (String id : identifiers) {
            list.add(id);
            results.add(new TIMFriendResult(id, TIMFriendResult.RESULT_OK));
        }
        callBack.onSuccess(results);
    }

    public void deleteBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> callBack) {
        Set<String> list = blackList(callBack);
        if (list == null) return;
        List<TIMFriendResult> results = new ArrayList<>();
        for (String id : identifiers) {
            results.add(new TIMFriendResult(id, list.remove(id) ? TIMFriendResult.RESULT_OK : TIMFriendResult.RESULT_NOT_FOUND));
        }
        callBack.onSuccess(results);
    }

    /**
     * In this stub each signed-in user's black list lives only in memory, and every callback runs
     * at once on the caller's thread; the IM SDK keeps the list on its server and answers
     * asynchronously.
     */
    private synchronized Set<String> blackList(TIMValueCallBack<?> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        Set<String> list = blackLists.get(user);
        if (list == null) {
            list = new LinkedHashSet<>();
            blackLists.put(user, list);
        }
        return list;
    }
}
