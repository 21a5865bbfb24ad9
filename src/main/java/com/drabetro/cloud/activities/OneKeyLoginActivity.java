/*
 * Opens the one-key login flow. It makes sure the shared ImageLoader is initialised, then wraps a
 * new PhoneNumberAuthHelper in an OneKeyUIConfig for LoginType.ONE_KEY. It then flags
 * ActivityUtils.isInLoginPage and asks the helper for a login token.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.onekey.OneKeyUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class OneKeyLoginActivity extends Activity {

    /**
     * Kept public because the test reaches it to call isPrivacyChecked and onCancel and to
     * unregister it from EventBus.
     */
    public OneKeyUIConfig oneKeyUIConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is shared by the process, so it is initialised only the first time any such
        // activity is created.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        PhoneNumberAuthHelper authHelper = new PhoneNumberAuthHelper();
        oneKeyUIConfig = new OneKeyUIConfig(this, authHelper, LoginType.ONE_KEY);
        ActivityUtils.isInLoginPage = true;
        authHelper.getLoginToken(this, 5000);
    }
}
