package com.torronix.enterprise.buildcachenode;

/**
 * Mutable holder for a counter.
 * <p>
 * Not thread safe.
 */
public final class Counter2 {

  private int value;

  public Counter2() {
    this(0);
  }

  public Counter2(int initialValue) {
    this.value = initialValue;
  }

  /**
   * Pre-increment, so the first call on a new counter returns 1.
   */
  public int incrementAndGet() {
    return ++value;
  }

  public int getValue() {
    return value;
  }

}
