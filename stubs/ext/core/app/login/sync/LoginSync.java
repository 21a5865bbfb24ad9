// Stand-in for the login-sync module: tells the app's other parts of a login with an app-local broadcast.
package ext.core.app.login.sync;

import android.content.Context;
import android.content.Intent;

public enum LoginSync {
    INSTANCE;

    public static final String ACTION_LOGIN = "ext.core.app.login.sync.LOGIN";

    public void onLogin(Context context) {
        context.sendBroadcast(new Intent(ACTION_LOGIN).setPackage(context.getPackageName()));
    }
}
