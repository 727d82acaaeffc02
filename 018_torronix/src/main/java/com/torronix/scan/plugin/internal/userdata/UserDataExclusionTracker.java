/*
 * Receives excluded custom data items with their violations and later produces a summary; the two
 * nested enums classify each exclusion.
 */
package com.torronix.scan.plugin.internal.userdata;

import java.util.List;

public interface UserDataExclusionTracker {
    void recordExclusion(UserDataType userDataType, String userData, List<ViolationType> violations);

    void reportSummary();

    enum ViolationType {
        OVER_MAX, TOO_LONG_NAME, TOO_LONG_VALUE
    }

    enum UserDataType {
        TAG, LINK, VALUE
    }
}
