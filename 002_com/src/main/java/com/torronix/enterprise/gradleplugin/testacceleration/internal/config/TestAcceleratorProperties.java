package com.torronix.enterprise.gradleplugin.testacceleration.internal.config;

/**
 * Internal switches of test acceleration, read from system properties named like the other internal
 * settings ({@code gradle.internal.<feature>.<name>}).
 */
public final class TestAcceleratorProperties {

    private TestAcceleratorProperties() {
    }

    /**
     * Local test mode, in which the internal {@code gradle.internal.testselection.*} Gradle properties
     * are honoured. Off unless the system property is "true".
     */
    public static boolean isLocalTest() {
        return Boolean.getBoolean("gradle.internal.testacceleration.localTest");
    }

}
