/*
 * Sets up the PhoneNumberAuthHelper one-key login page and the ShareSDK social logins shown on it.
 * The constructor registers EventBus handlers and builds the shared click listener, then resets
 * the helper and installs a custom XML layout, the SDK's own UI options and a control-click
 * listener. A social login first gets a platform authorization in loginWithPlatform. The ShareSDK
 * callbacks post numbered Messages to the handler, and handleMessage turns a completed
 * authorization into a socialLogin request to the backend. A successful backend login, or a later
 * bound-phone event, ends in onLoginSuccess, which posts a LoginAccountEntity and closes the auth
 * page.
 */
package com.drabetro.cloud.onekey;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.drabetro.cloud.activities.BoundMobileActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.BoundMobileEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SocialLoginEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.UpdateAppEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.map.geolocation.TencentLocation;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import ext.core.app.login.sync.LoginSync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录试图
 *
 */
public class OneKeyUIConfig implements Handler.Callback, PlatformActionListener {

    /**
     * Assigned only in the layout delegate's onViewCreated, so it stays null until the SDK
     * inflates the custom layout. Its selected state backs privacyChecked, while the social
     * buttons check privacyAgreed, which follows the SDK's own checkbox.
     */
    private ImageView privacyCheckIcon;
    // 隐私协议勾选标志位
    private boolean privacyChecked;
    // 授权页协议勾选框状态
    private boolean privacyAgreed;
    /**
     * Created in initAuthPage. showProgress and dismissProgress both check isShowing, so repeated
     * calls have no effect.
     */
    private Dialog progressDialog;
    /**
     * Built in initAuthPage with this object as its callback. Every ShareSDK result reaches
     * handleMessage through it as what code 2, 3, 4 or 5.
     */
    private Handler handler;
    private final Context context;
    private final PhoneNumberAuthHelper authHelper;
    private final LoginType loginType;

    public OneKeyUIConfig(Context context, PhoneNumberAuthHelper authHelper, LoginType loginType) {
        this.context = context;
        this.authHelper = authHelper;
        this.loginType = loginType;
        // initListeners runs first so that clickListener is already set when the layout delegate
        // attaches it to views.
        initListeners();
        initAuthPage();
    }

    /**
     * Shows progress before anything else, so each exit path must dismiss it: the null check does
     * it directly, and the other paths do it through handleMessage.
     */
    private void loginWithPlatform(Platform plat) {
        showProgress();
        if (plat == null) {
            dismissProgress();
            return;
        }
        // If the platform already holds a valid authorization with a name, no new authorization is
        // requested. The same what=4 message that onComplete sends goes straight to the handler.
        if (plat.isAuthValid()) {
            String platName = plat.getName();
            if (platName != null) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = platName;
                handler.sendMessage(msg);
                return;
            }
        }
        // Otherwise this object receives the result of showUser in onComplete, onError or
        // onCancel.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    private void dismissProgress() {
        // Guarded by isShowing, so calling it when nothing is shown does nothing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Maps a ShareSDK platform name to the code the backend expects; for example, Wechat.NAME
     * becomes "wechat". Any other name yields "". plat must be non-null, because equals is called
     * on it.
     */
    private String getPlatformCode(String plat) {
        if (plat.equals(SinaWeibo.NAME)) {
            return "sina";
        }
        if (plat.equals(QQ.NAME)) {
            return "qq";
        }
        if (plat.equals(Wechat.NAME)) {
            return "wechat";
        }
        return "";
    }

    /**
     * One listener serves every custom view on the auth page. It dispatches on the view id in
     * initListeners.
     */
    private View.OnClickListener clickListener;

    private void initListeners() {
        // 注册绑定手机及登录消息
        EventBus.getDefault().register(this, "afterBound", BoundMobileEntity.class);
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    // Both login-switch buttons clear ActivityUtils.isInLoginPage and open
                    // LoginCloudActivity with the same loginType. They differ only in loginMethod,
                    // which is 1 here and 0 for the password button.
                    case R.id.tv_change_num://切换号码
                        ActivityUtils.isInLoginPage = false;
                        Intent intent = new Intent(context, LoginCloudActivity.class);
                        intent.putExtra("LoginType", loginType);
                        intent.putExtra("loginMethod", 1);
                        AnimationUtil.setActivityAnimation(context, 0);
                        context.startActivity(intent);
                        break;
                    case R.id.tv_login_by_pwd://密码登录
                        ActivityUtils.isInLoginPage = false;
                        Intent intent1 = new Intent(context, LoginCloudActivity.class);
                        intent1.putExtra("LoginType", loginType);
                        intent1.putExtra("loginMethod", 0);
                        AnimationUtil.setActivityAnimation(context, 0);
                        context.startActivity(intent1);
                        break;
                    // Flips the custom icon and copies its new state into privacyChecked, which
                    // only isPrivacyChecked reads.
                    case R.id.iv_privacy://隐私协议勾选
                        boolean selected = privacyCheckIcon.isSelected();
                        privacyCheckIcon.setSelected(!selected);
                        privacyChecked = privacyCheckIcon.isSelected();
                        break;
                    // The three social buttons proceed only when privacyAgreed is true, which is
                    // the SDK checkbox state last reported with code 700003. Otherwise they show
                    // the agree-first toast.
                    case R.id.login_sinaweibo://新浪微博
                        if (privacyAgreed) {
                            loginWithPlatform(ShareSDK.getPlatform(SinaWeibo.NAME));
                        } else {
                            ToastUtils.show(context, R.string.register_agree_mind);
                        }
                        break;
                    case R.id.login_wechat://微信登录
                        if (privacyAgreed) {
                            loginWithPlatform(ShareSDK.getPlatform(Wechat.NAME));
                        } else {
                            ToastUtils.show(context, R.string.register_agree_mind);
                        }
                        break;
                    case R.id.login_qq://qq登录
                        if (privacyAgreed) {
                            loginWithPlatform(ShareSDK.getPlatform(QQ.NAME));
                        } else {
                            ToastUtils.show(context, R.string.register_agree_mind);
                        }
                        break;
                }
            }
        };
    }

    private void initAuthPage() {
        // 重置授权页配置
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();

        // On API 26 alone, the page takes the orientation of the activity behind it. On every
        // other level it requests sensor portrait.
        int orientation = (Build.VERSION.SDK_INT == Build.VERSION_CODES.O ?
                ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        progressDialog = DialogUtils.getInstance(context).createProgressDialog(null);
        handler = new Handler(this);
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_onekey_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        findViewById(R.id.tv_change_num).setOnClickListener(clickListener);
                        findViewById(R.id.tv_login_by_pwd).setOnClickListener(clickListener);
                        // 隐私条款
                        TextView privacyTextView = (TextView) findViewById(R.id.tv_privacy);
                        privacyCheckIcon = (ImageView) findViewById(R.id.iv_privacy);
                        privacyCheckIcon.setOnClickListener(clickListener);
                        String strPrivacy = context.getString(R.string.wmsj_privacy);
                        // wmsj_privacy must contain both bracketed titles: indexOf returns -1 for
                        // a missing one, and setSpan would then throw. The length 6 covers the two
                        // brackets plus four characters. For example, a title found at index 10 is
                        // spanned over 10 to 16.
                        int indexAgreement = strPrivacy.indexOf("《用户协议》");
                        int indexPolicy = strPrivacy.indexOf("《隐私政策》");
                        final SpannableString spannableString = new SpannableString(strPrivacy);
                        AgreementSpan userAgreement = new AgreementSpan(context,
                                "《用户协议》", true);
                        spannableString.setSpan(userAgreement, indexAgreement, indexAgreement + 6,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        AgreementSpan privacyPolicy = new AgreementSpan(context,
                                "《隐私政策》", true);
                        spannableString.setSpan(privacyPolicy, indexPolicy, indexPolicy + 6,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        privacyTextView.setText(spannableString);
                        // Without LinkMovementMethod the TextView does not pass touches to
                        // ClickableSpan, so the AgreementSpan clicks would never fire.
                        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        // 去除点击span后的背景色
                        privacyTextView.setHighlightColor(Color.TRANSPARENT);

                        ImageView logoImg = (ImageView) findViewById(R.id.img_logo);
                        SplashStartEntity entity = AppData.getInstance().getSplashStartEntity(context);
                        // The logo is loaded only when the whole splash chain down to a non-empty
                        // easyLogin URL exists. Otherwise the layout's own image stays.
                        if (entity != null && entity.getLaunch() != null
                                && entity.getLaunch().getPlatform() != null
                                && !TextUtils.isEmpty(entity.getLaunch().getPlatform().getEasyLogin())) {
                            ImageLoader.getInstance().displayImage(entity.getLaunch().getPlatform().getEasyLogin(), logoImg);
                        }
                        //第三方登录图标
                        ImageView qq = (ImageView) findViewById(R.id.login_qq);
                        ImageView wechat = (ImageView) findViewById(R.id.login_wechat);
                        ImageView sina = (ImageView) findViewById(R.id.login_sinaweibo);
                        ImageView ehuiban = (ImageView) findViewById(R.id.login_ehuiban);
                        qq.setOnClickListener(clickListener);
                        wechat.setOnClickListener(clickListener);
                        sina.setOnClickListener(clickListener);
                        ehuiban.setOnClickListener(clickListener);
                        List<SplashStartEntity.Config.Appkey> list = TemplateManager.getAppKeys(context);
                        UpdateAppEntity updateAppEntity = AppData.getInstance().getUpdateAppEntity(context);
                        // The app version is read as an integer with its dots removed, so "1.2.2"
                        // becomes 122 and "1.3.0" becomes 130. With no update entity the value is
                        // 0, which skips the loop below. A version string that is not numeric once
                        // the dots are stripped makes Integer.valueOf throw.
                        int currentVer = null == updateAppEntity ? 0 : Integer.valueOf(updateAppEntity.getAppversion().replace(".", ""));
                        //版本号不低于122时按配置的appkey显示新浪微博，微信，QQ登录
                        if (122 <= currentVer) {
                            for (int i = 0; null != list && i < list.size(); i++) {
                                SplashStartEntity.Config.Appkey appkey = list.get(i);
                                if (null != appkey && !TextUtils.isEmpty(appkey.getAppid())) {
                                    String plat = appkey.getName();
                                    if ("SinaWeibo".equals(plat))
                                        sina.setVisibility(View.VISIBLE);
                                    else if ("WeixiSession".equals(plat))
                                        wechat.setVisibility(View.VISIBLE);
                                    else if ("QQ".equals(plat))
                                        qq.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // The whole other-login block is hidden only when all four buttons are
                        // GONE. login_ehuiban is never changed here, so its layout visibility
                        // decides this case too.
                        if (qq.getVisibility() == View.GONE && wechat.getVisibility() == View.GONE &&
                                sina.getVisibility() == View.GONE && ehuiban.getVisibility() == View.GONE) {
                            findViewById(R.id.rela_other_login).setVisibility(View.GONE);
                        }
                    }
                }).build());
        // The SDK's own nav bar, logo, slogan and switch link are hidden because the custom layout
        // provides them. setPrivacyState(false) starts the checkbox unchecked, which matches
        // privacyAgreed starting false. The SDK's login-button toast is hidden, and the 700002
        // case below shows its own toast instead.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder().setNavHidden(true)
                .setLogoHidden(true).setSloganHidden(true).setSwitchAccHidden(true).setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT).setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setNumberSize(20).setNumberColor(context.getResources().getColor(R.color.color_282828))
                .setNumFieldOffsetY(130).setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(16).setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL).setLogBtnWidth(245)
                .setLogBtnOffsetY(200)
                .setLogBtnBackgroundPath("login_btn_bg")
                .setAppPrivacyOne("《用户协议》", "").setAppPrivacyTwo("《隐私政策》", "")
                .setAppPrivacyColor(context.getResources().getColor(R.color.color_b3b3b3),
                        context.getResources().getColor(R.color.color_cc4134))
                .setPrivacyOffsetY(315).setPrivacyMargin(47).setPrivacyTextSize(13)
                .setCheckboxHidden(false)
                .setCheckedImgPath("register_checked").setUncheckedImgPath("register_unchecked")
                .setCheckBoxHeight(13).setCheckBoxWidth(14)
                .setPrivacyState(false).setLogBtnToastHidden(true)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setProtocolAction("com.drabetro.privacy")
                .setAuthPageActIn("slide_right_in", "slide_left_out")
                .setScreenOrientation(orientation)
                .create());

        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                JSONObject jsonObject;
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    } else {
                        jsonObject = null;
                    }
                } catch (JSONException e) {
                    // Malformed JSON becomes an empty object, whose optBoolean("isChecked")
                    // returns false, so the box reads as unchecked.
                    jsonObject = new JSONObject();
                }

                switch (code) {
                    case "700003":// 点击协议勾选框
                        // This is the only place privacyAgreed changes, so it follows each tap on
                        // the SDK checkbox.
                        privacyAgreed = jsonObject.optBoolean("isChecked");
                        break;
                    case "700002":// 点击登录按钮
                        // 隐私协议未勾选
                        if (!jsonObject.optBoolean("isChecked")) {
                            Toast.makeText(OneKeyUIConfig.this.context, R.string.register_agree_mind, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    private void onLoginSuccess() {
        // The LoginAccountEntity posted below also reaches this object's afterLogin, which calls
        // quitLoginPage as well, so the page is asked to close twice.
        ActivityUtils.getIntegarl(context, "SYS_LOGIN");
        LoginSync.INSTANCE.onLogin(context);
        EventBus.getDefault().post(new LoginAccountEntity(loginType, true));
        authHelper.quitLoginPage();
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void showToast(int resource) {
        ToastUtils.show(context, context.getString(resource));
    }

    /**
     * 社交账号登录(新浪 QQ 微信)
     */
    private void socialLogin(final String plat) {
        // Reads the authorized user's data from the platform's local store. Gender null maps to
        // "unknown", "m" to "man" and any other value to "woman". City falls back to "" when no
        // Tencent location is available.
        showProgress();
        Platform platform = ShareSDK.getPlatform(plat);
        String name = platform.getDb().getUserName();
        String openid = platform.getDb().getUserId();
        String token = platform.getDb().getToken();
        String sex = platform.getDb().getUserGender() == null ? context.getString(R.string.unknown) :
                platform.getDb().getUserGender().equals("m") ? context.getString(R.string.man) : context.getString(R.string.woman);
        String pic = platform.getDb().getUserIcon();
        String city;
        TencentLocation tencentLocation = LocationUtils.getInstance().getLocation();
        if (null == tencentLocation) {
            city = "";
        } else {
            city = tencentLocation.getAddress();
        }
        // The pattern has no locale or time zone set, so the expiry timestamp in milliseconds is
        // formatted in the device's default zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String expired = sf.format(new Date(platform.getDb().getExpiresTime()));
        CTMediaCloudRequest.getInstance().socialLogin(getPlatformCode(plat), name, openid, token, sex, pic, city, null,
                expired, SocialLoginEntity.class, new CmsSubscriber<SocialLoginEntity>(context) {
                    @Override
                    public void onSuccess(SocialLoginEntity data) {
                        dismissProgress();
                        // Only a message of exactly "success" counts as logged in: the account is
                        // saved before onLoginSuccess runs. Any other message sends the user to
                        // BoundMobileActivity with the platform name to bind a phone number.
                        if ("success".equals(data.getMessage())) {
                            showToast(R.string.login_success);
                            AccountUtils.setAccountEntity(context, data.getInfo());
                            onLoginSuccess();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, BoundMobileActivity.class);
                            intent.putExtra("platName", plat);
                            context.startActivity(intent);
                            AnimationUtil.setActivityAnimation(context, 0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Failures only hide the progress dialog and show the server message. The
                        // auth page stays open.
                        dismissProgress();
                        ToastUtils.show(context, msg);
                    }
                });
    }

    /**
     * 注册绑定手机成功后回调
     */
    @Keep
    public void afterBound(BoundMobileEntity eventEntity) {
        // Only a successful binding completes the login. An event with isBound false is ignored.
        if (eventEntity.isBound) {
            onLoginSuccess();
        }
    }

    /**
     * 登录成功后关闭授权页
     */
    @Keep
    public void afterLogin(LoginAccountEntity entity) {
        // Any successful login event closes the auth page, whether onLoginSuccess posted it or
        // another sender did.
        if (entity.isSuccess) {
            authHelper.quitLoginPage();
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Progress is dismissed for every code. For code 4, socialLogin then shows it again while
        // the backend request runs.
        dismissProgress();
        // The codes are 4 for authorization complete (obj holds the platform name), 2 for
        // cancelled, 3 for a general error and 5 for a missing or unsupported WeChat client.
        switch (message.what) {
            case 4:
                showToast(R.string.auth_complete);
                socialLogin((String) message.obj);
                break;
            case 2:
                showToast(R.string.auth_cancel);
                break;
            case 3:
                showToast(R.string.auth_error);
                break;
            case 5:
                showToast(R.string.nowechat_client);
                break;
        }
        // Returning false lets Handler's own handleMessage run after this one.
        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Removing the stored account makes the next attempt authorize from scratch rather than
        // take the isAuthValid shortcut. The cancel is reported through the handler, not handled
        // directly in this callback.
        platform.removeAccount(true);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Builds the same what=4 message as the isAuthValid shortcut in loginWithPlatform, so both
        // paths end in socialLogin.
        Message msg = new Message();
        msg.what = 4;
        msg.obj = platform.getName();
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        platform.removeAccount(true);
        final String simpleName = throwable.getClass().getSimpleName();
        // The exception is matched by simple class name. The three WeChat client or capability
        // failures map to code 5, and everything else maps to code 3.
        if ("WechatClientNotExistException".equals(simpleName) || "WechatTimelineNotSupportedException".equals(simpleName) ||
                "WechatFavoriteNotSupportedException".equals(simpleName)) {
            handler.sendEmptyMessage(5);
        } else {
            handler.sendEmptyMessage(3);
        }
        throwable.printStackTrace();
    }

    /**
     * Reports the custom iv_privacy icon state, which can differ from the SDK checkbox state held
     * in privacyAgreed.
     */
    public boolean isPrivacyChecked() {
        return privacyChecked;
    }
}
