/*
 * Lists every known Gradle version as parsed Version constants, from the 2.0-beta-1 pre-release up
 * to 3.0.0, including the nine 3.0.0 milestone builds. Each literal is parsed once when the class
 * initializes. The constants are gathered by hand into a read-only list ordered newest first, and
 * the first of them is also exposed as the current version. No method exists here, so callers
 * depend only on these fields and on the order written into the list.
 */
package com.torronix.enterprise.version.supported.gradle;

import com.torronix.enterprise.version.Version;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GradleVersions {
    /**
     * The milestone strings keep their "-M" suffix and are passed to Version.parse as is. How they
     * compare with the plain 3.0.0 is decided by Version, not here; this class only fixes their
     * list position just below 3.0.0.
     */
    public static final Version VERSION_3_0_0 = Version.parse("3.0.0");
    public static final Version VERSION_3_0_0_M9 = Version.parse("3.0.0-M9");
    public static final Version VERSION_3_0_0_M8 = Version.parse("3.0.0-M8");
    public static final Version VERSION_3_0_0_M7 = Version.parse("3.0.0-M7");
    public static final Version VERSION_3_0_0_M6 = Version.parse("3.0.0-M6");
    public static final Version VERSION_3_0_0_M5 = Version.parse("3.0.0-M5");
    public static final Version VERSION_3_0_0_M4 = Version.parse("3.0.0-M4");
    public static final Version VERSION_3_0_0_M3 = Version.parse("3.0.0-M3");
    public static final Version VERSION_3_0_0_M2 = Version.parse("3.0.0-M2");
    public static final Version VERSION_3_0_0_M1 = Version.parse("3.0.0-M1");
    public static final Version VERSION_2_22_2 = Version.parse("2.22.2");
    public static final Version VERSION_2_22_1 = Version.parse("2.22.1");
    public static final Version VERSION_2_22_0 = Version.parse("2.22.0");
    public static final Version VERSION_2_21_0 = Version.parse("2.21.0");
    public static final Version VERSION_2_20_1 = Version.parse("2.20.1");
    /**
     * Literals are passed as released, so some carry two components ("2.20") and others three
     * ("2.20.1"). Both are kept, and the constant name mirrors the literal exactly rather than
     * padding it with a zero.
     */
    public static final Version VERSION_2_20 = Version.parse("2.20");
    public static final Version VERSION_2_19_1 = Version.parse("2.19.1");
    public static final Version VERSION_2_19 = Version.parse("2.19");
    public static final Version VERSION_2_18_1 = Version.parse("2.18.1");
    public static final Version VERSION_2_18 = Version.parse("2.18");
    public static final Version VERSION_2_17 = Version.parse("2.17");
    public static final Version VERSION_2_16 = Version.parse("2.16");
    public static final Version VERSION_2_15 = Version.parse("2.15");
    public static final Version VERSION_2_14_1 = Version.parse("2.14.1");
    public static final Version VERSION_2_14 = Version.parse("2.14");
    public static final Version VERSION_2_13 = Version.parse("2.13");
    public static final Version VERSION_2_12_4 = Version.parse("2.12.4");
    public static final Version VERSION_2_12_3 = Version.parse("2.12.3");
    public static final Version VERSION_2_12_2 = Version.parse("2.12.2");
    public static final Version VERSION_2_12_1 = Version.parse("2.12.1");
    public static final Version VERSION_2_12 = Version.parse("2.12");
    public static final Version VERSION_2_11 = Version.parse("2.11");
    public static final Version VERSION_2_10 = Version.parse("2.10");
    public static final Version VERSION_2_9 = Version.parse("2.9");
    public static final Version VERSION_2_8_1 = Version.parse("2.8.1");
    public static final Version VERSION_2_8 = Version.parse("2.8");
    public static final Version VERSION_2_7_2 = Version.parse("2.7.2");
    public static final Version VERSION_2_7_1 = Version.parse("2.7.1");
    public static final Version VERSION_2_7 = Version.parse("2.7");
    public static final Version VERSION_2_6 = Version.parse("2.6");
    public static final Version VERSION_2_5 = Version.parse("2.5");
    public static final Version VERSION_2_4_3 = Version.parse("2.4.3");
    public static final Version VERSION_2_4_2 = Version.parse("2.4.2");
    public static final Version VERSION_2_4_1 = Version.parse("2.4.1");
    public static final Version VERSION_2_4 = Version.parse("2.4");
    public static final Version VERSION_2_3_1 = Version.parse("2.3.1");
    public static final Version VERSION_2_3 = Version.parse("2.3");
    public static final Version VERSION_2_2 = Version.parse("2.2");
    public static final Version VERSION_2_1_3 = Version.parse("2.1.3");
    public static final Version VERSION_2_1_2 = Version.parse("2.1.2");
    public static final Version VERSION_2_1_1 = Version.parse("2.1.1");
    public static final Version VERSION_2_1 = Version.parse("2.1");
    public static final Version VERSION_2_0 = Version.parse("2.0");
    /**
     * This is the only entry with a "-beta-" suffix and the oldest entry, so it sits last in the
     * list.
     */
    public static final Version VERSION_2_0_BETA_1 = Version.parse("2.0-beta-1");

    /**
     * The order is written by hand and never sorted: 3.0.0, then the milestones M9 down to M1,
     * then 2.22.2 down to 2.0-beta-1. Code that reads the first or last element, or scans in
     * order, relies on this layout, so a new version must go both into a constant and into the
     * matching position here. The unmodifiable wrapper over the fixed-size Arrays.asList view
     * makes every mutation throw UnsupportedOperationException.
     */
    public static final List<Version> ALL_VERSIONS = Collections.unmodifiableList(Arrays.asList(
        VERSION_3_0_0,
        VERSION_3_0_0_M9,
        VERSION_3_0_0_M8,
        VERSION_3_0_0_M7,
        VERSION_3_0_0_M6,
        VERSION_3_0_0_M5,
        VERSION_3_0_0_M4,
        VERSION_3_0_0_M3,
        VERSION_3_0_0_M2,
        VERSION_3_0_0_M1,
        VERSION_2_22_2,
        VERSION_2_22_1,
        VERSION_2_22_0,
        VERSION_2_21_0,
        VERSION_2_20_1,
        VERSION_2_20,
        VERSION_2_19_1,
        VERSION_2_19,
        VERSION_2_18_1,
        VERSION_2_18,
        VERSION_2_17,
        VERSION_2_16,
        VERSION_2_15,
        VERSION_2_14_1,
        VERSION_2_14,
        VERSION_2_13,
        VERSION_2_12_4,
        VERSION_2_12_3,
        VERSION_2_12_2,
        VERSION_2_12_1,
        VERSION_2_12,
        VERSION_2_11,
        VERSION_2_10,
        VERSION_2_9,
        VERSION_2_8_1,
        VERSION_2_8,
        VERSION_2_7_2,
        VERSION_2_7_1,
        VERSION_2_7,
        VERSION_2_6,
        VERSION_2_5,
        VERSION_2_4_3,
        VERSION_2_4_2,
        VERSION_2_4_1,
        VERSION_2_4,
        VERSION_2_3_1,
        VERSION_2_3,
        VERSION_2_2,
        VERSION_2_1_3,
        VERSION_2_1_2,
        VERSION_2_1_1,
        VERSION_2_1,
        VERSION_2_0,
        VERSION_2_0_BETA_1
    ));

    /**
     * This is the same instance as the first element of ALL_VERSIONS. Moving a newer version to
     * the head of the list does not change this field, so the two must be kept in step by hand.
     */
    public static final Version CURRENT_VERSION = VERSION_3_0_0;

}
