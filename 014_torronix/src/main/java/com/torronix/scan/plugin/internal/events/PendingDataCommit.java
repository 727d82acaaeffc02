/*
 * Delivers a deferred event whose data is given as the argument to commit.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.eventmodel.EventData;

public interface PendingDataCommit<T extends EventData> {

    void commit(T event);

}
