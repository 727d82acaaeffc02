/*
 * Screens each tag, value and link before handing it to a delegate capturer. Each kind has its own
 * checker. A result with violations is recorded in the exclusion tracker under the item's name and
 * not passed on. An included result is passed on with its timestamp, and any other result is
 * dropped without a record.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.validation.ExclusionResult;
import com.torronix.scan.validation.LinkExclusionChecker;
import com.torronix.scan.validation.TagExclusionChecker;
import com.torronix.scan.validation.ValueExclusionChecker;

final class ExclusionFilteringEmitter implements UserDataCapturer {

    private final UserDataCapturer delegate;
    private final UserDataExclusionTracker exclusionTracker;

    private final TagExclusionChecker tagChecker = new TagExclusionChecker();
    private final LinkExclusionChecker linkChecker = new LinkExclusionChecker();
    private final ValueExclusionChecker valueChecker = new ValueExclusionChecker();

    ExclusionFilteringEmitter(UserDataCapturer delegate, UserDataExclusionTracker userDataExclusionTracker) {
        this.delegate = delegate;
        this.exclusionTracker = userDataExclusionTracker;
    }

    @Override
    public void emit(Timestamp timestamp, UserDataTag tag) {
        final ExclusionResult result = tagChecker.check(tag.name);
        // Violations are checked before inclusion, so an item whose result has violations is
        // excluded even if it also reports as included.
        if (result.hasViolations()) {
            exclusionTracker.recordExclusion(UserDataExclusionTracker.ExclusionType.TAG, tag.name, result.violations);
        } else if (result.isIncluded()) {
            delegate.emit(timestamp, tag);
        }
    }

    @Override
    public void emit(Timestamp timestamp, UserDataValue value) {
        // Values are checked by name and value but recorded by name only, so feedback lists the
        // value's name.
        final ExclusionResult result = valueChecker.check(value.name, value.value);
        if (result.hasViolations()) {
            exclusionTracker.recordExclusion(UserDataExclusionTracker.ExclusionType.VALUE, value.name, result.violations);
        } else if (result.isIncluded()) {
            delegate.emit(timestamp, value);
        }
    }

    @Override
    public void emit(Timestamp timestamp, UserDataLink link) {
        // Links are likewise recorded by name, not by url.
        final ExclusionResult result = linkChecker.check(link.name, link.url);
        if (result.hasViolations()) {
            exclusionTracker.recordExclusion(UserDataExclusionTracker.ExclusionType.LINK, link.name, result.violations);
        } else if (result.isIncluded()) {
            delegate.emit(timestamp, link);
        }
    }
}
