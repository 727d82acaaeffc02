/*
 * Contract for recording rejected tags, values and links, each with its reasons, and for flush,
 * which emits whatever has been recorded.
 */
package com.torronix.scan.plugin.internal.events.feedback;

import java.util.List;

public interface UserDataExclusionTracker {

    enum UserDataType {
        TAG,
        LINK,
        VALUE
    }

    enum ViolationType {
        OVER_MAX,
        TOO_LONG_NAME,
        TOO_LONG_VALUE,
    }

    void record(UserDataType userDataType, String userData, List<ViolationType> violations);

    void flush();
}
