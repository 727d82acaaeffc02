/*
 * Collects user data items as they are rejected and, when asked, tallies them by kind and by
 * violation. It then hands the counts and item lists to reporting methods that a subclass
 * implements. recordExclusion only stores an item; all grouping happens in reportExclusions, which
 * calls reportTags, reportCustomValues and reportLinks in that order. The pluralize helper and the
 * shared integer format are there for subclasses building messages.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.validation.Violation;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExclusionFeedbackReporter implements ExclusionTracker {

    /**
     * One NumberFormat shared by every instance and subclass.
     */
    protected static final NumberFormat integerFormat = NumberFormat.getIntegerInstance();
    protected final FeedbackReporter feedbackReporter;

    /**
     * Held in the order recorded and read only by reportExclusions.
     */
    private final List<ExclusionEntry> entries = new ArrayList<ExclusionEntry>();
    /**
     * Irregular plurals; any other word gets an "s" appended.
     */
    private static final Map<String, String> pluralReplacements = new HashMap<String, String>();

    static {
        pluralReplacements.put("was", "were");
        pluralReplacements.put("its", "their");
    }

    protected ExclusionFeedbackReporter(FeedbackReporter feedbackReporter) {
        this.feedbackReporter = feedbackReporter;
    }

    @Override
    public void recordExclusion(UserDataType type, String userData, List<Violation> violations) {
        entries.add(new ExclusionEntry(type, userData, violations));
    }

    @Override
    public void reportExclusions() {
        // Each list stays null until its first item, so subclasses receive null rather than an
        // empty list for a reason no item had.
        int excludedTags = 0;
        List<String> excludedTagsOverMax = null;
        List<String> excludedTagsTooLong = null;

        int excludedLinks = 0;
        List<String> excludedLinksOverMax = null;
        List<String> excludedLinksLabelTooLong = null;
        List<String> excludedLinksUrlTooLong = null;

        int excludedValues = 0;
        List<String> excludedValuesOverMax = null;
        List<String> excludedValuesKeyTooLong = null;
        List<String> excludedValuesValueTooLong = null;

        // An item counts once in its kind's total but can land in several lists, one per violation
        // it carries; a link whose name and URL are both too long shows in both the label list and
        // the URL list.
        for (ExclusionEntry exclusion : entries) {
            switch (exclusion.type) {
                case TAG:
                    excludedTags++;
                    for (Violation violation : exclusion.violations) {
                        // A violation matching none of these cases adds the item to no list,
                        // though the item still counts in the total.
                        switch (violation) {
                            case OVER_MAX:
                                excludedTagsOverMax = CollectionUtils.appendItem(excludedTagsOverMax, exclusion.userData);
                                break;
                            // Tags have a single too-long list, so either length violation lands
                            // there, and a tag carrying both is listed twice.
                            case TOO_LONG_NAME:
                            case TOO_LONG_VALUE:
                                excludedTagsTooLong = CollectionUtils.appendItem(excludedTagsTooLong, exclusion.userData);
                                break;
                        }
                    }
                    break;
                case LINK:
                    excludedLinks++;
                    for (Violation violation : exclusion.violations) {
                        switch (violation) {
                            case OVER_MAX:
                                excludedLinksOverMax = CollectionUtils.appendItem(excludedLinksOverMax, exclusion.userData);
                                break;
                            case TOO_LONG_NAME:
                                excludedLinksLabelTooLong = CollectionUtils.appendItem(excludedLinksLabelTooLong, exclusion.userData);
                                break;
                            case TOO_LONG_VALUE:
                                excludedLinksUrlTooLong = CollectionUtils.appendItem(excludedLinksUrlTooLong, exclusion.userData);
                                break;
                        }
                    }
                    break;
                case VALUE:
                    excludedValues++;
                    for (Violation violation : exclusion.violations) {
                        switch (violation) {
                            case OVER_MAX:
                                excludedValuesOverMax = CollectionUtils.appendItem(excludedValuesOverMax, exclusion.userData);
                                break;
                            case TOO_LONG_NAME:
                                excludedValuesKeyTooLong = CollectionUtils.appendItem(excludedValuesKeyTooLong, exclusion.userData);
                                break;
                            case TOO_LONG_VALUE:
                                excludedValuesValueTooLong = CollectionUtils.appendItem(excludedValuesValueTooLong, exclusion.userData);
                                break;
                        }
                    }
                    break;
            }
        }


        // Reports go out in the order tags, custom values, links; each subclass method decides
        // whether a zero count prints anything.
        reportTags(excludedTags, excludedTagsOverMax, excludedTagsTooLong);
        reportCustomValues(excludedValues, excludedValuesOverMax, excludedValuesKeyTooLong, excludedValuesValueTooLong);
        reportLinks(excludedLinks, excludedLinksOverMax, excludedLinksLabelTooLong, excludedLinksUrlTooLong);
    }

    public abstract void reportLinks(int excludedLinks, List<String> excludedLinksOverMax, List<String> excludedLinksLabelTooLong, List<String> excludedLinksUrlTooLong);

    public abstract void reportCustomValues(int excludedValues, List<String> excludedValuesOverMax, List<String> excludedValuesKeyTooLong, List<String> excludedValuesValueTooLong);

    public abstract void reportTags(int excludedTags, List<String> excludedTagsOverMax, List<String> excludedTagsTooLong);

    /**
     * Returns the word unchanged only for a count of exactly 1, so 0 and 2 both give plurals:
     * pluralize(0, "tag") is "tags" and pluralize(2, "was") is "were".
     */
    protected static String pluralize(int count, String word) {
        if (count == 1) {
            return word;
        } else {
            return pluralReplacements.containsKey(word) ? pluralReplacements.get(word) : word + "s";
        }
    }

    /**
     * Immutable record of one rejection; violations holds the caller's list reference as passed
     * in.
     */
    private static final class ExclusionEntry {

        private final UserDataType type;
        private final String userData;
        private final List<Violation> violations;

        private ExclusionEntry(UserDataType type, String userData, List<Violation> violations) {
            this.type = type;
            this.userData = userData;
            this.violations = violations;
        }
    }

}
