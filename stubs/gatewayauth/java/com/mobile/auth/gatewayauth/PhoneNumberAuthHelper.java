// Stand-in for the one-click phone login SDK's PhoneNumberAuthHelper: token requests fail (no carrier here).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    /** The code a failed request reports: one-click login is not available here. */
    public static final String CODE_ENV_UNAVAILABLE = "600008";

    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    /** Reports, on the main thread, that one-click login can't be done in this environment. */
    public void getLoginToken(Context context, int timeoutMillis) {
        final TokenResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onTokenFailed(result(CODE_ENV_UNAVAILABLE, "one-click login is unavailable in this environment"));
        });
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private static String result(String code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
