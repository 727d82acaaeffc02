/*
 * Declares each build agent version of the 1.x line as a constant parsed once from its text during
 * class initialization, then gathers every numbered constant into one read-only list ordered
 * newest first. Named roles (latest, minimum supported, default, current) point at entries of that
 * list instead of parsing again, so they are the same objects the list holds. A prerelease version
 * is parsed separately and kept outside the list. The class has only static fields and no methods,
 * so callers only read values fixed at load time.
 */
package com.torronix.enterprise.version.buildagentversions;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion;

import java.util.Arrays;
import java.util.List;

import static com.torronix.enterprise.version.buildagent.BuildAgentVersion.parse;
import static java.util.Collections.unmodifiableList;

/**
 * Final and made only of static members, so it serves purely as a namespace for the version
 * constants and their named roles.
 */
public final class BuildAgentVersions {

    /**
     * Each constant comes from BuildAgentVersion.parse during class initialization, in declaration
     * order; if any string failed to parse, the exception would abort loading of the whole class
     * with ExceptionInInitializerError and none of these fields would be usable. Names mirror the
     * text with dots turned into underscores, e.g. "1.20.1" becomes V1_20_1, and versions without
     * a patch part, such as "1.21", are given as two components only, with no ".0" added.
     */
    public static final BuildAgentVersion V1_21 = parse("1.21");
    public static final BuildAgentVersion V1_20_1 = parse("1.20.1");
    public static final BuildAgentVersion V1_20 = parse("1.20");
    public static final BuildAgentVersion V1_19_3 = parse("1.19.3");
    public static final BuildAgentVersion V1_19_2 = parse("1.19.2");
    public static final BuildAgentVersion V1_19_1 = parse("1.19.1");
    public static final BuildAgentVersion V1_19 = parse("1.19");
    public static final BuildAgentVersion V1_18_3 = parse("1.18.3");
    public static final BuildAgentVersion V1_18_2 = parse("1.18.2");
    public static final BuildAgentVersion V1_18_1 = parse("1.18.1");
    public static final BuildAgentVersion V1_18 = parse("1.18");
    public static final BuildAgentVersion V1_17_4 = parse("1.17.4");
    public static final BuildAgentVersion V1_17_3 = parse("1.17.3");
    public static final BuildAgentVersion V1_17_2 = parse("1.17.2");
    public static final BuildAgentVersion V1_17_1 = parse("1.17.1");
    public static final BuildAgentVersion V1_17 = parse("1.17");
    public static final BuildAgentVersion V1_16_6 = parse("1.16.6");
    public static final BuildAgentVersion V1_16_5 = parse("1.16.5");
    public static final BuildAgentVersion V1_16_4 = parse("1.16.4");
    public static final BuildAgentVersion V1_16_3 = parse("1.16.3");
    public static final BuildAgentVersion V1_16_2 = parse("1.16.2");
    public static final BuildAgentVersion V1_16_1 = parse("1.16.1");
    public static final BuildAgentVersion V1_16 = parse("1.16");
    public static final BuildAgentVersion V1_15_5 = parse("1.15.5");
    public static final BuildAgentVersion V1_15_4 = parse("1.15.4");
    public static final BuildAgentVersion V1_15_3 = parse("1.15.3");
    public static final BuildAgentVersion V1_15_2 = parse("1.15.2");
    public static final BuildAgentVersion V1_15_1 = parse("1.15.1");
    public static final BuildAgentVersion V1_15 = parse("1.15");
    public static final BuildAgentVersion V1_14_4 = parse("1.14.4");
    public static final BuildAgentVersion V1_14_3 = parse("1.14.3");
    public static final BuildAgentVersion V1_14_2 = parse("1.14.2");
    public static final BuildAgentVersion V1_14_1 = parse("1.14.1");
    public static final BuildAgentVersion V1_14 = parse("1.14");
    public static final BuildAgentVersion V1_13_1 = parse("1.13.1");
    public static final BuildAgentVersion V1_13 = parse("1.13");
    public static final BuildAgentVersion V1_12_4 = parse("1.12.4");
    public static final BuildAgentVersion V1_12_3 = parse("1.12.3");
    public static final BuildAgentVersion V1_12_2 = parse("1.12.2");
    public static final BuildAgentVersion V1_12_1 = parse("1.12.1");
    public static final BuildAgentVersion V1_12 = parse("1.12");
    public static final BuildAgentVersion V1_11_1 = parse("1.11.1");
    /**
     * Referenced again by MIN_SUPPORTED below, which makes this entry the boundary of the
     * supported range.
     */
    public static final BuildAgentVersion V1_11 = parse("1.11");
    public static final BuildAgentVersion V1_10_5 = parse("1.10.5");
    public static final BuildAgentVersion V1_10_4 = parse("1.10.4");
    public static final BuildAgentVersion V1_10_3 = parse("1.10.3");
    public static final BuildAgentVersion V1_10_2 = parse("1.10.2");
    public static final BuildAgentVersion V1_10_1 = parse("1.10.1");
    public static final BuildAgentVersion V1_10 = parse("1.10");
    public static final BuildAgentVersion V1_9_2 = parse("1.9.2");
    public static final BuildAgentVersion V1_9_1 = parse("1.9.1");
    public static final BuildAgentVersion V1_9 = parse("1.9");
    public static final BuildAgentVersion V1_8_3 = parse("1.8.3");
    public static final BuildAgentVersion V1_8_2 = parse("1.8.2");
    public static final BuildAgentVersion V1_8_1 = parse("1.8.1");
    public static final BuildAgentVersion V1_8 = parse("1.8");
    public static final BuildAgentVersion V1_7_2 = parse("1.7.2");
    public static final BuildAgentVersion V1_7_1 = parse("1.7.1");
    public static final BuildAgentVersion V1_7 = parse("1.7");
    public static final BuildAgentVersion V1_6_8 = parse("1.6.8");
    public static final BuildAgentVersion V1_6_7 = parse("1.6.7");
    public static final BuildAgentVersion V1_6_6 = parse("1.6.6");
    public static final BuildAgentVersion V1_6_5 = parse("1.6.5");
    public static final BuildAgentVersion V1_6_4 = parse("1.6.4");
    public static final BuildAgentVersion V1_6_3 = parse("1.6.3");
    public static final BuildAgentVersion V1_6_2 = parse("1.6.2");
    public static final BuildAgentVersion V1_6_1 = parse("1.6.1");
    public static final BuildAgentVersion V1_6 = parse("1.6");
    public static final BuildAgentVersion V1_5_3 = parse("1.5.3");
    public static final BuildAgentVersion V1_5_2 = parse("1.5.2");
    public static final BuildAgentVersion V1_5_1 = parse("1.5.1");
    public static final BuildAgentVersion V1_5 = parse("1.5");
    public static final BuildAgentVersion V1_4_1 = parse("1.4.1");
    public static final BuildAgentVersion V1_4 = parse("1.4");
    public static final BuildAgentVersion V1_3_6 = parse("1.3.6");
    public static final BuildAgentVersion V1_3_5 = parse("1.3.5");
    public static final BuildAgentVersion V1_3_4 = parse("1.3.4");
    public static final BuildAgentVersion V1_3_3 = parse("1.3.3");
    public static final BuildAgentVersion V1_3_2 = parse("1.3.2");
    public static final BuildAgentVersion V1_3_1 = parse("1.3.1");
    public static final BuildAgentVersion V1_3 = parse("1.3");
    public static final BuildAgentVersion V1_2_8 = parse("1.2.8");
    public static final BuildAgentVersion V1_2_7 = parse("1.2.7");
    public static final BuildAgentVersion V1_2_6 = parse("1.2.6");
    public static final BuildAgentVersion V1_2_5 = parse("1.2.5");
    public static final BuildAgentVersion V1_2_4 = parse("1.2.4");
    public static final BuildAgentVersion V1_2_3 = parse("1.2.3");
    public static final BuildAgentVersion V1_2_2 = parse("1.2.2");
    public static final BuildAgentVersion V1_2_1 = parse("1.2.1");
    public static final BuildAgentVersion V1_2 = parse("1.2");
    public static final BuildAgentVersion V1_1_4 = parse("1.1.4");
    public static final BuildAgentVersion V1_1_3 = parse("1.1.3");
    public static final BuildAgentVersion V1_1_2 = parse("1.1.2");
    public static final BuildAgentVersion V1_1_1 = parse("1.1.1");
    public static final BuildAgentVersion V1_1 = parse("1.1");
    public static final BuildAgentVersion V1_0_8 = parse("1.0.8");
    public static final BuildAgentVersion V1_0_7 = parse("1.0.7");
    public static final BuildAgentVersion V1_0_6 = parse("1.0.6");
    public static final BuildAgentVersion V1_0_5 = parse("1.0.5");
    public static final BuildAgentVersion V1_0_4 = parse("1.0.4");
    public static final BuildAgentVersion V1_0_3 = parse("1.0.3");
    public static final BuildAgentVersion V1_0_2 = parse("1.0.2");
    public static final BuildAgentVersion V1_0_1 = parse("1.0.1");
    /**
     * V1_0 is the oldest entry, and every constant must stay declared above ALL_VERSIONS: static
     * fields initialize top to bottom, so a constant declared below the list would still be null
     * when Arrays.asList captures it. The list is written out by hand rather than sorted, so a new
     * release needs both a constant here and an entry at its place in the list.
     */
    public static final BuildAgentVersion V1_0 = parse("1.0");

    /**
     * List of all versions ordered from most recent to least recent.
     */
    public static final List<BuildAgentVersion> ALL_VERSIONS = unmodifiableList(Arrays.asList(
            V1_21,
            V1_20_1,
            V1_20,
            V1_19_3,
            V1_19_2,
            V1_19_1,
            V1_19,
            V1_18_3,
            V1_18_2,
            V1_18_1,
            V1_18,
            V1_17_4,
            V1_17_3,
            V1_17_2,
            V1_17_1,
            V1_17,
            V1_16_6,
            V1_16_5,
            V1_16_4,
            V1_16_3,
            V1_16_2,
            V1_16_1,
            V1_16,
            V1_15_5,
            V1_15_4,
            V1_15_3,
            V1_15_2,
            V1_15_1,
            V1_15,
            V1_14_4,
            V1_14_3,
            V1_14_2,
            V1_14_1,
            V1_14,
            V1_13_1,
            V1_13,
            V1_12_4,
            V1_12_3,
            V1_12_2,
            V1_12_1,
            V1_12,
            V1_11_1,
            V1_11,
            V1_10_5,
            V1_10_4,
            V1_10_3,
            V1_10_2,
            V1_10_1,
            V1_10,
            V1_9_2,
            V1_9_1,
            V1_9,
            V1_8_3,
            V1_8_2,
            V1_8_1,
            V1_8,
            V1_7_2,
            V1_7_1,
            V1_7,
            V1_6_8,
            V1_6_7,
            V1_6_6,
            V1_6_5,
            V1_6_4,
            V1_6_3,
            V1_6_2,
            V1_6_1,
            V1_6,
            V1_5_3,
            V1_5_2,
            V1_5_1,
            V1_5,
            V1_4_1,
            V1_4,
            V1_3_6,
            V1_3_5,
            V1_3_4,
            V1_3_3,
            V1_3_2,
            V1_3_1,
            V1_3,
            V1_2_8,
            V1_2_7,
            V1_2_6,
            V1_2_5,
            V1_2_4,
            V1_2_3,
            V1_2_2,
            V1_2_1,
            V1_2,
            V1_1_4,
            V1_1_3,
            V1_1_2,
            V1_1_1,
            V1_1,
            V1_0_8,
            V1_0_7,
            V1_0_6,
            V1_0_5,
            V1_0_4,
            V1_0_3,
            V1_0_2,
            V1_0_1,
            V1_0
    ));

    /**
     * The most recent version.
     */
    public static final BuildAgentVersion LATEST = V1_21;

    /**
     * Points at the same object as V1_11 rather than a fresh parse, so it can be located in
     * ALL_VERSIONS; in that newest-first order, the entries from V1_21 down to V1_11 sit at or
     * above this minimum, and V1_10_5 through V1_0 lie after it.
     */
    public static final BuildAgentVersion MIN_SUPPORTED = V1_11;

    /**
     * Assigned V1_21 directly, not LATEST, so the default does not follow LATEST automatically;
     * when a new release is added, LATEST, DEFAULT and CURRENT each have to be updated on their
     * own.
     */
    public static final BuildAgentVersion DEFAULT = V1_21;

    /**
     * Declared after ALL_VERSIONS and absent from it, so iterating the list or checking membership
     * never yields this prerelease. It is parsed from its full text, including the -prerelease
     * suffix, and none of LATEST, DEFAULT or CURRENT refers to it.
     */
    public static final BuildAgentVersion V1_21_1_PRERELEASE = parse("1.21.1-prerelease");

    /**
     * A third name for V1_21, alongside LATEST and DEFAULT; all three hold the same instance, so
     * even reference equality between them holds, but only while they are assigned the same
     * constant.
     */
    public static final BuildAgentVersion CURRENT = V1_21;
}
