/*
 * Delivers a previously deferred event when commit is called.
 */
package com.torronix.scan.plugin.internal.events;

public interface PendingCommit {

    void commit();

}
