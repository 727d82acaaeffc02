/*
 * Holds the known build tool versions as shared constants, a list of all of them, a default and
 * the thresholds that feature checks compare against. Static fields initialize in textual order
 * during class initialization, so each literal is parsed once, and a field that refers to another
 * must be declared after it. ALL_VERSIONS gathers all 74 version constants in declaration order,
 * from the highest version number to the lowest. The threshold fields reuse those same instances
 * rather than parsing again, and the class cannot be instantiated.
 */
package com.torronix.enterprise.version.known;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Known build tool versions.
 *
 * @see BuildToolVersion
 */
public final class Versions {

    /**
     * Each literal goes only through BuildToolVersion.parse, never validated. The list below is
     * built from these names explicitly, so a new constant must be added to ALL_VERSIONS by hand,
     * in the same descending place.
     */
    public static final BuildToolVersion VERSION_7_2 = BuildToolVersion.parse("7.2");
    public static final BuildToolVersion VERSION_7_1 = BuildToolVersion.parse("7.1");
    public static final BuildToolVersion VERSION_7_0_1 = BuildToolVersion.parse("7.0.1");
    public static final BuildToolVersion VERSION_7_0 = BuildToolVersion.parse("7.0");
    public static final BuildToolVersion VERSION_6_9 = BuildToolVersion.parse("6.9");
    public static final BuildToolVersion VERSION_6_8_3 = BuildToolVersion.parse("6.8.3");
    public static final BuildToolVersion VERSION_6_8_2 = BuildToolVersion.parse("6.8.2");
    public static final BuildToolVersion VERSION_6_8_1 = BuildToolVersion.parse("6.8.1");
    public static final BuildToolVersion VERSION_6_8 = BuildToolVersion.parse("6.8");
    public static final BuildToolVersion VERSION_6_7_1 = BuildToolVersion.parse("6.7.1");
    public static final BuildToolVersion VERSION_6_7 = BuildToolVersion.parse("6.7");
    public static final BuildToolVersion VERSION_6_6_1 = BuildToolVersion.parse("6.6.1");
    public static final BuildToolVersion VERSION_6_6 = BuildToolVersion.parse("6.6");
    public static final BuildToolVersion VERSION_6_5_1 = BuildToolVersion.parse("6.5.1");
    public static final BuildToolVersion VERSION_6_5 = BuildToolVersion.parse("6.5");
    public static final BuildToolVersion VERSION_6_4_1 = BuildToolVersion.parse("6.4.1");
    public static final BuildToolVersion VERSION_6_4 = BuildToolVersion.parse("6.4");
    public static final BuildToolVersion VERSION_6_3 = BuildToolVersion.parse("6.3");
    public static final BuildToolVersion VERSION_6_2_2 = BuildToolVersion.parse("6.2.2");
    public static final BuildToolVersion VERSION_6_2_1 = BuildToolVersion.parse("6.2.1");
    public static final BuildToolVersion VERSION_6_2 = BuildToolVersion.parse("6.2");
    public static final BuildToolVersion VERSION_6_1_1 = BuildToolVersion.parse("6.1.1");
    public static final BuildToolVersion VERSION_6_1 = BuildToolVersion.parse("6.1");
    public static final BuildToolVersion VERSION_6_0_1 = BuildToolVersion.parse("6.0.1");
    public static final BuildToolVersion VERSION_6_0 = BuildToolVersion.parse("6.0");
    public static final BuildToolVersion VERSION_5_7 = BuildToolVersion.parse("5.7");
    public static final BuildToolVersion VERSION_5_6_4 = BuildToolVersion.parse("5.6.4");
    public static final BuildToolVersion VERSION_5_6_3 = BuildToolVersion.parse("5.6.3");
    public static final BuildToolVersion VERSION_5_6_2 = BuildToolVersion.parse("5.6.2");
    public static final BuildToolVersion VERSION_5_6_1 = BuildToolVersion.parse("5.6.1");
    public static final BuildToolVersion VERSION_5_6 = BuildToolVersion.parse("5.6");
    public static final BuildToolVersion VERSION_5_5_1 = BuildToolVersion.parse("5.5.1");
    public static final BuildToolVersion VERSION_5_5 = BuildToolVersion.parse("5.5");
    public static final BuildToolVersion VERSION_5_4 = BuildToolVersion.parse("5.4");
    public static final BuildToolVersion VERSION_5_3_1 = BuildToolVersion.parse("5.3.1");
    public static final BuildToolVersion VERSION_5_3 = BuildToolVersion.parse("5.3");
    public static final BuildToolVersion VERSION_5_2 = BuildToolVersion.parse("5.2");
    public static final BuildToolVersion VERSION_5_1_1 = BuildToolVersion.parse("5.1.1");
    public static final BuildToolVersion VERSION_5_1 = BuildToolVersion.parse("5.1");
    public static final BuildToolVersion VERSION_5_0 = BuildToolVersion.parse("5.0");
    /**
     * The declared order treats each part as a number, so 4.10.2 and 4.10 come before 4.9, whereas
     * a plain text sort would put 4.10 between 4.1 and 4.2.
     */
    public static final BuildToolVersion VERSION_4_10_2 = BuildToolVersion.parse("4.10.2");
    public static final BuildToolVersion VERSION_4_10 = BuildToolVersion.parse("4.10");
    public static final BuildToolVersion VERSION_4_9 = BuildToolVersion.parse("4.9");
    public static final BuildToolVersion VERSION_4_8_1 = BuildToolVersion.parse("4.8.1");
    public static final BuildToolVersion VERSION_4_8 = BuildToolVersion.parse("4.8");
    public static final BuildToolVersion VERSION_4_7 = BuildToolVersion.parse("4.7");
    public static final BuildToolVersion VERSION_4_6 = BuildToolVersion.parse("4.6");
    public static final BuildToolVersion VERSION_4_5_1 = BuildToolVersion.parse("4.5.1");
    public static final BuildToolVersion VERSION_4_5 = BuildToolVersion.parse("4.5");
    public static final BuildToolVersion VERSION_4_4_1 = BuildToolVersion.parse("4.4.1");
    public static final BuildToolVersion VERSION_4_4 = BuildToolVersion.parse("4.4");
    public static final BuildToolVersion VERSION_4_3 = BuildToolVersion.parse("4.3");
    public static final BuildToolVersion VERSION_4_2_1 = BuildToolVersion.parse("4.2.1");
    public static final BuildToolVersion VERSION_4_2 = BuildToolVersion.parse("4.2");
    public static final BuildToolVersion VERSION_4_1 = BuildToolVersion.parse("4.1");
    public static final BuildToolVersion VERSION_4_0 = BuildToolVersion.parse("4.0");
    public static final BuildToolVersion VERSION_3_5 = BuildToolVersion.parse("3.5");
    public static final BuildToolVersion VERSION_3_4 = BuildToolVersion.parse("3.4");
    public static final BuildToolVersion VERSION_3_3 = BuildToolVersion.parse("3.3");
    public static final BuildToolVersion VERSION_3_2 = BuildToolVersion.parse("3.2");
    public static final BuildToolVersion VERSION_3_1 = BuildToolVersion.parse("3.1");
    public static final BuildToolVersion VERSION_3_0 = BuildToolVersion.parse("3.0");
    public static final BuildToolVersion VERSION_2_14_1 = BuildToolVersion.parse("2.14.1");
    public static final BuildToolVersion VERSION_2_13 = BuildToolVersion.parse("2.13");
    public static final BuildToolVersion VERSION_2_12 = BuildToolVersion.parse("2.12");
    /**
     * 2.10 follows 2.12 directly, and 2.11 is not declared, so parse("2.11") yields an object held
     * by none of these fields and absent from ALL_VERSIONS.
     */
    public static final BuildToolVersion VERSION_2_10 = BuildToolVersion.parse("2.10");
    public static final BuildToolVersion VERSION_2_9 = BuildToolVersion.parse("2.9");
    public static final BuildToolVersion VERSION_2_8 = BuildToolVersion.parse("2.8");
    public static final BuildToolVersion VERSION_2_7 = BuildToolVersion.parse("2.7");
    public static final BuildToolVersion VERSION_2_6 = BuildToolVersion.parse("2.6");
    public static final BuildToolVersion VERSION_2_5 = BuildToolVersion.parse("2.5");
    public static final BuildToolVersion VERSION_2_4 = BuildToolVersion.parse("2.4");
    public static final BuildToolVersion VERSION_2_3 = BuildToolVersion.parse("2.3");
    public static final BuildToolVersion VERSION_2_0 = BuildToolVersion.parse("2.0");

    /**
     * Arrays.asList over the constants, wrapped as unmodifiable, so add, remove and set throw
     * UnsupportedOperationException. The entries are the field objects themselves: index 0 is
     * VERSION_7_2 and the last, index 73, is VERSION_2_0.
     */
    public static final List<BuildToolVersion> ALL_VERSIONS = Collections.unmodifiableList(
        Arrays.asList(
            VERSION_7_2, VERSION_7_1, VERSION_7_0_1, VERSION_7_0,
            VERSION_6_9, VERSION_6_8_3, VERSION_6_8_2, VERSION_6_8_1, VERSION_6_8, VERSION_6_7_1, VERSION_6_7, VERSION_6_6_1, VERSION_6_6, VERSION_6_5_1, VERSION_6_5, VERSION_6_4_1, VERSION_6_4, VERSION_6_3, VERSION_6_2_2, VERSION_6_2_1, VERSION_6_2, VERSION_6_1_1, VERSION_6_1, VERSION_6_0_1, VERSION_6_0,
            VERSION_5_7, VERSION_5_6_4, VERSION_5_6_3, VERSION_5_6_2, VERSION_5_6_1, VERSION_5_6, VERSION_5_5_1, VERSION_5_5, VERSION_5_4, VERSION_5_3_1, VERSION_5_3, VERSION_5_2, VERSION_5_1_1, VERSION_5_1, VERSION_5_0,
            VERSION_4_10_2, VERSION_4_10, VERSION_4_9, VERSION_4_8_1, VERSION_4_8, VERSION_4_7, VERSION_4_6, VERSION_4_5_1, VERSION_4_5, VERSION_4_4_1, VERSION_4_4, VERSION_4_3, VERSION_4_2_1, VERSION_4_2, VERSION_4_1, VERSION_4_0,
            VERSION_3_5, VERSION_3_4, VERSION_3_3, VERSION_3_2, VERSION_3_1, VERSION_3_0,
            VERSION_2_14_1, VERSION_2_13, VERSION_2_12, VERSION_2_10, VERSION_2_9, VERSION_2_8, VERSION_2_7, VERSION_2_6, VERSION_2_5, VERSION_2_4, VERSION_2_3, VERSION_2_0
        ));

    /**
     * The qualified name would compile even before VERSION_7_0_1 was declared and would then read
     * null, so DEFAULT must stay below it. It is the same instance, so
     * ALL_VERSIONS.indexOf(DEFAULT) is 2, after 7.2 and 7.1.
     */
    public static final BuildToolVersion DEFAULT = Versions.VERSION_7_0_1;

    /**
     * First Gradle versions whose build operations the capture listens to (see the README: the
     * first served gradle-api jar holding the operation type, and the events' {@code @GradleVersion}).
     */
    public static final BuildToolVersion TASK_ACTION_EVENTS_MINIMUM = VERSION_5_6;
    /**
     * Like the field above, this aliases an existing constant, so no extra parse happens and it is
     * identical to VERSION_6_2. Passing it to BuildAgentToolVersion.supports compares the held
     * tool version against 6.2 through isAtLeast.
     */
    public static final BuildToolVersion TASK_PLAN_DETAILS_MINIMUM = VERSION_6_2;
    /**
     * Aliases VERSION_6_6, the highest of the four thresholds here.
     */
    public static final BuildToolVersion SETTINGS_FINALIZED_PROGRESS_DETAILS = VERSION_6_6;
    /**
     * The thresholds are not kept in any order among themselves: this one, 5.1, is the lowest,
     * below 5.6, 6.2 and 6.6 declared above it.
     */
    public static final BuildToolVersion COLLECTION_CALLBACK_OPERATIONS = VERSION_5_1;

    /**
     * Together with the final class, this keeps Versions a holder of static fields only.
     */
    private Versions() {
    }

}
