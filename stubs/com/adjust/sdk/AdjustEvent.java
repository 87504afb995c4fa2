// Plain stand-in for the Adjust ad-attribution SDK (not served by any registry).
package com.adjust.sdk;

public class AdjustEvent {

    final String token;

    public AdjustEvent(String token) {
        this.token = token;
    }
}
