package com.ralrivo.hy.framwork.base.ui;

import android.app.Application;

import com.ralrivo.hy.BuildConfig;
import com.ralrivo.hy.base.db.model.AppTabDisplayBean;
import com.ralrivo.hy.common.DomainConstant;
import com.ralrivo.hy.base.db.model.MyObjectBox;
import com.ralrivo.hy.base.db.model.WelfareConfigBean;
import com.ralrivo.hy.framwork.utils.Utils;
import com.ralrivo.hy.framwork.utils.language.MultiLanguageUtil;
import com.ralrivo.hy.framwork.utils.sp.SPFactory;

import io.objectbox.BoxStore;

/**
 * The app's Application (named by the manifest): opens the ObjectBox store and holds the app-wide
 * state the screens read statically.
 */
public class BaseApplication extends Application {

    public static BoxStore boxStore;
    /** The push client id, "" until the push SDK reports one. */
    public static String clientId = "";
    /** The language name sent to the server, e.g. "zh_CN" or "en_US". */
    public static String language = "zh_CN";
    /** 0: follow the system, 1: English, 2: Chinese. */
    public static int languageType;
    /** The build's distribution channel. */
    public static String channel = BuildConfig.FLAVOR;
    /** Guards against starting the login flow twice. */
    public static boolean isCanLogin = true;
    /** The community tab's display switch, as last read by {@link #isCommunityDisplayShow()}. */
    public static boolean isCommunityDisplayShow = true;
    public static long lastStatisticsTime;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        SPFactory.init(this);
        DomainConstant.init();
        languageType = MultiLanguageUtil.getInstance().getLanguageType();
        language = MultiLanguageUtil.getInstance().getLanguageName(this);
        if (boxStore != null) boxStore.close(); // a test host creates the Application again
        boxStore = MyObjectBox.builder().androidContext(this).build();
        try {
            startService(new android.content.Intent(this, com.ralrivo.hy.base.service.PreLoadX5Service.class));
        } catch (IllegalStateException e) {
            // the process was started in the background, where a background service may not start
        }
    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        BaseApplication.language = language;
    }

    public static void setLanguageType(int languageType) {
        BaseApplication.languageType = languageType;
    }

    public static void setCanLogin(boolean canLogin) {
        isCanLogin = canLogin;
    }

    /** Whether the community is shown: the stored AppTabDisplayBean's switch, shown when none is stored. */
    public static boolean isCommunityDisplayShow() {
        AppTabDisplayBean bean = boxStore.boxFor(AppTabDisplayBean.class).query().build().findFirst();
        isCommunityDisplayShow = bean == null || bean.getCommunity_display();
        return isCommunityDisplayShow;
    }

    /** Whether the welfare activity is open, as the stored WelfareConfigBean says. */
    public static boolean isActivityOpen() {
        WelfareConfigBean bean = boxStore.boxFor(WelfareConfigBean.class).query().build().findFirst();
        return bean != null && bean.getActivity_open();
    }
}
