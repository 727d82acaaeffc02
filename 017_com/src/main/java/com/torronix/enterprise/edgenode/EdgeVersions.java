/*
 * Collects the protocol Version constants, each parsed from a literal once when the class
 * initialises. SUPPORTED_VERSIONS lists 1.0.0 to 1.6.0 in ascending order. Names such as
 * DEFAULT_VERSION, SESSION_VERSION and CHALLENGE_VERSION refer to those same instances rather than
 * parsing again.
 */
package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class EdgeVersions {

    /**
     * The private constructor keeps this a holder of constants that is never instantiated.
     */
    private EdgeVersions() {}

    /**
     * These are declared above SUPPORTED_VERSIONS because static initialisers run in textual
     * order, and the compiler rejects a simple-name forward reference.
     */
    public static final Version V1_0_0 = Version.parse("1.0.0");
    public static final Version V1_1_0 = Version.parse("1.1.0");
    public static final Version V1_2_0 = Version.parse("1.2.0");
    public static final Version V1_3_0 = Version.parse("1.3.0");
    public static final Version V1_4_0 = Version.parse("1.4.0");
    public static final Version V1_5_0 = Version.parse("1.5.0");
    public static final Version V1_6_0 = Version.parse("1.6.0");

    /**
     * The wrapper throws UnsupportedOperationException on add or remove. Versions from 1.7.0
     * upward are defined below but do not appear in this list.
     */
    public static final List<Version> SUPPORTED_VERSIONS = Collections.unmodifiableList(Arrays.asList(
        V1_0_0, V1_1_0, V1_2_0, V1_3_0, V1_4_0, V1_5_0, V1_6_0
    ));

    /**
     * Both are aliases of list members, so DEFAULT_VERSION == V1_0_0 and LEGACY_VERSION == V1_1_0
     * hold by reference.
     */
    public static final Version DEFAULT_VERSION = V1_0_0;
    public static final Version LEGACY_VERSION = V1_1_0;

    public static final Version V1_7_0_FIRST = Version.parse("1.7.0");
    public static final Version V1_7_0_SECOND = Version.parse("1.7.0");
    public static final Version SESSION_VERSION = V1_1_0;
    public static final Version CHALLENGE_VERSION = V1_1_0;
    public static final Version ENTITLEMENT_VERSION = V1_3_0;
    public static final Version V1_7_0_LATEST = Version.parse("1.7.0");
    public static final Version V1_7_1 = Version.parse("1.7.1");
    public static final Version V1_9_0 = Version.parse("1.9.0");

    public static final Version V1_8_0 = Version.parse("1.8.0");
    public static final Version V1_9_0_ALT = Version.parse("1.9.0");
    public static final Version V1_11_0 = Version.parse("1.11.0");
    public static final Version V1_11_0_ALT = Version.parse("1.11.0");

}
