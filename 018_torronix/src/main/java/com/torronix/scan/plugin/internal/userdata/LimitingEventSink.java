/*
 * Wraps another UserDataEventSink with per-sink limits on count and length for tags, values and
 * links. Each handler gathers every rule the item breaks and forwards the item only when it breaks
 * none. Otherwise it records the item's name and its violations with the exclusion tracker.
 * Accepted counts live in atomic counters, so no more than the cap is ever forwarded, even when
 * calls run at the same time.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.NullableLists;
import com.torronix.scan.plugin.internal.events.time.EventTime;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class LimitingEventSink implements UserDataEventSink {
    private final UserDataEventSink delegate;

    private final UserDataExclusionTracker tracker;
    /**
     * These counters only grow on the path where no violation was found, so items rejected for
     * length never use up quota.
     */
    private final AtomicInteger tagCount = new AtomicInteger();
    private final AtomicInteger valueCount = new AtomicInteger();
    private final AtomicInteger linkCount = new AtomicInteger();

    LimitingEventSink(UserDataEventSink delegate, UserDataExclusionTracker userDataExclusionTracker) {
        this.delegate = delegate;
        this.tracker = userDataExclusionTracker;
    }

    @Override
    public void handleTag(EventTime timestamp, UserDataTag tag) {
        List<UserDataExclusionTracker.ViolationType> violations = null;
        // Tag names may be up to 200 characters, and a null name never counts as too long.
        if (isTooLong(tag.name, 200)) {
            violations = NullableLists.listOf(UserDataExclusionTracker.ViolationType.TOO_LONG_NAME);
        }

        // This read is only a quick early check. When two calls both read 49, both pass it, and
        // the getAndIncrement below forwards one and turns the other away at 50.
        if (tagCount.get() >= 50) {
            violations = NullableLists.append(violations, UserDataExclusionTracker.ViolationType.OVER_MAX);
        }

        if (violations == null) {
            if (tagCount.getAndIncrement() < 50) {
                delegate.handleTag(timestamp, tag);
                return;
            }
            // Reached when another call took the last slot between the get and the increment.
            violations = NullableLists.listOf(UserDataExclusionTracker.ViolationType.OVER_MAX);
        }
        tracker.recordExclusion(UserDataExclusionTracker.UserDataType.TAG, tag.name, violations);
    }

    @Override
    public void handleValue(EventTime timestamp, UserDataValue value) {
        List<UserDataExclusionTracker.ViolationType> violations = null;
        // Values allow names up to 1000 characters, value text up to 100000 characters, and at
        // most 1000 accepted values.
        if (isTooLong(value.name, 1000)) {
            violations = NullableLists.listOf(UserDataExclusionTracker.ViolationType.TOO_LONG_NAME);
        }
        if (isTooLong(value.value, 100000)) {
            violations = NullableLists.append(violations, UserDataExclusionTracker.ViolationType.TOO_LONG_VALUE);
        }
        if (valueCount.get() >= 1000) {
            violations = NullableLists.append(violations, UserDataExclusionTracker.ViolationType.OVER_MAX);
        }
        if (violations == null) {
            if (valueCount.getAndIncrement() < 1000) {
                delegate.handleValue(timestamp, value);
                return;
            }
            violations = NullableLists.listOf(UserDataExclusionTracker.ViolationType.OVER_MAX);
        }
        // Only the name is recorded, so a value turned away for long text is reported under its
        // name.
        tracker.recordExclusion(UserDataExclusionTracker.UserDataType.VALUE, value.name, violations);
    }

    @Override
    public void handleLink(EventTime timestamp, UserDataLink link) {
        List<UserDataExclusionTracker.ViolationType> violations = null;
        // Links allow names up to 100 characters, URLs up to 1000 characters, and at most 20
        // accepted links.
        if (isTooLong(link.name, 100)) {
            violations = NullableLists.listOf(UserDataExclusionTracker.ViolationType.TOO_LONG_NAME);
        }
        if (isTooLong(link.url, 1000)) {
            violations = NullableLists.append(violations, UserDataExclusionTracker.ViolationType.TOO_LONG_VALUE);
        }
        if (linkCount.get() >= 20) {
            violations = NullableLists.append(violations, UserDataExclusionTracker.ViolationType.OVER_MAX);
        }
        if (violations == null) {
            if (linkCount.getAndIncrement() < 20) {
                delegate.handleLink(timestamp, link);
                return;
            }
            violations = NullableLists.listOf(UserDataExclusionTracker.ViolationType.OVER_MAX);
        }
        tracker.recordExclusion(UserDataExclusionTracker.UserDataType.LINK, link.name, violations);
    }

    /**
     * A null string counts as within the limit, and length is measured in Java chars.
     */
    private static boolean isTooLong(@Nullable String data, int maxLength) {
        return data != null && data.length() > maxLength;
    }
}
