package com.torronix.scan.plugin.internal.publishing.userdata;

import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.util.List;

/**
 * Writes exclusion summaries as warnings through the feedback reporter, one header line plus one
 * line per violation category.
 */
public final class ConsoleFeedbackReporter extends ExclusionFeedbackReporter {

    public ConsoleFeedbackReporter(FeedbackReporter feedbackReporter) {
        super(feedbackReporter);
    }

    @Override
    public void reportTags(int excludedTags, List<String> excludedTagsOverMax, List<String> excludedTagsTooLong) {
        // Nothing is printed when no tag was excluded.
        if (excludedTags > 0) {
            feedbackReporter.report(CollectionUtils.joinLines(new String[]{
                "",
                "WARNING: " + integerFormat.format(excludedTags) + " build scan " + pluralize(excludedTags, "tag") + " " + pluralize(excludedTags, "was") + " not captured:"
            }));
            if (!CollectionUtils.isNullOrEmpty(excludedTagsOverMax)) {
                // The limit numbers here are display text only; the actual limits are applied by
                // the validators.
                feedbackReporter.report(CollectionUtils.join(excludedTagsOverMax, " - Maximum number of tags (" + integerFormat.format(50L) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmpty(excludedTagsTooLong)) {
                feedbackReporter.report(CollectionUtils.join(excludedTagsTooLong, " - Maximum tag length (" + integerFormat.format(200L) + ") exceeded: "));
            }
        }
    }

    @Override
    public void reportCustomValues(int excludedValues, List<String> excludedValuesOverMax, List<String> excludedValuesKeyTooLong, List<String> excludedValuesValueTooLong) {
        // Nothing is printed when no custom value was excluded.
        if (excludedValues > 0) {
            feedbackReporter.report(CollectionUtils.joinLines(new String[]{
                "",
                "WARNING: " + integerFormat.format(excludedValues) + " build scan custom " + pluralize(excludedValues, "value") + " " + pluralize(excludedValues, "was") + " not captured:"
            }));
            if (!CollectionUtils.isNullOrEmpty(excludedValuesOverMax)) {
                feedbackReporter.report(CollectionUtils.join(excludedValuesOverMax, " - Maximum number of custom values (" + integerFormat.format(1000L) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmpty(excludedValuesKeyTooLong)) {
                // Key and value lengths have separate limits: 1,000 and 100,000 as displayed.
                feedbackReporter.report(CollectionUtils.join(excludedValuesKeyTooLong, " - Maximum custom value key length (" + integerFormat.format(1000L) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmpty(excludedValuesValueTooLong)) {
                feedbackReporter.report(CollectionUtils.join(excludedValuesValueTooLong, " - Maximum custom value value length (" + integerFormat.format(100000L) + ") exceeded: "));
            }
        }
    }

    @Override
    public void reportLinks(int excludedLinks, List<String> excludedLinksOverMax, List<String> excludedLinksLabelTooLong, List<String> excludedLinksUrlTooLong) {
        // Nothing is printed when no link was excluded.
        if (excludedLinks > 0) {
            feedbackReporter.report(CollectionUtils.joinLines(new String[]{
                "",
                "WARNING: " + integerFormat.format(excludedLinks) + " build scan " + pluralize(excludedLinks, "link") + " " + pluralize(excludedLinks, "was") + " not captured:"
            }));
            if (!CollectionUtils.isNullOrEmpty(excludedLinksOverMax)) {
                feedbackReporter.report(CollectionUtils.join(excludedLinksOverMax, " - Maximum number of links (" + integerFormat.format(20L) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmpty(excludedLinksLabelTooLong)) {
                feedbackReporter.report(CollectionUtils.join(excludedLinksLabelTooLong, " - Maximum link label length (" + integerFormat.format(100L) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmpty(excludedLinksUrlTooLong)) {
                feedbackReporter.report(CollectionUtils.join(excludedLinksUrlTooLong, " - Maximum link url length (" + integerFormat.format(100000L) + ") exceeded: "));
            }
        }
    }
}
