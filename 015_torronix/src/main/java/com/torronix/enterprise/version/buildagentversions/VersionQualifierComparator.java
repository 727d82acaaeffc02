package com.torronix.enterprise.version.buildagentversions;

import com.torronix.annotations.Nullable;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compares version qualifiers.
 *
 * - A missing (null) qualifier ranks above any present qualifier.
 * - Two milestone qualifiers (Mn, optionally followed by -SNAPSHOT) compare by milestone number;
 *   for the same number, the snapshot ranks below the plain milestone.
 * - Two other qualifiers compare lexicographically, ignoring case.
 * - Against any other qualifier, milestones sort as one block placed where "m" falls in that
 *   order.
 */
@SuppressFBWarnings(value = "SECRD", justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability")
public class VersionQualifierComparator {

    /**
     * The pattern has major and minor parts, an optional patch part, and an optional "-" suffix
     * that may contain word characters, ".", "/" and "-". For example, "1.21.1-prerelease" gives
     * major 1, minor 21, patch ".1" and suffix "-prerelease". The patch group includes the dot, so
     * callers must strip it.
     */
    public static final Pattern VERSION_PATTERN = Pattern.compile("(?<major>\\d+)\\.(?<minor>\\d+)(?<patch>\\.(\\d+))?(?<suffix>-[\\w-./]+)?");

    /**
     * Matched with matches(), so the whole qualifier must fit the pattern. "M3" and "M3-SNAPSHOT"
     * fit; "m3" and "M3-rc" do not and fall back to text comparison.
     */
    private static final Pattern MILESTONE_PATTERN = Pattern.compile("M(?<milestone>\\d+)(?<snapshot>-SNAPSHOT)?");

    /**
     * Compares two version qualifiers.
     */
    public static int compareQualifiers(@Nullable String qualifier1, @Nullable String qualifier2) {
        if (qualifier1 == null) {
            // A missing qualifier means a release version, so it sorts above any qualifier. For
            // example, compareQualifiers(null, "M1") is 1.
            return qualifier2 == null ? 0 : 1;
        } else if (qualifier2 == null) {
            return -1;
        } else {
            Matcher firstMatcher = MILESTONE_PATTERN.matcher(qualifier1);
            Matcher secondMatcher = MILESTONE_PATTERN.matcher(qualifier2);
            // Milestone ordering is used only when both qualifiers are milestones. If just one is,
            // the milestones sort as one block placed where "m" falls in text order, so "M2" sorts
            // after "beta" and before "rc".
            boolean firstIsMilestone = firstMatcher.matches();
            boolean secondIsMilestone = secondMatcher.matches();
            if (firstIsMilestone && secondIsMilestone) {
                return compareMilestones(firstMatcher, secondMatcher);
            } else if (firstIsMilestone != secondIsMilestone) {
                String other = firstIsMilestone ? qualifier2 : qualifier1;
                int milestoneSign = compareNonMilestones(other, "m") < 0 ? 1 : -1;
                return firstIsMilestone ? milestoneSign : -milestoneSign;
            } else {
                return compareNonMilestones(qualifier1, qualifier2);
            }
        }
    }

    /**
     * Both matchers must already have matched, otherwise group() throws. A milestone number larger
     * than int range makes parseInt throw NumberFormatException.
     */
    private static int compareMilestones(Matcher m1, Matcher m2) {
        int milestone1 = Integer.parseInt(m1.group("milestone"));
        int milestone2 = Integer.parseInt(m2.group("milestone"));
        if (milestone1 == milestone2) {
            if (m1.group("snapshot") == null) {
                // With equal numbers, the plain milestone ranks above its snapshot: "M2" vs
                // "M2-SNAPSHOT" gives 1. Numbers compare as integers, so "M10" ranks above "M9".
                return m2.group("snapshot") == null ? 0 : 1;
            } else {
                return m2.group("snapshot") == null ? -1 : 0;
            }
        } else {
            return Integer.compare(milestone1, milestone2);
        }
    }

    private static int compareNonMilestones(String qualifier1, String qualifier2) {
        // Locale.ROOT keeps case folding the same in every locale. The comparison is by text, not
        // number, so "rc10" ranks below "rc9".
        return qualifier1.toLowerCase(Locale.ROOT).compareTo(qualifier2.toLowerCase(Locale.ROOT));
    }

}
