package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;

// 用户协议界面：the agreement named by the extra "name".
public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
    }
}
