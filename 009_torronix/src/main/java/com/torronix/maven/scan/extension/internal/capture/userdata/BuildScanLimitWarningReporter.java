/*
 * Writes console warnings about build scan tags, custom values and links that were left out. Each
 * report method writes a blank line, a header with the formatted count, then one line per entry in
 * each non-empty detail list, naming the limit that the entry exceeded.
 */
package com.torronix.maven.scan.extension.internal.capture.userdata;

import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.publishing.userdata.ExclusionFeedbackReporter;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The limit in each message is a literal written in this class.
 */
public final class BuildScanLimitWarningReporter extends ExclusionFeedbackReporter {

    public BuildScanLimitWarningReporter(FeedbackReporter feedbackReporter) {
        super(feedbackReporter);
    }

    @Override
    public void reportTags(int excludedTagsCount, List<String> overMaxTags, List<String> tooLongTags) {
        // A zero or negative count prints nothing, even when the detail lists are not empty.
        if (excludedTagsCount > 0) {
            List<String> lines = new ArrayList<>();
            // The empty first line sets the warning apart from earlier output.
            lines.add("");
            lines.add(integerFormat.format(excludedTagsCount) + " build scan " + pluralize(excludedTagsCount, "tag") + " " +
                pluralize(excludedTagsCount, "was") + " not captured:");
            lines.forEach(feedbackReporter::report);

            // A null or empty list adds no lines, so a count with no details prints only the
            // header.
            if (!CollectionUtils.isNullOrEmptyList(overMaxTags)) {
                overMaxTags.forEach(line -> feedbackReporter.report(" - Maximum number of tags (" + integerFormat.format(50L) + ") exceeded: " + line));
            }

            if (!CollectionUtils.isNullOrEmptyList(tooLongTags)) {
                tooLongTags.forEach(line -> feedbackReporter.report(" - Maximum tag length (" + integerFormat.format(200L) + ") exceeded: " + line));
            }
        }
    }

    @Override
    public void reportCustomValues(int excludedValuesCount, List<String> overMaxValues, List<String> tooLongValueKeys, List<String> tooLongValueValues) {
        // Same layout as reportTags, with three detail lists: too many values, keys too long, and
        // values too long.
        if (excludedValuesCount > 0) {
            List<String> lines = new ArrayList<>();
            lines.add("");
            lines.add(integerFormat.format(excludedValuesCount) + " build scan custom " + pluralize(excludedValuesCount, "value") + " " +
                pluralize(excludedValuesCount, "was") + " not captured:");
            lines.forEach(feedbackReporter::report);

            if (!CollectionUtils.isNullOrEmptyList(overMaxValues)) {
                overMaxValues.forEach(line -> feedbackReporter.report(" - Maximum number of custom values (" + integerFormat.format(1000L) + ") exceeded: " + line));
            }

            if (!CollectionUtils.isNullOrEmptyList(tooLongValueKeys)) {
                tooLongValueKeys.forEach(line -> feedbackReporter.report(" - Maximum custom value key length (" + integerFormat.format(1000L) + ") exceeded: " + line));
            }

            if (!CollectionUtils.isNullOrEmptyList(tooLongValueValues)) {
                tooLongValueValues.forEach(line -> feedbackReporter.report(" - Maximum custom value value length (" + integerFormat.format(100000L) + ") exceeded: " + line));
            }
        }
    }

    @Override
    public void reportLinks(int excludedLinksCount, List<String> overMaxLinks, List<String> tooLongLinkLabels, List<String> tooLongLinkUrls) {
        // Same layout as reportTags, with three detail lists: too many links, labels too long, and
        // URLs too long.
        if (excludedLinksCount > 0) {
            List<String> lines = new ArrayList<>();
            lines.add("");
            lines.add(integerFormat.format(excludedLinksCount) + " build scan " + pluralize(excludedLinksCount, "link") + " " +
                pluralize(excludedLinksCount, "was") + " not captured:");
            lines.forEach(feedbackReporter::report);

            if (!CollectionUtils.isNullOrEmptyList(overMaxLinks)) {
                overMaxLinks.forEach(line -> feedbackReporter.report(" - Maximum number of links (" + integerFormat.format(20L) + ") exceeded: " + line));
            }

            if (!CollectionUtils.isNullOrEmptyList(tooLongLinkLabels)) {
                tooLongLinkLabels.forEach(line -> feedbackReporter.report(" - Maximum link label length (" + integerFormat.format(100L) + ") exceeded: " + line));
            }

            if (!CollectionUtils.isNullOrEmptyList(tooLongLinkUrls)) {
                tooLongLinkUrls.forEach(line -> feedbackReporter.report(" - Maximum link url length (" + integerFormat.format(1000L) + ") exceeded: " + line));
            }
        }
    }
}
