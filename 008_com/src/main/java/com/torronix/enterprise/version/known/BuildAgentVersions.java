/*
 * A catalog of known build agent versions, each a constant built by BuildAgentVersion.parse from a
 * literal when the class initializes. ALL_VERSIONS gathers the first 60 constants in declaration
 * order, which runs from newest to oldest, and LATEST names the head of that list.
 */
package com.torronix.enterprise.version.known;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BuildAgentVersions {

    /**
     * Java forbids using a static field by its simple name in an initializer above its
     * declaration. So every constant that ALL_VERSIONS lists must be declared before the list.
     */
    public static final BuildAgentVersion V_3_6_1 = BuildAgentVersion.parse("3.6.1");
    public static final BuildAgentVersion V_3_6 = BuildAgentVersion.parse("3.6");
    public static final BuildAgentVersion V_3_5_2 = BuildAgentVersion.parse("3.5.2");
    public static final BuildAgentVersion V_3_5_1 = BuildAgentVersion.parse("3.5.1");
    public static final BuildAgentVersion V_3_5 = BuildAgentVersion.parse("3.5");
    public static final BuildAgentVersion V_3_4_1 = BuildAgentVersion.parse("3.4.1");
    public static final BuildAgentVersion V_3_4 = BuildAgentVersion.parse("3.4");
    public static final BuildAgentVersion V_3_3_4 = BuildAgentVersion.parse("3.3.4");
    public static final BuildAgentVersion V_3_3_3 = BuildAgentVersion.parse("3.3.3");
    public static final BuildAgentVersion V_3_3_2 = BuildAgentVersion.parse("3.3.2");
    public static final BuildAgentVersion V_3_3_1 = BuildAgentVersion.parse("3.3.1");
    public static final BuildAgentVersion V_3_3 = BuildAgentVersion.parse("3.3");
    public static final BuildAgentVersion V_3_2_1 = BuildAgentVersion.parse("3.2.1");
    public static final BuildAgentVersion V_3_2 = BuildAgentVersion.parse("3.2");
    public static final BuildAgentVersion V_3_1_1 = BuildAgentVersion.parse("3.1.1");
    public static final BuildAgentVersion V_3_1 = BuildAgentVersion.parse("3.1");
    /**
     * A version with no micro part is written with two parts, as in '3.0'. It sits after all its
     * point releases, so 3.1 follows 3.1.1.
     */
    public static final BuildAgentVersion V_3_0 = BuildAgentVersion.parse("3.0");
    public static final BuildAgentVersion V_2_4_2 = BuildAgentVersion.parse("2.4.2");
    public static final BuildAgentVersion V_2_4_1 = BuildAgentVersion.parse("2.4.1");
    public static final BuildAgentVersion V_2_4 = BuildAgentVersion.parse("2.4");
    public static final BuildAgentVersion V_2_3 = BuildAgentVersion.parse("2.3");
    public static final BuildAgentVersion V_2_2_1 = BuildAgentVersion.parse("2.2.1");
    public static final BuildAgentVersion V_2_2 = BuildAgentVersion.parse("2.2");
    public static final BuildAgentVersion V_2_1 = BuildAgentVersion.parse("2.1");
    public static final BuildAgentVersion V_2_0_2 = BuildAgentVersion.parse("2.0.2");
    public static final BuildAgentVersion V_2_0_1 = BuildAgentVersion.parse("2.0.1");
    public static final BuildAgentVersion V_2_0 = BuildAgentVersion.parse("2.0");
    /**
     * Minor parts are ordered as numbers, so 1.16 ranks above 1.2 here, although as strings '1.16'
     * is less than '1.2'.
     */
    public static final BuildAgentVersion V_1_16 = BuildAgentVersion.parse("1.16");
    public static final BuildAgentVersion V_1_15_2 = BuildAgentVersion.parse("1.15.2");
    public static final BuildAgentVersion V_1_15_1 = BuildAgentVersion.parse("1.15.1");
    public static final BuildAgentVersion V_1_15 = BuildAgentVersion.parse("1.15");
    public static final BuildAgentVersion V_1_14 = BuildAgentVersion.parse("1.14");
    public static final BuildAgentVersion V_1_13_4 = BuildAgentVersion.parse("1.13.4");
    public static final BuildAgentVersion V_1_13_3 = BuildAgentVersion.parse("1.13.3");
    public static final BuildAgentVersion V_1_13_2 = BuildAgentVersion.parse("1.13.2");
    public static final BuildAgentVersion V_1_13_1 = BuildAgentVersion.parse("1.13.1");
    public static final BuildAgentVersion V_1_13 = BuildAgentVersion.parse("1.13");
    public static final BuildAgentVersion V_1_12_1 = BuildAgentVersion.parse("1.12.1");
    public static final BuildAgentVersion V_1_12 = BuildAgentVersion.parse("1.12");
    public static final BuildAgentVersion V_1_11 = BuildAgentVersion.parse("1.11");
    public static final BuildAgentVersion V_1_10_3 = BuildAgentVersion.parse("1.10.3");
    public static final BuildAgentVersion V_1_10_2 = BuildAgentVersion.parse("1.10.2");
    public static final BuildAgentVersion V_1_10_1 = BuildAgentVersion.parse("1.10.1");
    public static final BuildAgentVersion V_1_10 = BuildAgentVersion.parse("1.10");
    public static final BuildAgentVersion V_1_9_1 = BuildAgentVersion.parse("1.9.1");
    public static final BuildAgentVersion V_1_9 = BuildAgentVersion.parse("1.9");
    public static final BuildAgentVersion V_1_8 = BuildAgentVersion.parse("1.8");
    public static final BuildAgentVersion V_1_7_4 = BuildAgentVersion.parse("1.7.4");
    public static final BuildAgentVersion V_1_7_3 = BuildAgentVersion.parse("1.7.3");
    public static final BuildAgentVersion V_1_7_2 = BuildAgentVersion.parse("1.7.2");
    public static final BuildAgentVersion V_1_7_1 = BuildAgentVersion.parse("1.7.1");
    public static final BuildAgentVersion V_1_7 = BuildAgentVersion.parse("1.7");
    public static final BuildAgentVersion V_1_6 = BuildAgentVersion.parse("1.6");
    public static final BuildAgentVersion V_1_5 = BuildAgentVersion.parse("1.5");
    public static final BuildAgentVersion V_1_4 = BuildAgentVersion.parse("1.4");
    public static final BuildAgentVersion V_1_3 = BuildAgentVersion.parse("1.3");
    public static final BuildAgentVersion V_1_2 = BuildAgentVersion.parse("1.2");
    public static final BuildAgentVersion V_1_1_1 = BuildAgentVersion.parse("1.1.1");
    public static final BuildAgentVersion V_1_1 = BuildAgentVersion.parse("1.1");
    public static final BuildAgentVersion V_1_0 = BuildAgentVersion.parse("1.0");

    /**
     * Arrays.asList gives a fixed-size view, and the unmodifiable wrapper also rejects set, so any
     * attempt to change the list throws UnsupportedOperationException. A new version must be added
     * both as a constant and at its ordered place in this list.
     */
    public static final List<BuildAgentVersion> ALL_VERSIONS = Collections.unmodifiableList(Arrays.asList(
        V_3_6_1,
        V_3_6,
        V_3_5_2,
        V_3_5_1,
        V_3_5,
        V_3_4_1,
        V_3_4,
        V_3_3_4,
        V_3_3_3,
        V_3_3_2,
        V_3_3_1,
        V_3_3,
        V_3_2_1,
        V_3_2,
        V_3_1_1,
        V_3_1,
        V_3_0,
        V_2_4_2,
        V_2_4_1,
        V_2_4,
        V_2_3,
        V_2_2_1,
        V_2_2,
        V_2_1,
        V_2_0_2,
        V_2_0_1,
        V_2_0,
        V_1_16,
        V_1_15_2,
        V_1_15_1,
        V_1_15,
        V_1_14,
        V_1_13_4,
        V_1_13_3,
        V_1_13_2,
        V_1_13_1,
        V_1_13,
        V_1_12_1,
        V_1_12,
        V_1_11,
        V_1_10_3,
        V_1_10_2,
        V_1_10_1,
        V_1_10,
        V_1_9_1,
        V_1_9,
        V_1_8,
        V_1_7_4,
        V_1_7_3,
        V_1_7_2,
        V_1_7_1,
        V_1_7,
        V_1_6,
        V_1_5,
        V_1_4,
        V_1_3,
        V_1_2,
        V_1_1_1,
        V_1_1,
        V_1_0
    ));

    /**
     * Refers to the first element of ALL_VERSIONS, so adding a newer version means updating both.
     */
    public static final BuildAgentVersion LATEST = V_3_6_1;

    /**
     * Declared after ALL_VERSIONS and LATEST, so neither of them includes these two constants.
     * Code that wants them must name them directly.
     */
    public static final BuildAgentVersion V_3_6_2 = BuildAgentVersion.parse("3.6.2");
    /**
     * The only constant in this class whose text carries a suffix after the numbers.
     */
    public static final BuildAgentVersion V_3_6_3_PRERELEASE = BuildAgentVersion.parse("3.6.3-prerelease");

    /**
     * Private and empty, so the class serves only as a holder of static constants.
     */
    private BuildAgentVersions() {
    }

}
