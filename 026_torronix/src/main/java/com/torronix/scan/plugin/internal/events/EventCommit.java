/*
 * Callback that completes an event prepared earlier, invoked through commit.
 */
package com.torronix.scan.plugin.internal.events;

public interface EventCommit {

  void commit();

}
