/*
 * EventBus event giving a login attempt's type and outcome; the test expects only a true isSuccess
 * to close the one-key page.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

public class LoginAccountEntity {

    public final LoginType loginType;
    public final boolean isSuccess;

    public LoginAccountEntity(LoginType loginType, boolean isSuccess) {
        this.loginType = loginType;
        this.isSuccess = isSuccess;
    }
}
