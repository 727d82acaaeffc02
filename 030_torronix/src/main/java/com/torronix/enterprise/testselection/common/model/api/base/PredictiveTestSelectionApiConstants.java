/*
 * Shared constants for the test-selection HTTP API: endpoint paths chosen per build tool, media
 * types, header names, and the URN strings that identify each kind of error. Endpoint paths are
 * formed by joining a common prefix with a tool-specific name. Both tool maps are immutable and
 * keyed only by GRADLE and MAVEN.
 */
package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;

import java.util.Map;

public final class PredictiveTestSelectionApiConstants {
    private static final String PTS_ENDPOINT_PREFIX = "/predictive-test-selection/";
    /**
     * Public, unlike the prefix, and not joined to any path in this class, so callers must append
     * it themselves.
     */
    public static final String PTS_ENDPOINT_SUFFIX = "/v2";
    /**
     * Each path is the prefix plus a tool name, for example MAVEN maps to
     * "/predictive-test-selection/maven-select-tests". Looking up any other tool type returns
     * null, since only two keys are present.
     */
    public static final Map<ToolType, String> PTS_ENDPOINTS_BY_TOOL_TYPE = ImmutableMap.of(ToolType.GRADLE, PTS_ENDPOINT_PREFIX + "gradle-select-tests", ToolType.MAVEN, PTS_ENDPOINT_PREFIX + "maven-select-tests");
    /**
     * Same two keys as the map above, with the debug variants of the path names.
     */
    public static final Map<ToolType, String> PTS_DEBUG_ENDPOINTS_BY_TOOL_TYPE = ImmutableMap.of(ToolType.GRADLE, PTS_ENDPOINT_PREFIX + "gradle-debug-select-tests", ToolType.MAVEN, PTS_ENDPOINT_PREFIX + "maven-debug-select-tests");
    public static final String PTS_COVERAGE_ENDPOINT = PTS_ENDPOINT_PREFIX + "coverage";
    public static final String PROBLEM_JSON_TYPE = "application/problem+json";
    public static final String SMILE_CONTENT_TYPE = "application/x-jackson-smile";
    public static final String REQUEST_ID_HEADER = "X-Request-Id";
    /**
     * The trailing space lets a token be appended directly to form the Authorization header value.
     */
    public static final String BEARER_PREFIX = "Bearer ";
    public static final String USER_AGENT_HEADER = "User-Agent";
    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String PROJECT_ID_HEADER = "X-Project-Id";
    /**
     * Every URN constant below starts with this prefix, but each is written out in full rather
     * than built from it.
     */
    public static final String GRADLE_ENTERPRISE_PTS_URN_PREFIX = "urn:gradle:enterprise:pts:";
    public static final String URN_PTS_UNSUPPORTED_VERSION = "urn:gradle:enterprise:pts:unsupportedVersion";
    public static final String URN_PTS_TIMEOUT = "urn:gradle:enterprise:pts:timeout";
    public static final String URN_PTS_DISABLED = "urn:gradle:enterprise:pts:disabled";
    public static final String URN_PTS_BAD_REQUEST = "urn:gradle:enterprise:pts:badRequest";
    public static final String URN_PTS_PROJECT_ACCESS_REQUIRED = "urn:gradle:enterprise:pts:projectAccessRequired";
    public static final String URN_PTS_PROJECT_ACCESS_DENIED = "urn:gradle:enterprise:pts:projectAccessDenied";
    public static final String URN_PTS_PROJECT_ID_INVALID = "urn:gradle:enterprise:pts:projectIdInvalid";
    public static final String URN_PTS_PARTIAL_COVERAGE_UNAVAILABLE = "urn:gradle:enterprise:pts:partialCoverageUnavailable";
    public static final String URN_PTS_CLIENT_ERROR = "urn:gradle:enterprise:pts:clientError";
    public static final String URN_PTS_SERVER_ERROR = "urn:gradle:enterprise:pts:serverError";
    /**
     * A selected-test group that uses this id also needs a description entry, because
     * SelectTestsResponse.selectTests rejects selection reasons that have no description.
     */
    public static final SelectionReasonId MUST_RUN_CRITERIA_SELECTION_REASON_ID = SelectionReasonId.of(9);
    public static final String MUST_RUN_CRITERIA_SELECTION_REASON_DESCRIPTION = "Met must-run criteria";

    /**
     * Private so the class serves only as a holder for constants and cannot be instantiated.
     */
    private PredictiveTestSelectionApiConstants() {}
}
