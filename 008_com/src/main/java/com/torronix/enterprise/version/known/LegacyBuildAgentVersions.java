/*
 * Holds a separate catalog of eight legacy build agent versions, listed newest first in
 * ALL_VERSIONS, with LATEST set to 2.1. Several texts repeat ones in BuildAgentVersions, such as
 * 2.1 and 1.2, but these are distinct constants. 1.3.3 appears only here.
 */
package com.torronix.enterprise.version.known;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class LegacyBuildAgentVersions {

    public static final BuildAgentVersion V_2_1 = BuildAgentVersion.parse("2.1");
    public static final BuildAgentVersion V_2_0_2 = BuildAgentVersion.parse("2.0.2");
    public static final BuildAgentVersion V_2_0_1 = BuildAgentVersion.parse("2.0.1");
    public static final BuildAgentVersion V_2_0 = BuildAgentVersion.parse("2.0");
    public static final BuildAgentVersion V_1_3_3 = BuildAgentVersion.parse("1.3.3");
    public static final BuildAgentVersion V_1_3 = BuildAgentVersion.parse("1.3");
    public static final BuildAgentVersion V_1_2 = BuildAgentVersion.parse("1.2");
    public static final BuildAgentVersion V_1_1 = BuildAgentVersion.parse("1.1");

    /**
     * As in the main catalog, the list must follow the constants it names, and it cannot be
     * modified.
     */
    public static final List<BuildAgentVersion> ALL_VERSIONS = Collections.unmodifiableList(Arrays.asList(
        V_2_1,
        V_2_0_2,
        V_2_0_1,
        V_2_0,
        V_1_3_3,
        V_1_3,
        V_1_2,
        V_1_1
    ));

    public static final BuildAgentVersion LATEST = V_2_1;

    private LegacyBuildAgentVersions() {
    }

}
