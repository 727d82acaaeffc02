/*
 * Holds the known API versions as shared constants, an ordered list of them, and pinned aliases.
 * Static fields initialise in textual order, so every constant that a later field refers to must
 * be declared above it. The pinned names are plain references to the same instances, not new
 * parses.
 */
package com.torronix.enterprise.edgenode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ApiVersions {

    /**
     * Only static constants live here, so instances are blocked.
     */
    private ApiVersions() {
    }

    /**
     * Each constant is parsed once, when the class loads. Two-part and three-part strings both go
     * through ApiVersion.parse.
     */
    public static final ApiVersion version0_1 = ApiVersion.parse("0.1");
    public static final ApiVersion version0_2 = ApiVersion.parse("0.2");
    public static final ApiVersion version0_3 = ApiVersion.parse("0.3");
    public static final ApiVersion version0_4 = ApiVersion.parse("0.4");
    public static final ApiVersion version0_5 = ApiVersion.parse("0.5");
    public static final ApiVersion version0_6 = ApiVersion.parse("0.6");
    public static final ApiVersion version1_0 = ApiVersion.parse("1.0");
    public static final ApiVersion version1_1 = ApiVersion.parse("1.1");
    public static final ApiVersion version1_2 = ApiVersion.parse("1.2");
    public static final ApiVersion version1_3 = ApiVersion.parse("1.3");
    public static final ApiVersion version1_4 = ApiVersion.parse("1.4");
    public static final ApiVersion version1_5 = ApiVersion.parse("1.5");
    public static final ApiVersion version1_6 = ApiVersion.parse("1.6");
    public static final ApiVersion version1_7_0 = ApiVersion.parse("1.7.0");
    public static final ApiVersion version2_0_0 = ApiVersion.parse("2.0.0");
    public static final ApiVersion version2_1_0 = ApiVersion.parse("2.1.0");
    public static final ApiVersion version2_2_0 = ApiVersion.parse("2.2.0");
    public static final ApiVersion version2_3_0 = ApiVersion.parse("2.3.0");
    public static final ApiVersion version2_4_0 = ApiVersion.parse("2.4.0");
    public static final ApiVersion version2_4_1 = ApiVersion.parse("2.4.1");
    public static final ApiVersion version2_4_2 = ApiVersion.parse("2.4.2");
    public static final ApiVersion version2_5_0 = ApiVersion.parse("2.5.0");

    /**
     * Lists the 22 versions from 0.1 to 2.5.0 in ascending order, wrapped so callers cannot add,
     * remove or replace entries. It must stay below the constants it names, since above them it
     * would capture nulls.
     */
    public static final List<ApiVersion> allVersions = Collections
        .unmodifiableList(Arrays.asList(version0_1, version0_2, version0_3, version0_4, version0_5, version0_6, version1_0, version1_1, version1_2, version1_3, version1_4, version1_5, version1_6, version1_7_0, version2_0_0, version2_1_0, version2_2_0, version2_3_0, version2_4_0, version2_4_1, version2_4_2, version2_5_0));

    /**
     * Declared after allVersions and not part of that list, so iterating allVersions never reaches
     * 2.5.1.
     */
    public static final ApiVersion version2_5_1 = ApiVersion.parse("2.5.1");

    // Pinned versions

    public static final ApiVersion pinnedVersion1_1 = version1_1;
    /**
     * Each pinned name aliases an existing constant, and several names share one instance. For
     * example, pinnedVersion2_3_0 through pinnedVersion2_3_0g all refer to version2_3_0, so they
     * are equal even by reference. Repointing one alias leaves the others unchanged.
     */
    public static final ApiVersion pinnedVersion1_4 = version1_4;
    public static final ApiVersion pinnedVersion1_6 = version1_6;
    public static final ApiVersion pinnedVersion2_0_0 = version2_0_0;
    public static final ApiVersion pinnedVersion2_0_0b = version2_0_0;
    public static final ApiVersion pinnedVersion2_0_0c = version2_0_0;
    public static final ApiVersion pinnedVersion2_3_0 = version2_3_0;
    public static final ApiVersion pinnedVersion2_3_0b = version2_3_0;
    public static final ApiVersion pinnedVersion2_2_0 = version2_2_0;
    public static final ApiVersion pinnedVersion2_2_0b = version2_2_0;
    public static final ApiVersion pinnedVersion2_2_0c = version2_2_0;
    public static final ApiVersion pinnedVersion2_2_0d = version2_2_0;
    public static final ApiVersion pinnedVersion2_2_0e = version2_2_0;
    public static final ApiVersion pinnedVersion2_3_0c = version2_3_0;
    public static final ApiVersion pinnedVersion2_3_0d = version2_3_0;
    public static final ApiVersion pinnedVersion2_3_0e = version2_3_0;
    public static final ApiVersion pinnedVersion2_3_0f = version2_3_0;
    public static final ApiVersion pinnedVersion2_5_0 = version2_5_0;
    public static final ApiVersion pinnedVersion2_3_0g = version2_3_0;
    public static final ApiVersion pinnedVersion2_4_0 = version2_4_0;

}
