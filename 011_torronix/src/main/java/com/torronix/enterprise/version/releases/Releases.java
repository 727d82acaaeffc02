/*
 * Holds a fixed catalogue of build agent versions, each parsed once from a literal string when the
 * class is initialised. The versions are exposed both as named constants and as one unmodifiable
 * list ordered newest first, and one of them is named as the default. The list holds the very same
 * objects as the constants, so a constant and its list entry are the same instance.
 */
package com.torronix.enterprise.version.releases;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static members, so callers read the constants directly from the class.
 */
public final class Releases {

    /**
     * Each constant is parsed from its literal once, during class initialisation, and then shared
     * by every caller and by the VERSIONS list.
     */
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_4_0_0 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("4.0.0");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_9_3 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.9.3");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_9_2 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.9.2");

    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_9_1 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.9.1");

    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_9_0 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.9.0");

    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_8_8 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.8.8");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_8_7 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.8.7");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_8_6 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.8.6");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_8_5 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.8.5");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_8_4 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.8.4");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_8_3 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.8.3");

    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_8_2 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.8.2");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_8_1 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.8.1");

    /**
     * The catalogue jumps from 3.8.1 to 3.6.3, so it has no 3.7 entries, and within 3.5 and 3.3
     * only the listed patch levels exist.
     */
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_6_3 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.6.3");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_6_2 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.6.2");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_6_1 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.6.1");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_6_0 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.6.0");

    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_5_4 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.5.4");

    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_5_3 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.5.3");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_5_2 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.5.2");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_5_0 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.5.0");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_3_9 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.3.9");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_3_3 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.3.3");
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion VERSION_3_3_1 = com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse("3.3.1");

    /**
     * The order comes from this listing, not from sorting, so a newly added constant must also be
     * placed here by hand at its position from the newest version down. The Arrays.asList view is
     * wrapped in unmodifiableList, so add, remove or set calls on VERSIONS throw
     * UnsupportedOperationException.
     */
    public static final List<com.torronix.enterprise.version.buildagent.BuildAgentVersion> VERSIONS = Collections.unmodifiableList(Arrays.asList(
        VERSION_4_0_0,
        VERSION_3_9_3,
        VERSION_3_9_2,
        VERSION_3_9_1,
        VERSION_3_9_0,
        VERSION_3_8_8,
        VERSION_3_8_7,
        VERSION_3_8_6,
        VERSION_3_8_5,
        VERSION_3_8_4,
        VERSION_3_8_3,
        VERSION_3_8_2,
        VERSION_3_8_1,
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
     * The default is 3.9.2 rather than the newest entry, so VERSIONS.get(0), which is 4.0.0, and
     * DEFAULT differ; DEFAULT is the same instance as VERSION_3_9_2.
     */
    public static final com.torronix.enterprise.version.buildagent.BuildAgentVersion DEFAULT = VERSION_3_9_2;

}
