/*
 * Enforces fixed count and length limits on tags, custom values and links before forwarding them
 * to a delegate capturer. Each capture method first collects every violated rule. An item with no
 * violations is forwarded only if it also wins a slot from its atomic counter. Anything rejected
 * is passed to the exclusion tracker under its name, key or label, together with the list of
 * reasons.
 */
package com.torronix.scan.plugin.internal.events.feedback;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.events.feedback.UserDataExclusionTracker.UserDataType;
import com.torronix.scan.plugin.internal.events.feedback.UserDataExclusionTracker.ViolationType;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExclusionLimitingCapturer implements EventCapturer {

    /**
     * The public limits are also quoted by ConsoleExclusionFeedbackReporter in its messages, so
     * changing one changes both the enforcement and the text.
     */
    public static final int MAX_TAGS = 50;
    public static final int MAX_TAG_LENGTH = 200;

    public static final int MAX_VALUE_COUNT = 1000;
    public static final int MAX_VALUE_KEY_LENGTH = 1000;
    public static final int MAX_VALUE_LENGTH = 100000;

    public static final int MAX_LINKS = 20;
    public static final int MAX_LINK_LABEL_LENGTH = 100;
    public static final int MAX_LINK_URL_LENGTH = 1000;

    private final EventCapturer delegate;
    private final UserDataExclusionTracker userDataExclusionTracker;

    /**
     * Each counter rises only on the no-violation path, so rejected items never use up a slot.
     */
    private final AtomicInteger tagCount = new AtomicInteger();
    private final AtomicInteger valueCount = new AtomicInteger();
    private final AtomicInteger linkCount = new AtomicInteger();

    ExclusionLimitingCapturer(EventCapturer delegate, UserDataExclusionTracker userDataExclusionTracker) {
        this.delegate = delegate;
        this.userDataExclusionTracker = userDataExclusionTracker;
    }

    @Override
    public void capture(Timestamp timestamp, ScanTag tag) {
        @Nullable List<ViolationType> violations = null;
        // A null name is never too long, because exceedsLength returns false for null.
        if (exceedsLength(tag.name, MAX_TAG_LENGTH)) {
            violations = CollectionUtils.listOf(ViolationType.TOO_LONG_NAME);
        }
        // The early check uses get() so that an item already over the limit is reported with every
        // reason at once, and does not consume a slot.
        if (tagCount.get() >= MAX_TAGS) {
            violations = CollectionUtils.append(violations, ViolationType.OVER_MAX);
        }

        if (violations == null) {
            // getAndIncrement reserves the slot. If other calls took the last slots after the
            // get() check, the returned index is already at or above MAX_TAGS. In that case the
            // tag is rejected as OVER_MAX only, and the counter may end above 50. Example: with 49
            // tags taken, two concurrent calls both pass get(); one gets index 49 and is
            // forwarded, and the other gets 50 and is rejected.
            if (tagCount.getAndIncrement() < MAX_TAGS) {
                delegate.capture(timestamp, tag);
                return;
            }
            violations = CollectionUtils.listOf(ViolationType.OVER_MAX);
        }
        // Tags are recorded by name, which is what the reporter lists.
        userDataExclusionTracker.record(UserDataType.TAG, tag.name, violations);
    }

    @Override
    public void capture(Timestamp timestamp, ScanValue value) {
        @Nullable List<ViolationType> violations = null;
        // The key and the value text are checked separately, so one value can carry both
        // TOO_LONG_NAME and TOO_LONG_VALUE.
        if (exceedsLength(value.key, MAX_VALUE_KEY_LENGTH)) {
            violations = CollectionUtils.listOf(ViolationType.TOO_LONG_NAME);
        }
        if (exceedsLength(value.value, MAX_VALUE_LENGTH)) {
            violations = CollectionUtils.append(violations, ViolationType.TOO_LONG_VALUE);
        }
        if (valueCount.get() >= MAX_VALUE_COUNT) {
            violations = CollectionUtils.append(violations, ViolationType.OVER_MAX);
        }

        if (violations == null) {
            if (valueCount.getAndIncrement() < MAX_VALUE_COUNT) {
                delegate.capture(timestamp, value);
                return;
            }
            violations = CollectionUtils.listOf(ViolationType.OVER_MAX);
        }
        // Values are recorded by key only, even when the value text is what was too long.
        userDataExclusionTracker.record(UserDataType.VALUE, value.key, violations);
    }

    @Override
    public void capture(Timestamp timestamp, ScanLink link) {
        @Nullable List<ViolationType> violations = null;
        if (exceedsLength(link.label, MAX_LINK_LABEL_LENGTH)) {
            violations = CollectionUtils.listOf(ViolationType.TOO_LONG_NAME);
        }
        // A URL over 1000 characters adds TOO_LONG_VALUE; a label over 100 adds TOO_LONG_NAME.
        if (exceedsLength(link.url, MAX_LINK_URL_LENGTH)) {
            violations = CollectionUtils.append(violations, ViolationType.TOO_LONG_VALUE);
        }
        if (linkCount.get() >= MAX_LINKS) {
            violations = CollectionUtils.append(violations, ViolationType.OVER_MAX);
        }

        if (violations == null) {
            if (linkCount.getAndIncrement() < MAX_LINKS) {
                delegate.capture(timestamp, link);
                return;
            }
            violations = CollectionUtils.listOf(ViolationType.OVER_MAX);
        }
        // Links are recorded by label.
        userDataExclusionTracker.record(UserDataType.LINK, link.label, violations);
    }

    /**
     * True only for a non-null string strictly longer than the limit. For example, exactly 200
     * characters passes MAX_TAG_LENGTH and 201 fails.
     */
    private static boolean exceedsLength(@Nullable String data, int maxLength) {
        return data != null && data.length() > maxLength;
    }

}
