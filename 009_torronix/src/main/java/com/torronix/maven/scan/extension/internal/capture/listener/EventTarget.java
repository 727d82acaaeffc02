/*
 * Receives each event together with the time it was stamped.
 */
package com.torronix.maven.scan.extension.internal.capture.listener;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

interface EventTarget {

    void dispatch(Object event, Timestamp timestamp);

}
