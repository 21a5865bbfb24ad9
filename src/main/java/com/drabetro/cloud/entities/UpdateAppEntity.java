/*
 * Gson model of the cached update info; only appversion is read.
 */
package com.drabetro.cloud.entities;

public class UpdateAppEntity {

    private String appversion;

    public String getAppversion() {
        return appversion;
    }
}
