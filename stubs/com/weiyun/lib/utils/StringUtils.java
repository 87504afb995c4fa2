// Stand-in for the weiyun utility library (not served by any registry).
package com.weiyun.lib.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
