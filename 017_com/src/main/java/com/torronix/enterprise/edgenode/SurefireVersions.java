/*
 * Holds one SurefireVersion constant per listed release, each built from its version text by
 * SurefireVersion.create when the class initializes. ALL gathers them in the descending order they
 * are written. Named aliases pick the latest, previous, default and fallback entries. Any
 * exception from parsing surfaces as a class initialization failure the first time the class is
 * used.
 */
package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SurefireVersions {

    /**
     * create builds a fresh instance, so a version parsed elsewhere from the same text is a
     * different object from this constant. Compare versions with compareWith or the VersionedValue
     * methods.
     */
    public static final SurefireVersion SUREFIRE_3_6_1 = SurefireVersion.create("3.6.1");

    public static final SurefireVersion SUREFIRE_3_6_0 = SurefireVersion.create("3.6.0");

    public static final SurefireVersion SUREFIRE_3_5_6 = SurefireVersion.create("3.5.6");

    public static final SurefireVersion SUREFIRE_3_5_5 = SurefireVersion.create("3.5.5");

    public static final SurefireVersion SUREFIRE_3_5_4 = SurefireVersion.create("3.5.4");

    public static final SurefireVersion SUREFIRE_3_5_3 = SurefireVersion.create("3.5.3");

    public static final SurefireVersion SUREFIRE_3_5_2 = SurefireVersion.create("3.5.2");

    public static final SurefireVersion SUREFIRE_3_5_1 = SurefireVersion.create("3.5.1");

    /**
     * SurefireVersion.getPluginClassName compares against this constant. Versions sorting before
     * it get the first class name, and this version and later ones get the second.
     */
    public static final SurefireVersion SUREFIRE_3_5_0 = SurefireVersion.create("3.5.0");

    public static final SurefireVersion SUREFIRE_3_4_0 = SurefireVersion.create("3.4.0");

    public static final SurefireVersion SUREFIRE_3_3_1 = SurefireVersion.create("3.3.1");

    public static final SurefireVersion SUREFIRE_3_3_0 = SurefireVersion.create("3.3.0");

    public static final SurefireVersion SUREFIRE_3_2_5 = SurefireVersion.create("3.2.5");

    public static final SurefireVersion SUREFIRE_3_2_3 = SurefireVersion.create("3.2.3");

    public static final SurefireVersion SUREFIRE_3_2_2 = SurefireVersion.create("3.2.2");

    public static final SurefireVersion SUREFIRE_3_1_2 = SurefireVersion.create("3.1.2");

    public static final SurefireVersion SUREFIRE_3_1_0 = SurefireVersion.create("3.1.0");

    public static final SurefireVersion SUREFIRE_3_0_0 = SurefireVersion.create("3.0.0");

    /**
     * Milestone releases whose qualifiers match MILESTONE_PATTERN. If their numbers tie,
     * QualifierOrdering orders them numerically, so M9 sorts after M1 through M8, and a future M10
     * would sort after M9.
     */
    public static final SurefireVersion SUREFIRE_3_0_0_M9 = SurefireVersion.create("3.0.0-M9");

    public static final SurefireVersion SUREFIRE_3_0_0_M8 = SurefireVersion.create("3.0.0-M8");

    public static final SurefireVersion SUREFIRE_3_0_0_M7 = SurefireVersion.create("3.0.0-M7");

    public static final SurefireVersion SUREFIRE_3_0_0_M6 = SurefireVersion.create("3.0.0-M6");

    public static final SurefireVersion SUREFIRE_3_0_0_M5 = SurefireVersion.create("3.0.0-M5");

    public static final SurefireVersion SUREFIRE_3_0_0_M4 = SurefireVersion.create("3.0.0-M4");

    public static final SurefireVersion SUREFIRE_3_0_0_M3 = SurefireVersion.create("3.0.0-M3");

    public static final SurefireVersion SUREFIRE_3_0_0_M2 = SurefireVersion.create("3.0.0-M2");

    public static final SurefireVersion SUREFIRE_3_0_0_M1 = SurefireVersion.create("3.0.0-M1");

    /**
     * The 2.x series continues below in the same descending order, mixing three-part and two-part
     * version texts.
     */
    public static final SurefireVersion SUREFIRE_2_22_2 = SurefireVersion.create("2.22.2");

    public static final SurefireVersion SUREFIRE_2_22_1 = SurefireVersion.create("2.22.1");

    public static final SurefireVersion SUREFIRE_2_22_0 = SurefireVersion.create("2.22.0");

    public static final SurefireVersion SUREFIRE_2_21_0 = SurefireVersion.create("2.21.0");

    public static final SurefireVersion SUREFIRE_2_20_1 = SurefireVersion.create("2.20.1");

    /**
     * Two-part versions such as 2.20 fit VERSION_PATTERN without its optional patch group.
     */
    public static final SurefireVersion SUREFIRE_2_20 = SurefireVersion.create("2.20");

    public static final SurefireVersion SUREFIRE_2_19_1 = SurefireVersion.create("2.19.1");

    public static final SurefireVersion SUREFIRE_2_19 = SurefireVersion.create("2.19");

    public static final SurefireVersion SUREFIRE_2_18_1 = SurefireVersion.create("2.18.1");

    public static final SurefireVersion SUREFIRE_2_18 = SurefireVersion.create("2.18");

    public static final SurefireVersion SUREFIRE_2_17 = SurefireVersion.create("2.17");

    public static final SurefireVersion SUREFIRE_2_16 = SurefireVersion.create("2.16");

    public static final SurefireVersion SUREFIRE_2_15 = SurefireVersion.create("2.15");

    public static final SurefireVersion SUREFIRE_2_14_1 = SurefireVersion.create("2.14.1");

    public static final SurefireVersion SUREFIRE_2_14 = SurefireVersion.create("2.14");

    public static final SurefireVersion SUREFIRE_2_13 = SurefireVersion.create("2.13");

    public static final SurefireVersion SUREFIRE_2_12_4 = SurefireVersion.create("2.12.4");

    public static final SurefireVersion SUREFIRE_2_12_3 = SurefireVersion.create("2.12.3");

    public static final SurefireVersion SUREFIRE_2_12_2 = SurefireVersion.create("2.12.2");

    public static final SurefireVersion SUREFIRE_2_12_1 = SurefireVersion.create("2.12.1");

    public static final SurefireVersion SUREFIRE_2_12 = SurefireVersion.create("2.12");

    public static final SurefireVersion SUREFIRE_2_11 = SurefireVersion.create("2.11");

    public static final SurefireVersion SUREFIRE_2_10 = SurefireVersion.create("2.10");

    public static final SurefireVersion SUREFIRE_2_9 = SurefireVersion.create("2.9");

    public static final SurefireVersion SUREFIRE_2_8_1 = SurefireVersion.create("2.8.1");

    public static final SurefireVersion SUREFIRE_2_8 = SurefireVersion.create("2.8");

    public static final SurefireVersion SUREFIRE_2_7_2 = SurefireVersion.create("2.7.2");

    public static final SurefireVersion SUREFIRE_2_7_1 = SurefireVersion.create("2.7.1");

    public static final SurefireVersion SUREFIRE_2_7 = SurefireVersion.create("2.7");

    public static final SurefireVersion SUREFIRE_2_6 = SurefireVersion.create("2.6");

    public static final SurefireVersion SUREFIRE_2_5 = SurefireVersion.create("2.5");

    public static final SurefireVersion SUREFIRE_2_4_3 = SurefireVersion.create("2.4.3");

    public static final SurefireVersion SUREFIRE_2_4_2 = SurefireVersion.create("2.4.2");

    public static final SurefireVersion SUREFIRE_2_4_1 = SurefireVersion.create("2.4.1");

    public static final SurefireVersion SUREFIRE_2_4 = SurefireVersion.create("2.4");

    public static final SurefireVersion SUREFIRE_2_3_1 = SurefireVersion.create("2.3.1");

    public static final SurefireVersion SUREFIRE_2_3 = SurefireVersion.create("2.3");

    public static final SurefireVersion SUREFIRE_2_2 = SurefireVersion.create("2.2");

    public static final SurefireVersion SUREFIRE_2_1_3 = SurefireVersion.create("2.1.3");

    public static final SurefireVersion SUREFIRE_2_1_2 = SurefireVersion.create("2.1.2");

    public static final SurefireVersion SUREFIRE_2_1_1 = SurefireVersion.create("2.1.1");

    public static final SurefireVersion SUREFIRE_2_1 = SurefireVersion.create("2.1");

    public static final SurefireVersion SUREFIRE_2_0 = SurefireVersion.create("2.0");

    /**
     * This is the only entry whose suffix is not a milestone. QualifierOrdering places a qualifier
     * such as beta-1 ahead of every milestone qualifier, because b sorts before m.
     */
    public static final SurefireVersion SUREFIRE_2_0_BETA_1 = SurefireVersion.create("2.0-beta-1");

    /**
     * Lists every constant above in declaration order. Java initializes static fields in textual
     * order, so this list must stay below the fields it names or it would capture nulls. The
     * unmodifiable wrapper makes add and set throw UnsupportedOperationException.
     */
    public static final List<SurefireVersion> ALL = Collections.unmodifiableList(Arrays.asList(
        SUREFIRE_3_6_1,
        SUREFIRE_3_6_0,
        SUREFIRE_3_5_6,
        SUREFIRE_3_5_5,
        SUREFIRE_3_5_4,
        SUREFIRE_3_5_3,
        SUREFIRE_3_5_2,
        SUREFIRE_3_5_1,
        SUREFIRE_3_5_0,
        SUREFIRE_3_4_0,
        SUREFIRE_3_3_1,
        SUREFIRE_3_3_0,
        SUREFIRE_3_2_5,
        SUREFIRE_3_2_3,
        SUREFIRE_3_2_2,
        SUREFIRE_3_1_2,
        SUREFIRE_3_1_0,
        SUREFIRE_3_0_0,
        SUREFIRE_3_0_0_M9,
        SUREFIRE_3_0_0_M8,
        SUREFIRE_3_0_0_M7,
        SUREFIRE_3_0_0_M6,
        SUREFIRE_3_0_0_M5,
        SUREFIRE_3_0_0_M4,
        SUREFIRE_3_0_0_M3,
        SUREFIRE_3_0_0_M2,
        SUREFIRE_3_0_0_M1,
        SUREFIRE_2_22_2,
        SUREFIRE_2_22_1,
        SUREFIRE_2_22_0,
        SUREFIRE_2_21_0,
        SUREFIRE_2_20_1,
        SUREFIRE_2_20,
        SUREFIRE_2_19_1,
        SUREFIRE_2_19,
        SUREFIRE_2_18_1,
        SUREFIRE_2_18,
        SUREFIRE_2_17,
        SUREFIRE_2_16,
        SUREFIRE_2_15,
        SUREFIRE_2_14_1,
        SUREFIRE_2_14,
        SUREFIRE_2_13,
        SUREFIRE_2_12_4,
        SUREFIRE_2_12_3,
        SUREFIRE_2_12_2,
        SUREFIRE_2_12_1,
        SUREFIRE_2_12,
        SUREFIRE_2_11,
        SUREFIRE_2_10,
        SUREFIRE_2_9,
        SUREFIRE_2_8_1,
        SUREFIRE_2_8,
        SUREFIRE_2_7_2,
        SUREFIRE_2_7_1,
        SUREFIRE_2_7,
        SUREFIRE_2_6,
        SUREFIRE_2_5,
        SUREFIRE_2_4_3,
        SUREFIRE_2_4_2,
        SUREFIRE_2_4_1,
        SUREFIRE_2_4,
        SUREFIRE_2_3_1,
        SUREFIRE_2_3,
        SUREFIRE_2_2,
        SUREFIRE_2_1_3,
        SUREFIRE_2_1_2,
        SUREFIRE_2_1_1,
        SUREFIRE_2_1,
        SUREFIRE_2_0,
        SUREFIRE_2_0_BETA_1
    ));

    /**
     * Aliases the existing SUREFIRE_3_5_6 instance, which is the third entry of ALL.
     */
    public static final SurefireVersion SUREFIRE_DEFAULT = SUREFIRE_3_5_6;

    /**
     * Points at the same instance as SUREFIRE_DEFAULT, so both compare and print alike.
     */
    public static final SurefireVersion SUREFIRE_FALLBACK = SUREFIRE_3_5_6;

    /**
     * Aliases SUREFIRE_3_6_0, the second entry of ALL, directly below LATEST.
     */
    public static final SurefireVersion SUREFIRE_PREVIOUS = SUREFIRE_3_6_0;

    /**
     * Aliases the first entry of ALL rather than creating another instance.
     */
    public static final SurefireVersion LATEST = SUREFIRE_3_6_1;

    private SurefireVersions() {
    }
}
