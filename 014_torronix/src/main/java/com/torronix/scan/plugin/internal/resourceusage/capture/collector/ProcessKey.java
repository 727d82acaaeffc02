/*
 * Identifies a process by its pid together with its start time, so a later process that reuses the
 * same pid yields a different key. Equality and hashing both use the two fields.
 */
package com.torronix.scan.plugin.internal.resourceusage.capture.collector;

import com.torronix.scan.plugin.internal.dep.oshi.software.os.OSProcess;

public final class ProcessKey {

  private final int pid;
  private final long startTime;

  public static ProcessKey of(OSProcess osProcess) {
    return new ProcessKey(osProcess.getProcessID(), osProcess.getStartTime());
  }

  private ProcessKey(int pid, long startTime) {
    this.pid = pid;
    this.startTime = startTime;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final ProcessKey that = (ProcessKey) o;
    return pid == that.pid && startTime == that.startTime;
  }

  @Override
  public int hashCode() {
    return 31 * pid + Long.hashCode(startTime);
  }
}
