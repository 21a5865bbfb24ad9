/*
 * Reads two JSON entries from the "AppData" preferences file and parses them with Gson into
 * SplashStartEntity and UpdateAppEntity, both through one generic helper. The single INSTANCE has
 * no state of its own.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.UpdateAppEntity;
import com.google.gson.Gson;

// The app's cached copies of the server's splash-start config and update info, as JSON.
public class AppData {

    /**
     * The file and key names are public so writers, such as the test, store entries exactly where
     * read looks.
     */
    public static final String PREFS = "AppData";
    public static final String SPLASH_START = "splash_start";
    public static final String UPDATE_APP = "update_app";
    private static final AppData INSTANCE = new AppData();

    public static AppData getInstance() {
        return INSTANCE;
    }

    public SplashStartEntity getSplashStartEntity(Context context) {
        return read(context, SPLASH_START, SplashStartEntity.class);
    }

    public UpdateAppEntity getUpdateAppEntity(Context context) {
        return read(context, UPDATE_APP, UpdateAppEntity.class);
    }

    private <T> T read(Context context, String key, Class<T> cls) {
        // A missing key gives null from getString and then null from Gson, so both getters return
        // null until their entry is written.
        return new Gson().fromJson(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null), cls);
    }
}
