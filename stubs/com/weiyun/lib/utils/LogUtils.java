// Stand-in for the weiyun utility library (not served by any registry).
package com.weiyun.lib.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("LogUtils", msg);
    }
}
