/*
 * Gathers the fixed values a client uses to call the test-selection service: endpoint paths per
 * build tool, media types, header names, problem-type URNs and one predefined selection reason.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.enterprise.testdistribution.internal.dep.com.gradle.enterprise.version.buildagent.BuildToolType;
import com.torronix.enterprise.testdistribution.obfuscated.guavacollect.ImmutableMap;

import java.util.Map;

public final class PtsConstants {

    private static final String PTS_ENDPOINT_PREFIX = "/predictive-test-selection/";

    /**
     * Each path is the shared prefix plus a tool-specific suffix, so GRADLE maps to
     * /predictive-test-selection/gradle-select-tests; a tool type with no entry yields null from
     * get.
     */
    public static final Map<BuildToolType, String> PTS_ENDPOINTS_BY_TOOL_TYPE = ImmutableMap.of(
        BuildToolType.GRADLE, PTS_ENDPOINT_PREFIX + "gradle-select-tests",
        BuildToolType.MAVEN, PTS_ENDPOINT_PREFIX + "maven-select-tests"
    );

    public static final Map<BuildToolType, String> PTS_DEBUG_ENDPOINTS_BY_TOOL_TYPE = ImmutableMap.of(
        BuildToolType.GRADLE, PTS_ENDPOINT_PREFIX + "gradle-debug-select-tests",
        BuildToolType.MAVEN, PTS_ENDPOINT_PREFIX + "maven-debug-select-tests"
    );

    public static final String PROBLEM_JSON_TYPE = "application/problem+json";

    public static final String SMILE_CONTENT_TYPE = "application/x-jackson-smile";

    public static final String REQUEST_ID_HEADER = "X-Request-Id";

    /**
     * The trailing space lets a token be appended directly to form the header value.
     */
    public static final String BEARER_PREFIX = "Bearer ";

    public static final String GRADLE_ENTERPRISE_PTS_URN_PREFIX = "urn:gradle:enterprise:pts:";
    /**
     * Every problem-type URN shares one prefix, so a response type can be matched by exact string
     * comparison.
     */
    public static final String URN_PTS_UNSUPPORTED_VERSION = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "unsupportedVersion";
    public static final String URN_PTS_TIMEOUT = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "timeout";
    public static final String URN_PTS_DISABLED = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "disabled";
    public static final String URN_PTS_BAD_REQUEST = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "badRequest";
    public static final String URN_PTS_CLIENT_ERROR = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "clientError";
    public static final String URN_PTS_SERVER_ERROR = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "serverError";

    /**
     * SelectionResult.selectTests rejects a selected-tests key that has no description, so putting
     * this id into selected tests also needs the description below in the descriptions map.
     */
    public static final SelectionReasonId MUST_RUN_CRITERIA_SELECTION_REASON_ID = SelectionReasonId.of(9);
    public static final String MUST_RUN_CRITERIA_SELECTION_REASON_DESCRIPTION = "Met must-run criteria";

    private PtsConstants() {}

}
