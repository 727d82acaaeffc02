/*
 * Receives user tags, values and links, each with a timestamp. The overloads are chosen by item
 * type.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface UserDataCapturer {
    void emit(Timestamp timestamp, UserDataTag tag);
    void emit(Timestamp timestamp, UserDataValue value);
    void emit(Timestamp timestamp, UserDataLink link);
}
