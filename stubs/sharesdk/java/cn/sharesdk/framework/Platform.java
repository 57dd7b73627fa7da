// Stand-in for ShareSDK's Platform: sharing and sign-in with a social platform, done on this device.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mob.MobSDK;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

/**
 * The stand-in is its own client, so every platform counts as installed. authorize/showUser give a
 * stand-in account of the platform, generated once per device; share hands what was shared to the
 * listener's onComplete.
 */
public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return !db.isEmpty();
    }

    /**
     * removeCookie is ignored and only the stored account is dropped, whereas in ShareSDK passing
     * true also clears the platform's web sign-in cookies.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** Client or web sign-in: the stand-in signs in the same way either way. */
    public void SSOSetting(boolean disable) {
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * onComplete runs at once on the calling thread, and onError and onCancel are never called,
     * whereas ShareSDK reports results later from a thread of its own.
     */
    public void authorize() {
        signIn();
        if (listener != null) listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<>());
    }

    /** Signs in when needed, then reports the account's profile (account is the user to show, null for the signed-in one). */
    public void showUser(String account) {
        // account is ignored here and the signed-in generated account is always reported, whereas
        // ShareSDK fetches the profile of the account it is given.
        signIn();
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", db.getUserId());
        res.put("unionid", db.get("unionid"));
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, res);
    }

    public void share(ShareParams sp) {
        HashMap<String, Object> res = new HashMap<>();
        res.put("shareType", sp.getShareType());
        putIfSet(res, "title", sp.getTitle());
        putIfSet(res, "text", sp.getText());
        putIfSet(res, "url", sp.getUrl());
        putIfSet(res, "titleUrl", sp.getTitleUrl());
        putIfSet(res, "imageUrl", sp.getImageUrl());
        putIfSet(res, "imagePath", sp.getImagePath());
        // Nothing is posted to any platform: the params are only logged and then passed back
        // through onComplete.
        Log.i("ShareSDK", name + " shared " + res);
        if (listener != null) listener.onComplete(this, ACTION_SHARE, res);
    }

    private static void putIfSet(HashMap<String, Object> res, String key, String value) {
        if (value != null) res.put(key, value);
    }

    private void signIn() {
        if (isAuthValid()) return;
        String device = deviceKey();
        String openId = md5(name + ":openid:" + device);
        db.put("userID", openId);
        db.put("unionid", md5(name + ":unionid:" + device));
        db.put("nickname", name + "用户" + openId.substring(0, 6));
        db.put("icon", "https://avatar.example/" + name.toLowerCase() + "/" + openId + ".png");
    }

    private static String deviceKey() {
        Context context = MobSDK.getContext();
        SharedPreferences sp = context.getSharedPreferences("sharesdk_standin", Context.MODE_PRIVATE);
        String key = sp.getString("device", null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            sp.edit().putString("device", key).apply();
        }
        return key;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imageUrl;
        private String imagePath;

        public int getShareType() { return shareType; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getTitleUrl() { return titleUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    }
}
