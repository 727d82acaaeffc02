/*
 * Checks that ExclusionFilteringSink passes tags within the limits to its delegate and hands the
 * others to the exclusion tracker with their violations. The delegate collects the forwarded tag
 * values, and the tracker joins type, data and violations into one string per exclusion.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.validation.Violation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExclusionFilteringSinkTest {

    @Test
    void tagsOverTheLimitsAreRecordedNotForwarded() {
        List<String> forwarded = new ArrayList<>();
        List<String> excluded = new ArrayList<>();
        UserDataEventSink delegate = new UserDataEventSink() {
            @Override
            public void addTag(Timestamp timestamp, UserDataTag tag) {
                forwarded.add(tag.value);
            }

            @Override
            public void addValue(Timestamp timestamp, UserDataValue value) {
            }

            @Override
            public void addLink(Timestamp timestamp, UserDataLink link) {
            }
        };
        ExclusionFilteringSink sink = new ExclusionFilteringSink(delegate, new ExclusionTracker() {
            @Override
            public void recordExclusion(UserDataType type, String userData, List<Violation> violations) {
                excluded.add(type + " " + userData + " " + violations);
            }

            @Override
            public void reportExclusions() {
            }
        });

        // 201 characters is one over the 200-character tag limit. The count is still empty, so
        // this tag gets TOO_LONG_NAME only.
        String tooLong = String.join("", Collections.nCopies(201, "x"));
        sink.addTag(new Timestamp(0), UserDataFactory.newTag(tooLong));
        // These are 51 short tags, t0 to t50, so only the count limit of 50 applies. t0 to t49 are
        // forwarded, and t50 is the first to find the count full.
        for (int i = 0; i < 51; i++) {
            sink.addTag(new Timestamp(i), UserDataFactory.newTag("t" + i));
        }

        // the too-long tag takes no slot: 50 pass, the 51st is over the maximum
        assertEquals(50, forwarded.size());
        assertEquals(List.of("TAG " + tooLong + " " + List.of(Violation.TOO_LONG_NAME), "TAG t50 " + List.of(Violation.OVER_MAX)), excluded);
    }
}
