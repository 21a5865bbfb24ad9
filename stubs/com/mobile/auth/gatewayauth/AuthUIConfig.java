// Stand-in for the carrier one-key sign-in SDK: the look of its auth page. This plain page uses the button text,
// the offsets, the agreements and the protocol action; every other setting is taken and left unused.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {

    String logBtnText;
    int logBtnOffsetY;
    String privacyOne;
    String privacyTwo;
    int privacyOffsetY;
    boolean privacyState;
    String protocolAction;

    public static class Builder {

        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setLogBtnText(String text) { config.logBtnText = text; return this; }
        public Builder setLogBtnOffsetY(int offsetY) { config.logBtnOffsetY = offsetY; return this; }
        /**
         * In this stub the url is dropped, unlike the carrier SDK's builder, which keeps it for
         * the agreement link.
         */
        public Builder setAppPrivacyOne(String name, String url) { config.privacyOne = name; return this; }
        public Builder setAppPrivacyTwo(String name, String url) { config.privacyTwo = name; return this; }
        public Builder setPrivacyOffsetY(int offsetY) { config.privacyOffsetY = offsetY; return this; }
        public Builder setPrivacyState(boolean checked) { config.privacyState = checked; return this; }
        public Builder setProtocolAction(String action) { config.protocolAction = action; return this; }

        /**
         * From here on each setter only returns the builder in this stub; in the carrier SDK these
         * settings shape the auth page.
         */
        public Builder setNumberSize(int size) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumFieldOffsetY(int offsetY) { return this; }
        public Builder setLogBtnTextSize(int size) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int color) { return this; }
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setSwitchAccHidden(boolean hidden) { return this; }
        public Builder setLightColor(boolean light) { return this; }
        public Builder setStatusBarColor(int color) { return this; }
        public Builder setStatusBarUIFlag(int flag) { return this; }
        public Builder setLogBtnLayoutGravity(int gravity) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder setLogBtnBackgroundPath(String path) { return this; }
        public Builder setPrivacyMargin(int margin) { return this; }
        public Builder setCheckboxHidden(boolean hidden) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }
        public Builder setCheckBoxHeight(int height) { return this; }
        public Builder setCheckBoxWidth(int width) { return this; }
        public Builder setLogBtnToastHidden(boolean hidden) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setAuthPageActIn(String in, String out) { return this; }
        public Builder setScreenOrientation(int orientation) { return this; }

        public AuthUIConfig create() {
            return config;
        }
    }
}
