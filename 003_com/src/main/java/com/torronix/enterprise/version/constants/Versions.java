/*
 * Fixed set of known build agent versions, each parsed once when the class is initialised, plus
 * the version chosen as the default.
 */
package com.torronix.enterprise.version.constants;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Versions {

    public static final BuildAgentVersion VERSION_4_0_0 = BuildAgentVersion.parse("4.0.0");
    public static final BuildAgentVersion VERSION_3_6_3 = BuildAgentVersion.parse("3.6.3");
    public static final BuildAgentVersion VERSION_3_6_2 = BuildAgentVersion.parse("3.6.2");
    public static final BuildAgentVersion VERSION_3_6_1 = BuildAgentVersion.parse("3.6.1");
    public static final BuildAgentVersion VERSION_3_6_0 = BuildAgentVersion.parse("3.6.0");
    public static final BuildAgentVersion VERSION_3_5_4 = BuildAgentVersion.parse("3.5.4");
    public static final BuildAgentVersion VERSION_3_5_3 = BuildAgentVersion.parse("3.5.3");
    public static final BuildAgentVersion VERSION_3_5_2 = BuildAgentVersion.parse("3.5.2");
    public static final BuildAgentVersion VERSION_3_5_0 = BuildAgentVersion.parse("3.5.0");
    public static final BuildAgentVersion VERSION_3_3_9 = BuildAgentVersion.parse("3.3.9");
    public static final BuildAgentVersion VERSION_3_3_3 = BuildAgentVersion.parse("3.3.3");
    public static final BuildAgentVersion VERSION_3_3_1 = BuildAgentVersion.parse("3.3.1");

    /**
     * The list runs newest first, from 4.0.0 down to 3.3.1, and holds the same instances as the
     * fields above. It is unmodifiable, so add or remove calls throw
     * UnsupportedOperationException.
     */
    public static final List<BuildAgentVersion> ALL_VERSIONS = Collections.unmodifiableList(Arrays.asList(
        VERSION_4_0_0,
        VERSION_3_6_3,
        VERSION_3_6_2,
        VERSION_3_6_1,
        VERSION_3_6_0,
        VERSION_3_5_4,
        VERSION_3_5_3,
        VERSION_3_5_2,
        VERSION_3_5_0,
        VERSION_3_3_9,
        VERSION_3_3_3,
        VERSION_3_3_1
    ));

    /**
     * Refers to the same instance as VERSION_3_6_3, not to 4.0.0 at the head of ALL_VERSIONS.
     */
    public static final BuildAgentVersion DEFAULT_VERSION = VERSION_3_6_3;

}
