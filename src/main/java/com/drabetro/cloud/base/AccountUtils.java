/*
 * Keeps the logged-in account as one Gson JSON string under the key "account" in the private
 * preferences file "account", and parses it back on request.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabetro.cloud.entities.AccountEntity;
import com.google.gson.Gson;

public class AccountUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static void setAccountEntity(Context context, AccountEntity entity) {
        prefs(context).edit().putString("account", new Gson().toJson(entity)).apply();
    }

    public static AccountEntity getAccountEntity(Context context) {
        // With nothing stored, getString gives null and Gson's fromJson gives null for it, so
        // callers get null until an account has been set.
        return new Gson().fromJson(prefs(context).getString("account", null), AccountEntity.class);
    }
}
