// Stand-in for the social sign-in SDK: one platform. showUser authorizes the account that the platform's client
// holds on this device, which only setClientAccount puts there; none is there to begin with.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    private static final long AUTH_LIFETIME = 30L * 24 * 3600 * 1000;
    private final String name;
    private PlatformDb db = new PlatformDb();
    private PlatformDb clientAccount;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setClientAccount(String userId, String userName, String gender, String icon) {
        clientAccount = new PlatformDb();
        clientAccount.userId = userId;
        clientAccount.userName = userName;
        clientAccount.userGender = gender;
        clientAccount.userIcon = icon;
    }

    public boolean isAuthValid() {
        return db.token != null && db.expiresTime > System.currentTimeMillis();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        // the client on the device is the only way to authorize here
    }

    public void removeAccount(boolean removeCookie) {
        db = new PlatformDb();
    }

    public void showUser(String account) {
        if (clientAccount == null) {
            listener.onError(this, ACTION_USER_INFOR, noClientAccount());
            return;
        }
        db = clientAccount;
        db.token = UUID.randomUUID().toString();
        db.expiresTime = System.currentTimeMillis() + AUTH_LIFETIME;
        listener.onComplete(this, ACTION_USER_INFOR, new HashMap<>());
    }

    protected Throwable noClientAccount() {
        return new IllegalStateException(name + ": no account on this device");
    }
}
