package com.bumptech.glide;

import android.os.Build;

public abstract class c_2 {

    /** True on API 33 (Android 13) or later. */
    public static boolean u() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
