/*
 * Collects excluded custom data items and, on reportSummary, groups them into a count per data
 * type and a list of names per violation, which it passes to subclass hooks. recordExclusion only
 * appends to an in-memory list. reportSummary walks that list once and then calls reportTags,
 * reportValues and reportLinks in that order. Subclasses phrase the output with the shared integer
 * formatter, the pluralize helper and feedbackReporter.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExclusionSummaryReporter implements UserDataExclusionTracker {
    /**
     * Integer-style formatter for the default locale, shared by all subclasses for printing
     * counts.
     */
    protected static final NumberFormat integerFormat = NumberFormat.getIntegerInstance();
    /**
     * Holds the words whose plural is not formed by adding s and is filled once in the static
     * block below.
     */
    private static final Map<String, String> irregularPlurals = new HashMap<>();

    static {
        irregularPlurals.put("was", "were");
        irregularPlurals.put("its", "their");
    }

    /**
     * reportSummary never clears this list, so calling it twice reports the same records again.
     */
    private final List<ExcludedInstance> violationRecords = new ArrayList<>();
    protected final FeedbackReporter feedbackReporter;

    protected ExclusionSummaryReporter(FeedbackReporter feedbackReporter) {
        this.feedbackReporter = feedbackReporter;
    }

    @Override
    public void recordExclusion(UserDataType userDataType, String userData, List<ViolationType> violations) {
        violationRecords.add(new ExcludedInstance(userDataType, userData, violations));
    }

    @Override
    public void reportSummary() {
        // Each list stays null unless a matching violation occurs, so a hook can receive null for
        // a category with no entries.
        int excludedTagsCount = 0;
        List<String> overMaxTags = null;
        List<String> tooLongTags = null;

        int excludedLinksCount = 0;
        List<String> overMaxLinks = null;
        List<String> tooLongLinkLabels = null;
        List<String> tooLongLinkUrls = null;

        int excludedValuesCount = 0;
        List<String> overMaxValues = null;
        List<String> tooLongValueKeys = null;
        List<String> tooLongValueValues = null;

        // One record can add its name to several lists but counts once. A link with TOO_LONG_NAME
        // and OVER_MAX lands in both overMaxLinks and tooLongLinkLabels, while excludedLinksCount
        // rises by one.
        for (ExcludedInstance excludedInstance : violationRecords) {
            switch (excludedInstance.type) {
                case TAG:
                    excludedTagsCount++;
                    for (ViolationType constraintViolation : excludedInstance.violations) {
                        switch (constraintViolation) {
                            case OVER_MAX:
                                overMaxTags = CollectionUtils.appendItem(overMaxTags, excludedInstance.data);
                                break;
                            // A tag has a single string, so both length violations go to the same
                            // list.
                            case TOO_LONG_NAME:
                            case TOO_LONG_VALUE:
                                tooLongTags = CollectionUtils.appendItem(tooLongTags, excludedInstance.data);
                                break;
                        }
                    }
                    break;
                case LINK:
                    excludedLinksCount++;
                    for (ViolationType constraintViolation : excludedInstance.violations) {
                        switch (constraintViolation) {
                            case OVER_MAX:
                                overMaxLinks = CollectionUtils.appendItem(overMaxLinks, excludedInstance.data);
                                break;
                            case TOO_LONG_NAME:
                                tooLongLinkLabels = CollectionUtils.appendItem(tooLongLinkLabels, excludedInstance.data);
                                break;
                            case TOO_LONG_VALUE:
                                tooLongLinkUrls = CollectionUtils.appendItem(tooLongLinkUrls, excludedInstance.data);
                                break;
                        }
                    }
                    break;
                case VALUE:
                    excludedValuesCount++;
                    for (ViolationType constraintViolation : excludedInstance.violations) {
                        switch (constraintViolation) {
                            case OVER_MAX:
                                overMaxValues = CollectionUtils.appendItem(overMaxValues, excludedInstance.data);
                                break;
                            case TOO_LONG_NAME:
                                tooLongValueKeys = CollectionUtils.appendItem(tooLongValueKeys, excludedInstance.data);
                                break;
                            case TOO_LONG_VALUE:
                                tooLongValueValues = CollectionUtils.appendItem(tooLongValueValues, excludedInstance.data);
                                break;
                        }
                    }
                    break;
            }
        }

        // The hooks run in the order tags, values, links, even when a count is zero, and each
        // subclass decides whether to print anything.
        reportTags(excludedTagsCount, overMaxTags, tooLongTags);
        reportValues(excludedValuesCount, overMaxValues, tooLongValueKeys, tooLongValueValues);
        reportLinks(excludedLinksCount, overMaxLinks, tooLongLinkLabels, tooLongLinkUrls);
    }

    /**
     * Each list holds the userData strings given to recordExclusion, and may be null.
     */
    public abstract void reportTags(int excludedCount, List<String> overMaxNames, List<String> tooLongNames);

    public abstract void reportValues(int excludedCount, List<String> overMaxNames, List<String> tooLongNames, List<String> tooLongValues);

    public abstract void reportLinks(int excludedCount, List<String> overMaxNames, List<String> tooLongNames, List<String> tooLongUrls);

    /**
     * One recorded exclusion, holding exactly the arguments passed to recordExclusion.
     */
    private static final class ExcludedInstance {
        private final UserDataType type;
        private final String data;
        private final List<ViolationType> violations;

        private ExcludedInstance(UserDataType userDataType, String userData, List<ViolationType> violations) {
            this.type = userDataType;
            this.data = userData;
            this.violations = violations;
        }
    }

    /**
     * Returns the singular only for a count of exactly 1. For example, pluralize(0, "was") gives
     * "were", pluralize(3, "tag") gives "tags", and pluralize(1, "its") gives "its".
     */
    protected static String pluralize(int count, String singleWord) {
        if (count == 1) {
            return singleWord;
        } else {
            return irregularPlurals.containsKey(singleWord) ? irregularPlurals.get(singleWord) : singleWord + "s";
        }
    }
}
