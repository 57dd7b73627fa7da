// Stand-in for the one-click phone login SDK's AuthUIConfig: its sign-in page's look (never shown here).
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    /**
     * Every setter in this stub ignores its argument and returns the same builder, and create()
     * returns an empty config, unlike the SDK, whose config keeps these settings and styles its
     * login page with them.
     */
    public static class Builder {
        public Builder setStatusBarColor(int v0) { return this; }
        public Builder setStatusBarUIFlag(int v0) { return this; }
        public Builder setLightColor(boolean v0) { return this; }
        public Builder setNavColor(int v0) { return this; }
        public Builder setNavText(String v0) { return this; }
        public Builder setNavTextColor(int v0) { return this; }
        public Builder setNavTextSize(int v0) { return this; }
        public Builder setNavReturnImgPath(String v0) { return this; }
        public Builder setLogoImgPath(String v0) { return this; }
        public Builder setLogoWidth(int v0) { return this; }
        public Builder setLogoHeight(int v0) { return this; }
        public Builder setLogoOffsetY(int v0) { return this; }
        public Builder setSloganTextColor(int v0) { return this; }
        public Builder setNumberColor(int v0) { return this; }
        public Builder setNumberSize(int v0) { return this; }
        public Builder setNumFieldOffsetY(int v0) { return this; }
        public Builder setLogBtnTextSize(int v0) { return this; }
        public Builder setLogBtnText(String v0) { return this; }
        public Builder setLogBtnBackgroundPath(String v0) { return this; }
        public Builder setLogBtnHeight(int v0) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int v0) { return this; }
        public Builder setLogBtnOffsetY(int v0) { return this; }
        public Builder setSwitchAccText(String v0) { return this; }
        public Builder setSwitchAccTextColor(int v0) { return this; }
        public Builder setSwitchAccTextSize(int v0) { return this; }
        public Builder setSwitchOffsetY(int v0) { return this; }
        public Builder setCheckboxHidden(boolean v0) { return this; }
        public Builder setPrivacyState(boolean v0) { return this; }
        public Builder setProtocolLayoutGravity(int v0) { return this; }
        public Builder setCheckedImgPath(String v0) { return this; }
        public Builder setUncheckedImgPath(String v0) { return this; }
        public Builder setPrivacyTextSize(int v0) { return this; }
        public Builder setAppPrivacyColor(int v0, int v1) { return this; }
        public Builder setPrivacyBefore(String v0) { return this; }
        public Builder setAppPrivacyOne(String v0, String v1) { return this; }
        public Builder setAppPrivacyTwo(String v0, String v1) { return this; }
        public Builder setVendorPrivacyPrefix(String v0) { return this; }
        public Builder setVendorPrivacySuffix(String v0) { return this; }
        public Builder setProtocolGravity(int v0) { return this; }
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
