package com.garvazo.wyk.son.analytics;

import com.weiyun.lib.utils.LogUtils;

/**
 * Records an analytics event by name.
 */
public class AnalyticsTracker {

    public static void trackEvent(String event) {
        LogUtils.e("event " + event);
    }
}
