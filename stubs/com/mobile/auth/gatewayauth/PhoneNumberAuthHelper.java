// Stand-in for the carrier one-key sign-in SDK: its auth page is a full-screen Dialog over the asking activity,
// with each registered layout under the SDK's own login button and agreement checkbox. There is no carrier
// here, so the page shows no masked number and the login button gets no token.
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a full-screen Dialog from the registered layouts and UI config when getLoginToken runs,
 * so setAuthUIConfig and setUIClickListener need to come first. Taps on the login button or
 * checkbox go to the click listener with the checkbox state as JSON. quitLoginPage dismisses the
 * last page shown.
 */
public class PhoneNumberAuthHelper {

    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private AuthUIConfig uiConfig;
    private AuthUIControlClickListener clickListener;
    private Dialog page;

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
        // no view configs are kept by this stand-in
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        clickListener = listener;
    }

    /**
     * The timeout is ignored in this stub, whereas the SDK uses it to bound the wait for a token.
     */
    public void getLoginToken(final Context context, int timeout) {
        FrameLayout root = new FrameLayout(context);
        for (AuthRegisterXmlConfig config : xmlConfigs) {
            View view = LayoutInflater.from(context).inflate(config.layout, root, false);
            root.addView(view);
            config.delegate.setRootView(view);
            config.delegate.onViewCreated(view);
        }
        final CheckBox checkBox = new CheckBox(context);
        checkBox.setChecked(uiConfig.privacyState);
        checkBox.setOnClickListener(v -> report("700003", context, checkBox));
        Button login = new Button(context);
        login.setText(uiConfig.logBtnText);
        login.setOnClickListener(v -> report("700002", context, checkBox));
        add(root, login, uiConfig.logBtnOffsetY);

        SpannableStringBuilder text = new SpannableStringBuilder("同意");
        for (final String name : new String[]{uiConfig.privacyOne, uiConfig.privacyTwo}) {
            text.append(name, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    context.startActivity(new Intent(uiConfig.protocolAction).putExtra("name", name));
                }
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView agreements = new TextView(context);
        agreements.setText(text);
        agreements.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout privacyRow = new LinearLayout(context);
        privacyRow.setGravity(Gravity.CENTER_VERTICAL);
        privacyRow.addView(checkBox);
        privacyRow.addView(agreements);
        add(root, privacyRow, uiConfig.privacyOffsetY);

        page = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        page.setContentView(root);
        page.show();
    }

    public void quitLoginPage() {
        if (page != null) {
            page.dismiss();
        }
    }

    private void report(String code, Context context, CheckBox checkBox) {
        clickListener.onClick(code, context, "{\"isChecked\":" + checkBox.isChecked() + "}");
    }

    private static void add(FrameLayout root, View view, int offsetYDp) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params.topMargin = (int) (offsetYDp * root.getResources().getDisplayMetrics().density);
        root.addView(view, params);
    }
}
