/*
 * Shared constants for the test-selection service: endpoint paths per build tool, media types,
 * header names, problem type URNs and one fixed selection reason with its description. Every field
 * is static and final, and the private constructor keeps the class from being instantiated.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;

import java.util.Map;

public final class PtsConstants {
    private static final String PTS_ENDPOINT_PREFIX = "/predictive-test-selection/";
    /**
     * Each path is the shared prefix plus a tool suffix, e.g. GRADLE gives
     * /predictive-test-selection/gradle-select-tests; only GRADLE and MAVEN appear.
     */
    public static final Map<BuildToolType, String> PTS_ENDPOINTS_BY_TOOL_TYPE = com.torronix.enterprise.testdistribution.obfuscated.aq.m.a(
            BuildToolType.GRADLE, PTS_ENDPOINT_PREFIX + "gradle-select-tests",
            BuildToolType.MAVEN, PTS_ENDPOINT_PREFIX + "maven-select-tests"
    );
    /**
     * Uses the same prefix with debug suffixes, e.g. MAVEN gives
     * /predictive-test-selection/maven-debug-select-tests.
     */
    public static final Map<BuildToolType, String> PTS_DEBUG_ENDPOINTS_BY_TOOL_TYPE = com.torronix.enterprise.testdistribution.obfuscated.aq.m.a(
            BuildToolType.GRADLE, PTS_ENDPOINT_PREFIX + "gradle-debug-select-tests",
            BuildToolType.MAVEN, PTS_ENDPOINT_PREFIX + "maven-debug-select-tests"
    );
    public static final String PROBLEM_JSON_TYPE = "application/problem+json";
    public static final String SMILE_CONTENT_TYPE = "application/x-jackson-smile";
    public static final String REQUEST_ID_HEADER = "X-Request-Id";

    /**
     * Keeps its trailing space so a token can be appended straight after it.
     */
    public static final String BEARER_PREFIX = "Bearer ";

    public static final String GRADLE_ENTERPRISE_PTS_URN_PREFIX = "urn:gradle:enterprise:pts:";

    /**
     * Each URN is the shared prefix plus a suffix, e.g. urn:gradle:enterprise:pts:timeout.
     */
    public static final String URN_PTS_UNSUPPORTED_VERSION = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "unsupportedVersion";
    public static final String URN_PTS_TIMEOUT = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "timeout";
    public static final String URN_PTS_DISABLED = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "disabled";
    public static final String URN_PTS_BAD_REQUEST = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "badRequest";
    public static final String URN_PTS_CLIENT_ERROR = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "clientError";
    public static final String URN_PTS_SERVER_ERROR = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "serverError";

    public static final SelectionReasonId MUST_RUN_CRITERIA_SELECTION_REASON_ID = SelectionReasonId.of(9);
    public static final String MUST_RUN_CRITERIA_SELECTION_REASON_DESCRIPTION = "Met must-run criteria";

    private PtsConstants() {
    }
}
