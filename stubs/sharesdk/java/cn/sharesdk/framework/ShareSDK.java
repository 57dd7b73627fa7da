// Stand-in for ShareSDK's entry point: the platforms sharing and sign-in go through.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/** The list order is the one the share sheets index: Moments, WeChat, Weibo, QQ, QZone, then the international Facebook, Twitter, Instagram. */
public class ShareSDK {
    private static final Platform[] PLATFORMS = {
            new Platform("WechatMoments"), new Wechat(), new SinaWeibo(), new QQ(), new Platform("QZone"),
            new Platform("Facebook"), new Platform("Twitter"), new Platform("Instagram")
    };

    public static Platform[] getPlatformList() {
        return PLATFORMS.clone();
    }

    public static Platform getPlatform(String name) {
        for (Platform p : PLATFORMS) {
            if (p.getName().equals(name)) return p;
        }
        return null;
    }
}
