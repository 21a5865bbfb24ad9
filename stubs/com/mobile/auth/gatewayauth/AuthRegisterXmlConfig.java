// Stand-in for the carrier one-key sign-in SDK: a layout of the app's, shown on the auth page.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {

    int layout;
    AbstractPnsViewDelegate delegate;

    public static class Builder {

        private final AuthRegisterXmlConfig config = new AuthRegisterXmlConfig();

        public Builder setLayout(int layout, AbstractPnsViewDelegate delegate) {
            config.layout = layout;
            config.delegate = delegate;
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return config;
        }
    }
}
