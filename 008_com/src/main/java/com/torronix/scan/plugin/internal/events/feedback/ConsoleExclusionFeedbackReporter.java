/*
 * Prints the grouped exclusion results that the base reporter's flush computes as console warnings
 * through the build logger. Each report method prints nothing when its count is zero. Otherwise it
 * prints a blank line, a summary line, and then one headed section per non-empty reason list. Each
 * section header shows the matching limit from ExclusionLimitingCapturer, so the text stays in
 * step with the limits actually enforced.
 */
package com.torronix.scan.plugin.internal.events.feedback;

import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.util.List;

public final class ConsoleExclusionFeedbackReporter extends ExclusionFeedbackReporter {

    public ConsoleExclusionFeedbackReporter(BuildLogger feedbackReporter) {
        super(feedbackReporter);
    }

    @Override
    public void reportTags(int excludedTagsCount, List<String> overMaxTags, List<String> tooLongTags) {
        // A zero count means no record of this type reached flush, so the reason lists are not
        // inspected at all.
        if (excludedTagsCount > 0) {
            // The blank first line separates the warning from earlier output. For example, a count
            // of 3 gives "WARNING: 3 build scan tags were not captured:", and a count of 1 gives
            // "tag was".
            feedbackReporter.warn(CollectionUtils.listOf(
                "",
                "WARNING: " + integerFormat.format(excludedTagsCount) + " build scan " + pluralize(excludedTagsCount, "tag") + " " + pluralize(excludedTagsCount, "was") + " not captured:"
            ));
            // The lists arrive as null when flush saw no violation of that kind, so the
            // null-or-empty check is required before use.
            if (!CollectionUtils.isNullOrEmpty(overMaxTags)) {
                // The list items are the rejected tag names, passed with a header such as " -
                // Maximum number of tags (50) exceeded: ", where the number is formatted by
                // integerFormat.
                feedbackReporter.warn(CollectionUtils.withHeader(overMaxTags, " - Maximum number of tags (" + integerFormat.format(ExclusionLimitingCapturer.MAX_TAGS) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmpty(tooLongTags)) {
                feedbackReporter.warn(CollectionUtils.withHeader(tooLongTags, " - Maximum tag length (" + integerFormat.format(ExclusionLimitingCapturer.MAX_TAG_LENGTH) + ") exceeded: "));
            }
        }
    }

    @Override
    public void reportValues(int excludedValuesCount, List<String> overMaxValues, List<String> tooLongValueKeys, List<String> tooLongValueValues) {
        // Same layout as reportTags, except that values have three reason lists. Each list holds
        // value keys, because the capturer records values by key.
        if (excludedValuesCount > 0) {
            feedbackReporter.warn(CollectionUtils.listOf(
                "",
                "WARNING: " + integerFormat.format(excludedValuesCount) + " build scan custom " + pluralize(excludedValuesCount, "value") + " " + pluralize(excludedValuesCount, "was") + " not captured:"
            ));
            if (!CollectionUtils.isNullOrEmpty(overMaxValues)) {
                feedbackReporter.warn(CollectionUtils.withHeader(overMaxValues, " - Maximum number of custom values (" + integerFormat.format(ExclusionLimitingCapturer.MAX_VALUE_COUNT) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmpty(tooLongValueKeys)) {
                feedbackReporter.warn(CollectionUtils.withHeader(tooLongValueKeys, " - Maximum custom value key length (" + integerFormat.format(ExclusionLimitingCapturer.MAX_VALUE_KEY_LENGTH) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmpty(tooLongValueValues)) {
                // Even this too-long-value section lists keys rather than the long values
                // themselves. The limit 100000 is shown with locale grouping, such as "100,000" in
                // English locales.
                feedbackReporter.warn(CollectionUtils.withHeader(tooLongValueValues, " - Maximum custom value value length (" + integerFormat.format(ExclusionLimitingCapturer.MAX_VALUE_LENGTH) + ") exceeded: "));
            }
        }
    }

    @Override
    public void reportLinks(int excludedLinksCount, List<String> overMaxLinks, List<String> tooLongLinkLabels, List<String> tooLongLinkUrls) {
        // Links are listed by label in every section, including the URL-length one, because that
        // is what the capturer records.
        if (excludedLinksCount > 0) {
            feedbackReporter.warn(CollectionUtils.listOf(
                "",
                "WARNING: " + integerFormat.format(excludedLinksCount) + " build scan " + pluralize(excludedLinksCount, "link") + " " + pluralize(excludedLinksCount, "was") + " not captured:"
            ));
            if (!CollectionUtils.isNullOrEmpty(overMaxLinks)) {
                feedbackReporter.warn(CollectionUtils.withHeader(overMaxLinks, " - Maximum number of links (" + integerFormat.format(ExclusionLimitingCapturer.MAX_LINKS) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmpty(tooLongLinkLabels)) {
                feedbackReporter.warn(CollectionUtils.withHeader(tooLongLinkLabels, " - Maximum link label length (" + integerFormat.format(ExclusionLimitingCapturer.MAX_LINK_LABEL_LENGTH) + ") exceeded: "));
            }
            if (!CollectionUtils.isNullOrEmpty(tooLongLinkUrls)) {
                feedbackReporter.warn(CollectionUtils.withHeader(tooLongLinkUrls, " - Maximum link url length (" + integerFormat.format(ExclusionLimitingCapturer.MAX_LINK_URL_LENGTH) + ") exceeded: "));
            }
        }
    }

}
