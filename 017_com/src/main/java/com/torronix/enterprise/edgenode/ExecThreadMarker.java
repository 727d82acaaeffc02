package com.torronix.enterprise.edgenode;

/**
 * Marker interface implemented by threads.
 */
public interface ExecThreadMarker {
  /**
   * True only when the calling thread's class implements this interface.
   */
  static boolean isOnExecThread() {
    return Thread.currentThread() instanceof ExecThreadMarker;
  }
}
