/*
 * Titles the login page from the int extra "loginMethod": 0, or a missing extra, picks the
 * password title, and any other value picks the code title.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;

import com.wondertek.cj_yun.R;

// 登录页：loginMethod 0 password, 1 SMS code.
public class LoginCloudActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra("loginMethod", 0) == 0 ? R.string.login_by_pwd : R.string.login_by_code);
    }
}
