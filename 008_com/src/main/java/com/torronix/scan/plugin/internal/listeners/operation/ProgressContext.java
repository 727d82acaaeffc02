/*
 * Service lookup handed to progress callbacks, with a Timestamp exposed through getDetails.
 */
package com.torronix.scan.plugin.internal.listeners.operation;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface ProgressContext extends ServiceLookup {

    Timestamp getDetails();

}
