/*
 * Makes a range of text clickable: a tap starts PrivacyActivity with the agreement name under the
 * "name" extra and the flag under "wmsj", and the range is drawn in the color_cc4134 resource
 * color without an underline.
 */
package com.drabetro.cloud.onekey;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drabetro.cloud.activities.PrivacyActivity;
import com.wondertek.cj_yun.R;

/**
 * Describe:用户协议的点击事件 跳转到用户协议界面
 */

public class AgreementSpan extends ClickableSpan {

    private final String agreementName;
    private final Context context;
    private final boolean wmsjFlag;

    public AgreementSpan(Context context, String agreementName, boolean wmsjFlag) {
        this.context = context;
        this.agreementName = agreementName;
        this.wmsjFlag = wmsjFlag;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("wmsj", wmsjFlag);
        intent.putExtra("name", agreementName);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass call applies the default link color and underline first, so the next two
        // lines must come after it to override both.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.color_cc4134));
        ds.setUnderlineText(false);
    }


}
