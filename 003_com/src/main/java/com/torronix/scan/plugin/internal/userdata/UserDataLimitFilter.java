/*
 * Sits in front of another UserDataCapturer and passes on tags, values and links only while they
 * stay within fixed length and count limits. Anything that breaks a limit is passed to the
 * ExclusionTracker with all of its violations instead of reaching the delegate. The three handlers
 * share one pattern. They first check lengths and the current count, then atomically claim a count
 * slot before forwarding, so the limits also hold when calls arrive concurrently.
 */
package com.torronix.scan.plugin.internal.userdata;

import static com.torronix.scan.plugin.internal.Utils.appendItem;
import static com.torronix.scan.plugin.internal.Utils.newArrayList;
import static com.torronix.scan.plugin.internal.userdata.ExclusionTracker.ConstraintViolation.OVER_MAX;
import static com.torronix.scan.plugin.internal.userdata.ExclusionTracker.ConstraintViolation.TOO_LONG_NAME;
import static com.torronix.scan.plugin.internal.userdata.ExclusionTracker.ConstraintViolation.TOO_LONG_VALUE;
import static com.torronix.scan.plugin.internal.userdata.ExclusionTracker.UserDataType.LINK;
import static com.torronix.scan.plugin.internal.userdata.ExclusionTracker.UserDataType.TAG;
import static com.torronix.scan.plugin.internal.userdata.ExclusionTracker.UserDataType.VALUE;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.userdata.ExclusionTracker.ConstraintViolation;
import com.torronix.scan.plugin.internal.time.clock.Timestamp;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserDataLimitFilter implements UserDataCapturer {

    /**
     * Length limits are measured in String.length() units and must be strictly exceeded, so a
     * 200-character tag name passes and a 201-character one does not.
     */
    private static final int TAG_NAME_MAX_LENGTH = 200;
    private static final int MAX_TAG_COUNT = 50;
    private static final int VALUE_KEY_MAX_LENGTH = 1000;
    private static final int VALUE_VALUE_MAX_LENGTH = 100000;
    private static final int MAX_VALUE_COUNT = 1000;
    private static final int LINK_NAME_MAX_LENGTH = 100;
    private static final int LINK_URL_MAX_LENGTH = 1000;
    private static final int MAX_LINK_COUNT = 20;

    private final UserDataCapturer delegate;
    private final ExclusionTracker userDataExclusionTracker;

    /**
     * These counters track how many items of each kind have claimed a slot. Items rejected only
     * for length never claim one, so they do not use up the allowance.
     */
    private final AtomicInteger tagCount = new AtomicInteger();
    private final AtomicInteger valueCount = new AtomicInteger();
    private final AtomicInteger linkCount = new AtomicInteger();

    UserDataLimitFilter(UserDataCapturer delegate, ExclusionTracker userDataExclusionTracker) {
        this.delegate = delegate;
        this.userDataExclusionTracker = userDataExclusionTracker;
    }


    @Override
    public void onTag(Timestamp timestamp, Tag tag) {
        List<ConstraintViolation> violations = null;
        if (exceedsLength(tag.name, TAG_NAME_MAX_LENGTH)) {
            violations = newArrayList(TOO_LONG_NAME);
        }
        // This early check lets an item that is both too long and over the limit report both
        // violations together.
        if (tagCount.get() >= MAX_TAG_COUNT) {
            violations = appendItem(violations, OVER_MAX);
        }
        if (violations == null) {
            // getAndIncrement makes the claim atomic. For example, if two threads both read 49
            // above, one receives 49 and is forwarded as the 50th tag. The other receives 50 and
            // is excluded with OVER_MAX alone.
            if (tagCount.getAndIncrement() < MAX_TAG_COUNT) {
                delegate.onTag(timestamp, tag);
                return;
            } else {
                violations = newArrayList(OVER_MAX);
            }
        }
        // Excluded tags are recorded under their name, the same text later shown in the reporter's
        // lists.
        userDataExclusionTracker.recordExclusion(TAG, tag.name, violations);
    }

    @Override
    public void onValue(Timestamp timestamp, Value2 value) {
        List<ConstraintViolation> violations = null;
        if (exceedsLength(value.key, VALUE_KEY_MAX_LENGTH)) {
            violations = newArrayList(TOO_LONG_NAME);
        }
        if (exceedsLength(value.value, VALUE_VALUE_MAX_LENGTH)) {
            violations = appendItem(violations, TOO_LONG_VALUE);
        }
        // The count check comes after both length checks, so an excluded value lists its
        // violations in the order key, value, count.
        if (valueCount.get() >= MAX_VALUE_COUNT) {
            violations = appendItem(violations, OVER_MAX);
        }
        if (violations == null) {
            if (valueCount.getAndIncrement() < MAX_VALUE_COUNT) {
                delegate.onValue(timestamp, value);
                return;
            } else {
                violations = newArrayList(OVER_MAX);
            }
        }
        // Values are recorded under their key, not their possibly 100000-character content.
        userDataExclusionTracker.recordExclusion(VALUE, value.key, violations);
    }

    @Override
    public void onLink(Timestamp timestamp, Link link) {
        List<ConstraintViolation> violations = null;
        if (exceedsLength(link.label, LINK_NAME_MAX_LENGTH)) {
            violations = newArrayList(TOO_LONG_NAME);
        }
        if (exceedsLength(link.url, LINK_URL_MAX_LENGTH)) {
            violations = appendItem(violations, TOO_LONG_VALUE);
        }
        if (linkCount.get() >= MAX_LINK_COUNT) {
            violations = appendItem(violations, OVER_MAX);
        }
        if (violations == null) {
            if (linkCount.getAndIncrement() < MAX_LINK_COUNT) {
                delegate.onLink(timestamp, link);
                return;
            } else {
                violations = newArrayList(OVER_MAX);
            }
        }
        // Links are recorded under their label, even when it is the URL that was too long.
        userDataExclusionTracker.recordExclusion(LINK, link.label, violations);
    }

    private static boolean exceedsLength(@Nullable String data, int maxLength) {
        // A null string never counts as too long, so missing fields pass the length checks.
        return data != null && data.length() > maxLength;
    }

}
