/*
 * Holds known version constants, parsed once when the class initializes. ALL_VERSIONS lists all
 * fourteen from newest to oldest, and the list is unmodifiable, so any attempt to change it throws
 * UnsupportedOperationException. DEFAULT and LATEST are separate choices: DEFAULT is 1.6, not the
 * newest entry.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.versions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Versions {
    public static final Version V2_1 = Version.parse("2.1");
    public static final Version V2_0_3 = Version.parse("2.0.3");
    public static final Version V2_0 = Version.parse("2.0");
    public static final Version V1_6_13 = Version.parse("1.6.13");
    public static final Version V1_6_10 = Version.parse("1.6.10");
    public static final Version V1_6_9 = Version.parse("1.6.9");
    public static final Version V1_6_6 = Version.parse("1.6.6");
    public static final Version V1_6_1 = Version.parse("1.6.1");
    public static final Version V1_6 = Version.parse("1.6");
    public static final Version V1_5 = Version.parse("1.5");
    public static final Version V1_4 = Version.parse("1.4");
    public static final Version V1_3 = Version.parse("1.3");
    public static final Version V1_2 = Version.parse("1.2");
    public static final Version V1_1 = Version.parse("1.1");

    /**
     * Static fields initialize in textual order, so the constants must stay above this list or it
     * would hold nulls. The order is numerically descending: 2.1, then 2.0.3, and so on down to
     * 1.1.
     */
    public static final List<Version> ALL_VERSIONS = Collections.unmodifiableList(Arrays.asList(
            V2_1 , V2_0_3, V2_0, V1_6_13, V1_6_10, V1_6_9, V1_6_6, V1_6_1, V1_6, V1_5, V1_4,
             V1_3, V1_2 , V1_1));
    public static final Version DEFAULT = V1_6;

    /**
     * Equals the first entry of ALL_VERSIONS.
     */
    public static final Version LATEST = V2_1;

    private Versions() {}
}
