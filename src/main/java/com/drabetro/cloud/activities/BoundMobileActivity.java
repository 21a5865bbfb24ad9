/*
 * Shows the form that binds a mobile number to the social platform named by the extra "platName".
 * A button click sends that platform's stored user id and the typed number to the CMS request
 * singleton. A success saves the returned account through AccountUtils, posts a BoundMobileEntity
 * on the default EventBus and closes the activity. A failure only toasts the server's message, so
 * the form stays open for another try.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.BoundMobileEntity;
import com.drabetro.cloud.entities.SocialLoginEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

// 绑定手机：binds a mobile number to the social account of platName.
public class BoundMobileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_mobile);
        final EditText mobile = (EditText) findViewById(R.id.et_mobile);
        // The user id is read once, at creation, so the platform must already hold the authorized
        // account when this activity starts; the number, by contrast, is read on each click.
        final String openid = ShareSDK.getPlatform(getIntent().getStringExtra("platName")).getDb().getUserId();
        findViewById(R.id.btn_bound).setOnClickListener(v -> CTMediaCloudRequest.getInstance().boundMobile(openid,
                mobile.getText().toString(), SocialLoginEntity.class, new CmsSubscriber<SocialLoginEntity>(this) {
                    @Override
                    public void onSuccess(SocialLoginEntity data) {
                        AccountUtils.setAccountEntity(BoundMobileActivity.this, data.getInfo());
                        EventBus.getDefault().post(new BoundMobileEntity(true));
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(BoundMobileActivity.this, msg);
                    }
                }));
    }
}
