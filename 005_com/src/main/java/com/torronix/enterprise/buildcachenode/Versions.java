/*
 * Lists each node-to-node API version as a shared constant and collects them in SUPPORTED_VERSIONS
 * in ascending order. It also names the newest two as LATEST and PREVIOUS_LATEST. Constants are
 * parsed during class initialization in declaration order, so any field referring to them must
 * come after their declarations. The alias fields reuse existing instances rather than parsing
 * again.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Node-to-node API versions.
 */
public final class Versions {

    /**
     * Each constant is created once; two-part strings such as "1.2" and three-part ones such as
     * "21.2.1" both fit the version pattern.
     */
    public static final Version V1_2 = Version.parse("1.2");
    public static final Version V2_0 = Version.parse("2.0");
    public static final Version V3_2 = Version.parse("3.2");
    public static final Version V4_3 = Version.parse("4.3");
    public static final Version V5_2 = Version.parse("5.2");
    public static final Version V6_0 = Version.parse("6.0");
    public static final Version V7_1 = Version.parse("7.1");
    public static final Version V8_1 = Version.parse("8.1");

    public static final Version V9_0 = Version.parse("9.0");
    public static final Version V9_1 = Version.parse("9.1");
    public static final Version V9_2 = Version.parse("9.2");
    public static final Version V9_3 = Version.parse("9.3");
    public static final Version V9_4 = Version.parse("9.4");
    public static final Version V9_5 = Version.parse("9.5");
    public static final Version V9_6 = Version.parse("9.6");
    public static final Version V9_7 = Version.parse("9.7");
    public static final Version V9_8 = Version.parse("9.8");
    public static final Version V9_9 = Version.parse("9.9");
    /**
     * Placed after 9.9 in SUPPORTED_VERSIONS following numeric order, whereas as text "9.10" would
     * sort before "9.9".
     */
    public static final Version V9_10 = Version.parse("9.10");
    public static final Version V9_11 = Version.parse("9.11");
    public static final Version V10_0 = Version.parse("10.0");
    public static final Version V10_1 = Version.parse("10.1");
    public static final Version V10_2 = Version.parse("10.2");
    public static final Version V10_3 = Version.parse("10.3");
    public static final Version V11_0 = Version.parse("11.0");
    public static final Version V11_1 = Version.parse("11.1");
    public static final Version V11_2 = Version.parse("11.2");

    public static final Version V12_0 = Version.parse("12.0");
    public static final Version V12_1 = Version.parse("12.1");
    public static final Version V12_2 = Version.parse("12.2");
    public static final Version V12_3 = Version.parse("12.3");
    public static final Version V12_4 = Version.parse("12.4");
    public static final Version V12_5 = Version.parse("12.5");
    public static final Version V13_0 = Version.parse("13.0");
    public static final Version V13_1 = Version.parse("13.1");
    public static final Version V13_2 = Version.parse("13.2");
    public static final Version V14_0 = Version.parse("14.0");

    public static final Version V15_0 = Version.parse("15.0");
    public static final Version V15_1 = Version.parse("15.1");
    public static final Version V16_0 = Version.parse("16.0");
    public static final Version V16_1 = Version.parse("16.1");
    public static final Version V17_0 = Version.parse("17.0");
    public static final Version V17_1 = Version.parse("17.1");
    public static final Version V18_0 = Version.parse("18.0");
    public static final Version V18_1 = Version.parse("18.1");

    public static final Version V19_0 = Version.parse("19.0");
    public static final Version V19_1 = Version.parse("19.1");
    public static final Version V19_2 = Version.parse("19.2");
    public static final Version V20_0 = Version.parse("20.0");
    public static final Version V20_1 = Version.parse("20.1");
    public static final Version V20_2 = Version.parse("20.2");
    public static final Version V21_0 = Version.parse("21.0");
    public static final Version V21_1 = Version.parse("21.1");
    public static final Version V21_2 = Version.parse("21.2");
    /**
     * Three-part releases of 21.2; with 21.2 itself they end the supported list.
     */
    public static final Version V21_2_1 = Version.parse("21.2.1");
    public static final Version V21_2_2 = Version.parse("21.2.2");

    /**
     * Contains every constant declared above in ascending numeric order, and the wrapper makes add
     * or remove calls throw UnsupportedOperationException. It must stay below the constants,
     * because static fields initialize in textual order and moving it higher would fill it with
     * nulls. A new version needs both a constant and an entry at the matching position.
     */
    public static final List<Version> SUPPORTED_VERSIONS = Collections.unmodifiableList(
        Arrays.asList(
            Versions.V1_2,
            Versions.V2_0,
            Versions.V3_2,
            Versions.V4_3,
            Versions.V5_2,
            Versions.V6_0,
            Versions.V7_1,
            Versions.V8_1,
            Versions.V9_0,
            Versions.V9_1,
            Versions.V9_2,
            Versions.V9_3,
            Versions.V9_4,
            Versions.V9_5,
            Versions.V9_6,
            Versions.V9_7,
            Versions.V9_8,
            Versions.V9_9,
            Versions.V9_10,
            Versions.V9_11,
            Versions.V10_0,
            Versions.V10_1,
            Versions.V10_2,
            Versions.V10_3,
            Versions.V11_0,
            Versions.V11_1,
            Versions.V11_2,
            Versions.V12_0,
            Versions.V12_1,
            Versions.V12_2,
            Versions.V12_3,
            Versions.V12_4,
            Versions.V12_5,
            Versions.V13_0,
            Versions.V13_1,
            Versions.V13_2,
            Versions.V14_0,
            Versions.V15_0,
            Versions.V15_1,
            Versions.V16_0,
            Versions.V16_1,
            Versions.V17_0,
            Versions.V17_1,
            Versions.V18_0,
            Versions.V18_1,
            Versions.V19_0,
            Versions.V19_1,
            Versions.V19_2,
            Versions.V20_0,
            Versions.V20_1,
            Versions.V20_2,
            Versions.V21_0,
            Versions.V21_1,
            Versions.V21_2,
            Versions.V21_2_1,
            Versions.V21_2_2
        )
    );

    /**
     * Equals the last element of SUPPORTED_VERSIONS, 21.2.2, while PREVIOUS_LATEST is the one
     * before it, 21.2.1; both need updating when a version is appended.
     */
    public static final Version LATEST = Versions.V21_2_2;
    public static final Version PREVIOUS_LATEST = Versions.V21_2_1;

    /**
     * Each alias is the same instance as its target, so a reference comparison with == holds
     * between them.
     */
    public static final Version V14_0_ALIAS = V14_0;
    public static final Version V13_0_ALIAS = V13_0;
    public static final Version V17_0_ALIAS = V17_0;
    public static final Version V18_0_ALIAS = V18_0;
    public static final Version V20_0_ALIAS = V20_0;
    public static final Version V20_2_ALIAS = V20_2;

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private Versions() {
    }
}
