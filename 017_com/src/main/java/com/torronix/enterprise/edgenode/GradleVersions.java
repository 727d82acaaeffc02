/*
 * Holds one GradleVersion constant per listed release, each built from its version text by
 * GradleVersion.create when the class initializes. ALL gathers them in the descending order they
 * are written, and LATEST points at the top entry. Because the constants are created in the static
 * initializer, any exception from parsing surfaces as a class initialization failure, the first
 * time the class is used.
 */
package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class GradleVersions {

    /**
     * create builds a fresh instance, so a version parsed elsewhere from the same text is a
     * different object from this constant. Compare versions with compareWith or the VersionedValue
     * methods.
     */
    public static final GradleVersion GRADLE_3_5_6 = GradleVersion.create("3.5.6");

    public static final GradleVersion GRADLE_3_5_4 = GradleVersion.create("3.5.4");

    public static final GradleVersion GRADLE_3_5_3 = GradleVersion.create("3.5.3");

    public static final GradleVersion GRADLE_3_5_1 = GradleVersion.create("3.5.1");

    public static final GradleVersion GRADLE_3_5_0 = GradleVersion.create("3.5.0");

    public static final GradleVersion GRADLE_3_4_0 = GradleVersion.create("3.4.0");

    public static final GradleVersion GRADLE_3_3_1 = GradleVersion.create("3.3.1");

    public static final GradleVersion GRADLE_3_3_0 = GradleVersion.create("3.3.0");

    public static final GradleVersion GRADLE_3_2_5 = GradleVersion.create("3.2.5");

    public static final GradleVersion GRADLE_3_2_3 = GradleVersion.create("3.2.3");

    public static final GradleVersion GRADLE_3_2_2 = GradleVersion.create("3.2.2");

    public static final GradleVersion GRADLE_3_1_2 = GradleVersion.create("3.1.2");

    public static final GradleVersion GRADLE_3_1_0 = GradleVersion.create("3.1.0");

    public static final GradleVersion GRADLE_3_0_0 = GradleVersion.create("3.0.0");

    /**
     * Milestone releases whose qualifiers match MILESTONE_PATTERN. If their numbers tie,
     * QualifierOrdering orders them numerically, so M9 sorts after M1 through M8, and a future M10
     * would sort after M9.
     */
    public static final GradleVersion GRADLE_3_0_0_M9 = GradleVersion.create("3.0.0-M9");

    public static final GradleVersion GRADLE_3_0_0_M8 = GradleVersion.create("3.0.0-M8");

    public static final GradleVersion GRADLE_3_0_0_M7 = GradleVersion.create("3.0.0-M7");

    public static final GradleVersion GRADLE_3_0_0_M6 = GradleVersion.create("3.0.0-M6");

    public static final GradleVersion GRADLE_3_0_0_M5 = GradleVersion.create("3.0.0-M5");

    public static final GradleVersion GRADLE_3_0_0_M4 = GradleVersion.create("3.0.0-M4");

    public static final GradleVersion GRADLE_3_0_0_M3 = GradleVersion.create("3.0.0-M3");

    public static final GradleVersion GRADLE_3_0_0_M2 = GradleVersion.create("3.0.0-M2");

    public static final GradleVersion GRADLE_3_0_0_M1 = GradleVersion.create("3.0.0-M1");

    /**
     * The 2.x series continues below in the same descending order, mixing three-part and two-part
     * version texts.
     */
    public static final GradleVersion GRADLE_2_22_2 = GradleVersion.create("2.22.2");

    public static final GradleVersion GRADLE_2_22_1 = GradleVersion.create("2.22.1");

    public static final GradleVersion GRADLE_2_22_0 = GradleVersion.create("2.22.0");

    public static final GradleVersion GRADLE_2_21_0 = GradleVersion.create("2.21.0");

    public static final GradleVersion GRADLE_2_20_1 = GradleVersion.create("2.20.1");

    /**
     * Two-part versions such as 2.20 fit VERSION_PATTERN without its optional patch group.
     */
    public static final GradleVersion GRADLE_2_20 = GradleVersion.create("2.20");

    public static final GradleVersion GRADLE_2_19_1 = GradleVersion.create("2.19.1");

    public static final GradleVersion GRADLE_2_19 = GradleVersion.create("2.19");

    public static final GradleVersion GRADLE_2_18_1 = GradleVersion.create("2.18.1");

    public static final GradleVersion GRADLE_2_18 = GradleVersion.create("2.18");

    public static final GradleVersion GRADLE_2_17 = GradleVersion.create("2.17");

    public static final GradleVersion GRADLE_2_16 = GradleVersion.create("2.16");

    public static final GradleVersion GRADLE_2_15 = GradleVersion.create("2.15");

    public static final GradleVersion GRADLE_2_14_1 = GradleVersion.create("2.14.1");

    public static final GradleVersion GRADLE_2_14 = GradleVersion.create("2.14");

    public static final GradleVersion GRADLE_2_13 = GradleVersion.create("2.13");

    public static final GradleVersion GRADLE_2_12_4 = GradleVersion.create("2.12.4");

    public static final GradleVersion GRADLE_2_12_3 = GradleVersion.create("2.12.3");

    public static final GradleVersion GRADLE_2_12_2 = GradleVersion.create("2.12.2");

    public static final GradleVersion GRADLE_2_12_1 = GradleVersion.create("2.12.1");

    public static final GradleVersion GRADLE_2_12 = GradleVersion.create("2.12");

    public static final GradleVersion GRADLE_2_11 = GradleVersion.create("2.11");

    public static final GradleVersion GRADLE_2_10 = GradleVersion.create("2.10");

    public static final GradleVersion GRADLE_2_9 = GradleVersion.create("2.9");

    public static final GradleVersion GRADLE_2_8_1 = GradleVersion.create("2.8.1");

    public static final GradleVersion GRADLE_2_8 = GradleVersion.create("2.8");

    public static final GradleVersion GRADLE_2_7_2 = GradleVersion.create("2.7.2");

    public static final GradleVersion GRADLE_2_7_1 = GradleVersion.create("2.7.1");

    public static final GradleVersion GRADLE_2_7 = GradleVersion.create("2.7");

    public static final GradleVersion GRADLE_2_6 = GradleVersion.create("2.6");

    public static final GradleVersion GRADLE_2_5 = GradleVersion.create("2.5");

    public static final GradleVersion GRADLE_2_4_3 = GradleVersion.create("2.4.3");

    public static final GradleVersion GRADLE_2_4_2 = GradleVersion.create("2.4.2");

    public static final GradleVersion GRADLE_2_4_1 = GradleVersion.create("2.4.1");

    public static final GradleVersion GRADLE_2_4 = GradleVersion.create("2.4");

    public static final GradleVersion GRADLE_2_3_1 = GradleVersion.create("2.3.1");

    public static final GradleVersion GRADLE_2_3 = GradleVersion.create("2.3");

    public static final GradleVersion GRADLE_2_2 = GradleVersion.create("2.2");

    public static final GradleVersion GRADLE_2_1_3 = GradleVersion.create("2.1.3");

    public static final GradleVersion GRADLE_2_1_2 = GradleVersion.create("2.1.2");

    public static final GradleVersion GRADLE_2_1_1 = GradleVersion.create("2.1.1");

    public static final GradleVersion GRADLE_2_1 = GradleVersion.create("2.1");

    public static final GradleVersion GRADLE_2_0 = GradleVersion.create("2.0");

    /**
     * This is the only entry whose suffix is not a milestone. QualifierOrdering places a qualifier
     * such as beta-1 ahead of every milestone qualifier, because b sorts before m.
     */
    public static final GradleVersion GRADLE_2_0_BETA_1 = GradleVersion.create("2.0-beta-1");

    /**
     * Lists every constant above in declaration order. Java initializes static fields in textual
     * order, so this list must stay below the fields it names or it would capture nulls. The
     * unmodifiable wrapper makes add and set throw UnsupportedOperationException.
     */
    public static final List<GradleVersion> ALL = Collections.unmodifiableList(Arrays.asList(
        GRADLE_3_5_6,
        GRADLE_3_5_4,
        GRADLE_3_5_3,
        GRADLE_3_5_1,
        GRADLE_3_5_0,
        GRADLE_3_4_0,
        GRADLE_3_3_1,
        GRADLE_3_3_0,
        GRADLE_3_2_5,
        GRADLE_3_2_3,
        GRADLE_3_2_2,
        GRADLE_3_1_2,
        GRADLE_3_1_0,
        GRADLE_3_0_0,
        GRADLE_3_0_0_M9,
        GRADLE_3_0_0_M8,
        GRADLE_3_0_0_M7,
        GRADLE_3_0_0_M6,
        GRADLE_3_0_0_M5,
        GRADLE_3_0_0_M4,
        GRADLE_3_0_0_M3,
        GRADLE_3_0_0_M2,
        GRADLE_3_0_0_M1,
        GRADLE_2_22_2,
        GRADLE_2_22_1,
        GRADLE_2_22_0,
        GRADLE_2_21_0,
        GRADLE_2_20_1,
        GRADLE_2_20,
        GRADLE_2_19_1,
        GRADLE_2_19,
        GRADLE_2_18_1,
        GRADLE_2_18,
        GRADLE_2_17,
        GRADLE_2_16,
        GRADLE_2_15,
        GRADLE_2_14_1,
        GRADLE_2_14,
        GRADLE_2_13,
        GRADLE_2_12_4,
        GRADLE_2_12_3,
        GRADLE_2_12_2,
        GRADLE_2_12_1,
        GRADLE_2_12,
        GRADLE_2_11,
        GRADLE_2_10,
        GRADLE_2_9,
        GRADLE_2_8_1,
        GRADLE_2_8,
        GRADLE_2_7_2,
        GRADLE_2_7_1,
        GRADLE_2_7,
        GRADLE_2_6,
        GRADLE_2_5,
        GRADLE_2_4_3,
        GRADLE_2_4_2,
        GRADLE_2_4_1,
        GRADLE_2_4,
        GRADLE_2_3_1,
        GRADLE_2_3,
        GRADLE_2_2,
        GRADLE_2_1_3,
        GRADLE_2_1_2,
        GRADLE_2_1_1,
        GRADLE_2_1,
        GRADLE_2_0,
        GRADLE_2_0_BETA_1
    ));

    /**
     * Aliases the first entry of ALL rather than creating another instance, so it stays the same
     * object as GRADLE_3_5_6.
     */
    public static final GradleVersion LATEST = GRADLE_3_5_6;

    /**
     * The private constructor prevents instances, because the class holds only constants.
     */
    private GradleVersions() {
    }

}
