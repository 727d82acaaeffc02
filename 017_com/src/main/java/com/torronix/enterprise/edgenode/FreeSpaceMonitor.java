package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import ratpack.exec.Operation;

/** Tracks whether the file store has enough free space to accept more entries. */
@Singleton
public class FreeSpaceMonitor implements FreeSpaceTracker, StorageStateListener {

  /**
   * Starts true, so entries are accepted until the first state event reports otherwise.
   */
  private volatile boolean hasEnoughFreeSpace = true;

  @Override
  public Operation onStateChanged(StorageStateChanged event) {
    // The flag is only written when the returned Operation runs, not when this method is called.
    return Operation.of(() -> hasEnoughFreeSpace = event.state.isWithinCapacity());
  }

  @Override
  public boolean isAvailable() {
    return hasEnoughFreeSpace;
  }

}
