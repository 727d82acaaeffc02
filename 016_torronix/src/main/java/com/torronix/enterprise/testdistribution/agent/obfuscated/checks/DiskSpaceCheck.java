/*
 * Checks free space on the filesystem holding the root path on each call. It warns as soon as free
 * space falls below 10% of total and logs again once it recovers. The first call also logs the
 * sizes once.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.checks;

import com.torronix.enterprise.java.storage.StorageSize;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DiskSpaceCheck extends ResourceCheck {

    private static final Logger LOG = LoggerFactory.getLogger(DiskSpaceCheck.class);

    private static final String CHECK_NAME = "Disk space";

    private static final int THRESHOLD_PERCENT = 10;

    private final File root;

    private final AtomicBoolean firstExceedance = new AtomicBoolean(true);

    private final Threshold threshold;

    DiskSpaceCheck() {
        this.root = new File("/");
        this.threshold = new Threshold.ImmediateThreshold(CHECK_NAME, LOG);
    }

    @Override
    void check() {
        StorageSize totalSpace = StorageSize.ofBytes(root.getTotalSpace());
        StorageSize freeSpace = StorageSize.ofBytes(root.getFreeSpace());
        // Integer arithmetic truncates: 9.9 GB free of 100 GB gives 9, which is below the
        // threshold. A total of zero bytes makes this division throw ArithmeticException out of
        // check().
        long freeSpaceAsPercentage = freeSpace.getBytes() * 100 / totalSpace.getBytes();

        // True only on the first call, so the startup line is logged once, before the threshold
        // sees the first sample.
        if (firstExceedance.getAndSet(false)) {
            LOG.info("Disk space at startup: {}", describeUsage(totalSpace, freeSpace, freeSpaceAsPercentage));
        }

        threshold.update(freeSpaceAsPercentage < THRESHOLD_PERCENT, () -> describeUsage(totalSpace, freeSpace, freeSpaceAsPercentage));
    }

    private static String describeUsage(StorageSize totalSpace, StorageSize freeSpace, long freeSpaceAsPercentage) {
        return String.format("total=%s, free=%s [%d%%], min-threshold=%d%%", totalSpace.humanReadable(), freeSpace.humanReadable(), freeSpaceAsPercentage, THRESHOLD_PERCENT);
    }
}
