/*
 * Preconfigured Micrometer builders for timers and distribution summaries. They share one
 * percentile set, two-digit percentile precision and a three-minute statistics window, and the
 * byte variant adds fixed size buckets.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Timer;

import java.time.Duration;

public class StorageMetrics {

  public static Timer.Builder timerBuilder(String name) {
    // Percentiles 0 and 1 publish the window's minimum and maximum alongside the usual quantiles.
    return Timer.builder(name)
        .publishPercentiles(0D, 0.50, 0.75, 0.90, 0.95, 0.98, 0.99, 0.999, 1D)
        .percentilePrecision(2)
        .distributionStatisticExpiry(Duration.ofMinutes(3));
  }

  public static DistributionSummary.Builder distributionSummaryBuilder(String name) {
    return DistributionSummary.builder(name)
        .publishPercentiles(0D, 0.50, 0.75, 0.90, 0.95, 0.98, 0.99, 0.999, 1D)
        .percentilePrecision(2)
        .distributionStatisticExpiry(Duration.ofMinutes(3));
  }

  /**
   * Adds service-level buckets from 256 bytes up to 100 GiB, each converted to a byte count. For
   * example, 1 KiB becomes 1024.0, so histograms count samples at or below each size.
   */
  public static DistributionSummary.Builder bytesDistributionSummaryBuilder(String name) {
    return distributionSummaryBuilder(name)
        .serviceLevelObjectives(
            sizeToDouble(StorageSize.ofBytes(256)),
            sizeToDouble(StorageSize.ofKibibytes(1)),
            sizeToDouble(StorageSize.ofKibibytes(10)),
            sizeToDouble(StorageSize.ofKibibytes(100)),
            sizeToDouble(StorageSize.ofMebibytes(1)),
            sizeToDouble(StorageSize.ofMebibytes(10)),
            sizeToDouble(StorageSize.ofMebibytes(50)),
            sizeToDouble(StorageSize.ofMebibytes(100)),
            sizeToDouble(StorageSize.ofMebibytes(200)),
            sizeToDouble(StorageSize.ofMebibytes(500)),
            sizeToDouble(StorageSize.ofGibibytes(1)),
            sizeToDouble(StorageSize.ofGibibytes(10)),
            sizeToDouble(StorageSize.ofGibibytes(100)))
        .baseUnit("bytes");
  }

  private static Double sizeToDouble(StorageSize s) {
    return (double) s.getBytes();
  }
}
