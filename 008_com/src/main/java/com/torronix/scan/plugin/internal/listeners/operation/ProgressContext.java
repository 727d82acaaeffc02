package com.torronix.scan.plugin.internal.listeners.operation;

import com.torronix.scan.plugin.internal.events.time.Timestamp;

public interface ProgressContext extends ServiceLookup {

    Timestamp getDetails();

}
