/*
 * Returns the appkey list from the cached splash-start config, or null when the entity or its
 * config section is missing.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashStartEntity;

import java.util.List;

public class TemplateManager {

    public static List<SplashStartEntity.Config.Appkey> getAppKeys(Context context) {
        SplashStartEntity entity = AppData.getInstance().getSplashStartEntity(context);
        return entity == null || entity.getConfig() == null ? null : entity.getConfig().getAppkey();
    }
}
