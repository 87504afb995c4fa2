/*
 * Checks that the started screen shows an is_update of 0 and a home status of "none".
 */
package com.garvazo.wyk.son;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainActivityTest extends ApiTestBase {

    @Test
    public void startShowsVersionAndHomeStatusNone() {
        String text = startMain();
        assertTrue(text, text.contains("\"is_update\":0") && text.contains("\"status\":\"none\""));
    }
}
