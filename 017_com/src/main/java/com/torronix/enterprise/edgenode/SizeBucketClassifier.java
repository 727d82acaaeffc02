/*
 * Maps a byte count to a size bucket using exclusive upper bounds of 100 KiB, 10 MiB, 100 MiB and
 * 1 GiB.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

public class SizeBucketClassifier implements PayloadSizeClassifier {
    public SizeBucketClassifier() {
    }

    @Override
    public PayloadSize classify(long bytes) {
        // Example: 102,400 bytes is exactly 100 KiB, so it fails this check and becomes SMALL;
        // negative counts fall into TINY.
        if (bytes < StorageSize.ofKibibytes(100L).getBytes()) {
            return PayloadSize.TINY;
        } else if (bytes < StorageSize.ofMebibytes(10L).getBytes()) {
            return PayloadSize.SMALL;
        } else if (bytes < StorageSize.ofMebibytes(100L).getBytes()) {
            return PayloadSize.MEDIUM;
        } else {
            return bytes < StorageSize.ofGibibytes(1L).getBytes() ? PayloadSize.LARGE : PayloadSize.HUGE;
        }
    }
}
