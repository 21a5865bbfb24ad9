// Stand-in for the maker's CMS client: what a request answers, on the main thread.
package com.drabetro.ctmediacloud.base;

import android.content.Context;

public abstract class CmsSubscriber<T> {

    public CmsSubscriber(Context context) {
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String msg);
}
