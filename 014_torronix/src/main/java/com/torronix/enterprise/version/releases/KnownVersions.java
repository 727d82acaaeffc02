/*
 * Holds a fixed catalogue of build agent version values, each built once by
 * BuildAgentVersion.parse when the class is first initialized, and exposes them as public
 * constants plus one read-only list. Java runs static initializers top to bottom, so every
 * numbered constant exists before ALL_VERSIONS gathers them. The alias, bare-minor and prerelease
 * constants are declared after the list and are left out of it. Callers can name a single release
 * directly or walk ALL_VERSIONS. Nothing here changes after initialization.
 */
package com.torronix.enterprise.version.releases;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The class has no instance state and only static members, so callers read its fields without
 * creating an object. If parse throws for any of the strings below, initialization fails with
 * ExceptionInInitializerError, and later use of the class then fails with NoClassDefFoundError
 * rather than yielding a partial catalogue.
 */
public final class KnownVersions {

    /**
     * The constants run from the highest number here down to the lowest, and ALL_VERSIONS repeats
     * exactly this order. A new release added at the top should also go at the head of the list so
     * the two stay aligned.
     */
    public static final BuildAgentVersion VERSION_4_4_3 = BuildAgentVersion.parse("4.4.3");
    public static final BuildAgentVersion VERSION_4_4_2 = BuildAgentVersion.parse("4.4.2");
    public static final BuildAgentVersion VERSION_4_4_1 = BuildAgentVersion.parse("4.4.1");
    /**
     * This string is written with an explicit zero patch component, unlike "4.3" or "4.0". Its
     * twin VERSION_4_4 further down parses the two-part form "4.4" as a separate object. Whether
     * the two compare equal is up to BuildAgentVersion, not this class.
     */
    public static final BuildAgentVersion VERSION_4_4_0 = BuildAgentVersion.parse("4.4.0");
    public static final BuildAgentVersion VERSION_4_3_2 = BuildAgentVersion.parse("4.3.2");
    public static final BuildAgentVersion VERSION_4_3_1 = BuildAgentVersion.parse("4.3.1");
    /**
     * Two-part strings such as "4.3" are passed to parse unchanged. The field name drops the
     * missing patch number rather than inventing a zero. Within a minor line the two-part entry
     * comes after its patches, for example 4.3.2, 4.3.1, 4.3.
     */
    public static final BuildAgentVersion VERSION_4_3 = BuildAgentVersion.parse("4.3");
    public static final BuildAgentVersion VERSION_4_2_2 = BuildAgentVersion.parse("4.2.2");
    public static final BuildAgentVersion VERSION_4_2_1 = BuildAgentVersion.parse("4.2.1");
    public static final BuildAgentVersion VERSION_4_2 = BuildAgentVersion.parse("4.2");
    public static final BuildAgentVersion VERSION_4_1_1 = BuildAgentVersion.parse("4.1.1");
    public static final BuildAgentVersion VERSION_4_1 = BuildAgentVersion.parse("4.1");
    public static final BuildAgentVersion VERSION_4_0_3 = BuildAgentVersion.parse("4.0.3");
    public static final BuildAgentVersion VERSION_4_0_2 = BuildAgentVersion.parse("4.0.2");
    public static final BuildAgentVersion VERSION_4_0_1 = BuildAgentVersion.parse("4.0.1");
    public static final BuildAgentVersion VERSION_4_0 = BuildAgentVersion.parse("4.0");
    public static final BuildAgentVersion VERSION_3_19_2 = BuildAgentVersion.parse("3.19.2");
    public static final BuildAgentVersion VERSION_3_19_1 = BuildAgentVersion.parse("3.19.1");
    public static final BuildAgentVersion VERSION_3_19 = BuildAgentVersion.parse("3.19");
    public static final BuildAgentVersion VERSION_3_18_2 = BuildAgentVersion.parse("3.18.2");
    public static final BuildAgentVersion VERSION_3_18_1 = BuildAgentVersion.parse("3.18.1");
    public static final BuildAgentVersion VERSION_3_18 = BuildAgentVersion.parse("3.18");
    public static final BuildAgentVersion VERSION_3_17_6 = BuildAgentVersion.parse("3.17.6");
    public static final BuildAgentVersion VERSION_3_17_5 = BuildAgentVersion.parse("3.17.5");
    public static final BuildAgentVersion VERSION_3_17_4 = BuildAgentVersion.parse("3.17.4");
    public static final BuildAgentVersion VERSION_3_17_3 = BuildAgentVersion.parse("3.17.3");
    public static final BuildAgentVersion VERSION_3_17_2 = BuildAgentVersion.parse("3.17.2");
    public static final BuildAgentVersion VERSION_3_17_1 = BuildAgentVersion.parse("3.17.1");
    public static final BuildAgentVersion VERSION_3_17 = BuildAgentVersion.parse("3.17");
    public static final BuildAgentVersion VERSION_3_16_2 = BuildAgentVersion.parse("3.16.2");
    public static final BuildAgentVersion VERSION_3_16_1 = BuildAgentVersion.parse("3.16.1");
    public static final BuildAgentVersion VERSION_3_16 = BuildAgentVersion.parse("3.16");
    public static final BuildAgentVersion VERSION_3_15_1 = BuildAgentVersion.parse("3.15.1");
    public static final BuildAgentVersion VERSION_3_15 = BuildAgentVersion.parse("3.15");
    public static final BuildAgentVersion VERSION_3_14_1 = BuildAgentVersion.parse("3.14.1");
    public static final BuildAgentVersion VERSION_3_14 = BuildAgentVersion.parse("3.14");
    public static final BuildAgentVersion VERSION_3_13_4 = BuildAgentVersion.parse("3.13.4");
    public static final BuildAgentVersion VERSION_3_13_3 = BuildAgentVersion.parse("3.13.3");
    public static final BuildAgentVersion VERSION_3_13_2 = BuildAgentVersion.parse("3.13.2");
    public static final BuildAgentVersion VERSION_3_13_1 = BuildAgentVersion.parse("3.13.1");
    public static final BuildAgentVersion VERSION_3_13 = BuildAgentVersion.parse("3.13");
    public static final BuildAgentVersion VERSION_3_12_6 = BuildAgentVersion.parse("3.12.6");
    public static final BuildAgentVersion VERSION_3_12_5 = BuildAgentVersion.parse("3.12.5");
    public static final BuildAgentVersion VERSION_3_12_4 = BuildAgentVersion.parse("3.12.4");
    public static final BuildAgentVersion VERSION_3_12_3 = BuildAgentVersion.parse("3.12.3");
    public static final BuildAgentVersion VERSION_3_12_2 = BuildAgentVersion.parse("3.12.2");
    public static final BuildAgentVersion VERSION_3_12_1 = BuildAgentVersion.parse("3.12.1");
    public static final BuildAgentVersion VERSION_3_12 = BuildAgentVersion.parse("3.12");
    public static final BuildAgentVersion VERSION_3_11_4 = BuildAgentVersion.parse("3.11.4");
    public static final BuildAgentVersion VERSION_3_11_3 = BuildAgentVersion.parse("3.11.3");
    public static final BuildAgentVersion VERSION_3_11_2 = BuildAgentVersion.parse("3.11.2");
    public static final BuildAgentVersion VERSION_3_11_1 = BuildAgentVersion.parse("3.11.1");
    public static final BuildAgentVersion VERSION_3_11 = BuildAgentVersion.parse("3.11");
    public static final BuildAgentVersion VERSION_3_10_3 = BuildAgentVersion.parse("3.10.3");
    public static final BuildAgentVersion VERSION_3_10_2 = BuildAgentVersion.parse("3.10.2");
    public static final BuildAgentVersion VERSION_3_10_1 = BuildAgentVersion.parse("3.10.1");
    public static final BuildAgentVersion VERSION_3_10 = BuildAgentVersion.parse("3.10");
    public static final BuildAgentVersion VERSION_3_9 = BuildAgentVersion.parse("3.9");
    public static final BuildAgentVersion VERSION_3_8_1 = BuildAgentVersion.parse("3.8.1");
    public static final BuildAgentVersion VERSION_3_8 = BuildAgentVersion.parse("3.8");
    public static final BuildAgentVersion VERSION_3_7_2 = BuildAgentVersion.parse("3.7.2");
    public static final BuildAgentVersion VERSION_3_7_1 = BuildAgentVersion.parse("3.7.1");
    public static final BuildAgentVersion VERSION_3_7 = BuildAgentVersion.parse("3.7");
    public static final BuildAgentVersion VERSION_3_6_4 = BuildAgentVersion.parse("3.6.4");
    public static final BuildAgentVersion VERSION_3_6_3 = BuildAgentVersion.parse("3.6.3");
    public static final BuildAgentVersion VERSION_3_6_2 = BuildAgentVersion.parse("3.6.2");
    public static final BuildAgentVersion VERSION_3_6_1 = BuildAgentVersion.parse("3.6.1");
    public static final BuildAgentVersion VERSION_3_6 = BuildAgentVersion.parse("3.6");
    public static final BuildAgentVersion VERSION_3_5_2 = BuildAgentVersion.parse("3.5.2");
    public static final BuildAgentVersion VERSION_3_5_1 = BuildAgentVersion.parse("3.5.1");
    public static final BuildAgentVersion VERSION_3_5 = BuildAgentVersion.parse("3.5");
    public static final BuildAgentVersion VERSION_3_4_1 = BuildAgentVersion.parse("3.4.1");
    public static final BuildAgentVersion VERSION_3_4 = BuildAgentVersion.parse("3.4");
    public static final BuildAgentVersion VERSION_3_3_4 = BuildAgentVersion.parse("3.3.4");
    public static final BuildAgentVersion VERSION_3_3_3 = BuildAgentVersion.parse("3.3.3");
    public static final BuildAgentVersion VERSION_3_3_2 = BuildAgentVersion.parse("3.3.2");
    public static final BuildAgentVersion VERSION_3_3_1 = BuildAgentVersion.parse("3.3.1");
    public static final BuildAgentVersion VERSION_3_3 = BuildAgentVersion.parse("3.3");
    public static final BuildAgentVersion VERSION_3_2_1 = BuildAgentVersion.parse("3.2.1");
    public static final BuildAgentVersion VERSION_3_2 = BuildAgentVersion.parse("3.2");
    public static final BuildAgentVersion VERSION_3_1_1 = BuildAgentVersion.parse("3.1.1");
    public static final BuildAgentVersion VERSION_3_1 = BuildAgentVersion.parse("3.1");
    public static final BuildAgentVersion VERSION_3_0 = BuildAgentVersion.parse("3.0");
    public static final BuildAgentVersion VERSION_2_4_2 = BuildAgentVersion.parse("2.4.2");
    public static final BuildAgentVersion VERSION_2_4_1 = BuildAgentVersion.parse("2.4.1");
    public static final BuildAgentVersion VERSION_2_4 = BuildAgentVersion.parse("2.4");
    public static final BuildAgentVersion VERSION_2_3 = BuildAgentVersion.parse("2.3");
    public static final BuildAgentVersion VERSION_2_2_1 = BuildAgentVersion.parse("2.2.1");
    public static final BuildAgentVersion VERSION_2_2 = BuildAgentVersion.parse("2.2");
    public static final BuildAgentVersion VERSION_2_1 = BuildAgentVersion.parse("2.1");
    public static final BuildAgentVersion VERSION_2_0_2 = BuildAgentVersion.parse("2.0.2");
    public static final BuildAgentVersion VERSION_2_0_1 = BuildAgentVersion.parse("2.0.1");
    public static final BuildAgentVersion VERSION_2_0 = BuildAgentVersion.parse("2.0");
    public static final BuildAgentVersion VERSION_1_16 = BuildAgentVersion.parse("1.16");
    public static final BuildAgentVersion VERSION_1_15_2 = BuildAgentVersion.parse("1.15.2");
    public static final BuildAgentVersion VERSION_1_15_1 = BuildAgentVersion.parse("1.15.1");
    public static final BuildAgentVersion VERSION_1_15 = BuildAgentVersion.parse("1.15");
    public static final BuildAgentVersion VERSION_1_14 = BuildAgentVersion.parse("1.14");
    public static final BuildAgentVersion VERSION_1_13_4 = BuildAgentVersion.parse("1.13.4");
    public static final BuildAgentVersion VERSION_1_13_3 = BuildAgentVersion.parse("1.13.3");
    public static final BuildAgentVersion VERSION_1_13_2 = BuildAgentVersion.parse("1.13.2");
    public static final BuildAgentVersion VERSION_1_13_1 = BuildAgentVersion.parse("1.13.1");
    public static final BuildAgentVersion VERSION_1_13 = BuildAgentVersion.parse("1.13");
    public static final BuildAgentVersion VERSION_1_12_1 = BuildAgentVersion.parse("1.12.1");
    public static final BuildAgentVersion VERSION_1_12 = BuildAgentVersion.parse("1.12");
    public static final BuildAgentVersion VERSION_1_11 = BuildAgentVersion.parse("1.11");
    public static final BuildAgentVersion VERSION_1_10_3 = BuildAgentVersion.parse("1.10.3");
    public static final BuildAgentVersion VERSION_1_10_2 = BuildAgentVersion.parse("1.10.2");
    public static final BuildAgentVersion VERSION_1_10_1 = BuildAgentVersion.parse("1.10.1");
    public static final BuildAgentVersion VERSION_1_10 = BuildAgentVersion.parse("1.10");
    public static final BuildAgentVersion VERSION_1_9_1 = BuildAgentVersion.parse("1.9.1");
    public static final BuildAgentVersion VERSION_1_9 = BuildAgentVersion.parse("1.9");
    public static final BuildAgentVersion VERSION_1_8 = BuildAgentVersion.parse("1.8");
    public static final BuildAgentVersion VERSION_1_7_4 = BuildAgentVersion.parse("1.7.4");
    public static final BuildAgentVersion VERSION_1_7_3 = BuildAgentVersion.parse("1.7.3");
    public static final BuildAgentVersion VERSION_1_7_2 = BuildAgentVersion.parse("1.7.2");
    public static final BuildAgentVersion VERSION_1_7_1 = BuildAgentVersion.parse("1.7.1");
    public static final BuildAgentVersion VERSION_1_7 = BuildAgentVersion.parse("1.7");
    public static final BuildAgentVersion VERSION_1_6 = BuildAgentVersion.parse("1.6");
    public static final BuildAgentVersion VERSION_1_5 = BuildAgentVersion.parse("1.5");
    public static final BuildAgentVersion VERSION_1_4 = BuildAgentVersion.parse("1.4");
    public static final BuildAgentVersion VERSION_1_3 = BuildAgentVersion.parse("1.3");
    public static final BuildAgentVersion VERSION_1_2 = BuildAgentVersion.parse("1.2");
    public static final BuildAgentVersion VERSION_1_1_1 = BuildAgentVersion.parse("1.1.1");
    public static final BuildAgentVersion VERSION_1_1 = BuildAgentVersion.parse("1.1");
    /**
     * This is the lowest entry and the last element of ALL_VERSIONS. The list's initializer refers
     * to it by simple name, so it must stay above that initializer; the compiler rejects a
     * simple-name reference to a static field declared later.
     */
    public static final BuildAgentVersion VERSION_1_0 = BuildAgentVersion.parse("1.0");

    /**
     * Every constant declared above appears here once, in declaration order, from 4.4.3 down to
     * 1.0. Index 0 is the newest entry and the last index is the oldest. Arrays.asList wraps the
     * array built from these arguments, and unmodifiableList makes add, remove and set throw
     * UnsupportedOperationException. The array itself is not reachable from elsewhere. Any code
     * that picks a newest or oldest entry by position depends on this hand-kept order.
     */
    public static final List<BuildAgentVersion> ALL_VERSIONS = Collections.unmodifiableList(Arrays.asList(
            VERSION_4_4_3, VERSION_4_4_2, VERSION_4_4_1, VERSION_4_4_0, VERSION_4_3_2, VERSION_4_3_1, VERSION_4_3, VERSION_4_2_2, VERSION_4_2_1, VERSION_4_2, VERSION_4_1_1, VERSION_4_1, VERSION_4_0_3, VERSION_4_0_2, VERSION_4_0_1, VERSION_4_0, VERSION_3_19_2, VERSION_3_19_1, VERSION_3_19, VERSION_3_18_2, VERSION_3_18_1, VERSION_3_18, VERSION_3_17_6, VERSION_3_17_5, VERSION_3_17_4, VERSION_3_17_3, VERSION_3_17_2, VERSION_3_17_1, VERSION_3_17, VERSION_3_16_2, VERSION_3_16_1, VERSION_3_16, VERSION_3_15_1, VERSION_3_15, VERSION_3_14_1, VERSION_3_14, VERSION_3_13_4, VERSION_3_13_3, VERSION_3_13_2, VERSION_3_13_1, VERSION_3_13, VERSION_3_12_6, VERSION_3_12_5, VERSION_3_12_4, VERSION_3_12_3, VERSION_3_12_2, VERSION_3_12_1, VERSION_3_12, VERSION_3_11_4, VERSION_3_11_3, VERSION_3_11_2, VERSION_3_11_1, VERSION_3_11, VERSION_3_10_3, VERSION_3_10_2, VERSION_3_10_1, VERSION_3_10, VERSION_3_9, VERSION_3_8_1, VERSION_3_8, VERSION_3_7_2, VERSION_3_7_1, VERSION_3_7, VERSION_3_6_4, VERSION_3_6_3, VERSION_3_6_2, VERSION_3_6_1, VERSION_3_6, VERSION_3_5_2, VERSION_3_5_1, VERSION_3_5, VERSION_3_4_1, VERSION_3_4, VERSION_3_3_4, VERSION_3_3_3, VERSION_3_3_2, VERSION_3_3_1, VERSION_3_3, VERSION_3_2_1, VERSION_3_2, VERSION_3_1_1, VERSION_3_1, VERSION_3_0, VERSION_2_4_2, VERSION_2_4_1, VERSION_2_4, VERSION_2_3, VERSION_2_2_1, VERSION_2_2, VERSION_2_1, VERSION_2_0_2, VERSION_2_0_1, VERSION_2_0, VERSION_1_16, VERSION_1_15_2, VERSION_1_15_1, VERSION_1_15, VERSION_1_14, VERSION_1_13_4, VERSION_1_13_3, VERSION_1_13_2, VERSION_1_13_1, VERSION_1_13, VERSION_1_12_1, VERSION_1_12, VERSION_1_11, VERSION_1_10_3, VERSION_1_10_2, VERSION_1_10_1, VERSION_1_10, VERSION_1_9_1, VERSION_1_9, VERSION_1_8, VERSION_1_7_4, VERSION_1_7_3, VERSION_1_7_2, VERSION_1_7_1, VERSION_1_7, VERSION_1_6, VERSION_1_5, VERSION_1_4, VERSION_1_3, VERSION_1_2, VERSION_1_1_1, VERSION_1_1, VERSION_1_0
    ));

    /**
     * The alias is assigned the existing object rather than reparsing the string. So
     * VERSION_4_4_2_ALIAS == VERSION_4_4_2 is true and no second instance exists. Because it is
     * declared after ALL_VERSIONS, iterating the list yields this value once, through
     * VERSION_4_4_2, never as a separate entry.
     */
    public static final BuildAgentVersion VERSION_4_4_2_ALIAS = VERSION_4_4_2;
    /**
     * This is a fresh parse of the two-part string and is not the same object as VERSION_4_4_0. An
     * identity check between them is false, whatever BuildAgentVersion.equals reports. It is also
     * absent from ALL_VERSIONS, so a lookup that walks the list finds 4.4.0 but never this
     * instance.
     */
    public static final BuildAgentVersion VERSION_4_4 = BuildAgentVersion.parse("4.4");
    /**
     * The string carries a suffix after the three numeric parts and is parsed like the others. How
     * the suffix affects comparison with VERSION_4_4_3 is decided inside BuildAgentVersion. This
     * value is not in ALL_VERSIONS, so list-based scans never return it.
     */
    public static final BuildAgentVersion VERSION_4_4_3_PRERELEASE = BuildAgentVersion.parse("4.4.3-prerelease");
    /**
     * This alias follows the same pattern as the 4.4.2 alias: it reuses the VERSION_3_17 object,
     * so identity and equality with it both hold. It adds no new element to ALL_VERSIONS, and the
     * list still holds 3.17 only once.
     */
    public static final BuildAgentVersion VERSION_3_17_ALIAS = VERSION_3_17;

}
