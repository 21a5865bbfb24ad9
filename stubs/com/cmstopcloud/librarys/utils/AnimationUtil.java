// Stand-in for the maker's utility library: activity transitions (0 slides in, any other fades in).
package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;

public class AnimationUtil {

    public static void setActivityAnimation(Context context, int type) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(type == 0 ? android.R.anim.slide_in_left
                    : android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
