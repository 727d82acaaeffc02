/*
 * Records rejected user data items one at a time, then reports them together; UserDataType gives
 * each item's kind.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import com.torronix.scan.validation.Violation;

import java.util.List;

public interface ExclusionTracker {

    void recordExclusion(UserDataType type, String userData, List<Violation> violations);

    void reportExclusions();

    public enum UserDataType {
        TAG, LINK, VALUE
    }

}
