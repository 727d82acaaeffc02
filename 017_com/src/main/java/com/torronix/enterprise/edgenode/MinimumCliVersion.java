package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Named CLI versions, parsed once at class load; a malformed literal here would fail class
 * initialization.
 */
public final class MinimumCliVersion {
    public static final Version V1_0_0 = Version.parse("1.0.0");
    public static final Version V1_1_0 = Version.parse("1.1.0");
    public static final Version V1_2_0 = Version.parse("1.2.0");
    public static final Version V1_3_0 = Version.parse("1.3.0");
    public static final Version V1_4_0 = Version.parse("1.4.0");
    public static final Version V1_5_0 = Version.parse("1.5.0");
    public static final Version V1_6_0 = Version.parse("1.6.0");

    /**
     * Read-only, in ascending order from 1.0.0 to 1.6.0; later constants below are not part of
     * this list.
     */
    public static final List<Version> SUPPORTED_VERSIONS = Collections.unmodifiableList(Arrays.asList(
        V1_0_0, V1_1_0, V1_2_0, V1_3_0, V1_4_0, V1_5_0, V1_6_0
    ));

    /**
     * Aliases assigned from an existing constant share that instance, while ones re-parsed from
     * the same text are separate objects, so compare with equals rather than ==.
     */
    public static final Version V1_0_0_ALIAS = V1_0_0;
    public static final Version V1_1_0_ALIAS = V1_1_0;
    public static final Version V1_7_0 = Version.parse("1.7.0");
    public static final Version V1_7_0_ALIAS = Version.parse("1.7.0");
    public static final Version V1_1_0_ALIAS_2 = V1_1_0;
    public static final Version V1_1_0_ALIAS_3 = V1_1_0;
    public static final Version V1_3_0_ALIAS = V1_3_0;
    public static final Version V1_7_0_ALIAS_2 = Version.parse("1.7.0");
    public static final Version V1_7_1 = Version.parse("1.7.1");
    public static final Version V1_9_0 = Version.parse("1.9.0");
    public static final Version V1_8_0 = Version.parse("1.8.0");
    public static final Version V1_9_0_ALIAS = Version.parse("1.9.0");
    public static final Version V1_11_0 = Version.parse("1.11.0");

    /**
     * The lowest CLI version the artifact cache routes accept: the first of the supported versions.
     */
    public static final Version ARTIFACT_CACHE_CLI = V1_0_0;

    /**
     * The first CLI version that is handed tokens signed with the entitlement (DV-JWK) key: the newest
     * CLI version named here, as that key generation is the newest (servers from 2026.3 on).
     */
    public static final Version MINIMUM = V1_11_0;

    private MinimumCliVersion() {}
}
