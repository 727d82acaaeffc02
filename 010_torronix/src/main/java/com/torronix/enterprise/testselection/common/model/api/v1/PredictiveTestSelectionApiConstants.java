/*
 * Holds the fixed values of the test-selection HTTP API: endpoint paths per tool type, media
 * types, a request-id header name, the bearer prefix, problem-type URNs, and the id and
 * description of the must-run selection reason.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;

import java.util.Map;

public final class PredictiveTestSelectionApiConstants {

    private static final String PTS_ENDPOINT_PREFIX = "/predictive-test-selection/";
    /**
     * Both endpoint maps are built from the same prefix, so the MAVEN entry resolves to
     * /predictive-test-selection/maven-select-tests. The Guava ImmutableMap cannot be changed at
     * run time.
     */
    public static final Map<ToolType, String> PTS_ENDPOINTS_BY_TOOL_TYPE = ImmutableMap.of(
        ToolType.GRADLE, PTS_ENDPOINT_PREFIX + "gradle-select-tests",
        ToolType.MAVEN, PTS_ENDPOINT_PREFIX + "maven-select-tests"
    );
    /**
     * Debug variants of the endpoints above, keyed by the same tool types.
     */
    public static final Map<ToolType, String> PTS_DEBUG_ENDPOINTS_BY_TOOL_TYPE = ImmutableMap.of(
        ToolType.GRADLE, PTS_ENDPOINT_PREFIX + "gradle-debug-select-tests",
        ToolType.MAVEN, PTS_ENDPOINT_PREFIX + "maven-debug-select-tests"
    );

    /**
     * Media type of problem-details error bodies, which carry one of the URNs below as their type.
     */
    public static final String PROBLEM_JSON_TYPE = "application/problem+json";
    /**
     * Media type of Jackson's binary Smile encoding of JSON.
     */
    public static final String SMILE_CONTENT_TYPE = "application/x-jackson-smile";

    public static final String REQUEST_ID_HEADER = "X-Request-Id";

    /**
     * Ends in a space so a token can be appended directly.
     */
    public static final String BEARER_PREFIX = "Bearer ";

    public static final String GRADLE_ENTERPRISE_PTS_URN_PREFIX = "urn:gradle:enterprise:pts:";

    /**
     * Each URN appends one suffix to the shared prefix, so this one ends in
     * pts:unsupportedVersion.
     */
    public static final String URN_PTS_UNSUPPORTED_VERSION = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "unsupportedVersion";
    public static final String URN_PTS_TIMEOUT = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "timeout";
    public static final String URN_PTS_DISABLED = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "disabled";
    public static final String URN_PTS_BAD_REQUEST = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "badRequest";
    public static final String URN_PTS_CLIENT_ERROR = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "clientError";
    public static final String URN_PTS_SERVER_ERROR = GRADLE_ENTERPRISE_PTS_URN_PREFIX + "serverError";

    public static final SelectionReasonId MUST_RUN_CRITERIA_SELECTION_REASON_ID = SelectionReasonId.of(9);
    public static final String MUST_RUN_CRITERIA_SELECTION_REASON_DESCRIPTION = "Met must-run criteria";

    private PredictiveTestSelectionApiConstants() {
    }
}
