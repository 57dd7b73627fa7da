// Stand-in for the IM SDK's TIMManager: the IM service on this device (login and conversations).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Each signed-in user has their own conversations, kept in memory while the app runs (one service per Application). */
public class TIMManager {
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    private static final Map<Object, TIMManager> BY_APPLICATION = new WeakHashMap<>();

    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private String loginUser;

    public static TIMManager getInstance() {
        Object app;
        try {
            app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            app = null;
        }
        synchronized (BY_APPLICATION) {
            TIMManager m = BY_APPLICATION.get(app);
            if (m == null) BY_APPLICATION.put(app, m = new TIMManager());
            return m;
        }
    }

    /**
     * Signs identifier in; the stand-in has no signing service, so userSig is not checked. As the service's answer,
     * the success comes later on the main thread.
     */
    public synchronized void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty()) {
            callBack.onError(ERR_INVALID_PARAMETERS, "identifier is required");
            return;
        }
        loginUser = identifier;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(callBack::onSuccess);
    }

    public synchronized void logout(TIMCallBack callBack) {
        loginUser = null;
        if (callBack != null) callBack.onSuccess();
    }

    /** The signed-in user's id, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** The conversation with peer, created when it doesn't exist yet; null when nobody is signed in. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        Map<String, TIMConversation> mine = mine();
        if (mine == null) return null;
        String key = type + "/" + peer;
        TIMConversation c = mine.get(key);
        if (c == null) {
            c = new TIMConversation(type, peer);
            mine.put(key, c);
        }
        return c;
    }

    public synchronized List<TIMConversation> getConversationList() {
        Map<String, TIMConversation> mine = mine();
        return mine == null ? new ArrayList<>() : new ArrayList<>(mine.values());
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        Map<String, TIMConversation> mine = mine();
        return mine != null && mine.remove(type + "/" + peer) != null;
    }

    /** Hands a message the signed-in user sent to the other side: a chat's peer, or the other users holding the group's conversation. */
    synchronized void deliver(TIMConversation from, TIMMessage msg) {
        if (from.getType() == TIMConversationType.C2C) {
            Map<String, TIMConversation> theirs = conversations.computeIfAbsent(from.getPeer(), k -> new LinkedHashMap<>());
            theirs.computeIfAbsent(TIMConversationType.C2C + "/" + loginUser, k -> new TIMConversation(TIMConversationType.C2C, loginUser)).received(msg);
            return;
        }
        for (Map.Entry<String, Map<String, TIMConversation>> user : conversations.entrySet()) {
            TIMConversation theirs = user.getKey().equals(loginUser) ? null : user.getValue().get(from.getType() + "/" + from.getPeer());
            if (theirs != null) theirs.received(msg);
        }
    }

    private Map<String, TIMConversation> mine() {
        if (loginUser == null) return null;
        Map<String, TIMConversation> mine = conversations.get(loginUser);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(loginUser, mine);
        }
        return mine;
    }
}
