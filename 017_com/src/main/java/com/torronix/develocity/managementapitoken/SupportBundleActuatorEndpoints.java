/*
 * Collects the request paths and header name for the support bundle endpoints. Each path comes in
 * a bare form under the support-bundle prefix and in an actuator form with the actuator prefix
 * added in front.
 */
package com.torronix.develocity.managementapitoken;

import com.torronix.obfuscation.KeepName;

@KeepName
public final class SupportBundleActuatorEndpoints {

    private static final String ACTUATOR_PREFIX = "/actuator";
    private static final String SUPPORT_BUNDLE_PREFIX = "/support-bundle";

    public static final String SUPPORT_BUNDLE_TOKEN_HEADER = "X-Develocity-Support-Bundle-Token";
    /**
     * Resolves to /actuator/support-bundle.
     */
    public static final String SUPPORT_BUNDLE_PATH = ACTUATOR_PREFIX + SUPPORT_BUNDLE_PREFIX;

    public static final String USAGE_PATH = SUPPORT_BUNDLE_PREFIX + "/usage";
    /**
     * For example, /support-bundle/usage becomes /actuator/support-bundle/usage, and the other
     * paired constants follow the same rule.
     */
    public static final String ACTUATOR_USAGE_PATH = ACTUATOR_PREFIX + USAGE_PATH;

    public static final String USAGE_METRICS_PATH = SUPPORT_BUNDLE_PREFIX + "/usage-metrics";
    public static final String ACTUATOR_USAGE_METRICS_PATH = ACTUATOR_PREFIX + USAGE_METRICS_PATH;

    public static final String JVM_PATH = SUPPORT_BUNDLE_PREFIX + "/jvm";
    public static final String ACTUATOR_JVM_PATH = ACTUATOR_PREFIX + JVM_PATH;

    public static final String EFFECTIVE_SETTINGS_PATH = SUPPORT_BUNDLE_PREFIX + "/effective-settings";
    public static final String ACTUATOR_EFFECTIVE_SETTINGS_PATH = ACTUATOR_PREFIX + EFFECTIVE_SETTINGS_PATH;

    /**
     * Private, so the class holds constants only and cannot be instantiated from outside.
     */
    private SupportBundleActuatorEndpoints() {
    }
}
