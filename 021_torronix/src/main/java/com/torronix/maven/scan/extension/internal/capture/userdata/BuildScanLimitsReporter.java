/*
 * Writes feedback lines about build scan tags, custom values and links that were not captured.
 * Each report method prints nothing when its count is zero or below. Otherwise it prints a blank
 * line, then a heading with the formatted count and words from pluralize, then one line per item
 * in each non-empty list, each naming its limit. numberFormat, pluralize and feedbackReporter come
 * from the superclass, and the limits in the messages are fixed numbers in the text.
 */
package com.torronix.maven.scan.extension.internal.capture.userdata;

import com.torronix.scan.plugin.internal.CommonUtils;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserDataLimitsReporter;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

import java.util.Arrays;
import java.util.List;

public final class BuildScanLimitsReporter extends UserDataLimitsReporter {

  public BuildScanLimitsReporter(FeedbackReporter feedbackReporter) {
    super(feedbackReporter);
  }

  @Override
  public void reportTags(int tooManyTags, List<String> tagsTooMany, List<String> tagsTooLong) {
    if (tooManyTags > 0) {
      // The empty first string prints a blank line that separates this block from earlier output.
      Arrays.asList("",
        numberFormat.format(tooManyTags) + " build scan " + pluralize(tooManyTags, "tag") + " " + pluralize(tooManyTags, "was") + " not captured:"
      ).forEach(feedbackReporter::report);

      // Null and empty lists are both skipped, so callers may pass null for any list.
      if (!CommonUtils.isNullOrEmpty(tagsTooMany)) {
        // The heading depends only on the count, so it can print with no item lines below it when
        // every list is empty or null.
        tagsTooMany.forEach(tag -> feedbackReporter.report(" - Maximum number of tags (" + numberFormat.format(50L) + ") exceeded: " + tag));
      }
      if (!CommonUtils.isNullOrEmpty(tagsTooLong)) {
        tagsTooLong.forEach(tag -> feedbackReporter.report(" - Maximum tag length (" + numberFormat.format(200L) + ") exceeded: " + tag));
      }
    }
  }

  @Override
  public void reportValues(int tooManyValues, List<String> tooManyValuesKeys, List<String> tooLongValuesKeys, List<String> tooLongValues) {
    if (tooManyValues > 0) {
      // Same layout as the tag heading, with "custom value" as the noun.
      Arrays.asList("",
        numberFormat.format(tooManyValues) + " build scan custom " + pluralize(tooManyValues, "value") + " " + pluralize(tooManyValues, "was") + " not captured:"
      ).forEach(feedbackReporter::report);

      if (!CommonUtils.isNullOrEmpty(tooManyValuesKeys)) {
        tooManyValuesKeys.forEach(value -> feedbackReporter.report(" - Maximum number of custom values (" + numberFormat.format(
          1000L) + ") exceeded: " + value));
      }
      if (!CommonUtils.isNullOrEmpty(tooLongValuesKeys)) {
        // This line reports the key-length limit with the same figure as the count limit above.
        tooLongValuesKeys.forEach(value -> feedbackReporter.report(" - Maximum custom value key length (" + numberFormat.format(
          1000L) + ") exceeded: " + value));
      }
      if (!CommonUtils.isNullOrEmpty(tooLongValues)) {
        tooLongValues.forEach(value -> feedbackReporter.report(" - Maximum custom value value length (" + numberFormat.format(
          100000L) + ") exceeded: " + value));
      }
    }
  }

  @Override
  public void reportLinks(int tooManyLinks, List<String> linksTooMany, List<String> linksLabelTooLong, List<String> linksUrlTooLong) {
    if (tooManyLinks > 0) {
      // Same layout as the tag heading, with "link" as the noun.
      Arrays.asList("",
        numberFormat.format(tooManyLinks) + " build scan " + pluralize(tooManyLinks, "link") + " " + pluralize(tooManyLinks,
          "was") + " not captured:"
      ).forEach(feedbackReporter::report);

      if (!CommonUtils.isNullOrEmpty(linksTooMany)) {
        linksTooMany.forEach(link -> feedbackReporter.report(" - Maximum number of links (" + numberFormat.format(20L) + ") exceeded: " + link));
      }
      if (!CommonUtils.isNullOrEmpty(linksLabelTooLong)) {
        linksLabelTooLong.forEach(link -> feedbackReporter.report(" - Maximum link label length (" + numberFormat.format(100L) + ") exceeded: " + link));
      }
      if (!CommonUtils.isNullOrEmpty(linksUrlTooLong)) {
        linksUrlTooLong.forEach(link -> feedbackReporter.report(" - Maximum link url length (" + numberFormat.format(100000L) + ") exceeded: " + link));
      }
    }
  }
}
