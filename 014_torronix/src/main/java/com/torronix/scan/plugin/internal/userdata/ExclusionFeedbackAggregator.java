/*
 * Collects excluded user data and turns it into per-kind summaries when flushed. recordExclusion
 * only appends an entry. flush walks all entries in order, counts each entry once for its kind,
 * and files its name under a list for each violation it carries. It then calls reportTags,
 * reportValues and reportLinks in that order, and subclasses implement these to write the
 * feedback. pluralize helps those reports build English messages.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.validation.UserDataViolation;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExclusionFeedbackAggregator implements UserDataExclusionTracker {

    /**
     * Shared by subclasses for numbers in messages. It formats by the default locale, so 1000 may
     * print with a grouping separator, such as 1,000.
     */
    protected static final NumberFormat integerFormat = NumberFormat.getIntegerInstance();
    /**
     * Words whose plural is not formed by adding s.
     */
    private static final Map<String, String> irregularPlurals = new HashMap<>();

    static {
        irregularPlurals.put("was", "were");
        irregularPlurals.put("its", "their");
    }

    private static final class UserDataEntry {

        private final ExclusionType type;
        private final String userData;
        private final List<UserDataViolation> violations;

        private UserDataEntry(ExclusionType userDataType, String userData, List<UserDataViolation> violations) {
            this.type = userDataType;
            this.userData = userData;
            this.violations = violations;
        }
    }

    /**
     * Kept in recording order and read by flush.
     */
    private final List<UserDataEntry> entries = new ArrayList<>();

    protected final FeedbackReporter feedbackReporter;

    protected ExclusionFeedbackAggregator(FeedbackReporter feedbackReporter) {
        this.feedbackReporter = feedbackReporter;
    }

    @Override
    public void recordExclusion(final ExclusionType userDataType, final String userData, final List<UserDataViolation> violation) {
        entries.add(new UserDataEntry(userDataType, userData, violation));
    }

    @Override
    public void flush() {
        // Counts are per entry, while lists are per violation. An entry with two violations adds
        // one to its count and can appear in two lists.
        int excludedTagsCount = 0;
        int excludedValuesCount = 0;
        int excludedLinksCount = 0;
        // These lists start null and are replaced with what PathUtils.append returns. A list that
        // no violation touched reaches the report as null.
        List<String> overMaxTags = null;
        List<String> tooLongTags = null; // length of name or value
        List<String> overMaxValues = null;
        List<String> tooLongValueKeys = null;
        List<String> tooLongValueValues = null;
        List<String> overMaxLinks = null;
        List<String> tooLongLinkLabels = null; // length of name
        List<String> tooLongLinkUrls = null; // length of url

        for (UserDataEntry entry : entries) {
            switch (entry.type) {
                case TAG:
                    ++excludedTagsCount;
                    for (UserDataViolation violationKey : entry.violations) {
                        // Violations other than the cases below add nothing to any list.
                        switch (violationKey) {
                            case OVER_MAX:
                                overMaxTags = PathUtils.append(overMaxTags, entry.userData);
                                break;
                            // Both length violations of a tag land in one list, so a tag too long
                            // in both name and value is listed twice.
                            case TOO_LONG_NAME:
                            case TOO_LONG_VALUE:
                                tooLongTags = PathUtils.append(tooLongTags, entry.userData);
                                break;
                        }
                    }
                    break;
                case LINK:
                    ++excludedLinksCount;
                    for (UserDataViolation violationKey : entry.violations) {
                        switch (violationKey) {
                            case OVER_MAX:
                                overMaxLinks = PathUtils.append(overMaxLinks, entry.userData);
                                break;
                            case TOO_LONG_NAME:
                                tooLongLinkLabels = PathUtils.append(tooLongLinkLabels, entry.userData);
                                break;
                            case TOO_LONG_VALUE:
                                tooLongLinkUrls = PathUtils.append(tooLongLinkUrls, entry.userData);
                                break;
                        }
                    }
                    break;
                case VALUE:
                    ++excludedValuesCount;
                    for (UserDataViolation violationKey : entry.violations) {
                        switch (violationKey) {
                            case OVER_MAX:
                                overMaxValues = PathUtils.append(overMaxValues, entry.userData);
                                break;
                            case TOO_LONG_NAME:
                                tooLongValueKeys = PathUtils.append(tooLongValueKeys, entry.userData);
                                break;
                            case TOO_LONG_VALUE:
                                tooLongValueValues = PathUtils.append(tooLongValueValues, entry.userData);
                                break;
                        }
                    }
                    break;
            }
        }

        // Each report is called even when its count is zero, and the subclass decides whether to
        // write anything.
        reportTags(excludedTagsCount, overMaxTags, tooLongTags);
        reportValues(excludedValuesCount, overMaxValues, tooLongValueKeys, tooLongValueValues);
        reportLinks(excludedLinksCount, overMaxLinks, tooLongLinkLabels, tooLongLinkUrls);
    }

    public abstract void reportTags(int excludedTagsCount, List<String> overMaxTags, List<String> tooLongTags);

    public abstract void reportValues(int excludedValuesCount, List<String> overMaxValues, List<String> tooLongValueKeys, List<String> tooLongValueValues);

    public abstract void reportLinks(int excludedLinksCount, List<String> overMaxLinks, List<String> tooLongLinkLabels, List<String> tooLongLinkUrls);

    /**
     * Returns the singular only for exactly 1; 0, 2 or any other count is plural. For example,
     * pluralize(0, "tag") gives tags and pluralize(3, "was") gives were.
     */
    protected static String pluralize(int quantity, String singular) {
        if (quantity == 1) {
            return singular;
        }

        // handles irregular plurals
        return irregularPlurals.containsKey(singular) ? irregularPlurals.get(singular) : singular + "s";
    }

}
