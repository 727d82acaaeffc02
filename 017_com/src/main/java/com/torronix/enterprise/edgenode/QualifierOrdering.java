package com.torronix.enterprise.edgenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressFBWarnings(
    value = "SECRD",
    justification = "Pattern regex has been manually confirmed to not introduce DoS vulnerability"
)
public class QualifierOrdering {

    /**
     * Major and minor are required; the patch group and a dash-led suffix are optional, so "2.20"
     * and "2.0-beta-1" both match.
     */
    public static final Pattern VERSION_PATTERN = Pattern.compile("(?<major>\\d+)\\.(?<minor>\\d+)(?<patch>\\.(\\d+))?(?<suffix>-[\\w-./]+)?");

    private static final String MILESTONE_KEY = "milestone";

    private static final String SNAPSHOT_KEY = "snapshot";

    /**
     * Matches a whole qualifier such as "M9" or "M9-SNAPSHOT"; anything else falls back to lexical
     * ordering.
     */
    private static final Pattern MILESTONE_PATTERN = Pattern.compile("M(?<milestone>\\d+)(?<snapshot>-SNAPSHOT)?");

    /**
     * Null qualifiers sort after non-null ones, and two nulls are equal. Milestones compare
     * numerically only when both sides are milestones; against other qualifiers they sort as
     * one block placed where "m" falls in lexical order.
     */
    public static int compare(@EntryType String qualifier1, @EntryType String qualifier2) {
        if (qualifier1 == null) {
            return qualifier2 == null ? 0 : 1;
        } else if (qualifier2 == null) {
            return -1;
        }

        Matcher firstMatcher = MILESTONE_PATTERN.matcher(qualifier1);
        Matcher secondMatcher = MILESTONE_PATTERN.matcher(qualifier2);
        boolean firstIsMilestone = firstMatcher.matches();
        boolean secondIsMilestone = secondMatcher.matches();
        if (firstIsMilestone && secondIsMilestone) {
            return compareMilestones(firstMatcher, secondMatcher);
        } else if (firstIsMilestone != secondIsMilestone) {
            String other = firstIsMilestone ? qualifier2 : qualifier1;
            int milestoneSign = compareLexically(other, "m") < 0 ? 1 : -1;
            return firstIsMilestone ? milestoneSign : -milestoneSign;
        }
        return compareLexically(qualifier1, qualifier2);
    }

    /**
     * Numeric comparison keeps "M10" after "M9", which plain string order would reverse. At an
     * equal milestone, the snapshot sorts first.
     */
    private static int compareMilestones(Matcher m1, Matcher m2) {
        int milestone1 = Integer.parseInt(m1.group(MILESTONE_KEY));
        int milestone2 = Integer.parseInt(m2.group(MILESTONE_KEY));
        if (milestone1 == milestone2) {
            if (m1.group(SNAPSHOT_KEY) == null) {
                return m2.group(SNAPSHOT_KEY) == null ? 0 : 1;
            } else {
                return m2.group(SNAPSHOT_KEY) == null ? -1 : 0;
            }
        } else {
            return Integer.compare(milestone1, milestone2);
        }
    }

    /**
     * Locale.ROOT keeps case folding independent of the default locale, so "Beta" and "beta"
     * compare equal everywhere.
     */
    private static int compareLexically(String qualifier1, String qualifier2) {
        return qualifier1.toLowerCase(Locale.ROOT).compareTo(qualifier2.toLowerCase(Locale.ROOT));
    }

}
