/*
 * Immutable set of sixteen company-profile strings that Jackson builds through the private creator
 * constructor. The constructor normalises every field so it is never null: missing inputs become
 * empty strings. Outside Jackson, instances come only from the two ready-made forms: EMPTY, with
 * every field empty, and dimensionNames(), which labels each field with a positional dimension
 * name.
 */
package com.torronix.ratpack.usertracking.clearbit;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.e.c;

@c
public final class ClearbitInfo {

    /**
     * All-empty instance shared by every caller when no profile is available. Its fields are final
     * Strings, so no caller can alter it.
     */
    public static final ClearbitInfo EMPTY = new ClearbitInfo("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");

    public final String companyName;
    public final String companyDomain;
    public final String companyTags;
    public final String companySector;
    public final String companyIndustryGroup;
    public final String companyIndustry;
    public final String companySubIndustry;
    public final String companyType;
    public final String companyEmployeesRange;
    public final String companyAlexaRank;
    public final String companyCity;
    public final String companyState;
    public final String companyCountry;
    public final String companyFunding;
    public final String companyTech;
    public final String type;

    @JsonCreator
    private ClearbitInfo(String companyName,
                         String companyDomain,
                         String companyTags,
                         String companySector,
                         String companyIndustryGroup,
                         String companyIndustry,
                         String companySubIndustry,
                         String companyType,
                         String companyEmployeesRange,
                         String companyAlexaRank,
                         String companyCity,
                         String companyState,
                         String companyCountry,
                         String companyFunding,
                         String companyTech,
                         String type) {
        // firstNonNull swaps a null argument for an empty string. For example, a JSON object
        // lacking companyCity still yields companyCity as an empty string, so readers of these
        // fields need no null checks.
        this.companyName = MoreObjects.firstNonNull(companyName, "");
        this.companyDomain = MoreObjects.firstNonNull(companyDomain, "");
        this.companyTags = MoreObjects.firstNonNull(companyTags, "");
        this.companySector = MoreObjects.firstNonNull(companySector, "");
        this.companyIndustryGroup = MoreObjects.firstNonNull(companyIndustryGroup, "");
        this.companyIndustry = MoreObjects.firstNonNull(companyIndustry, "");
        this.companySubIndustry = MoreObjects.firstNonNull(companySubIndustry, "");
        this.companyType = MoreObjects.firstNonNull(companyType, "");
        this.companyEmployeesRange = MoreObjects.firstNonNull(companyEmployeesRange, "");
        this.companyAlexaRank = MoreObjects.firstNonNull(companyAlexaRank, "");
        this.companyCity = MoreObjects.firstNonNull(companyCity, "");
        this.companyState = MoreObjects.firstNonNull(companyState, "");
        this.companyCountry = MoreObjects.firstNonNull(companyCountry, "");
        this.companyFunding = MoreObjects.firstNonNull(companyFunding, "");
        this.companyTech = MoreObjects.firstNonNull(companyTech, "");
        this.type = MoreObjects.firstNonNull(type, "");
    }

    /**
     * Builds an instance whose values are the labels dimension1 to dimension16 in parameter order.
     * So companyName carries dimension1, companyTech dimension15 and type dimension16. The pairing
     * holds only while the constructor's parameter order and this argument order stay aligned, so
     * reordering either one shifts every label after the change.
     */
    public static ClearbitInfo dimensionNames() {
        return new ClearbitInfo(
            "dimension1",
            "dimension2",
            "dimension3",
            "dimension4",
            "dimension5",
            "dimension6",
            "dimension7",
            "dimension8",
            "dimension9",
            "dimension10",
            "dimension11",
            "dimension12",
            "dimension13",
            "dimension14",
            "dimension15",
            "dimension16"
        );
    }
}
