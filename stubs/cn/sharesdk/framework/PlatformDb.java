// Stand-in for the social sign-in SDK: what a platform keeps of the authorized account.
package cn.sharesdk.framework;

public class PlatformDb {

    String userName;
    String userId;
    String token;
    String userGender;
    String userIcon;
    long expiresTime;

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
