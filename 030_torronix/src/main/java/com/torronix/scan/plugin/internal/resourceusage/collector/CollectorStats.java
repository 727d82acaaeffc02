/*
 * Collector statistics are exposed only through toString; RunningStats keeps the count, the
 * maximum and the mean of the durations passed to record.
 */
package com.torronix.scan.plugin.internal.resourceusage.collector;

public interface CollectorStats {

  class RunningStats implements CollectorStats {

    private final String name;
    private long count;
    private long max;
    private float average;

    RunningStats(String name) {
      this.name = name;
      this.count = 0;
      this.max = 0;
      this.average = 0;
    }

    public void record(long value) {
      if (value > max) {
        max = value;
      }
      // This keeps an incremental mean without storing values; for example, a mean of 10 over 2
      // values plus a new value of 16 gives (10*2+16)/3 = 12.
      average = (average * count + value) / (count + 1);
      count++;
    }

    long getMax() {
      return max;
    }

    int getAverage() {
      // The float mean is rounded to the nearest whole millisecond.
      return Math.round(average);
    }

    String getName() {
      return name;
    }

    @Override
    public String toString() {
      return "{" +
        "name='" + name + '\'' +
        ", count=" + count +
        ", max=" + max +
        ", average=" + getAverage() +
        '}';
    }
  }
}
