// Stand-in for the one-key login SDK's AuthUIConfig: the style of the SDK's login page. The stand-in never
// shows that page (one-key login is unavailable), so the builder takes the style and keeps none of it.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {

    private AuthUIConfig() {
    }

    public static class Builder {
        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            return this;
        }

        public Builder setLogBtnToastHidden(boolean hidden) {
            return this;
        }

        public Builder setStatusBarColor(int color) {
            return this;
        }

        public Builder setStatusBarUIFlag(int flag) {
            return this;
        }

        public Builder setLightColor(boolean light) {
            return this;
        }

        public Builder setWebNavTextSize(int size) {
            return this;
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            return this;
        }

        public Builder setPageBackgroundPath(String path) {
            return this;
        }

        public Builder setLogoImgPath(String path) {
            return this;
        }

        public Builder setLogBtnBackgroundPath(String path) {
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            return this;
        }

        /**
         * No setter stores its argument, so any two configs made here are alike, whereas a config
         * built by the SDK keeps the values it was given.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
