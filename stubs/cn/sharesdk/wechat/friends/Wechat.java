// Stand-in for the social sign-in SDK: the WeChat platform; there is no WeChat client on this machine.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    @Override
    protected Throwable noClientAccount() {
        return new WechatClientNotExistException();
    }

    public static class WechatClientNotExistException extends Exception {
    }
}
