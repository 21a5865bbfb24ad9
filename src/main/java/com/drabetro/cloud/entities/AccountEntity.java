/*
 * Account fields parsed by Gson from the server's info object and kept by AccountUtils.
 */
package com.drabetro.cloud.entities;

public class AccountEntity {

    public int memberid;
    public String mobile;
}
