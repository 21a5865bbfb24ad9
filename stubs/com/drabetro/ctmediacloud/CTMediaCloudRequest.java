// Stand-in for the maker's CMS client and the CMS server behind it: members kept in memory, each answer written
// as JSON and parsed with Gson into the caller's class, delivered on the main thread.
package com.drabetro.ctmediacloud;

import android.os.Handler;
import android.os.Looper;

import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CTMediaCloudRequest {

    private static final CTMediaCloudRequest INSTANCE = new CTMediaCloudRequest();
    private static final Map<String, Integer> POINTS = Collections.singletonMap("SYS_LOGIN", 2);
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> membersByMobile = new HashMap<>();
    private final Map<String, JsonObject> membersByOpenid = new HashMap<>();

    public static CTMediaCloudRequest getInstance() {
        return INSTANCE;
    }

    public <T> void socialLogin(String platform, String name, String openid, String token, String sex, String pic,
                                String city, String unionid, String expired, Class<T> cls, CmsSubscriber<T> subscriber) {
        JsonObject member = membersByOpenid.get(openid);
        answer(message(member == null ? "unbound" : "success", member), cls, subscriber);
    }

    public <T> void boundMobile(String openid, String mobile, Class<T> cls, CmsSubscriber<T> subscriber) {
        if (!mobile.matches("\\d{11}")) {
            fail("手机号码格式不正确", subscriber);
            return;
        }
        JsonObject member = membersByMobile.get(mobile);
        if (member == null) {
            member = new JsonObject();
            member.addProperty("memberid", membersByMobile.size() + 1);
            member.addProperty("mobile", mobile);
            member.addProperty("points", 0);
            membersByMobile.put(mobile, member);
        }
        membersByOpenid.put(openid, member);
        answer(message("success", member), cls, subscriber);
    }

    public <T> void getIntegarl(int memberid, String action, Class<T> cls, CmsSubscriber<T> subscriber) {
        for (JsonObject member : membersByMobile.values()) {
            if (member.get("memberid").getAsInt() == memberid && POINTS.containsKey(action)) {
                int total = member.get("points").getAsInt() + POINTS.get(action);
                member.addProperty("points", total);
                answer(total, cls, subscriber);
                return;
            }
        }
        fail("积分获取失败", subscriber);
    }

    private static JsonObject message(String message, JsonObject info) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.add("info", info);
        return body;
    }

    private <T> void answer(Object body, Class<T> cls, CmsSubscriber<T> subscriber) {
        final String json = gson.toJson(body);
        new Handler(Looper.getMainLooper()).post(() -> subscriber.onSuccess(gson.fromJson(json, cls)));
    }

    private static void fail(String msg, CmsSubscriber<?> subscriber) {
        new Handler(Looper.getMainLooper()).post(() -> subscriber.onFailure(msg));
    }
}
