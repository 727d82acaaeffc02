/*
 * Contract for collecting excluded user data and flushing it as feedback, together with the header
 * and writing choices that feedback writers use. recordExclusion is called for each excluded item,
 * and flush turns what was recorded into output.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.validation.UserDataViolation;

import java.util.Collection;
import java.util.List;

public interface UserDataExclusionTracker {
    enum ExclusionType {TAG, LINK, VALUE}

    void recordExclusion(ExclusionType userDataType, String userData, List<UserDataViolation> violation);

    void flush();

    enum FeedbackHeader {
        /**
         * NONE adds nothing, and WARNING puts WARNING: before each header line.
         */
        NONE(""),
        WARNING("WARNING: ");

        final String prefix;

        FeedbackHeader(String prefix) {
            this.prefix = prefix;
        }
    }

    /**
     * Strategy for reporting user-data warning items.
     */
    enum ReportingStrategy {
        /**
         * Writes items with each item prefixed.
         */
        PREFIX_EACH {
            @Override
            void write(FeedbackReporter feedbackReporter, Collection<String> items, final String hackStr) {
                // A null prefix leaves each item as is, which is what the two-argument write
                // passes. Each item becomes its own report call.
                items.forEach(entry -> feedbackReporter.report(hackStr != null ? hackStr + entry : entry));
            }
        },
        /**
         * Joins all the items and writes the result as a single message.
         */
        JOIN_WITH_PREFIX {
            @Override
            void write(FeedbackReporter feedbackReporter, Collection<String> items, final String hackStr) {
                // Makes one report call for the whole collection, joined by PathUtils.joinLines
                // with the prefix as given, which may be null.
                feedbackReporter.report(PathUtils.joinLines(items, hackStr));
            }
        };

        abstract void write(FeedbackReporter feedbackReporter, Collection<String> items, String hackStr);

        void write(FeedbackReporter feedbackReporter, Collection<String> items) {
            this.write(feedbackReporter, items, null);
        }
    }
}
