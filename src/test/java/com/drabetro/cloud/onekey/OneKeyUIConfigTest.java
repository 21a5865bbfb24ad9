/*
 * Robolectric tests of the one-key login page that OneKeyLoginActivity opens through
 * OneKeyUIConfig. Each test writes update and splash-start JSON into the AppData preferences,
 * builds the activity and takes the latest shown dialog as the page. Helpers find views by exact
 * class, click them and then drain the main looper so that posted answers run. They then check
 * started intents, toasts and view states. After each test, every started page's config is
 * unregistered from the default EventBus.
 */
package com.drabetro.cloud.onekey;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.*;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.*;

import cn.sharesdk.framework.*;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.drabetro.cloud.activities.*;
import com.drabetro.cloud.base.*;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import ext.core.app.login.sync.LoginSync;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class OneKeyUIConfigTest {

    /**
     * Splash-start fragment with three appkeys. The tests fill %s, the WeixiSession appid, with
     * "3" or with "", and with "" the wechat button is expected to be gone.
     */
    private static final String KEYS = "\"config\":{\"appkey\":[{\"name\":\"SinaWeibo\",\"appid\":\"1\"},"
            + "{\"name\":\"QQ\",\"appid\":\"2\"},{\"name\":\"WeixiSession\",\"appid\":\"%s\"}]}";
    /**
     * Every activity a test builds, including pages replaced by a later start, so unregister can
     * reach each config.
     */
    private final List<OneKeyLoginActivity> started = new ArrayList<>();
    private OneKeyLoginActivity activity;
    private Dialog page;

    @After
    public void unregister() {
        for (OneKeyLoginActivity a : started) {
            // Without this, configs from earlier tests stay on the shared default bus and would
            // receive events posted in later tests.
            EventBus.getDefault().unregister(a.oneKeyUIConfig);
        }
    }

    private void start(String version, String splashStart) {
        // Committed synchronously before the build, so onCreate reads these entries. putString
        // with null removes the key, so a null version makes getUpdateAppEntity return null.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppData.PREFS, 0).edit()
                .putString(AppData.UPDATE_APP, version == null ? null : "{\"appversion\":\"" + version + "\"}")
                .putString(AppData.SPLASH_START, "{" + splashStart + "}").commit();
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // page is already shown when this returns.
        activity = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        started.add(activity);
        page = ShadowDialog.getLatestDialog();
    }

    private void start() {
        // Defaults under which the third-party buttons are expected clickable: version 1.2.2 and a
        // non-empty WeixiSession appid.
        start("1.2.2", String.format(KEYS, "3"));
    }

    /**
     * Depth-first search for the first view whose class is exactly cls. Subclasses don't match, so
     * searching for Button skips a CheckBox, even though CheckBox extends Button.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        T found = view.getClass() == cls ? cls.cast(view) : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), cls);
        }
        return found;
    }

    /**
     * Searches the whole dialog window, so views placed there by the SDK can be found by class
     * instead of by id.
     */
    private <T extends View> T sdk(Class<T> cls) {
        return find(page.getWindow().getDecorView(), cls);
    }

    private void click(View view) {
        view.performClick();
        // Idling the main looper runs what the click posted, such as the stub's request answers,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(page.findViewById(id));
    }

    private Intent opened(Class<?> cls) {
        // Pops the next started intent, so consecutive calls check intents in start order and each
        // call consumes one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertToast(int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    private static ClickableSpan[] spans(TextView view) {
        // The tests index these spans as the user agreement first and the privacy policy second.
        return ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class);
    }

    @Test
    public void startShowsAppLayoutWithSdkButtonAndUntickedCheckbox() {
        start();
        assertTrue(page.isShowing());
        assertNotNull(page.findViewById(R.id.tv_change_num));
        // The SDK button carries the text set through the UI config, and its agreement box starts
        // unticked.
        assertEquals("本机号码一键登录", sdk(Button.class).getText().toString());
        assertFalse(sdk(CheckBox.class).isChecked());
    }

    @Test
    public void linksOpenLoginAndAgreementPages() {
        start();
        for (int method = 0; method < 2; method++) {
            // Method 0 is the password link and method 1 is the change-number link; each must
            // start LoginCloudActivity with that loginMethod.
            click(method == 0 ? R.id.tv_login_by_pwd : R.id.tv_change_num);
            Intent intent = opened(LoginCloudActivity.class);
            assertEquals(method, intent.getIntExtra("loginMethod", -1));
            assertEquals(LoginType.ONE_KEY, intent.getSerializableExtra("LoginType"));
        }
        TextView privacy = (TextView) page.findViewById(R.id.tv_privacy);
        String[] names = {"《用户协议》", "《隐私政策》"};
        for (int i = 0; i < names.length; i++) {
            spans(privacy)[i].onClick(privacy);
            Intent intent = opened(PrivacyActivity.class);
            assertEquals(names[i], intent.getStringExtra("name"));
            assertTrue(intent.getBooleanExtra("wmsj", false));
        }
        TextPaint paint = new TextPaint();
        // Draws the span into a fresh paint to check its colour and that the underline is turned
        // off.
        spans(privacy)[0].updateDrawState(paint);
        assertEquals(0xffcc4134, paint.getColor());
        assertFalse(paint.isUnderlineText());

        // The SDK's agreement text is taken as the second child of the checkbox's parent, and its
        // second span is the privacy link.
        TextView sdkAgreements = (TextView) ((ViewGroup) sdk(CheckBox.class).getParent()).getChildAt(1);
        spans(sdkAgreements)[1].onClick(sdkAgreements);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("《隐私政策》", intent.getStringExtra("name"));
        // Resolved through the package manager rather than read from the component, so an implicit
        // intent that reaches PrivacyActivity also passes.
        assertEquals(PrivacyActivity.class.getName(),
                activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void privacyTickTogglesAndIsPrivacyCheckedFollows() {
        start();
        // The first click ticks the app's own privacy box and the second unticks it, and
        // isPrivacyChecked must follow each state.
        for (boolean expected : new boolean[]{true, false}) {
            click(R.id.iv_privacy);
            assertEquals(expected, page.findViewById(R.id.iv_privacy).isSelected());
            assertEquals(expected, activity.oneKeyUIConfig.isPrivacyChecked());
        }
    }

    @Test
    public void thirdPartyRowFollowsVersionAndAppkeys() {
        // An empty WeixiSession appid hides only the wechat button, while the row stays visible.
        start("1.2.2", String.format(KEYS, ""));
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_sinaweibo).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_qq).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.login_wechat).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rela_other_login).getVisibility());
        for (String version : new String[]{"1.2.1", null}) {
            // Version 1.2.1, or no update entry at all, hides the whole row even when all appkeys
            // are set.
            start(version, String.format(KEYS, "3"));
            assertEquals(View.GONE, page.findViewById(R.id.rela_other_login).getVisibility());
        }
    }

    @Test
    public void logoShowsConfiguredEasyLoginOnly() {
        for (String url : new String[]{"file:///nonexistent/easy_login.png", ""}) {
            start("1.2.2", "\"launch\":{\"platform\":{\"easyLogin\":\"" + url + "\"}}");
            String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) page.findViewById(R.id.img_logo));
            // A set easyLogin URI must be the prefix of the loading key, which the loader extends
            // with the view size. An empty URI must leave no load started; the file need not
            // exist, since only the request is checked.
            assertEquals(!url.isEmpty(), loading != null && loading.startsWith(url));
        }
    }

    @Test
    public void thirdPartyLoginNeedsSdkAgreementAndAClient() {
        start();
        click(sdk(Button.class));
        // Clicking the SDK login button before its agreement is ticked only toasts
        // register_agree_mind.
        assertToast(R.string.register_agree_mind);
        ShadowToast.reset();
        click(R.id.login_sinaweibo);
        assertToast(R.string.register_agree_mind);
        // Third-party login needs that agreement too: it gives the same toast and leaves SinaWeibo
        // without a token.
        assertNull(ShareSDK.getPlatform(SinaWeibo.NAME).getDb().getToken());
        click(sdk(CheckBox.class));
        // With the box ticked, wechat fails because there is no client, and QQ, which holds no
        // client account, fails with auth_error.
        click(R.id.login_wechat);
        assertToast(R.string.nowechat_client);
        click(R.id.login_qq);
        assertToast(R.string.auth_error);
    }

    @Test
    public void socialLoginBindsMobileThenLogsInAtOnce() {
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        // A random user id makes the openid new to the server, so the first login answers unbound.
        sina.setClientAccount(UUID.randomUUID().toString(), "reader", "m", "");
        start();
        click(sdk(CheckBox.class));
        click(R.id.login_sinaweibo);
        Intent bound = opened(BoundMobileActivity.class);
        assertEquals(SinaWeibo.NAME, bound.getStringExtra("platName"));

        BoundMobileActivity boundActivity = Robolectric.buildActivity(BoundMobileActivity.class, bound).setup().get();
        EditText mobile = (EditText) boundActivity.findViewById(R.id.et_mobile);
        // Seven digits fail the server's eleven-digit check, so its message is toasted and the
        // page stays open.
        mobile.setText("1380000");
        click(boundActivity.findViewById(R.id.btn_bound));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isShowing());
        // Eleven digits bind a new member, whose points go from 0 to 0 + 2 = 2 for the login. The
        // binding closes both screens and stores the account with this mobile.
        mobile.setText("13800000000");
        click(boundActivity.findViewById(R.id.btn_bound));
        assertTrue(boundActivity.isFinishing());
        assertFalse(page.isShowing());
        assertEquals("13800000000", AccountUtils.getAccountEntity(activity).mobile);
        assertEquals(activity.getString(R.string.login_points, 2), ShadowToast.getTextOfLatestToast());

        // A second page, for the now-bound openid, logs in at once: success toast, a login
        // broadcast and the page closed.
        start();
        click(sdk(CheckBox.class));
        click(R.id.login_sinaweibo);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.login_success)));
        assertEquals(LoginSync.ACTION_LOGIN,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertFalse(page.isShowing());

        // Calls the cancel callback directly; the cancel toast is then expected and no valid
        // authorization is left on the platform.
        activity.oneKeyUIConfig.onCancel(sina, Platform.ACTION_USER_INFOR);
        shadowOf(Looper.getMainLooper()).idle();
        assertToast(R.string.auth_cancel);
        assertFalse(sina.isAuthValid());
    }

    @Test
    public void onlySuccessfulLoginOnTheBusClosesThePage() {
        start();
        // A failed login event leaves the page open; only the successful event closes it.
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.ONE_KEY, false));
        assertTrue(page.isShowing());
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.ONE_KEY, true));
        assertFalse(page.isShowing());
    }
}
