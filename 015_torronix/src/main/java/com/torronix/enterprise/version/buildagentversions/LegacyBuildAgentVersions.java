/*
 * Lists the legacy build agent versions, parsed by LegacyBuildAgentVersion.parse into constants,
 * collected into a read-only list ordered newest first, with one entry chosen as the default.
 * Unlike the 1.x versions, every string here has three components. The series also skips some
 * minor lines, for example nothing between 3.6.3 and 3.8.1.
 */
package com.torronix.enterprise.version.buildagentversions;

import com.torronix.enterprise.version.buildagent.LegacyBuildAgentVersion;

import java.util.Arrays;
import java.util.List;

import static com.torronix.enterprise.version.buildagent.LegacyBuildAgentVersion.parse;
import static java.util.Collections.unmodifiableList;

public final class LegacyBuildAgentVersions {

    /**
     * Constants initialize top to bottom before ALL_VERSIONS, which must list them in the same
     * newest-first order; since nothing sorts the list, a new release goes both here and at its
     * place in the list.
     */
    public static final LegacyBuildAgentVersion V4_0_0 = parse("4.0.0");
    public static final LegacyBuildAgentVersion V3_9_6 = parse("3.9.6");
    public static final LegacyBuildAgentVersion V3_9_5 = parse("3.9.5");
    public static final LegacyBuildAgentVersion V3_9_4 = parse("3.9.4");
    public static final LegacyBuildAgentVersion V3_9_3 = parse("3.9.3");
    public static final LegacyBuildAgentVersion V3_9_2 = parse("3.9.2");
    public static final LegacyBuildAgentVersion V3_9_1 = parse("3.9.1");
    public static final LegacyBuildAgentVersion V3_9_0 = parse("3.9.0");
    public static final LegacyBuildAgentVersion V3_8_8 = parse("3.8.8");
    public static final LegacyBuildAgentVersion V3_8_7 = parse("3.8.7");
    public static final LegacyBuildAgentVersion V3_8_6 = parse("3.8.6");
    public static final LegacyBuildAgentVersion V3_8_5 = parse("3.8.5");
    public static final LegacyBuildAgentVersion V3_8_4 = parse("3.8.4");
    public static final LegacyBuildAgentVersion V3_8_3 = parse("3.8.3");
    public static final LegacyBuildAgentVersion V3_8_2 = parse("3.8.2");
    public static final LegacyBuildAgentVersion V3_8_1 = parse("3.8.1");
    public static final LegacyBuildAgentVersion V3_6_3 = parse("3.6.3");
    public static final LegacyBuildAgentVersion V3_6_2 = parse("3.6.2");
    public static final LegacyBuildAgentVersion V3_6_1 = parse("3.6.1");
    public static final LegacyBuildAgentVersion V3_6_0 = parse("3.6.0");
    public static final LegacyBuildAgentVersion V3_5_4 = parse("3.5.4");
    public static final LegacyBuildAgentVersion V3_5_3 = parse("3.5.3");
    public static final LegacyBuildAgentVersion V3_5_2 = parse("3.5.2");
    public static final LegacyBuildAgentVersion V3_5_0 = parse("3.5.0");
    public static final LegacyBuildAgentVersion V3_3_9 = parse("3.3.9");
    public static final LegacyBuildAgentVersion V3_3_3 = parse("3.3.3");
    public static final LegacyBuildAgentVersion V3_3_1 = parse("3.3.1");

    /**
     * List of all versions ordered from most recent to least recent.
     */
    public static final List<LegacyBuildAgentVersion> ALL_VERSIONS = unmodifiableList(Arrays.asList(
            V4_0_0,
            V3_9_6,
            V3_9_5,
            V3_9_4,
            V3_9_3,
            V3_9_2,
            V3_9_1,
            V3_9_0,
            V3_8_8,
            V3_8_7,
            V3_8_6,
            V3_8_5,
            V3_8_4,
            V3_8_3,
            V3_8_2,
            V3_8_1,
            V3_6_3,
            V3_6_2,
            V3_6_1,
            V3_6_0,
            V3_5_4,
            V3_5_3,
            V3_5_2,
            V3_5_0,
            V3_3_9,
            V3_3_3,
            V3_3_1
    ));

    /**
     * The default is V3_9_6, the second entry of ALL_VERSIONS, not its first entry V4_0_0. The
     * class has no separate latest field, so the newest legacy version is reached only through
     * ALL_VERSIONS.get(0).
     */
    public static final LegacyBuildAgentVersion DEFAULT = V3_9_6;
}
