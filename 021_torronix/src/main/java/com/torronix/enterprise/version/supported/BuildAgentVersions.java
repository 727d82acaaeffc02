/*
 * Declares a fixed catalogue of build agent versions, each parsed once from a literal string when
 * the class is initialized. All twenty-two constants are gathered by hand into a read-only list
 * ordered from newest to oldest, and one of them is named as the default. Nothing here sorts,
 * filters or validates, so list order and membership are exactly what is written below.
 */
package com.torronix.enterprise.version.supported;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BuildAgentVersions {
    /**
     * Each constant is parsed during static initialization, so any exception thrown by parse for
     * one of these literals would make the whole class fail to initialize.
     */
    public static final BuildAgentVersion VERSION_4_0_0 = BuildAgentVersion.parse("4.0.0");
    public static final BuildAgentVersion VERSION_3_9_1 = BuildAgentVersion.parse("3.9.1");
    public static final BuildAgentVersion VERSION_3_9_0 = BuildAgentVersion.parse("3.9.0");
    public static final BuildAgentVersion VERSION_3_8_8 = BuildAgentVersion.parse("3.8.8");
    public static final BuildAgentVersion VERSION_3_8_7 = BuildAgentVersion.parse("3.8.7");
    public static final BuildAgentVersion VERSION_3_8_6 = BuildAgentVersion.parse("3.8.6");
    public static final BuildAgentVersion VERSION_3_8_5 = BuildAgentVersion.parse("3.8.5");
    public static final BuildAgentVersion VERSION_3_8_4 = BuildAgentVersion.parse("3.8.4");
    public static final BuildAgentVersion VERSION_3_8_3 = BuildAgentVersion.parse("3.8.3");
    public static final BuildAgentVersion VERSION_3_8_2 = BuildAgentVersion.parse("3.8.2");
    public static final BuildAgentVersion VERSION_3_8_1 = BuildAgentVersion.parse("3.8.1");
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
     * The list order is kept by hand in descending version order (4.0.0 first, 3.3.1 last), and
     * the code never sorts it. A new version needs both a constant and an entry here in the right
     * position. Arrays.asList gives a fixed-size view, and the unmodifiable wrapper makes add,
     * remove and set throw UnsupportedOperationException.
     */
    public static final List<BuildAgentVersion> SUPPORTED_VERSIONS = Collections.unmodifiableList(Arrays.asList(
            VERSION_4_0_0,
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
     * The default is the same instance as the second list element, 3.9.1, not the first element
     * 4.0.0, so the newest supported version and the default differ. Because it is the same
     * object, an identity check against the list entry also holds.
     */
    public static final BuildAgentVersion DEFAULT_VERSION = VERSION_3_9_1;

}
