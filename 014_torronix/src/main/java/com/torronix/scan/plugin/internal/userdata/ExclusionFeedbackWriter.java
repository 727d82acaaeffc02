/*
 * Writes the summaries built by ExclusionFeedbackAggregator to the feedback reporter. Each report
 * method writes nothing when its count is zero. Otherwise it writes an empty item and a header
 * line, then one block for each non-empty violation list, each led by a text naming the limit. The
 * chosen reporting strategy decides how lines are written, and the header prefix goes before every
 * header.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.util.Arrays;
import java.util.List;

public final class ExclusionFeedbackWriter extends ExclusionFeedbackAggregator {

    private final FeedbackHeader headerPrefix;
    private final ReportingStrategy reportingStrategy;

    public ExclusionFeedbackWriter(FeedbackReporter feedbackReporter, FeedbackHeader prefix, ReportingStrategy warningsReportingStrategy) {
        super(feedbackReporter);
        this.headerPrefix = prefix;
        this.reportingStrategy = warningsReportingStrategy;
    }

    @Override
    public void reportTags(int excludedTagsCount, List<String> overMaxTags, List<String> tooLongTags) {
        if (excludedTagsCount > 0) {
            // For 3 excluded tags and the WARNING header, this reads WARNING: 3 build scan tags
            // were not captured:. An empty item comes before it in the same write.
            reportingStrategy.write(feedbackReporter, Arrays.asList("", headerPrefix.prefix + integerFormat.format(excludedTagsCount) + " build scan " + pluralize(excludedTagsCount, "tag") + " " + pluralize(excludedTagsCount, "was") + " not captured:"));

            if (!PathUtils.isNullOrEmpty(overMaxTags)) {
                // The limit figures in these messages are only text. Nothing in this class checks
                // them.
                reportingStrategy.write(feedbackReporter, overMaxTags, " - Maximum number of tags (" + integerFormat.format(50L) + ") exceeded: ");
            }
            if (!PathUtils.isNullOrEmpty(tooLongTags)) {
                // Holds tags listed for name length or value length, possibly twice.
                reportingStrategy.write(feedbackReporter, tooLongTags, " - Maximum tag length (" + integerFormat.format(200L) + ") exceeded: ");
            }
        }
    }

    @Override
    public void reportValues(int excludedValuesCount, List<String> overMaxValues, List<String> tooLongValueKeys, List<String> tooLongValueValues) {
        if (excludedValuesCount > 0) {
            // Same layout as reportTags. With one value it reads 1 build scan custom value was not
            // captured:.
            reportingStrategy.write(feedbackReporter, Arrays.asList("", headerPrefix.prefix + integerFormat.format(excludedValuesCount) + " build scan custom " + pluralize(excludedValuesCount, "value") + " " + pluralize(excludedValuesCount, "was") + " not captured:"));

            if (!PathUtils.isNullOrEmpty(overMaxValues)) {
                // Custom values have three separate lists because key length and value length are
                // reported apart, unlike tags.
                reportingStrategy.write(feedbackReporter, overMaxValues, " - Maximum number of custom values (" + integerFormat.format(1000L) + ") exceeded: ");
            }
            if (!PathUtils.isNullOrEmpty(tooLongValueKeys)) {
                reportingStrategy.write(feedbackReporter, tooLongValueKeys, " - Maximum custom value key length (" + integerFormat.format(1000L) + ") exceeded: ");
            }
            if (!PathUtils.isNullOrEmpty(tooLongValueValues)) {
                reportingStrategy.write(feedbackReporter, tooLongValueValues, " - Maximum custom value value length (" + integerFormat.format(100000L) + ") exceeded: ");
            }
        }
    }

    @Override
    public void reportLinks(int excludedLinksCount, List<String> overMaxLinks, List<String> tooLongLinkLabels, List<String> tooLongLinkUrls) {
        if (excludedLinksCount > 0) {
            // Same layout again, with label length and url length reported as separate blocks.
            reportingStrategy.write(feedbackReporter, Arrays.asList("", headerPrefix.prefix + integerFormat.format(excludedLinksCount) + " build scan " + pluralize(excludedLinksCount, "link") + " " + pluralize(excludedLinksCount, "was") + " not captured:"));

            if (!PathUtils.isNullOrEmpty(overMaxLinks)) {
                reportingStrategy.write(feedbackReporter, overMaxLinks, " - Maximum number of links (" + integerFormat.format(20L) + ") exceeded: ");
            }
            if (!PathUtils.isNullOrEmpty(tooLongLinkLabels)) {
                reportingStrategy.write(feedbackReporter, tooLongLinkLabels, " - Maximum link label length (" + integerFormat.format(100L) + ") exceeded: ");
            }
            if (!PathUtils.isNullOrEmpty(tooLongLinkUrls)) {
                reportingStrategy.write(feedbackReporter, tooLongLinkUrls, " - Maximum link url length (" + integerFormat.format(100000L) + ") exceeded: ");
            }
        }
    }

}
