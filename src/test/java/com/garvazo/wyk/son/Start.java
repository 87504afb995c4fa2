package com.garvazo.wyk.son;

import org.junit.Test;

/**
 * The start: MainActivity against the server stand-in; prints what it shows. Run it with
 * mvn -q test -Dtest=Start (plain mvn test leaves it out).
 */
public class Start extends ApiTestBase {

    @Test
    public void start() {
        System.out.println(startMain());
        System.out.println("is_upload_activation: " + prefs().getBoolean("is_upload_activation", false));
    }
}
