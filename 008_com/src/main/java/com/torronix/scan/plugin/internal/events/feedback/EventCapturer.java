/*
 * Receives build scan tags, custom values and links, each together with the timestamp at which it
 * was captured.
 */
package com.torronix.scan.plugin.internal.events.feedback;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface EventCapturer {

    void capture(Timestamp timestamp, ScanTag tag);

    void capture(Timestamp timestamp, ScanValue value);

    void capture(Timestamp timestamp, ScanLink link);

}
