/*
 * Prints warnings through the feedback reporter about user data that was left out of the build
 * scan. For each kind (tags, custom values, links) nothing is printed when the count is zero.
 * Otherwise it prints a blank line and a header, then one block per non-empty reason list, each
 * line naming an excluded item after a prefix that states the limit.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

import java.util.List;

public final class ConsoleFeedbackReporter extends ExclusionFeedbackReporter {

    public ConsoleFeedbackReporter(FeedbackReporter feedbackReporter) {
        super(feedbackReporter);
    }

    @Override
    public void reportTags(int excludedTags, List<String> excludedTagsOverMax, List<String> excludedTagsTooLong) {
        // Example: a count of 1 gives "WARNING: 1 build scan tag was not captured:", and 3 gives
        // "WARNING: 3 build scan tags were not captured:".
        if (excludedTags > 0) {
            feedbackReporter.report(CollectionUtils.joinLines(new String[]{
                "",
                "WARNING: " + integerFormat.format(excludedTags) + " build scan " + pluralize(excludedTags, "tag") + " " + pluralize(excludedTags, "was") + " not captured:"
            }));
            // A list is null when no item had that violation, so each one is checked before
            // printing.
            if (!CollectionUtils.isNullOrEmptyList(excludedTagsOverMax)) {
                // The limit in each prefix is a literal formatted with integerFormat, so digit
                // grouping follows the default locale; for example 100000 prints as 100,000 in an
                // English locale.
                feedbackReporter.report(CollectionUtils.joinLinesWithPrefix(excludedTagsOverMax, " - Maximum number of tags (" + integerFormat.format(50L) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmptyList(excludedTagsTooLong)) {
                feedbackReporter.report(CollectionUtils.joinLinesWithPrefix(excludedTagsTooLong, " - Maximum tag length (" + integerFormat.format(200L) + ") exceeded: "));
            }
        }
    }

    @Override
    public void reportCustomValues(int excludedValues, List<String> excludedValuesOverMax, List<String> excludedValuesKeyTooLong, List<String> excludedValuesValueTooLong) {
        if (excludedValues > 0) {
            feedbackReporter.report(CollectionUtils.joinLines(new String[]{
                "",
                "WARNING: " + integerFormat.format(excludedValues) + " build scan custom " + pluralize(excludedValues, "value") + " " + pluralize(excludedValues, "was") + " not captured:"
            }));
            if (!CollectionUtils.isNullOrEmptyList(excludedValuesOverMax)) {
                // The entries listed are custom value names, as recorded by
                // ExclusionFilteringSink, so even the value-too-long block shows names, not the
                // long values.
                feedbackReporter.report(CollectionUtils.joinLinesWithPrefix(excludedValuesOverMax, " - Maximum number of custom values (" + integerFormat.format(1000L) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmptyList(excludedValuesKeyTooLong)) {
                feedbackReporter.report(CollectionUtils.joinLinesWithPrefix(excludedValuesKeyTooLong, " - Maximum custom value key length (" + integerFormat.format(1000L) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmptyList(excludedValuesValueTooLong)) {
                feedbackReporter.report(CollectionUtils.joinLinesWithPrefix(excludedValuesValueTooLong, " - Maximum custom value value length (" + integerFormat.format(100000L) + ") exceeded: "));
            }
        }
    }

    @Override
    public void reportLinks(int excludedLinks, List<String> excludedLinksOverMax, List<String> excludedLinksLabelTooLong, List<String> excludedLinksUrlTooLong) {
        if (excludedLinks > 0) {
            feedbackReporter.report(CollectionUtils.joinLines(new String[]{
                "",
                "WARNING: " + integerFormat.format(excludedLinks) + " build scan " + pluralize(excludedLinks, "link") + " " + pluralize(excludedLinks, "was") + " not captured:"
            }));
            if (!CollectionUtils.isNullOrEmptyList(excludedLinksOverMax)) {
                // Links are also listed by name, so the URL-too-long block shows the link name
                // rather than the URL that was too long.
                feedbackReporter.report(CollectionUtils.joinLinesWithPrefix(excludedLinksOverMax, " - Maximum number of links (" + integerFormat.format(20L) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmptyList(excludedLinksLabelTooLong)) {
                feedbackReporter.report(CollectionUtils.joinLinesWithPrefix(excludedLinksLabelTooLong, " - Maximum link label length (" + integerFormat.format(100L) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmptyList(excludedLinksUrlTooLong)) {
                feedbackReporter.report(CollectionUtils.joinLinesWithPrefix(excludedLinksUrlTooLong, " - Maximum link url length (" + integerFormat.format(100000L) + ") exceeded: "));
            }
        }
    }
}
