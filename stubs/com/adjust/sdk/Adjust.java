// Plain stand-in for the Adjust ad-attribution SDK (not served by any registry): logs the event.
package com.adjust.sdk;

import com.weiyun.lib.utils.LogUtils;

public class Adjust {

    public static void trackEvent(AdjustEvent event) {
        LogUtils.e("adjust event " + event.token);
    }
}
