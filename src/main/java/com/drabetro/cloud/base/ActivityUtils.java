/*
 * Holds the login-page flag and sends the points request for the stored member, toasting either
 * the new total through R.string.login_points or the failure message.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

public class ActivityUtils {

    /**
     * Set true by OneKeyLoginActivity.onCreate when the one-key page opens.
     */
    public static boolean isInLoginPage;

    // 积分：the server credits the logged-in member with the action's points and answers the new total.
    public static void getIntegarl(final Context context, String action) {
        // Needs an account already saved through AccountUtils, because the member id comes from
        // it.
        int memberid = AccountUtils.getAccountEntity(context).memberid;
        CTMediaCloudRequest.getInstance().getIntegarl(memberid, action, Integer.class, new CmsSubscriber<Integer>(context) {
            @Override
            public void onSuccess(Integer total) {
                ToastUtils.show(context, context.getString(R.string.login_points, total));
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(context, msg);
            }
        });
    }
}
