/*
 * Collects user data items that were left out, then sums them up by kind and by cause for
 * subclasses to report. recordExclusion appends one entry per excluded item, in call order.
 * reportExclusions walks those entries once. For each of tags, values and links it counts the
 * entries and sorts their names into lists by violation, then passes the results to reportTags,
 * reportValues and reportLinks, in that order. pluralize helps subclasses word the counts in their
 * messages.
 */
package com.torronix.scan.plugin.internal.userdata;

import static com.torronix.scan.plugin.internal.Utils.appendItem;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractExclusionReporter implements ExclusionTracker {

    /**
     * Shared integer formatter that subclasses can use to render counts.
     */
    protected static final NumberFormat integerFormat = NumberFormat.getIntegerInstance();
    /**
     * Plural forms that do not follow the add-an-s rule; pluralize looks these up first.
     */
    private static final Map<String, String> irregularPlurals = new HashMap<String, String>();

    static {
        irregularPlurals.put("was", "were");
        irregularPlurals.put("its", "their");
    }

    protected final FeedbackReporter feedbackReporter;
    /**
     * Entries accumulate across calls to recordExclusion and are never removed, so each
     * reportExclusions call reports everything recorded so far.
     */
    private final List<ExcludedInstance> excludedInstances = new ArrayList<ExcludedInstance>();

    protected AbstractExclusionReporter(FeedbackReporter feedbackReporter) {
        this.feedbackReporter = feedbackReporter;
    }

    @Override
    public void recordExclusion(UserDataType userDataType, String userData, List<ConstraintViolation> violations) {
        excludedInstances.add(new ExcludedInstance(userDataType, userData, violations));
    }

    @Override
    public void reportExclusions() {
        int excludedTagsCount = 0;
        // The name lists start as null and stay null unless an entry with the matching violation
        // is found, so a report method may receive null for a category with no such items.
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
        for (ExcludedInstance excludedInstance : excludedInstances) {
            switch (excludedInstance.userDataType) {
                // Each tag entry is counted once, but its name is added to every list that matches
                // one of its violations. A tag that is both over the limit and too long is
                // therefore counted once and listed twice.
                case TAG: {
                    excludedTagsCount++;
                    for (ConstraintViolation constraintViolation : excludedInstance.violations) {
                        switch (constraintViolation) {
                            case OVER_MAX:
                                overMaxTags = appendItem(overMaxTags, excludedInstance.userData);
                                break;
                            // A tag has only a name to measure, so both length violations land in
                            // the single tooLongTags list.
                            case TOO_LONG_NAME:
                            case TOO_LONG_VALUE:
                                tooLongTags = appendItem(tooLongTags, excludedInstance.userData);
                                break;
                        }
                    }
                    break;
                }
                // Unlike tags, values keep key length and value length apart, in tooLongValueKeys
                // and tooLongValueValues.
                case VALUE: {
                    excludedValuesCount++;
                    for (ConstraintViolation constraintViolation : excludedInstance.violations) {
                        switch (constraintViolation) {
                            case OVER_MAX:
                                overMaxValues = appendItem(overMaxValues, excludedInstance.userData);
                                break;
                            case TOO_LONG_NAME:
                                tooLongValueKeys = appendItem(tooLongValueKeys, excludedInstance.userData);
                                break;
                            case TOO_LONG_VALUE:
                                tooLongValueValues = appendItem(tooLongValueValues, excludedInstance.userData);
                                break;
                        }
                    }
                    break;
                }
                // For links, TOO_LONG_NAME refers to the label and TOO_LONG_VALUE to the URL,
                // which is why they go to separate label and URL lists.
                case LINK:
                    excludedLinksCount++;
                    for (ConstraintViolation constraintViolation : excludedInstance.violations) {
                        switch (constraintViolation) {
                            case OVER_MAX:
                                overMaxLinks = appendItem(overMaxLinks, excludedInstance.userData);
                                break;
                            case TOO_LONG_NAME:
                                tooLongLinkLabels = appendItem(tooLongLinkLabels, excludedInstance.userData);
                                break;
                            case TOO_LONG_VALUE:
                                tooLongLinkUrls = appendItem(tooLongLinkUrls, excludedInstance.userData);
                                break;
                        }
                    }
                    break;
            }
        }

        // The report order is fixed: tags, then values, then links.
        reportTags(excludedTagsCount, overMaxTags, tooLongTags);
        reportValues(excludedValuesCount, overMaxValues, tooLongValueKeys, tooLongValueValues);
        reportLinks(excludedLinksCount, overMaxLinks, tooLongLinkLabels, tooLongLinkUrls);
    }

    public abstract void reportTags(int excludedTagsCount, List<String> overMaxTags, List<String> tooLongTags);

    public abstract void reportValues(int excludedValuesCount, List<String> overMaxValues, List<String> tooLongValueKeys, List<String> tooLongValueValues);

    public abstract void reportLinks(int excludedLinksCount, List<String> overMaxLinks, List<String> tooLongLinkLabels, List<String> tooLongLinkUrls);

    /**
     * A count of exactly 1 keeps the singular; any other count, zero included, uses the plural.
     * For example, pluralize(0, "was") gives "were", pluralize(3, "tag") gives "tags", and
     * pluralize(1, "its") gives "its".
     */
    protected static String pluralize(int count, String singleWord) {
        if (count == 1) {
            return singleWord;
        }
        return irregularPlurals.containsKey(singleWord) ? irregularPlurals.get(singleWord) : singleWord + "s";
    }

    /**
     * Snapshot of one exclusion: its kind, the name it is reported under, and every constraint it
     * broke.
     */
    private static final class ExcludedInstance {
        private final UserDataType userDataType;
        private final String userData;
        private final List<ConstraintViolation> violations;

        private ExcludedInstance(UserDataType userDataType, String userData, List<ConstraintViolation> violations) {
            this.userDataType = userDataType;
            this.userData = userData;
            this.violations = violations;
        }
    }

}
