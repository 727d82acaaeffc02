/*
 * Buffers every rejected tag, value and link that a capturer records, and turns them into a report
 * when flush is called. flush walks the buffer once and counts records per data type. It files
 * each item's name under every violation it carries, and then calls the abstract reportTags,
 * reportValues and reportLinks in that order. Subclasses decide how to present the grouped
 * results. record must be called before flush for an item to appear in the report.
 */
package com.torronix.scan.plugin.internal.events.feedback;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExclusionFeedbackReporter implements UserDataExclusionTracker {

    /**
     * Shared by subclasses to format counts and limits with the default locale's grouping.
     */
    protected static final NumberFormat integerFormat = NumberFormat.getIntegerInstance();

    /**
     * Irregular plurals used by pluralize; any word not listed here gets a plain "s".
     */
    private static final Map<String, String> pluralOverrides;

    static {
        pluralOverrides = new HashMap<>();
        pluralOverrides.put("was", "were");
        pluralOverrides.put("its", "their");
    }

    /**
     * Filled by record and read by flush. Nothing here ever clears it, so each flush reports every
     * record made since construction.
     */
    private final List<PendingViolation> pendingViolations = new ArrayList<>();

    protected final BuildLogger feedbackReporter;

    protected ExclusionFeedbackReporter(BuildLogger feedbackReporter) {
        this.feedbackReporter = feedbackReporter;
    }

    @Override
    public void record(UserDataType userDataType, String userData, List<ViolationType> violations) {
        // The violations list is stored as passed, not copied.
        pendingViolations.add(new PendingViolation(userDataType, userData, violations));
    }

    @Override
    public void flush() {
        // Each reason list starts as null and is replaced by what CollectionUtils.append returns.
        // A list for which no violation was seen stays null, so report methods must accept null.
        int excludedTagsCount = 0;
        @Nullable List<String> overMaxTags = null;
        @Nullable List<String> tooLongTags = null;

        int excludedLinksCount = 0;
        @Nullable List<String> overMaxLinks = null;
        @Nullable List<String> tooLongLinkLabels = null;
        @Nullable List<String> tooLongLinkUrls = null;

        int excludedValuesCount = 0;
        @Nullable List<String> overMaxValues = null;
        @Nullable List<String> tooLongValueKeys = null;
        @Nullable List<String> tooLongValueValues = null;

        // A record raises its type's count once but may add its name to several lists. For
        // example, a value with a too-long key that also arrived past the count limit adds 1 to
        // excludedValuesCount, and its key goes into both overMaxValues and tooLongValueKeys.
        for (PendingViolation excludedInstance : pendingViolations) {
            switch (excludedInstance.userDataType) {
                case TAG:
                    excludedTagsCount++;
                    for (ViolationType constraintViolation : excludedInstance.violations) {
                        switch (constraintViolation) {
                            // Tags have a single length list, so both length kinds land in
                            // tooLongTags.
                            case TOO_LONG_NAME:
                            case TOO_LONG_VALUE:
                                tooLongTags = CollectionUtils.append(tooLongTags, excludedInstance.userData);
                                break;
                            case OVER_MAX:
                                overMaxTags = CollectionUtils.append(overMaxTags, excludedInstance.userData);
                                break;
                        }
                    }
                    break;
                // For values, TOO_LONG_NAME refers to the key and TOO_LONG_VALUE to the value
                // text, so they feed separate lists.
                case VALUE:
                    excludedValuesCount++;
                    for (ViolationType constraintViolation : excludedInstance.violations) {
                        switch (constraintViolation) {
                            case OVER_MAX:
                                overMaxValues = CollectionUtils.append(overMaxValues, excludedInstance.userData);
                                break;
                            case TOO_LONG_NAME:
                                tooLongValueKeys = CollectionUtils.append(tooLongValueKeys, excludedInstance.userData);
                                break;
                            case TOO_LONG_VALUE:
                                tooLongValueValues = CollectionUtils.append(tooLongValueValues, excludedInstance.userData);
                                break;
                        }
                    }
                    break;
                // For links, TOO_LONG_NAME maps to the label and TOO_LONG_VALUE to the URL.
                case LINK:
                    excludedLinksCount++;
                    for (ViolationType constraintViolation : excludedInstance.violations) {
                        switch (constraintViolation) {
                            case OVER_MAX:
                                overMaxLinks = CollectionUtils.append(overMaxLinks, excludedInstance.userData);
                                break;
                            case TOO_LONG_NAME:
                                tooLongLinkLabels = CollectionUtils.append(tooLongLinkLabels, excludedInstance.userData);
                                break;
                            case TOO_LONG_VALUE:
                                tooLongLinkUrls = CollectionUtils.append(tooLongLinkUrls, excludedInstance.userData);
                                break;
                        }
                    }
                    break;
            }
        }

        // All three report methods are always called, even with zero counts; each implementation
        // decides whether to print anything.
        reportTags(excludedTagsCount, overMaxTags, tooLongTags);
        reportValues(excludedValuesCount, overMaxValues, tooLongValueKeys, tooLongValueValues);
        reportLinks(excludedLinksCount, overMaxLinks, tooLongLinkLabels, tooLongLinkUrls);
    }

    public abstract void reportTags(int excludedTagsCount, List<String> overMaxTags, List<String> tooLongTags);

    public abstract void reportValues(int excludedValuesCount, List<String> overMaxValues, List<String> tooLongValueKeys, List<String> tooLongValueValues);

    public abstract void reportLinks(int excludedLinksCount, List<String> overMaxLinks, List<String> tooLongLinkLabels, List<String> tooLongLinkUrls);

    /**
     * Returns the singular only for a count of exactly 1, so 0 is plural. For example,
     * pluralize(3, "tag") gives "tags", pluralize(2, "was") gives "were", and pluralize(1, "was")
     * gives "was".
     */
    protected static String pluralize(int count, String word) {
        if (count == 1) {
            return word;
        }
        return pluralOverrides.containsKey(word) ? pluralOverrides.get(word) : word + "s";
    }

    /**
     * One recorded exclusion, holding the data type, the name it is reported under, and its
     * reasons, kept until flush.
     */
    private static final class PendingViolation {
        private final UserDataType userDataType;
        private final String userData;
        private final List<ViolationType> violations;

        private PendingViolation(UserDataType userDataType, String userData, List<ViolationType> violations) {
            this.userDataType = userDataType;
            this.userData = userData;
            this.violations = violations;
        }
    }

}
