/*
 * Gson target for the social-login and binding answers, holding a status message and the account
 * info.
 */
package com.drabetro.cloud.entities;

public class SocialLoginEntity {

    private String message;
    private AccountEntity info;

    public String getMessage() {
        return message;
    }

    public AccountEntity getInfo() {
        return info;
    }
}
