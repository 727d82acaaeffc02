/*
 * Callers look up the path for their build tool, using the debug map when they want debug data in
 * the answer.
 */
package com.torronix.enterprise.selecttests;

import com.torronix.enterprise.version.buildagent.BuildTool;

import java.util.Map;

/**
 * The select-tests paths by build tool, plain and debug.
 */
public final class PtsEndpoints {

    private static final String PREFIX = "/predictive-test-selection/";

    /**
     * Immutable; get for a tool not listed returns null, and e.g. GRADLE gives
     * /predictive-test-selection/gradle-select-tests.
     */
    public static final Map<BuildTool, String> PTS_ENDPOINTS_BY_TOOL_TYPE = Map.of(
        BuildTool.GRADLE, PREFIX + "gradle-select-tests",
        BuildTool.MAVEN, PREFIX + "maven-select-tests");

    public static final Map<BuildTool, String> PTS_DEBUG_ENDPOINTS_BY_TOOL_TYPE = Map.of(
        BuildTool.GRADLE, PREFIX + "gradle-debug-select-tests",
        BuildTool.MAVEN, PREFIX + "maven-debug-select-tests");

    private PtsEndpoints() {
    }
}
