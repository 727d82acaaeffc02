/*
 * Prints a warning section for each kind of custom data that was dropped: tags, custom values and
 * links. Each report method prints nothing unless its count is positive. Otherwise it prints a
 * blank line, a header built from the count, then one line per listed item for each reason it was
 * excluded. feedbackReporter, integerFormat and pluralize come from ExclusionSummaryReporter.
 */
package com.torronix.maven.scan.extension.internal.capture.userdata;

import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.userdata.ExclusionSummaryReporter;

import java.util.Arrays;
import java.util.List;

public final class ExclusionWarningReporter extends ExclusionSummaryReporter {
    public ExclusionWarningReporter(com.torronix.scan.plugin.internal.feedback.FeedbackReporter feedbackReporter) {
        super(feedbackReporter);
    }

    @Override
    public void reportTags(int excludedTagsCount, List<String> overMaxTags, List<String> tooLongTags) {
        // The header uses excludedTagsCount as given, not the list sizes. With a count of 3, two
        // over-max tags and one too-long tag, the header shows 3 and three bullet lines follow.
        if (excludedTagsCount > 0) {
            Arrays.asList(
                "",
                integerFormat.format(excludedTagsCount) + " build scan " + pluralize(excludedTagsCount, "tag") + " " + pluralize(excludedTagsCount, "was") + " not captured:"
            ).forEach(feedbackReporter::print);

            if (!CollectionUtils.isEmpty(overMaxTags)) {
                // Each bullet names the limit and the offending item. A list that
                // CollectionUtils.isEmpty reports as empty adds no lines, so a reason with nothing
                // excluded is left out.
                overMaxTags.forEach(tag -> feedbackReporter.print(" - Maximum number of tags (" + integerFormat.format(50L) + ") exceeded: " + tag));
            }

            if (!CollectionUtils.isEmpty(tooLongTags)) {
                tooLongTags.forEach(tag -> feedbackReporter.print(" - Maximum tag length (" + integerFormat.format(200L) + ") exceeded: " + tag));
            }
        }
    }

    @Override
    public void reportValues(int excludedValuesCount, List<String> overMaxValues, List<String> tooLongValueKeys, List<String> tooLongValueValues) {
        // Values have three reasons, printed in this order: too many values, key too long, value
        // too long. The printed item is whatever string the caller put in each list.
        if (excludedValuesCount > 0) {
            Arrays.asList(
                "",
                integerFormat.format(excludedValuesCount) + " build scan custom " + pluralize(excludedValuesCount, "value") + " " + pluralize(excludedValuesCount, "was") + " not captured:"
            ).forEach(feedbackReporter::print);

            if (!CollectionUtils.isEmpty(overMaxValues)) {
                overMaxValues.forEach(value -> feedbackReporter.print(" - Maximum number of custom values (" + integerFormat.format(1000L) + ") exceeded: " + value));
            }

            if (!CollectionUtils.isEmpty(tooLongValueKeys)) {
                tooLongValueKeys.forEach(value -> feedbackReporter.print(" - Maximum custom value key length (" + integerFormat.format(1000L) + ") exceeded: " + value));
            }

            if (!CollectionUtils.isEmpty(tooLongValueValues)) {
                tooLongValueValues.forEach(value -> feedbackReporter.print(" - Maximum custom value value length (" + integerFormat.format(100000L) + ") exceeded: " + value));
            }
        }
    }

    @Override
    public void reportLinks(int excludedLinksCount, List<String> overMaxLinks, List<String> tooLongLinkLabels, List<String> tooLongLinkUrls) {
        // Links follow the same layout with three reasons: too many links, label too long, URL too
        // long.
        if (excludedLinksCount > 0) {
            Arrays.asList(
                "",
                integerFormat.format(excludedLinksCount) + " build scan " + pluralize(excludedLinksCount, "link") + " " + pluralize(excludedLinksCount, "was") + " not captured:"
            ).forEach(feedbackReporter::print);

            if (!CollectionUtils.isEmpty(overMaxLinks)) {
                overMaxLinks.forEach(link -> feedbackReporter.print(" - Maximum number of links (" + integerFormat.format(20L) + ") exceeded: " + link));
            }

            if (!CollectionUtils.isEmpty(tooLongLinkLabels)) {
                tooLongLinkLabels.forEach(link -> feedbackReporter.print(" - Maximum link label length (" + integerFormat.format(100L) + ") exceeded: " + link));
            }

            if (!CollectionUtils.isEmpty(tooLongLinkUrls)) {
                tooLongLinkUrls.forEach(link -> feedbackReporter.print(" - Maximum link url length (" + integerFormat.format(1000L) + ") exceeded: " + link));
            }
        }
    }
}
