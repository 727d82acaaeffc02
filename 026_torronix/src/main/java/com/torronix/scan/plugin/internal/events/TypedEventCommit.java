/*
 * Commit that receives its event only when commit is called.
 */
package com.torronix.scan.plugin.internal.events;

import com.torronix.scan.eventmodel.EventData;

public interface TypedEventCommit<T extends EventData> {

  void commit(T event);

}
